package analytics

/**
 * How much of each event EventLogger2 prints: SUMMARY the name and screen, CONTENT also the
 * playback events' content, DETAIL every field.
 */
enum class LogLevel {
    SUMMARY,
    CONTENT,
    DETAIL,
}
