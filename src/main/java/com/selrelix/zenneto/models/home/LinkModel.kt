/*
 * Holds five URL strings that Jackson maps from JSON keys of the same names, and lets the object
 * travel between Android components as a Parcelable. When reading, unknown JSON keys are skipped;
 * when writing, null or empty URLs are left out. The parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class LinkModel(
    @JsonProperty("homepage_url")
    var homepage_url: String?,
    @JsonProperty("gorealraboard_url")
    var gorealraboard_url: String?,
    @JsonProperty("musiclist_url")
    var musiclist_url: String?,
    @JsonProperty("podcast_url")
    var podcast_url: String?,
    @JsonProperty("media_url")
    var media_url: String?
) :Parcelable{
    /**
     * Reads the strings back in exactly the order writeToParcel writes them, and a null that was
     * written is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homepage_url)
        parcel.writeString(gorealraboard_url)
        parcel.writeString(musiclist_url)
        parcel.writeString(podcast_url)
        parcel.writeString(media_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkModel> {
        override fun createFromParcel(parcel: Parcel): LinkModel {
            return LinkModel(parcel)
        }

        override fun newArray(size: Int): Array<LinkModel?> {
            return arrayOfNulls(size)
        }
    }
}
