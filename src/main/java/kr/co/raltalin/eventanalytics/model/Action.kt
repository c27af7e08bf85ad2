package kr.co.raltalin.eventanalytics.model

/**
 * What the user did with a module (mda).
 */
enum class Action(val value: String) {
    CLICK("C"),
    SWIPE("S"),
    MORE("M"),
    ;

    override fun toString(): String {
        return value
    }
}
