package app.concurrent

/**
 * Text helpers of the ad SDK: a fallback for null, and "true"/"false" read as a flag.
 */
object StringUtils {
    @JvmStatic
    fun fixNull(text: String?, fallback: String): String = text ?: fallback

    /** True only for "true" in any case; anything else, null included, is false. */
    @JvmStatic
    fun toTrueOrFalseBoolean(text: String?): Boolean = "true".equals(text, ignoreCase = true)
}
