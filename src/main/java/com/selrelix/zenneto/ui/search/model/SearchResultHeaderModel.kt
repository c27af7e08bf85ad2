/*
 * Holds a search result header's type, total count and view-more flag so it can be passed through
 * a Parcel, written by writeToParcel and rebuilt by CREATOR through the secondary constructor.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResultHeaderModel(
    var type: String?,
    var totalCount: String?,
    var viewMore: Boolean,
) : Parcelable {

    /**
     * Reads type, totalCount, then viewMore, the same order writeToParcel writes them; changing
     * either side alone would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
    )

    override fun toString(): String {
        // Only type and totalCount appear, and viewMore is left out; a null type prints as empty
        // text, a null totalCount as null.
        return "{\"type\":" + "\"" + (type ?: "") + "" + "\"" + "\"totalCount\":" + totalCount + "" + "}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(totalCount)
        parcel.writeBoolean(viewMore)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultHeaderModel> {
        override fun createFromParcel(parcel: Parcel): SearchResultHeaderModel {
            return SearchResultHeaderModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchResultHeaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
