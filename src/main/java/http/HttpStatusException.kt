package http

import java.io.IOException

/**
 * The server answered with a status outside 200..299.
 */
open class HttpStatusException(val statusCode: Int) : IOException("HTTP status $statusCode")
