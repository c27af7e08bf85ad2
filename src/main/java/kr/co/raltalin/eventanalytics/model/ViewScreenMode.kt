package kr.co.raltalin.eventanalytics.model

/**
 * How the player fills the screen (plsm).
 */
enum class ViewScreenMode(val value: String) {
    PORTRAIT("P"),
    LANDSCAPE("L"),
    FULL("F"),
    ;

    override fun toString(): String {
        return value
    }
}
