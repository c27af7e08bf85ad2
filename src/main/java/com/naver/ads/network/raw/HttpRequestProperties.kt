/*
 * Describes one outgoing HTTP request as an immutable value made through its Builder. The builder
 * starts from GET, no body, its own empty headers and the default connect timeout; build fails
 * unless a uri was set.
 */
package com.naver.ads.network.raw

import android.net.Uri
import app.http.HttpMethod
import org.json.JSONObject

/**
 * What one HTTP request sends: address, method, header fields, body and connect timeout.
 */
class HttpRequestProperties private constructor(
    val uri: Uri,
    val method: HttpMethod,
    val headers: HttpHeaders,
    val body: String?,
    val connectTimeoutMillis: Int
) {
    class Builder {
        private var uri: Uri? = null
        private var method: HttpMethod = HttpMethod.GET
        private var headers = HttpHeaders()
        private var body: String? = null
        private var connectTimeoutMillis = DEFAULT_CONNECT_TIMEOUT_MILLIS

        fun uri(uri: Uri): Builder = apply { this.uri = uri }

        fun method(method: HttpMethod): Builder = apply { this.method = method }

        /**
         * Replaces the builder's header object, so fields added earlier through the vararg form
         * are dropped; later vararg calls put into the passed object itself.
         */
        fun headers(headers: HttpHeaders): Builder = apply { this.headers = headers }

        fun headers(vararg fields: Pair<String, String>): Builder = apply {
            fields.forEach { (name, value) -> headers.put(name, value) }
        }

        fun body(body: String): Builder = apply { this.body = body }

        /**
         * The object is serialised now, so later changes to it are not sent.
         */
        fun body(body: JSONObject): Builder = apply { this.body = body.toString() }

        fun connectTimeoutMillis(millis: Int): Builder = apply { connectTimeoutMillis = millis }

        /**
         * Throws IllegalStateException with "uri is not set." when uri was never called; the built
         * request holds the builder's header object.
         */
        fun build(): HttpRequestProperties = HttpRequestProperties(
            checkNotNull(uri) { "uri is not set." },
            method,
            headers,
            body,
            connectTimeoutMillis
        )
    }

    companion object {
        /**
         * In milliseconds, so 10_000 is ten seconds.
         */
        const val DEFAULT_CONNECT_TIMEOUT_MILLIS = 10_000
    }
}
