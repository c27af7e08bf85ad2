/*
 * Describes a research popup read from JSON: its id, image and link URLs, title, login and level
 * conditions, priority, and display flags, passed between components as a Parcelable. The non-null
 * Ints and Booleans are parceled as plain ints and single bytes with no null marker, while the
 * three strings may be null. Unlike the other models here it is a plain class, so it has no
 * generated equals, copy or toString.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class ResearchPopupModel(
    @JsonProperty("research_id")
    var researchId: Int,
    @JsonProperty("image_url")
    var imageUrl: String?,
    @JsonProperty("link_url")
    var linkUrl: String?,
    @JsonProperty("title")
    var title: String?,
    @JsonProperty("is_login")
    var isLogin: Boolean,
    @JsonProperty("min_level")
    var minLevel: Int,
    @JsonProperty("max_level")
    var maxLevel: Int,
    @JsonProperty("priority")
    var priority: Int,
    @JsonProperty("is_webview")
    var isWebView: Boolean,
    @JsonProperty("is_repeat")
    var isRepeat: Boolean,
    @JsonProperty("use_login_popup")
    var useLoginPopup: Boolean
): Parcelable {
    /**
     * Reads in exactly the write order: one int, three strings, a flag byte, three ints, then
     * three flag bytes. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(researchId)
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(title)
        // Booleans are written as 1 or 0, which matches the != 0 test in the Parcel constructor.
        parcel.writeByte(if (isLogin) 1 else 0)
        parcel.writeInt(minLevel)
        parcel.writeInt(maxLevel)
        parcel.writeInt(priority)
        parcel.writeByte(if (isWebView) 1 else 0)
        parcel.writeByte(if (isRepeat) 1 else 0)
        parcel.writeByte(if (useLoginPopup) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResearchPopupModel> {
        override fun createFromParcel(parcel: Parcel): ResearchPopupModel {
            return ResearchPopupModel(parcel)
        }

        override fun newArray(size: Int): Array<ResearchPopupModel?> {
            return arrayOfNulls(size)
        }
    }
}
