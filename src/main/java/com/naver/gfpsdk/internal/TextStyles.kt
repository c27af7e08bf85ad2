package com.naver.gfpsdk.internal

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/**
 * The looks of a native ad's text labels: a label's style holds its values for the default and
 * the dark theme, each with the spans of its text that are drawn apart.
 */
object TextStyles {

    /** The characters from start (inclusive) to end (exclusive), in their own colour and weight. */
    @Parcelize
    data class LabelSpan(
        val start: Int,
        val end: Int,
        @ColorInt val textColor: Int?,
        val bold: Boolean?,
    ) : Parcelable

    @Parcelize
    data class LabelStyleValues(
        val bold: Boolean?,
        @ColorInt val textColor: Int?,
        @ColorInt val bgColor: Int?,
        @ColorInt val highlightedBgColor: Int?,
        @ColorInt val borderColor: Int?,
        val labelSpans: List<LabelSpan>?,
    ) : Parcelable

    @Parcelize
    data class LabelStyle(
        val defaultValues: LabelStyleValues?,
        val darkValues: LabelStyleValues?,
    ) : Parcelable
}
