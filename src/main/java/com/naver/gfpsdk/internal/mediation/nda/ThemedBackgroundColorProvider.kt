package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdTheme
import ad.config.BackgroundColorProvider
import ad.config.isDarkMode
import android.content.Context
import app.concurrent.ColorUtils
import com.naver.gfpsdk.internal.Style

/**
 * Returns the background color of the [Style],
 * taking the dark style's color when the resolved theme is in dark mode.
 */
internal class ThemedBackgroundColorProvider(
    val theme: AdTheme?,
    val style: Style?,
) : BackgroundColorProvider {
    override fun getBackgroundColor(context: Context): Int? {
        // A color string that fails to parse makes the whole result null instead of throwing.
        return runCatching {
            var bgColor =
                style?.default?.bgColor?.let {
                    ColorUtils.parseRGBAColor(it)
                }
            // The dark style's color replaces the default one only when the resolved theme is dark
            // and a dark color is set; otherwise the default color stays.
            theme
                ?.resolvedTheme
                ?.takeIf { it.isDarkMode(context) }
                ?.let { style?.dark?.bgColor }
                ?.let { bgColor = ColorUtils.parseRGBAColor(it) }
            bgColor
        }.getOrNull()
    }
}
