/*
 * Connects a loaded NativeSimpleAd to a GfpNativeSimpleAdView. trackView hands the ad the view's
 * context, the click handler, the options and a map that marks the media view as the clickable
 * "main_image" area. untrackView empties the view's containers and then tells the ad to stop
 * tracking.
 */
package com.naver.gfpsdk.provider

import app.concurrent.ClickHandler

import com.naver.gfpsdk.GfpNativeSimpleAdView

import core.NativeSimpleAdOptions

import kotlin.collections.hashMapOf

import nda.NativeSimpleAd
import nda.TrackingParams

import com.naver.gfpsdk.mediation.NativeSimpleAdTracker

internal class NdaNativeSimpleAdTracker(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    val nativeSimpleAd: NativeSimpleAd,
    val clickHandler: ClickHandler,
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {

    override fun trackView(adView: GfpNativeSimpleAdView) {
        nativeSimpleAd.trackView(
            adView.context,
            TrackingParams(
                clickHandler = clickHandler,
                clickableViews = hashMapOf(
                    "main_image" to adView.mediaView,
                ),
                adView = adView,
                adOptions = nativeSimpleAdOptions,
            ),
        )
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        adView.additionalContainer.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.untrackView()
    }
}
