/*
 * Receives native ad events from the ad SDK for a podcast detail header and reports each one.
 * Every callback writes a debug line. When the binding and its context exist, it also sends an
 * AdLogger entry of the NATIVE kind carrying the holder's type (empty when null), the event
 * constant and the holder's placement id. Load failure and load success also swap the header
 * between the ad holder and the no-ad view.
 */
package app.player.listeners

import android.view.View
import app.databinding.PodcastDetailHeaderBinding
import logging.Logger.debug
import app.network.AdLogger
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

class NativeAdEventListener constructor(
    val binding: PodcastDetailHeaderBinding?,
    val placement: HeaderViewHolder)
    : INativeAdEventCallbackListener {

    override fun onAdHidden() {
        debug("##!## onAdHidden()")

        // A null binding means the event is only written to the debug log.
        binding?.root?.context?.let {
            AdLogger.instance.sendLog(
                it,
                AdLogger.NATIVE,
                placement.type.orEmpty(),
                AdLogger.HIDDEN,
                null,
                placementId = placement.placementId)
        }
    }

    override fun onClicked() {
        debug("##!## onClicked()")

        binding?.root?.context?.let {
            AdLogger.instance.sendLog(
                it,
                AdLogger.NATIVE,
                placement.type.orEmpty(),
                AdLogger.CLICK,
                null,
                placementId = placement.placementId)
        }
    }

    override fun onImpression() {
        debug("##!## onImpression()")

        binding?.root?.context?.let {
            AdLogger.instance.sendLog(
                it,
                AdLogger.NATIVE,
                placement.type.orEmpty(),
                AdLogger.IMP,
                null,
                placementId = placement.placementId)
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        debug("##!## onNativeAdLoadFailed() errorCode:${errorCode.errorMessage}")
        // INVISIBLE keeps the ad holder's space in the layout while the no-ad view is shown.
        binding?.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE
        binding?.adLayout?.llNoAd?.visibility = View.VISIBLE
        binding?.root?.context?.let {
            // Only the error event carries a message, the SDK's error text; the other events pass
            // null.
            AdLogger.instance.sendLog(
                it,
                AdLogger.NATIVE,
                placement.type.orEmpty(),
                AdLogger.ERROR,
                errorCode.errorMessage,
                placementId = placement.placementId)
        }
    }

    override fun onNativeAdLoadSuccess() {
        debug("##!## onNativeAdLoadSuccess()")
        // GONE removes the no-ad view from the layout instead of leaving a gap.
        binding?.adLayout?.llNoAd?.visibility = View.GONE
        binding?.adLayout?.adpopconHolderLayout?.visibility = View.VISIBLE

        binding?.root?.context?.let {
            AdLogger.instance.sendLog(
                it,
                AdLogger.NATIVE,
                placement.type.orEmpty(),
                AdLogger.LOAD,
                null,
                placementId = placement.placementId)
        }
    }

}
