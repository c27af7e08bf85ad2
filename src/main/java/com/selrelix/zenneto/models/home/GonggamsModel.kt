/*
 * Holds three optional arrays of GonggamModel, read from the JSON keys lovefm, powerfm and
 * gorealram, and carries them through a Parcel. writeToParcel and the Parcel constructor must
 * handle the arrays in the same order (lovefm, powerfm, gorealram), because the Parcel stores no
 * field names.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading, and null or empty arrays are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamsModel(
    @JsonProperty("lovefm")
    var lovefm : Array<GonggamModel>?,
    @JsonProperty("powerfm")
    var powerfm : Array<GonggamModel>?,
    @JsonProperty("gorealram")
    var gorealram : Array<GonggamModel>?
) : Parcelable {
    // readParcelableArray yields a Parcelable[], so each element is cast into a GonggamModel array
    constructor(parcel: Parcel) : this(
        parcel.readParcelableArray(GonggamModel::class.java.classLoader)?.map { it as GonggamModel }?.toTypedArray(),
        parcel.readParcelableArray(GonggamModel::class.java.classLoader)?.map { it as GonggamModel }?.toTypedArray(),
        parcel.readParcelableArray(GonggamModel::class.java.classLoader)?.map { it as GonggamModel }?.toTypedArray()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null array is written as a marker that readParcelableArray turns back into null.
        parcel.writeParcelableArray(lovefm,flags)
        parcel.writeParcelableArray(powerfm,flags)
        parcel.writeParcelableArray(gorealram,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamsModel> {
        override fun createFromParcel(parcel: Parcel): GonggamsModel {
            return GonggamsModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamsModel?> {
            return arrayOfNulls(size)
        }
    }
}
