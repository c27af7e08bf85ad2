/*
 * Holds one program entry that Jackson reads from JSON, and lets it be passed between Android
 * components as a Parcelable. Each property maps to a snake_case JSON key and may be null. The
 * Parcel constructor rebuilds the object by reading the twelve strings in the same order that
 * writeToParcel writes them, so the two lists must change together.
 */
package com.selrelix.zenneto.ui.menu.mygorealra.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse; when writing JSON, null or empty
 * values are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ProgramsItem (
    @JsonProperty(value = "subscribe_date")
    val subscribeDate: String? = null,
    @JsonProperty(value = "start_time")
    val startTime: String? = null,
    @JsonProperty(value = "user_id")
    val userId: String? = null,
    @JsonProperty(value = "pgm_nm")
    val pgmNm: String? = null,
    @JsonProperty(value = "image_url")
    val imageUrl: String? = null,
    @JsonProperty(value = "end_time")
    val endTime: String? = null,
    @JsonProperty(value = "vod_id")

    val vodId: String? = null,
    @JsonProperty(value = "section")
    val section: String? = null,
    @JsonProperty(value = "_id")
    val id: String? = null,
    @JsonProperty(value = "user_no")
    val userNo: String? = null,
    @JsonProperty(value = "dj")
    val dj: String? = null,
    @JsonProperty(value = "category")
    val category: String? = null
) : Parcelable {

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProgramsItem> {
        override fun createFromParcel(parcel: Parcel): ProgramsItem {
            return ProgramsItem(parcel)
        }

        override fun newArray(size: Int): Array<ProgramsItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All fields are strings, so a mismatched order would not fail; it would silently shift values
     * into the wrong properties. A null written by writeString reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order here defines the read order that the Parcel constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscribeDate)
        parcel.writeString(startTime)
        parcel.writeString(userId)
        parcel.writeString(pgmNm)
        parcel.writeString(imageUrl)
        parcel.writeString(endTime)
        parcel.writeString(vodId)
        parcel.writeString(section)
        parcel.writeString(id)
        parcel.writeString(userNo)
        parcel.writeString(dj)
        parcel.writeString(category)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
