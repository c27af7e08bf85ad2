package kr.co.raltalin.eventanalytics.model

/**
 * The app's mode while content plays (amd).
 */
enum class AppMode(val value: String) {
    NORMAL("N"),
    BACKGROUND("B"),
    PIP("P"),
    ;

    override fun toString(): String {
        return value
    }
}
