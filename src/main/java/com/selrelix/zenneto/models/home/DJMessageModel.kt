/*
 * Holds one program's title, DJ and message from JSON and makes them Parcelable, so the object can
 * be passed on its own or nested in DJMessagesModel. As a plain class, it compares by identity
 * rather than by field values.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class DJMessageModel(
    @JsonProperty("program_title") var programTitle: String?,
    @JsonProperty("dj") var dj: String?,
    @JsonProperty("message") var message: String?
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them; changing one side alone shifts every
     * value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programTitle)
        parcel.writeString(dj)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DJMessageModel> {
        override fun createFromParcel(parcel: Parcel): DJMessageModel {
            return DJMessageModel(parcel)
        }

        override fun newArray(size: Int): Array<DJMessageModel?> {
            return arrayOfNulls(size)
        }
    }
}
