package analytics

/**
 * How much of each event EventLogger prints: SUMMARY the name and screen, CONTENT also the
 * playback events' content, DETAIL every field.
 */
enum class LogLevel {
    SUMMARY,
    CONTENT,
    DETAIL,
}
