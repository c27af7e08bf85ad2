package ad.config

import android.content.Context
import com.naver.gfpsdk.internal.TextStyles

/**
 * A native ad's text asset with its look: bold, colours and highlighted spans, each for the light
 * and the dark theme; the context overloads pick the one for the current theme.
 */
interface BadgeStyle {
    val text: String
    val isBold: Boolean
    val isBoldInDarkTheme: Boolean
    val textColor: Int?
    val textColorInDarkTheme: Int?
    val bgColor: Int?
    val bgColorInDarkTheme: Int?
    val highlightedBgColor: Int?
    val highlightedBgColorInDarkTheme: Int?
    val borderColor: Int?
    val borderColorInDarkTheme: Int?
    val labelSpans: List<TextStyles.LabelSpan>?
    val labelSpansInDarkTheme: List<TextStyles.LabelSpan>?

    fun getBgColor(context: Context): Int?
    fun getBorderColor(context: Context): Int?
    fun getHighlightedBgColor(context: Context): Int?
    fun getLabelSpans(context: Context): List<TextStyles.LabelSpan>?
    fun getTextColor(context: Context): Int?
    fun isBold(context: Context): Boolean?
}
