/*
 * Maps a JSON reply that carries a status number and an optional message. Jackson ignores unknown
 * keys on reading and leaves out empty values on writing. The same object can cross a Parcel, with
 * the int written before the string.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastCountResponseModel(
        @JsonProperty(value = "status") var status: Int = 0,
        @JsonProperty(value = "message") var message: String? = null
) : Parcelable {

    /**
     * Reads the int first and then the string, the order writeToParcel writes them; swapping
     * either side would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is PodCastCountResponseModel -> false
            else -> {
                status == other.status
                        && message == other.message
            }
        }
    }

    override fun hashCode(): Int {
        // A null message adds 0 through Kotlin's nullable hashCode, so status 2 with no message
        // hashes to 2 * 31 + 0 = 62.
        return status * 31 + message.hashCode()
    }

    override fun toString(): String {
        return "PodCastCountResponseModel(status=$status, message=$message)"
    }

    companion object CREATOR : Parcelable.Creator<PodCastCountResponseModel> {
        override fun createFromParcel(parcel: Parcel): PodCastCountResponseModel {
            return PodCastCountResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastCountResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
