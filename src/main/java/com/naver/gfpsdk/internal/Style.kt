/*
 * Parses a themed style with default, dark and nested rich variants from JSON, then picks the
 * record to use for the current theme and ad result. resolveStyleForResult first chooses between
 * this style and its rich style, and resolveStyle then picks dark or default within the chosen
 * style.
 */
package com.naver.gfpsdk.internal

import ad.config.AdTheme
import ad.config.isDarkMode
import android.content.Context
import android.os.Parcelable
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class Style(
    val default: StyleRecord?,
    val dark: StyleRecord?,
    val rich: Style?,
) : Parcelable {
    companion object : JsonConverter<Style> {
        const val KEY_DEFAULT = "default"
        const val KEY_DARK = "dark"
        const val KEY_RICH = "rich"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): Style? {
            return json?.let {
                runCatching {
                    // The rich key recurses into this same parser, so a rich style may hold its
                    // own rich style, but resolution only ever goes one level down.
                    Style(
                        StyleRecord.createFromJSONObject(json.optJSONObject(KEY_DEFAULT)),
                        StyleRecord.createFromJSONObject(json.optJSONObject(KEY_DARK)),
                        Style.createFromJSONObject(json.optJSONObject(KEY_RICH))
                    )
                }.getOrNull()
            }
        }

        // Dark record when the resolved theme is dark and a dark record exists, otherwise the default one.
        @JvmStatic
        internal fun Style.resolveStyle(context: Context, theme: AdTheme): StyleRecord? {
            // For example, in dark mode with no dark record this returns default, which may itself
            // be null.
            return if (theme.resolvedTheme.isDarkMode(context) && dark != null) dark else default
        }

        // Premium results use the rich style when one is present.
        @JvmStatic
        internal fun Style.resolveStyleForResult(
            context: Context,
            theme: AdTheme,
            resolveResult: NativeAdResolveResult
        ): StyleRecord? {
            // Any non-PREMIUM result, or a PREMIUM result with no rich style, falls back to this
            // style's own dark or default record.
            return if (resolveResult == NativeAdResolveResult.PREMIUM && rich != null) {
                rich.resolveStyle(context, theme)
            } else {
                resolveStyle(context, theme)
            }
        }
    }
}
