/*
 * Holds five optional strings that Jackson maps from the same-named JSON keys, ignoring unknown
 * keys and leaving null or empty values out when serializing, and carries them between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order and the Parcel
 * constructor reads them back by position, so both must keep the same order. CREATOR rebuilds
 * instances through that constructor.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Button(
    @JsonProperty("scrap")
    val scrap: String? = null,
    @JsonProperty("popup")
    val popup: String? = null,
    @JsonProperty("fullscreen")
    val fullscreen: String? = null,
    @JsonProperty("link")
    val link: String? = null,
    @JsonProperty("extended")
    val extended: String? = null
) : Parcelable {
    /**
     * Reads strings in the exact order writeToParcel wrote them; swapping two lines here or there
     * would silently swap values such as popup and link.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String {
        return "Button(scrap=$scrap, popup=$popup, fullscreen=$fullscreen, link=$link, extended=$extended)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scrap)
        parcel.writeString(popup)
        parcel.writeString(fullscreen)
        parcel.writeString(link)
        parcel.writeString(extended)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two buttons are equal only when all five fields match, and a null field equals only a null
     * field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Button) return false

        if (scrap != other.scrap) return false
        if (popup != other.popup) return false
        if (fullscreen != other.fullscreen) return false
        if (link != other.link) return false
        if (extended != other.extended) return false

        return true
    }

    /**
     * Folds the fields with the factor 31, a null field counting as 0, so a button with all fields
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = scrap?.hashCode() ?: 0
        result = 31 * result + (popup?.hashCode() ?: 0)
        result = 31 * result + (fullscreen?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (extended?.hashCode() ?: 0)
        return result
    }

    /**
     * Android looks up this object by the name CREATOR to unparcel instances.
     */
    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            return Button(parcel)
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }


}
