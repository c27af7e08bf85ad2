/*
 * Views collected by registerFriendlyObstructionView go to the subclass's tracker when trackView
 * runs, as a set of those still reachable, and are dropped after untrackView. trackView reports
 * onStartTrackingView before the tracker runs and onTrackViewSuccess after it; untrackView reports
 * onUntrackView. The ad view and the obstruction views are held only weakly, so a view the app
 * lets go of drops out of both.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeSimpleAdView
import ad.config.AdErrorCode
import ad.config.AdImageData
import ad.config.NativeSimpleAdOptions
import ad.config.NativeMediaData
import java.lang.ref.WeakReference
import logging.Logger

/**
 * Holds one simple native ad's assets and tracks one GfpNativeSimpleAdView at a time, like
 * NativeNormalApi does for the normal native ad. Failures are reported through
 * Callback.onApiError and are not thrown.
 */
abstract class NativeSimpleApi(
    val nativeSimpleAdOptions: NativeSimpleAdOptions,
    val callback: Callback
) {

    /**
     * Held weakly so that a view the app discards can still be collected; trackedAdView then reads
     * null.
     */
    private var trackedAdViewRef: WeakReference<GfpNativeSimpleAdView>? = null
    internal val trackedAdView: GfpNativeSimpleAdView? get() = trackedAdViewRef?.get()

    /**
     * Grows with every registration, duplicates included, until untrackView clears it.
     */
    private val friendlyObstructionViewRefs = mutableListOf<WeakReference<View>>()

    abstract val tracker: NativeSimpleAdTracker

    abstract fun getMediaData(): NativeMediaData
    abstract fun getMediaAltText(): String?
    abstract fun getImage(): AdImageData?
    abstract fun isAdInvalidated(): Boolean

    interface Callback {
        fun onPrepared(nativeSimpleApi: NativeSimpleApi)
        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }

    fun registerFriendlyObstructionView(view: View) {
        friendlyObstructionViewRefs.add(WeakReference(view))
    }

    fun trackView(adView: GfpNativeSimpleAdView) {
        try {
            // A second trackView only logs; the new view replaces the old one, which is not
            // untracked first.
            if (trackedAdView != null) {
                Logger.w(LOG_TAG, "A 'GfpNativeSimpleAdView' already exists that has been tracked.")
            }
            trackedAdViewRef = WeakReference(adView)
            callback.onStartTrackingView()
            // Views already collected are skipped, and toSet removes a view that was registered
            // twice.
            tracker.trackView(adView, friendlyObstructionViewRefs.mapNotNull { it.get() }.toSet())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            // By this point the new view may already be stored and onStartTrackingView called, but
            // onTrackViewSuccess is not.
            callback.onApiError(
                GfpError(
                    AdErrorCode.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeSimpleAdView) {
        try {
            // A mismatch only warns; the stored reference is cleared and the given view is
            // untracked anyway.
            if (trackedAdView != adView) {
                Logger.w(LOG_TAG, "Attempt to 'untrackView' with a different View than previously tracked.")
            }
            trackedAdViewRef = null
            tracker.untrackView(adView)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    AdErrorCode.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.message
                )
            )
        }
        // Runs whether or not untracking failed, so obstruction views must be registered again
        // before the next trackView.
        friendlyObstructionViewRefs.clear()
    }

    companion object {
        const val LOG_TAG = "NativeSimpleApi"
    }
}
