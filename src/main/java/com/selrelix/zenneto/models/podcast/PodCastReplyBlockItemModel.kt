/*
 * Records one block entry as five strings (_id, block_no, type, user_no, reg_date), bound by
 * Jackson to constructor parameters and passed as a Parcelable. Every field defaults to null,
 * unknown JSON keys are ignored, and null or empty fields are omitted on output.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastReplyBlockItemModel(
    @param:JsonProperty("_id")
    var _id: String? = null,
    @param:JsonProperty("block_no")
    var block_no: String? = null,
    @param:JsonProperty("type")
    var type: String? = null,
    @param:JsonProperty("user_no")
    var user_no: String? = null,
    @param:JsonProperty("reg_date")
    var reg_date: String? = null
) : Parcelable {
    /**
     * Reads five strings in writeToParcel's order; reg_date stays raw text, not a parsed date.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Prints missing fields as the word null, unlike the empty strings PodCastProgramInfoModel
     * uses.
     */
    override fun toString(): String {
        return "PodCastReplyBlockItemModel(_id=$_id, block_no=$block_no, type=$type, user_no=$user_no, reg_date=$reg_date)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(block_no)
        parcel.writeString(type)
        parcel.writeString(user_no)
        parcel.writeString(reg_date)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PodCastReplyBlockItemModel> {
        override fun createFromParcel(parcel: Parcel): PodCastReplyBlockItemModel {
            return PodCastReplyBlockItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyBlockItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
