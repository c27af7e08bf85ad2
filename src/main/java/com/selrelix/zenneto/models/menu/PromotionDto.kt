/*
 * Holds one promotion entry as eight nullable strings. Jackson fills them from JSON keys, skipping
 * unknown keys and leaving empty values out when serializing, and Android can pass the entry
 * between components inside a Parcel. A Parcel stores no field names, so the Parcel constructor
 * and writeToParcel must handle the fields in the same order. CREATOR rebuilds instances by
 * calling that constructor.
 */
package com.selrelix.zenneto.models.menu

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PromotionDto(
    @JsonProperty("type")
    var type: String?,
    @JsonProperty("image")
    var image: String?,
    @JsonProperty("bg_image")
    var bgImage: String?,
    @JsonProperty("image_alt")
    var imageAlt: String?,
    @JsonProperty("title")
    var title: String?,
    @JsonProperty("content")
    var content: String?,
    @JsonProperty("link")
    var link: String?,
    @JsonProperty("link_type")
    var link_type: String?
) : Parcelable{
    /**
     * Reads the eight strings in the order writeToParcel writes them; a null string written there
     * reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "PromotionDto(type=$type, image=$image, bgImage=$bgImage, imageAlt=$imageAlt, title=$title, content=$content, link=$link, link_type=$link_type)"
    }

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor,
     * or every later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(image)
        parcel.writeString(bgImage)
        parcel.writeString(imageAlt)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeString(link_type)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the platform finds it as the static field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PromotionDto> {
        override fun createFromParcel(parcel: Parcel): PromotionDto {
            return PromotionDto(parcel)
        }

        override fun newArray(size: Int): Array<PromotionDto?> {
            return arrayOfNulls(size)
        }
    }
}
