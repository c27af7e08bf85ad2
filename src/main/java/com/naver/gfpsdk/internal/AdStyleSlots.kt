/*
 * Parses the slots section of an ad style, which holds only a type string.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyleSlots(
    val type: String,
) : Parcelable {
    companion object : JsonConverter<AdStyleSlots> {
        const val KEY_TYPE = "type"

        override fun createFromJSONObject(json: JSONObject?): AdStyleSlots? {
            return json?.let {
                runCatching {
                    // getString throws when the type is missing, and runCatching turns that into a
                    // null result.
                    AdStyleSlots(
                        json.getString(KEY_TYPE),
                    )
                }.getOrNull()
            }
        }
    }
}
