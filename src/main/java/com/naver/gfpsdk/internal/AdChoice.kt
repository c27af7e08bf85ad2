/*
 * Holds the two ad-choice strings read from a JSON object. A null object gives null, and any
 * exception during construction is caught and also gives null.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import kotlin.jvm.JvmStatic

@Parcelize
data class AdChoice internal constructor(
    val privacy: String,
    val mute: String
) : Parcelable {
    companion object : JsonConverter<AdChoice> {
        /**
         * The wire key is the short "priv", not the property name privacy.
         */
        const val KEY_PRIVACY = "priv"
        const val KEY_MUTE = "mute"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdChoice? {
            if (json == null) return null
            return runCatching {
                AdChoice(
                    json.optString(KEY_PRIVACY),
                    json.optString(KEY_MUTE)
                )
            }.getOrNull()
        }
    }
}
