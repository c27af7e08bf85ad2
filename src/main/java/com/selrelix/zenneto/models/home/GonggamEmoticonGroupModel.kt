/*
 * Holds one emoticon group decoded from JSON by Jackson and lets it pass between Android
 * components as a Parcelable. Unknown JSON keys are skipped, and null or empty fields are left out
 * when it is written back to JSON. The parcel constructor and writeToParcel must handle id, title,
 * iconFile and items in the same order.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamEmoticonGroupModel (

    @JsonProperty("id")
    var id: String?,

    @JsonProperty("title")
    var title: String?,

    @JsonProperty("file")
    var iconFile: GonggamEmoticonGroupFileModel?,

    @JsonProperty("items")
    var items: Array<GonggamEmoticonModel>?
) : Parcelable {

    // 선택됨
    var isSelected: Boolean = false

    /**
     * isSelected sits outside the primary constructor, so it is never parceled and is false again
     * after unparceling; it also plays no part in the data class equals, hashCode or toString.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<GonggamEmoticonGroupFileModel>(GonggamEmoticonGroupFileModel::class.java.classLoader),
        parcel.readParcelableArray(GonggamEmoticonModel::class.java.classLoader)?.filterIsInstance<GonggamEmoticonModel>()?.toTypedArray()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        parcel.writeParcelable(this.iconFile, flags)
        // A null items array comes back as null through the ?. chain in the parcel constructor.
        parcel.writeParcelableArray(this.items, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamEmoticonGroupModel> {
        override fun createFromParcel(parcel: Parcel): GonggamEmoticonGroupModel {
            return GonggamEmoticonGroupModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamEmoticonGroupModel?> {
            return arrayOfNulls(size)
        }
    }
}
