package com.naver.gfpsdk.internal

import app.network.ServerAddress

/**
 * The address of the SDK's ad server, which the init, ad call and video schedule requests and the
 * ads' base URL are built on. The code names no host of its own, so it is written here; the
 * zenneto.server setting points it at the replacement server like the app's other hosts.
 */
object ServerConfig {
    private const val GFP_SERVER_URL = "https://gfp.ad.server"

    @JvmStatic
    fun getGfpServerUrl(): String = ServerAddress.of(GFP_SERVER_URL)
}
