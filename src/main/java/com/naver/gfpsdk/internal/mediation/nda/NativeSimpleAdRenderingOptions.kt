/*
 * Bundles the click handler and clickable views that RenderingOptions requires with the simple ad
 * view and its options.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.NativeSimpleAdOptions
import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdView
import app.concurrent.ClickHandler

data class NativeSimpleAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeSimpleAdView,
    val nativeSimpleAdOptions: NativeSimpleAdOptions
) : RenderingOptions
