package kr.co.raltalin.eventanalytics.model

/**
 * 이벤트가 발생할 때마다 각 이벤트를 구별하기 위해 사용되는 eventid 문자열 상수를 정의하는 enum입니다.
 */
enum class EventName(val value: String) {

    /** 서비스참여  */
    SENGAGEMENT("SEN"), PENGAGEMENT("PEN"), LOGINCOMPLETION("LIC"), SIGNUPCOMPLETION(
        "SUC"
    ),

    /** 화면PV 식별자  */
    SCREENVIEW("SV"),

    /** 콘텐츠 선택  */
    SELECTCONTENT("SLC"),

    /** 콘텐츠 재생  */
    CONTENTVIEW("CV"), CONTENTVIEWSTATUS("CVS"), CONTENTVIEWCOMPLETE("CVC"),

    /** 광고 재생  */
    ADVIEW("ADV"),

    /** 서비스참여  */
    ENGAGEMENT("EN"),

    /** 메뉴 선택  */
    SELECTMENU("SLM"),

    /** 클릭  */
    CLICK("CLK"),

    /** 회원가입  */
    SIGNUP("SU"),

    /** 회원탈퇴  */
    WITHDRAWAL("WD"),

    /** 로그인  */
    LOGIN("LI"),

    /** 구매  */
    PURCHASE("PU"),

    /** 전면광고  */
    INTERSTITIAL("IAD"),

    /** 검색  */
    SEARCH("SR"),

    /** 퓨시알림 수신  */
    RECEIVEPUSH("RP"),

    /** 퓨시알림 선택  */
    SELECTEPUSH("SP"),

    /** 커스텀 이벤트  */
    CUSTOM("CUSTOM");

    /**
     * 해당 이벤트 타입을 반환합니다.
     *
     * A = 앱서비스
     * P = 페이지
     * C = 커스텀
     */
    val type: String
        get() = when (this) {
            // The type groups are A for the app-service events, P for the page events and C for
            // CUSTOM; a new constant must be added to one branch or the when stops compiling.
            SENGAGEMENT, PENGAGEMENT, LOGINCOMPLETION, SIGNUPCOMPLETION -> "A"
            SCREENVIEW, SELECTCONTENT, CONTENTVIEW, CONTENTVIEWSTATUS, CONTENTVIEWCOMPLETE, ADVIEW, ENGAGEMENT, SELECTMENU, CLICK, SIGNUP, WITHDRAWAL, LOGIN, PURCHASE, INTERSTITIAL, SEARCH, RECEIVEPUSH, SELECTEPUSH -> "P"
            CUSTOM -> "C"
        }

    /**
     * 해당 이벤트에 대한 사용자가 읽기 쉬운 이름를 반환합니다.
     */
    val userFriendlyName: String
        get() {
            // Each constant maps to its own display label; the value strings themselves are not
            // shown to users.
            val result: String = when (this) {
                SENGAGEMENT -> "서비스 참여"
                PENGAGEMENT -> "페이지 참여"
                LOGINCOMPLETION -> "로그인 완료"
                SIGNUPCOMPLETION -> "회원가입 완료"
                SCREENVIEW -> "앱화면"
                SELECTCONTENT -> "콘텐츠 선택"
                CONTENTVIEW -> "콘텐츠 재생"
                CONTENTVIEWSTATUS -> "콘텐츠 재생 상태"
                CONTENTVIEWCOMPLETE -> "콘텐츠 재생 완료"
                ADVIEW -> "영상 광고 재생"
                ENGAGEMENT -> "서비스 참여하기"
                SELECTMENU -> "메뉴 선택"
                CLICK -> "클릭"
                SIGNUP -> "회원가입"
                WITHDRAWAL -> "회원탈퇴"
                LOGIN -> "로그인"
                PURCHASE -> "구매"
                INTERSTITIAL -> "전면광고"
                SEARCH -> "검색"
                RECEIVEPUSH -> "푸시 수신"
                SELECTEPUSH -> "푸시 선택"
                CUSTOM -> "커스텀"
                else -> ""
            }
            return result
        }

    /**
     * toString yields the short event id, so string templates and concatenation put "SV" and not
     * "SCREENVIEW" into the output.
     */
    override fun toString(): String = value

    companion object {
        /**
         * 문자열 value에 대한 이벤트 상수를 반환합니다.
         */
        fun fromValue(value: String): EventName? {
            // This is a linear scan over all constants that stops at the first exact,
            // case-sensitive match; an unmatched string gives null and not a default.
            val values = values()
            var result: EventName?
            result = null

            for (item in values) {
                if (item.value == value) {
                    result = item
                    break
                }
            }

            return result
        }
    }
}
