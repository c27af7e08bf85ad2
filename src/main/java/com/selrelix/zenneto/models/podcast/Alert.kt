/*
 * Models an alert with a useclose string and an optional Message parsed from JSON, and makes it
 * Parcelable. Writing puts useclose before message, and the Parcel constructor reads them back in
 * that same order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (JsonInclude.Include.NON_EMPTY)
data class Alert(
     @JsonProperty("useclose") val useclose: String? = null,
     @JsonProperty("message")  val message: Message? = null
)
 : Parcelable
{
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readParcelable(Message::class.java.classLoader)
    ) {
    }

    // Message must itself be Parcelable. A null message is written as a null marker and read back
    // as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(useclose)
        parcel.writeParcelable(message, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Alert> {
        override fun createFromParcel(parcel: Parcel): Alert {
            return Alert(parcel)
        }

        override fun newArray(size: Int): Array<Alert?> {
            return arrayOfNulls(size)
        }
    }
}
