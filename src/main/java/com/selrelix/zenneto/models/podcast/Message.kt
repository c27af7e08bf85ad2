/*
 * Holds four optional strings read from the JSON keys "show", "text", "ko" and "en", and carries
 * them between Android components as a Parcelable. Jackson fills the fields by name, skips unknown
 * keys, and leaves out null or empty values when writing JSON. The Parcel path writes and reads
 * the same four strings by position only.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Message(
        @JsonProperty("show")
        val show: String? = null,
        @JsonProperty("text")
        val text: String? = null,
        @JsonProperty("ko")
        val ko: String? = null,
        @JsonProperty("en")
        val en: String? = null
): Parcelable {
        /**
         * Reads show, text, ko and en in the order writeToParcel writes them, so adding or
         * reordering a field means changing both places.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(show)
                parcel.writeString(text)
                parcel.writeString(ko)
                parcel.writeString(en)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Message> {
                override fun createFromParcel(parcel: Parcel): Message {
                        return Message(parcel)
                }

                override fun newArray(size: Int): Array<Message?> {
                        return arrayOfNulls(size)
                }
        }
}
