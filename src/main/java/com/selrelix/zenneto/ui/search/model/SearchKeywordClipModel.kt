/*
 * Holds a page of keyword-search clips with their total count, read from JSON and passed as a
 * Parcelable. On Android Q and later the clips go through the parcelable-list calls, and on
 * earlier versions through the generic list calls. writeToParcel and readClips pick the same pair
 * by SDK level, and both place the list before totalCount.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class SearchKeywordClipModel(
    @JsonProperty("clips")
    val clips: List<ClipsItem>? = null,
    @JsonProperty("totalCount")
    val totalCount: Int = 0

) : IPodCastDetailListItemModel, Parcelable {

    /**
     * readClips always returns a non-null list, so a clips value of null does not come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readClips(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeParcelableList(clips, 0)
        } else {
            parcel.writeList(clips)
        }
        parcel.writeInt(totalCount)
    }


    companion object CREATOR : Parcelable.Creator<SearchKeywordClipModel> {

        override fun createFromParcel(parcel: Parcel): SearchKeywordClipModel {
            return SearchKeywordClipModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchKeywordClipModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Fills a new list using ClipsItem's class loader, so the parceled clip items can be
         * created.
         */
        private fun Parcel.readClips(): List<ClipsItem> {
            val list: MutableList<ClipsItem> = mutableListOf()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                readParcelableList(list, ClipsItem::class.java.classLoader)
            } else {
                readList(list, ClipsItem::class.java.classLoader)
            }
            return list
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
