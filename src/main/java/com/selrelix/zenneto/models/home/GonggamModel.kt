/*
 * Holds one post record that Jackson reads from or writes to JSON, keyed by the upper-case names
 * in each @JsonProperty, and lets it pass between Android components as a Parcelable. The
 * secondary constructor reads fields in the same order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor, so the two lists must change together. The nested
 * emoticon travels as its own Parcelable.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped on read, and on write any null or empty value is left out of the
 * output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamModel (
    @JsonProperty("AVATAR") var avatar: String?,
    @JsonProperty("NO") var no: Int?,
    @JsonProperty("REG_UNO") var regUNO: String?,
    @JsonProperty("REG_ID") var regId: String? = "",
    @JsonProperty("REG_NAME") var regName: String?,
    @JsonProperty("CONTENT") var content: String?,
    @JsonProperty("PROGRAM_ID") var programId: String?,
    @JsonProperty("PROGRAM_NAME") var programName: String?,
    @JsonProperty("REG_DAY") var regDay: Int?,
    @JsonProperty("REG_DATE") var regDate: String?,
    @JsonProperty("DELETED") var deleted: String?,
    @JsonProperty("DELETE_ID") var deleteId: String?,
    @JsonProperty("DELETE_DATE") var deleteDate: String?,
    @JsonProperty("CHANNEL") var channel: String?,
    @JsonProperty("DEVICE_INFO") var deviceInfo: String?,
    @JsonProperty("DEVICE_TYPE") var deviceType: String?,
    @JsonProperty("LEVEL") var level: String?,
    @JsonProperty("CUR_CNT") var curCnt: Int?,
    @JsonProperty("ATTACH") var attach: String?,
    @JsonProperty("PROFILE_CODE") var profile: String?,
    @JsonProperty("DJ_YN") var isDj: String? = "N",
    @JsonProperty("DJ_IMG") var djImgUrl: String?,
    @JsonProperty("TEST") var emoticon: GonggamEmoticonModel?
) : Parcelable {
    /**
     * Reads values back in writeToParcel's order. If the two orders differ, every later field gets
     * the wrong value or the read fails. The Int reads always give a number, never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<GonggamEmoticonModel>(GonggamEmoticonModel::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // Parcel ints cannot be null, so null is stored as 0. For example, no = null is written as
        // 0 and reads back as 0, not null. The same applies to regDay and curCnt.
        parcel.writeInt(no ?: 0)
        parcel.writeString(regUNO)
        parcel.writeString(regId)
        parcel.writeString(regName)
        parcel.writeString(content)
        parcel.writeString(programId)
        parcel.writeString(programName)
        parcel.writeInt(regDay ?: 0)
        parcel.writeString(regDate)
        parcel.writeString(deleted)
        parcel.writeString(deleteId)
        parcel.writeString(deleteDate)
        parcel.writeString(channel)
        parcel.writeString(deviceInfo)
        parcel.writeString(deviceType)
        parcel.writeString(level)
        parcel.writeInt(curCnt ?: 0)
        parcel.writeString(attach)
        parcel.writeString(profile)
        parcel.writeString(isDj)
        parcel.writeString(djImgUrl)
        // Writes the emoticon's class name along with its data, so readParcelable can recreate it
        // with the given class loader. A null emoticon reads back as null.
        parcel.writeParcelable(emoticon, flags)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamModel> {
        override fun createFromParcel(parcel: Parcel): GonggamModel {
            return GonggamModel(parcel)
        }

        /**
         * The array starts with every slot null, and the caller fills it.
         */
        override fun newArray(size: Int): Array<GonggamModel?> {
            return arrayOfNulls(size)
        }
    }
}
