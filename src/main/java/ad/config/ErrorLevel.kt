package ad.config

/**
 * The level (stat) of an ad error or event report: sent with the event tracking queries and carried by
 * GfpError and GfpAdException.
 */
enum class ErrorLevel {
    NORMAL,
    NO_FILL,
    TIMEOUT,
    ERROR
}
