/*
 * Holds the curation list and the keyword list of a search result, filled by Jackson and passed
 * between components as a Parcelable. Each list is written as a typed list and rebuilt with its
 * element type's CREATOR, searchCurations first and keyword second.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Curation(
    @JsonProperty("searchCurations") val searchCurations: List<SearchCurationsItem>? = null,
    @JsonProperty("keyword") val keyword: List<KeywordItem>? = null
): Parcelable{
    /**
     * The reads must follow the write order. A list written as null is read back as null rather
     * than as an empty list, so callers still need null checks.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SearchCurationsItem.CREATOR),
        parcel.createTypedArrayList(KeywordItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(searchCurations)
        parcel.writeTypedList(keyword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Curation> {
        override fun createFromParcel(parcel: Parcel): Curation {
            return Curation(parcel)
        }

        override fun newArray(size: Int): Array<Curation?> {
            return arrayOfNulls(size)
        }
    }

}
