package app.ads

/**
 * Told of the events of an ad web view; only load, error and click must be handled.
 */
interface AdWebViewListener {
    fun onAdLoaded()

    fun onAdError(errorCode: AdWebViewErrorCode)

    fun onAdClicked()

    fun onAdMetaChanged(params: Map<String, String>) {
    }

    fun onAdMuted() {
    }

    fun onAdResize() {
    }

    fun onAdUnloaded() {
    }
}
