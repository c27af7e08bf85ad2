/*
 * Fixed dimension values for the simple ad template, on a layout 360 wide, supplied to the base
 * dimension class. Only the CTA width depends on hasCTA: it is 222 with a CTA and 189 without.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

internal class NativeSimpleAdLayoutSpec(
    context: Context,
    hasCTA: Boolean
) : TemplateDimensions(context, hasCTA) {
    override val width = 360f

    override fun contentHeight(): Float = 159f

    // 미디어
    override fun mediaHeight() = 196f
    override fun mediaWidth() = 196f

    // 하단바
    override fun footerHeight() = 56f
    override fun iconSize() = 45f
    override fun titlePaddingStart() = 17f
    override fun titlePaddingEnd() = 17f
    override fun titleGap() = 13f
    override fun ctaHeight() = 56f
    override fun ctaWidth() = if (hasCTA) 222f else 189f
    override fun ctaMargin() = 14f
    override fun ctaPadding() = 86f
    override fun titlePanelHeight() = 152f
}
