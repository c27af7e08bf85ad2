/*
 * Holds a counted list of PodCastItemModel entries that Jackson deserialises, and can be used as
 * an IPodCastDetailListItemModel. It also travels through a Parcel. The Parcel constructor reads
 * count and then the list through readItemList, mirroring writeToParcel, so any new field must go
 * in at the same position in both. Both constructor parameters have no defaults, so callers must
 * always supply them.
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
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastListModel(
    @JsonProperty("count")
    var count: Int,
    @JsonProperty("list")
    var list: ArrayList<PodCastItemModel>?
): Parcelable,IPodCastDetailListItemModel {
    companion object CREATOR : Parcelable.Creator<PodCastListModel> {
        override fun createFromParcel(parcel: Parcel): PodCastListModel {
            return PodCastListModel(parcel)
        }
        override fun newArray(size: Int): Array<PodCastListModel?> {
            return arrayOfNulls(size)
        }

        /**
         * The returned list is never null, because it is created here before the parcel is read
         * into it.
         */
        private fun Parcel.readItemList(): java.util.ArrayList<PodCastItemModel> {
            val list = arrayListOf<PodCastItemModel>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.readParcelableList(this, list, PodCastItemModel::class.java.classLoader)
            } else {
                readList(
                    list,
                    PodCastItemModel::class.java.classLoader
                )
            }
            return list
        }
    } constructor(parcel: Parcel) : this (
        count = parcel.readInt(),
        list = parcel.readItemList()
    )

    override fun toString(): String {
        return "{\"count\":$count, \"list\":$list}"
    }

    /**
     * Count first, then the list, is the order that the Parcel constructor and readItemList rely
     * on. The SDK check chooses the same write path that the reader chooses for the same version.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(count)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.writeParcelableList(this, list)
            } else {
                writeList(list)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
