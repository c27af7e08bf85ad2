/*
 * Holds an ad tag and its enable flag as read from JSON, with enable falling back to "N" when the
 * key is absent, and carries both through a Parcel as two strings.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AppOpenAd(
        @JsonProperty("ad_tag") var adTag : String?,
        @JsonProperty("ad_enable") var enable : String? = "N"
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adTag)
        parcel.writeString(enable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppOpenAd> {
        override fun createFromParcel(parcel: Parcel): AppOpenAd {
            return AppOpenAd(parcel)
        }

        override fun newArray(size: Int): Array<AppOpenAd?> {
            return arrayOfNulls(size)
        }
    }

    constructor() : this("","N")
    /**
     * Reads the two strings in the order writeToParcel writes them; a null written for either
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
            )
}
