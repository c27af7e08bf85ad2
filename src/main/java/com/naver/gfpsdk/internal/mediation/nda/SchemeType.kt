/*
 * Maps a scheme key to a known type, ignoring case, with NOT_SUPPORTED for unknown keys.
 */
package com.naver.gfpsdk.internal.mediation.nda

internal enum class SchemeType(val key: String) {
    MRAID("mraid"),
    GFP_TAG("gfptag"),
    GLAD_MEDIATOR("glad"),
    GLAD_AD_MUTE("gladAdMute"),
    DATA_URL("data"),
    NOT_SUPPORTED(""),
    ;

    companion object {
        @JvmStatic
        fun fromKey(key: String): SchemeType {
            // "MRAID" and "mraid" both give MRAID.
            return values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }
}
