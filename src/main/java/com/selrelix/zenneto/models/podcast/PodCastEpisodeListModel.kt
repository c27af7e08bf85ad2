/*
 * Holds a page of podcast episodes as a count, a current index and two episode lists, read from
 * JSON by Jackson and used as one kind of podcast detail list item. writeToParcel writes the two
 * ints and then list and episodes, and the Parcel constructor reads them back in that same order
 * through a helper in CREATOR. Lists use writeParcelableList and readParcelableList on API 29 (Q)
 * and later, and writeList and readList before that. Writer and reader check the same SDK level,
 * so they pick matching calls on one device.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastEpisodeListModel(
    @JsonProperty("count")
    var count: Int = 0,
    @JsonProperty("current_index")
    var currentIndex: Int = 0,
    @JsonProperty("list")
    var list: ArrayList<PodCastEpisodeItemModel>? = null,
    @JsonProperty("episodes")
    var episodes: ArrayList<PodCastEpisodeItemModel>? = null
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * The helper always returns a fresh ArrayList, so an object rebuilt from a Parcel holds
     * non-null lists even when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcelCreatePodCastEpisodeItemModelArrayList(parcel),
        parcelCreatePodCastEpisodeItemModelArrayList(parcel)
    ) {
    }

    override fun toString(): String {
        return "{" +
                "\"count\":" + count +
                ", \"currentIndex\":" + currentIndex +
                ", \"list\":" + list + "?: []" +
                ", \"episodes\":" + episodes + "?: []" +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(currentIndex)
        val sdkInt = Build.VERSION.SDK_INT
        // Reads the mutable property once into a local, so the SDK branch and the write both use
        // the same reference.
        val list = list
        if (sdkInt >= 29) parcel.writeParcelableList(list, 0)
        else
            parcel.writeList(list)
        val episodes = episodes
        if (sdkInt >= 29) parcel.writeParcelableList(episodes, 0)
        else
            parcel.writeList(episodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastEpisodeListModel> {
        override fun createFromParcel(parcel: Parcel): PodCastEpisodeListModel {
            return PodCastEpisodeListModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastEpisodeListModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Fills a new list using PodCastEpisodeItemModel's class loader and chooses the read call
         * by SDK level so it matches writeToParcel.
         */
        private fun parcelCreatePodCastEpisodeItemModelArrayList(parcel: Parcel): ArrayList<PodCastEpisodeItemModel> {
            val modelArrayList = ArrayList<PodCastEpisodeItemModel>()
            val modelClassLoader = PodCastEpisodeItemModel::class.java.classLoader
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                parcel.readParcelableList(modelArrayList, modelClassLoader)
            else
                parcel.readList(modelArrayList, modelClassLoader)
            return modelArrayList
        }
    }
}
