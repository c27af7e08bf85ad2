/*
 * Carries reward settings parsed from JSON: a Long stored as rewardGrantSec and two integer flags.
 * Null input, or any exception during parsing, yields null.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import kotlin.jvm.JvmStatic

@Parcelize
data class RewardedInfo internal constructor(
    val rewardGrantSec: Long,
    val showCloseButton: Int,
    val preventLeave: Int,
) : Parcelable {
    companion object : JsonConverter<RewardedInfo> {
        const val REWARD_GRANT_KEY = "rewardGrant"
        const val SHOW_CLOSE_BUTTON_KEY = "showCloseButton"
        const val PREVENT_LEAVE_KEY = "preventLeave"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): RewardedInfo? {
            if (json == null) return null
            return runCatching {
                // A missing rewardGrant becomes 0, and the explicit 0 defaults for the two flags
                // match optInt's own fallback.
                RewardedInfo(
                    json.optLong(REWARD_GRANT_KEY),
                    json.optInt(SHOW_CLOSE_BUTTON_KEY, 0),
                    json.optInt(PREVENT_LEAVE_KEY, 0)
                )
            }.getOrNull()
        }
    }
}
