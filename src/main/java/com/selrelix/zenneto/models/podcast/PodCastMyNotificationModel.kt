/*
 * Holds the status, inserted id and message of a notification reply that comes from JSON, and
 * carries them through a Parcel.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastMyNotificationModel(
    @JsonProperty("status")
    var status: Int = 0,
    @JsonProperty("lastinsertid")
    var lastInsertId: String? = null,
    @JsonProperty("message")
    var message: String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PodCastMyNotificationModel> {
        override fun createFromParcel(parcel: Parcel): PodCastMyNotificationModel {
            return PodCastMyNotificationModel(parcel)
        }
        override fun newArray(size: Int): Array<PodCastMyNotificationModel?> {
            return arrayOfNulls(size)
        }
    } constructor(parcel: Parcel) : this (
        status = parcel.readInt(),
        lastInsertId = parcel.readString(),
        message = parcel.readString()
    )

    /**
     * Writes status, lastInsertId and message in the order the Parcel constructor reads them, and
     * either string may be null. Because both strings have the same type, swapping their order on
     * one side would silently exchange their values with no error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(status)
            writeString(lastInsertId)
            writeString(message)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
