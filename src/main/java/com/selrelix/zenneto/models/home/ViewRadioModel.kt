/*
 * Carries two boolean flags, four time strings and a play-type string, parsed from JSON by Jackson
 * and passed between components as a Parcelable. The JSON key v_play_type maps to the viewPlayType
 * property, and the other properties use their JSON key names.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ViewRadioModel(
        @JsonProperty("isuse") var isuse:Boolean,
        @JsonProperty("start_time") var start_time:String?,
        @JsonProperty("end_time") var end_time:String?,
        @JsonProperty("military_start_time") var military_start_time:String?,
        @JsonProperty("military_end_time") var military_end_time:String?,
        @JsonProperty("is_activated") var is_activated:Boolean,
        @JsonProperty("v_play_type") var viewPlayType:String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ViewRadioModel> {
        override fun createFromParcel(parcel: Parcel): ViewRadioModel {
            return ViewRadioModel(parcel)
        }

        override fun newArray(size: Int): Array<ViewRadioModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each flag is read as an int, where any positive value means true. The reads follow the order
     * of writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() > 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() > 0,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false, which the > 0 test on read turns back into the same
        // boolean.
        parcel.writeInt(if(isuse) 1 else 0)
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        parcel.writeString(military_start_time)
        parcel.writeString(military_end_time)
        parcel.writeInt(if(is_activated) 1 else 0)
        parcel.writeString(viewPlayType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
