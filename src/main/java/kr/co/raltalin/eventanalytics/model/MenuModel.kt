package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * 메뉴 정보입니다.
 *
 * @property type      메뉴 타입
 * @property title     메뉴 제목
 * @property subtitle  메뉴 부제목
 */
class MenuModel constructor(
    /** 메뉴 타입 */
    var type: MenuType,
    /** 메뉴 제목 */
    var title: String?,
    /** 메뉴 부제목 */
    subtitle: String? = null
    ) : ModelProtocol {

    /** 메뉴 부제목 */
    var subtitle: String? = subtitle ?: ""

    /**
     * MenuModel 객체를 초기화하는 생성자입니다.
     *
     * @param type      메뉴 타입
     * @param title     메뉴 제목
     * @param subtitle  메뉴 부제목
     */

    /**
     * 유효성을 체크합니다. type이 없거나, title이 없으면 false를 반환합니다.
     *
     * @return 유효성 결과
     */
    override fun validate(): Boolean {
        val isValid = when {
            // The type check comes first, so an UNKNOWN type with an empty title logs only the
            // type error.
            type === MenuType.UNKNOWN -> {
                EventLogger.logError("unknown menu type")
                false
            }

            title.isNullOrEmpty() -> {
                EventLogger.logError("empty menu title")
                false
            }

            else -> true
        }

        return isValid
    }

    /**
     * 모델 정보를 출력합니다.
     */
    override fun print() {
        EventLogger.logDebugIndented("MenuModel.type: " + type.value)
        EventLogger.logDebugIndented("MenuModel.title: " + (title ?: ""))
        // subtitle is "" after construction when null is passed, but it can be set to null later,
        // hence the elvis.
        EventLogger.logDebugIndented("MenuModel.subtitle: " + (subtitle ?: ""))
    }
}
