/*
 * Holds one podcast episode from a program's detail list, filled by Jackson from JSON with
 * snake_case keys; unknown keys are ignored, and empty values are left out when writing. The class
 * implements IPodCastDetailListItemModel, so detail lists can hold it through that type. It is
 * also Parcelable so it can travel between Android components. writeToParcel writes every property
 * in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR.createFromParcel calls that constructor. equals and hashCode are written by hand over
 * every property, and toString builds a JSON-like text.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 팟캐스트의 상세 리스트 아이템 에피소드
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastEpisodeItemModel (
        @JsonProperty("reg_date")
        var regDate: String? = null,

        @JsonProperty("episode_id")
        var episodeId: String? = null,

        @JsonProperty("image_url")
        var imageUrl: String? = null,

        @JsonProperty("program_id")
        var programId: String? = null,

        @JsonProperty("broad_date")
        var broadDate: String? = null,

        @JsonProperty("vod_id")
        var vodId: String? = null,

        @JsonProperty("description")
        var description: String? = null,

        @JsonProperty("program_title")
        var programTitle: String? = null,

        @JsonProperty("title")
        var title: String? = null,

        @JsonProperty("duration")
        var duration: Long = 0,

        @JsonProperty("day")
        var day: String? = null,

        @JsonProperty("view_cnt")
        var view_cnt: Long = 0,

        @JsonProperty("stream_cnt")
        var stream_cnt: Long = 0,

        @JsonProperty("favorite_cnt")
        var favorite_cnt: Long = 0,

        @JsonProperty("down_cnt")
        var down_cnt: Long = 0,

        @JsonProperty("like_cnt")
        var like_cnt: Long = 0,

        @JsonProperty("media_url")
        var media_url: String? = null,

        @JsonProperty("category")
        var category: String? = null,

        @JsonProperty("section")
        var section: String? = null,

        @JsonProperty("programid")
        var programid: String? = null,

        @JsonProperty("programcd")
        var programcd: String? = null,

        @JsonProperty("images")
        var images: PodCastEpisodeImageModel? = null,

        @JsonProperty("links")
        var links: PodCastEpisodeLinkModel? = null,

        @JsonProperty("total_duration")
        var total_duration: Long = 0,

        @JsonProperty("network_media_url")
        var networkMediaUrl : String? = null,

        @JsonProperty("new_up")
        var newUp : Boolean = false


) : IPodCastDetailListItemModel, Parcelable {

    // Reads values in exactly the order writeToParcel writes them: nine strings, a long, a string,
    // five longs, five strings, two nested parcelables, a long, a string and a byte. Adding,
    // removing or moving a field on one side only shifts every later read, so values land in the
    // wrong properties or reading fails. The nested models are read with their own class loaders.
    // newUp comes back true only when the byte is 1, which matches how writeToParcel encodes it.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(PodCastEpisodeImageModel::class.java.classLoader),
            parcel.readParcelable(PodCastEpisodeLinkModel::class.java.classLoader),
            parcel.readLong(),
            parcel.readString(),
            parcel.readByte() == 1.toByte())

    /**
     * toString
     *
     * @return String
     */
    override fun toString(): String {
        // Builds the text by hand with one append per key and value. A null string property is
        // written as an empty quoted value, so a null title gives "title":"". The with block
        // returns the builder's final toString call.
        return with(StringBuilder()) {
            append("{" +
                    "\"regDate\":\"")
            append(regDate ?: "")

            append("\", " +
                    "\"episodeId\":\"")
            append(episodeId ?: "")

            append("\", " +
                    "\"imageUrl\":\"")
            append(imageUrl ?: "")

            append("\", " +
                    "\"programId\":\"")
            append(programId ?: "")

            append("\", " +
                    "\"broadDate\":\"")
            append(broadDate ?: "")

            append("\", " +
                    "\"vodId\":\"")
            append(vodId ?: "")

            append("\", " +
                    "\"description\":\"")
            append(description ?: "")

            append("\", " +
                    "\"programTitle\":\"")
            append(programTitle ?: "")

            append("\", " +
                    "\"title\":\"")
            append(title ?: "")

            append("\", " +
                    "\"duration\":")
            // duration and the count properties are appended as bare numbers, with no quotes
            // around them.
            append(duration)

            append("\"day\":\"")
            append(day ?: "")

            append("\", " +
                    "\"view_cnt\":")
            append(view_cnt)

            append("\"stream_cnt\":")
            append(stream_cnt)

            append("\"down_cnt\":")
            append(down_cnt)

            append("\"favorite_cnt\":")
            append(favorite_cnt)

            append("\"like_cnt\":")
            append(like_cnt)

            append("\"media_url\":\"")
            append(media_url ?: "")

            append("\", " +
                    "\"category\":\"")
            append(category ?: "")

            append("\", " +
                    "\"section\":\"")
            append(section ?: "")

            append("\", " +
                    "\"programid\":\"")
            append(programid ?: "")

            append("\"," +
                    "\"programcd\":\"")
            append(programcd ?: "")

            append("\"," +
                    "\"images\":\"")
            // images and links are written inside quotes using their own toString, and an empty
            // string is written when they are null.
            append(images ?: "")

            append("\"," +
                    "\"links\":\"")
            append(links ?: "")

            append("\"," +
                    "\"total_duration\":")
            append(total_duration)
            append(",\"network_media_url\":\"")
            append(networkMediaUrl?:"")
            append("\",")

            append("\"newUp\":\"")
            // newUp is written as the text true or false inside quotes.
            append(newUp)

            append("\"}")

            toString()
        }
    }
    /**
     * equals 오버라이딩
     *
     * @param other Object?
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        // The identity check returns early for the same instance. Because a data class cannot be
        // subclassed, the type check accepts only PodCastEpisodeItemModel. After that, the method
        // compares every property in declaration order and stops at the first difference. Strings
        // are compared by content, and images and links use their own equals.
        if (this === other) return true
        if (other !is PodCastEpisodeItemModel) return false

        if (this.regDate != other.regDate) return false
        if (this.episodeId != other.episodeId) return false
        if (this.imageUrl != other.imageUrl) return false
        if (this.programId != other.programId) return false
        if (this.broadDate != other.broadDate) return false
        if (this.vodId != other.vodId) return false
        if (this.description != other.description) return false
        if (this.programTitle != other.programTitle) return false
        if(this.title != other.title) return false
        if (this.duration != other.duration) return false
        if (this.day != other.day) return false
        if (this.view_cnt != other.view_cnt) return false
        if (this.stream_cnt != other.stream_cnt) return false
        if (this.favorite_cnt != other.favorite_cnt) return false
        if (this.down_cnt != other.down_cnt) return false
        if (this.like_cnt != other.like_cnt) return false
        if (this.media_url != other.media_url) return false
        if (this.category != other.category) return false
        if (this.section != other.section) return false
        if (this.programid != other.programid) return false
        if (this.programcd != other.programcd) return false
        if (this.images != other.images) return false
        if (this.links != other.links) return false
        if (this.total_duration != other.total_duration) return false
        if (this.networkMediaUrl != other.networkMediaUrl) return false
        return this.newUp == other.newUp
    }

    override fun hashCode(): Int {
        // Combines the same properties that equals compares, in the same order, so equal objects
        // always give equal hashes; HashMap and HashSet depend on this. Each step multiplies by 31
        // and adds the next hash, and a null property adds 0. For example, if regDate is null and
        // episodeId is "a", the first two steps give 31 * 0 + 97 = 97. Int overflow during these
        // steps simply wraps around.
        var result = regDate?.hashCode() ?: 0
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (programId?.hashCode() ?: 0)
        result = 31 * result + (broadDate?.hashCode() ?: 0)
        result = 31 * result + (vodId?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (programTitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + (day?.hashCode() ?: 0)
        result = 31 * result + view_cnt.hashCode()
        result = 31 * result + stream_cnt.hashCode()
        result = 31 * result + favorite_cnt.hashCode()
        result = 31 * result + down_cnt.hashCode()
        result = 31 * result + like_cnt.hashCode()
        result = 31 * result + (media_url?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (programid?.hashCode() ?: 0)
        result = 31 * result + (programcd?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (links?.hashCode() ?: 0)
        result = 31 * result + total_duration.hashCode()
        result = 31 * result + (networkMediaUrl?.hashCode() ?: 0)
        result = 31 * result + newUp.hashCode()
        return result
    }

    // The write order here must match the read order in the Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regDate)
        parcel.writeString(episodeId)
        parcel.writeString(imageUrl)
        parcel.writeString(programId)
        parcel.writeString(broadDate)
        parcel.writeString(vodId)
        parcel.writeString(description)
        parcel.writeString(programTitle)
        parcel.writeString(title)
        parcel.writeLong(duration)
        parcel.writeString(day)
        parcel.writeLong(view_cnt)
        parcel.writeLong(stream_cnt)
        parcel.writeLong(favorite_cnt)
        parcel.writeLong(down_cnt)
        parcel.writeLong(like_cnt)
        parcel.writeString(media_url)
        parcel.writeString(category)
        parcel.writeString(section)
        parcel.writeString(programid)
        parcel.writeString(programcd)
        // The nested models are written with flags 0. A null images or links value is written as a
        // null marker and is read back as null.
        parcel.writeParcelable(images, 0)
        parcel.writeParcelable(links, 0)
        parcel.writeLong(total_duration)
        parcel.writeString(networkMediaUrl)
        // A Parcel has no plain boolean write here, so newUp is stored as a byte, 1 for true and 0
        // for false.
        parcel.writeByte(if (newUp) 1 else 0)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds a Parcelable's creator through a static field named CREATOR, which is why the
    // companion object carries that name. The same object also provides the emptyEpisode factory.
    companion object CREATOR : Parcelable.Creator<PodCastEpisodeItemModel> {

        /**
         * 데이터가 없는 경우(empty 상태)일때
         * @return : PodCastEpisodeItemModel
         */
        fun emptyEpisode(): PodCastEpisodeItemModel {
            // Uses every default value: all strings and both nested models are null, all counts
            // and durations are 0, and newUp is false. Such an item is equal to any other
            // default-built item.
            return PodCastEpisodeItemModel()
        }

        override fun createFromParcel(parcel: Parcel): PodCastEpisodeItemModel {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return PodCastEpisodeItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastEpisodeItemModel?> {
            // Returns an array filled with nulls; the Parcel fills in the elements afterwards when
            // it reads a typed array.
            return arrayOfNulls(size)
        }
    }

}
