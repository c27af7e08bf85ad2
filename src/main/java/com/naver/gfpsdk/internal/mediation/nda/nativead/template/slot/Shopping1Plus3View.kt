/*
 * Renders a shopping slot made of a square product image with an optional title under it, sized
 * from a design base 115 dp wide. The companion create measures the title text off-screen and
 * picks one of three ProductLayout cases: a one-line title, a two-line title, or the image alone.
 * The base class keeps that choice as aspectRatioCase. createClickableViews then binds the ad's
 * image and title and applies the case's corner radius. measureAllChildrenWithRatio scales the
 * text size and title height by the view's width over the base width, and onLayout stacks the
 * title below the image.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import ad.core.dpToPx
import ad.core.layoutView

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R
import template.SlotLayout
import app.concurrent.TextMeasurementParams
import app.concurrent.DeviceInfo.dpToPixels
import app.concurrent.DeviceInfo.dpToPixelsAsFloat
import util.getTextLineCount
import util.measureExactly
import util.toTextMeasurementParams

internal class Shopping1Plus3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<Shopping1Plus3View.ProductLayout>(context, attrs, defStyleAttr) {

    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val productView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plus3_view, this)
        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        productView = findViewById(R.id.product)
    }

    /**
     * Mirrored onto mediaContainer on each set so the image clips to this radius;
     * createClickableViews sets it in pixels from the case's dp value.
     */
    var cornerRadius: Float = 0F
        set(value) {
            field = value
            mediaContainer.cornerRadius = value
        }

    override val adContentDescription: CharSequence
        get() = "${mediaView.contentDescription} ${productView.text}".trim()

    override fun createClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // 배경
        aspectRatioCase?.also {
            // Converted from dp: NO_PRODUCT gives 0, so the image keeps square corners, while both
            // product cases give 4 dp.
            cornerRadius = dpToPx(this, it.cornerRadius)
        }

        // 이미지
        nativeAdView.mediaView = mediaView
        val clickableViewMap = mutableMapOf<String, View>("main_image" to mediaView)

        // 상품명
        val textColor =
            if (isDarkMode) getColor(
                context,
                R.color.gfp__ad__shopping_nda_common_text_color_dark
            ) else getColor(
                context,
                R.color.gfp__ad__shopping_nda_common_text_color_light
            )

        val bindImage = resolvedAdForTemplate.getImage("main_image")
        val bindProduct = resolvedAdForTemplate.getText("title")

        mediaView.contentDescription = bindImage?.let { getImageDescription(it) }
        // Hidden first so that rebinding with no title, or in the NO_PRODUCT case, does not leave
        // an earlier title showing.
        productView.isVisible = false
        // The title is registered as the ad's titleView and as a clickable view only when it is
        // shown.
        if (aspectRatioCase != ProductLayout.NO_PRODUCT && bindProduct != null) {
            with(productView) {
                isVisible = true
                text = bindProduct.textContent
                setTextColor(textColor)
            }
            nativeAdView.titleView = productView
            clickableViewMap["title"] = productView
        }

        return clickableViewMap
    }

    override fun measureAllChildrenWithRatio(widthSize: Int, heightSize: Int) {
        // Scale factor for every dp value below; for example, a width twice the base width doubles
        // the text size and the title height.
        val ratio = widthSize.toFloat() / baseWidthInPixels

        // The image is sized as a square as wide as the view.
        measureExactly(mediaContainer, widthSize, widthSize)

        val context = context

        // Matches the 15.5 dp size that create measures the title with, scaled by the same ratio
        // as the width.
        val scaleTextSizePixels = dpToPixelsAsFloat(context, 15.5f) * ratio
        // With no case set, maxLines and the title height both fall to 0.
        val productViewMaxLine = aspectRatioCase?.productLineCount ?: 0
        val productViewHeight = aspectRatioCase?.let {
            roundToPx(this, it.productHeightInDp * ratio)
        } ?: 0
        productView.let {
            it.maxLines = productViewMaxLine
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSizePixels)
            measureExactly(it, widthSize, productViewHeight)
        }
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val ratio = measuredWidthInDp / baseWidthInDp
        layoutView(mediaContainer, 0, 0)
        // The dp margin is rounded to pixels before it is multiplied by the ratio, and the result
        // is then truncated by toInt; for example, if 8 dp rounds to 16 px and the ratio is 1.5,
        // the title starts 24 px below the image.
        val productTopMargin =
            roundToPx(this, aspectRatioCase?.productTopMarginInDp ?: 0f) * ratio
        val mediaHeight = mediaContainer.measuredHeight

        val productViewTop = productTopMargin.toInt() + mediaHeight
        layoutView(productView, 0, productViewTop)
    }

    /**
     * Each case fixes the base size in dp, and the width is always 115, so the height follows the
     * width: PRODUCT1 is 115 by 145, PRODUCT2 is 115 by 167, and NO_PRODUCT is a 115 square.
     */
    internal enum class ProductLayout(
        val key: Int,
        override val baseHeightInDp: Float,
        val productTopMarginInDp: Float,
        val cornerRadius: Float,
        val productHeightInDp: Float,
        val productLineCount: Int
    ) : SlotNativeTemplateView.AspectRatioCase {

        /**
         * A 22 dp title area plus an 8 dp top margin gives the 30 dp added to the image height;
         * PRODUCT2 likewise adds 44 plus 8, which is 52.
         */
        PRODUCT1(
            key = productKey1,
            baseHeightInDp = baseHeightDp + 30f,
            productTopMarginInDp = 8f,
            cornerRadius = 4f,
            productHeightInDp = 22f,
            productLineCount = 1,
        ),

        PRODUCT2(
            key = productKey2,
            baseHeightInDp = baseHeightDp + 52f,
            productTopMarginInDp = 8f,
            cornerRadius = 4f,
            productHeightInDp = 44f,
            productLineCount = 2,
        ),

        NO_PRODUCT(
            key = noProductKey,
            baseHeightInDp = baseHeightDp,
            productTopMarginInDp = 0f,
            cornerRadius = 0f,
            productHeightInDp = 0f,
            productLineCount = 0,
        );

        override val baseWidthInDp: Float = baseHeightDp

        companion object {

            @JvmStatic
            fun fromKey(key: Int): ProductLayout? {
                // Returns null for a key that no case carries.
                return values().find { it.key == key }
            }
        }
    }

    companion object {

        const val textSizeDp = 15f
        const val lineSpacingMultiplier = 1.2666667f
        const val mediaHeightDp = 115f
        const val baseHeightDp = mediaHeightDp

        const val productKey1 = 1 // 1줄 상품명
        const val productKey2 = 4 // 2줄 상품명
        const val noProductKey = 8 // 상품명 없음

        /**
         * The title is wrapped at 115.5 dp with a 15.5 dp paint and the class's line spacing
         * multiplier, and the other measurement settings are copied from a fresh NasTextView.
         */
        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): ProductLayout? {
            val context = viewGroup.context
            val textSize = dpToPixelsAsFloat(context, 15.5f)
            val textMeasurementParams: TextMeasurementParams = NasTextView(context).toTextMeasurementParams()
            val textPaint = TextPaint().apply {
                setTextSize(textSize)
            }
            val constraint = dpToPixels(context, 115.5f)
            val textMeasurementParamsCopy = textMeasurementParams.copy(
                textPaint = textPaint,
                width = constraint,
                lineSpacingMultiplier = lineSpacingMultiplier
            )
            val bindProduct = resolvedAd.getText("title")
            val lineCount = bindProduct?.textContent?.let {
                getTextLineCount(textMeasurementParamsCopy, it)
            }
            // Image-only is chosen when the layout is not SLIDE_HORIZONTAL_ONE_LINE and templateId
            // is 0. Otherwise a one-line title gives PRODUCT1, and two or more lines, or no title
            // at all (lineCount null), fall to PRODUCT2. All three keys exist in ProductLayout, so
            // fromKey finds a match here.
            val productKey = when {
                resolvedAd.layout != SlotLayout.SLIDE_HORIZONTAL_ONE_LINE && resolvedAd.templateId == 0 -> noProductKey
                lineCount == 1 -> productKey1
                else -> productKey2
            }

            return ProductLayout.fromKey(productKey)
        }
    }
}
