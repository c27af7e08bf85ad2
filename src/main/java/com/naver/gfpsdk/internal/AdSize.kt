/*
 * Holds an ad's width and height, converts each to pixels through dpToPixels, and builds instances
 * from JSON.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import app.concurrent.DeviceInfo.dpToPixels

@Parcelize
data class AdSize(
    val width: Int,
    val height: Int,
) : Parcelable {
    /**
     * A negative height gives -1 without conversion, and zero or positive values are converted.
     */
    fun getHeightInPixels(context: Context): Int = if (height < 0) -1 else dpToPixels(context, height)

    fun getWidthInPixels(context: Context): Int = if (width < 0) -1 else dpToPixels(context, width)

    companion object : JsonConverter<AdSize> {
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdSize? {
            return json?.let {
                // optInt gives 0 for missing or non-numeric keys, so any non-null object yields a
                // size.
                runCatching {
                    AdSize(
                        json.optInt(KEY_WIDTH),
                        json.optInt(KEY_HEIGHT),
                    )
                }.getOrNull()
            }
        }
    }
}
