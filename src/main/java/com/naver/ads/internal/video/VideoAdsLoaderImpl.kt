/*
 * Loads video ads for one request at a time. requestAds lets only the first call through and hands
 * a VAST source to DefaultVastParser. A parse failure goes to every error listener. A parsed
 * result becomes one ResolvedAdsLoader, shared by a new VideoAdsManagerImpl created for each
 * loaded listener. release clears the flag and all listeners, after which requestAds can run
 * again.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import ads.outstream.ui.VideoAdDisplayContainer
import ad.media.VastErrorCallback
import app.video.ads.AdErrorListener
import app.video.ads.VideoAdLoadError
import app.video.ads.AdsLoadedListener
import app.video.ads.AdsLoader
import app.video.ads.ErrorCode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class VideoAdsLoaderImpl(
    private val context: Context,
    private val adDisplayContainer: VideoAdDisplayContainer,
) : AdsLoader {

    /**
     * Set by the first requestAds and cleared only by release. compareAndSet checks and sets in
     * one step, so two concurrent calls cannot both start parsing.
     */
    private val adsRequested = AtomicBoolean(false)

    /**
     * Copy-on-write, so listeners can be added or removed while a callback loop iterates the list.
     */
    private val adErrorListeners = CopyOnWriteArrayList<AdErrorListener>()
    private val adsLoadedListeners = CopyOnWriteArrayList<AdsLoadedListener>()

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun addAdsLoadedListener(adsLoadedListener: AdsLoadedListener) {
        adsLoadedListeners.add(adsLoadedListener)
    }

    override fun release() {
        adsRequested.set(false)
        adErrorListeners.clear()
        adsLoadedListeners.clear()
    }

    override fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun removeAdsLoadedListener(adsLoadedListener: AdsLoadedListener) {
        adsLoadedListeners.remove(adsLoadedListener)
    }

    override fun requestAds(adsRequest: VideoAdsRequest) {
        if (adsRequested.compareAndSet(false, true)) {
            // Only a VastRequestSource starts parsing here.
            when (val source = adsRequest.source) {
                is VastRequestSource -> parseVast(adsRequest, source)
            }
        } else {
            // A second request before release does not parse again. It sends FAILED_TO_REQUEST_ADS
            // to the error listeners instead.
            val error = VideoAdLoadError(
                ErrorCode.FAILED_TO_REQUEST_ADS,
                "Already requested via VideoAdsLoader",
            )

            adErrorListeners.forEach {
                it.onAdError(error)
            }
        }
    }

    /**
     * Creates a fresh DefaultVastParser for each call. The listener lists are read when a callback
     * runs, so listeners added after requestAds still receive it.
     */
    fun parseVast(adsRequest: VideoAdsRequest, source: VastRequestSource) {
        val parser = DefaultVastParser()

        parser.parse(
            source,
            adsRequest,
            object : VastErrorCallback {
                override fun onFailedToParse(error: VideoAdLoadError, extensions: List<Extension>) {
                    adErrorListeners.forEach {
                        it.onAdError(error)
                    }
                }

                override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                    val adLoader = ResolvedAdsLoader(adsRequest, resolvedVast.resolvedAds)

                    // Each loaded listener gets its own manager, and all of them are built on the
                    // same ad loader.
                    adsLoadedListeners.forEach {
                        val manager = VideoAdsManagerImpl(
                            context = context,
                            adLoader = adLoader,
                            adsRequest = adsRequest,
                            adDisplayContainer = adDisplayContainer,
                        )

                        it.onAdsMangerLoaded(manager)
                    }
                }
            },
        )
    }

}
