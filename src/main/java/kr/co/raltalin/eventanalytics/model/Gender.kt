package kr.co.raltalin.eventanalytics.model

/**
 * 유저 성별 상수를 정의하는 enum입니다.
 */
enum class Gender(val value: String) {

    /** 여성  */
    FEMALE("F"),

    /** 남성  */
    MALE("M"),

    /** 확인불가  */
    UNKNOWN("U");

    /**
     * toString yields the one-letter code, for example "F" for FEMALE.
     */
    override fun toString(): String = value

    companion object {
        /**
         * 문자열 gender를 해당 enum값으로 반환합니다.
         * "F/M/U"으로 변환할 수 없는 문자열일 경우 UNKNOWN을 반환합니다.
         *
         * @param gender - “F/M/U” 문자열
         */
        fun genderToEnum(gender: String): Gender = when (gender) {
            // The match is exact and case-sensitive, so "f" or "" falls through to UNKNOWN.
            FEMALE.value -> FEMALE
            MALE.value -> MALE
            else -> UNKNOWN
        }
    }
}
