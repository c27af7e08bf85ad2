/*
 * Holds a podcast program's title, dsc and link fields, mapped by Jackson from the matching JSON
 * keys and passed as a Parcelable. Unknown keys are ignored, and null or empty fields are dropped
 * on JSON output.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastProgramInfoModel (
    @JsonProperty("title")
    var title: String?,
    @JsonProperty("dsc")
    var dsc: String?,
    @JsonProperty("link_type")
    var link_type: String? = null,
    @JsonProperty("link_url")
    var link_url: String? = null
) : Parcelable {
    /**
     * Field order here must match writeToParcel, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Builds JSON-shaped text with null fields as empty strings, e.g. title "A" alone gives
     * {"title":"A", "dsc":"", "link_type":"", "link_url":""}.
     */
    override fun toString(): String {
        return "{\"title\":\"${title ?:""}\"" +
                ", \"dsc\":\"${dsc ?: ""}\"" +
                ", \"link_type\":\"${link_type?:""}\"" +
                ", \"link_url\":\"${link_url ?: ""}\"}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(dsc)
        parcel.writeString(link_type)
        parcel.writeString(link_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastProgramInfoModel> {
        override fun createFromParcel(parcel: Parcel): PodCastProgramInfoModel {
            return PodCastProgramInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastProgramInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
