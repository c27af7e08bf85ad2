package com.naver.gfpsdk

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GfpContentInfo(
    /**
     * Specifies the type value of to be targeted by the ad.
     */
    val sourceType: String,

    /**
     * Specifies the subType value to be targeted by the ad.
     */
    val sourceSubType: String,

    /**
     * Specifies the identifier of the source.
     */
    val sourceId: String
) : Parcelable {
    companion object {
        const val SOURCE_TYPE_KEY = "st"
        const val SOURCE_SUB_TYPE_KEY = "sst"
        const val SOURCE_ID_KEY = "si"
    }

    /**
     * Each value is URI-encoded so commas or colons inside it cannot break the "key:value,"
     * layout; keys match the constants above.
     */
    fun serialize(): String {
        return "st:${Uri.encode(sourceType)}," +
            "sst:${Uri.encode(sourceSubType)}," +
            "si:${Uri.encode(sourceId)}"
    }
}
