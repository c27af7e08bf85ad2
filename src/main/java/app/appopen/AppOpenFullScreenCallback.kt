/*
 * Tracks a shown app-open ad's full-screen lifecycle on the manager's shared state. Showing sets
 * adShowing and logs a SHOW event. Dismissal or a failure to show clears adShowing and the held
 * ad, then runs the caller's onDismissed. Because appOpenAd is cleared, each loaded ad is shown at
 * most once, and a new load is needed first.
 */
package app.appopen

import app.network.AppOpenAdLogger
import logging.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * 광고 전체 화면 콜백
 */
internal class AppOpenFullScreenCallback(
    private val manager: AppOpenAdManager,
    private val onDismissed: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Logger.info(">>> onAdDismissedFullScreenContent()")
        manager.adShowing = false
        manager.appOpenAd = null
        this.onDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Logger.error(
            ">>> onAdFailedToShowFullScreenContent() error: ${adError.message}"
        )
        // The message and numeric code are joined as message(code); for example, message "X" with
        // code 3 gives "X(3)".
        val errorMsg = "${adError.message}(${adError.code})"
        AppOpenAdLogger.getInstance().sendLog(
            manager.application.applicationContext,
            AppOpenAdLogger.ERROR,
            errorMsg
        )
        manager.adShowing = false
        manager.appOpenAd = null
        this.onDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        Logger.info(">>> onAdShowedFullScreenContent()")
        // While this is true, showAdIfAvailable does not show an ad and calls its dismissal
        // callback at once.
        manager.adShowing = true
        AppOpenAdLogger.getInstance().sendLog(
            manager.application.applicationContext,
            AppOpenAdLogger.SHOW,
            ""
        )
    }
}
