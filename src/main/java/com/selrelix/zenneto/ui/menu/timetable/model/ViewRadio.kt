/*
 * Holds a radio viewing window with start and end times in two string forms each. It is parsed
 * from JSON with unknown keys ignored and empty values omitted on output. It is copied through a
 * Parcel in the same field order as its constructor.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ViewRadio(
    @JsonProperty("isuse") val isuse : Boolean? = null,
    @JsonProperty("start_time") val startTime : String? = null,
    @JsonProperty("military_start_time") val militaryStartTime : String? = null,
    @JsonProperty("end_time") val endTime : String? = null,
    @JsonProperty("military_end_time") val militaryEndTime : String? = null

) : Parcelable {
    /**
     * isuse is read with readValue and a safe cast, so a null written by writeValue comes back as
     * null rather than false. Any non-Boolean value also becomes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isuse)
        parcel.writeString(startTime)
        parcel.writeString(militaryStartTime)
        parcel.writeString(endTime)
        parcel.writeString(militaryEndTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewRadio> {
        override fun createFromParcel(parcel: Parcel): ViewRadio {
            return ViewRadio(parcel)
        }

        override fun newArray(size: Int): Array<ViewRadio?> {
            return arrayOfNulls(size)
        }
    }
}
