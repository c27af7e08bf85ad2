/*
 * Carries a title and key pair decoded from JSON and parcels the two strings so the pair can be
 * handed between Android components. Unknown keys are ignored when decoding, and null or empty
 * fields are omitted when serializing.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class KeywordItem(
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("key")
    val key: String? = null
) : Parcelable {
    override fun toString(): String {
        return "KeywordItem(title=$title, key=$key)"
    }

    /**
     * Reads title then key, the same order writeToParcel writes them; either can come back null,
     * which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KeywordItem> {
        override fun createFromParcel(parcel: Parcel): KeywordItem {
            return KeywordItem(parcel)
        }

        override fun newArray(size: Int): Array<KeywordItem?> {
            return arrayOfNulls(size)
        }
    }
}
