/*
 * Hosts a native ad's media view, an optional styled background, a badge container and an
 * additional container, and keeps them in a fixed stacking order. A background built by
 * initializeBackgroundContainer sits at child index 0, while the addView and bringChildToFront
 * overrides keep the badge and additional containers on top. onMeasure sizes every part from the
 * media view's measurement, and onLayout centers each visible child. setNativeSimpleAd moves an
 * API's view tracking from any view it tracked before to this one. The updateBackground methods
 * change something only after initializeBackgroundContainer has built the background.
 */
package com.naver.gfpsdk

import ad.core.ViewMetrics
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.naver.gfpsdk.internal.StyleRecord
import com.naver.gfpsdk.mediation.NativeSimpleApi
import logging.Logger
import ad.config.AdChoicesView
import ad.config.NativeSimpleAdBase
import app.concurrent.Preconditions
import util.measureExactly

class GfpNativeSimpleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    companion object {
        private const val LOG_TAG = "GfpNativeSimpleAdView"
    }

    /**
     * The media view's measured size drives the size of the whole view in onMeasure.
     */
    val mediaView = GfpMediaView(context).apply {
        layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    /**
     * Null until initializeBackgroundContainer builds it; once set, it is re-added at child index
     * 0 and holds the background view as its own first child.
     */
    internal var backgroundContainer: BackgroundContainer? = null

    /**
     * initializeBackgroundContainer and updateBackgroundMargins both change this same object and
     * assign it back to the background view.
     */
    internal var backgroundLayoutParams: LayoutParams? = null

    val additionalContainer = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    val badgeContainer = FrameLayout(context)

    internal var api: NativeSimpleApi? = null

    init {
        addView(mediaView)
        addView(badgeContainer)
        addView(additionalContainer)
    }

    class BackgroundContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        /**
         * In pixels; a value of 0, or one not below the measured width, means no cap in onMeasure.
         */
        internal var maxWidth: Int = 0
    }

    fun initializeBackgroundContainer(style: StyleRecord?) {
        // An existing container is restyled even when style is null, and its margins then become
        // 0.
        if (backgroundContainer == null && style == null) return
        backgroundLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(
                dpToPixels(this@GfpNativeSimpleAdView, (style?.leftMargin ?: 0).toFloat()),
                dpToPixels(this@GfpNativeSimpleAdView, (style?.topMargin ?: 0).toFloat()),
                dpToPixels(this@GfpNativeSimpleAdView, (style?.rightMargin ?: 0).toFloat()),
                dpToPixels(this@GfpNativeSimpleAdView, (style?.bottomMargin ?: 0).toFloat())
            )
        }

        // Reuses the existing background view, so only its layout params and style are refreshed.
        var hasOnceBuilt = false
        backgroundContainer?.getChildAt(0)?.let {
            it.layoutParams = backgroundLayoutParams
            (it as? ShadowedBackgroundView)?.applyStyle(style)
            hasOnceBuilt = true
        }

        // First build only: maxWidth is set here and later calls leave it unchanged.
        if (!hasOnceBuilt) {
            BackgroundContainer(context).also {
                it.maxWidth = dpToPixels(it, (style?.maxWidth ?: 0).toFloat())
                it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
                backgroundContainer = it
            }

            ShadowedBackgroundView(context).apply {
                applyStyle(style)
                layoutParams = backgroundLayoutParams
            }.let {
                backgroundContainer?.addView(it, 0)
            }
        }

        // Removing and re-adding at index 0 keeps the background behind the media view; the
        // addView override then raises the badge and additional containers again.
        backgroundContainer?.let {
            removeView(it)
            addView(it, 0)
            it.clipChildren = false
        }

        // Turning off clipping here and on the parent lets the background draw past this view's
        // bounds.
        clipChildren = false
        val parentView = parent
        if (parentView is ViewGroup) {
            parentView.clipChildren = false
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            if (child.visibility != View.GONE) {
                // Centers each child and ignores gravity and margins; a 300 px wide view with a
                // 200 px child gives childLeft 50.
                val childLeft = (right - left - child.measuredWidth) / 2
                val childTop = (bottom - top - child.measuredHeight) / 2
                child.layout(childLeft, childTop, child.measuredWidth + childLeft, child.measuredHeight + childTop)
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(mediaView, widthMeasureSpec, heightMeasureSpec)
        val (mediaWidth, mediaHeight) = mediaView.let { it.measuredWidth to it.measuredHeight }
        // The width is at least suggestedMinimumWidth, while the height follows only the media
        // view.
        val width = resolveSize(suggestedMinimumWidth.coerceAtLeast(mediaWidth), widthMeasureSpec)
        val height = resolveSize(mediaHeight, heightMeasureSpec)

        for (index in 0 until additionalContainer.childCount) {
            val view = additionalContainer.getChildAt(index)
            if (view is AdChoicesView) {
                // AdChoices fills the whole view when placed in the ad view's corner, otherwise it
                // matches the media size.
                val (viewWidth, viewHeight) = if (view.isPlaceInAdViewCorner) {
                    width to height
                } else {
                    mediaWidth to mediaHeight
                }

                view.adChoicesContainer.layoutParams =
                    (view.adChoicesContainer.layoutParams as LayoutParams).apply {
                        this.width = viewWidth
                        this.height = viewHeight
                        gravity = Gravity.CENTER
                    }
            }
        }

        additionalContainer.measureExactly(width, height)

        val backgroundWidth = backgroundContainer?.let { bgContainer ->
            val maxWidth = bgContainer.maxWidth
            // With width 360, a maxWidth of 280 gives 280, while a maxWidth of 0 or 400 gives 360.
            if (maxWidth in 1..<width) bgContainer.maxWidth else width
        } ?: width

        // The badge matches the background's size when a background exists; otherwise it matches
        // the media view.
        backgroundContainer?.let { bgContainer ->
            bgContainer.measureExactly(backgroundWidth, height)
            badgeContainer.measureExactly(backgroundWidth, height)
        } ?: badgeContainer.measureExactly(mediaWidth, mediaHeight)

        setMeasuredDimension(width, height)
    }

    fun setNativeSimpleAd(nativeSimpleAd: NativeSimpleAdBase) {
        val newApi = Preconditions.checkNotNull(nativeSimpleAd.api, "NativeSimpleApi is null.")

        // If the API already tracks this view, nothing changes; if it tracks another view, that
        // view is untracked and its api cleared.
        newApi.trackedAdView?.let { tracked ->
            if (tracked == this) {
                Logger.i(LOG_TAG, "Same 'GfpNativeSimpleAdView' and 'NativeSimpleApi', so no need to track it back.")
                return
            }

            Logger.i(LOG_TAG, "There is a 'GfpNativeSimpleAdView' that was previously tracked by the given 'GfpNativeSimpleAd'.")
            tracked.api?.untrackView(tracked)
            tracked.api = null
        }

        // Untracks this view from its previous API before switching to the new one.
        api?.untrackView(this)
        api = newApi

        // A null alt text leaves the previous content description in place.
        val mediaAltText = newApi.getMediaAltText()
        if (mediaAltText != null) {
            mediaView.contentDescription = mediaAltText
        }

        newApi.trackView(this)
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Re-adds the built-in children with the background first, so it returns to index 0.
        backgroundContainer?.let(::addView)
        addView(mediaView)
        addView(badgeContainer)
        addView(additionalContainer)
    }

    // Keeps the badge and additional containers above any other child.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        super.bringChildToFront(badgeContainer)
        super.bringChildToFront(additionalContainer)
    }

    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        // Raising the badge or additional container itself skips the re-raise, which keeps their
        // order.
        if ((badgeContainer != child) && (additionalContainer != child)) {
            super.bringChildToFront(badgeContainer)
            super.bringChildToFront(additionalContainer)
        }
    }

    // The built-in containers are never removed.
    override fun removeView(view: View) {
        if ((additionalContainer != view) && (mediaView != view) && (badgeContainer != view)) {
            super.removeView(view)
        }
    }

    // Negative values leave the current margin unchanged.
    fun updateBackgroundMargins(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        shadowBasis: Int?
    ) {
        // Does nothing before the background is initialized, and the method then returns at the
        // next step.
        backgroundLayoutParams?.apply {
            if (left >= 0) leftMargin = left
            if (top >= 0) topMargin = top
            if (right >= 0) rightMargin = right
            if (bottom >= 0) bottomMargin = bottom
        }

        val view = backgroundContainer?.children?.firstOrNull() ?: return
        view.layoutParams = backgroundLayoutParams
        if (view is ShadowedBackgroundView) {
            // A null shadowBasis is passed as 0.
            view.setMarginFlags(shadowBasis ?: 0)
        }
    }

    fun updateBackgroundAlpha(alpha: Float) {
        backgroundContainer?.apply {
            // This return exits the whole method, not just the block.
            if (childCount <= 0) return

            getChildAt(0).apply {
                this.alpha = alpha
                invalidate()
            }
        }
    }

    fun updateBackgroundShadowRadius(shadowRadius: Float) {
        backgroundContainer?.let {
            it.children.filterIsInstance<ShadowedBackgroundView>().firstOrNull()
        }?.let {
            // The shadow radius value is stored as the background view's corner radius.
            it.cornerRadius = (shadowRadius)
        }
    }
}
