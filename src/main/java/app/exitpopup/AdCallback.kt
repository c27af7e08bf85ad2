/*
 * Forwards native-ad SDK events for an AdPopconFragment to the ad logger and toggles the
 * fragment's ad area. Every event is logged as NATIVE on SEARCH_MAIN with the fragment's placeId.
 * Load success hides the no-ad view and shows the ad holder, and load failure does the reverse.
 * placeId and context are read from the fragment on each access, so the values are current when
 * the callback fires.
 */
package app.exitpopup

import android.view.View
import com.selrelix.zenneto.ui.common.adpopcon.AdPopconFragment
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import app.network.AdLogger
import logging.Logger

class AdCallback(private val fragment: AdPopconFragment) : INativeAdEventCallbackListener {
    override fun onImpression() {
        Logger.debug("##!## onImpression()")
        // fragment.context is null while the fragment is detached, and then the log is skipped
        // without any error.
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.IMP, null, placeId)
        }
    }

    override fun onAdHidden() {
        Logger.debug("##!## onAdHidden()")
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.HIDDEN, null, placeId)
        }
    }

    override fun onClicked() {
        Logger.debug("##!## onClicked()")
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.CLICK, null, placeId)
        }
    }

    override fun onNativeAdLoadSuccess() {
        Logger.debug("##!## onNativeAdLoadSuccess()")
        // If the fragment has no binding or adLayout, for example after its view is gone, the
        // visibility change is silently skipped.
        fragment.binding?.adLayout?.run {
            llNoAd.visibility = View.GONE
        }
        context?.also {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.LOAD, null, placeId)
        }
        fragment.binding?.adLayout?.run {
            adpopconHolderLayout.visibility = View.VISIBLE
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        Logger.debug("##!## onNativeAdLoadFailed() errorCode:" + errorCode.errorMessage)
        fragment.binding?.adLayout?.run {
            // INVISIBLE keeps the holder's space in layout, unlike GONE.
            adpopconHolderLayout.visibility = View.INVISIBLE
        }
        context?.also {
            // Only the error event fills the message argument, with the SDK's error text; the
            // other events pass null.
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, AdLogger.SEARCH_MAIN, AdLogger.ERROR, errorCode.errorMessage, placeId)
        }
        fragment.binding?.adLayout?.run {
            llNoAd.visibility = View.VISIBLE
        }
    }

    /**
     * Custom getters, so each call reads the fragment's value at that moment rather than a copy
     * taken at construction.
     */
    private val placeId get() = fragment.placeId
    private val context get() = fragment.context


}
