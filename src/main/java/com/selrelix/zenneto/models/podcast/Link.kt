/*
 * Carries up to five numbered link URL and title pairs plus a return link, all nullable strings,
 * read from JSON by Jackson and passed between Android components as a Parcelable. Unknown keys
 * are ignored on read, and null or empty fields are omitted on write. A Parcel round-trip works
 * only while writeToParcel and the Parcel constructor agree on field order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Link(

    @JsonProperty("linkurl2")
    val linkurl2: String? = null,

    @JsonProperty("linkurl1")
    val linkurl1: String? = null,

    @JsonProperty("linkurl4")
    val linkurl4: String? = null,

    @JsonProperty("linkurl3")
    val linkurl3: String? = null,

    @JsonProperty("returnlink")
    val returnlink: String? = null,

    @JsonProperty("linktitle1")
    val linktitle1: String? = null,

    @JsonProperty("linktitle3")
    val linktitle3: String? = null,

    @JsonProperty("linkurl5")
    val linkurl5: String? = null,

    @JsonProperty("linktitle2")
    val linktitle2: String? = null,

    @JsonProperty("linktitle5")
    val linktitle5: String? = null,

    @JsonProperty("linktitle4")
    val linktitle4: String? = null
) : Parcelable {
    /**
     * The eleven reads fill constructor parameters in declaration order, which is not numeric. For
     * example, the first read is linkurl2, then linkurl1, and the fifth is returnlink.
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
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order mirrors the declaration order used by the Parcel constructor, so adding or
     * moving a field means editing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkurl2)
        parcel.writeString(linkurl1)
        parcel.writeString(linkurl4)
        parcel.writeString(linkurl3)
        parcel.writeString(returnlink)
        parcel.writeString(linktitle1)
        parcel.writeString(linktitle3)
        parcel.writeString(linkurl5)
        parcel.writeString(linktitle2)
        parcel.writeString(linktitle5)
        parcel.writeString(linktitle4)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to recreate Link instances.
     */
    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            return Link(parcel)
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }
    }
}
