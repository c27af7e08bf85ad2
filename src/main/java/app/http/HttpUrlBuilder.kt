package app.http

import logging.Logger
import android.net.Uri
import app.concurrent.checkNotNull
import app.concurrent.checkStringNotBlank
import app.concurrent.decode
import app.concurrent.encode
import java.net.IDN
import java.net.URL
import java.util.StringTokenizer
import java.util.regex.Pattern

/**
 * A URL builder that accepts scheme, host, port, path, and query params separately and outputs URL string.
 *
 * [host] can accept Unicode codepoints not in ASCII by applying Punycode encoding.
 *
 * [path] and [queryParameters] can accept Unicode codepoints not in ASCII by applying the percent-encoding.
 *
 * @param [scheme] A URI Scheme component (i.e. "http" or "https")
 * @param [host] A hostname or IPv4/IPv6 address component in Internationalized Resource Identifiers (IRIs).
 * @param [port] A port of a URI.
 * @param [path] A decoded URI path component, encoded when the URL is built.
 * @param [queryParameters] URI generic query parameters
 */
class HttpUrlBuilder private constructor(
    val scheme: String?,
    val host: String?,
    val port: Int?,
    private var path: String?,
    private val queryParameters: MutableMap<String, String?>?
) {
    /**
     * Add all query params
     */
    fun addAllQueryParams(queryParams: Map<String, *>): HttpUrlBuilder {
        if (this == INVALID_HTTP_URL_BUILDER) {
            Logger.w(TAG, INVALID_MESSAGE)
            return this
        }
        checkNotNull(queryParameters).let {
            queryParams.forEach { addQueryParam(it.key, it.value) }
        }
        return this
    }

    /**
     * Add a query param with key and value. A null or blank value is not added.
     */
    fun addQueryParam(key: String, value: Any?): HttpUrlBuilder {
        if (this == INVALID_HTTP_URL_BUILDER) {
            Logger.w(TAG, INVALID_MESSAGE)
            return this
        }
        checkNotNull(queryParameters).let { queryParameters ->
            val queryParam = value?.run { toString().ifBlank { null } }
            queryParam?.let { queryParameters[key] = it }
        }
        return this
    }

    /**
     * Add all path segments
     */
    fun addPathSegments(vararg pathSegments: String): HttpUrlBuilder {
        if (this == INVALID_HTTP_URL_BUILDER) {
            Logger.w(TAG, INVALID_MESSAGE)
            return this
        }
        val base = path?.ifBlank { null } ?: "/"
        val builder = StringBuilder(base)
        pathSegments.forEach { pathSegment ->
            if (pathSegment.isBlank()) return@forEach
            val endOfBase = builder[builder.length - 1]
            val startOfPathSegment = pathSegment[0]
            when {
                '/' == endOfBase && '/' == startOfPathSegment -> {
                    // If [builder] and [path] have double slash, a single slash is removed.
                    val path = pathSegment.substring(1)
                    builder.append(path)
                }
                '/' != endOfBase && '/' != startOfPathSegment -> {
                    // If [builder] and [path] don't have any slashes, a slash is appended in the middle.
                    builder.append('/')
                    builder.append(pathSegment)
                }
                else -> builder.append(pathSegment)
            }
        }
        if (builder.isNotEmpty() && builder[builder.length - 1] == '/') {
            builder.deleteCharAt(builder.length - 1)
        }
        path = builder.toString()
        return this
    }

    /**
     * Encode a URI path and query
     *
     * @return An encoded URI string
     */
    override fun toString(): String {
        if (this == INVALID_HTTP_URL_BUILDER) {
            Logger.w(TAG, INVALID_MESSAGE)
            return ""
        }
        val asciiHostName = IDN.toASCII(host)
        val builder = StringBuilder(Uri.Builder().scheme(scheme).encodedAuthority(asciiHostName).build().toString())
        port?.let { builder.append(":$it") }
        builder.append(encodePath())
        val query = encodeQueryParams()
        if (query.isNotEmpty()) {
            builder.append("?$query")
        }
        return builder.toString()
    }

    /**
     * Parse as a [Uri]
     */
    fun toUri(): Uri = Uri.parse(toString())

    /**
     * Convert to a [URL], or null if it is malformed
     */
    fun toUrl(): URL? {
        var url: URL? = null
        try {
            @Suppress("NewApi")
            url = URL(toString())
        } catch (e: Exception) {
            Logger.w(TAG, "Invalid url.")
        }
        return url
    }

    // Percent-encodes each path segment and keeps the slashes between them.
    private fun encodePath(): String {
        val path = path
        if (path.isNullOrBlank()) return ""
        val builder = StringBuilder()
        val tokenizer = StringTokenizer(path, "/", true)
        while (tokenizer.hasMoreElements()) {
            val element = tokenizer.nextToken()
            when {
                "/" == element -> builder.append(element)
                element.isNotBlank() -> builder.append(encode(element))
            }
        }
        return builder.toString()
    }

    /**
     * Encode query params for an HTTP request URL
     *
     * This method can encode a parameter without a value. For example, `magicLink` is encoded as `magicLink`.
     *
     * @return An encoded URI fragment
     */
    internal fun encodeQueryParams(): String {
        val builder = StringBuilder()
        queryParameters?.forEach { (k, v) ->
            var value = v
            builder.append(encode(k))
            val valueString = value?.ifBlank { null }
            if (valueString != null) {
                value = valueString
                builder.append('=').append(encode(value))
            }
            builder.append(QUERY_SEPARATOR)
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }

    fun isValid() = isValidSchemeAndHostName(scheme, host)

    /**
     * Parser for [HttpUrlBuilder]. This class has pattern matching for URI to parse each part.
     */
    companion object {
        @JvmStatic
        fun from(url: String): HttpUrlBuilder {
            if (url.isBlank()) return INVALID_HTTP_URL_BUILDER
            var scheme: String? = null
            var hostName: String? = null
            var port: Int? = null
            var path: String? = null
            var queryParameters = emptyMap<String, String?>()
            try {
                // The URL's parts come from Android's Uri parser (this file's own patterns are blank).
                val uri = Uri.parse(url)
                scheme = checkNotNull(uri.scheme)
                hostName = IDN.toASCII(checkStringNotBlank(uri.host))
                port = uri.port.takeIf { it >= 0 }
                path = decodePath(uri.encodedPath)
                queryParameters = parseQueryParams(uri.encodedQuery)
            } catch (e: Exception) {
                Logger.w(TAG, e.message)
            }
            return if (isValidSchemeAndHostName(scheme, hostName)) {
                HttpUrlBuilder(scheme, hostName, port, path, queryParameters.toMutableMap())
            } else {
                INVALID_HTTP_URL_BUILDER
            }
        }

        internal val INVALID_HTTP_URL_BUILDER = HttpUrlBuilder(null, null, null, null, null)

        internal fun isValidSchemeAndHostName(scheme: String?, hostName: String?): Boolean {
            if (!HttpScheme.isSupportedHttpScheme(scheme)) {
                Logger.w(TAG, "$scheme is not supported scheme.")
                return false
            }
            if (hostName.isNullOrBlank()) {
                Logger.w(TAG, "Host name is null or blank.")
                return false
            }
            return true
        }

        private fun decodePath(pathEncoded: String?): String? {
            if (pathEncoded.isNullOrBlank()) return null
            val builder = StringBuilder()
            val tokenizer = StringTokenizer(pathEncoded, "/", true)
            while (tokenizer.hasMoreElements()) {
                val element = tokenizer.nextToken()
                when {
                    "/" == element -> builder.append(element)
                    element.isNotBlank() -> builder.append(decode(element))
                }
            }
            if (builder.isNotEmpty() && builder[builder.length - 1] == '/') {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }

        private fun parseQueryParams(queryParametersEncoded: String?): Map<String, String?> {
            if (queryParametersEncoded.isNullOrBlank()) return emptyMap()
            val queryParameters = mutableMapOf<String, String?>()
            queryParametersEncoded
                .split(*charArrayOf()).forEach { param ->
                    val byEquals = param.split(*charArrayOf(), limit = 2)
                    val key = decode(byEquals[0]).ifEmpty { return@forEach }
                    val value = if (byEquals.size == 2) decode(byEquals[1]) else null
                    queryParameters[key] = value
                }
            return queryParameters
        }

        private val TAG = HttpUrlBuilder::class.java.simpleName

        private val urlPattern = Pattern.compile("")
        private val authorityPattern = Pattern.compile("")
        private const val QUERY_SEPARATOR = '&'

        private const val INVALID_MESSAGE = "Invalid HttpUrlBuilder."
    }
}
