package app.appbar

import android.view.View
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.igaworks.ssp.SSPErrorCode
import logging.Logger

/**
 * The podcast home's native ad row: shown when an ad loads, left out of the page when none does.
 */
class PodcastAdRowListener(private val item: PodcastAdItem) : INativeAdEventCallbackListener {
    override fun onNativeAdLoadSuccess() {
        item.binding?.root?.visibility = View.VISIBLE
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        Logger.debug("podcast ad row: no ad ($errorCode)")
        item.binding?.root?.visibility = View.GONE
    }

    override fun onImpression() {
    }

    override fun onClicked() {
    }

    override fun onAdHidden() {
    }
}
