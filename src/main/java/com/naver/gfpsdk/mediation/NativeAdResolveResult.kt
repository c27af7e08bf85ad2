package com.naver.gfpsdk.mediation

/**
 * How a native ad's premium media extension was resolved; the value is what the event reports
 * carry.
 */
enum class NativeAdResolveResult(val value: Int) {
    NOT_PREMIUM(0),
    PREMIUM(1),
    PREMIUM_BUT_FAILED(2)
}
