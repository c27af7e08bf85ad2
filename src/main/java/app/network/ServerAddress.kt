package app.network

/**
 * The one setting that points every host the app names at a replacement server on this machine: when the
 * system property zenneto.server (for example http://127.0.0.1:8080) is set, https://HOST/PATH goes to
 * <zenneto.server>/HOST/PATH. Unset, the code's own URLs stay as they are.
 */
object ServerAddress {
    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("zenneto.server")
        val schemeEnd = url.indexOf("://")
        if (server.isNullOrEmpty() || schemeEnd < 0) return url
        val hostAndPath = url.substring(schemeEnd + 3)
        // A bare host (https://HOST) becomes a path on the replacement, which Retrofit wants ending in "/".
        return server.trimEnd('/') + "/" + hostAndPath + if (hostAndPath.contains('/')) "" else "/"
    }
}
