/*
 * Holds a server response made of a success flag, a status code, a message and a list of
 * PodCastReplyBlockItemModel entries, and lets it be passed through a Parcel. Jackson fills it
 * from JSON and skips unknown keys. writeToParcel flattens the fields and the Parcel constructor
 * rebuilds them, so both must handle the four fields in the same order. Both must also take the
 * same list branch for the running SDK.
 */
package com.selrelix.zenneto.models.podcast

import compat.ParcelListCompat
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When a key is absent, status falls back to -1 and success falls back to false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class PodCastReplyBlockListModel(@JsonProperty("success")
                                   var success: Boolean = false,
                                   @JsonProperty("status")
                                   var status: Int = -1,
                                   @JsonProperty("message")
                                   var message: String? = null,
                                   @JsonProperty("data")
                                   var data: ArrayList<PodCastReplyBlockItemModel>
) : Parcelable  {
    /**
     * Fields are read by position, in the order writeToParcel wrote them. success becomes true for
     * any non-zero byte, so the 1 written for true reads back as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeInt(status)
        parcel.writeString(message)
        // readList makes the same SDK check, so on a given device the reading side takes the same
        // branch as the writing side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ParcelListCompat.writeParcelableList(parcel, data)
        } else {
            parcel.writeList(data)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastReplyBlockListModel> {
        /**
         * Returns a new ArrayList filled from the parcel, so data is never null after
         * unparcelling.
         */
        private fun Parcel.readList(): ArrayList<PodCastReplyBlockItemModel> {
            val list: ArrayList<PodCastReplyBlockItemModel> = ArrayList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.readParcelableList(this, list, PodCastReplyBlockItemModel::class.java.classLoader)
            } else {
                // Inside this extension, the two-argument call is Parcel's own member readList,
                // not this zero-argument extension.
                readList(list, PodCastReplyBlockItemModel::class.java.classLoader)
            }
            return list
        }

        override fun createFromParcel(parcel: Parcel): PodCastReplyBlockListModel {
            return PodCastReplyBlockListModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyBlockListModel?> {
            return arrayOfNulls(size)
        }
    }


}
