/*
 * Holds one banner's image URL, width, height, action and layout as nullable strings, read from
 * JSON by Jackson and passed between Android components as a Parcelable. Unknown JSON keys are
 * skipped on read, and null or empty fields are left out on write. Parcel round-trips depend on
 * writeToParcel and the Parcel constructor handling the six strings in the same order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ImageBanner(

    @JsonProperty("action_url")
    val actionUrl: String? = null,

    @JsonProperty("image_height")
    val imageHeight: String? = null,

    @JsonProperty("action_type")
    val actionType: String? = null,

    @JsonProperty("image_url")
    val imageUrl: String? = null,

    @JsonProperty("layout_type")
    val layoutType: String? = null,

    @JsonProperty("image_width")
    val imageWidth: String? = null
) : Parcelable {
    /**
     * Reads the strings positionally into the primary constructor, so the first read fills
     * actionUrl and the last fills imageWidth. This must stay in step with writeToParcel, or
     * values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionUrl)
        parcel.writeString(imageHeight)
        parcel.writeString(actionType)
        parcel.writeString(imageUrl)
        parcel.writeString(layoutType)
        parcel.writeString(imageWidth)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds a banner from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ImageBanner> {
        override fun createFromParcel(parcel: Parcel): ImageBanner {
            return ImageBanner(parcel)
        }

        override fun newArray(size: Int): Array<ImageBanner?> {
            return arrayOfNulls(size)
        }
    }
}
