package http

import app.deferred.CancellationToken

/**
 * The base of the SDK's requests, holding the token each is built with.
 */
abstract class AdRequestBase(override val cancellationToken: CancellationToken?) : Request
