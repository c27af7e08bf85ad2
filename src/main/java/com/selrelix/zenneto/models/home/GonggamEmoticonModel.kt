/*
 * Holds a single emoticon's id, title and file string from JSON and passes it between Android
 * components as a Parcelable, writing and reading the three strings in the same order.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamEmoticonModel (

    @JsonProperty("id")
    var id: String?,

    @JsonProperty("title")
    var title: String?,

    @JsonProperty("file")
    var file: String?

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Sets all three fields to empty strings rather than null, so under NON_EMPTY such an instance
     * serializes to an empty JSON object.
     */
    constructor() : this("","","")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.file)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamEmoticonModel> {
        override fun createFromParcel(parcel: Parcel): GonggamEmoticonModel {
            return GonggamEmoticonModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamEmoticonModel?> {
            return arrayOfNulls(size)
        }
    }
}
