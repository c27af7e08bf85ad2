/*
 * Wraps a count and a list of CategoryPodCastItemModel entries from JSON, ignoring unknown keys
 * and omitting empty values on output, and moves them between Android components as a Parcelable.
 * The count is stored separately from the list and is never derived from its size. writeToParcel
 * writes the count, then the list in a format chosen by SDK level, and the Parcel constructor
 * reads the count and calls readListFrom, which makes the same SDK check so the reading and
 * writing formats match.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class CategoryPodCastListModel(
    @JsonProperty("count")
    var count: Int,
    @JsonProperty("list")
    var list: ArrayList<CategoryPodCastItemModel>?
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel; readListFrom always returns a non-null list, so
     * the list property is never null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        readListFrom(parcel)
    )

    override fun toString(): String {
        return """{"count":"${count}", list":"${list ?: "[]"}")"""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // From Android Q the parcelable-list call is used, and older levels use the typed list;
        // readListFrom must make the identical check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeParcelableList(list, 0)
        } else {
            parcel.writeTypedList(list)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryPodCastListModel) return false

        // Equality needs both the stored count and the list contents to match.
        if (count != other.count) return false
        if (list != other.list) return false

        return true
    }

    /**
     * Starts from count and folds in the list hash, a null list adding 0.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<CategoryPodCastListModel> {
        override fun createFromParcel(parcel: Parcel): CategoryPodCastListModel {
            return CategoryPodCastListModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryPodCastListModel?> {
            return arrayOfNulls(size)
        }

        // Reads the list in the same format that writeToParcel used for this SDK level.
        private fun readListFrom(parcel: Parcel): ArrayList<CategoryPodCastItemModel> {
            // A fresh list is filled by the read calls, and the Parcel supplies the elements.
            val list = ArrayList<CategoryPodCastItemModel>()
            // Passes the item class loader on Q and later, and the item CREATOR on older levels,
            // to rebuild each element.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.readParcelableList(
                    list,
                    CategoryPodCastItemModel::class.java.classLoader
                )
            } else {
                parcel.readTypedList(
                    list,
                    CategoryPodCastItemModel.CREATOR
                )
            }
            return list
        }
    }
}
