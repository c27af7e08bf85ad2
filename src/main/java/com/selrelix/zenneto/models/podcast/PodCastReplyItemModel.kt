/*
 * Maps one reply record from JSON keys such as NO, REG_NAME and CONTENT onto Kotlin properties and
 * makes it Parcelable. Apart from no, every field is a nullable String. Because of that, the
 * Parcel constructor and writeToParcel rely purely on position: first the Int, then ten strings in
 * declaration order. The class also implements IPodCastDetailListItemModel, and
 * PodCastReplyListModel carries a list of these records.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Some JSON keys bind to properties with different names: ATTACH fills level and CONTENT fills
 * comment. Unknown keys are dropped. With NON_EMPTY, null or empty strings are left out when the
 * object is serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class PodCastReplyItemModel(@JsonProperty("NO")
                                 var no: Int = 0,

                                 @JsonProperty("REG_NAME")
                                 var userName: String? = null,

                                 @JsonProperty("ATTACH")
                                 var level: String? = null,

                                 @JsonProperty("REG_DATE")
                                 var regDate: String? = null,

                                 @JsonProperty("IMAGE_URL")
                                 var imageUrl: String? = null,

                                 @JsonProperty("CONTENT")
                                 var comment: String? = null,

                                 @JsonProperty("PROFILE_CODE")
                                 var profileCode: String? = null,

                                 @JsonProperty("REG_ID")
                                 var regId: String? = null,

                                 @JsonProperty("REG_UNO")
                                 var regUno: String? = null,

                                 @JsonProperty("REPORTED")
                                 var reported: String? = null,

                                 @JsonProperty("BLOCKED")
                                 var blocked: String? = null
): IPodCastDetailListItemModel, Parcelable {
    /**
     * The argument order must match the write order in writeToParcel exactly. Ten of the arguments
     * are Strings, so swapping two of them, for example regId and regUno, would still compile and
     * would silently exchange their values.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Parcel.writeString accepts null, so each nullable property is written as it is and comes
     * back as null from readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(no)
        parcel.writeString(userName)
        parcel.writeString(level)
        parcel.writeString(regDate)
        parcel.writeString(imageUrl)
        parcel.writeString(comment)
        parcel.writeString(profileCode)
        parcel.writeString(regId)
        parcel.writeString(regUno)
        // reported and blocked are written as strings, exactly as received, with no conversion to
        // Boolean.
        parcel.writeString(reported)
        parcel.writeString(blocked)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR by that name to rebuild instances. createFromParcel only hands the
     * parcel to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PodCastReplyItemModel> {
        override fun createFromParcel(parcel: Parcel): PodCastReplyItemModel {
            return PodCastReplyItemModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
