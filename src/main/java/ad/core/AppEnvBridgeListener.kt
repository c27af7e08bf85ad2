package ad.core

/**
 * Told by [AppEnvBridge] what the ad's web page asked for: the app environment it handed out, and
 * the NAC address the page sent back (null or blank when the page sent none).
 */
interface AppEnvBridgeListener {
    fun load(appEnv: AppEnvBridge.AppEnvParam)

    fun loadUrl(url: String?)
}
