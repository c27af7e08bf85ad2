/*
 * Holds an episode's homepage URL, bound to the JSON key homepage_url by Jackson, and carries it
 * across Android Parcels. Unknown JSON keys are ignored and empty values are left out when
 * written. writeToParcel writes the single string, and the Parcel constructor, reached through
 * CREATOR, reads it back from the same position.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastEpisodeLinkModel(
    @JsonProperty("homepage_url")
    var homepage_url: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        // Gives a JSON-like string in which a null URL shows as empty text, for example
        // {"homepage_url":""}.
        return "{" +
                "\"homepage_url\":\"" + (homepage_url ?: "") + '"' +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homepage_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastEpisodeLinkModel> {
        override fun createFromParcel(parcel: Parcel): PodCastEpisodeLinkModel {
            return PodCastEpisodeLinkModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastEpisodeLinkModel?> {
            return arrayOfNulls(size)
        }
    }
}
