package http

/**
 * The ad server answered a request with an error status.
 */
class ServerException(statusCode: Int) : HttpStatusException(statusCode)
