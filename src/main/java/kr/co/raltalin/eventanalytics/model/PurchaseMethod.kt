package kr.co.raltalin.eventanalytics.model

/**
 * Each method maps to a short wire code. UNKNOWN maps to an empty string, and toString() returns
 * the code, not the enum name.
 */
enum class PurchaseMethod(val value: String) {
    INAPP("I"),         // 인앱
    PHONE("H"),         // 휴대폰 결제
    CARD("C"),          // 신용카드
    VOUCHER("V"),       // 충전권
    ACCOUNT("A"),       // 계좌이체
    PAYCO("PP"),        // 페이코
    NAVERPAY("PN"),     // 네이버페이
    KAKAOPAY("PK"),     // 카카오페이
    SAMSUNGPAY("PS"),   // 삼성페이
    TOSSPAY("PT"),      // 토스페이
    MONEY("M"),         // 현금
    POINT("P"),         // 포인트
    UNKNOWN("");        // 알 수 없음

    override fun toString(): String {
        return this.value
    }
}
