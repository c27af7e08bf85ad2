/*
 * Holds a user's attendance record read from JSON by Jackson, and lets it be passed between
 * Android components as a Parcelable. Jackson fills each constructor property from the key named
 * in its @JsonProperty, so the key user_no fills status. writeToParcel writes the twelve fields in
 * a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.selrelix.zenneto.models.login

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When reading, Jackson skips JSON keys that have no matching property. When writing, it leaves
 * out properties that are null or empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AttendanceUserInfo(
    @JsonProperty("user_no") var status:String?,
    @JsonProperty("user_id") var message:String?,
    @JsonProperty("welcome_words") var welcomeWords:String?,
    @JsonProperty("attend") var attend:Int?,
    @JsonProperty("remain") var remain:Int?,
    @JsonProperty("level") var levelNo:Int?,
    @JsonProperty("level_title") var levelName:String?,
    @JsonProperty("character") var avatarCode:Int?,
    @JsonProperty("background") var bgCode:Int?,
    @JsonProperty("border") var bordercode:Int?,
    @JsonProperty("reg_date") var regDate:String?,
    @JsonProperty("mod_date") var modDate:String?
): Parcelable{
    /**
     * Reads the values in exactly the order writeToParcel writes them. Moving one read or write
     * shifts every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "AttendanceUserInfo(status=$status, message=$message, welcomeWords=$welcomeWords, attend=$attend, remain=$remain, levelNo=$levelNo, levelName=$levelName, avatarCode=$avatarCode, bgCode=$bgCode, bordercode=$bordercode, regDate=$regDate, modDate=$modDate)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
        parcel.writeString(welcomeWords)
        // A null Int is written as 0, so after a trip through a Parcel, attend = null comes back
        // as attend = 0.
        parcel.writeInt(attend?:0)
        parcel.writeInt(remain?:0)
        parcel.writeInt(levelNo?:0)
        parcel.writeString(levelName)
        parcel.writeInt(avatarCode?:0)
        parcel.writeInt(bgCode?:0)
        parcel.writeInt(bordercode?:0)
        parcel.writeString(regDate)
        parcel.writeString(modDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses CREATOR to rebuild instances. newArray returns an array whose slots are all
     * null.
     */
    companion object CREATOR : Parcelable.Creator<AttendanceUserInfo> {
        override fun createFromParcel(parcel: Parcel): AttendanceUserInfo {
            return AttendanceUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<AttendanceUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
