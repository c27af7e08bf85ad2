/*
 * Exposes one ad playback session by forwarding controls to a VideoAdPresenter and passing its
 * events and errors on to registered listeners. initialize registers this manager as the
 * presenter's listener and must run before start. Calling start without it reports
 * VIDEO_PLAY_ERROR. destroy resets the initialized flag, clears the listeners and releases the
 * presenter.
 */
package com.naver.ads.internal.video

import android.content.Context
import ads.outstream.ui.BaseVideoAdView
import ads.outstream.ui.CompanionAdViewGroup
import ads.outstream.ui.VideoAdDisplayContainer
import logging.Logger
import app.video.ads.AdEvent
import app.video.ads.VideoAdLoadError
import app.video.ads.VideoAdPlayError
import app.video.ads.AdErrorListener
import app.video.ads.AdsManager
import app.video.ads.ErrorCode
import app.video.ads.AdEventListener
import app.video.ads.VideoAdException
import app.video.ads.VideoAdsRenderingOptions
import app.video.ads.VideoProgressUpdate
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class VideoAdsManagerImpl(
    context: Context,
    adLoader: BaseAdLoader,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: VideoAdDisplayContainer,
) : AdsManager, VideoAdPresenter.AdEventListener {

    /**
     * compareAndSet lets exactly one initialize call reach the presenter until destroy resets the
     * flag.
     */
    private val initialized = AtomicBoolean(false)

    private val renderer = VideoAdPresenter(
        context = context,
        adLoader = adLoader,
        adsRequest = adsRequest,
        adDisplayContainer = adDisplayContainer,
    )

    /**
     * Copy-on-write lists, so a listener that destroys this manager while it is notified (as the
     * out-stream controller does when all ads complete) does not break the notification loop.
     */
    private val adErrorListeners = CopyOnWriteArrayList<AdErrorListener>()
    private val adEventListeners = CopyOnWriteArrayList<AdEventListener>()

    /**
     * Set by destroy and cleared by initialize once the in-stream check passes. It is read only by
     * getAdProgress, which then returns NOT_READY instead of querying the released presenter.
     */
    private var destroyed = false

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun addAdEventListener(adEventListener: AdEventListener) {
        adEventListeners.add(adEventListener)
    }

    override fun destroy() {
        destroyed = true
        // Resetting the flag lets a later initialize call reach the presenter again.
        initialized.set(false)
        adErrorListeners.clear()
        adEventListeners.clear()
        renderer.release()
    }

    override fun getAdProgress(): VideoProgressUpdate =
        if (destroyed) {
            VideoProgressUpdate.NOT_READY
        } else {
            renderer.adProgress
        }

    override fun getCurrentAd(): ResolvedAd? = renderer.currentAd

    override fun getCurrentAdControllerView(): BaseVideoAdView<*>? = renderer.overlayView

    override fun getCurrentCompanionAdControllerView(): CompanionAdViewGroup? =
        renderer.companionView

    override fun initialize(adsRenderingOptions: VideoAdsRenderingOptions) {
        // In-stream ads need a ContentProgressProvider. Without one, the error goes to the
        // listeners and neither flag changes, so a following start still reports an error.
        if (adsRequest.inStreamAd) {
            if (adsRequest.contentProgressProvider == null) {
                onAdError(
                    VideoAdLoadError(
                        ErrorCode.PLAYLIST_NO_CONTENT_TRACKING,
                        "ContentProgressProvider was not configured."
                    )
                )
                return
            }
        }

        destroyed = false

        // A repeat call only logs a warning, and the options from the first call stay in effect.
        if (initialized.compareAndSet(false, true)) {
            renderer.initialize(adsRenderingOptions, this)
        } else {
            Logger.w(LOG_TAG, "initialize() can only be called once.")
        }
    }

    /**
     * Called by the presenter as its listener, and by this class for its own usage errors.
     */
    override fun onAdError(adError: VideoAdException) {
        adErrorListeners.forEach {
            it.onAdError(adError)
        }
    }

    override fun onAdEvent(adEvent: AdEvent) {
        adEventListeners.forEach {
            it.onVideoAdEvent(adEvent)
        }
    }

    override fun pause() = renderer.pauseAd()

    override fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun removeAdEventListener(adEventListener: AdEventListener) {
        adEventListeners.remove(adEventListener)
    }

    override fun resume() = renderer.resumeAd()

    override fun rewind() = renderer.restartAd()

    override fun skip() = renderer.skipAd()

    override fun start() {
        // This is checked before the presenter is touched, so start after destroy also reports
        // this error.
        if (!initialized.get()) {
            val error = VideoAdPlayError(
                ErrorCode.VIDEO_PLAY_ERROR,
                "Invalid usage of the API. Should call initialize before calling start.",
            )

            onAdError(error)
            return
        }

        renderer.startPlayback()
    }

    override fun trackVerificationNotExecuted(vendor: String, reasonCode: Int) {
        // The reason code is sent as a string under the REASON key, for the creative of the
        // current ad. If there is no current ad, nothing is tracked.
        val params = mapOf(
            "REASON" to reasonCode.toString(),
        )

        renderer.currentAd?.let { currentAd ->
            currentAd.trackVerificationNotExecuted(currentAd.creative, vendor, params)
        }
    }

    companion object {
        private val LOG_TAG = VideoAdsManagerImpl::class.java.simpleName
    }

}
