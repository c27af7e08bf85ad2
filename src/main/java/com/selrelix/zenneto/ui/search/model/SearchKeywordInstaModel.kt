/*
 * Holds an Instagram keyword-search result that Jackson decodes from JSON and that can be passed
 * between Android components as a Parcelable. Unknown JSON keys are ignored, and empty values are
 * left out when this model is serialized. The parcel constructor and writeToParcel must handle the
 * fields in the same order: the two counts first, then the item list.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class SearchKeywordInstaModel(
    @JsonProperty("real_instagram_count")
    var real_instagram_count: Int = 0,
    @JsonProperty("count")
    var count: Int = 0,
    @JsonProperty("instagram")
    var instagram: ArrayList<InstagramItem>? = null
) : Parcelable {
    /**
     * Rebuilds an instance from a parcel. The list is always a fresh non-null ArrayList, so
     * instagram is never null after unparceling, even if it was null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        ArrayList<InstagramItem>().apply {
            when {
                // API 29 and up pairs with writeParcelableList; older releases pair with
                // writeList, so both sides must branch on the same version check.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> parcel.readParcelableList(
                    this,
                    InstagramItem::class.java.classLoader
                )
                else -> parcel.readList(
                    this,
                    InstagramItem::class.java.classLoader
                )
            }
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes real_instagram_count, then count, then the list, which is the order the parcel
     * constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(real_instagram_count)
        writeInt(count)
        // Reads the mutable property once, so the version branch below writes a single consistent
        // value.
        val instagram = instagram
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> writeParcelableList(
                instagram,
                0
            )
            else -> writeList(instagram)
        }
    }


    /**
     * Android looks up this CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchKeywordInstaModel> {
        override fun createFromParcel(parcel: Parcel): SearchKeywordInstaModel {
            return SearchKeywordInstaModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchKeywordInstaModel?> {
            return arrayOfNulls(size)
        }
    }
}
