/*
 * Holds four optional strings that Jackson reads from the JSON keys small2, large, small3 and
 * medium, skipping any other keys, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, so either one
 * can rebuild what the other wrote.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When serializing, NON_EMPTY leaves out any field that is null or an empty string.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Thumb(
    @JsonProperty("small2")
    val small2: String? = null,
    @JsonProperty("large")
    val large: String? = null,
    @JsonProperty("small3")
    val small3: String? = null,
    @JsonProperty("medium")
    val medium: String? = null
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. If the two orders differ,
     * values land in the wrong fields, for example a large value ending up in small2.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        // Each null field is printed as an empty string, so Thumb(large = "a") prints small2,
        // small3 and medium as "" and large as "a".
        return "{\"small2\":\"${small2 ?: ""}\", \"large\":\"${large ?: ""}\", \"small3\":\"${small3 ?: ""}\", \"medium\":\"${medium ?: ""}\"}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(small2)
        parcel.writeString(large)
        parcel.writeString(small3)
        parcel.writeString(medium)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<Thumb> {
        override fun createFromParcel(parcel: Parcel): Thumb {
            return Thumb(parcel)
        }

        override fun newArray(size: Int): Array<Thumb?> {
            return arrayOfNulls(size)
        }
    }
}
