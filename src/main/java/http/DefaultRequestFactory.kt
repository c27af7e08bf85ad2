package http

import app.deferred.CancellationToken
import app.deferred.DeferredTasks
import com.naver.ads.network.raw.HttpRequestProperties

/**
 * A request factory for properties that are already built: each request it makes sends them.
 */
class DefaultRequestFactory(private val properties: HttpRequestProperties) : RequestFactory {
    override fun create(cancellationToken: CancellationToken?): Request =
        object : AdRequestBase(cancellationToken) {
            override val rawRequestProperties = DeferredTasks.forResult(properties)
        }
}
