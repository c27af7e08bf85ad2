package app.http

import app.deferred.CancellationToken
import app.deferred.DeferredQueue
import com.naver.ads.network.raw.HttpRequestProperties

/**
 * One HTTP request of the ad SDK, as its properties describe it.
 */
class RawRequest @JvmOverloads constructor(
    val properties: HttpRequestProperties,
    override val cancellationToken: CancellationToken? = null,
) : DeferredQueue.Node
