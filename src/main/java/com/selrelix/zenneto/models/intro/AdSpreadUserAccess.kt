/*
 * Carries one optional Int for each of the ios and android keys from JSON. It parcels them as two
 * ints in that order.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AdSpreadUserAccess(
        @JsonProperty("ios")
        var ios: Int?,
        @JsonProperty("android")
        var android: Int?
) : Parcelable {
    /**
     * Reads the two ints in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Null is written as 0, so after a round trip AdSpreadUserAccess(null, 3) comes back as
     * AdSpreadUserAccess(0, 3). A missing value and an explicit 0 can't be told apart after this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ios ?: 0)
        parcel.writeInt(android?:0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdSpreadUserAccess> {
        override fun createFromParcel(parcel: Parcel): AdSpreadUserAccess {
            return AdSpreadUserAccess(parcel)
        }

        override fun newArray(size: Int): Array<AdSpreadUserAccess?> {
            return arrayOfNulls(size)
        }
    }
}
