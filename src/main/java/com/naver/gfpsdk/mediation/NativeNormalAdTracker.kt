/*
 * Wraps a native ad view's assets container in an inner view whose class the subclass chooses,
 * then hands tracking and untracking to subclass hooks. trackView checks the context, the
 * clickable views and the media view. It then builds or reuses the inner view and only then calls
 * internalTrackView. untrackView empties the child containers before calling internalUntrackView.
 * The inner view is recognised by the KEY_INNER_AD_VIEW tag, and that tag is what lets later calls
 * find, reuse or remove it.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.gfpsdk.GfpNativeAdView
import ad.config.NativeAdOptions
import java.lang.reflect.InvocationTargetException
import app.concurrent.Preconditions
import app.playlist.ViewUtils

abstract class NativeNormalAdTracker<T : ViewGroup>(
    val nativeAdOptions: NativeAdOptions
) {
    abstract val innerAdViewClass: Class<T>

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun trackView(
        adView: GfpNativeAdView,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        Preconditions.checkNotNull(adView.context, "Context is null.")
        Preconditions.checkMapNotEmpty(clickableViews, "Clickable views")
        val assetsContainer = Preconditions.checkNotNull(
            adView.assetsContainer,
            "AssetsContainer is null."
        )

        // When the options say there is no media view, an attached media view is rejected through
        // checkState instead of being ignored.
        if (!nativeAdOptions.hasMediaView()) {
            Preconditions.checkState(
                adView.mediaView == null,
                "MediaView is not needed because hasMediaView is set to false."
            )
        }

        var innerAdView = adView.findInnerAdView(KEY_INNER_AD_VIEW)
        // An inner view that is found and already has innerAdViewClass is kept as is; every other
        // case re-adopts or rebuilds one.
        if (innerAdView?.javaClass != innerAdViewClass) {
            // Reuse the assets container's parent if it is already a tagged inner ad view
            innerAdView = assetsContainer.parent as? ViewGroup
            // A tagged inner ad view of another class is detached from the ad view and not reused.
            if (innerAdView?.tag == KEY_INNER_AD_VIEW && innerAdView.javaClass != innerAdViewClass) {
                ViewUtils.removeFromParent(innerAdView)
                innerAdView = null
            }
            // This tag check also covers a null parent. The container is detached and wrapped in a
            // new inner view built through its Context constructor, and that reflective call is
            // the source of the declared exceptions.
            if (innerAdView?.tag != KEY_INNER_AD_VIEW) {
                ViewUtils.removeFromParent(assetsContainer)
                innerAdView = innerAdViewClass.getDeclaredConstructor(Context::class.java)
                    .newInstance(adView.context)
                innerAdView.tag = KEY_INNER_AD_VIEW
                innerAdView.addView(assetsContainer)
            }
            adView.addView(innerAdView)
        }
        internalTrackView(adView, innerAdView as T, clickableViews, friendlyObstructionViews)
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        val innerAdView = adView.findInnerAdView(KEY_INNER_AD_VIEW)
        // Only with removeInnerAdView is the wrapper emptied and detached; otherwise it stays on
        // the ad view for a later trackView to find.
        if (removeInnerAdView && innerAdView != null) {
            innerAdView.removeAllViews()
            adView.removeView(innerAdView)
        }
        adView.additionalContainer.removeAllViews()
        adView.adChoicesView?.removeAllViews()
        adView.mediaView?.removeAllViews()

        internalUntrackView(adView)
    }

    abstract fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: T,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    )

    abstract fun internalUntrackView(adView: GfpNativeAdView)

    companion object {
        // Tag value that marks a view as the inner ad view; lookup, reuse and removal all depend
        // on it.
        const val KEY_INNER_AD_VIEW = "gfp__ad__inner_ad_view"
    }
}
