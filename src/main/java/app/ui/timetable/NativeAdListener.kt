/*
 * Relays native ad events for the timetable fragment: each event is debug-logged and reported to
 * AdLogger with its kind, the fragment's adPlace and placementId, using the binding's root
 * context. Load success shows the ad holder and hides the no-ad layout; load failure does the
 * reverse and resizes the placeholder. Every report is skipped when the fragment's binding is
 * null, such as when its view is gone.
 */
package app.ui.timetable

import app.network.AdLogger
import app.playlist.ViewUtils
import logging.Logger
import android.view.View
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

class NativeAdListener(private val fragment: TimeTableSubFragment) : INativeAdEventCallbackListener {
    override fun onImpression() {
        Logger.debug("#### onImpression() ${fragment.channelId}")
        fragment.binding?.let { withBinding ->
            withBinding.root.context.let {
                AdLogger.instance.sendLog(it, AdLogger.NATIVE, fragment.adPlace, AdLogger.IMP,placementId = fragment.placementId)
            }
        }
    }

    override fun onClicked() {
        Logger.debug("#### onClicked()")
        fragment.binding?.let { withBinding ->
            withBinding.root.context.let {
                AdLogger.instance.sendLog(it, AdLogger.NATIVE, fragment.adPlace, AdLogger.CLICK,placementId = fragment.placementId)
            }
        }
    }

    override fun onNativeAdLoadSuccess() {
        Logger.debug("#### onNativeAdLoadSuccess() ${fragment.channelId}")
        // These visibility changes use safe calls, so with no binding or ad layout they do
        // nothing.
        fragment.binding?.adLayout?.adpopconHolderLayout?.visibility = View.VISIBLE
        fragment.binding?.adLayout?.llNoAd?.visibility = View.GONE
        fragment.binding?.let { withBinding ->
            withBinding.root.context.let {
                AdLogger.instance.sendLog(it, AdLogger.NATIVE, fragment.adPlace, AdLogger.LOAD,placementId = fragment.placementId)
            }
        }
    }

    override fun onNativeAdLoadFailed(iErrorCode: SSPErrorCode) {
        Logger.debug("#### onNativeAdLoadFailed() ${fragment.channelId} errorCode:${iErrorCode.errorMessage}")
        // INVISIBLE rather than GONE keeps the holder's space in the layout while the no-ad view
        // is shown.
        fragment.binding?.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE
        fragment.binding?.adLayout?.llNoAd?.visibility = View.VISIBLE
        fragment.binding?.let { withBinding ->
            withBinding.root.context.let {
                // The height comes from ViewUtils.getHeightRatio with 360 and 80; only a positive
                // result overrides the placeholder's height, so a zero or negative one keeps the
                // layout's own value.
                val noVideoHeight = ViewUtils.getHeightRatio(it, 360, 80)
                if(noVideoHeight > 0) {
                    fragment.binding?.adLayout?.llNoAd?.layoutParams?.height = noVideoHeight
                }
                AdLogger.instance.sendLog(it, AdLogger.NATIVE, fragment.adPlace, AdLogger.ERROR,iErrorCode.errorMessage,placementId = fragment.placementId)
            }
        }
    }

    override fun onAdHidden() {
        Logger.debug("#### onAdHidden()")
        fragment.binding?.let { withBinding ->
            withBinding.root.context.let {
                AdLogger.instance.sendLog(it, AdLogger.NATIVE, fragment.adPlace, AdLogger.HIDDEN,placementId = fragment.placementId)
            }
        }
    }
}
