package com.naver.gfpsdk

import ad.config.NativeAdBase
import ad.core.ViewMetrics
import logging.Logger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import app.concurrent.Preconditions
import com.naver.gfpsdk.mediation.NativeNormalApi
import kotlin.jvm.JvmOverloads

class GfpNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {
    companion object {
        private const val LOG_TAG = "GfpNativeAdView"
    }

    /** The view that displays the advertiser name. */
    var advertiserView: View? = null

    /** The view that displays the title text. */
    var titleView: View? = null

    /** The view that displays the body text. */
    var bodyView: View? = null

    /** The view that serves as the call to action. */
    var callToActionView: View? = null

    /** The view that displays the icon. */
    var iconView: ImageView? = null

    /** The view that displays the media content. */
    var mediaView: GfpMediaView? = null

    /** The view that displays the social context text. */
    var socialContextView: View? = null

    /** The *AdChoices* view. */
    var adChoicesView: GfpAdChoicesView? = null

    /** The assets container view. */
    var assetsContainer: ViewGroup? = null

    /** The view that displays the ad notice. */
    var noticeView: View? = null

    /** A map of the additional assets that are included in this view, other than the default ones */
    private val extraTextViews: MutableMap<String, View> = mutableMapOf()

    private val extraImageViews: MutableMap<String, ImageView> = mutableMapOf()

    /** A container view for additional views, kept on top of the other children */
    val additionalContainer: FrameLayout

    /**
     * The api this view currently tracks; null before the first setNativeAd or after another view
     * takes over the ad.
     */
    internal var api: NativeNormalApi? = null

    init {
        additionalContainer = FrameLayout(context).apply {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams = lp
        }
        // Goes through the addView override, which brings the container to the front.
        addView(additionalContainer)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Every added child goes below the container, keeping additionalContainer the topmost
        // child.
        super.bringChildToFront(additionalContainer)
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        if (additionalContainer != child) {
            super.bringChildToFront(additionalContainer)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Re-adds the container after clearing, so it stays a child of this view.
        addView(additionalContainer)
    }

    override fun removeView(view: View?) {
        // The container is never removed through removeView; other views are removed as usual.
        if (additionalContainer != view) {
            super.removeView(view)
        }
    }

    fun findInnerAdView(key: String): ViewGroup? {
        for (view in children) {
            // Returns the first direct child that is a ViewGroup tagged with the key, or null when
            // none matches.
            if (view is ViewGroup && view.tag == key) {
                return view
            }
        }
        return null
    }

    fun getExtraTextView(key: String): View? {
        return extraTextViews[key]
    }

    fun setExtraTextView(key: String, view: View) {
        extraTextViews[key] = view
    }

    fun getExtraImageView(key: String): ImageView? {
        return extraImageViews[key]
    }

    fun setExtraImageView(key: String, view: ImageView) {
        extraImageViews[key] = view
    }

    /**
     * Set the native ad this view is displaying. This must be called to register the view for
     * tracking.
     */
    fun setNativeAd(nativeAd: NativeAdBase) {
        // Both checks run before any untracking, so a missing container or AdChoices view fails
        // without disturbing a currently tracked ad.
        Preconditions.checkNotNull(assetsContainer, "Assets container(ViewGroup) has not been assigned yet.")
        Preconditions.checkNotNull(adChoicesView, "AdChoicesView has not been assigned yet.")

        val newApi = Preconditions.checkNotNull(nativeAd.api, "NativeNormalApi object is required.")

        // If this GfpNativeAdView is already the tracked view of this ad,
        // then there is no need to track it back.
        val trackedView = newApi.trackedAdView
        // Re-tracking the same view for the same ad is skipped, so its assets are not untracked
        // and gathered again.
        if (trackedView == this) {
            Logger.i(LOG_TAG, "Same 'GfpNativeAdView' and 'NativeNormalApi', so no need to track it back.")
            return
        }

        // If there is a 'GfpNativeAdView' that was previously tracked by the given `GfpNativeAd',
        // we must untrack it before tracking this view.
        if (trackedView != null) {
            Logger.i(LOG_TAG, "There is a 'GfpNativeAdView' that was previously tracked by the given 'GfpNativeAd'.")
            val previousApi = trackedView.api
            if (previousApi != null) {
                // Inner ad views are cleared on a failed untrack only when the previous and new
                // inner ad view classes differ, since same-class views can be reused.
                val clearInnerAdViewsOnFailure = previousApi.innerAdViewClass != newApi.innerAdViewClass
                previousApi.untrackView(trackedView, clearInnerAdViewsOnFailure)
            }
            // The previous view drops its api, so a later setNativeAd on it will not untrack this
            // ad a second time.
            trackedView.api = null
        }

        // When tracking a new ad from this view, the previous assets need to be cleared.
        api?.let { api ->
            val clearInnerAdViewsOnFailure = api.innerAdViewClass != newApi.innerAdViewClass
            api.untrackView(this, clearInnerAdViewsOnFailure)

            // Clears the previous ad's icon background so it does not show behind the new icon.
            iconView?.background = null
        }
        api = newApi

        // Gather the assets to be tracked.
        val assets: MutableMap<String, View> = mutableMapOf()
        advertiserView?.let { assets["advertiser"] = it }
        titleView?.let { assets["title"] = it }
        bodyView?.let { assets["body"] = it }
        callToActionView?.let { assets["call_to_action"] = it }
        iconView?.let { assets["icon"] = it }
        // Alt text is only set when present; otherwise the icon keeps its earlier
        // contentDescription.
        newApi.getIconAltText()?.let { iconView?.contentDescription = it }
        socialContextView?.let { assets["social_context"] = it }
        mediaView?.let { assets["main_image"] = it }
        newApi.getMediaAltText()?.let { mediaView?.contentDescription = it }
        noticeView?.let { assets["notice"] = it }
        // Extras are added after the default assets, so an extra with a key such as "title"
        // replaces the default view for that key.
        extraTextViews.forEach {
            assets[it.key] = it.value
        }
        extraImageViews.forEach {
            assets[it.key] = it.value
        }

        newApi.trackView(this, assets)
    }
}
