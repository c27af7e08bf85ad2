/*
 * Describes a JSON object with an isuse flag and an api_url string. Jackson parses it and skips
 * unknown keys. It is parcelled as one byte followed by a string, and equality and hashing cover
 * both fields.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastDetailApiModel(
        @JsonProperty(value = "isuse") var isuse: Boolean = false,
        @JsonProperty(value = "api_url") var api_url: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString()) {
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is PodCastDetailApiModel -> false
            else -> {
                isuse == other.isuse
                        && api_url == other.api_url
            }
        }
    }

    override fun hashCode(): Int {
        var result = isuse.hashCode()
        // Uses the usual 31-multiplier form, and a null api_url adds 0; for example, isuse true
        // with a null url gives 31 * 1231 = 38161.
        result = 31 * result + api_url.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds a JSON-like string and prints a null api_url as empty quotes, so a null url and
        // an empty url look the same.
        return "{\"isuse\":$isuse, \"api_url\":\"${api_url ?: ""}\"}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isuse) 1 else 0)
        parcel.writeString(api_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastDetailApiModel> {
        override fun createFromParcel(parcel: Parcel): PodCastDetailApiModel {
            return PodCastDetailApiModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastDetailApiModel?> {
            return arrayOfNulls(size)
        }
    }

}
