/*
 * Describes a day event parsed from JSON, with a title, two nullable flags and two link strings.
 * It writes these to a Parcel in declaration order, and the Parcel constructor reads them back in
 * the same order.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class ZennetoDayEvent(
    @JsonProperty("title")
    var title: String?,
    @JsonProperty("is_active")
    var isActive : Boolean?,
    @JsonProperty("event_link")
    var eventLink : String?,
    @JsonProperty("is_valid")
    var isValid : Boolean?,
    @JsonProperty("invalid_link")
    var invalidLink : String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeValue(isActive)
        parcel.writeString(eventLink)
        parcel.writeValue(isValid)
        parcel.writeString(invalidLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static field it needs to
     * rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ZennetoDayEvent> {
        override fun createFromParcel(parcel: Parcel): ZennetoDayEvent {
            return ZennetoDayEvent(parcel)
        }

        override fun newArray(size: Int): Array<ZennetoDayEvent?> {
            return arrayOfNulls(size)
        }
    }
}
