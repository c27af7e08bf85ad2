package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * 파라미터 정보입니다.
 *
 * @property value1 파라미터 값 1
 * @property value2 파라미터 값 2
 * @property value3 파라미터 값 3
 * @property value4 파라미터 값 4
 * @property value5 파라미터 값 5
 */
class ParameterModel
/**
 * All five values are optional free-form strings, so no combination of them is rejected.
 */
constructor(
    /** 파라미터 값 1 */
    var value1: String? = null,
    /** 파라미터 값 2 */
    var value2: String? = null,
    /** 파라미터 값 3 */
    var value3: String? = null,
    /** 파라미터 값 4 */
    var value4: String? = null,
    /** 파라미터 값 5 */
    var value5: String? = null
) : ModelProtocol {

    /**
     * 유효성을 체크합니다. 항상 true를 반환합니다.
     *
     * @return 유효성 결과
     */
    override fun validate(): Boolean = true

    /**
     * 모델 정보를 출력합니다.
     */
    override fun print() {
        // A null value prints as an empty string, so it looks the same as a value set to "".
        EventLogger.logDebugIndented("ParameterModel.value1: " + (value1 ?: ""))
        EventLogger.logDebugIndented("ParameterModel.value2: " + (value2 ?: ""))
        EventLogger.logDebugIndented("ParameterModel.value3: " + (value3 ?: ""))
        EventLogger.logDebugIndented("ParameterModel.value4: " + (value4 ?: ""))
        EventLogger.logDebugIndented("ParameterModel.value5: " + (value5 ?: ""))
    }
}
