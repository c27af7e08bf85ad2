package com.naver.gfpsdk.internal

/**
 * The optional "dip" and "t" parameters of the ad call. Nothing in the SDK sets them, so both stay
 * null and the ad call leaves them out.
 */
class AdCallExtraParams {
    var dip: String? = null
    var t: String? = null

    fun dipParameter(): String? = dip

    fun tParameter(): String? = t
}
