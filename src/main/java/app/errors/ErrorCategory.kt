package app.errors

/**
 * The category an error report is filed under.
 */
enum class ErrorCategory {
    VIDEO_ERROR,
}
