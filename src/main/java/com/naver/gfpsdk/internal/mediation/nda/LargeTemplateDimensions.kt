/*
 * Supplies the large template's fixed dp values to TemplateDimensions through the overridden
 * getters, and TemplateDimensions turns them into scaled pixel values. The private fields are
 * plain constants, set once at construction and never changed, so every getter returns the same
 * value on every call.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

class LargeTemplateDimensions(context: Context, hasCta: Boolean) : TemplateDimensions(context, hasCta) {
    private val mediaHeightDp: Float = 467f
    private val headerHeightDp: Float = 20f
    private val footerHeightDp: Float = 20f
    private val titleGapDp: Float = 14f
    private val iconSizeDp: Float = 48f
    private val ctaWidthDp: Float = 112f
    private val ctaHeightDp: Float = 59f
    private val ctaPaddingDp: Float = 16f
    private val logoWidthDp: Float = 198f
    private val thumbnailWidthDp: Float = 59f
    private val thumbnailHeightDp: Float = 181f
    private val panelHeightDp: Float = 225f
    private val totalHeightDp: Float = 225f

    override fun mediaHeight(): Float = mediaHeightDp
    override fun headerHeight(): Float = headerHeightDp
    override fun footerHeight(): Float = footerHeightDp
    override fun titleGap(): Float = titleGapDp
    /**
     * This is the only value here that depends on hasCta, which the constructor passes up to
     * TemplateDimensions: 251 dp with a CTA button, 218 dp without.
     */
    override fun ctaWidth(): Float = if (hasCtaButton()) 251f else 218f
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
