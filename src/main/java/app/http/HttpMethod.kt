package app.http

/**
 * The HTTP methods the ad SDK's requests use.
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
}
