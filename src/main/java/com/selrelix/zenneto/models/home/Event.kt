/*
 * Holds one event entry that Jackson maps from JSON and that Android passes between components as
 * a Parcelable. An event is built either by Jackson or by the parcel constructor. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a change to one must
 * be mirrored in the other. equals, hashCode and toString handle the channel array by content
 * rather than by reference. toIntroPopup turns an event into an IntroPopup.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.intro.IntroPopup
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped on reading, and null or empty values are left out on writing, so a
 * null title or channel array produces no key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Event(
        @JsonProperty("is_active")
        var isActive: Boolean? = false,
        @JsonProperty("valid_channel_ids")
        var validChannels: Array<String>?,
        @JsonProperty("event_title")
        var title: String?,
        @JsonProperty("event_link")
        var eventLink: String?,
        @JsonProperty("sub_link")
        var subLink: String?,
        @JsonProperty("link_type")
        var linkType: String?,
        @JsonProperty("title_image")
        var titleImage: String?,
        @JsonProperty("banner_image")
        var bannerImage: String?,
        @JsonProperty("image_type")
        var imageType: String?,
        @JsonProperty("event_type")
        var eventType: String?,
        @JsonProperty("login_check")
        var loginCheck: Boolean? = false
) : Parcelable {
    /**
     * A null Boolean written by writeValue comes back as false here, so an event sent with
     * isActive null arrives with isActive false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false,
            parcel.createStringArray(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
    ) {
    }

    /**
     * The channel array is compared by content, so two separately decoded arrays holding ["a","b"]
     * match. loginCheck takes no part, so events that differ only in it are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event

        if (isActive != other.isActive) return false
        if (!validChannels.contentEquals(other.validChannels)) return false
        if (title != other.title) return false
        if (eventLink != other.eventLink) return false
        if (subLink != other.subLink) return false
        if (linkType != other.linkType) return false
        if (titleImage != other.titleImage) return false
        if (bannerImage != other.bannerImage) return false
        if (imageType != other.imageType) return false
        if (eventType != other.eventType) return false

        return true
    }

    /**
     * Mixes the same ten fields as equals with factor 31. A null string or array contributes 0, so
     * missing values never throw.
     */
    override fun hashCode(): Int {
        var result = isActive.hashCode()
        result = 31 * result + validChannels.contentHashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + eventLink.hashCode()
        result = 31 * result + subLink.hashCode()
        result = 31 * result + linkType.hashCode()
        result = 31 * result + titleImage.hashCode()
        result = 31 * result + bannerImage.hashCode()
        result = 31 * result + imageType.hashCode()
        result = 31 * result + eventType.hashCode()
        return result
    }

    /**
     * Reads only the argument, never the receiver. It passes the argument's title twice, its
     * banner image and link, a fixed Korean label, an empty string and the event itself to
     * IntroPopup.
     */
    fun toIntroPopup(event: Event): IntroPopup {
        return IntroPopup(
                event.title,
                event.bannerImage,
                event.eventLink,
                event.title,
                "오늘은 그만보기",
                "",
                event
        )
    }

    override fun toString(): String {
        return "Event(isActive=$isActive, validChannels=${validChannels?.contentToString()}, title=$title, eventLink=$eventLink, subLink=$subLink, linkType=$linkType, titleImage=$titleImage, bannerImage=$bannerImage, imageType=$imageType, eventType=$eventType, loginCheck=$loginCheck)"
    }

    /**
     * writeValue is used for the Booleans because writeBoolean takes a non-null boolean and cannot
     * carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isActive)
        parcel.writeStringArray(validChannels)
        parcel.writeString(title)
        parcel.writeString(eventLink)
        parcel.writeString(subLink)
        parcel.writeString(linkType)
        parcel.writeString(titleImage)
        parcel.writeString(bannerImage)
        parcel.writeString(imageType)
        parcel.writeString(eventType)
        parcel.writeValue(loginCheck)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Event the static CREATOR field that Android uses to
     * rebuild it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

}
