/*
 * Holds a toast's duration, position and optional message, read from JSON through Jackson and
 * passed between Android components as a Parcel. The Parcel constructor and writeToParcel must
 * keep the same field order: the int, then the string, then the nested Message.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ToastObject(
    @JsonProperty("duration")val duration: Int = 0,
    @JsonProperty("position")val position: String? = null,
    @JsonProperty("message")val message: Message? = null
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null position or message
     * written earlier comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Message::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeString(position)
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToastObject> {
        override fun createFromParcel(parcel: Parcel): ToastObject {
            return ToastObject(parcel)
        }

        override fun newArray(size: Int): Array<ToastObject?> {
            return arrayOfNulls(size)
        }
    }
}
