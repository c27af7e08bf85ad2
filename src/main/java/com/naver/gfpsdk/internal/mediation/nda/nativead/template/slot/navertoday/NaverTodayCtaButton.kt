/*
 * A FrameLayout that inflates a call-to-action layout holding a text view and an arrow image, then
 * lets callers restyle it through property setters. Setting style recolors the background, text
 * and arrow from resources. Setting nativeAd copies the ad's text. Setting highlighted swaps the
 * background between a highlight color and the style's background. applyLayout sets horizontal
 * padding and text size from a NaverTodayLayout. Because highlighted reads style and nativeAd, set
 * those before it.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.concurrent.ColorUtils
import com.naver.gfpsdk.internal.mediation.nda.LabelResource
import com.naver.gfpsdk.mediation.nda.AdResources
import androidx.core.content.ContextCompat
import ad.core.ViewMetrics

internal class NaverTodayCtaButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * The initial LIGHT value is stored without running the setter, so the look comes from the
     * inflated layout until style is assigned.
     */
    var style: CtaStyle = CtaStyle.LIGHT
        set(value) {
            field = value
            value.applyTo(this)
        }

    var nativeAd: LabelResource? = null
        set(value) {
            field = value
            // A null ad or null textContent clears the shown text.
            ctaText.setText(value?.textContent)
        }

    var highlighted: Boolean = false
        set(value) {
            field = value
            // The ad's own highlight color wins; otherwise the default highlight color is used.
            setBackground(ColorDrawable(if (value) nativeAd?.badgeStyle?.highlightedBgColor ?: defaultHighlightColor else ContextCompat.getColor(context, style.bgColorRes)))
        }

    /**
     * Lazy, so the lookup runs only after init has inflated the layout into this view.
     */
    private val ctaText: TextView by lazy {
        findViewById<TextView>(AdResources.id.gfp__ad__naver_today_cta_text)
    }

    private val ctaArrow: ImageView by lazy {
        findViewById<ImageView>(AdResources.id.gfp__ad__naver_today_cta_arrow)
    }

    val ctaTextContent: CharSequence
        get() = ctaText.text

    init {
        View.inflate(context, AdResources.layout.gfp__ad__naver_today_cta_button, this)
    }

    fun applyLayout(case: NaverTodayLayout) {
        setPadding(case.startPadding(), 0, case.endPadding(), 0)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize() is taken as pixels.
        ctaText.setTextSize(0, case.textSize())
    }

    enum class CtaStyle {
        LIGHT {
            override val bgColorRes = AdResources.color.gfp__ad__naver_today_cta_bg_color_light
            override val textColorRes = AdResources.color.gfp__ad__naver_today_cta_text_color_light
            override val arrowRes = AdResources.drawable.gfp__ad__naver_today_arrow_light
        },
        DARK {
            override val bgColorRes = AdResources.color.gfp__ad__naver_today_cta_bg_color_dark
            override val textColorRes = AdResources.color.gfp__ad__naver_today_cta_text_color_dark
            override val arrowRes = AdResources.drawable.gfp__ad__naver_today_arrow_dark
        };

        abstract val arrowRes: Int

        abstract val bgColorRes: Int

        abstract val textColorRes: Int

        /**
         * Sets the plain style background without checking highlighted, so set highlighted again
         * after a style change to keep the highlight color.
         */
        fun applyTo(target: NaverTodayCtaButton) {
            target.setBackground(ColorDrawable(ContextCompat.getColor(target.context, bgColorRes)))
            target.ctaText.setTextColor(ContextCompat.getColor(target.context, textColorRes))
            target.ctaArrow.setImageResource(arrowRes)
        }
    }

    companion object {
        /**
         * Parsed once and shared by every button instance.
         */
        private val defaultHighlightColor = ColorUtils.parseRGBAColor("#6f9dd7")
    }
}
