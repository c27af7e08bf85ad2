/*
 * Holds a timetable item's five optional image strings and moves them between JSON and Android
 * Parcels. Unknown JSON properties are ignored on read, and null or empty values are left out on
 * write. writeToParcel and the Parcel constructor must handle the fields in the same order, pcMain
 * through represent, or values end up in the wrong fields.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Images(
    @JsonProperty("pc_main") val pcMain: String? = null,
    @JsonProperty("background") val background: String? = null,
    @JsonProperty("mobile_main") val mobileMain: String? = null,
    @JsonProperty("pc_app") val pcApp: String? = null,
    @JsonProperty("represent") val represent: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pcMain)
        parcel.writeString(background)
        parcel.writeString(mobileMain)
        parcel.writeString(pcApp)
        parcel.writeString(represent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            return Images(parcel)
        }

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }

}
