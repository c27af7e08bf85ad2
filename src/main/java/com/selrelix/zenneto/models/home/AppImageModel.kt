/*
 * Carries six image strings parsed from JSON by Jackson and passes them between Android components
 * as a Parcelable. Unknown JSON keys are ignored, and null or empty strings are left out when
 * serializing.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AppImageModel(
    @JsonProperty("mobile_main") var mobileMain: String?,
    @JsonProperty("mobile_logo") var mobileLogo: String?,
    @JsonProperty("mini_thumb") var miniThumb: String?,
    @JsonProperty("menu_thumb") var menuThumb: String?,
    @JsonProperty("program_detail") var programDetail: String?,
    @JsonProperty("dj") var dj: String?
) : Parcelable {

    /**
     * Reads the strings back by position, so this order must match writeToParcel exactly; null
     * values round-trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileMain)
        parcel.writeString(mobileLogo)
        parcel.writeString(miniThumb)
        parcel.writeString(menuThumb)
        parcel.writeString(programDetail)
        parcel.writeString(dj)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppImageModel> {
        override fun createFromParcel(parcel: Parcel): AppImageModel {
            return AppImageModel(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AppImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
