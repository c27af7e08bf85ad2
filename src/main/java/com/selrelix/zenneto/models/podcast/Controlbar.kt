/*
 * Pairs an optional Button with a show string. Jackson maps both from JSON, and in a Parcel they
 * are stored as a nested parcelable followed by a string.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Controlbar(
    @JsonProperty("button")
    val button: Button? = null,
    @JsonProperty("show")
    val show: String? = null
) : Parcelable {
    /**
     * Reads Button first and show second, mirroring writeToParcel. Changing the order on only one
     * side breaks reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Button::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(button, flags)
        parcel.writeString(show)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Controlbar> {
        override fun createFromParcel(parcel: Parcel): Controlbar {
            return Controlbar(parcel)
        }

        override fun newArray(size: Int): Array<Controlbar?> {
            return arrayOfNulls(size)
        }
    }
}
