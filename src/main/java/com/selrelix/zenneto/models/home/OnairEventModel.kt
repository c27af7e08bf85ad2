/*
 * Describes one on-air event read from JSON by Jackson, with snake_case keys mapped to camelCase
 * properties, and passes it between Android components as a Parcelable. Because every property has
 * a default, Kotlin also provides a no-argument constructor. Unknown keys are ignored, and null or
 * empty values are left out on output.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class OnairEventModel (
    @JsonProperty("id")
    var id : String? = null,

    @JsonProperty("image_url")
    var imageUrl : String? = null,

    @JsonProperty("link_url")
    var linkUrl : String? = null,

    @JsonProperty("vod_id")
    var vodId : String? = null,

    @JsonProperty("title")
    var title : String? = null,

    @JsonProperty("check_msg")
    var chkMessage : String? = null,

    @JsonProperty("expired")
    var expired : Boolean? = false
) : Parcelable{
    /**
     * Reads six strings, then the int for expired; only a value above zero turns back into true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() > 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(vodId)
        parcel.writeString(title)
        parcel.writeString(chkMessage)
        // Null and false both become 0, so expired = null is read back as false, not null.
        parcel.writeInt(if (expired == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnairEventModel> {
        override fun createFromParcel(parcel: Parcel): OnairEventModel {
            return OnairEventModel(parcel)
        }

        override fun newArray(size: Int): Array<OnairEventModel?> {
            return arrayOfNulls(size)
        }
    }
}
