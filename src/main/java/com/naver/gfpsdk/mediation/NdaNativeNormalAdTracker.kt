/*
 * Attaches a native normal ad to a native ad view whose inner view is a FrameLayout. Tracking
 * renders the ad into the view with the click handler, the clickable views and the native options.
 * Untracking just asks the ad to stop tracking.
 */
package com.naver.gfpsdk.mediation

import ad.config.NativeAdOptions
import app.concurrent.ClickHandler
import android.view.View
import android.widget.FrameLayout
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAdRenderingOptions

internal class NdaNativeNormalAdTracker(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val clickHandler: ClickHandler,
) : NativeNormalAdTracker<FrameLayout>(nativeAdOptions) {

    override val innerAdViewClass: Class<FrameLayout>
        get() = FrameLayout::class.java

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    ) {
        val context = adView.context
        // The render uses the outer ad view's context and passes that outer view, along with this
        // tracker's click handler and options, in the rendering options.
        nativeNormalAd.renderWithOptions(
            context,
            NativeNormalAdRenderingOptions(
                clickHandler,
                clickableViews,
                adView,
                nativeAdOptions
            )
        )
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        nativeNormalAd.untrackView()
    }
}
