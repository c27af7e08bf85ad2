package kr.co.raltalin.eventanalytics.model

/**
 * The kind of ad shown (adt).
 */
enum class AdType(val value: String) {
    VIDEO("V"),
    AUDIO("A"),
    BANNER("B"),
    NATIVE("N"),
    ETC("E"),
    ;

    override fun toString(): String {
        return value
    }
}
