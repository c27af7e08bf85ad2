/*
 * Carries one curation card's image URL, category, title, cast and integer type between Android
 * components as a Parcelable. It has no JSON mapping of its own. The Parcel constructor reads the
 * four strings and then the int in the order writeToParcel writes them.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchCurationModel(
    var image_url:String?,
    var category:String?,
    var title:String?,
    var cast:String?,
    var type: Int
): Parcelable {
    /**
     * Any field added or reordered here must be changed the same way in writeToParcel, or the
     * reads will misalign.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
        parcel.writeString(category)
        parcel.writeString(title)
        parcel.writeString(cast)
        parcel.writeInt(type)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchCurationModel) return false
        if (image_url != other.image_url) return false
        if (category != other.category) return false
        if (title != other.title) return false
        if (cast != other.cast) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Null strings hash as 0. For example, all-null strings with type 2 give 2, since each 31 * 0
     * step stays 0.
     */
    override fun hashCode(): Int {
        var result = image_url.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + cast.hashCode()
        result = 31 * result + type
        return result
    }

    companion object CREATOR : Parcelable.Creator<SearchCurationModel> {
        override fun createFromParcel(parcel: Parcel): SearchCurationModel {
            return SearchCurationModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchCurationModel?> {
            return arrayOfNulls(size)
        }
    }


}
