/*
 * Pairs a show value with a list URL, both nullable, for Jackson JSON binding and Android Parcel
 * transfer. Unknown keys are ignored, and null or empty values are not serialized.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ListInfo(

    @JsonProperty("show")
    val show: String? = null,

    @JsonProperty("listurl")
    val listurl: String? = null
) : Parcelable {
    /**
     * Reads show and then listurl, the same order in which writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(show)
        parcel.writeString(listurl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListInfo> {
        override fun createFromParcel(parcel: Parcel): ListInfo {
            return ListInfo(parcel)
        }

        override fun newArray(size: Int): Array<ListInfo?> {
            return arrayOfNulls(size)
        }
    }
}
