/*
 * Supplies a badge style that carries only its label text: colors and spans start null, both bold
 * flags start false, and each context-based getter returns null.
 */
package com.naver.gfpsdk.internal

import ad.config.BadgeStyle
import android.content.Context

/**
 * Because only text is a constructor property, the generated equals, hashCode, copy and toString
 * use text alone and ignore the mutable style properties below.
 */
internal data class DefaultLabelOption(
    override val text: String
): BadgeStyle {

    /**
     * Plain fields that callers may set; the context-based isBold below does not read them.
     */
    override var isBold: Boolean = false
    override var isBoldInDarkTheme: Boolean = false

    override var textColor: Int? = null
    override var textColorInDarkTheme: Int? = null
    override var bgColor: Int? = null
    override var bgColorInDarkTheme: Int? = null
    override var highlightedBgColor: Int? = null
    override var highlightedBgColorInDarkTheme: Int? = null
    override var borderColor: Int? = null
    override var borderColorInDarkTheme: Int? = null

    override var labelSpans: List<TextStyles.LabelSpan>? = null
    override var labelSpansInDarkTheme: List<TextStyles.LabelSpan>? = null

    // The default option supplies no context-dependent values.
    override fun getBgColor(context: Context): Int? = null

    override fun getBorderColor(context: Context): Int? = null

    override fun getHighlightedBgColor(context: Context): Int? = null

    override fun getLabelSpans(context: Context): List<TextStyles.LabelSpan>? = null

    override fun getTextColor(context: Context): Int? = null

    /**
     * Returns null instead of false, unlike the isBold fields, which default to false.
     */
    override fun isBold(context: Context): Boolean? = null

}
