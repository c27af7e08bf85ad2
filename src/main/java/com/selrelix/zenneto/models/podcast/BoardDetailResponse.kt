/*
 * Wraps the board detail found under the "Response_Data_For_Detail" key of a server reply; unknown
 * keys are ignored on reading and empty values are left out on writing.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class BoardDetailResponse(
    @JsonProperty("Response_Data_For_Detail")
    var datailData: BoardDetailObject? = null
) : IPodCastDetailListItemModel, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BoardDetailObject::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the nested object with its class name, which readParcelable in the constructor
        // resolves through BoardDetailObject's class loader; a null detail comes back as null.
        parcel.writeParcelable(datailData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoardDetailResponse> {
        override fun createFromParcel(parcel: Parcel): BoardDetailResponse {
            return BoardDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<BoardDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
