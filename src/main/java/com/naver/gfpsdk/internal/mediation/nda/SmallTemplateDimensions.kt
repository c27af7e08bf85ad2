/*
 * Supplies the small template's fixed dp values to TemplateDimensions through the overridden
 * getters, and TemplateDimensions turns them into scaled pixel values. The private fields are
 * plain constants, set once at construction and never changed, so every getter returns the same
 * value on every call.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

class SmallTemplateDimensions(context: Context, hasCta: Boolean) : TemplateDimensions(context, hasCta) {
    private val mediaHeightDp: Float = 414f
    private val headerHeightDp: Float = 19f
    private val footerHeightDp: Float = 19f
    private val titleGapDp: Float = 14f
    private val iconSizeDp: Float = 47f
    private val ctaWidthDp: Float = 99f
    private val ctaHeightDp: Float = 58f
    private val ctaPaddingDp: Float = 16f
    private val logoWidthDp: Float = 179f
    private val thumbnailWidthDp: Float = 58f
    private val thumbnailHeightDp: Float = 167f
    private val panelHeightDp: Float = 211f
    private val totalHeightDp: Float = 211f

    override fun mediaHeight(): Float = mediaHeightDp
    override fun headerHeight(): Float = headerHeightDp
    override fun footerHeight(): Float = footerHeightDp
    override fun titleGap(): Float = titleGapDp
    /**
     * This is the only value here that depends on hasCta, which the constructor passes up to
     * TemplateDimensions: 237 dp with a CTA button, 204 dp without.
     */
    override fun ctaWidth(): Float = if (hasCtaButton()) 237f else 204f
    override fun iconSize(): Float = iconSizeDp
    override fun logoWidth(): Float = logoWidthDp
    override fun ctaPadding(): Float = ctaPaddingDp
    override fun ctaHeight(): Float = ctaWidthDp
    override fun thumbnailWidth(): Float = ctaHeightDp
    override fun thumbnailHeight(): Float = thumbnailWidthDp
    override fun contentHeight(): Float = thumbnailHeightDp
    override fun bodyHeight(): Float = totalHeightDp
    override fun panelHeight(): Float = panelHeightDp
}
