/*
 * Bundles what rendering a normal native ad needs: a click handler, clickable views keyed by
 * string, the native ad view and its options. renderAdChoicesSingleIcon defaults to true.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.NativeAdOptions
import android.view.View
import app.concurrent.ClickHandler
import com.naver.gfpsdk.GfpNativeAdView

data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeAdView,
    val nativeAdOptions: NativeAdOptions,
    val renderAdChoicesSingleIcon: Boolean = true
) : RenderingOptions
