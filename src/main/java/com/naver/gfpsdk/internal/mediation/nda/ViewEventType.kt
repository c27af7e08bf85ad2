/*
 * Maps event keys, matched case-insensitively, to view event types; any unknown key becomes
 * NOT_SUPPORTED.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal enum class ViewEventType(val key: String) {
    RESIZE("resize"),
    EXPOSURE_CHANGE_SETTING("exposureChangeSetting"),
    AD_META_CHANGED("adMetaChanged"),
    NOT_SUPPORTED("notSupported"),
    ;

    companion object {
        @JvmStatic
        fun fromKey(key: String): ViewEventType =
            values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
    }
}
