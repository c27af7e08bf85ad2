/*
 * Pairs an intro model with an optional array of events from one JSON response and lets the pair
 * travel as a Parcelable. The intro is written as a nested Parcelable and the events as a typed
 * array, then both are read back in that order.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.home.Event
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key event fills events, and a missing key leaves it null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class IntroObjectModel(
    @JsonProperty("intro")
    var intro: IntroModelV2?,
    @JsonProperty("event")
    var events: Array<Event>? = null
) : Parcelable {
    /**
     * readParcelable needs IntroModelV2's class loader to find its creator, and createTypedArray
     * rebuilds each element through Event.CREATOR, returning null when a null array was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(IntroModelV2::class.java.classLoader) as IntroModelV2?,
        parcel.createTypedArray(Event.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The intro must be written before the events because the Parcel constructor reads them in
        // that order.
        parcel.writeParcelable(intro, flags)
        parcel.writeTypedArray(events, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntroObjectModel> {
        override fun createFromParcel(parcel: Parcel): IntroObjectModel {
            return IntroObjectModel(parcel)
        }

        override fun newArray(size: Int): Array<IntroObjectModel?> {
            return arrayOfNulls(size)
        }
    }

}
