package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * 로그인 유저 정보입니다.
 *
 * @property lPlatform -- 로그인플랫폼
 * @property userNo -- 로그인계정
 * @property gender -- 성별
 * @property age -- 연령(년)
 */
class LoginUserModel
/**
 * LoginUser 객체를 초기화하는 생성자입니다.
 *
 * @param platform -- 로그인플랫폼
 * @param userNo -- 로그인계정
 * @param gender -- 성별
 * @param age -- 연령(년)
 */
(
    platform: UserPlatform,
    userNo: String?, gender: Gender = Gender.UNKNOWN, age: Int = 0
) : ModelProtocol {
    /** 로그인플랫폼  */
    var lPlatform: UserPlatform = UserPlatform.UNKNOWN

    /** 로그인계정  */
    var userNo: String? = ""

    /** 성별  */
    var gender: Gender = Gender.UNKNOWN

    /** 연령(년)  */
    var age: Int = 0
        set(value) {
            // Every assignment, including the one in init, stores the age bracket rather than the
            // raw age, so reading age back gives a multiple of ten.
            field = convertAgeRange(value)
        }

    // The properties are assigned here so that age goes through its setter; a property initializer
    // would skip the bracket conversion.
    init {
        lPlatform = platform
        this.userNo = userNo
        this.gender = gender
        this.age = age
    }

    /**
     * userNo는 Optional이고, lPlatform이 UserPlatform에 없는 경우 이 메소드는 false를 반환합니다.
     *
     * @return -- 유효성 검사 결과
     */
    override fun validate(): Boolean {
        // This never takes effect because convertAgeRange never returns a negative value.
        if (this.age < 0) this.age = 0

        // userNo이 없고, lPlatform이 UserPlatform에 없는 경우
        if (userNo.isNullOrEmpty() && lPlatform == UserPlatform.UNKNOWN) {
            EventLogger.logError("invalid login platform")
            return false
        }

        return true
    }

    /**
     * 모델 정보를 출력합니다.
     */
    override fun print() {
        EventLogger.logDebugIndented("LoginUserModel.lPlatform: " + lPlatform.value)
        EventLogger.logDebugIndented("LoginUserModel.userNo: " + (userNo ?: ""))
        EventLogger.logDebugIndented("LoginUserModel.age: $age")
    }

    /**
     * 유저의 연령대를 지정합니다.
     * LoginUser age property는 setter 값을 Range로 변형시키는데, 그 로직 중 하나로 활용됩니다.
     *
     * @param age -- 연령(년)
     * @return -- 나이를 넣으면 연령대로 반환됩니다
     */
    private fun convertAgeRange(age: Int): Int = when {
        // For example 0 or -5 gives 0, 15 gives 10, 34 gives 30 and 72 gives 60; ages below 20 all
        // fall into bracket 10.
        0 >= age -> { // (age <= 0)
            0
        }
        1 <= age && 20 > age -> { // (1 <= age < 20)
            10
        }
        20 <= age && 30 > age -> { // (20 <= age < 30)
            20
        }
        30 <= age && 40 > age -> { // (30 <= age < 40)
            30
        }
        40 <= age && 50 > age -> { // (40 <= age < 50)
            40
        }
        50 <= age && 60 > age -> { // (50 <= age < 60)
            50
        }
        else -> { // (60 <= age)
            60
        }
    }
}
