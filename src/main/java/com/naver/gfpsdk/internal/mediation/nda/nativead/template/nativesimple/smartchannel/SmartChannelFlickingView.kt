/*
 * Lays out a native ad as a square media image on the left, with a title, a body and an optional
 * badge stacked beside it, and scales every size by one factor taken from the view's height.
 * createClickableViews must run first: it fills the text views, hides any that have no resource,
 * and registers them with the GfpNativeAdView. measureAllChildrenWithRatio then sizes the
 * children. onLayout places the media and hands off to layoutContents, which reads those measured
 * widths to decide whether the badge goes below the body or beside it.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel

import slotsize.getAvailableHeight
import util.measureExactly
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.LinkResource
import com.naver.gfpsdk.internal.mediation.nda.NativeTemplateSlot
import com.naver.gfpsdk.internal.mediation.nda.SlotLayoutSpec
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class SmartChannelFlickingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlotNativeTemplateView<SlotLayoutSpec>(context, attrs, defStyleAttr) {

    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView

    private val titleView: NasTextView
    private val bodyView: NasTextView
    private val badgeView: NasTextView

    /**
     * These pixel sizes are derived once, at construction, from the dp constants in the companion
     * object. They are the sizes for the reference height; measure and layout multiply them by the
     * current ratio.
     */
    private val mediaTopMargin: Int = dpToPxInt(this, TOP_GUIDE_MARGIN)

    private val titleHeight: Float = dpToPxFloat(this, TITLE_HEIGHT_DP)
    private val bodyTextSize: Float = dpToPxFloat(this, BODY_TEXT_SIZE_DP)
    private val badgeTextSize: Float = dpToPxFloat(this, BADGE_TEXT_SIZE_DP)
    private val titleTextSize: Float = dpToPxFloat(this, TITLE_TEXT_SIZE_DP)
    private val badgeHeight: Float = dpToPxFloat(this, BADGE_HEIGHT_DP)
    private val bodyHeight: Float = dpToPxFloat(this, BODY_HEIGHT_DP)
    private val horizontalGap: Float = dpToPxFloat(this, HORIZONTAL_GAP_DP)
    private val startMargin: Int = dpToPxInt(this, START_MARGIN_DP)
    private val badgePaddingHorizontal: Float = dpToPxFloat(this, BADGE_PADDING_HORIZONTAL_DP)
    private val badgePaddingVertical: Float = dpToPxFloat(this, BADGE_PADDING_VERTICAL_DP)
    private val referenceHeight: Float = dpToPxFloat(this, REFERENCE_HEIGHT_DP)
    private val maxHeight: Int = dpToPxInt(this, MAX_HEIGHT_DP)

    /**
     * The lookups below depend on the inflated layout defining these ids. The views are attached
     * to this view, so the base class's measure and layout helpers can reach them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__smart_channel_flicking_view, this)
        mediaContainer = findViewById(R.id.gfp__ad__media_container)
        mediaView = findViewById(R.id.gfp__ad__media)
        titleView = findViewById(R.id.gfp__ad__product)
        bodyView = findViewById(R.id.gfp__ad__price)
        badgeView = findViewById(R.id.gfp__ad__badge)
    }

    /**
     * Each optional view is hidden before its resource lookup and shown again only if the resource
     * exists. A reused view therefore never shows stale text. Only the views that were shown end
     * up in the returned map.
     */
    override fun createClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeTemplateSlot,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): MutableMap<String, View> {
        val clickableViews = mutableMapOf<String, View>()

        // Main image
        clickableViews["main_image"] = mediaView
        // The media view is always registered and clickable, even when no title, body or badge
        // resource is present.
        nativeAdView.mediaView = mediaView
        titleView.isVisible = false

        // Title (Key: "title")
        resolvedAdForTemplate.findResource("title")?.let {
            titleView.isVisible = true
            titleView.text = it.textContent
            nativeAdView.setTitleView(titleView)
            clickableViews["title"] = titleView
        }
        bodyView.isVisible = false
        // Body (Key: "body")
        resolvedAdForTemplate.findResource("body")?.let {
            bodyView.isVisible = true
            bodyView.text = it.textContent
            nativeAdView.setBodyView(bodyView)
            clickableViews["body"] = bodyView
        }

        // A hidden badge is measured as 0×0 by measureChildAtMost. It then adds nothing to the
        // wrapContent width check in layoutContents.
        badgeView.isVisible = false
        // Badge (Key: "badge")
        findBadgeAsset(resolvedAdForTemplate)?.let { asset ->
            // Badge style
            val badgeStyle = asset.toResource()
            val isBold = badgeStyle.isBold
            val textColor = badgeStyle.getTextColor(context)
            val bgColor = badgeStyle.getBgColor(context)
            val borderColor = badgeStyle.getBorderColor(context)

            // Set badge properties
            badgeView.apply {
                isVisible = true
                text = asset.textContent
                setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
                // Each style colour is applied only when present, so any colour missing from the
                // style keeps the view's current value.
                textColor?.let { setTextColor(it) }
                bgColor?.let { setBackgroundColor(it) }
                borderColor?.let { setBorderColor(it) }
            }
            nativeAdView.setExtraTextView(BADGE_KEY, badgeView)
            clickableViews[BADGE_KEY] = badgeView
        }
        return clickableViews
    }

    /**
     * The first match wins: a "labeltext" resource is used over "coupon", and "coupon" over
     * "discount". Only one of the three can ever become the badge.
     */
    fun findBadgeAsset(resolvedAdForTemplate: NativeTemplateSlot): LinkResource? {
        return resolvedAdForTemplate.findResource(LABEL_TEXT_KEY)
            ?: resolvedAdForTemplate.findResource(COUPON_KEY)
            ?: resolvedAdForTemplate.findResource(DISCOUNT_KEY)
    }

    /**
     * Null or blank texts are filtered out, so hidden views add no extra spaces between the words
     * that are read out.
     */
    override fun getAccessibilityText(): CharSequence = listOf(
        titleView.visibleText,
        bodyView.visibleText,
        badgeView.visibleText,
    ).filter { !it.isNullOrBlank() }.joinToString(" ")

    /**
     * The ratio is the available height over the 80dp reference. For example, at the 100dp cap the
     * ratio is 1.25, so the 11dp top margin becomes 13.75dp. The media square is then 100 −
     * 2×13.75 = 72.5dp a side, which toInt truncates to whole pixels. This leaves equal space
     * above and below the media.
     */
    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // Measure mediaContainer with fixed (but ratio-based) size
        val availableHeight = aspectRatioCase?.getAvailableHeight(context) ?: measuredHeight.coerceAtMost(maxHeight)
        val ratio = availableHeight / referenceHeight
        val mediaSize =
            (availableHeight - (mediaTopMargin * ratio * 2)).toInt()
        mediaContainer.measureExactly(mediaSize, mediaSize)

        val topMargin = aspectRatioCase?.topSpacing ?: 0
        val iconGap = aspectRatioCase?.getSpacingForWidth(measuredWidthInDp, ratio) ?: 0
        // Measure texts with reduced width
        val textMaxWidth = (width - mediaSize - ((startMargin + topMargin + iconGap) * ratio)).toInt()

        // Text sizes are set in raw pixels because they are already scaled values. Setting them in
        // sp would scale them again by the font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * ratio)
        measureChildAtMost(titleView, textMaxWidth, (titleHeight * ratio).toInt())

        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize * ratio)
        measureChildAtMost(bodyView, textMaxWidth, (bodyHeight * ratio).toInt())

        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize * ratio)
        val paddingH = (badgePaddingHorizontal * ratio).toInt()
        val paddingV = (badgePaddingVertical * ratio).toInt()
        badgeView.setPadding(paddingH, paddingV, paddingH, paddingV)
        measureChildAtMost(badgeView, textMaxWidth, (badgeHeight * ratio).toInt())
    }

    /**
     * Here the ratio comes from the capped measured height alone, not from aspectRatioCase. The
     * media's top offset is the same scaled 11dp margin that measure subtracted twice, so the
     * square sits centred vertically.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val viewHeight = measuredHeight.coerceAtMost(maxHeight)
        val ratio = viewHeight / referenceHeight
        val topStartMargin = (aspectRatioCase?.topSpacing ?: 0) * ratio
        layoutChild(mediaContainer, topStartMargin.toInt(), (mediaTopMargin * ratio).toInt())
        val contentStart = mediaContainer.right
        layoutContents(contentStart, 0, ratio)
    }

    /**
     * If aspectRatioCase is null, this returns before placing any text view, so the text children
     * are left unpositioned. The spec supplies every gap through wrapContent-dependent getters.
     */
    fun layoutContents(left: Int, top: Int, scaleFactor: Float) {
        val spec = aspectRatioCase ?: return
        val childLeft = (startMargin * scaleFactor + left).toInt()

        var bodyMaxWidth = bodyView.measuredWidth.toFloat()

        // wrapContent is true when the title is no wider than the body plus the gap plus the
        // badge. For example, with title 100px, body 80px, gap 6px and badge 40px, 100 ≤ 126, so
        // the badge drops below the body.
        val wrapContent = titleView.measuredWidth <= bodyMaxWidth + (horizontalGap * scaleFactor) + badgeView.measuredWidth

        // 타이틀 위치
        val titleMargin = (spec.getIconSpacing(wrapContent) * scaleFactor).toInt()
        layoutChild(titleView, childLeft, top + titleMargin)

        val bodyTopMargin = (spec.getGapSize(wrapContent) * scaleFactor).toInt()

        layoutChild(bodyView, childLeft, titleView.bottom + bodyTopMargin)

        val badgeTopMargin = (spec.getMarginEnd(wrapContent) * scaleFactor).toInt()
        val badgeLeftMargin = (spec.getMarginStart(wrapContent) * scaleFactor).toInt()

        if (wrapContent) { // 줄바꿈
            layoutChild(badgeView, childLeft, bodyView.bottom + badgeTopMargin)
        } else { // 줄바꿈 없음
            // Beside the body, the badge's top is measured from the title's bottom, not the
            // body's, so the two share a row start.
            layoutChild(badgeView, bodyView.right + badgeLeftMargin, titleView.bottom + badgeTopMargin)
        }
    }

    /**
     * The width is an AT_MOST bound, so text can be narrower than the column. The height is forced
     * EXACTLY to the scaled line height. Gone children get a 0×0 size and take up no space.
     */
    fun measureChildAtMost(child: View, widthPx: Int, heightPx: Int) {
        val finalWidthPx = if (child.isGone) 0 else widthPx
        val finalHeightPx = if (child.isGone) 0 else heightPx
        val widthSpec = MeasureSpec.makeMeasureSpec(finalWidthPx, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(finalHeightPx, MeasureSpec.EXACTLY)
        child.measure(widthSpec, heightSpec)
    }

    companion object {
        /**
         * The spec is built only from the parent group and the resolved ad's templateId.
         */
        @JvmStatic
        fun createTemplate(
            viewGroup: ViewGroup,
            resolvedAd: NativeTemplateSlot
        ): SlotLayoutSpec = SlotLayoutSpec(
            viewGroup,
            resolvedAd.templateId
        )

        const val LABEL_TEXT_KEY = "labeltext"
        const val COUPON_KEY = "coupon"
        const val DISCOUNT_KEY = "discount"

        const val BADGE_KEY = "badge"

        /**
         * Heights above 100dp are capped in both measure and layout. REFERENCE_HEIGHT_DP is the
         * height at which every other dp constant applies unscaled.
         */
        private const val MAX_HEIGHT_DP = 100f
        private const val REFERENCE_HEIGHT_DP = 80f

        private const val START_MARGIN_DP = 12f
        private const val TOP_GUIDE_MARGIN = 11f

        private const val BODY_TEXT_SIZE_DP = 16f
        private const val TITLE_TEXT_SIZE_DP = 14f
        private const val BADGE_TEXT_SIZE_DP = 11.5f

        private const val BADGE_HEIGHT_DP = 20f
        private const val BODY_HEIGHT_DP = 19f
        private const val TITLE_HEIGHT_DP = 16f
        private const val BADGE_PADDING_HORIZONTAL_DP = 6f
        private const val BADGE_PADDING_VERTICAL_DP = 3f
        private const val HORIZONTAL_GAP_DP = 6f
    }
}
