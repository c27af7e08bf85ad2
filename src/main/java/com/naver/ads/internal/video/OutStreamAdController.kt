/*
 * Drives out-stream video ads for one OutStreamVideoAdPlayback. It builds a display container and
 * an ads loader from the playback, sends requests through the loader and takes over the AdsManager
 * the loader hands back. The loaded handler wires up the caller's listeners plus its own. It
 * starts the manager on LOADED, skips on a close request and tears down the manager and loader
 * after the last ad. resume, pause, restore and suspend act on the current manager and do nothing
 * while none is loaded. Rendering options from the latest request are kept until the manager is
 * initialized.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import logging.Logger
import com.naver.ads.video.AdController
import ads.outstream.ui.CompanionAdSlot
import ads.outstream.ui.VideoAdDisplayContainer
import app.video.ads.AdEvent
import app.video.ads.AdEventType
import app.video.ads.AdsLoader
import app.video.ads.AdsLoaderFactory
import app.video.ads.AdsManager
import app.video.ads.AdsLoadedListener
import app.video.ads.AdErrorListener
import app.video.ads.AdEventListener
import app.video.ads.VideoAdException
import app.video.ads.VideoAdsRenderingOptions

internal class OutStreamAdController(
    context: Context,
    private val adPlayback: OutStreamVideoAdPlayback,
    companionAdSlot: CompanionAdSlot?,
    private val adErrorListener: AdErrorListener?,
    private val adEventListener: AdEventListener?
) : AdController {
    private val adDisplayContainer: VideoAdDisplayContainer = adPlayback.getAdDisplayContainer(companionAdSlot)
    private val adsLoader: AdsLoader = AdsLoaderFactory.createAdsLoader(context, adDisplayContainer)
    private var adsManager: AdsManager? = null
    private val adsLoadedListener: AdsLoadedListener = AdsLoadedHandler()
    private var requestedRenderingOptions: VideoAdsRenderingOptions? = null

    init {
        if (adErrorListener != null) {
            adsLoader.addAdErrorListener(adErrorListener)
        }
        // The caller's listener, when given, is registered before this logging one. The same pair
        // is registered again after ALL_ADS_COMPLETED.
        adsLoader.addAdErrorListener(AdErrorListener { logAdError(it) })
        adsLoader.addAdsLoadedListener(adsLoadedListener)
    }

    override fun requestAndPlayAds(adsRequest: VideoAdsRequest) {
        requestAndPlayAds(adsRequest, null)
    }

    override fun requestAndPlayAds(adsRequest: VideoAdsRequest, adsRenderingOptions: VideoAdsRenderingOptions?) {
        adPlayback.initialize(adsRequest)
        // The options are stored rather than passed along because the manager arrives later, in
        // AdsLoadedHandler, which reads this field when initializing it. A null value there means
        // default options.
        requestedRenderingOptions = adsRenderingOptions
        // A manager from an earlier request is destroyed and cleared first. Until the new one
        // loads, every lifecycle call is a no-op.
        adsManager?.destroy()
        adsManager = null
        adsLoader.requestAds(adsRequest)
    }

     override fun resume() {
        adsManager?.resume()
    }

    override fun pause() {
        adsManager?.pause()
    }

    /**
     * Unlike the ALL_ADS_COMPLETED branch, this release registers no listeners again, and the
     * playback is destroyed too.
     */
    override fun destroy() {
        adPlayback.destroy()
        adsManager?.destroy()
        adsManager = null
        adsLoader.release()
    }

    /**
     * Returns null before the first load, after a new request starts, after the last ad completes
     * and after destroy.
     */
    fun getAdsManager(): AdsManager? = adsManager

    override fun restore() {
        adsManager?.let {
            adPlayback.restore(it)
        }
    }

    override fun suspend() {
        adsManager?.let {
            adPlayback.suspend(it)
        }
    }

    private fun logAdError(videoAdError: VideoAdException) {
        Logger.w(LOG_TAG, "Ad Error: ${videoAdError.message}")
    }

    private inner class AdsLoadedHandler : AdsLoadedListener {
        /**
         * Every loaded manager replaces the field. The caller's listeners are attached first, then
         * this controller's own logging and event handling.
         */
        override fun onAdsMangerLoaded(adsManagerImpl: AdsManager) {
            adsManagerImpl.let {
                adsManager = it
                adErrorListener?.let { listener ->
                    it.addAdErrorListener(listener)
                }
                it.addAdErrorListener(AdErrorListener {
                    logAdErrorMessage(it)
                })
                adEventListener?.let { listener ->
                    it.addAdEventListener(listener)
                }
                it.addAdEventListener(
                    object : AdEventListener {
                        override fun onVideoAdEvent(videoAdEvent: AdEvent) {
                            when (videoAdEvent.type) {
                                AdEventType.AD_CLOSE_REQUESTED -> {
                                    adsManager?.skip()
                                }
                                AdEventType.LOADED -> {
                                    // The controller starts playback itself as soon as the manager
                                    // reports LOADED.
                                    adsManager?.start()
                                }
                                AdEventType.ALL_ADS_COMPLETED -> {
                                    // After the last ad the manager and the loader are both
                                    // released, matching what destroy does apart from the
                                    // playback. The release empties the loader's listener lists,
                                    // so they are added again for the next request.
                                    adsManager?.destroy()
                                    adsManager = null
                                    adsLoader.release()
                                    adErrorListener?.let { adsLoader.addAdErrorListener(it) }
                                    adsLoader.addAdErrorListener(AdErrorListener { logAdError(it) })
                                    adsLoader.addAdsLoadedListener(adsLoadedListener)
                                }
                                else -> Unit
                            }
                        }
                    }
                )

                // Initialization runs after every listener is attached, so events raised from then
                // on, such as LOADED, reach the handler that starts playback. Default options are
                // used when none were stored.
                it.initialize(requestedRenderingOptions ?: VideoAdsRenderingOptions())
            }
        }
    }

    /**
     * Writes the same warning as logAdError. This one is attached to each manager, and the other
     * is attached to the loader.
     */
    private fun logAdErrorMessage(videoAdError: VideoAdException) {
        Logger.w(LOG_TAG, "Ad Error: ${videoAdError.message}")
    }

    private companion object {
        private const val LOG_TAG = "g0"
    }
}
