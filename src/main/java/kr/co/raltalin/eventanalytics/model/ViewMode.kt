package kr.co.raltalin.eventanalytics.model

/**
 * How the content is being watched (plm).
 */
enum class ViewMode(val value: String) {
    NORMAL("N"),
    PIP("P"),
    BACKGROUND("B"),
    ;

    override fun toString(): String {
        return value
    }
}
