/*
 * Holds ad settings that Jackson reads from JSON, and carries them between Android components as a
 * Parcelable. Jackson ignores unknown keys and leaves empty values out on write; the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Auincam (
    @JsonProperty("ad_tag") var adTag : String?,
    @JsonProperty("ad_enable") var enable : String? = "N",
    @JsonProperty("ad_system") var adSystem : String? = "",
    @JsonProperty("random_seed") var randomSeed: Int? = 0

): Parcelable{
    /**
     * Reads in writeToParcel's order; readInt cannot yield null, so randomSeed is never null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()) {
    }

    /**
     * Seeds randomSeed with 30, unlike the primary constructor's default of 0.
     */
    constructor() : this("", "N", "", 30)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adTag)
        parcel.writeString(enable)
        parcel.writeString(adSystem)
        // A null seed is written as 0, so null becomes 0 after a parcel round trip.
        parcel.writeInt(randomSeed ?: 0)
    }

    /**
     * Android rebuilds parcelled instances through a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Auincam> {
        override fun createFromParcel(parcel: Parcel): Auincam {
            return Auincam(parcel)
        }

        override fun newArray(size: Int): Array<Auincam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
