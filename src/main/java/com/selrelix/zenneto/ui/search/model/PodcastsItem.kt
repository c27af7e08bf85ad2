/*
 * Holds one podcast episode entry, decoded from JSON by Jackson and usable wherever
 * IPodCastDetailListItemModel is expected. Every property defaults to null, so a JSON object may
 * leave out any key. Writing to a Parcel and reading back go through nine strings in one fixed
 * order, and CREATOR exposes the Parcel constructor to the framework. toString renders the fields
 * as JSON-like text for display or logging.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodcastsItem(
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("duration")
    val duration: String? = null,
    @JsonProperty("pgm_sct")
    val pgmSct: String? = null,
    @JsonProperty("image")
    val image: String? = null,
    @JsonProperty("broad_date")
    val broadDate: String? = null,
    @JsonProperty("day")
    val day: String? = null,
    @JsonProperty("vod_id")
    val vodId: String? = null,
    @JsonProperty("podcast_id")
    val podcastId: String? = null,
    @JsonProperty("con_title")
    val conTitle: String? = null
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * Reads the nine strings positionally, in the order writeToParcel writes them, from title to
     * conTitle. A null that was written reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Keys use the Kotlin property names, such as broadDate, not the JSON names, and null becomes
     * an empty string. For example, title "A" with all other fields null gives {"title":"A",
     * "duration":"", …, "conTitle":""}, so null and empty look the same in the output.
     */
    override fun toString(): String {
        return "{\"title\":\"${title ?: ""}\", \"duration\":\"${duration ?: ""}\", \"pgmSct\":\"${pgmSct ?: ""}\", \"image\":\"${image ?: ""}\", \"broadDate\":\"${broadDate ?: ""}\", \"day\":\"${day ?: ""}\", \"vodId\":\"${vodId ?: ""}\", \"podcastId\":\"${podcastId ?: ""}\", \"conTitle\":\"${conTitle ?: ""}\"}"
    }

    /**
     * The write order must mirror the Parcel constructor exactly, since fields carry no names in
     * the Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(pgmSct)
        parcel.writeString(image)
        parcel.writeString(broadDate)
        parcel.writeString(day)
        parcel.writeString(vodId)
        parcel.writeString(podcastId)
        parcel.writeString(conTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PodcastsItemCreator : Parcelable.Creator<PodcastsItem> {
        override fun createFromParcel(parcel: Parcel): PodcastsItem {
            return PodcastsItem(parcel)
        }

        override fun newArray(size: Int): Array<PodcastsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: PodcastsItemCreator = PodcastsItemCreator()
    }
}
