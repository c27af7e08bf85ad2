package kr.co.raltalin.eventanalytics.model

/**
 * The kind of product bought (ptt); EMPTY for content that was not bought.
 */
enum class ProductType(val value: String) {
    EMPTY(""),
    TICKET("T"),
    SINGLE("S"),
    ETC("E"),
    ;

    override fun toString(): String {
        return value
    }
}
