/*
 * Receives native ad callbacks from the AdPopcorn SSP SDK for a program information layout. Each
 * event is reported through AdLogger as a NATIVE, PROGRAM_INFO event tagged with the host's
 * placementId, but only when the binding's root view has a context. Load success and failure also
 * swap which area is shown: success shows the ad holder and removes the no-ad view, and failure
 * does the opposite. The view that is shown takes its height from
 * ViewUtils.getHeightRatio(context, 360, 80) when that value is positive.
 */
package app.player.listeners

import android.view.View
import logging.Logger
import app.network.AdLogger
import app.playlist.ViewUtils
import app.databinding.PodcastProgramInformationBinding
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

/**
 * Ad 리스너.
 */
class AdEventCallbackListener : INativeAdEventCallbackListener {

    /**
     * Nullable: when it is null, the safe calls skip every view change and log call below, and
     * only the debug line runs.
     */
    val binding: PodcastProgramInformationBinding?
    val placementHost: ProgramInformationViewHolder

    constructor(binding: PodcastProgramInformationBinding?, placementHost: ProgramInformationViewHolder) {
        this.binding = binding
        this.placementHost = placementHost
    }

    override fun onAdHidden() {
        Logger.debug("##!## onAdHidden()")
        if (binding?.root?.context != null) {
            AdLogger.getInstance().sendLog(binding?.root?.context!!, AdLogger.NATIVE, AdLogger.PROGRAM_INFO, AdLogger.HIDDEN, null, placementHost.placementId)
        }

    }

    /**
     * 네이티브 광고 이벤트를 클릭 했을 때
     */
    override fun onClicked() {
        Logger.debug("##!## onClicked()")
        if (binding?.root?.context != null) {
            AdLogger.getInstance().sendLog(binding?.root?.context!!, AdLogger.NATIVE, AdLogger.PROGRAM_INFO, AdLogger.CLICK, null, placementHost.placementId)
        }

    }

    /**
     * 네이티브 광고의 Impression(노출) 이벤트가 발생시
     */
    override fun onImpression() {
        Logger.debug("##!## onImpression()")
        if (binding?.root?.context != null) {
            AdLogger.getInstance().sendLog(binding?.root?.context!!, AdLogger.NATIVE, AdLogger.PROGRAM_INFO, AdLogger.IMP, null, placementHost.placementId)
        }
    }

    override fun onNativeAdLoadFailed(sspErrorCode: SSPErrorCode) {
        Logger.debug("##!## onNativeAdLoadFailed() errorCode:" + sspErrorCode.errorMessage)
        // 네이티브 실패시 영역 축소
        binding?.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE

        // The holder becomes INVISIBLE, so it still takes layout space, while the no-ad view is
        // shown in its place.
        binding?.adLayout?.llNoAd?.visibility = View.VISIBLE

        if (binding?.root?.context != null) {

            // A zero or negative height leaves the no-ad view at its current layout height.
            val hei = ViewUtils.getHeightRatio(binding?.root?.context!!, 360, 80)
            if (hei > 0) {
                (binding?.adLayout?.llNoAd?.layoutParams)?.height = hei
            }

            // Only the failure event passes a message, the SDK's error text; the other events pass
            // null.
            AdLogger.getInstance().sendLog(binding?.root?.context!!, AdLogger.NATIVE, AdLogger.PROGRAM_INFO, AdLogger.ERROR, sspErrorCode.errorMessage, placementHost.placementId)
        }
    }

    /**
     * 네이티브 배너 광고 호출 성공시
     */
    override fun onNativeAdLoadSuccess() {
        Logger.debug("##!## onNativeAdLoadSuccess()")
        // 네이티브 성공시 영역 설정한 사이즈로 확장
        binding?.adLayout?.llNoAd?.visibility = View.GONE
        binding?.adLayout?.adpopconHolderLayout?.visibility = View.VISIBLE

        // Only the sizing and the logging need the context; the visibility swap above runs even
        // without one.
        if (binding?.root?.context != null) {
            val hei = ViewUtils.getHeightRatio(binding?.root?.context!!, 360, 80)
            if (hei > 0) {
                (binding?.adLayout?.adpopconHolderLayout?.layoutParams)?.height = hei
            }
            AdLogger.getInstance().sendLog(binding?.root?.context!!, AdLogger.NATIVE, AdLogger.PROGRAM_INFO, AdLogger.LOAD, null, placementHost.placementId)
        }
    }
}
