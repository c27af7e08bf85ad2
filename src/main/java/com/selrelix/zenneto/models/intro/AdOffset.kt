/*
 * Carries one optional Long per platform key from JSON. It parcels the four values in the order
 * ios, android, html5, pc.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AdOffset(
        @JsonProperty("ios")
        var ios: Long?,
        @JsonProperty("android")
        var android: Long?,
        @JsonProperty("html5")
        var html5: Long?,
        @JsonProperty("pc")
        var pc: Long?
) : Parcelable {
    /**
     * Reads plain longs, so a field that was null comes back as 0. For example, AdOffset(null, 5,
     * null, null) is rebuilt as AdOffset(0, 5, 0, 0), and the two are not equal.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()) {
    }
    /**
     * Writes 0 in place of null because writeLong needs a non-null value. The order must match the
     * constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ios?:0)
        parcel.writeLong(android?:0)
        parcel.writeLong(html5?:0)
        parcel.writeLong(pc?:0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdOffset> {
        override fun createFromParcel(parcel: Parcel): AdOffset {
            return AdOffset(parcel)
        }

        override fun newArray(size: Int): Array<AdOffset?> {
            return arrayOfNulls(size)
        }
    }
}
