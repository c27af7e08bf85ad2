/*
 * When a native ad view is tracked, the view's assets container is moved into a new tagged
 * FrameLayout added to the ad view. The native normal ad is then rendered with the click handler,
 * clickable views, ad view and options. Untracking runs the base step first and then untracks the
 * ad.
 */
package com.naver.gfpsdk.provider

import common.ClickHandler

import android.view.View
import android.widget.FrameLayout

import ad.config.NativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView

import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd
import core.NativeNormalRenderOptions

import adapter.NativeAdTracker

internal class NdaNativeNormalAdTracker(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val clickHandler: ClickHandler,
) : NativeAdTracker(nativeAdOptions) {

    override fun trackView(adView: GfpNativeAdView, clickableViews: MutableMap<String, View>) {
        super.trackView(adView, clickableViews)

        adView.context.run {

            val nativeAdInnerView = FrameLayout(this).apply {
                tag = "gfp__ad__inner_ad_view"
            }
            // The container is removed from adView before being added to the inner layout, because
            // an Android View can have only one parent and addView throws otherwise.
            val assetsContainer = adView.assetsContainer
            adView.removeView(assetsContainer)
            nativeAdInnerView.addView(assetsContainer)
            adView.addView(nativeAdInnerView)
            nativeNormalAd.render(
                adView.context,
                NativeNormalRenderOptions(
                    clickHandler, clickableViews, adView, nativeAdOptions
                )
            )
        }
    }

    override fun untrackView(adView: GfpNativeAdView) {
        super.untrackView(adView)
        nativeNormalAd.untrack()
    }
}
