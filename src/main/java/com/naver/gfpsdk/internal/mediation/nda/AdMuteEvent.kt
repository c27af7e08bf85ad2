package com.naver.gfpsdk.internal.mediation.nda

/**
 * The commands the ad page's ad-mute script sends (`gladAdMute://KEY`): a touch in the ad starts or ends, or the
 * user has muted the ad; an unknown key is NOT_SUPPORTED.
 */
internal enum class AdMuteEvent(val key: String) {
    TOUCH_STARTED("touchStarted"),
    TOUCH_ENDED("touchEnded"),
    AD_MUTE_COMPLETED("adMuteCompleted"),
    NOT_SUPPORTED("notSupported"),
    ;

    companion object {
        @JvmStatic
        fun fromKey(key: String?): AdMuteEvent =
            values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
    }
}
