/*
 * Holds one podcast item's text and number fields, read from JSON by Jackson and passed between
 * Android components as a Parcel. Jackson maps each constructor parameter by its JSON key and
 * skips unknown keys. The Parcel constructor and writeToParcel must use the same field order and
 * types.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Content(
    @JsonProperty("division")
    val division: String? = null,
    @JsonProperty("number")
    val number: Int = 0,
    @JsonProperty("srsdiv")
    val srsdiv: String? = null,
    @JsonProperty("contenttitle")
    val contenttitle: String? = null,
    @JsonProperty("id")
    val id: String? = null,
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("cornerid")
    val cornerid: Int = 0
) : Parcelable {
    /**
     * Reads values in exactly the order and types that writeToParcel writes them. Adding or moving
     * a field means changing both places, or every later value is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(division)
        parcel.writeInt(number)
        parcel.writeString(srsdiv)
        parcel.writeString(contenttitle)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(cornerid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild Content from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
