/*
 * Maps each engagement action, including its cancel or undo variant, to a short code. BOARD and
 * BADGE use the same codes as in ContentType.
 */
package kr.co.raltalin.eventanalytics.model

enum class EngagementType(val value: String) {
    BOARD("BW"),
    COMMENT("MW"),
    CHAT("CW"),
    PROGRAMSHARE("PS"),
    CONTENTSHARE("CS"),
    PROGRAMLIKE("PL"),
    PROGRAMLIKECANCEL("PLC"),
    CONTENTLIKE("CL"),
    CONTENTLIKECANCEL("CLC"),
    PROGRAMSUBSCRIPTION("PSU"),
    PROGRAMUNSUBSCRIPTION("PUSU"),
    CONTENTSUBSCRIPTION("CSU"),
    CONTENTUNSUBSCRIPTION("CUSU"),
    CONTENTBOOKMARK("CB"),
    CONTENTBOOKMARKCANCEL("CBC"),
    CHATPARTICIPATION("CP"),
    VOTE("VP"),
    EVENT("EP"),
    APPLICATION("AP"),
    BADGE("BG"),
    ETC("E");

    companion object {
        /**
         * Finds an exact, case-sensitive match over all constants. For example, "PLC" gives
         * PROGRAMLIKECANCEL and "X" gives null.
         */
        fun fromValue(value: String): EngagementType? {
            return values().find { engagementType ->
                engagementType.value == value
            }
        }
    }

    /**
     * Returning the code means string templates embed "CL" rather than "CONTENTLIKE".
     */
    override fun toString(): String {
        return value
    }
}
