/*
 * Bundles a tab's title, its type, a nested PodCastItemModel and a program-detail flag so they can
 * be passed between Android components as one Parcelable. The nested model is written and read
 * through its own parcel methods. Because this is a plain class with no equals override, two
 * instances are equal only when they are the same object.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

class PodCastDetailTabModel(
        var title: String? = null,
        var type: String? = null,
        var podcast: PodCastItemModel? = null,
        var isProgramDetail: Boolean? = true
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(PodCastItemModel::class.java.classLoader),
            parcel.readInt() > 0) {
    }

    override fun toString(): String {
        return "{\"title\":\"${title ?: ""}\", \"type\":\"${type ?: ""}\", \"podcast\":${podcast ?: ""}, \"isProgramDetail\":${isProgramDetail ?: false}}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeParcelable(podcast, 0)
        parcel.writeInt(if (isProgramDetail == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastDetailTabModel> {
        override fun createFromParcel(parcel: Parcel): PodCastDetailTabModel {
            return PodCastDetailTabModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastDetailTabModel?> {
            return arrayOfNulls(size)
        }
    }

}
