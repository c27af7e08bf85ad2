/*
 * Carries one optional string per platform key (ios, android, html5 and pc) from JSON. It parcels
 * the four strings in that fixed order.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AdEnable(
        @JsonProperty("ios")
        var ios: String?,
        @JsonProperty("android")
        var android: String?,
        @JsonProperty("html5")
        var html5: String?,
        @JsonProperty("pc")
        var pc: String?
) : Parcelable{
    /**
     * Reads the four strings in the same order writeToParcel writes them. Null strings survive the
     * round trip, so the rebuilt copy equals the original under data class equality.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }


    /**
     * The order here must stay in step with the Parcel constructor, or the values land on the
     * wrong platforms.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ios)
        parcel.writeString(android)
        parcel.writeString(html5)
        parcel.writeString(pc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdEnable> {
        override fun createFromParcel(parcel: Parcel): AdEnable {
            return AdEnable(parcel)
        }

        override fun newArray(size: Int): Array<AdEnable?> {
            return arrayOfNulls(size)
        }
    }

}
