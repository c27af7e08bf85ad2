/*
 * Holds a parcelable id and key pair and parses it from JSON. A null object yields null, and so
 * does a missing "key", because getString throws and runCatching turns the exception into null. A
 * missing "id" does not fail, since optString falls back to its default.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdStyleVisual(
    val id: String,
    val key: String
) : Parcelable {
    companion object JsonParser : JsonConverter<AdStyleVisual?> {

        private const val KEY_ID = "id"
        private const val KEY_KEY = "key"

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdStyleVisual? {
            return runCatching {
                jsonObject?.run {
                    AdStyleVisual(
                        id = optString(KEY_ID),
                        key = getString(KEY_KEY)
                    )
                }
            }.getOrNull()
        }
    }
}
