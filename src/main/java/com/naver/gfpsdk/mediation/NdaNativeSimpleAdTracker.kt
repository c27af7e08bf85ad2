/*
 * Connects a resolved NativeSimpleAd to a GfpNativeSimpleAdView. trackView picks one clickable
 * view, packs it with the click handler, the ad view and the options into rendering options, and
 * asks the ad to render with them. untrackView clears the view's containers and stops the ad's
 * tracking.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import ad.config.NativeSimpleAdOptions
import app.concurrent.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAd
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAdRenderingOptions

internal class NdaNativeSimpleAdTracker(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    val nativeSimpleAd: NativeSimpleAd,
    val clickHandler: ClickHandler
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {
    override fun trackView(
        adView: GfpNativeSimpleAdView, friendlyObstructionViews: Set<View>
    ) {
        (
            if (nativeSimpleAdOptions.isPlaceAdChoicesInAdViewCorner) adView
            else adView.mediaView
        ).let {
            // Only one clickable view is registered, under "main_image", the same key
            // NdaNativeSimpleApi.getImage reads.
            val clickableViews = mapOf(Pair("main_image", it))
            val renderingOptions = NativeSimpleAdRenderingOptions(
                clickHandler,
                clickableViews,
                adView,
                nativeSimpleAdOptions
            )

            nativeSimpleAd.renderWithOptions(
                adView.context,
                renderingOptions
            )
        }
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // Child views of both containers are removed before tracking stops, so a later trackView
        // call starts from empty containers.
        adView.additionalContainer.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.stopTracking()
    }
}
