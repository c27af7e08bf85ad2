/*
 * Holds the visual style of one element (background and text colors, alpha, corner radius,
 * margins, shadow, maximum width and gravity flags) and can be passed between components as a
 * Parcelable. The companion builds a record from a JSON object, reading each field under its
 * matching key constant, and toAndroidGravity later turns the stored gravity bit flags into an
 * android.view.Gravity value through GRAVITY_MAP.
 */
package com.naver.gfpsdk.internal

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.Gravity
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Parcelize generates the Parcelable code from the primary constructor, so all sixteen properties
 * are written to and read from the Parcel.
 */
@Parcelize
data class StyleRecord(
    val bgColor: String?,
    val textColor: String?,
    val alpha: Float,
    val radius: Int,
    val leftMargin: Int,
    val topMargin: Int,
    val rightMargin: Int,
    val bottomMargin: Int,
    val shadowColor: String?,
    val shadowAlpha: Float,
    val shadowX: Int,
    val shadowY: Int,
    val shadowBlur: Int,
    val shadowSpread: Int,
    val maxWidth: Int,
    val gravity: Int
) : Parcelable {
    /**
     * Implementing JsonConverter lets the companion be passed wherever a converter for StyleRecord
     * is expected.
     */
    companion object : JsonConverter<StyleRecord> {
        const val KEY_BG_COLOR                          = "bgColor"
        const val KEY_TEXT_COLOR                        = "textColor"
        const val KEY_ALPHA                             = "alpha"
        const val KEY_RADIUS                            = "radius"
        const val KEY_LEFT_MARGIN                       = "leftMargin"
        const val KEY_TOP_MARGIN                        = "topMargin"
        const val KEY_RIGHT_MARGIN                      = "rightMargin"
        const val KEY_BOTTOM_MARGIN                     = "bottomMargin"
        const val KEY_SHADOW_COLOR                      = "shadowColor"
        const val KEY_SHADOW_ALPHA                      = "shadowAlpha"
        const val KEY_SHADOW_X                          = "shadowX"
        const val KEY_SHADOW_Y                          = "shadowY"
        const val KEY_SHADOW_BLUR                       = "shadowBlur"
        const val KEY_SHADOW_SPREAD                     = "shadowSpread"
        const val KEY_MAX_WIDTH                         = "maxWidth"
        const val KEY_GRAVITY                           = "gravity"
        const val DEFAULT_BG_COLOR                      = "#F5F6F8"

        // Maps the record's gravity flags to android.view.Gravity values
        @SuppressLint("RtlHardcoded")
        @JvmField
        val GRAVITY_MAP = mapOf(
            1           to Gravity.LEFT,
            2           to Gravity.RIGHT,
            4           to Gravity.TOP,
            8           to Gravity.BOTTOM,
            16          to Gravity.CENTER_HORIZONTAL,
            32          to Gravity.CENTER_VERTICAL,
            48          to Gravity.CENTER
        )

        /**
         * JvmStatic lets Java callers use StyleRecord.createFromJSONObject directly, and a null
         * json returns null through the safe call.
         */
        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): StyleRecord? = json?.run {
            // Any exception thrown while building the record becomes a null result instead of
            // propagating.
            runCatching {
                // A missing string key gives an empty string, not null. A missing or non-numeric
                // integer gives 0. Both alphas fall back to 1.0f when absent or unparsable: "0.5"
                // gives 0.5f, but "abc" gives 1.0f.
                StyleRecord(
                    bgColor = optString(KEY_BG_COLOR),
                    textColor = optString(KEY_TEXT_COLOR),
                    alpha = optString(KEY_ALPHA).toFloatOrNull() ?: 1.0f,
                    radius = optInt(KEY_RADIUS),
                    leftMargin = optInt(KEY_LEFT_MARGIN),
                    topMargin = optInt(KEY_TOP_MARGIN),
                    rightMargin = optInt(KEY_RIGHT_MARGIN),
                    bottomMargin = optInt(KEY_BOTTOM_MARGIN),
                    shadowColor = optString(KEY_SHADOW_COLOR),
                    shadowAlpha = optString(KEY_SHADOW_ALPHA).toFloatOrNull() ?: 1.0f,
                    shadowX = optInt(KEY_SHADOW_X),
                    shadowY = optInt(KEY_SHADOW_Y),
                    shadowBlur = optInt(KEY_SHADOW_BLUR),
                    shadowSpread = optInt(KEY_SHADOW_SPREAD),
                    maxWidth = optInt(KEY_MAX_WIDTH),
                    gravity = optInt(KEY_GRAVITY)
                )
            }.getOrNull()
        }
    }

    /**
     * Every key whose bits are all set in gravity is ORed together. For example, 5 matches 1 and 4
     * and gives LEFT | TOP, and 48 also matches 16 and 32, which gives the same CENTER. With no
     * matching key the result is Gravity.NO_GRAVITY.
     */
    fun toAndroidGravity(): Int {
        // Inside fold, the gravity parameter is the accumulator and shadows the property, so only
        // the filter reads the record's flags. Map order does not matter because OR is
        // commutative.
        return GRAVITY_MAP.filterKeys { key ->
            (key and gravity) == key
        }.values.fold(Gravity.NO_GRAVITY) { gravity, value ->
            gravity or value
        }
    }
}
