/*
 * Holds a message and a numeric status from a JSON response, and parcels both so the response can
 * be handed between Android components.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class LogResponse(
    @JsonProperty("message")
    val message: String? = null,

    @JsonProperty("status")
    val status: Int? = null
) : Parcelable {
    /**
     * Status is read as a tagged value rather than a plain int, so a missing status survives the
     * round trip as null; the safe cast also turns any value that is not an Int into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // writeValue records a type tag before the number, which lets a null status be written at
        // all and must match the readValue call in the constructor.
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LogResponse(message=$message, status=$status)"
    }

    companion object CREATOR : Parcelable.Creator<LogResponse> {
        override fun createFromParcel(parcel: Parcel): LogResponse {
            return LogResponse(parcel)
        }

        override fun newArray(size: Int): Array<LogResponse?> {
            return arrayOfNulls(size)
        }
    }
}
