package ad.config

/**
 * A theme of the ad views, by its [key]; [resolvedTheme] is the [Theme] it stands for.
 */
interface AdTheme {
    val key: String

    val resolvedTheme: Theme

    companion object {
        // Case-insensitive lookup by key; null when no theme matches
        @JvmStatic
        fun parse(key: String?): AdTheme? = Theme.parse(key)
    }
}
