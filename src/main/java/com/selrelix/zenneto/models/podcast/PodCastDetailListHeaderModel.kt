/*
 * Holds a nullable type string and a total count as an IPodCastDetailListItemModel entry. It
 * travels through a Parcel as the string followed by the int. Equality and hashing compare both
 * fields.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class PodCastDetailListHeaderModel(
        var type: String? = null,
        var totalCount: Int = 0
) : IPodCastDetailListItemModel, Parcelable {

    /**
     * The field order here must mirror writeToParcel: the string first, then the int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodCastDetailListHeaderModel) return false

        if (type != other.type) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type counts as 0, so type null with totalCount 5 hashes to 0 * 31 + 5 = 5.
        return (type?.hashCode() ?: 0) * 31 + totalCount
    }

    override fun toString(): String {
        // Prints a null type as empty quotes.
        return "{\"type\":\"${type ?: ""}\"\"totalCount\":${totalCount}}"
    }

    companion object CREATOR : Parcelable.Creator<PodCastDetailListHeaderModel> {
        override fun createFromParcel(parcel: Parcel): PodCastDetailListHeaderModel {
            return PodCastDetailListHeaderModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastDetailListHeaderModel?> {
            return arrayOfNulls(size)
        }
    }

}
