/*
 * Runs one ad load and reports its outcome to listeners. `start` takes effect only once: it stores
 * the rendering options and then calls the subclass's `startLoading`. Subclasses report results
 * through `onAdResolved` or `notifyError`, which wrap the ad and pass it to `adLoadListener`.
 * `finishOrRetry` uses `isReady` to choose between finishing the request and cancelling it.
 */
package com.naver.ads.internal.video

import app.video.ads.VideoAdLoadError
import app.video.ads.ErrorCode
import app.video.ads.VideoAdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class BaseAdLoader(val adsRequest: VideoAdsRequest) {

    /**
     * Because of `compareAndSet`, only the first call to `start` proceeds, even when callers race
     * on different threads.
     */
    private val started = AtomicBoolean(false)

    var state = FetchState.STATE_IDLE
        set(value) {
            // Assigning the current value again does nothing, so `stateListener` hears only real
            // transitions.
            if (field != value) {
                field = value
                stateListener?.onFetchingStateChanged(value)
            }
        }
    var stateListener: FetchStateListener? = null
    var adLoadListener: AdLoadListener? = null
    abstract val isLoaded: Boolean
    abstract val isReady: Boolean
    var renderingOptions: VideoAdsRenderingOptions = VideoAdsRenderingOptions ()
    protected abstract fun startLoading()
    abstract fun stopLoading()

    fun start(adsRenderingOptions: VideoAdsRenderingOptions) {
        // A repeated call returns here, so its rendering options are ignored.
        if (!started.compareAndSet(false, true)) return
        // This must be set before `startLoading`, because `onAdResolved` reads it when building
        // the optimized ad.
        renderingOptions = adsRenderingOptions
        startLoading()
    }

    protected fun finishOrRetry() {
        // When ready, the listener gets `onRequestFinished` and is detached; otherwise it gets
        // `onRequestCancelled` and stays attached for later callbacks.
        if (isReady) {
            detachListener()
        } else {
            adLoadListener?.onRequestCancelled()
        }
    }

    protected fun detachListener() {
        adLoadListener?.onRequestFinished()
        // After this, every listener callback from this loader is skipped through the safe calls.
        adLoadListener = null
    }

    protected fun onAdResolved(ad: ResolvedAd) {
        // An ad that is already a `TypedSelectedAd` passes through unchanged; if
        // `createOptimizedAd` throws, the failure becomes an `INTERNAL_ERROR` via `notifyError`
        // instead of propagating.
        val adWithTracker = kotlin.runCatching {
            if (ad is BaseSelectedAd.TypedSelectedAd<*>) {
                ad
            } else {
                BaseSelectedAd.createOptimizedAd(ad, renderingOptions)
            }
        }
        adWithTracker.onSuccess { adLoadListener?.onAdLoaded(it) }
        adWithTracker.exceptionOrNull()?.let { notifyError(ad, VideoAdLoadError(ErrorCode.INTERNAL_ERROR, it)) }
    }

    protected fun notifyError(
        ad: ResolvedAd?,
        error: VideoAdLoadError
    ) {
        // A null ad yields a null suggested ad, so `onAdError` receives only the error.
        val adWithTracker = ad?.let(BaseSelectedAd::createSuggestedAd)
        adLoadListener?.onAdError(adWithTracker, error)
    }

    fun interface FetchStateListener {
        fun onFetchingStateChanged(fetchingState: FetchState)
    }

    interface AdLoadListener {
        fun onAdLoaded(ad: BaseSelectedAd.TypedSelectedAd<*>)
        fun onAdError(
            ad: BaseSelectedAd.SuggestedCreativeAd?,
            error: VideoAdLoadError
        )

        fun onRequestFinished()
        fun onRequestCancelled()
    }

    enum class FetchState {
        STATE_IDLE, STATE_FETCHING, STATE_FETCHED
    }
}
