/*
 * Holds one tab's title, api and sort strings and passes them between Android components by
 * writing them to a Parcel in a fixed order, which the Parcel constructor reads back in the same
 * order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class PodCastChartDetailTabPageModel(
        var title: String = "",
        var api: String = "",
        var sort: String = "week"
) : Parcelable {

    /**
     * A null string read from the parcel falls back to an empty string, which keeps the non-null
     * field types; the read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(api)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastChartDetailTabPageModel> {
        override fun createFromParcel(parcel: Parcel): PodCastChartDetailTabPageModel {
            return PodCastChartDetailTabPageModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastChartDetailTabPageModel?> {
            return arrayOfNulls(size)
        }
    }
}
