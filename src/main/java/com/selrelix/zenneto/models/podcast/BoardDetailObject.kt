/*
 * Holds one board entry's full detail, including image URLs under the "URL" key, as Jackson maps
 * it from upper-case JSON keys. As a Parcelable it can pass between Android components:
 * writeToParcel writes the eight fields in a fixed order, the parcel constructor reads them back
 * in that order, and CREATOR rebuilds instances through that constructor.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class BoardDetailObject(
    @JsonProperty("NO") var no: Int?,
    @JsonProperty("BOARD_CODE") var boardCode: String?,
    @JsonProperty("SEQ_INDEX") var seqIndex: String?,
    @JsonProperty("TITLE") var title: String?,
    @JsonProperty("REG_UNO") var regUno: String?,
    @JsonProperty("DEVICE_TYPE") var deviceType: String?,
    @JsonProperty("CONTENT") var content: String?,
    @JsonProperty("URL") var imageUrls: List<String>? = null
) : IPodCastDetailListItemModel, Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; readValue with a safe cast keeps a null
     * number as null instead of turning it into 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(no)
        parcel.writeString(boardCode)
        parcel.writeString(seqIndex)
        parcel.writeString(title)
        parcel.writeString(regUno)
        parcel.writeString(deviceType)
        parcel.writeString(content)
        // Pairs with createStringArrayList in the constructor, so a null list comes back as null
        // and an empty list as empty.
        parcel.writeStringList(imageUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BoardDetailObject(no=$no, boardCode=$boardCode, seqIndex=$seqIndex, title=$title, regUno=$regUno, deviceType=$deviceType, content=$content, imageUrls=$imageUrls)"
    }


    companion object CREATOR : Parcelable.Creator<BoardDetailObject> {
        override fun createFromParcel(parcel: Parcel): BoardDetailObject {
            return BoardDetailObject(parcel)
        }

        override fun newArray(size: Int): Array<BoardDetailObject?> {
            return arrayOfNulls(size)
        }
    }

}
