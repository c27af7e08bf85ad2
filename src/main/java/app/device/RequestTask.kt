/*
 * Builds an HttpURLConnection from the request's properties: method, connect timeout and header
 * fields, and then the body, gzip-compressed when the header asks for it. It reads the status,
 * joins each header's values, and reads the body as text. These become a RawResponse, and the
 * connection is closed on every path. onResponse and onFailure pass the outcome to the optional
 * callback, along with the request.
 */
package app.device

import app.deferred.DeferredQueue
import app.deferred.DeferredTask
import app.http.RawRequest
import app.http.RawResponse
import app.network.ServerAddress
import com.naver.ads.network.raw.HttpHeaders
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

/**
 * Sends one raw request over HttpURLConnection on its queue and answers with the status, header
 * fields and body text; the callback, if any, is told on the main thread.
 */
class RequestTask @JvmOverloads constructor(
    queue: DeferredQueue,
    private val request: RawRequest,
    private val callback: ResponseCallback? = null,
) : DeferredTask<RawResponse>(queue, request) {

    /** Told the answer to an enqueued raw request, or why it failed. */
    interface ResponseCallback {
        fun onResponse(request: RawRequest, response: RawResponse)

        fun onFailure(request: RawRequest, exception: Exception)
    }

    override fun apply(): RawResponse {
        val properties = request.properties
        // The address is what ServerAddress.of makes of the request URI's string form.
        val connection = URL(ServerAddress.of(properties.uri.toString())).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = properties.method.name
            connection.connectTimeout = properties.connectTimeoutMillis
            // Request header fields must be set before the body is written, because
            // HttpURLConnection connects when the output stream is opened.
            val fields = properties.headers.getAll()
            fields.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            properties.body?.let { body ->
                connection.doOutput = true
                val bytes = body.toByteArray()
                connection.outputStream.use { out ->
                    if (fields["Content-Encoding"] == "gzip") GZIPOutputStream(out).use { it.write(bytes) } else out.write(bytes)
                }
            }
            // Reading the status sends the request if it has not gone yet, and waits for the
            // response.
            val statusCode = connection.responseCode
            val headers = HttpHeaders()
            // Skips the entry with a null name, which holds the status line. Several values are
            // joined by commas: for example, values ["a", "b"] become "a,b".
            connection.headerFields.forEach { (name, values) ->
                if (name != null && values.isNotEmpty()) headers.put(name, values.joinToString(","))
            }
            // A 2xx status reads the normal stream; any other status reads the error stream. The
            // error stream can be null, and then the body is null.
            val stream = if (statusCode in 200..299) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }
            return RawResponse(request, statusCode, headers, body)
        } finally {
            // Runs even when an exception is thrown, so the connection is closed whether the
            // request succeeds or fails.
            connection.disconnect()
        }
    }

    override fun onResponse(response: RawResponse) {
        callback?.onResponse(request, response)
    }

    override fun onFailure(exception: Exception) {
        callback?.onFailure(request, exception)
    }
}
