package kr.co.raltalin.eventanalytics.model

/**
 * 이벤트를 발생시킨 메뉴 타입 상수를 정의하는 enum입니다.
 */
enum class MenuType(val value: String) {
    /** GNB */
    GNB("G"),

    /** SUBGNB */
    SGNB("SG"),

    /** LNB */
    LNB("L"),

    /** SNB */
    SNB("S"),

    /** FNB */
    FNB("F"),

    /** SubFNB */
    SFNB("SF"),

    /** MiniFNB */
    BNB("B"),

    /** 알 수 없음 */
    UNKNOWN("");

    /**
     * toString yields the short code; UNKNOWN gives an empty string.
     */
    override fun toString(): String = value

    companion object {
        /**
         * 문자열 type을 해당 enum값으로 반환합니다.
         * 변환할 수 없는 문자열일 경우 UNKNOWN을 반환합니다.
         *
         * @param type - 메뉴 타입 문자열
         */
        fun typeToEnum(type: String): MenuType = when (type) {
            // Each short code maps to its member; any other string maps to UNKNOWN.
            GNB.value -> GNB
            SGNB.value -> SGNB
            SFNB.value -> SFNB
            LNB.value -> LNB
            SNB.value -> SNB
            FNB.value -> FNB
            BNB.value -> BNB
            else -> UNKNOWN
        }
    }
}
