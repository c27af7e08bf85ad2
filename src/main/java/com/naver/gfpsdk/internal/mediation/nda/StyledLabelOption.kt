/*
 * Resolves a label's badge style for one theme. The init block flattens the style's default and
 * dark values into paired properties. The context getters then pick the dark or default member of
 * each pair on every call, depending on whether the resolved theme is dark for that context.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdTheme
import ad.config.BadgeStyle
import ad.config.isDarkMode
import android.content.Context
import androidx.annotation.ColorInt
import com.naver.gfpsdk.internal.TextStyles

/**
 * 스타일 레이블의 개별 옵션.
 *
 * 레이블 타입별 스타일 값 객체인 [TextStyles.LabelStyle] 내부의 각 상태(Default/Dark)별 값을 이 클래스를 이용해 정의된다.
 */
internal data class StyledLabelOption(
    override val text: String,
    val theme: AdTheme,
    val style: TextStyles.LabelStyle
) : BadgeStyle {

    override val isBold: Boolean

    override val isBoldInDarkTheme: Boolean

    @get:ColorInt
    override val textColor: Int?

    @get:ColorInt
    override val textColorInDarkTheme: Int?

    @get:ColorInt
    override val highlightedBgColor: Int?

    @get:ColorInt
    override val highlightedBgColorInDarkTheme: Int?

    @get:ColorInt
    override val bgColor: Int?

    @get:ColorInt
    override val bgColorInDarkTheme: Int?

    @get:ColorInt
    override val borderColor: Int?

    @get:ColorInt
    override val borderColorInDarkTheme: Int?

    override val labelSpans: List<TextStyles.LabelSpan>?

    override val labelSpansInDarkTheme: List<TextStyles.LabelSpan>?

    init {
        // Default members are set first because each dark member falls back to its default
        // counterpart, while defaults fall back to null, or to false for bold. Example: if
        // defaultValues.textColor is red and darkValues is null, both text colors are red. If
        // defaultValues is null and darkValues.bold is true, isBold is false and isBoldInDarkTheme
        // is true.
        val defaultValues = style.defaultValues
        val darkValues = style.darkValues

        this.isBold = defaultValues?.bold ?: false
        this.isBoldInDarkTheme = darkValues?.bold ?: isBold

        this.textColor = defaultValues?.textColor
        this.textColorInDarkTheme = darkValues?.textColor ?: textColor

        this.highlightedBgColor = defaultValues?.highlightedBgColor
        this.highlightedBgColorInDarkTheme =
            darkValues?.highlightedBgColor ?: highlightedBgColor

        this.bgColor = defaultValues?.bgColor
        this.bgColorInDarkTheme = darkValues?.bgColor ?: bgColor

        this.borderColor = defaultValues?.borderColor
        this.borderColorInDarkTheme = darkValues?.borderColor ?: borderColor

        this.labelSpans = defaultValues?.labelSpans
        this.labelSpansInDarkTheme = darkValues?.labelSpans ?: labelSpans
    }

    /**
     * Dark mode is checked on each call against the given context, so the answer can differ
     * between contexts or calls without rebuilding this object.
     */
    override fun getBgColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) bgColorInDarkTheme else bgColor

    override fun getBorderColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) borderColorInDarkTheme else borderColor

    override fun getHighlightedBgColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) highlightedBgColorInDarkTheme else highlightedBgColor

    override fun getLabelSpans(context: Context): List<TextStyles.LabelSpan>? =
        if (theme.resolvedTheme.isDarkMode(context)) labelSpansInDarkTheme else labelSpans

    override fun getTextColor(context: Context): Int? =
        if (theme.resolvedTheme.isDarkMode(context)) textColorInDarkTheme else textColor

    override fun isBold(context: Context): Boolean? =
        if (theme.resolvedTheme.isDarkMode(context)) isBoldInDarkTheme else isBold
}
