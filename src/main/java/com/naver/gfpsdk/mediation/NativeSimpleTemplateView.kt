package com.naver.gfpsdk.mediation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.gfpsdk.GfpNativeAdView

/**
 * Template that keeps its base proportions and fits inside the space its parent gives.
 */
abstract class NativeSimpleTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeTemplateView(context, attrs, defStyleAttr) {
    init {
        // FIT shrinks whichever side is too long, so the template never measures larger than the
        // parent's first pass.
        resizeMode = ResizeMode.FIT
    }

    /**
     * For example, a 320 x 100 dp base gives 3.2.
     */
    override val aspectRatio: Float
        get() = baseWidthInDp / baseHeightInDp

    /**
     * Binds the nativeAssetProvider data to the views, and provides clickable views mapping
     *
     * @param nativeAdView The GfpNativeAdView mapped within the template
     * @param nativeAssetProvider Asset provider that provides data for the view
     * @param isDarkMode Flag for dark mode. If true, use a UI optimized for dark mode
     *
     * @return Map of key values set to identify clickable views and actual views
     */
    abstract fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean
    ): Map<String, View>
}
