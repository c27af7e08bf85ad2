package ad.config

enum class Theme(override val key: String): AdTheme {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        // Case-insensitive lookup by key; null when no theme matches
        @JvmStatic
        fun parse(key: String?): Theme? = values().firstOrNull { it.key.equals(key, ignoreCase = true) }
    }

    /**
     * Each theme resolves to itself, so SYSTEM is returned unresolved.
     */
    override val resolvedTheme get() = this
}
