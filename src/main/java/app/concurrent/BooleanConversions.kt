package app.concurrent

import kotlin.jvm.JvmStatic

/**
 * Provides helper methods for converting dynamic Boolean (or `null`) objects into
 * one of the primitive types.
 *
 */
object BooleanConversions {

    /**
     * Maps true to 1; both false and null map to 0, so callers cannot tell null from false.
     */
    @JvmStatic
    fun toZeroOrOneInt(b: Boolean?): Int {
        return if (b != null) {
            if (b) 1 else 0
        } else {
            0
        }
    }

    @JvmStatic
    fun toZeroOrOneString(b: Boolean?): String {
        return toZeroOrOneInt(b).toString()
    }
}
