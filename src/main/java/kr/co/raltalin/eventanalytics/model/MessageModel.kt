package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * 메시지 정보입니다.
 *
 * @property id    메시지 아이디
 * @property title 메시지 제목
 * @property type  푸쉬 메시지 타입
 */
class MessageModel
/**
 * MessageModel 객체를 초기화하는 생성자입니다.
 *
 * @param id    메시지 아이디
 * @param title 메시지 제목
 * @param type  푸쉬 메시지 타입
 */
    (
    /** 메시지 아이디  */
    var id: String?,
    /** 메시지 제목  */
    var title: String?,
    /** 푸쉬 메시지 타입  */
    var type: String? = null
) : ModelProtocol {
    /**
     * 유효성을 체크합니다. title이 없으면 false를 반환합니다.
     *
     * @return 유효성 결과
     */
    override fun validate(): Boolean {
        // Only title is required; id and type may be null and are printed as empty strings.
        val isValid = when {
            title.isNullOrEmpty() -> {
                // The logged text says menu title even though this is a message model.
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
        EventLogger.logDebugIndented("MessageModel.id: " + (id ?: ""))
        EventLogger.logDebugIndented("MessageModel.title: " + (title ?: ""))
        EventLogger.logDebugIndented("MessageModel.type: " + (type ?: ""))
    }
}
