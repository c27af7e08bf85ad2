/*
 * Holds cmparam and optional preroll and midroll objects from JSON, and flattens them to and from
 * an Android Parcel. Jackson ignores unrecognized keys and drops null or empty fields when
 * serializing. Reading from a Parcel works only because the constructor reads the fields in
 * writeToParcel's order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

 @JsonIgnoreProperties (ignoreUnknown = true)
 @JsonInclude (JsonInclude.Include.NON_EMPTY)
 data class AdXc(
     @JsonProperty("cmparam")   val cmparam: String? = null,
    @JsonProperty("preroll")          val preroll: Preroll? = null,
    @JsonProperty("midroll")          val midroll: Midroll? = null
)
: Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Preroll::class.java.classLoader),
        parcel.readParcelable(Midroll::class.java.classLoader)
               ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmparam)
        parcel.writeParcelable(preroll, flags)
        parcel.writeParcelable(midroll, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Android finds this companion by the name CREATOR to rebuild instances. newArray only
    // allocates an array of nulls for the framework to fill.
    companion object CREATOR : Parcelable.Creator<AdXc> {
        override fun createFromParcel(parcel: Parcel): AdXc {
            return AdXc(parcel)
        }

        override fun newArray(size: Int): Array<AdXc?> {
            return arrayOfNulls(size)
        }
    }
}
