/*
 * Describes whether the user is notified of and subscribed to a program, using Y/N strings from
 * JSON, plus a nested PodCastMyNotificationModel. isNotified and isSubscribing turn those strings
 * into booleans. Only status and the two flags pass through a Parcel, so message and notification
 * fall back to null on the receiving side.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastMyProgramCheckModel(
    @JsonProperty("status")
    var status: Int = 0,
    @JsonProperty("isNotification")
    var isNotification: String? = "N",
    @JsonProperty("isSubscription")
    var isSubscription: String? = "N",
    @JsonProperty("message")
    var message: String? = null,
    @JsonProperty("notification")
    var notification: PodCastMyNotificationModel? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PodCastMyProgramCheckModel> {
        override fun createFromParcel(parcel: Parcel): PodCastMyProgramCheckModel {
            return PodCastMyProgramCheckModel(parcel)
        }
        override fun newArray(size: Int): Array<PodCastMyProgramCheckModel?> {
            return arrayOfNulls(size)
        }
    } constructor(parcel: Parcel) : this (
        // message and notification are not parceled
        status = parcel.readInt(),
        isNotification = parcel.readString(),
        isSubscription = parcel.readString()
    )

    /**
     * Returns true only for exactly "Y". Lowercase "y", "N", any other text or null all give
     * false.
     */
    fun isNotified(): Boolean {
        return isNotification?.let { it.equals("Y") }?:false
    }

    /**
     * Applies the same rule as isNotified to isSubscription, so the default "N" reads as false.
     */
    fun isSubscribing(): Boolean {
        return isSubscription?.let { it.equals("Y")  }?:false
    }


    override fun toString(): String {
        return "PodCastMyProgramCheckModel(status=$status, isNotification=$isNotification, isSubscription=$isSubscription, message=$message, notification=$notification)"
    }

    /**
     * Writes status, isNotification and isSubscription in the order the Parcel constructor reads
     * them. Any new parceled field must be added at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(status)
            writeString(isNotification)
            writeString(isSubscription)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
