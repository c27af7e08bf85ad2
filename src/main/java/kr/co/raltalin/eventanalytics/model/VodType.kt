package kr.co.raltalin.eventanalytics.model

/**
 * The kind of view (vty).
 */
enum class VodType(val value: String) {
    LIVE("L"),
    VOD("V"),
    CLIP("C"),
    PODCAST("P"),
    ETC("E"),
    ;

    override fun toString(): String {
        return value
    }
}
