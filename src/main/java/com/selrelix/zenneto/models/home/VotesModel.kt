/*
 * Groups up to three optional vote records under fixed JSON keys and parcels them as nested
 * Parcelables. Each record is written with its class name and read back in the order powerfm,
 * lovefm, gorealram.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class VotesModel (@JsonProperty("powerfm")
                  var powerfm: VoteModel?,
                  @JsonProperty("lovefm")
                  var lovefm: VoteModel?,
                  @JsonProperty("gorealram")
                  var gorealram: VoteModel?
) : Parcelable {
    /**
     * Each readParcelable uses VoteModel's class loader so the nested type can be found. A vote
     * written as null reads back as null, and the nullable cast keeps it that way.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Parcelable>(VoteModel::class.java.classLoader) as VoteModel?,
            parcel.readParcelable<Parcelable>(VoteModel::class.java.classLoader) as VoteModel?,
            parcel.readParcelable<Parcelable>(VoteModel::class.java.classLoader) as VoteModel?) {
    }

    /**
     * The order of these three writes must match the three reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(powerfm, flags)
        parcel.writeParcelable(lovefm, flags)
        parcel.writeParcelable(gorealram, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VotesModel> {
        override fun createFromParcel(parcel: Parcel): VotesModel {
            return VotesModel(parcel)
        }

        override fun newArray(size: Int): Array<VotesModel?> {
            return arrayOfNulls(size)
        }
    }


}
