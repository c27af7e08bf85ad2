package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One entry of an ad position's sequence; no field of it is read by the app. */
@JsonIgnoreProperties(ignoreUnknown = true)
class Sequence() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Sequence> {
        override fun createFromParcel(parcel: Parcel): Sequence = Sequence(parcel)

        override fun newArray(size: Int): Array<Sequence?> = arrayOfNulls(size)
    }
}
