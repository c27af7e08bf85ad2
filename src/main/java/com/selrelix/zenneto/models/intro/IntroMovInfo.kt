/*
 * Holds the nine nullable text fields of an intro media entry, filled by Jackson from JSON and
 * passed between Android components as a Parcelable. Jackson maps JSON keys onto the properties,
 * while writeToParcel and the Parcel constructor carry the same strings in one fixed order.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing, null or empty strings are left out when
 * writing JSON, and the JSON key title fills theme.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class IntroMovInfo(
    @JsonProperty("title")
    var theme: String?,
    @JsonProperty("img")
    var img: String?,
    @JsonProperty("mov")
    var mov: String?,
    @JsonProperty("background_color")
    var backgroundColor: String?,
    @JsonProperty("start_date")
    var startDate: String?,
    @JsonProperty("end_date")
    var endDate: String?,
    @JsonProperty("file_hash_val")
    var hashVal: String?,
    @JsonProperty("image_file_hash_val")
    var imgHashVal: String?,
    @JsonProperty("media_type")
    var mediaType: String?
) : Parcelable {
    /**
     * Reads the strings back in exactly the order writeToParcel writes them, so a field added,
     * removed or moved on only one side shifts every later value, for example putting
     * backgroundColor into startDate.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(theme)
        parcel.writeString(img)
        parcel.writeString(mov)
        parcel.writeString(backgroundColor)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(hashVal)
        parcel.writeString(imgHashVal)
        parcel.writeString(mediaType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel, and newArray only
     * allocates a null-filled array.
     */
    companion object CREATOR : Parcelable.Creator<IntroMovInfo> {
        override fun createFromParcel(parcel: Parcel): IntroMovInfo {
            return IntroMovInfo(parcel)
        }

        override fun newArray(size: Int): Array<IntroMovInfo?> {
            return arrayOfNulls(size)
        }
    }


}
