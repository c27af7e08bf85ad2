/*
 * Carries cmparam plus optional preroll, prerollplus and midroll objects parsed from JSON by
 * Jackson, and makes them Parcelable. Unknown JSON keys are ignored, and null or empty fields are
 * left out of the output. The Parcel constructor reads back, field by field and in the same order,
 * what writeToParcel writes.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

 @JsonIgnoreProperties (ignoreUnknown = true)
 @JsonInclude (JsonInclude.Include.NON_EMPTY)
 data class AdSbs(
    @JsonProperty("cmparam")   val cmparam: String?    = null,
    @JsonProperty("preroll")   val preroll: Preroll?   = null,
    @JsonProperty("prerollplus")            val prerollplus: Prerollplus? = null,
    @JsonProperty("midroll")   val midroll: Midroll?   = null
)
: Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Preroll::class.java.classLoader),
        parcel.readParcelable(Prerollplus::class.java.classLoader),
        parcel.readParcelable(Midroll::class.java.classLoader)
               ) {
    }

    // The order here is cmparam, preroll, prerollplus, midroll. Adding or moving a field means
    // changing the constructor the same way, or each read lands on a value of the wrong type.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmparam)
        parcel.writeParcelable(preroll, flags)
        parcel.writeParcelable(prerollplus, flags)
        parcel.writeParcelable(midroll, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdSbs> {
        override fun createFromParcel(parcel: Parcel): AdSbs {
            return AdSbs(parcel)
        }

        override fun newArray(size: Int): Array<AdSbs?> {
            return arrayOfNulls(size)
        }
    }
}
