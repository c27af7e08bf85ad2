package http

import app.deferred.CancellationToken
import app.deferred.Deferred
import com.naver.ads.network.raw.HttpRequestProperties

/**
 * One request of the ad SDK: the properties of what it sends, ready once its deferred completes,
 * and the token that cancels it.
 */
interface Request {
    val cancellationToken: CancellationToken?

    val rawRequestProperties: Deferred<HttpRequestProperties>
}
