package http

import app.deferred.Deferred
import app.http.RawRequest

/**
 * A call that a callback is told about: the raw request it sent, once that was built.
 */
interface HttpCall {
    val rawRequest: Deferred<RawRequest>
}
