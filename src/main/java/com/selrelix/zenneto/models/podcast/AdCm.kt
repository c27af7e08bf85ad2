/*
 * Holds the preroll, preroll-plus, cmdata and midroll ad objects read from JSON, ignoring unknown
 * keys and omitting empty values when written, and passes them between Android components as a
 * Parcelable; the parcel constructor must read the four fields in exactly the order writeToParcel
 * writes them.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 프리롤, 프리롤+, 미드롤 광고 정보
 *
 * @property preroll 프리롤 광고
 * @property prerollplus 프리롤+ 광고
 * @property cmdata CM 광고 데이터
 * @property midroll 미드롤 광고
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AdCm(
        @JsonProperty("preroll")
        val preroll: Preroll? = null,

        @JsonProperty("prerollplus")
        val prerollplus: Prerollplus? = null,

        @JsonProperty("cmdata")
        val cmdata: Cmdata? = null,

        @JsonProperty("midroll")
        val midroll: Midroll? = null

) : Parcelable {
    /**
     * Rebuilds each nested object with its own class loader; a field that was written as null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Preroll>(Preroll::class.java.classLoader),
            parcel.readParcelable<Prerollplus>(Prerollplus::class.java.classLoader),
            parcel.readParcelable<Cmdata>(Cmdata::class.java.classLoader),
            parcel.readParcelable<Midroll>(Midroll::class.java.classLoader)) {
    }

    /**
     * Writes preroll, prerollplus, cmdata, then midroll, passing flags through unchanged to each
     * nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(preroll, flags)
        parcel.writeParcelable(prerollplus, flags)
        parcel.writeParcelable(cmdata, flags)
        parcel.writeParcelable(midroll, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds an AdCm from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AdCm> {
        override fun createFromParcel(parcel: Parcel): AdCm {
            return AdCm(parcel)
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<AdCm?> {
            return arrayOfNulls(size)
        }
    }


}
