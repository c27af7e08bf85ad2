/*
 * Carries a count and a list of PodCastInstagramPostItemModel items. The data is filled from JSON
 * through Jackson and passed between Android components as a Parcelable. writeToParcel writes the
 * count and then the list, and the Parcel constructor reads them back in that same order through
 * readInstaList, so the two must change together. Unknown JSON fields are skipped when reading.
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
@Deprecated("not used")
data class PodCastInstagramPostListModel(
    @JsonProperty("count")
    var count: Int = 0,
    @JsonProperty("instagram")
    var instagram: ArrayList<PodCastInstagramPostItemModel>? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PodCastInstagramPostListModel> {
        override fun createFromParcel(parcel: Parcel): PodCastInstagramPostListModel {
            return PodCastInstagramPostListModel(parcel)
        }
        override fun newArray(size: Int): Array<PodCastInstagramPostListModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Always returns a new, non-null list, because the list is created here before the parcel
         * is read. Items are appended into it and recreated with the item class's loader.
         */
        private fun Parcel.readInstaList(): java.util.ArrayList<PodCastInstagramPostItemModel> {
            val list = arrayListOf<PodCastInstagramPostItemModel>()
            // Q and above go through ParcelListCompat, and older versions use readList. This split
            // must match the one in writeToParcel, so that a list written on one path is read back
            // on the same path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.readParcelableList(this, list, PodCastInstagramPostItemModel::class.java.classLoader)
            } else {
                readList(
                    list,
                    PodCastInstagramPostItemModel::class.java.classLoader
                )
            }
            return list
        }
    } constructor(parcel: Parcel) : this (
        count = parcel.readInt(),
        instagram = parcel.readInstaList()
    )

    /**
     * Produces JSON-shaped text for count and instagram. The list part is whatever the list and
     * item toString calls produce, and a null list prints as null.
     */
    override fun toString(): String {
        return "{\"count\":$count, \"instagram\":$instagram}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(count)
            // The version check picks the same write path that readInstaList picks for reading on
            // the same SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ParcelListCompat.writeParcelableList(this, instagram)
            } else {
                writeList(instagram)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
