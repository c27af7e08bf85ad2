/*
 * Holds one playlist entry that Jackson maps from JSON by the uppercase keys, ignoring unknown
 * keys and writing out only non-empty values, and that Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order and types.
 * Nullable Longs are flattened to 0 and nullable Booleans to 0 or 1, so nulls do not survive a
 * round trip. Sorting goes through compareTo on startTime, while isContentEqual checks only a few
 * fields.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class PlaylistModel(
            @JsonProperty("_id")
            var _id: String?,
            @JsonProperty("SEQ")
            var seq: Long? = 0,
            @JsonProperty("KAKAO_SEQ")
            var kakaoSeq: Long?,
            @JsonProperty("VOD_ID")
            var vodId: String?,
            @JsonProperty("CHANNEL")
            var channel: String?,
            @JsonProperty("KAKAO_BP_ID")
            var kakaoBpId: String?,
            @JsonProperty("START_TIME")
            var startTime: Long?,
            @JsonProperty("END_TIME")
            var endTime: Long?,
            @JsonProperty("PLAY_TIME")
            var playTime: Long?, // 음악 재생 시간
            @JsonProperty("IS_PLAY")
            var isPlay: Boolean = false,
            @JsonProperty("KAKAO_LINK")
            var kakaoLink: String?,
            @JsonProperty("SONG_TITLE")
            var songTitle: String?,
            @JsonProperty("ALBUM_TITLE")
            var albumTitle: String?,
            @JsonProperty("ALBUM_IMG")
            var albumImg: String?,
            @JsonProperty("ARTIST_NAME")
            var artistName: String?,
            @JsonProperty("DISPLAY_NAME")
            var displayName: String?,
            @JsonProperty("BROAD_NAME")
            var brandName: String?,
            @JsonProperty("REG_DATE")
            var regDate: Long?,
            @JsonProperty("MOD_DATE")
            var modDate: Long?,
            @JsonProperty("DISPLAY_YN")
            var displayYn: String? = "N",
            @JsonProperty("MONGO_MODIFIED")
            var mongoModified: String?, //몽고디비 수정정보
            @JsonProperty("LYRICS") var lyrics: String? = "",
            @JsonProperty("VIEW_LYRICS") var viewLyrics: Boolean? = false,
            @JsonProperty("IS_LYRICS") var hasLyrics: Boolean? = false
) : Parcelable, Comparable<PlaylistModel> {

    // Reads values in exactly the order writeToParcel writes them; any mismatch shifts every later
    // field. A startTime that was null comes back as 0, so after parceling it sorts before entries
    // with a null startTime instead of after them.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() > 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() > 0,
        parcel.readInt() > 0
    ) {
    }

    // Compares only six fields, unlike the data-class equals, which covers every constructor
    // property. Two entries that differ only in, for example, startTime or lyrics count as equal
    // here.
    fun isContentEqual(other: PlaylistModel): Boolean {
        return _id == other._id &&
                songTitle == other.songTitle &&
                displayName == other.displayName &&
                albumImg == other.albumImg &&
                displayYn == other.displayYn && hasLyrics == other.hasLyrics
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        // writeLong takes no null, so a null is written as 0, and the reader cannot tell it apart
        // from a real 0. The same applies to every nullable Long below.
        seq?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        kakaoSeq?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        parcel.writeString(vodId)
        parcel.writeString(channel)
        parcel.writeString(kakaoBpId)
        startTime?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        endTime?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        playTime?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        // Booleans go out as 1 or 0 and are read back with readInt() > 0.
        parcel.writeInt(if (isPlay) 1 else 0)
        parcel.writeString(kakaoLink)
        parcel.writeString(songTitle)
        parcel.writeString(albumTitle)
        parcel.writeString(albumImg)
        parcel.writeString(artistName)
        parcel.writeString(displayName)
        parcel.writeString(brandName)
        regDate?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        modDate?.let { parcel.writeLong(it) } ?: parcel.writeLong(0)
        parcel.writeString(displayYn)
        parcel.writeString(mongoModified)
        parcel.writeString(lyrics)
        // A null viewLyrics or hasLyrics is written as 0, so it returns as false, not null.
        parcel.writeInt(if (viewLyrics == true) 1 else 0)
        parcel.writeInt(if (hasLyrics == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR because the Parcelable mechanism looks up that field to
    // rebuild instances. It does so through the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<PlaylistModel> {
        override fun createFromParcel(parcel: Parcel): PlaylistModel {
            return PlaylistModel(parcel)
        }

        /**
         * Every slot starts null.
         */
        override fun newArray(size: Int): Array<PlaylistModel?> {
            return arrayOfNulls(size)
        }
    }

    // Sorts by startTime, newest first. Items with the same startTime compare equal, and items
    // with a null startTime come after all others.
    override fun compareTo(other: PlaylistModel): Int {
        return if (this.startTime != null && other.startTime != null) {
            // For example, if this has startTime 100 and other has 200, the result is
            // 200.compareTo(100) = 1. This entry then sorts after the other, so larger start times
            // come first.
            other.startTime!!.compareTo(this.startTime!!)
        } else {
            // This branch is reached only when at least one side is null. compareValues ranks null
            // below any value, and the arguments are swapped, so a null on this side gives a
            // positive result. Two nulls give 0.
            compareValues(other.startTime, this.startTime)
        }
    }

    // Prints every constructor property, including the full lyrics text, so the output can be
    // long.
    override fun toString(): String {
        return "PlaylistModel(_id=$_id, seq=$seq, kakaoSeq=$kakaoSeq, vodId=$vodId, channel=$channel, kakaoBpId=$kakaoBpId, startTime=$startTime, endTime=$endTime, playTime=$playTime, isPlay=$isPlay, kakaoLink=$kakaoLink, songTitle=$songTitle, albumTitle=$albumTitle, albumImg=$albumImg, artistName=$artistName, displayName=$displayName, brandName=$brandName, regDate=$regDate, modDate=$modDate, displayYn=$displayYn, mongoModified=$mongoModified, lyrics=$lyrics, viewLyrics=$viewLyrics, hasLyrics=$hasLyrics)"
    }
}
