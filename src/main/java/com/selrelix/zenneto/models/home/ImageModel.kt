/*
 * Holds five optional strings under the JSON keys represent, background, pc_main, mobile_main and
 * pc_app, and writes them to a Parcel as five strings in declaration order.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ImageModel(
    @JsonProperty("represent")
    var represent : String?,
    @JsonProperty("background")
    var background : String?,
    @JsonProperty("pc_main")
    var pc_main : String?,
    @JsonProperty("mobile_main")
    var mobile_main : String?,
    @JsonProperty("pc_app")
    var pc_app : String?
) : Parcelable {
    /**
     * The reads must follow the write order in writeToParcel. Since all five fields are strings, a
     * swap would not fail; it would silently put values in the wrong fields. A null written by
     * writeString reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(represent)
        parcel.writeString(background)
        parcel.writeString(pc_main)
        parcel.writeString(mobile_main)
        parcel.writeString(pc_app)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(parcel: Parcel): ImageModel {
            return ImageModel(parcel)
        }

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
