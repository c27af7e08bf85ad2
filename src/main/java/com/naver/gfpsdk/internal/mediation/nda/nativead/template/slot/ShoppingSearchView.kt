/*
 * Lays out a shopping-style native ad: a square media image with a label overlay, a discount and
 * price row, a product title, a store row with icon, name and badge, and a row of small badges.
 * createClickableViews binds the slot's label and image resources to the child views, hides rows
 * whose resource is absent and returns the views keyed by asset name. measureAllChildrenWithRatio
 * then sizes every child from dp base values scaled by the assigned width, and onLayout stacks the
 * rows top-down. isDarkMode, set during binding, is read later when the rating dot is drawn, so
 * binding must come before measuring. findLayoutVariant picks the height variant from the title's
 * line count and which store and badge assets exist.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import ad.core.layoutView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasFrameLayout
import com.naver.ads.ui.NasImageView
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.NativeTemplateSlot
import com.naver.gfpsdk.mediation.nda.R
import image.loader.ImageCallback
import ad.core.ImageLoader
import image.loader.ImageRequest
import layout.LayoutHelper
import logging.Logger
import ui.layout.InlineDrawableSpan
import app.concurrent.DeviceInfo.dpToPixels
import app.concurrent.DeviceInfo.dpToPixelsAsFloat
import util.getTextLineCount
import util.measureAtMost
import util.measureExactly
import util.toTextMeasurementParams

/**
 * Template view whose children are all sized and placed by hand from base dp values, with
 * LayoutVariant supplying the base height.
 */
internal class ShoppingSearchView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SlotNativeTemplateView<ShoppingSearchView.LayoutVariant>(context, attrs, defStyleAttr), LayoutHelper {

    // Same 177dp base width as every LayoutVariant; the scale factor is the assigned width divided
    // by this width in pixels.
    private val baseWidthInDp = BASE_WIDTH_DP

    // Child views from the inflated layout; each is looked up once in init and shown, hidden,
    // measured and placed by the methods below.
    private val mediaContainer: NasFrameLayout
    private val mediaView: GfpMediaView
    private val labelView: NasTextView
    private val discountView: NasTextView
    private val priceView: NasTextView
    private val productView: NasTextView
    private val storeIconContainer: NasFrameLayout
    private val storeIcon: NasImageView
    private val storeIconDimmedView: View
    private val storeTextView: NasTextView
    private val storeBadgeView: NasTextView
    private val purchaseBadgeView: NasTextView
    private val starBadgeView: NasTextView
    private val reviewBadgeView: NasTextView
    private val saveBadgeView: NasTextView

    // Written by createClickableViews and read by setDotSpan during measurement, so the dot
    // drawable follows the theme of the latest bind.
    private var isDarkMode = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.gfp__ad__shopping_search_view, this)

        mediaContainer = findViewById(R.id.media_container)
        mediaView = findViewById(R.id.media)
        labelView = findViewById(R.id.label)
        discountView = findViewById(R.id.discount)
        priceView = findViewById(R.id.price)
        productView = findViewById(R.id.product)
        storeIconContainer = findViewById(R.id.store_icon_container)
        storeIcon = findViewById(R.id.store_icon)
        storeIconDimmedView = findViewById(R.id.store_icon_dimmed_view)
        storeTextView = findViewById(R.id.store_text)
        storeBadgeView = findViewById(R.id.store_badge)
        purchaseBadgeView = findViewById(R.id.purchase_badge)
        starBadgeView = findViewById(R.id.star_badge)
        reviewBadgeView = findViewById(R.id.review_badge)
        saveBadgeView = findViewById(R.id.save_badge)
    }

    override fun getBaseWidthInDp() = baseWidthInDp

    // Every size is scaledPx(baseDp, factor). For example, when the assigned width is 1.5 times
    // the base width, the 12dp label font becomes 18dp worth of pixels.
    override fun measureAllChildrenWithRatio(assignedWidth: Int, assignedHeight: Int) {
        val scaleFactorToFit = assignedWidth.toFloat() / baseWidthInPixels

        // The media container is a square as wide as the view.
        mediaContainer.measureExactly(assignedWidth, assignedWidth)

        val labelHPadding = scaledPx(LABEL_HORIZONTAL_PADDING_BASE_DP, scaleFactorToFit).toInt()
        val labelVPadding = scaledPx(LABEL_VERTICAL_PADDING_BASE_DP, scaleFactorToFit).toInt()
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPx(LABEL_FONT_SIZE_BASE_DP, scaleFactorToFit))
        labelView.setPadding(labelHPadding, labelVPadding, labelHPadding, labelVPadding)
        // The label is an overlay on the media, so it may use the whole assigned area and wraps to
        // its text.
        labelView.measureAtMost(assignedWidth, assignedHeight)

        val discountTextSize = scaledPx(DISCOUNT_FONT_SIZE_BASE_DP, scaleFactorToFit)
        val discountHeight = scaledPx(DISCOUNT_HEIGHT_BASE_DP, scaleFactorToFit).toInt()
        val discountMargin = scaledPx(DISCOUNT_PRICE_MARGIN_BASE_DP, scaleFactorToFit)

        discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize)
        // Measured first with wrap-content to get the text width, then again at exactly that width
        // and the fixed row height.
        discountView.measureAtMost(assignedWidth, discountHeight)
        discountView.measureExactly(discountView.measuredWidth, discountHeight)

        // The price gets what the discount leaves. Example: assigned 354px, discount 60px, margin
        // 8px gives 286px; with no discount width the price may use all 354px.
        val priceParentWidth = if (discountView.measuredWidth > 0) {
            (assignedWidth - discountView.measuredWidth - discountMargin).toInt()
        } else {
            assignedWidth
        }
        // The price deliberately reuses the discount font size, so both sit on one row at one
        // size.
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize)
        priceView.measureAtMost(priceParentWidth, discountHeight)
        priceView.measureExactly(priceView.measuredWidth, discountHeight)

        val productTextSize = dpToPixelsAsFloat(context, PRODUCT_FONT_SIZE_BASE_DP) * scaleFactorToFit
        val productLineHeightPx =
            when (aspectRatioCase?.productLineCount) {
                1 -> scaledPx(23f, scaleFactorToFit).toInt()
                2 -> scaledPx(46f, scaleFactorToFit).toInt()
                else -> 0
            }
        // aspectRatioCase comes from the superclass; when it is null the title gets zero lines and
        // zero height.
        val productMaxLines = aspectRatioCase?.productLineCount ?: 0
        productView.maxLines = productMaxLines
        productView.setTextSize(TypedValue.COMPLEX_UNIT_PX, productTextSize)
        productView.measureExactly(assignedWidth, productLineHeightPx)

        val storeTextMargin = scaledPx(STORE_TEXT_BADGE_HORIZONTAL_MARGIN_BASE_DP, scaleFactorToFit)
        val storeIconHeightPx = scaledPx(STORE_STORE_ICON_HEIGHT_BASE_DP, scaleFactorToFit).toInt()
        val storeBadgeVerticalMargin = (scaledPx(STORE_BADGE_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit)).toInt()

        val storeBadgeHPadding = (scaledPx(STORE_BADGE_HORIZONTAL_PADDING_BASE_DP, scaleFactorToFit)).toInt()
        val storeBadgeVPadding = (scaledPx(STORE_BADGE_VERTICAL_PADDING_BASE_DP, scaleFactorToFit)).toInt()

        storeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPx(STORE_TEXT_FONT_SIZE_BASE_DP, scaleFactorToFit))
        storeBadgeView.setPadding(storeBadgeHPadding, storeBadgeVPadding, storeBadgeHPadding, storeBadgeVPadding)
        storeBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPx(STORE_BADGE_FONT_SIZE_BASE_DP, scaleFactorToFit))

        storeIconContainer.measureExactly(storeIconHeightPx, storeIconHeightPx)
        // The store badge's height is capped at the icon height minus its top and bottom margin,
        // which keeps it inside the store row.
        storeBadgeView.measureAtMost(assignedWidth, storeIconHeightPx - storeBadgeVerticalMargin * 2)

        // Store text width is what remains after the badge, the icon and one margin for each of
        // the two that has a nonzero width. Example: 354 - 40 badge - 48 icon - 2 × 8 margin =
        // 250px.
        val availableWidthForStoreText = assignedWidth - storeBadgeView.measuredWidth - storeIconContainer.measuredWidth
        val storeTextParentWidth =
            (availableWidthForStoreText - (listOf(storeIconContainer.measuredWidth, storeBadgeView.measuredWidth).count { it > 0 } * storeTextMargin)).toInt()
        storeTextView.measureAtMost(storeTextParentWidth, assignedHeight)
        // Forcing the store text to the icon height makes the three store views share one row
        // height.
        storeTextView.measureExactly(storeTextView.measuredWidth, storeIconHeightPx)

        val badgeHeightPx = scaledPx(BADGE_HEIGHT_BASE_DP, scaleFactorToFit).toInt()
        val badgeHPadding = (scaledPx(BADGE_HORIZONTAL_PADDING_BASE_DP, scaleFactorToFit)).toInt()

        // Horizontal padding is rescaled each pass while vertical padding is kept as it is; each
        // badge wraps its text and is then fixed to the badge height.
        badgeViews().forEach { badgeView ->
            badgeView.setPadding(badgeHPadding, badgeView.paddingTop, badgeHPadding, badgeView.paddingBottom)
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPx(BADGE_FONT_SIZE_BASE_DP, scaleFactorToFit))
            badgeView.measureAtMost(assignedWidth, assignedHeight)
            badgeView.measureExactly(badgeView.measuredWidth, badgeHeightPx)
        }

        // The star badge is measured again after its inline icons are resized, because the
        // drawable spans change its text width.
        val ratingIconSizePx = (scaledPx(BADGE_RATING_ICON_SIZE_BASE_DP, scaleFactorToFit)).toInt()
        val ratingIconMarginPx = (scaledPx(BADGE_RATING_ICON_MARGIN_BASE_DP, scaleFactorToFit)).toInt()
        // The star and dot spans are set again on every measure, so their icon size follows the
        // current scale factor.
        val sb = starBadgeView.text as Spannable
        sb.setStarSpan(scaleFactorToFit, SPAN_STAR_ICON_RANGE, ratingIconSizePx)
        sb.setDotSpan(scaleFactorToFit, SPAN_DOT_RANGE, ratingIconMarginPx)
        starBadgeView.measureAtMost(assignedWidth, assignedHeight)
        starBadgeView.measureExactly(starBadgeView.measuredWidth, badgeHeightPx)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Same ratio as in measurement, here taken from dp values instead of pixels.
        val scaleFactorToFit = measuredWidthInDp / baseWidthInDp

        var currentLeft = 0
        var currentTop = 0

        mediaContainer.layoutView(currentLeft, currentTop)
        val labelMargin = scaledPx(LABEL_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        // The label sits inside the media's top-left corner, inset by the scaled label margin on
        // both axes.
        labelView.layoutView(currentLeft + labelMargin, currentTop + labelMargin)

        // Bottom of the last visible row, without the margin that follows it
        var currentBottom = mediaContainer.bottom
        // The margin below a row is always added; only a hidden row's height is left out through
        // currentBottom.
        currentTop = currentBottom + scaledPx(MEDIA_PRICE_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()

        // Align the discount text to the price baseline
        val diff = priceView.baseline - discountView.baseline
        // When the price baseline lies lower than the discount's, the discount is pushed down by
        // the difference so the two texts share a baseline.
        discountView.layoutView(currentLeft, currentTop + (if (diff != 0) diff else 0))
        // The price starts after the discount plus a gap, or at the left edge when the discount
        // has zero width.
        currentLeft += if (discountView.measuredWidth > 0) {
            discountView.measuredWidth + scaledPx(DISCOUNT_PRICE_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        } else {
            0
        }
        priceView.layoutView(currentLeft, currentTop)
        // Reset so the rows below start from the left edge again.
        currentLeft = 0
        if (priceView.visibility == View.VISIBLE) {
            currentBottom = priceView.bottom
        }

        currentTop = currentBottom + scaledPx(PRICE_PRODUCT_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        productView.layoutView(currentLeft, currentTop)
        if (productView.visibility == View.VISIBLE) {
            currentBottom = productView.bottom
        }

        currentTop = currentBottom + scaledPx(PRODUCT_STORE_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()

        val storeMargin = scaledPx(STORE_ICON_TEXT_HORIZONTAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        // Store text starts after the icon and a gap; the badge starts after the text and a gap.
        // Either gap is skipped when the view in front of it has zero width.
        val storeTextLeft = currentLeft + (if (storeIconContainer.measuredWidth > 0) {
            storeIconContainer.measuredWidth + storeMargin
        } else {
            0
        })
        val storeBadgeLeft = storeTextLeft + (if (storeTextView.measuredWidth > 0) {
            storeTextView.measuredWidth + storeMargin
        } else {
            0
        })

        storeIconContainer.layoutView(currentLeft, currentTop)
        storeTextView.layoutView(storeTextLeft, currentTop)
        // The vertical offset equals the margin taken off the badge height in measurement, so the
        // badge sits inside the icon's row.
        storeBadgeView.layoutView(storeBadgeLeft, currentTop + scaledPx(STORE_BADGE_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit).toInt())

        // The badge row is placed below the store row when the store name is visible, otherwise
        // below the last visible row.
        currentTop = (if (storeTextView.visibility == View.VISIBLE) storeTextView.bottom else currentBottom) +
            scaledPx(STORE_BADGES_VERTICAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        val badgeMargin = scaledPx(BADGE_HORIZONTAL_MARGIN_BASE_DP, scaleFactorToFit).toInt()
        // Badges run left to right with a gap after each one that has a width. A badge whose right
        // edge passes the view's width in pixels is set GONE, and currentLeft still advances past
        // it. Example: width 354px, widths 120, 150, 110, gap 8: lefts 0, 128, 286; 286 + 110 =
        // 396 > 354 hides the third.
        badgeViews().forEach { badgeView ->
            badgeView.layoutView(currentLeft, currentTop)

            if (badgeView.measuredWidth + currentLeft > scaledPx(baseWidthInDp, scaleFactorToFit)) {
                badgeView.visibility = View.GONE
            }
            currentLeft += badgeView.measuredWidth
            currentLeft += if (badgeView.measuredWidth > 0) {
                badgeMargin
            } else {
                0
            }
        }
    }

    // Joins the visible texts and content descriptions in on-screen order, drops null or blank
    // entries, and separates them with single spaces.
    override fun getAccessibilityText(): CharSequence? {
        val textStar = resources.getString(R.string.gfp__ad__shopping_search_star)
        val textReview = resources.getString(R.string.gfp__ad__shopping_search_review)
        val labelText = labelView.getVisibleText()
        val mediaViewContentDescription = mediaView.contentDescription
        val discountText = discountView.getVisibleText()
        val priceText = priceView.getVisibleText()
        val productText = productView.getVisibleText()
        val storeIconContentDescription = storeIcon.contentDescription
        val storeText = storeTextView.getVisibleText()
        val storeBadgeText = storeBadgeView.getVisibleText()
        val purchaseBadgeText = purchaseBadgeView.getVisibleText()
        val starBadgeTextRaw = starBadgeView.getVisibleText()
        // The star badge text still holds the literal {star} and {dot} placeholders, which are
        // drawn as icons; here they become readable words from string resources.
        val starBadgeText = starBadgeTextRaw
            ?.replace("""\{star\}""".toRegex(), textStar)
            ?.replace("""\{dot\}""".toRegex(), textReview)
        val badgeText = reviewBadgeView.getVisibleText()
        val saveBadgeText = saveBadgeView.getVisibleText()
        return listOf<CharSequence?>(
            labelText,
            mediaViewContentDescription,
            discountText,
            priceText,
            productText,
            storeIconContentDescription,
            storeText,
            storeBadgeText,
            purchaseBadgeText,
            starBadgeText,
            badgeText,
            saveBadgeText
        ).filter { !it.isNullOrBlank() }.joinToString(" ")
    }

    // Order matters: it is both the measuring order and the left-to-right layout order of the
    // badge row.
    private fun badgeViews(): List<NasTextView> = listOf(purchaseBadgeView, starBadgeView, reviewBadgeView, saveBadgeView)

    @SuppressLint("SetTextI18n")
    override fun createClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: NativeTemplateSlot,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        // Stored for setDotSpan, which runs later during measurement.
        this.isDarkMode = isDarkMode
        // Each row is hidden first and shown again only through bindTextResource or an explicit
        // VISIBLE when its resource is present. The returned map keys each bound view by its asset
        // name; main_image is always included.
        return mutableMapOf<String, View>().apply {
            put("main_image", mediaView)
            val textColor = if (isDarkMode) {
                ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_dark)
            } else {
                ContextCompat.getColor(context, R.color.gfp__ad__shopping_nda_common_text_color_light)
            }

            val mainImageResource = resolvedAdForTemplate.getImageResource("main_image")
            val priceResource = resolvedAdForTemplate.getLabelResource("body")
            val discountResource = resolvedAdForTemplate.getLabelResource(ASSET_DISCOUNT)
            val productResource = resolvedAdForTemplate.getLabelResource("title")
            val newProductResource = resolvedAdForTemplate.getLabelResource(ASSET_NEWPRODUCT)
            val labeltextResource = resolvedAdForTemplate.getLabelResource(ASSET_LABELTEXT)
            val adIconResource = resolvedAdForTemplate.getImageResource("icon")
            val storeNameResource = resolvedAdForTemplate.getLabelResource("advertiser")
            val officialResource = resolvedAdForTemplate.getLabelResource(ASSET_OFFICIAL)
            val ratingResource = resolvedAdForTemplate.getLabelResource(ASSET_STAR)
            val ratingCountResource = resolvedAdForTemplate.getLabelResource(ASSET_STARCOUNT)
            val purchaseCountResource = resolvedAdForTemplate.getLabelResource(ASSET_PURCHASE)
            val reviewCountResource = resolvedAdForTemplate.getLabelResource(ASSET_REVIEW)
            val zzimCountResource = resolvedAdForTemplate.getLabelResource(ASSET_ZZIM)

            nativeAdView.mediaView = mediaView
            mediaView.contentDescription = mainImageResource?.getDescription()

            labelView.visibility = View.GONE
            // newproduct and labeltext both bind the same label view. When both exist, labeltext
            // is bound last and its text wins, while both keys map to that one view.
            newProductResource?.let { resource ->
                labelView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_NEWPRODUCT, labelView)
                put(ASSET_NEWPRODUCT, labelView)
            }
            labeltextResource?.let { resource ->
                labelView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_LABELTEXT, labelView)
                put(ASSET_LABELTEXT, labelView)
            }

            discountView.visibility = View.GONE
            discountResource?.let { resource ->
                discountView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_DISCOUNT, discountView)
                put(ASSET_DISCOUNT, discountView)
            }

            priceView.visibility = View.GONE
            priceResource?.let { resource ->
                priceView.bindTextResource(resource)
                nativeAdView.bodyView = priceView
                put("body", priceView)
            }

            productView.visibility = View.GONE
            productResource?.let { resource ->
                productView.bindTextResource(resource)
                // The product title takes the theme colour after binding, overriding any colour
                // from its style.
                productView.setTextColor(textColor)
                nativeAdView.titleView = productView
                put("title", productView)
            }

            storeIconContainer.visibility = View.GONE
            storeTextView.visibility = View.GONE
            storeBadgeView.visibility = View.GONE
            // The icon container is shown as soon as the resource exists. The bitmap arrives later
            // through the callback; on failure only a warning is logged and the icon stays empty.
            adIconResource?.let { resource ->
                storeIconContainer.visibility = View.VISIBLE
                storeIcon.contentDescription = resource.getDescription()
                // The dim overlay over the store icon follows the same flag as the media overlay.
                storeIconDimmedView.visibility = if (isMediaOverlayDimEnabled) View.VISIBLE else View.GONE
                ImageLoader.enqueue(
                    ImageRequest(resource.image.uri),
                    object : ImageCallback {
                        override fun onFailure(req: ImageRequest, e: Exception) {
                            Logger.w(LOG_TAG, "Failed to load store icon.")
                        }

                        override fun onResponse(req: ImageRequest, r: Bitmap) {
                            storeIcon.setImageDrawable(BitmapDrawable(context.resources, r))
                        }
                    }
                )
                nativeAdView.iconView = storeIcon
                put("icon", storeIcon)
            }
            // storeTextView and storeBadgeView were hidden above and become visible only through
            // bindTextResource here.
            storeNameResource?.let { resource ->
                storeTextView.bindTextResource(resource)
                nativeAdView.advertiserView = storeTextView
                put("advertiser", storeTextView)
            }
            officialResource?.let { resource ->
                storeBadgeView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_OFFICIAL, storeBadgeView)
                put(ASSET_OFFICIAL, storeBadgeView)
            }

            purchaseBadgeView.visibility = View.GONE
            purchaseCountResource?.let { resource ->
                purchaseBadgeView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_PURCHASE, purchaseBadgeView)
                put(ASSET_PURCHASE, purchaseBadgeView)
            }

            starBadgeView.visibility = View.GONE
            // The star badge is shown only when both the rating and its count are present, and its
            // colours come from their two styles.
            if (ratingResource != null && ratingCountResource != null) {
                val ratingTextColor = ratingResource.style.getTextColor(context)
                val ratingCountTextColor = ratingCountResource.style.getTextColor(context)
                val ratingBorderColor = ratingResource.style.getBorderColor(context)
                starBadgeView.visibility = View.VISIBLE
                // Example: rating "4.8" and count "1,234" give "{star}4.8{dot}1,234", which
                // matches the companion ranges only when the rating text is exactly three
                // characters.
                starBadgeView.text =
                    String.format(
                        STAR_BADGE_FORMAT,
                        ratingResource.text,
                        ratingCountResource.text
                    )

                val sb = (starBadgeView.text as Spannable)
                ratingTextColor?.let {
                    sb.setSpan(
                        ForegroundColorSpan(it.toInt()),
                        SPAN_STAR_RANGE.first,
                        SPAN_STAR_RANGE.last + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Bold is applied to the rating digits whether or not a rating colour is provided.
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    SPAN_STAR_RANGE.first,
                    SPAN_STAR_RANGE.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The count colour runs from the count's start index to the end of the text, so a
                // count of any length is coloured.
                ratingCountTextColor?.let {
                    sb.setSpan(
                        ForegroundColorSpan(it.toInt()),
                        SPAN_STAR_COUNT_RANGE.first,
                        starBadgeView.text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                ratingBorderColor?.let {
                    starBadgeView.setBorderColor(it.toInt())
                }

                nativeAdView.setExtraTextView(ASSET_STAR, starBadgeView)
                put(ASSET_STAR, starBadgeView)
            }

            reviewBadgeView.visibility = View.GONE
            reviewCountResource?.let { resource ->
                reviewBadgeView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_REVIEW, reviewBadgeView)
                put(ASSET_REVIEW, reviewBadgeView)
            }

            saveBadgeView.visibility = View.GONE
            zzimCountResource?.let { resource ->
                saveBadgeView.bindTextResource(resource)
                nativeAdView.setExtraTextView(ASSET_ZZIM, saveBadgeView)
                put(ASSET_ZZIM, saveBadgeView)
            }
        }
    }

    // This makes the view visible and applies text and the style's bold flag. Colours are applied
    // only when the style provides them, so values from an earlier bind stay otherwise.
    private fun NasTextView.bindTextResource(labelResource: LabelResource) {
        val isBold = labelResource.style.isBold()
        val textColor = labelResource.style.getTextColor(context)
        val bgColor = labelResource.style.getBgColor(context)
        val borderColor = labelResource.style.getBorderColor(context)
        visibility = View.VISIBLE
        text = labelResource.text
        setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
        textColor?.let {
            setTextColor(it.toInt())
        }
        bgColor?.let {
            setBackgroundColor(it.toInt())
        }
        borderColor?.let {
            setBorderColor(it.toInt())
        }
    }

    // Converts a base dp value to pixels and multiplies by the scale factor, which gives the size
    // at the current width.
    private fun scaledPx(dp: Float, scaleFactor: Float): Float = dpToPixelsAsFloat(context, dp) * scaleFactor

    // Covers the six {star} placeholder characters with a square star drawable of the given size,
    // followed by a scaled right margin.
    private fun Spannable.setStarSpan(scaleFactor: Float, range: IntRange, ratingIconSizePx: Int) {
        setSpan(
            InlineDrawableSpan(
                starBadgeView.context,
                R.drawable.gfp__ad__badge_rating_star,
                Rect(0, 0, ratingIconSizePx, ratingIconSizePx),
                marginRight = scaledPx(BADGE_RATING_STAR_ICON_MARGIN_RIGHT_BASE_DP, scaleFactor)
            ),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Covers the five {dot} placeholder characters with a square dot whose drawable is chosen by
    // isDarkMode, with scaled gaps on both sides.
    private fun Spannable.setDotSpan(scaleFactor: Float, range: IntRange, ratingIconMarginPx: Int) {
        setSpan(
            InlineDrawableSpan(
                starBadgeView.context,
                if (isDarkMode) {
                    R.drawable.gfp__ad__badge_rating_dot_dark
                } else {
                    R.drawable.gfp__ad__badge_rating_dot_light
                },
                Rect(0, 0, ratingIconMarginPx, ratingIconMarginPx),
                marginLeft = scaledPx(BADGE_RATING_DOT_ICON_MARGIN_LEFT_BASE_DP, scaleFactor),
                marginRight = scaledPx(BADGE_RATING_DOT_ICON_MARGIN_RIGHT_BASE_DP, scaleFactor)
            ),
            range.first,
            range.last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Each combination of 0, 1 or 2 title lines, store present or absent, and badges present or
    // absent appears exactly once, so findLayoutVariant finds a match for any clamped line count.
    // The base height grows with each part: for example, from 207 with no title, adding a store
    // gives 235 and adding badges gives 233.
    enum class LayoutVariant(
        override val baseHeightInDp: Float,
        val productLineCount: Int,
        val hasStore: Boolean,
        val hasBadge: Boolean
    ) : SlotNativeTemplateView.Constraint {
        NON_PRODUCT(207f, 0, false, false),
        NON_PRODUCT_WITH_STORE(235f, 0, true, false),
        NON_PRODUCT_WITH_BADGE(233f, 0, false, true),
        NON_PRODUCT_WITH_STORE_BADGE(261f, 0, true, true),
        PRODUCT_1_LINE(234f, 1, false, false),
        PRODUCT_1_LINE_WITH_STORE(261.5f, 1, true, false),
        PRODUCT_1_LINE_WITH_BADGE(260f, 1, false, true),
        PRODUCT_1_LINE_WITH_STORE_BADGE(288f, 1, true, true),
        PRODUCT_2_LINE(257f, 2, false, false),
        PRODUCT_2_LINE_WITH_STORE(284.5f, 2, true, false),
        PRODUCT_2_LINE_WITH_BADGE(283f, 2, false, true),
        PRODUCT_2_LINE_WITH_STORE_BADGE(311f, 2, true, true);

        /**
         * The base width is the same for every variant and matches BASE_WIDTH_DP.
         */
        override val baseWidthInDp: Float = 177f
    }

    companion object {
        private val LOG_TAG = ShoppingSearchView::class.java.simpleName

        /**
         * These keys name the slot's label assets, the extra text views on the native ad view and
         * the entries in the returned map.
         */
        private const val ASSET_DISCOUNT = "discount"
        private const val ASSET_LABELTEXT = "labeltext"
        private const val ASSET_NEWPRODUCT = "newproduct"
        private const val ASSET_STAR = "star"
        private const val ASSET_STARCOUNT = "starcount"
        private const val ASSET_OFFICIAL = "official"
        private const val ASSET_REVIEW = "review"
        private const val ASSET_ZZIM = "zzim"
        private const val ASSET_PURCHASE = "purchase"

        /**
         * The {star} and {dot} markers stay in the text as literal characters; spans draw icons
         * over them and accessibility text replaces them with words.
         */
        private const val STAR_BADGE_FORMAT = "{star}%s{dot}%s"

        // Inclusive character ranges in the formatted star badge text
        private val SPAN_STAR_ICON_RANGE = 0..5
        /**
         * With "{star}" at indices 0..5, a three-character rating covers 6..8, "{dot}" covers
         * 9..13, and the count starts at 14.
         */
        private val SPAN_STAR_RANGE = 6..8
        /**
         * Only the start index is read; the count span always runs to the end of the text.
         */
        private val SPAN_STAR_COUNT_RANGE = 14..18
        private val SPAN_DOT_RANGE = 9..13

        private const val BASE_WIDTH_DP = 177f

        private const val LABEL_FONT_SIZE_BASE_DP = 12f
        private const val LABEL_HORIZONTAL_PADDING_BASE_DP = 8f
        private const val LABEL_VERTICAL_PADDING_BASE_DP = 6f
        private const val LABEL_MARGIN_BASE_DP = 8f

        private const val MEDIA_PRICE_VERTICAL_MARGIN_BASE_DP = 8f
        private const val DISCOUNT_FONT_SIZE_BASE_DP = 15f
        private const val DISCOUNT_HEIGHT_BASE_DP = 22f
        private const val DISCOUNT_PRICE_MARGIN_BASE_DP = 4f
        private const val PRICE_PRODUCT_VERTICAL_MARGIN_BASE_DP = 4f

        private const val PRODUCT_FONT_SIZE_BASE_DP = 16.5f

        private const val STORE_TEXT_BADGE_HORIZONTAL_MARGIN_BASE_DP = 4f
        private const val STORE_ICON_TEXT_HORIZONTAL_MARGIN_BASE_DP = 4f
        private const val PRODUCT_STORE_VERTICAL_MARGIN_BASE_DP = 4f
        private const val STORE_STORE_ICON_HEIGHT_BASE_DP = 24f
        private const val STORE_BADGE_VERTICAL_MARGIN_BASE_DP = 4f
        private const val STORE_TEXT_FONT_SIZE_BASE_DP = 15f
        private const val STORE_BADGE_FONT_SIZE_BASE_DP = 11f
        private const val STORE_BADGES_VERTICAL_MARGIN_BASE_DP = 8f

        private const val STORE_BADGE_HORIZONTAL_PADDING_BASE_DP = 4f
        private const val STORE_BADGE_VERTICAL_PADDING_BASE_DP = 2f

        private const val BADGE_HEIGHT_BASE_DP = 18f
        private const val BADGE_FONT_SIZE_BASE_DP = 12f
        private const val BADGE_HORIZONTAL_PADDING_BASE_DP = 4f
        private const val BADGE_HORIZONTAL_MARGIN_BASE_DP = 4f

        private const val BADGE_RATING_ICON_SIZE_BASE_DP = 11f
        private const val BADGE_RATING_ICON_MARGIN_BASE_DP = 3f

        /**
         * One shared horizontal gap: right of the star icon and on both sides of the dot.
         */
        private const val BADGE_RATING_ICON_HORIZONTAL_PADDING_BASE_DP = 2f
        private const val BADGE_RATING_STAR_ICON_MARGIN_RIGHT_BASE_DP = BADGE_RATING_ICON_HORIZONTAL_PADDING_BASE_DP
        private const val BADGE_RATING_DOT_ICON_MARGIN_LEFT_BASE_DP = BADGE_RATING_ICON_HORIZONTAL_PADDING_BASE_DP
        private const val BADGE_RATING_DOT_ICON_MARGIN_RIGHT_BASE_DP = BADGE_RATING_ICON_HORIZONTAL_PADDING_BASE_DP

        /**
         * Picks the layout variant matching the product title's line count and
         * whether store and badge assets are present.
         */
        @JvmStatic
        fun findLayoutVariant(viewGroup: ViewGroup, resolvedAd: NativeTemplateSlot): LayoutVariant? {
            val context = viewGroup.context
            // The title is measured once at the unscaled base width, at a 16.5dp font and 1.25
            // line spacing, before any real width is known.
            val defaultParams = NasTextView(context).toTextMeasurementParams()
            val paint = TextPaint()
            paint.textSize = dpToPixelsAsFloat(context, PRODUCT_FONT_SIZE_BASE_DP)
            val measurementParams = defaultParams.copy(
                textPaint = paint,
                width = dpToPixels(context, BASE_WIDTH_DP),
                lineSpacingMultiplier = 1.25f
            )
            // Titles that wrap to three or more lines are clamped to 2; a missing title gives 0
            // lines.
            val productLineCount = resolvedAd.getLabelResource("title")?.text?.let {
                getTextLineCount(measurementParams, it).coerceAtMost(2)
            } ?: 0
            val hasStore = resolvedAd.getLabelResource("advertiser") != null
            // Any one of these four label assets is enough to select a variant with a badge row.
            val hasBadge = listOf(
                resolvedAd.getLabelResource(ASSET_STAR),
                resolvedAd.getLabelResource(ASSET_PURCHASE),
                resolvedAd.getLabelResource(ASSET_REVIEW),
                resolvedAd.getLabelResource(ASSET_ZZIM)
            ).any { it != null }
            // Returns null only when no variant matches the three computed values.
            return LayoutVariant.values().firstOrNull {
                it.productLineCount == productLineCount && it.hasStore == hasStore && it.hasBadge == hasBadge
            }
        }
    }
}
