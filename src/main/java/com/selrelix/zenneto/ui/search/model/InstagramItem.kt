/*
 * Holds one Instagram-style post decoded from JSON by Jackson, and lets it travel between Android
 * components as a Parcelable. A post can hold further posts of the same type in its instagram
 * array, and those are parceled recursively through the same CREATOR. writeToParcel emits the
 * fields in a fixed sequence and the Parcel constructor reads them back in exactly that sequence,
 * so the two lists must always change together.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing the decode, and on serialization null or empty
 * values are left out, so a post with no caption emits no caption key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class InstagramItem(

    @JsonProperty("instagram")
    var instagram: Array<InstagramItem>? = null,

    @JsonProperty("date")
    var date: String? = null,

    @JsonProperty("view_cnt")
    var viewCnt: Int = 0,

    @JsonProperty("media_type")
    var mediaType: String? = null,

    @JsonProperty("children")
    var children: Children? = null,

    @JsonProperty("caption")
    var caption: String? = null,

    @JsonProperty("id")
    var id: String? = null,

    @JsonProperty("permalink")
    var permalink: String? = null,

    @JsonProperty("media_url")
    var mediaUrl: String? = null,

    @JsonProperty("like_cnt")
    var likeCnt: Int = 0,

    @JsonProperty("username")
    var username: String? = null,

    @JsonProperty("timestamp")
    var timestamp: String? = null,

    @JsonProperty("thumbnail_url")
    var thumbnailUrl: String? = null,

    @JsonProperty("like_count")
    var likeCount: Int = 0,

    @JsonProperty("comments_count")
    var commentsCount: Int = 0,

    @JsonProperty("refresh_time")
    var refreshTime: String? = null,

    @JsonProperty("pgm_sct")
    var pgmSct: String? = null,

    @JsonProperty("vod_id")
    var vodId: String? = null

) : IPodCastDetailListItemModel, Parcelable {

    /**
     * contentToString lists each nested post through its own toString, or prints null when the
     * array is absent.
     */
    override fun toString(): String {
        return "InstagramItem(instagram=${instagram.contentToString()}, date=$date, viewCnt=$viewCnt, mediaType=$mediaType, children=$children, caption=$caption, id=$id, permalink=$permalink, mediaUrl=$mediaUrl, likeCnt=$likeCnt, username=$username, timestamp=$timestamp, thumbnailUrl=$thumbnailUrl, likeCount=$likeCount, commentsCount=$commentsCount, refreshTime=$refreshTime, pgmSct=$pgmSct, vodId=$vodId)"
    }

    /**
     * Reads values in the order writeToParcel wrote them; the first read rebuilds the nested array
     * with this class's CREATOR and gives null when null was written, so the recursion ends at
     * posts with no nested list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArray(InstagramItem),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Children::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written first so it lines up with the createTypedArray call that opens the constructor;
        // a null array is stored as a length marker that the reader turns back into null.
        parcel.writeTypedArray(instagram, flags)
        parcel.writeString(date)
        parcel.writeInt(viewCnt)
        parcel.writeString(mediaType)
        // writeParcelable stores the class name alongside the data, and the reader resolves it
        // through the class loader of Children.
        parcel.writeParcelable(children, flags)
        parcel.writeString(caption)
        parcel.writeString(id)
        parcel.writeString(permalink)
        parcel.writeString(mediaUrl)
        parcel.writeInt(likeCnt)
        parcel.writeString(username)
        parcel.writeString(timestamp)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(likeCount)
        parcel.writeInt(commentsCount)
        parcel.writeString(refreshTime)
        parcel.writeString(pgmSct)
        parcel.writeString(vodId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstagramItem> {
        override fun createFromParcel(parcel: Parcel): InstagramItem {
            return InstagramItem(parcel)
        }

        override fun newArray(size: Int): Array<InstagramItem?> {
            // Returns an array of nulls that the framework fills with posts built by
            // createFromParcel.
            return arrayOfNulls(size)
        }
    }
}
