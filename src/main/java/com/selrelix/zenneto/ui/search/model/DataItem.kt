/*
 * Maps one media entry with a type, an id and a URL from JSON and carries it in a Parcel. Its
 * fields are var, so holders can change them after parsing.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataItem(
    @JsonProperty("media_type") var mediaType: String? = null,
    @JsonProperty("id") var id: String? = null,
    @JsonProperty("media_url") var mediaUrl: String? = null
): Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them: mediaType, then id, then
     * mediaUrl. A null value stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType)
        parcel.writeString(id)
        parcel.writeString(mediaUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds DataItem instances through this CREATOR, and newArray gives it a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            return DataItem(parcel)
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }
}
