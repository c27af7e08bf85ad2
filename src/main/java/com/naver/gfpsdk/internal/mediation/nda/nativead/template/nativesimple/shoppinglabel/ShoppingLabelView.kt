/*
 * Renders a shopping-style native ad template. Binding fills a fixed set of inflated child views
 * from a NativeAssetProvider, registers them on the GfpNativeAdView, and returns them keyed by
 * asset name as the clickable views. Each optional view is hidden first and shown only when its
 * asset exists, and up to two label badges are placed into two slots from two text and two image
 * extras. Measuring and layout then read those visibility states; every size comes from
 * getLayoutSpec scaled by the ratio of the actual height to the base height. Binding must precede
 * measuring, and measuring must precede onLayout, because onLayout places children only from their
 * measured sizes.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.CtaTemplateDimensions
import com.naver.gfpsdk.internal.mediation.nda.LargeTemplateDimensions
import com.naver.gfpsdk.internal.mediation.nda.NdaBannerLayoutSpec
import com.naver.gfpsdk.internal.mediation.nda.NativeSimpleAdLayoutSpec
import com.naver.gfpsdk.internal.mediation.nda.SmallTemplateDimensions
import com.naver.gfpsdk.internal.mediation.nda.TemplateDimensions
import com.naver.gfpsdk.internal.mediation.nda.TemplateDimens
import com.naver.gfpsdk.mediation.NativeAssetProvider
import com.naver.gfpsdk.mediation.NativeSimpleTemplateView
import com.naver.gfpsdk.mediation.nda.R
import util.measureAtMost
import util.measureExactly
import viewutil.ViewHelper

/**
 * The JvmOverloads constructor lets the view be built from code with only a Context or from XML
 * with attributes; every child is created once in init and reused across binds.
 */
public class ShoppingLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    NativeSimpleTemplateView(context, attrs, defStyleAttr), ViewHelper {

    /**
     * These keys name the extra assets requested from the provider and are also the keys used for
     * setExtraTextView/setExtraImageView registration and in the clickable-view map, so changing
     * one changes both lookups.
     */
    public companion object {
        public const val LABEL_KEY = "label"
        public const val LABEL_TEXT_KEY = "labeltext"
        public const val LABEL_TEXT2_KEY = "labeltext2"
        public const val ATTENTION_BADGE_KEY = "attentionbadge"
        public const val SECOND_IMAGE_KEY = "label2"

        /**
         * Upper bound for body lines; measureAllChildrenWithRatio may lower maxLines below this to
         * fit the height left beside stacked badges, but never raises it above this value.
         */
        public const val MAX_BODY_LINES = 3
    }

    /**
     * Child references are resolved once from the inflated layout; binding changes only their
     * content, colors and visibility, and measuring and layout read that visibility to decide what
     * to size and where to place it.
     */
    public val advertiserView: TextView
    public val newBadgeView: TextView
    public val attentionBadgeView: NasTextView
    public val topDivider: View
    public val mediaContainer: NasFrameLayout
    public val mediaView: GfpMediaView
    public val bodyView: TextView
    public val firstBadgeContainer: NasFrameLayout
    public val firstImageBadge: NasImageView
    public val firstTextBadge: NasTextView
    public val secondBadgeContainer: NasFrameLayout
    public val secondImageBadge: NasImageView
    public val secondTextBadge: NasTextView
    public val ctaOrBottomDividerContainer: FrameLayout
    public val ctaView: NasTextView
    public val bottomDivider: View
    public val noticeView: TextView
    public val adChoicesView: GfpAdChoicesView

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with this view as root attaches the layout's children here, so it has to run
        // before the findViewById calls below, which search that inflated hierarchy.
        layoutInflater.inflate(R.layout.gfp__ad__shopping_label_view, this)

        advertiserView = findViewById(R.id.advertiser)
        newBadgeView = findViewById(R.id.new_badge)
        attentionBadgeView = findViewById(R.id.attention_badge)
        topDivider = findViewById(R.id.top_divider)
        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        bodyView = findViewById(R.id.body)
        firstBadgeContainer = findViewById(R.id.first_badge_container)
        firstImageBadge = findViewById(R.id.first_image_badge)
        firstTextBadge = findViewById(R.id.first_text_badge)
        secondBadgeContainer = findViewById(R.id.second_badge_container)
        secondImageBadge = findViewById(R.id.second_image_badge)
        secondTextBadge = findViewById(R.id.second_text_badge)
        ctaOrBottomDividerContainer = findViewById(R.id.cta_or_bottom_divider_container)
        ctaView = findViewById(R.id.cta)
        bottomDivider = findViewById(R.id.bottom_divider)
        noticeView = findViewById(R.id.notice)
        adChoicesView = findViewById(R.id.ad_choices)
    }

    override fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        nativeAssetProvider: NativeAssetProvider,
        isDarkMode: Boolean,
    ): Map<String, View> {
        // Filled in binding order and returned to the caller as the clickable views, keyed by
        // asset name.
        val clickableViews = mutableMapOf<String, View>()

        // Each lookup may return null when the ad lacks that asset, and a null result leaves the
        // matching view hidden below.
        val advertiserBadgeInfo = nativeAssetProvider.getAdvertiserNameWithOption()
        val attentionBadgeInfo = nativeAssetProvider.getExtraTextWithOption(ATTENTION_BADGE_KEY)
        val bodyBadgeInfo = nativeAssetProvider.getBodyWithOption()
        val labelImage1 = nativeAssetProvider.getExtraImage(LABEL_KEY)
        val labelImage2 = nativeAssetProvider.getExtraImage(SECOND_IMAGE_KEY)
        val labelText1 = nativeAssetProvider.getExtraTextWithOption(LABEL_TEXT_KEY)
        val labelText2 = nativeAssetProvider.getExtraTextWithOption(LABEL_TEXT2_KEY)
        val ctaBadgeInfo = nativeAssetProvider.getCallToActionWithOption()
        val noticeBadgeInfo = nativeAssetProvider.getNoticeWithOption()

        // advertiser (optional)
        advertiserView.isVisible = false
        // The view is hidden just before this, so a view left visible by an earlier bind stays
        // hidden when this ad has no advertiser; the same hide-then-show pattern repeats for each
        // optional view below.
        advertiserBadgeInfo?.let {
            advertiserView.isVisible = true
            advertiserView.text = it.text
            advertiserView.setTextColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_advertiser_text_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_advertiser_text_color_light
                }
            ))
            nativeAdView.advertiserView = advertiserView
            clickableViews["advertiser"] = advertiserView
        }
        // new badge (fixed)
        newBadgeView.setTextColor(ContextCompat.getColor(context, 
            if (isDarkMode) {
                R.color.gfp__ad__shopping_label_new_badge_text_color_dark
            } else {
                R.color.gfp__ad__shopping_label_new_badge_text_color_light
            }
        ))
        // attention badge (optional)
        attentionBadgeView.isVisible = false
        attentionBadgeInfo?.let {
            attentionBadgeView.isVisible = true
            attentionBadgeView.text = it.text
            attentionBadgeView.setTextColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_notice_badge_text_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_notice_badge_text_color_light
                }
            ))
            attentionBadgeView.setBorderColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_notice_badge_border_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_notice_badge_border_color_light
                }
            ))
            // The badge is registered under ATTENTION_BADGE_KEY, the same key used to fetch its
            // text from the provider.
            nativeAdView.setExtraTextView(ATTENTION_BADGE_KEY, attentionBadgeView)
            clickableViews[ATTENTION_BADGE_KEY] = attentionBadgeView
        }
        // top divider (tint)
        topDivider.setBackgroundColor(
            ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_divider_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_divider_color_light
                }
            )
        )
        // media (fixed)
        nativeAdView.setMediaView(mediaView)
        // The media view is registered unconditionally, so main_image is present in every returned
        // map.
        clickableViews["main_image"] = mediaView
        // body (optional)
        bodyView.isVisible = false
        bodyBadgeInfo?.let {
            bodyView.isVisible = true
            bodyView.text = it.text
            bodyView.setTextColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_body_text_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_body_text_color_light
                }
            ))
            nativeAdView.setBodyView(bodyView)
            clickableViews["body"] = bodyView
        }
        // labels (at most two badges)
        firstImageBadge.isVisible = false
        firstTextBadge.isVisible = false
        secondImageBadge.isVisible = false
        secondTextBadge.isVisible = false

        // Slot rules: labelText1 can only take the first text slot, labelImage1 takes the first
        // free slot, and labelImage2 and labelText2 are tried only while the second slot is free.
        // Example: text1, image1 and image2 all present gives first = text1 and second = image1,
        // and image2 is not shown. Image1 alone plus text2 gives first = image1 and second =
        // text2.
        var firstBadgeSet = false
        var secondBadgeSet = false
        labelText1?.let {
            firstTextBadge.isVisible = true // first text badge
            firstTextBadge.text = it.text
            // Text color falls back to the shared badge text color resource when the option
            // carries none, and the background falls back to a gradient drawable.
            it.getTextColor(context)?.run {
                firstTextBadge.setTextColor(this)
            } ?: firstTextBadge.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__shopping_label_badge_text_color))
            it.getBgColor(context)?.run {
                firstTextBadge.setBackgroundColor(this)
            } ?: run {
                firstTextBadge.background = getDrawable(R.drawable.gfp__ad__shopping_label_badge_gradient)
            }
            nativeAdView.setExtraTextView(LABEL_TEXT_KEY, firstTextBadge)
            clickableViews[LABEL_TEXT_KEY] = firstTextBadge

            firstBadgeSet = true
        }
        // Takes the first free slot, so this image goes to the second image badge when text1
        // already filled the first slot.
        if (labelImage1 != null) {
            val labelImageView = if (firstBadgeSet) {
                secondBadgeSet = true
                secondImageBadge // second image badge
            } else {
                firstBadgeSet = true
                firstImageBadge // first image badge
            }
            labelImageView.isVisible = true
            labelImageView.setImageDrawable(labelImage1.drawable)
            nativeAdView.setExtraImageView(LABEL_KEY, labelImageView)
            clickableViews[LABEL_KEY] = labelImageView
        }
        // Skipped once both slots are filled, which caps the label row at two badges.
        if (!secondBadgeSet && labelImage2 != null) {
            val labelImageView = if (firstBadgeSet) {
                secondBadgeSet = true
                secondImageBadge // second image badge
            } else {
                firstBadgeSet = true
                firstImageBadge // first image badge
            }
            labelImageView.isVisible = true
            labelImageView.setImageDrawable(labelImage2.drawable)
            nativeAdView.setExtraImageView(SECOND_IMAGE_KEY, labelImageView)
            clickableViews[SECOND_IMAGE_KEY] = labelImageView
        }
        // label 2 (optional)
        secondTextBadge.isVisible = false
        // Unlike labelText1, this text can fill the first text slot when no earlier label claimed
        // it. In that case, labelText2 content goes into firstTextBadge but is still registered
        // under the labeltext2 key.
        if (!secondBadgeSet && labelText2 != null) {
            val labelTextView = if (firstBadgeSet) {
                secondBadgeSet = true
                secondTextBadge // second text badge
            } else {
                firstBadgeSet = true
                firstTextBadge // first text badge
            }
            labelTextView.isVisible = true
            labelTextView.text = labelText2.text
            labelText2.getTextColor(context)?.run {
                labelTextView.setTextColor(this)
            } ?: labelTextView.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__shopping_label_badge_text_color))
            // Without a background color in the option, a fixed parsed color is applied rather
            // than the gradient used for labelText1.
            labelText2.getBgColor(context)?.run {
                labelTextView.setBackgroundColor(this)
            } ?: labelTextView.setBackgroundColor(Color.parseColor("#FF6968"))
            nativeAdView.setExtraTextView("labeltext2", labelTextView)
            clickableViews["labeltext2"] = labelTextView
        }
        // bottom divider or cta (optional)
        bottomDivider.isVisible = true // bottom divider
        // The bottom divider is shown by default with the same tint as the top divider. A CTA
        // asset hides it below, so exactly one of the CTA and the divider is visible in the shared
        // container.
        bottomDivider.setBackgroundColor(
            ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_divider_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_divider_color_light
                }
            )
        )
        ctaView.isVisible = false
        ctaBadgeInfo?.let {
            bottomDivider.isVisible = false // replace bottom divider with cta

            ctaView.isVisible = true
            ctaView.text = it.text
            ctaView.setTextColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_cta_text_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_cta_text_color_light
                }
            ))
            ctaView.setBorderColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_cta_border_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_cta_border_color_light
                }
            ))
            nativeAdView.setCallToActionView(ctaView)
            clickableViews["call_to_action"] = ctaView
        }
        // notice (optional)
        noticeView.isVisible = false
        noticeBadgeInfo?.let {
            noticeView.isVisible = true
            noticeView.text = it.text
            noticeView.setTextColor(ContextCompat.getColor(context, 
                if (isDarkMode) {
                    R.color.gfp__ad__shopping_label_notice_text_color_dark
                } else {
                    R.color.gfp__ad__shopping_label_notice_text_color_light
                }
            ))
            nativeAdView.noticeView = noticeView
            clickableViews["notice"] = noticeView
        }
        // ad choices (fixed)
        nativeAdView.adChoicesView = adChoicesView

        // The map always contains main_image, plus one entry for each optional asset that was
        // bound in this call.
        return clickableViews
    }

    override fun measureAllChildrenWithRatio(width: Int, height: Int) {
        // Every spec size is taken with this ratio. For example, a base height of 100 px and a
        // measured height of 150 px gives 1.5, and that 1.5 is what each ...Px(ratio) call
        // receives.
        val ratio = height.toFloat() / getBaseHeightInPixels()
        val paddingStart = getLayoutSpec().sidePaddingPx(ratio)

        // 타이틀 광고주명 (measure)
        advertiserView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutSpec().thumbnailWidthPx(ratio))
        advertiserView.measureAtMost(width, height)
        val advertiserWidth = advertiserView.measuredWidth
        val advertiserHeight = advertiserView.measuredHeight
        // 타이틀 new배지 (measure)
        newBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutSpec().ctaWidthPx(ratio))
        newBadgeView.measureAtMost(width, height)
        val newBadgeWidth = newBadgeView.measuredWidth
        val gapToAttentionBadge = getLayoutSpec().titleGapPx(ratio)
        // 타이틀 attentionbadge (measure)
        attentionBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutSpec().captionPx(ratio))
        attentionBadgeView.measureAtMost(width, height)
        // A hidden attention badge contributes zero width, so the title row reserves no space for
        // it.
        val attentionBadgeWidth = if (attentionBadgeView.isVisible) attentionBadgeView.measuredWidth else 0
        val gapToAdChoices = getLayoutSpec().buttonGapPx(ratio)
        // Reserves the badge width plus one gap on each side. For example, a 40 px badge with a 4
        // px gap yields 48 px, while a hidden badge yields 0.
        val attentionBadgeAreaWidth =
            if (attentionBadgeWidth > 0) (gapToAdChoices * 2 + attentionBadgeWidth).toInt() else 0
        // 타이틀 광고주명 정렬 (measure)
        val gapToTextButton = getLayoutSpec().titlePx(ratio)
        // Measuring the badge exactly to the area width makes its measured width include both
        // gaps, and onLayout uses that measured width to right-align it.
        attentionBadgeView.measureExactly(
            attentionBadgeAreaWidth,
            getLayoutSpec().ctaPaddingPx(ratio)
        )
        // Sums the whole title row to detect whether the advertiser name would run into the
        // badges.
        val totalWidthUsed =
            advertiserWidth + gapToAttentionBadge + newBadgeWidth + gapToTextButton + attentionBadgeAreaWidth
        val availableWidth = getLayoutSpec().contentWidth(width, ratio)
        val isOverlapping = availableWidth < totalWidthUsed

        // On overlap, only the advertiser shrinks: it gets the available width minus the new badge
        // and its gap, and also minus the attention area and its gap when that area exists, at its
        // earlier height. For example, 300 available, a 30 px new badge with a 6 px gap, and a 48
        // px area with an 8 px gap leaves 208 px for the name.
        if (isOverlapping) {
            val advertiserAvailableWidth =
                availableWidth -
                        (gapToAttentionBadge + newBadgeWidth +
                        (if (attentionBadgeAreaWidth > 0) {
                            gapToTextButton + attentionBadgeAreaWidth
                        } else {
                            0f
                        }))
            advertiserView.measureExactly(
                advertiserAvailableWidth.toInt(),
                advertiserHeight
            )
        }
        // 광고구분선 (measure)
        topDivider.measureExactly(
            availableWidth,
            getLayoutSpec().badgeSpacingPx(ratio)
        )
        // 미디어 (measure)
        val mediaSize = getLayoutSpec().mediaHeightPx(ratio)
        // mediaSize is kept because the stacked body height below and the vertical centering in
        // onLayout are both computed against it.
        mediaContainer.measureExactly(getLayoutSpec().footerHeightPx(ratio), mediaSize)
        // 본문·라벨 가로 공간
        val horizontalSpaceForComponents = width - paddingStart -
                getLayoutSpec().logoPx(ratio)
        // 라벨 (measure)
        val badgeHeight = getLayoutSpec().headlinePx(ratio)
        val badgeTextSize = getLayoutSpec().dividerPx(ratio)
        val badgePaddingHorizontal = getLayoutSpec().spacingPx(ratio)
        // first label
        if (hasFirstBadge()) {
            if (firstTextBadge.isVisible) {
                firstTextBadge.setPadding(
                    badgePaddingHorizontal, firstTextBadge.paddingTop,
                    badgePaddingHorizontal, firstTextBadge.paddingBottom
                )
                firstTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
                firstBadgeContainer.measureAtMost(width, badgeHeight)
                val firstContainerWidth = firstTextBadge.measuredWidth
                    .coerceAtMost(horizontalSpaceForComponents)
                firstBadgeContainer.measureExactly(firstContainerWidth, badgeHeight)
            } else {
                val firstContainerWidth = (firstImageBadge.getAspectRatio() * badgeHeight).toInt()
                firstBadgeContainer.measureExactly(firstContainerWidth, badgeHeight)
            }
        }
        // second label
        if (hasSecondBadge()) {
            if (secondTextBadge.isVisible) {
                secondTextBadge.setPadding(
                    badgePaddingHorizontal, secondTextBadge.paddingTop,
                    badgePaddingHorizontal, secondTextBadge.paddingBottom
                )
                secondTextBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
                secondBadgeContainer.measureAtMost(width, badgeHeight)
                val secondContainerWidth = secondTextBadge.measuredWidth
                    .coerceAtMost(horizontalSpaceForComponents)
                secondBadgeContainer.measureExactly(secondContainerWidth, badgeHeight)
            } else {
                val secondContainerWidth = (secondImageBadge.getAspectRatio() * badgeHeight).toInt()
                secondBadgeContainer.measureExactly(secondContainerWidth, badgeHeight)
            }
        }
        // 라벨 높이
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight
        // 라벨 간격
        val badgeGap = getLayoutSpec().strokePx(ratio)
        val bodyBadgeGap = getLayoutSpec().badgePx(ratio)
        // 본문 (measure)
        bodyView.maxLines = MAX_BODY_LINES
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutSpec().thumbnailPx(ratio))
        bodyView.measureAtMost(horizontalSpaceForComponents, height)
        // Fixing the width to the full component space makes bodyView.measuredWidth equal
        // horizontalSpaceForComponents; onLayout and getTextBlockHeight compare that width with
        // the badge width to tell stacked badges from side-by-side ones.
        bodyView.measureExactly(horizontalSpaceForComponents, bodyView.measuredHeight)
        // When the badges do not fit side by side they stack, and the body gets only the media
        // height left after the body gap and both badges. For example, media 120, a body gap of 6,
        // and two 20 px badges with a 4 px gap leave 70 px.
        if (horizontalSpaceForComponents < getBadgesWidth(ratio)) {
            // 라벨이 세로 배치될 경우, 라벨이 차지하는 높이를 제외한 나머지 공간에 본문 표시.
            val bodyWidth = horizontalSpaceForComponents
            val bodyHeight = mediaSize - (bodyBadgeGap + firstBadgeHeight + badgeGap + secondBadgeHeight)
            bodyView.measureExactly(bodyWidth, bodyHeight)
        }
        val bodyAccurateHeight = bodyView.measuredHeight
        // Integer division counts the whole lines that fit, clamped to 1..MAX_BODY_LINES. For
        // example, 70 px with a 24 px line height gives 2, so at most two lines are shown.
        val visibleLines =
            (bodyAccurateHeight / bodyView.lineHeight).coerceAtLeast(1).coerceAtMost(MAX_BODY_LINES)
        bodyView.maxLines = visibleLines
        // The body is remeasured only when the line count was lowered, so it takes up the new
        // maxLines at the same height.
        if (visibleLines != MAX_BODY_LINES) {
            bodyView.measureExactly(horizontalSpaceForComponents, bodyAccurateHeight)
        }
        // 버튼 (measure)
        if (ctaView.isVisible) {
            ctaView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getLayoutSpec().labelSpacingPx(ratio)
            )
            ctaOrBottomDividerContainer.measureExactly(
                availableWidth,
                getLayoutSpec().captionSpacingPx(ratio)
            )
        } else {
            ctaOrBottomDividerContainer.measureExactly(
                availableWidth,
                getLayoutSpec().badgeSpacingPx(ratio)
            )
        }
        // ad choice (measure)
        adChoicesView.measureAtMost(width, getLayoutSpec().bodyHeightPx(ratio))
        // 고지 문구 (measure)
        val footerAdChoiceSpace =
            width - (paddingStart * 2 + adChoicesView.measuredWidth + getLayoutSpec().footerGapPx(
                ratio
            ))
        // The notice gets the width left after side padding on both ends, the ad choices view and
        // a footer gap, so adChoicesView has to be measured just before this.
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutSpec().noticeTextSizePx(ratio))
        noticeView.measureExactly(
            footerAdChoiceSpace.toInt(),
            getLayoutSpec().logoWidthPx(ratio)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val totalWidth = measuredWidth
        val totalHeight = measuredHeight
        // The ratio is computed the same way as in measuring, from the measured height and the
        // spec's base height.
        val ratio = totalHeight.toFloat() / getBaseHeightInPixels()
        val paddingStart = getLayoutSpec().sidePaddingPx(ratio)
        // 광고주명
        val advertiserViewWidth = advertiserView.measuredWidth
        val advertiserViewHeight = advertiserView.measuredHeight
        val heightDiff = advertiserViewHeight - getLayoutSpec().ctaHeightPx(ratio)
        // When the name's measured height differs from the reference height, the name is moved up
        // by half the difference to stay centred on the same line. For example, 30 px against 26
        // px moves it up 2 px; a shrunk name that is shorter moves down instead.
        val advertiserViewY = if (heightDiff == 0) {
            getLayoutSpec().logoHeightPx(ratio)
        } else {
            getLayoutSpec().logoHeightPx(ratio) - (heightDiff / 2)
        }
        advertiserView.setPadding2(paddingStart, advertiserViewY)
        // new 배지
        newBadgeView.setPadding2(
            paddingStart + advertiserViewWidth + getLayoutSpec().titleGapPx(ratio),
            getLayoutSpec().iconSizePx(ratio)
        )
        // attention 배지
        val attentionBadgePaddingHorizontal = paddingStart
        val attentionViewWidth = attentionBadgeView.measuredWidth
        // Right-aligned: x is the total width less side padding and the badge's measured width,
        // which already includes the gaps reserved while measuring.
        val attentionViewX = totalWidth - attentionBadgePaddingHorizontal - attentionViewWidth
        attentionBadgeView.setPadding2(
            attentionViewX,
            getLayoutSpec().mediaWidthPx(ratio)
        )
        // 광고구분선
        topDivider.setPadding2(
            paddingStart,
            getLayoutSpec().borderPx(ratio)
        )
        // 미디어
        mediaContainer
            .setPadding2(paddingStart, getLayoutSpec().headerHeightPx(ratio))
        val mediaContainerHeight = mediaContainer.measuredHeight
        // 본문
        val bodyViewWidth: Int = bodyView.measuredWidth
        val bodyViewHeight: Int = bodyView.measuredHeight
        // 라벨
        val firstNdxContainerWidth: Int = firstBadgeContainer.measuredWidth
        val firstNdxContainerHeight: Int = firstBadgeContainer.measuredHeight
        val badgeGap: Int = getLayoutSpec().strokePx(ratio)
        val bodyBadgeGap: Int = getLayoutSpec().badgePx(ratio)
        // 본문과 라벨 전체 높이
        val textContentHeight: Int = getTextBlockHeight(ratio)
        val totalContentHeight: Int = textContentHeight
        val contentGap: Int = getLayoutSpec().ctaTextPx(ratio)
        val verticalCenterOffset =
            if (mediaContainerHeight > totalContentHeight) (mediaContainerHeight - totalContentHeight) / 2
            else 0
        bodyView.setPadding2(
            getLayoutSpec().logoPx(ratio),
            verticalCenterOffset + contentGap
        )
        val badgeTop: Int
        val containerGap: Int = getLayoutSpec().logoPx(ratio)
        val badgeV = getBadgesWidth(ratio)
        // Badges start below the body, separated from it by the body-to-badge gap.
        badgeTop = verticalCenterOffset + contentGap + bodyViewHeight + bodyBadgeGap
        // bodyViewWidth equals the width used while measuring, so this choice matches the stacking
        // decision in measureAllChildrenWithRatio and the height reserved by getTextBlockHeight.
        if (bodyViewWidth < badgeV) {
            // 세로 배치
            firstBadgeContainer.setPadding2(containerGap, badgeTop)
            secondBadgeContainer.setPadding2(
                containerGap,
                badgeTop + firstNdxContainerHeight + badgeGap
            )
        } else {
            // 가로 배치
            firstBadgeContainer.setPadding2(containerGap, badgeTop)
            secondBadgeContainer
                .setPadding2(
                    containerGap + firstNdxContainerWidth + badgeGap,
                    badgeTop
                )
        }
        // 버튼 또는 하단 구분선
        ctaOrBottomDividerContainer
            .setPadding2(paddingStart, getLayoutSpec().imageInsetPx(ratio))
        // 고지 문구
        val footerTop: Int = getLayoutSpec().totalHeightPx(ratio)
        noticeView.setPadding2(paddingStart, footerTop)
        // ad choices
        adChoicesView.setPadding2(
            (totalWidth - paddingStart - adChoicesView.measuredWidth),
            getLayoutSpec().contentHeightPx(ratio)
        )
    }

    /**
     * The base size comes from the width-dependent spec, so the base that the ratio is computed
     * against can change when the width crosses a threshold in getLayoutSpec.
     */
    override fun getBaseWidthInDp(): Float {
        return getLayoutSpec().iconSize()
    }

    override fun getBaseHeightInDp(): Float {
        return getLayoutSpec().ctaWidth()
    }

    /**
     * A slot counts as filled when either its text view or its image view is visible, so the
     * result reflects the most recent bind.
     */
    public fun hasFirstBadge(): Boolean {
        return firstTextBadge.isVisible || firstImageBadge.isVisible
    }

    public fun hasSecondBadge(): Boolean {
        return secondTextBadge.isVisible || secondImageBadge.isVisible
    }

    /**
     * The first badge and its gap are added only when a first badge exists. The second badge and
     * its gap are added when the body is narrower than the badges, which is the stacked case. For
     * example, a 40 px body, a 6 px body gap, a 20 px first badge, a 4 px gap and a 20 px second
     * badge give 90.
     */
    public fun getTextBlockHeight(ratio: Float): Int {
        val bodyWidth = bodyView.measuredWidth
        val bodyHeight = bodyView.measuredHeight
        val firstBadgeHeight = firstBadgeContainer.measuredHeight
        val secondBadgeHeight = secondBadgeContainer.measuredHeight
        val badgeGap = getLayoutSpec().strokePx(ratio)
        val bodyBadgeGap = getLayoutSpec().badgePx(ratio)
        val badgesWidth =
            getBadgesWidth(ratio)
        var textBlockHeight = bodyHeight // 기본: 본문 높이
        if ((hasFirstBadge())) textBlockHeight += bodyBadgeGap + firstBadgeHeight // 첫 번째 라벨
        if (bodyWidth < badgesWidth) textBlockHeight += (badgeGap + secondBadgeHeight) // 두 번째 라벨 (세로 배치)
        return textBlockHeight
    }

    /**
     * A new spec is built on each call, chosen by measured width in dp with thresholds at 250,
     * 320, 360, 375 and 414. For example, exactly 360 dp picks NativeSimpleAdLayoutSpec and 361
     * picks NdaBannerLayoutSpec. The CTA flag is read from ctaView visibility, so results can
     * differ before and after binding.
     */
    public fun getLayoutSpec(): TemplateDimensions {
        val hasCta = ctaView.run { isVisible }
        return when {
            measuredWidthInDp <= 250 -> CtaTemplateDimensions(context, hasCta)
            measuredWidthInDp <= 320 -> TemplateDimens(context, hasCta)
            measuredWidthInDp <= 360 -> NativeSimpleAdLayoutSpec(context, hasCta)
            measuredWidthInDp <= 375 -> NdaBannerLayoutSpec(context, hasCta)
            measuredWidthInDp <= 414 -> SmallTemplateDimensions(context, hasCta)
            else -> LargeTemplateDimensions(context, hasCta)
        }
    }

    /**
     * Sums the slots side by side: for example, 60 and 40 px with a 4 px gap gives 104, and with
     * no second badge the result is just 60.
     */
    public fun getBadgesWidth(ratio: Float): Int {
        val firstWidth = firstBadgeContainer.measuredWidth
        val secondWidth = secondBadgeContainer.measuredWidth
        val gapBetweenBadges = getLayoutSpec().strokePx(ratio)
        val widthOfFirstBadgeArea = if (hasFirstBadge()) firstWidth else 0
        return widthOfFirstBadgeArea + if (hasSecondBadge()) gapBetweenBadges + secondWidth else 0
    }

    /**
     * The ratio of the drawable's intrinsic width to its height scales image badges to the badge
     * height.
     */
    public fun ImageView.getAspectRatio(): Float {
        val drawable = this.drawable
        return drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
    }
}
