/*
 * Wraps a total_count value and a list of PodCastReplyItemModel replies decoded from JSON. It
 * flattens them into a Parcel as a Long followed by the list. The SDK check that chooses the list
 * branch in writeToParcel is repeated in readList, so both sides handle the list the same way.
 */
package com.selrelix.zenneto.models.podcast

import compat.ParcelListCompat
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class PodCastReplyListModel(
        @JsonProperty("total_count")
        var totalCount: Long = 0,
        @JsonProperty("list")
        var list: List<PodCastReplyItemModel>? = null
): IPodCastDetailListItemModel, Parcelable {
    /**
     * readList always returns a non-null ArrayList, so an instance rebuilt from a parcel always
     * has a list, even if the original held null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // totalCount is written on its own and is not derived from the list, so nothing here keeps
        // it equal to the list's size.
        parcel.writeLong(totalCount)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ParcelListCompat.writeParcelableList(parcel, list)
        } else {
            parcel.writeList(list)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastReplyListModel> {
        /**
         * Fills a new ArrayList using PodCastReplyItemModel's class loader, so the element class
         * can be resolved while unparcelling.
         */
        private fun Parcel.readList(): List<PodCastReplyItemModel>? {
            val list: ArrayList<PodCastReplyItemModel> = ArrayList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.readParcelableList(this, list, PodCastReplyItemModel::class.java.classLoader)
            } else {
                readList(list, PodCastReplyItemModel::class.java.classLoader)
            }
            return list
        }

        override fun createFromParcel(parcel: Parcel): PodCastReplyListModel {
            return PodCastReplyListModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyListModel?> {
            return arrayOfNulls(size)
        }
    }
}
