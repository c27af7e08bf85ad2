/*
 * Holds the optional postroll, cmparam, preroll and midroll values of one JSON object read by
 * Jackson, and makes them Parcelable so the object can be flattened into an Android Parcel.
 * Jackson skips unknown keys and leaves out null or empty fields when writing. writeToParcel and
 * the Parcel constructor must use the same field order, and Android rebuilds instances through
 * CREATOR.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

 @JsonIgnoreProperties (ignoreUnknown = true)
 @JsonInclude (JsonInclude.Include.NON_EMPTY)
 data class AdAdx(
    @JsonProperty("postroll") val postroll: Postroll?    = null,
    @JsonProperty("cmparam")              val cmparam: String?        = null,
    @JsonProperty("preroll")             val preroll: Preroll?    = null,
    @JsonProperty("midroll")             val midroll: Midroll?    = null
)
 : Parcelable {
    // Reads the fields in exactly the order writeToParcel writes them: postroll, cmparam, preroll,
    // midroll. A nested object written as null comes back as null.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Postroll::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(Preroll::class.java.classLoader),
        parcel.readParcelable(Midroll::class.java.classLoader)
               ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(postroll, flags)
        parcel.writeString(cmparam)
        parcel.writeParcelable(preroll, flags)
        parcel.writeParcelable(midroll, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdAdx> {
        override fun createFromParcel(parcel: Parcel): AdAdx {
            return AdAdx(parcel)
        }

        override fun newArray(size: Int): Array<AdAdx?> {
            return arrayOfNulls(size)
        }
    }
}
