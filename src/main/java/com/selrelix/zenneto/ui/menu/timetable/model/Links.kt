/*
 * Holds a timetable item's five optional link URLs for JSON and Parcel transfer, with the same
 * rules as Images: unknown JSON keys are skipped, and null or empty fields are omitted when
 * serialized.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Links(
    @JsonProperty("musiclist_url") val musiclistUrl: String? = null,
    @JsonProperty("homepage_url") val homepageUrl: String? = null,
    @JsonProperty("gorealraboard_url") val gorealraboardUrl: String? = null,
    @JsonProperty("podcast_url") val podcastUrl: String? = null,
    @JsonProperty("media_url") val mediaUrl: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the read order in the Parcel constructor, so a new field has to
     * go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(musiclistUrl)
        parcel.writeString(homepageUrl)
        parcel.writeString(gorealraboardUrl)
        parcel.writeString(podcastUrl)
        parcel.writeString(mediaUrl)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Links> {
        override fun createFromParcel(parcel: Parcel): Links {
            return Links(parcel)
        }

        override fun newArray(size: Int): Array<Links?> {
            return arrayOfNulls(size)
        }
    }

}
