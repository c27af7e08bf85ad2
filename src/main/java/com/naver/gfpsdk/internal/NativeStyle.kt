/*
 * Native ad styles keyed by a short code. fromCode ignores case, so "ns" gives NATIVE_SIMPLE, and
 * any unmatched code gives NONE.
 */
package com.naver.gfpsdk.internal

enum class NativeStyle(
    val code: String
) {
    /**
     * None
     */
    NONE(""),

    /**
     * NN (Normal Native)
     */
    NATIVE_NORMAL("NN"),

    /**
     * NS (Simple Native)
     */
    NATIVE_SIMPLE("NS");

    companion object {
        fun fromCode(
            code: String
        ): NativeStyle = values().firstOrNull { it.code.equals(code, ignoreCase = true) } ?: NONE
    }
}
