/*
 * Records the result of AppOpenAd.load on the manager. Both paths set didLoaded, so it marks that
 * loading ended, not that it succeeded.
 */
package app.appopen

import logging.Logger
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * 광고 로드 콜백
 */
internal class AppOpenLoadCallback(private val manager: AppOpenAdManager) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.errorMessage = "${error.message}(${error.code})"
        manager.didLoaded = true
        Logger.error(">>> onAdFailedToLoad() FAILED! error: ${manager.errorMessage}")
        Logger.error("### Error code: ${error.code}, domain: ${error.domain}, cause: ${error.cause}")
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTime = Date().time
        Logger.info(">>> onAdLoaded() SUCCESS!")
        // The callback runs before errorMessage is cleared and didLoaded is set, so code inside it
        // still sees the earlier values.
        manager.onAdLoadedCallback?.invoke()
        manager.errorMessage = null
        manager.didLoaded = true
    }
}
