/*
 * Supplies fixed Float dimensions for a template by overriding TemplateDimensions. Every value is
 * a constant except ctaWidth, which is 211 when hasCta is true and 178 otherwise; mediaHeight and
 * contentHeight both return 185.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

class TemplateDimens(
    context: Context,
    hasCta: Boolean
) : TemplateDimensions(context, hasCta) {

    override fun mediaHeight(): Float = 185f
    override fun headerHeight(): Float = 76f
    override fun bodyHeight(): Float = 55f
    override fun footerHeight(): Float = 141f
    override fun thumbnailHeight(): Float = 16f
    override fun titleGap(): Float = 13f
    override fun iconSize(): Float = 44f
    override fun logoWidth(): Float = 144f
    override fun ctaPadding(): Float = 12f

    // hasCta is the inherited property of TemplateDimensions
    override fun ctaWidth(): Float = if (hasCta) 211f else 178f
    override fun ctaHeight(): Float = 55f
    override fun panelHeight(): Float = 320f
    override fun thumbnailWidth(): Float = 16f
    override fun contentHeight(): Float = 185f
}
