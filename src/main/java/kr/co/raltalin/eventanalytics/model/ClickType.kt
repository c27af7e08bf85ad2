package kr.co.raltalin.eventanalytics.model

/**
 * The kind of click (clkt); SIGNUP and LOGIN also start the completion event that setUserProperty sends.
 */
enum class ClickType(val value: String) {
    NORMAL("N"),
    SIGNUP("S"),
    LOGIN("L"),
    ;

    override fun toString(): String {
        return value
    }
}
