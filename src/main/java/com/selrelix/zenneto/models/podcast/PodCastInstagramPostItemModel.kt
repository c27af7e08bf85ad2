/*
 * Holds one social post with view and like counts, media, caption, link and author fields, bound
 * from JSON by Jackson with unknown keys ignored. It can be used as a podcast detail list item and
 * is marked deprecated. writeToParcel writes nine fields, and the Parcel constructor reads them
 * back by position in exactly that order. Adding, removing or reordering a field therefore needs
 * the same change on both sides.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Deprecated(message = "not used")
data class PodCastInstagramPostItemModel(
    @JsonProperty("view_cnt")
    var viewCnt: Long = 0,
    @JsonProperty("media_type")
    var mediaType: String? = null,
    @JsonProperty("caption")
    var caption: String? = null,
    @JsonProperty("id")
    var id: String? = null,
    @JsonProperty("permalink")
    var permalink: String? = null,
    @JsonProperty("media_url")
    var mediaUrl: String? = null,
    @JsonProperty("like_cnt")
    var likeCnt: Long = 0,
    @JsonProperty("username")
    var username: String? = null,
    @JsonProperty("thumbnail_url")
    var thumbnailUrl: String? = null
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * Values map to primary-constructor parameters by position: the first readLong fills viewCnt,
     * and the second, after five strings, fills likeCnt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        // Builds a JSON-like string where null text fields show as empty and the two counts appear
        // as bare numbers.
        return "{" +
                "\"viewCnt\":" + viewCnt +
                ", \"mediaType\":\"" + (mediaType ?: "") +
                ", \"caption\":\"" + (caption ?: "") +
                ", \"id\":\"" + (id ?: "") +
                ", \"permalink\":\"" + (permalink ?: "") +
                ", \"mediaUrl\":\"" + (mediaUrl ?: "") +
                ", \"likeCnt\":" + likeCnt +
                ", \"username\":\"" + (username ?: "") +
                ", \"thumbnailUrl\":\"" + (thumbnailUrl ?: "") +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(viewCnt)
        parcel.writeString(mediaType)
        parcel.writeString(caption)
        parcel.writeString(id)
        parcel.writeString(permalink)
        parcel.writeString(mediaUrl)
        parcel.writeLong(likeCnt)
        parcel.writeString(username)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR lets Parcel code rebuild instances through the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PodCastInstagramPostItemModel> {
        override fun createFromParcel(parcel: Parcel): PodCastInstagramPostItemModel {
            return PodCastInstagramPostItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastInstagramPostItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
