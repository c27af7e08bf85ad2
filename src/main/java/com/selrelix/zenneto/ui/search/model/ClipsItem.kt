/*
 * Maps one clip entry from a JSON search response through Jackson and lets it travel between
 * Android components as a Parcelable. Jackson fills the nullable fields by key and skips unknown
 * keys. When writing JSON, it leaves out null or empty values. The Parcel constructor and
 * writeToParcel must handle the eleven fields in the same order, so a new field has to go in at
 * the same position in both.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ClipsItem(
    @JsonProperty("broaddate") val broaddate: String? = null,
    @JsonProperty("viewcount") val viewcount: String? = null,
    @JsonProperty("playtime") val playtime: String? = null,
    @JsonProperty("mediaid") val mediaid: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("channelid") val channelid: String? = null,
    @JsonProperty("thumb") val thumb: Thumb? = null,
    @JsonProperty("regdatetime") val regDateTime: String? = null,
    @JsonProperty("programtitle") val programTitle: String? = null,
    @JsonProperty("detail_api_url") val detailApiUrl: String? = null,
    @JsonProperty("vodid") val vodId: String? = null
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Thumb is rebuilt with
     * Thumb's class loader, and a string or thumb that was null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Thumb::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Builds a JSON-shaped string for logging and prints each null as an empty string, so null and
     * "" look the same. Thumb is inserted through its own toString.
     */
    override fun toString(): String {
        return "{" +
                "\"broaddate\":\"${broaddate ?: ""}\", " +
                "\"viewcount\":\"${viewcount ?: ""}\", " +
                "\"playtime\":\"${playtime ?: ""}\", " +
                "\"mediaid\":\"${mediaid ?: ""}\", " +
                "\"title\":\"${title ?: ""}\", " +
                "\"channelid\":\"${channelid ?: ""}\", " +
                "\"thumb\":\"${thumb ?: ""}\", " +
                "\"regDateTime\":\"${regDateTime ?: ""}\", " +
                "\"programTitle\":\"${programTitle ?: ""}\", " +
                "\"detailApiUrl\":\"${detailApiUrl ?: ""}\", " +
                "\"vodId\":\"${vodId ?: ""}\"" +
                "}"
    }

    /**
     * The order of these writes fixes the Parcel layout; thumb sits seventh, between channelid and
     * regDateTime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(broaddate)
        parcel.writeString(viewcount)
        parcel.writeString(playtime)
        parcel.writeString(mediaid)
        parcel.writeString(title)
        parcel.writeString(channelid)
        parcel.writeParcelable(thumb, flags)
        parcel.writeString(regDateTime)
        parcel.writeString(programTitle)
        parcel.writeString(detailApiUrl)
        parcel.writeString(vodId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the CREATOR name when it rebuilds ClipsItem instances or arrays
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ClipsItem> {
        override fun createFromParcel(parcel: Parcel): ClipsItem {
            return ClipsItem(parcel)
        }

        override fun newArray(size: Int): Array<ClipsItem?> {
            return arrayOfNulls(size)
        }
    }

}
