/*
 * Pairs a title string with an integer type and carries them between Android components as a
 * Parcelable; the parcel constructor reads the fields in the order writeToParcel writes them:
 * title, then type.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchKeywordModel (
    var title : String?,
    var type : Int
) : Parcelable{
    /**
     * The title may be null, because readString returns whatever writeString stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * Reordering these writes would make the parcel constructor read the type into the wrong
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchKeywordModel> {
        override fun createFromParcel(parcel: Parcel): SearchKeywordModel {
            return SearchKeywordModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchKeywordModel?> {
            return arrayOfNulls(size)
        }
    }
}
