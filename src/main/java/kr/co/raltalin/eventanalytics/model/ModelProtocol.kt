package kr.co.raltalin.eventanalytics.model

/**
 * Implementations log the reason when validate returns false, and print writes each field as an
 * indented debug line.
 */
interface ModelProtocol {
    /**
     * 유효성 검사 후 결과(true or false)를 반환하는 인터페이스 함수입니다.
     *
     * @return 유효성 결과
     */
    fun validate(): Boolean

    /**
     * Model 정보를 로그로 출력하는 함수입니다.
     */
    fun print()
}
