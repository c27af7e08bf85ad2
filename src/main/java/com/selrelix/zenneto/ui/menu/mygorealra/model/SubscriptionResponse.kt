/*
 * Holds the server's subscription reply so Jackson can build it from JSON and Android can pass it
 * in a Parcel. The reply carries a subscription flag string, the nested Subscription, a message
 * and an integer status. Unknown JSON fields are ignored, and empty values are left out when the
 * object is written back out. The Parcel constructor and writeToParcel must keep the same field
 * order, because a Parcel stores values by position only.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class SubscriptionResponse(
    @param:JsonProperty(value = "isSubscription")
    val isSubscription: String? = null,
    @param:JsonProperty(value = "subscription")
    val subscription: Subscription? = null,
    @param:JsonProperty(value = "message")
    val message: String? = null,
    @param:JsonProperty(value = "status")
    val status: Int = 0,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: string, Subscription, string, int. The
     * Subscription class loader is passed so the nested parcelable can be rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Subscription::class.java.classLoader),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    fun getSubscriptionObject(): Subscription? {
        return subscription
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isSubscription)
        parcel.writeParcelable(subscription, flags)
        parcel.writeString(message)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionResponse> {
        override fun createFromParcel(parcel: Parcel): SubscriptionResponse {
            return SubscriptionResponse(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
