package com.naver.gfpsdk.internal

/**
 * The address of the SDK's ad server, which the init, ad call and video schedule requests and the
 * ads' base URL are built on. The code names no host of its own, so it is written here; the SDK's
 * requests go out through RequestTask, which points them at the replacement server like the app's
 * other hosts when zenneto.server is set.
 */
object ServerConfig {
    private const val GFP_SERVER_URL = "https://gfp.ad.server"

    @JvmStatic
    fun getGfpServerUrl(): String = GFP_SERVER_URL
}
