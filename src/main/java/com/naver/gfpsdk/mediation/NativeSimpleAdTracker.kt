/*
 * Defines track and untrack hooks for a simple native ad view and keeps its options for subclasses
 * that implement tracking with friendly obstruction views.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdView
import ad.config.NativeSimpleAdOptions

abstract class NativeSimpleAdTracker(
    val nativeSimpleAdOptions: NativeSimpleAdOptions
) {
    abstract fun trackView(
        adView: GfpNativeSimpleAdView,
        friendlyObstructionViews: Set<View>
    )

    abstract fun untrackView(adView: GfpNativeSimpleAdView)
}
