/*
 * Holds a ratio and a millisecond value, made parcelable through Parcelize and built from a JSON
 * object by the companion converter.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class ViewableImpConfig(
    private val ratio: Double,
    private val ms: Long
) : Parcelable {

    /**
     * Public read-only access to the private constructor values.
     */
    val ratioDouble
        get() = ratio
    val msLong
        get() = ms

    companion object : JsonConverter<ViewableImpConfig> {
        private const val RATIO_KEY = "ratio"
        private const val MS_KEY = "ms"
        private const val DEFAULT_RATIO = 0.0

        // Returns null for a missing object or when building the config fails.
        override fun createFromJSONObject(jsonObject: JSONObject?): ViewableImpConfig? = jsonObject?.let {
            runCatching {

                // Missing keys fall back to defaults, so {"ratio":0.5} gives ratio 0.5 and ms 0,
                // and an empty object gives 0.0 and 0.
                ViewableImpConfig(
                    ratio = it.optDouble(RATIO_KEY, DEFAULT_RATIO),
                    ms = it.optLong(MS_KEY)
                )

            }.getOrNull()
        }
    }
}
