/*
 * Receives native-ad SDK events for ExitPopupDialog, logs each one as NATIVE on EXIT_POPUP with
 * the dialog's placeId, and unlocks the dialog's buttons. On success it calls onAfterLoadingAd,
 * which sets adLoaded at once and canExit after the dialog's delay. On failure it sets both flags
 * immediately, so the user is never kept waiting for an ad that won't come. Then it shows the
 * no-ad layout inside the ad container.
 */
package app.exitpopup

import android.view.View
import android.widget.LinearLayout
import com.selrelix.zenneto.R
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import app.network.AdLogger
import logging.Logger

class ExitPopupAdListener(private val dialog: ExitPopupDialog) : INativeAdEventCallbackListener {
    override fun onImpression() {
        Logger.debug("##!## onImpression()")
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.IMP, null, placeId)
        }
    }

    override fun onAdHidden() {
        Logger.debug("##!## onAdHidden()")
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.HIDDEN, null, placeId)
        }
    }

    override fun onClicked() {
        Logger.debug("##!## onClicked()")
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.CLICK, null, placeId)
        }
    }

    override fun onNativeAdLoadSuccess() {
        // This runs before anything else, so the exit delay starts as soon as the ad arrives, even
        // if the view lookup below finds nothing.
        dialog.onAfterLoadingAd()
        Logger.debug("##!## onNativeAdLoadSuccess()")
        // The lookup goes through the dialog's container view, so nothing changes if nativeAd is
        // null or has no ad view.
        dialog.nativeAd?.findViewById<AdPopcornSSPNativeAd>(R.id.adPopconNativeAdView)?.run {
            visibility = View.VISIBLE
        }
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.LOAD, null, placeId)
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        Logger.debug("##!## onNativeAdLoadFailed() errorCode:" + errorCode.errorMessage)
        // There is no delay here, unlike success: both OK and cancel work right away.
        dialog.canExit = true
        dialog.adLoaded = true
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.EXIT_POPUP, AdLogger.ERROR, errorCode.errorMessage, placeId)
        }
        // ll_no_ad is looked up in the same container that holds the failed ad view.
        dialog.nativeAd?.findViewById<LinearLayout>(R.id.ll_no_ad)?.run {
            visibility = View.VISIBLE
        }
    }

    private val placeId get() = dialog.placeId
    /**
     * It is null while the dialog fragment is detached, and logging is then skipped.
     */
    private val context get() = dialog.context
}
