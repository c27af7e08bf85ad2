/*
 * Carries the version and description from an ad response head as a Parcelable, with JSON parsing
 * in its companion.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Head of Ad response data.
 */
@Parcelize
data class Head(val version: String, val description: String) : Parcelable {

    companion object : JsonConverter<Head> {
        const val KEY_VERSION = "version"
        const val KEY_DESCRIPTION = "description"

        /**
         * optString does not throw on missing keys, so a null object is the usual way to get null
         * back.
         */
        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?) =
            jsonObject?.let { json ->
                runCatching {
                    Head(
                        version = json.optString(KEY_VERSION),
                        description = json.optString(KEY_DESCRIPTION)
                    )
                }.getOrNull()
            }
    }
}
