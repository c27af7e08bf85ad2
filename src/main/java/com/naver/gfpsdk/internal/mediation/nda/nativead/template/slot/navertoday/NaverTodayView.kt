/*
 * Displays a slot ad as a square media area, a CTA row and a description row, all sized by a
 * NaverTodayLayout and centred horizontally. createClickableViews binds the ad's assets and
 * applies the light or dark style. It also starts a visibility observer that fades the plain CTA
 * out once half the view is visible and restores it when the view leaves. Measuring, layout and
 * the CTA buttons all read their pixel sizes from the shared aspectRatioCase.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import ad.core.getMeasuredHeightOrZero
import ad.core.layoutView

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import anim.Easing
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.NativeTemplateSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R
import ad.core.ViewMetrics
import util.measureExactly
import visibility.ViewObserver

internal class NaverTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<NaverTodayLayout>(context, attrs, defStyleAttr), ViewMetrics {

    private val mediaContainer: NasFrameLayout by lazy { findViewById(R.id.media_container) }
    private val media: GfpMediaView by lazy { findViewById(R.id.media) }
    private val desc1Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc1_text) }
    private val desc2Text: TextView by lazy { findViewById(R.id.gfp__ad__naver_today_desc2_text) }
    private val ctaContainer: ViewGroup by lazy { findViewById(R.id.gfp__ad__naver_today_cta_container) }
    private val ctaNotHighlighted: NaverTodayCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_not_highlighted) }
    private val ctaHighlighted: NaverTodayCtaButton by lazy { findViewById(R.id.gfp__ad__naver_today_cta_highlighted) }
    private val descContainer: ViewGroup by lazy { findViewById(R.id.desc_container) }
    private val descQuoteImage: ImageView by lazy { findViewById(R.id.gfp__ad__naver_today_desc_quote) }

    /**
     * Fades the plain CTA's alpha from 1 to 0 over 400 ms.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 400L
        interpolator = Easing.EASE_IN
        addUpdateListener { ctaNotHighlighted.alpha = it.animatedValue as Float }
    }
    /**
     * Holds the current observer so that rebinding can disconnect it before a new one is attached.
     */
    private var viewObserver: ViewObserver? = null

    init {
        inflate(context, R.layout.gfp__ad__naver_today_view, this)
    }

    /**
     * Returns zero until an aspectRatioCase is set, which collapses the measured and laid-out
     * widths.
     */
    private fun layoutWidth(): Int = aspectRatioCase?.contentWidth() ?: ZERO.toInt()

    /**
     * Heights match the layout's own sum: the square media area, then the CTA row at the icon
     * size, then the description row at the CTA height. If one of these changes, the layout's
     * fitting formula has to change with it.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        aspectRatioCase?.run {
            mediaContainer.measureExactly(layoutWidth(), layoutWidth())
            ctaNotHighlighted.applyLayout(this)
            ctaHighlighted.applyLayout(this)
            ctaContainer.measureExactly(layoutWidth(), iconSize())
            descContainer.setPadding(mediaPadding(), ZERO.toInt(), adjustPadding(), ZERO.toInt())
            desc1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize())
            desc2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize())
            descContainer.measureExactly(layoutWidth(), ctaHeight())
        }
    }

    /**
     * The animator is cancelled first so that a pending frame cannot overwrite the restored alpha.
     */
    private fun resetCtaAlpha() {
        fadeAnimator.cancel()
        ctaNotHighlighted.alpha = 1f
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Splits the leftover width evenly so the content column is centred.
        val paddingStart = (r - l - layoutWidth()) / 2
        mediaContainer.layoutView(paddingStart, 0)
        ctaContainer.layoutView(paddingStart, mediaContainer.getMeasuredHeightOrZero())
        // The description row sits below the media and CTA rows, separated by the icon margin,
        // which is the gap counted in the layout's fixed rows.
        descContainer.layoutView(
            paddingStart,
            ctaContainer.getMeasuredHeightOrZero() + mediaContainer.getMeasuredHeightOrZero() + (aspectRatioCase?.iconMargin()
                ?: ZERO.toFloat()).toInt()
        )
    }

    /**
     * Skips null or blank parts so that no stray spaces appear between them.
     */
    override fun getAccessibilityText(): CharSequence {
        return listOf(
            media.contentDescription,
            ctaNotHighlighted.getCtaTextContent(),
            desc1Text.text,
            desc2Text.text
        ).filter { !it.isNullOrBlank() }.joinToString(" ")
    }

    /**
     * Cancelling before starting restarts the fade from full opacity when visibility is regained.
     */
    private fun startFade() {
        fadeAnimator.cancel()
        fadeAnimator.start()
    }

    override fun createClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeTemplateSlot,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // Sets visibility first, so rows whose text assets are absent are hidden before binding.
        updateVisibilities(resolvedAdForTemplate)
        nativeAdView.setMediaView(media)
        val clickableViews = mutableMapOf(
            "main_image" to media as View,
            "call_to_action" to ctaContainer,
            "title" to desc1Text,
            "body" to desc2Text
        )

        media.contentDescription = resolvedAdForTemplate.getImageAsset("main_image")?.getDescription()
        // Both buttons receive the same CTA asset. The highlighted one is always dark, while the
        // plain one's style is later set by the light or dark style binder.
        resolvedAdForTemplate.getTextAsset("call_to_action").let { cta ->
            ctaNotHighlighted.run {
                setNativeAd(cta)
                isHighlighted = false
                alpha = 1f
            }
            ctaHighlighted.run {
                ctaStyle = NaverTodayCtaButton.CtaStyle.DARK
                setNativeAd(cta)
                isHighlighted = true
            }
        }
        viewObserver?.disconnect()
        // Calls startFade when at least half the view intersects, and resets the alpha otherwise.
        viewObserver = ViewObserver.addInterestObserver(
            this,
            0.5,
            ZERO
        ) { _, entry ->
            if (entry.isIntersecting) startFade() else resetCtaAlpha()
        }.also { it.observe() }
        desc1Text.text = resolvedAdForTemplate.getTextAsset("title")?.getTextContent()
        desc2Text.text = resolvedAdForTemplate.getTextAsset("body")?.getTextContent()
        // Styling runs last, so it overrides the plain CTA style that was just bound.
        if (isDarkMode) {
            DarkStyle.bindNaverTodayView(this)
        } else {
            LightStyle.bindNaverTodayView(this)
        }
        return clickableViews
    }

    private fun updateVisibilities(resolvedAdForTemplate: NativeTemplateSlot) {
        val cta = resolvedAdForTemplate.getTextAsset("call_to_action")?.getTextContent()
        // The CTA row is hidden only when the CTA text is missing.
        ctaContainer.visibility = if (cta != null) View.VISIBLE else View.GONE

        val desc1 = resolvedAdForTemplate.getTextAsset("title")?.getTextContent()
        val desc2 = resolvedAdForTemplate.getTextAsset("body")?.getTextContent()
        // The description row stays visible if either the title or the body text is present.
        descContainer.visibility = if (desc1 != null || desc2 != null) View.VISIBLE else View.GONE
    }

    /**
     * Each style supplies color resources and a CTA style. The shared bind method applies them to
     * both description texts, the quote icon tint and only the plain CTA.
     */
    interface NaverTodayStyle {
        @get:ColorRes
        val textColor: Int

        @get:ColorRes
        val descQuoteColorRes: Int
        val ctaStyle: NaverTodayCtaButton.CtaStyle
        /**
         * Resolves the color resource against the TextView's own context.
         */
        fun TextView.applyTextColor(@ColorRes resId: Int) {
            setTextColor(ContextCompat.getColor(context, resId))
        }

        fun bindNaverTodayView(target: NaverTodayView) {
            target.desc1Text.applyTextColor(textColor)
            target.desc2Text.applyTextColor(textColor)
            target.descQuoteImage.setColorFilter(ContextCompat.getColor(target.context, descQuoteColorRes))
            target.ctaNotHighlighted.ctaStyle = ctaStyle
        }
    }

    object LightStyle : NaverTodayStyle {
        override val textColor: Int get() = R.color.gfp__ad__naver_today_text_color_light

        override val descQuoteColorRes: Int get() = R.color.gfp__ad__naver_today_desc_quote_color_light

        override val ctaStyle: NaverTodayCtaButton.CtaStyle get() = NaverTodayCtaButton.CtaStyle.LIGHT
    }

    object DarkStyle : NaverTodayStyle {
        override val textColor: Int get() = R.color.gfp__ad__naver_today_text_color_dark

        override val descQuoteColorRes: Int get() = R.color.gfp__ad__naver_today_desc_quote_color_dark

        override val ctaStyle: NaverTodayCtaButton.CtaStyle get() = NaverTodayCtaButton.CtaStyle.DARK
    }

    companion object {

        private const val ZERO: Long = 0

        @JvmStatic
        fun create(parent: ViewGroup, resolvedAd: NativeTemplateSlot): NaverTodayLayout =
            NaverTodayLayout.create(parent)
    }
}
