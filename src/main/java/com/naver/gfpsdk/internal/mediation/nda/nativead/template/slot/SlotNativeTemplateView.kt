/*
 * Abstract base for slot native ad template views. bindAndRenderView resolves a NativeNormalAd
 * from the slot, registers the renderer callback as both its event and error listener, and renders
 * it with the clickable views gathered by bindAndGetClickableViews from the subclass. Binding
 * stores the slot and an optional forced base height. The aspect-ratio getters and onMeasure read
 * those values, so before any bind they report defaults: ratio -1, base size 0 and the parent's
 * standard measurement. Subclasses build the clickable views and may return accessibility text,
 * which turns the ad view into one announced element.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.concurrent.ClickHandler
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.NativeNormalAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.NativeTemplateSlot
import com.naver.gfpsdk.internal.mediation.nda.NdaAdUtils
import com.naver.gfpsdk.internal.mediation.nda.NdaRenderer
import com.naver.gfpsdk.mediation.NativeTemplateView
import com.naver.gfpsdk.mediation.nda.R
import ad.config.NativeAdOptions
import ad.config.isDarkMode
import logging.Logger

abstract class SlotNativeTemplateView<TAspectRatioCase : SlotNativeTemplateView.AspectRatioCase> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeTemplateView(context, attrs, defStyleAttr) {
    /**
     * Replaced on every bind; drives aspectRatioCase and onMeasure.
     */
    private var resolvedAdForTemplate: NativeTemplateSlot? = null
    /**
     * Overrides the case's base height when non-null; a bind that omits it resets this to null.
     */
    private var forceBaseHeight: Float? = null

    /**
     * The type parameter is erased, so the safe cast only checks against AspectRatioCase; the
     * result is null before any bind or when the slot is not such a case.
     */
    val aspectRatioCase
        get() = resolvedAdForTemplate?.slot as? TAspectRatioCase

    override fun getAspectRatio(): Float {
        // -1 means no ratio is known yet.
        return aspectRatioCase?.aspectRatio ?: -1.0f
    }

    override fun getBaseHeightInDp(): Float {
        // A forced height wins over the case's own; e.g. with forceBaseHeight 120 the result is
        // 120 whatever the case says, and with neither it is 0.
        return forceBaseHeight ?: aspectRatioCase?.baseHeightInDp ?: return 0.0f
    }

    override fun getBaseWidthInDp(): Float {
        return aspectRatioCase?.baseWidthInDp ?: 0.0f
    }

    abstract fun createClickableViews(
        nativeAdView: GfpNativeAdView, resolvedAdForTemplate: NativeTemplateSlot, isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View>

    open fun getAccessibilityText(): CharSequence? {
        return null
    }

    /**
     * When the slot has a size, it is used as-is and truncated to Int, ignoring the incoming
     * measure specs; e.g. 360.7 x 200.2 measures as 360 x 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int
        val height: Int
        val size = resolvedAdForTemplate?.size
        if (size != null) {
            width = size.width.toInt()
            height = size.height.toInt()
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // A zero or negative dimension, like a missing size, falls back to the standard
        // measurement.
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureAllChildrenWithRatio(width, height)
        setMeasuredDimension(width, height)
    }

    /**
     * INVISIBLE and GONE both yield null, so hidden text stays out of accessibility text.
     */
    fun TextView.getVisibleText(): CharSequence? {
        if (visibility == View.VISIBLE) {
            return text
        }
        return null
    }

    fun ImageResource.getDescription(): String {
        // A null or blank description falls back to the generic image-ad string resource.
        return description?.takeUnless { it.isBlank() }
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)
    }

    fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView, resolvedAdForTemplate: NativeTemplateSlot, nativeAdOptions: NativeAdOptions,
        forceBaseHeight: Float? = null
    ): Map<String, View> {
        // Stored before createClickableViews runs, so aspectRatioCase already reflects the new
        // slot while the subclass builds its views.
        this.resolvedAdForTemplate = resolvedAdForTemplate
        this.forceBaseHeight = forceBaseHeight

        val resolvedTheme = NdaAdUtils.getNativeTheme(nativeAdOptions).resolvedTheme
        // The muted flag from the options is what the subclass receives as
        // isMediaOverlayDimEnabled.
        val clickableViews = createClickableViews(
            nativeAdView,
            resolvedAdForTemplate,
            resolvedTheme.isDarkMode(nativeAdView.context),
            nativeAdOptions.isMuted
        )
        val accessibilityText = getAccessibilityText()
        if (!accessibilityText.isNullOrBlank()) {
            // The ad view is announced as a whole through its content description.
            for (i in 0 until nativeAdView.childCount) {
                // Every direct child and its descendants are hidden from accessibility, so only
                // the parent's description is read.
                nativeAdView.getChildAt(i).importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            nativeAdView.contentDescription = accessibilityText
            // Makes the ad view itself a focus target for accessibility services.
            nativeAdView.isFocusable = true
        }
        return clickableViews
    }

    fun bindAndRenderView(
        inflateView: GfpNativeAdView, nativeAdOptions: NativeAdOptions, callback: NdaRenderer.RendererCallback,
        resolvedAdForTemplate: NativeTemplateSlot, clickHandler: ClickHandler
    ): GfpNativeAdView {
        // Any exception from resolving, binding or rendering is logged as a warning and swallowed;
        // the inflated view is returned either way, possibly unbound.
        kotlin.runCatching {
            val nativeAd = NativeNormalAd.factory.resolveTemplateAd(resolvedAdForTemplate, nativeAdOptions)
            nativeAd.setAdEventListener(callback)
            nativeAd.setAdErrorListener(callback)
            val mapAdViews =
                bindAndGetClickableViews(inflateView, resolvedAdForTemplate, nativeAdOptions)

            val renderingOptions = NativeNormalAdRenderingOptions(
                clickHandler = clickHandler,
                clickableViews = mapAdViews,
                adView = inflateView,
                options = nativeAdOptions
            )
            nativeAd.renderWithOptions(inflateView.context, renderingOptions)
        }.onFailure { throwable ->
            Logger.w(TAG, "Error on bindAndRenderingView(${throwable.message})")
        }
        return inflateView
    }

    /**
     * Describes a slot's shape: a ratio and base dimensions in dp, plus pixel sizes computed
     * against a context.
     */
    interface AspectRatioCase {
        val aspectRatio: Float
        val baseHeightInDp: Float
        val baseWidthInDp: Float

        fun getViewWidthPx(context: Context): Int
        fun getViewHeightPx(context: Context): Int
    }

    companion object {
        private const val TAG = "SlotNativeTemplateView"
    }
}
