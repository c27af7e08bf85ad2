/*
 * Maps a load-result string to a LoadAction ignoring case, so "FINISHLOAD" gives FINISH_LOAD,
 * while null or unknown strings give NOT_SUPPORTED.
 */
package com.naver.gfpsdk.internal.mediation.nda

enum class LoadAction(val value: String) {
    FINISH_LOAD("finishLoad"),
    FAIL_LOAD("failLoad"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): LoadAction {
            return values().find { it.value.equals(value, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }
}
