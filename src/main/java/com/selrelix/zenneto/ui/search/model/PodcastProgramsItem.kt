/*
 * Holds one podcast program record that Jackson decodes from JSON and Android passes between
 * components inside a Parcel. Jackson maps the snake_case keys onto the nullable properties and
 * skips any unknown keys. The Parcel constructor and writeToParcel must handle the same eleven
 * fields in the same order, with the category nested as its own Parcelable. CREATOR hands the
 * Parcel constructor to the framework.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodcastProgramsItem(
    @JsonProperty("pgm_sct") var pgmSct: String?,
    @JsonProperty("view_cnt") var viewCnt: String?,

    @JsonProperty("image_url") var imageUrl: String?,
    @JsonProperty("dj") var dj: String?,

    @JsonProperty("program_id") var programId: String?,
    @JsonProperty("homepage_url") var homepageUrl: String?,
    @JsonProperty("pc_image_url") var pcImageUrl: String?,
    @JsonProperty("vod_id") var vodId: String?,
    @JsonProperty("title") var title: String?,
    @JsonProperty("category") var category: CategoryPodCastItemModel?,
    @JsonProperty("like_cnt") var likeCnt: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, because Parcel values are
     * positional. Moving one read shifts every value after it. The category is read with
     * CategoryPodCastItemModel's class loader so that its own creator can be found.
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
        parcel.readString(),
        parcel.readParcelable(CategoryPodCastItemModel::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pgmSct)
        parcel.writeString(viewCnt)
        parcel.writeString(imageUrl)
        parcel.writeString(dj)
        parcel.writeString(programId)
        parcel.writeString(homepageUrl)
        parcel.writeString(pcImageUrl)
        parcel.writeString(vodId)
        parcel.writeString(title)
        // A null category is written as a null marker, and readParcelable turns that marker back
        // into null.
        parcel.writeParcelable(category, flags)
        parcel.writeString(likeCnt)
    }

    /**
     * Returns 0 because none of the fields carry file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class PodcastProgramsItemCreator : Parcelable.Creator<PodcastProgramsItem> {
        override fun createFromParcel(parcel: Parcel): PodcastProgramsItem {
            return PodcastProgramsItem(parcel)
        }

        override fun newArray(size: Int): Array<PodcastProgramsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: PodcastProgramsItemCreator = PodcastProgramsItemCreator()
    }
}
