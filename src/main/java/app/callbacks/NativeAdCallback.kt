/*
 * Reacts to AdPopcorn SSP native ad events for the ad view held by MainAct. On a successful load
 * the dialog_native_popcorn layout is hidden and the ad view is shown. On a failed load that
 * layout is shown. Each event sends AdLogger records tagged NATIVE with the same string-resource
 * label. Load records use SEARCH_MAIN, while error, impression, click and hide records use
 * EXIT_POPUP.
 */
package app.callbacks

import android.view.View
import android.widget.LinearLayout
import app.network.AdLogger
import logging.Logger
import app.playlist.MessageFormatter
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.MainAct
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

/** AdPopcorn SSP 네이티브 광고 콜백 */
class NativeAdCallback(
    val activity: MainAct,
) : INativeAdEventCallbackListener {

    override fun onNativeAdLoadSuccess() {
        Logger.debug("##!## onNativeAdLoadSuccess()")
        activity.apply {
            // Both views are looked up through nativeAdView. When nativeAdView is null the view
            // changes are skipped, but the log is still sent.
            val nativeAdBodyLayout = nativeAdView?.findViewById<LinearLayout>(R.id.dialog_native_popcorn)
            nativeAdBodyLayout?.visibility = View.GONE

            // The label is read from a string resource by its numeric id, and every callback reads
            // the same one.
            val adLabel = getString(2132017239)
            AdLogger.instance.sendLog(
                applicationContext, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.LOAD, null, adLabel
            )

            val nativeAd = nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.nav_native_ad_view)
            nativeAd?.visibility = View.VISIBLE
        }
    }

    /**
     * A failure sends two records: a LOAD entry under SEARCH_MAIN, then an ERROR entry under
     * EXIT_POPUP that carries the SDK's error message.
     */
    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        Logger.debug(MessageFormatter.concat("##!## onNativeAdLoadFailed() errorCode:", errorCode.errorMessage))
        activity.apply {
            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.nav_native_ad_view)
                ?.visibility = View.INVISIBLE

            val nativeAdBodyLayout = nativeAdView?.findViewById<LinearLayout>(R.id.dialog_native_popcorn)

            val adLabel = getString(2132017239)

            AdLogger.instance.sendLog(
                applicationContext, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.LOAD, null, adLabel
            )

            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.nav_native_ad_view)
                ?.visibility = View.VISIBLE

            AdLogger.instance.sendLog(
                application, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.ERROR, errorCode.errorMessage, adLabel
            )

            nativeAdBodyLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Impression, click and hide each send one EXIT_POPUP record with a null message. The three
     * records differ only in event type.
     */
    override fun onImpression() {
        Logger.debug("##!## onImpression()")
        activity.apply {
            val adLabel = getString(2132017239)

            AdLogger.instance.sendLog(application, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.IMP, null, adLabel)
        }
    }

    override fun onClicked() {
        Logger.debug("##!## onClicked()")
        activity.apply {
            val adLabel = getString(2132017239)

            AdLogger.instance.sendLog(applicationContext, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.CLICK, null, adLabel)
        }
    }

    override fun onAdHidden() {
        Logger.debug("##!## onAdHidden()")
        activity.apply {
            val adLabel = getString(2132017239)

            AdLogger.instance.sendLog(applicationContext, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.HIDDEN, null, adLabel)
        }
    }
}
