/*
 * Gives each sign-up platform a short code, which is also its toString, and parses codes back with
 * platformToEnum.
 */
package kr.co.raltalin.eventanalytics.model

enum class UserPlatform(val value: String) {
    SBS("S"),
    EMAIL("E"),
    NAVER("N"),
    KAKAO("K"),
    FACEBOOK("F"),
    GOOGLE("G"),
    APPLE("A"),
    TWITTER("X"),
    UNKNOWN(""),
    ;

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matching is exact and case-sensitive against each constant's code. Any unmatched string,
         * for example a lowercase "k", yields UNKNOWN rather than throwing.
         */
        fun platformToEnum(platform: String): UserPlatform {
            return when (platform) {
                SBS.value.toString() -> SBS
                EMAIL.value.toString() -> EMAIL
                NAVER.value.toString() -> NAVER
                KAKAO.value.toString() -> KAKAO
                FACEBOOK.value.toString() -> FACEBOOK
                GOOGLE.value.toString() -> GOOGLE
                APPLE.value.toString() -> APPLE
                TWITTER.value.toString() -> TWITTER
                else -> UNKNOWN
            }
        }
    }
}
