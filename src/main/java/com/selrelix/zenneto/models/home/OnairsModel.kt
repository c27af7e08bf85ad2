/*
 * Holds one OnairModel for each of the keys lovefm, powerfm, gorealram and pick, filled by Jackson
 * from JSON and passed between Android components as a Parcelable. writeToParcel writes the four
 * entries in field order, and the Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in that same order, so the two must always be changed together.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null or empty properties are left out when writing JSON, and JSON keys with no matching property
 * are skipped instead of causing a failure.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class OnairsModel(
        @JsonProperty("lovefm") var lovefm:OnairModel?,
        @JsonProperty("powerfm") var powerfm:OnairModel?,
        @JsonProperty("gorealram") var gorealram:OnairModel?,
        @JsonProperty("pick") var pick:OnairModel?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<OnairsModel> {
        override fun createFromParcel(parcel: Parcel): OnairsModel {
            return OnairsModel(parcel)
        }

        override fun newArray(size: Int): Array<OnairsModel?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readParcelable<OnairModel>(OnairModel::class.java.classLoader),
            parcel.readParcelable<OnairModel>(OnairModel::class.java.classLoader),
            parcel.readParcelable<OnairModel>(OnairModel::class.java.classLoader),
            parcel.readParcelable<OnairModel>(OnairModel::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(lovefm, flags)
        parcel.writeParcelable(powerfm, flags)
        parcel.writeParcelable(gorealram, flags)
        parcel.writeParcelable(pick, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
