/*
 * Models one info box entry read from upper-case JSON keys, which also acts as an item of a
 * podcast detail list through IPodCastDetailListItemModel. All seven properties are nullable
 * strings with no defaults, so Jackson maps each one through its @JsonProperty name in the
 * constructor, and a missing key becomes null. Parceling writes the seven strings in declaration
 * order, and the Parcel constructor reads them back in that same order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class NoticeInfoboxModel(
        @JsonProperty("INFO_BOX_NO")
        var infoBoxNo: String?,
        @JsonProperty("IMAGE_URL")
        var imageUrl: String?,
        @JsonProperty("IMAGE_ALT")
        var imageAlt: String?,
        @JsonProperty("DESCRIPTION")
        var description: String?,
        @JsonProperty("PC_LINK_URL")
        var pcLinkUrl: String?,
        @JsonProperty("MOBILE_LINK_URL")
        var mobileLinkUrl: String?,
        @JsonProperty("BOARD_CODE")
        var boardCode: String?
) : IPodCastDetailListItemModel, Parcelable {

        /**
         * Reads the seven strings in the same order that writeToParcel writes them, from infoBoxNo
         * through boardCode.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(infoBoxNo)
                parcel.writeString(imageUrl)
                parcel.writeString(imageAlt)
                parcel.writeString(description)
                parcel.writeString(pcLinkUrl)
                parcel.writeString(mobileLinkUrl)
                parcel.writeString(boardCode)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<NoticeInfoboxModel> {
                override fun createFromParcel(parcel: Parcel): NoticeInfoboxModel {
                        return NoticeInfoboxModel(parcel)
                }

                override fun newArray(size: Int): Array<NoticeInfoboxModel?> {
                        return arrayOfNulls(size)
                }
        }
}
