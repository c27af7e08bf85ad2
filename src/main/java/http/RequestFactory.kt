package http

import app.deferred.CancellationToken

/**
 * Builds a fresh request for each call, tied to the given cancellation token.
 */
fun interface RequestFactory {
    fun create(cancellationToken: CancellationToken?): Request
}
