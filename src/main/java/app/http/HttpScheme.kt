package app.http

/**
 * The URL schemes that the ad SDK's requests go over.
 */
object HttpScheme {
    @JvmStatic
    fun isSupportedHttpScheme(scheme: String?): Boolean =
        scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
}
