/*
 * Holds six optional strings that Jackson reads from and writes to the JSON keys "100", "300",
 * "600", "850", "crop-rectangle" and "crop-square", and that Android passes between components as
 * a Parcelable. Unknown JSON keys are dropped on read, and null or empty strings are left out on
 * write. The parcel constructor and writeToParcel must keep the same six-field order.
 */
package com.selrelix.zenneto.models.writestory

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class UploadThumbnail(
    @JsonProperty("100")
    var w100: String? = null,
    @JsonProperty("300")
    var w300: String? = null,
    @JsonProperty("600")
    var w600: String? = null,
    @JsonProperty("850")
    var w850: String? = null,
    @JsonProperty("crop-rectangle")
    var cropRectangle: String? = null,
    @JsonProperty("crop-square")
    var cropSquare: String? = null

) : Parcelable {

    /**
     * Reads the six strings in the exact order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(w100)
        writeString(w300)
        writeString(w600)
        writeString(w850)
        writeString(cropRectangle)
        writeString(cropSquare)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UploadThumbnail> {
        override fun createFromParcel(parcel: Parcel) = UploadThumbnail(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UploadThumbnail>(size)
    }
}
