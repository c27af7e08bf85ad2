/*
 * A request moves from READY through RUNNING to FINISHED while execute waits for the factory's raw
 * request, sends it and unmarshals the body. enqueue runs that same path on a background task, and
 * the companion's execute passes the outcome to the callback.
 */
package http

import app.concurrent.ExceptionUnwrapper
import app.deferred.CancellationToken
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.deferred.TaskExecutors
import app.device.RequestDispatcher
import app.http.RawRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * Sends the request its factory builds and turns the answer's body into [T]: [execute] blocks for
 * the answer, [enqueue] hands it to a callback. A status outside 200..299 fails with
 * ServerException, a body that can't be read with NetworkException.
 */
abstract class ApiRequest<T> @JvmOverloads constructor(
    private val requestFactory: RequestFactory,
    val cancellationToken: CancellationToken?,
    val tags: Map<Any, Any> = emptyMap(),
) : HttpCall {

    @Volatile
    var state: RequestState = RequestState.READY
        private set

    /**
     * Built once per ApiRequest on first use, so repeated execute calls reuse the same raw
     * request. A failed properties task surfaces here as its own exception, or as
     * CancellationException when it has none.
     */
    override val rawRequest: Deferred<RawRequest> by lazy {
        requestFactory.create(cancellationToken).rawRequestProperties.continueWith(
            {
                if (!it.isSuccessful) throw it.exception ?: CancellationException("Request is canceled.")
                RawRequest(it.result, cancellationToken)
            },
            TaskExecutors.IMMEDIATE_EXECUTOR,
        )
    }

    /**
     * Returning null gives a response with a null body; any exception thrown here reaches the
     * caller wrapped in NetworkException.
     */
    abstract fun unmarshalResponseBody(body: String): T?

    fun execute(): NetworkResponse<T> = execute(null)

    fun enqueue(callback: HttpCallback<T>) {
        DeferredTasks.callInBackground { execute(this, callback) }
    }

    private fun execute(callback: HttpCallback<T>?): NetworkResponse<T> {
        state = RequestState.RUNNING
        try {
            // Checked before awaiting the raw request, so a token that is already cancelled fails
            // without building or sending anything.
            if (cancellationToken?.isCancellationRequested() == true) {
                throw CancellationException("Request is canceled.")
            }
            val request = try {
                DeferredTasks.await(rawRequest)
            } catch (e: ExecutionException) {
                throw ExceptionUnwrapper.unwrapException(e, ExecutionException::class.java)
            } ?: throw NetworkException(NullPointerException("No request."))
            callback?.onPreRequest(request)
            val response = RequestDispatcher.executeRequest(request, 0)
                ?: throw NetworkException(NullPointerException("No response."))
            if (!response.isSuccessful) {
                throw ServerException(response.statusCode)
            }
            val body = try {
                response.body?.let { unmarshalResponseBody(it) }
            } catch (e: Exception) {
                throw NetworkException(e)
            }
            return NetworkResponse(body, response)
        } finally {
            // Set in finally, so a request that throws is also left FINISHED rather than RUNNING.
            state = RequestState.FINISHED
        }
    }

    companion object {
        /** Sends the request and tells the callback its answer or its failure; returns the answer. */
        @JvmStatic
        fun <T> execute(request: ApiRequest<T>, callback: HttpCallback<T>): NetworkResponse<T>? {
            return try {
                // onResponse runs only after execute returns; an exception thrown by onResponse
                // itself is caught below and also reaches onFailure.
                request.execute(callback).also { callback.onResponse(request, it) }
            } catch (e: Exception) {
                callback.onFailure(request, e)
                null
            }
        }
    }
}
