/*
 * Describes one post in a board list, filled by Jackson from upper-case JSON keys and passed
 * between Android components as a Parcelable. Unknown keys are skipped on reading, and empty
 * values are left out when written back to JSON. writeToParcel and the parcel constructor move the
 * eleven fields in one shared order, and CREATOR builds instances from a parcel through that
 * constructor.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class BoardPost(
    @JsonProperty("NO") var no: Int?,
    @JsonProperty("BOARD_CODE") var boardCode: String?,
    @JsonProperty("SEQ_INDEX") var seqIndex: String?,
    @JsonProperty("TITLE") var title: String?,
    @JsonProperty("DEVICE_TYPE") var deviceType: String?,
    @JsonProperty("REG_NAME") var regName: String?,
    @JsonProperty("REG_DATE") var regDate: String?,
    @JsonProperty("UPDATE_DATE") var updateDate: String?,
    @JsonProperty("NOTICE_TYPE") var noticeType: String?,
    @JsonProperty("HEAD_TEXT") var headText: String?,
    @JsonProperty("IS_NOTICE") var isNotice: Boolean? = false
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * Reads eleven values in the same order as writeToParcel. Both sides must change together, or
     * every later field shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(no)
        parcel.writeString(boardCode)
        parcel.writeString(seqIndex)
        parcel.writeString(title)
        parcel.writeString(deviceType)
        parcel.writeString(regName)
        parcel.writeString(regDate)
        parcel.writeString(updateDate)
        parcel.writeString(noticeType)
        parcel.writeString(headText)
        // writeValue records the value's type with it, so a null flag survives the round trip; on
        // reading, the safe cast yields null for anything that is not a Boolean.
        parcel.writeValue(isNotice)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BoardPost(no=$no, boardCode=$boardCode, seqIndex=$seqIndex, title=$title, deviceType=$deviceType, regName=$regName, regDate=$regDate, updateDate=$updateDate, noticeType=$noticeType, headText=$headText, isNotice=$isNotice)"
    }


    /**
     * Builds a placeholder post with no 0, seqIndex "-1", every other string empty, and isNotice
     * left at its default false.
     */
    constructor():this(0,"","-1","","","","","","","")

    companion object CREATOR : Parcelable.Creator<BoardPost> {
        override fun createFromParcel(parcel: Parcel): BoardPost {
            return BoardPost(parcel)
        }

        // Only allocates the array; its slots stay null until the caller fills them.
        override fun newArray(size: Int): Array<BoardPost?> {
            return arrayOfNulls(size)
        }
    }


}
