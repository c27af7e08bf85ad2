/*
 * A text asset for a native ad label. It can be turned into a BadgeStyle that is either styled or
 * plain.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdTheme
import ad.config.BadgeStyle
import com.naver.gfpsdk.internal.DefaultLabelOption
import com.naver.gfpsdk.internal.NativeData.Link
import com.naver.gfpsdk.internal.TextStyles.LabelStyle

data class LabelResource(
    override val key: String,
    override val link: Link?,
    private val text: String,
    private val theme: AdTheme? = null,
    private val style: LabelStyle? = null
) : NativeAsset {

    /**
     * The styled option is built only when both theme and style are non-null. If either one is
     * missing, only the text is kept and the other value is dropped.
     */
    fun toResource(): BadgeStyle {
        return if (theme != null
        &&
        style != null) {
            StyledLabelOption(text, theme, style)
        } else {
            DefaultLabelOption(text)
        }
    }

    fun getStyle(): LabelStyle? {
        return style
    }

    fun getTextContent(): String {
        return text
    }

    fun getTheme(): AdTheme? {
        return theme
    }
}
