/*
 * Maps each content kind to the short code that toString returns.
 */
package kr.co.raltalin.eventanalytics.model

enum class ContentType(val value: String) {
    LIVE("L"),
    VOD("V"),
    CLIP("C"),
    SHORTS("S"),
    UCC("U"),
    PODCAST("P"),
    PHOTO("PH"),
    PROGRAM("PR"),
    CHARACTER("CH"),
    ARTICLE("AR"),
    BOARD("BW"),
    POST("PO"),
    LINK("LK"),
    LIST("LS"),
    BADGE("BG"),
    ETC("E");

    companion object {
        /**
         * Scans all constants for an exact, case-sensitive code match, so "PH" gives PHOTO while
         * "ph" or an unknown code gives null.
         */
        fun fromValue(value: String): ContentType? {
            return values().find { contentType ->
                contentType.value == value
            }
        }
    }

    override fun toString(): String {
        return value
    }
}
