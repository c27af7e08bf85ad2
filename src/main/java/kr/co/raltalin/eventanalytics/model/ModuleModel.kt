package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * 공통 모듈 정보입니다.
 *
 * @property id 모듈 ID
 * @property title 모듈 이름
 * @property subtitle 모듈 부제목
 * @property action 모듈 행동
 * @property position 모듈 순서
 * @property selectedItemsPosition 선택된 아이템 순서
 */
class ModuleModel
/**
 * Only title is required; -1 in position and selectedItemsPosition marks a position that was not
 * set.
 */
constructor(
    /** 모듈 이름 */
    var title: String?,
    /** 모듈 ID */
    var id: String? = null,
    /** 모듈 부제목 */
    var subtitle: String? = null,
    /** 모듈 행동 */
    var action: Action = Action.CLICK,
    /** 모듈 순서 */
    var position: Int = -1,
    /** 선택된 아이템 순서 */
    var selectedItemsPosition: Int = -1
) : ModelProtocol {
    /**
     * 유효성을 체크합니다. title이 없으면 false를 반환합니다.
     *
     * @return 유효성 결과
     */
    override fun validate(): Boolean {
        // An empty title counts as missing, the same as null.
        val isValid = !title.isNullOrEmpty()
        if (!isValid) {
            EventLogger.logError("empty module title")
        }
        return isValid
    }

    /**
     * 모델 정보를 출력합니다.
     */
    override fun print() {
        EventLogger.logDebugIndented("ModuleModel.id: " + (id ?: ""))
        EventLogger.logDebugIndented("ModuleModel.title: " + (title ?: ""))
        EventLogger.logDebugIndented("ModuleModel.subtitle: " + (subtitle ?: ""))
        EventLogger.logDebugIndented("ModuleModel.action: " + action.value)
        EventLogger.logDebugIndented("ModuleModel.position: $position")
        EventLogger.logDebugIndented("ModuleModel.selectedItemsPosition: $selectedItemsPosition")
    }
}
