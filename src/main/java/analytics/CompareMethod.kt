package analytics

/**
 * How popScreen matches a screen name on the stack: the whole name, or its start, middle or end.
 */
enum class CompareMethod {
    MATCH,
    START,
    CONTAIN,
    END,
}
