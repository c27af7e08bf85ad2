/*
 * Carries one entry of a podcast detail list: text content, a board code and name, and two URLs.
 * Jackson reads it from JSON, and Android passes it between components as a Parcelable. Parceling
 * is positional, so the Parcel constructor must read the five strings in the exact order
 * writeToParcel writes them.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * On serialization, NON_EMPTY leaves out properties that are null or empty strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true) //없는 속성은 무시 (첨에 만들어 둔 모델의 속성이 없을 때)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodcastStoreyGuideModel(

    @JsonProperty("content")
    var content : String? = null,

    @JsonProperty("board_code")
    var boardCode: String? = null,

    @JsonProperty("board_name")
    var boardName: String? = null,

    @JsonProperty("notice_url")
    var noticeUrl : String? = null,

    @JsonProperty("list_api")
    var listUrl : String? = null

) : IPodCastDetailListItemModel, Parcelable {

    /**
     * Reads content, boardCode, boardName, noticeUrl, listUrl in that order; a null that was
     * written is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(boardCode)
        parcel.writeString(boardName)
        parcel.writeString(noticeUrl)
        parcel.writeString(listUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodcastStoreyGuideModel> {
        override fun createFromParcel(parcel: Parcel): PodcastStoreyGuideModel {
            return PodcastStoreyGuideModel(parcel)
        }

        override fun newArray(size: Int): Array<PodcastStoreyGuideModel?> {
            return arrayOfNulls(size)
        }
    }
}
