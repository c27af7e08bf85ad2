/*
 * Base for a mediated native ad that supplies assets and drives view tracking through a
 * NativeNormalAdTracker. Text assets become BadgeStyle values by wrapping non-null strings in
 * DefaultLabelOption, while extras, notice and ad style default to null. trackView remembers the
 * ad view weakly, notifies the callback, and passes the clickable views and the still-live
 * friendly obstruction views to the tracker. It reports any exception as a native rendering
 * GfpError. untrackView forgets the view, undoes tracking and then clears the registered
 * obstruction views, so they must be registered again before the next trackView.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.DefaultLabelOption
import ad.config.AdChoicesData
import ad.config.AdErrorCode
import ad.config.AdImageData
import ad.config.BackgroundColorProvider
import ad.config.BadgeStyle
import ad.config.MuteReason
import ad.config.NativeAdOptions
import ad.config.NativeMediaData
import ad.core.AdNetwork
import java.lang.ref.WeakReference
import logging.Logger

abstract class NativeNormalApi(
    val nativeAdOptions: NativeAdOptions,
    val callback: Callback
) : NativeAssetProvider {

    /**
     * Held weakly so the tracking state does not keep the ad view alive; trackedAdView reads null
     * once the view is collected or after untrackView.
     */
    private var trackedAdViewRef: WeakReference<GfpNativeAdView>? = null
    internal val trackedAdView: GfpNativeAdView? get() = trackedAdViewRef?.get()

    /**
     * Obstruction views are also held weakly; any that have been collected are skipped when the
     * views are gathered for tracking.
     */
    private val friendlyObstructionViewRefs = mutableListOf<WeakReference<View>>()

    open val adChoicesData: AdChoicesData?
        get() = null

    val innerAdViewClass: Class<out View>
        get() = tracker.innerAdViewClass

    abstract val renderType: AdNetwork
    abstract val tracker: NativeNormalAdTracker<out ViewGroup>

    abstract fun getMediaData(): NativeMediaData
    abstract fun getMediaAltText(): String?
    abstract fun isAdInvalidated(): Boolean
    abstract fun getIconAltText(): String?

    interface Callback {
        fun onPrepared(nativeApi: NativeNormalApi)
        fun onStartTrackingView()
        fun onTrackViewSuccess(adView: View)
        fun onUntrackView()
        fun onApiError(error: GfpError)
    }

    /**
     * Null text stays null, so a missing asset yields no label option at all.
     */
    private fun String?.toTextOption(): BadgeStyle? {
        return this?.let { DefaultLabelOption(it) }
    }

    override fun getExtraImage(key: String): AdImageData? {
        return null
    }

    override fun getExtraTextWithOption(key: String): BadgeStyle? {
        return null
    }

    override fun getAdvertiserNameWithOption(): BadgeStyle? {
        return advertiserName.toTextOption()
    }

    override fun getBodyWithOption(): BadgeStyle? {
        return body.toTextOption()
    }

    override fun getCallToActionWithOption(): BadgeStyle? {
        return callToAction.toTextOption()
    }

    override fun getNoticeWithOption(): BadgeStyle? {
        return null
    }

    override fun getSocialContextWithOption(): BadgeStyle? {
        return socialContext.toTextOption()
    }

    override fun getTitleWithOption(): BadgeStyle? {
        return title.toTextOption()
    }

    override fun getAdStyleOption(): BackgroundColorProvider? {
        return null
    }

    override fun getExtraText(key: String): String? {
        return null
    }

    override fun getNotice(): String? {
        return null
    }

    open fun muteAd(feedback: MuteReason) {}
    open fun isCustomAdChoicesEnabled(): Boolean = false

    fun registerFriendlyObstructionView(view: View) {
        friendlyObstructionViewRefs.add(WeakReference(view))
    }

    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // A second trackView only logs a warning; the new view replaces the old reference
            // without untracking the old one.
            if (trackedAdView != null) {
                Logger.w(LOG_TAG, "A 'GfpNativeAdView' already exists that has been tracked.")
            }
            trackedAdViewRef = WeakReference(adView)
            // onStartTrackingView fires before the tracker runs, so a failure after it is followed
            // by onApiError instead of onTrackViewSuccess.
            callback.onStartTrackingView()
            tracker.trackView(adView, clickableViews, collectFriendlyObstructionViews())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    AdErrorCode.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
        }
    }

    /**
     * Builds a new set on each call, so a view registered twice appears once in the set.
     */
    private fun collectFriendlyObstructionViews(): MutableSet<View> {
        val friendlyObstructionViews = mutableSetOf<View>()
        friendlyObstructionViewRefs.forEach {
            it.get()?.let { friendlyObstructionView ->
                friendlyObstructionViews.add(friendlyObstructionView)
            }
        }
        return friendlyObstructionViews
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        try {
            // A mismatch only logs a warning; untracking still proceeds with the view passed in.
            if (trackedAdView != adView) {
                Logger.w(
                    LOG_TAG,
                    "Attempt to 'untrackView' with a different View than previously tracked."
                )
            }
            trackedAdViewRef = null
            tracker.untrackView(adView, removeInnerAdView)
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
        // Placed outside the try, so the obstruction list is cleared even when untracking throws.
        friendlyObstructionViewRefs.clear()
    }

    companion object {
        const val LOG_TAG = "NativeNormalApi"
    }
}
