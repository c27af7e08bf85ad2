package http

import app.http.RawRequest

/**
 * Told the answer of an enqueued request, or why it failed.
 */
interface HttpCallback<T> {
    /** Called with the raw request just before it is sent. */
    fun onPreRequest(rawRequest: RawRequest) {}

    fun onResponse(caller: HttpCall, response: NetworkResponse<T>)

    fun onFailure(caller: HttpCall, exception: Exception)
}
