/*
 * Wraps one block_no value read from JSON by Jackson so it can be passed between Android
 * components as a Parcelable. writeToParcel stores that one string, and the Parcel constructor,
 * called through CREATOR, reads it back.
 */
package com.selrelix.zenneto.models.login

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class BlockModel(
    @JsonProperty("block_no") var blockNo:String?
): Parcelable {
    /**
     * A null blockNo is written to the Parcel and read back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockModel> {
        override fun createFromParcel(parcel: Parcel): BlockModel {
            return BlockModel(parcel)
        }

        override fun newArray(size: Int): Array<BlockModel?> {
            return arrayOfNulls(size)
        }
    }


}
