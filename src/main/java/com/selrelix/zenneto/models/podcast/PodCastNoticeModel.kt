/*
 * Holds a podcast notice's title plus two API URL strings, filled by Jackson from the JSON keys
 * title, list_api_url and content_api_url and passed between Android components as a Parcelable.
 * Unknown JSON keys are skipped, and null or empty fields are left out when written back to JSON.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastNoticeModel(
    @JsonProperty("title")
    var title: String? = null,
    @JsonProperty("list_api_url")
    var listApiUrl: String? = null,
    @JsonProperty("content_api_url")
    var contentApiUrl: String? = null
) : Parcelable {
    /**
     * Reads the strings in the exact order writeToParcel writes them, so both must change
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "PodCastNoticeModel(title=$title, listApiUrl=$listApiUrl, contentApiUrl=$contentApiUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(listApiUrl)
        parcel.writeString(contentApiUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR to rebuild instances; newArray gives an all-null array.
     */
    companion object CREATOR : Parcelable.Creator<PodCastNoticeModel> {
        override fun createFromParcel(parcel: Parcel): PodCastNoticeModel {
            return PodCastNoticeModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastNoticeModel?> {
            return arrayOfNulls(size)
        }
    }
}
