/*
 * Wraps the emoticon response, which has two strings from the top-level date and base keys plus
 * the array of emoticon groups, and carries it through a Parcel. writeToParcel writes date, base,
 * then the group array, and the parcel constructor must read them back in that order. Each group
 * is written through its own writeToParcel, which nests its icon file and items.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamEmoticonResponseModel (
    @JsonProperty("date")
    var date: String?,

    @JsonProperty("base")
    var base: String?,

    @JsonProperty("emoticons")
    var emoticonGroups: Array<GonggamEmoticonGroupModel>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelableArray(GonggamEmoticonGroupModel::class.java.classLoader)?.filterIsInstance<GonggamEmoticonGroupModel>()?.toTypedArray()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.date)
        parcel.writeString(this.base)
        // Groups read back from this parcel have isSelected false, since that flag is not part of
        // a group's parcel.
        parcel.writeParcelableArray(this.emoticonGroups, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamEmoticonResponseModel> {
        override fun createFromParcel(parcel: Parcel): GonggamEmoticonResponseModel {
            return GonggamEmoticonResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamEmoticonResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
