/*
 * Describes a popup read from JSON as six nullable strings plus an optional Event, carried between
 * components as a Parcelable. writeToParcel emits the strings and then the event, and the Parcel
 * constructor reads them back in the same sequence, choosing how to read the event by platform
 * version.
 */
package com.selrelix.zenneto.models.intro

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.home.Event
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import compat.ParcelReader

/**
 * Unknown JSON keys are ignored, and null or empty values are omitted when writing JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class IntroPopup(
    @JsonProperty("id")
    var id: String?,
    @JsonProperty("image_url")
    var imageUrl: String?,
    @JsonProperty("link_url")
    var linkUrl: String?,
    @JsonProperty("title")
    var title: String?,
    @JsonProperty("check_msg")
    var checkMsg: String?,
    @JsonProperty("type")
    var type: String?,
    /* 팝업창 이벤트 */
    @JsonProperty("event")
    var event: Event?

) : Parcelable {
    /**
     * On API 33 (TIRAMISU) and above the event is read through ParcelReader, and below that
     * through readParcelable with Event's class loader. In both cases the event must be read last
     * to match its position in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 
            ParcelReader.readParcelable(parcel, Event::class.java.classLoader) as Event?
        else 
            parcel.readParcelable(Event::class.java.classLoader)) 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(title)
        parcel.writeString(checkMsg)
        parcel.writeString(type)
        // writeParcelable records the class name, or a null marker when event is null, so the
        // reader can rebuild the event or return null.
        parcel.writeParcelable(event, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds CREATOR by name when unparceling, and newArray only allocates a null-filled
     * array.
     */
    companion object CREATOR : Parcelable.Creator<IntroPopup> {
        override fun createFromParcel(parcel: Parcel): IntroPopup {
            return IntroPopup(parcel)
        }

        override fun newArray(size: Int): Array<IntroPopup?> {
            return arrayOfNulls(size)
        }
    }

}
