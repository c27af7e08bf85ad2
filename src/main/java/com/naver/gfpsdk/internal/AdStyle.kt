/*
 * Parses an ad style from JSON into type and id strings plus optional visual and slots sections,
 * each handed to its own converter, and makes the result parcelable.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyle(
    val type: String,
    val id: String,
    val visual: AdStyleVisual?,
    val slots: AdStyleSlots?,
) : Parcelable {
    companion object : JsonConverter<AdStyle> {
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_VISUAL = "visual"
        const val KEY_SLOTS = "slots"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdStyle? {
            return json?.let {
                runCatching {
                    AdStyle(
                        json.optString(KEY_TYPE),
                        json.optString(KEY_ID),
                        AdStyleVisual.createFromJSONObject(json.optJSONObject(KEY_VISUAL)),
                        AdStyleSlots.createFromJSONObject(json.optJSONObject(KEY_SLOTS)),
                    )
                }.getOrNull()
            }
        }
    }
}
