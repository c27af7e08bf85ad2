package http

import app.deferred.RawRequestProperties
import app.http.RawRequest

/**
 * A call that a callback is told about: the raw request it sent, once that was built.
 */
interface HttpCall {
    val rawRequest: RawRequestProperties<RawRequest>
}
