/*
 * Wraps the DataItem array from the JSON "data" key so it can be passed in a Parcel. The array is
 * written as a typed array and read back with DataItem.CREATOR, so the constructor must read in
 * the same order that writeToParcel writes.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Children(
    @JsonProperty("data")
    var data: Array<DataItem>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(DataItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedArray(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this companion to be named CREATOR so Children can be rebuilt from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children {
            return Children(parcel)
        }

        override fun newArray(size: Int): Array<Children?> {
            return arrayOfNulls(size)
        }
    }
}
