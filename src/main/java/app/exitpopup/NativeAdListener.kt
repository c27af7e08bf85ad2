package app.exitpopup

import android.content.Context
import android.view.View
import app.databinding.AdPopcornNativeAdBinding
import app.network.AdLogger
import logging.Logger
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

/**
 * Receives native ad events for one NativeAdViewHolder and reports each to AdLogger under the
 * holder's adplace and placementId. A null context skips the logging, and a null binding skips the
 * view changes.
 */
class NativeAdListener(
    private val binding: AdPopcornNativeAdBinding?,
    private val context: Context?,
    private val holder: NativeAdViewHolder
    ) : INativeAdEventCallbackListener {
    /**
     * The holder's adplace is read when each event fires, so it carries the value setupAds set
     * before loading.
     */
    override fun onAdHidden() {
        Logger.debug("##!## onAdHidden()")
        context?.let {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, holder.adplace, AdLogger.HIDDEN, null, placementId = holder.placementId)
        }
    }

    override fun onClicked() {
        Logger.debug("##!## onClicked()")
        context?.let {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, holder.adplace, AdLogger.CLICK, null, placementId = holder.placementId)
        }
    }

    override fun onImpression() {
        Logger.debug("##!## onImpression()")
        context?.let {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, holder.adplace, AdLogger.IMP, null, placementId = holder.placementId)
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
        Logger.debug("##!## onNativeAdLoadFailed() errorCode:${errorCode.errorMessage}")
        // INVISIBLE keeps the ad area's space while the no-ad view is shown in its place.
        binding?.adpopconHolderLayout?.visibility = View.INVISIBLE
        binding?.llNoAd?.visibility = View.VISIBLE
        context?.let {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, holder.adplace, AdLogger.ERROR, errorCode.errorMessage, placementId = holder.placementId)
        }
    }

    override fun onNativeAdLoadSuccess() {
        Logger.debug("##!## onNativeAdLoadSuccess()")
        // This reverses the failure state, and GONE lets the no-ad view take no space.
        binding?.adpopconHolderLayout?.visibility = View.VISIBLE
        binding?.llNoAd?.visibility = View.GONE
        context?.let {
            AdLogger.instance.sendLog(it, AdLogger.NATIVE, holder.adplace, AdLogger.LOAD, null, placementId = holder.placementId)
        }
    }
}
