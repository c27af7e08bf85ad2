/*
 * Holds one timetable entry that Jackson decodes from JSON and that Android can pass between
 * components as a Parcelable. Jackson fills the primary constructor by JSON key, and any absent
 * key stays null through the defaults. The Parcel constructor and writeToParcel copy the same
 * eighteen values in one fixed order, so the field order in those two places must stay in step.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.home.AppImageModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse. When an item is serialized, null or
 * empty values are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class TimeTableResponseItem(
    @JsonProperty("app_images") val appImages: AppImageModel? = null,
    @JsonProperty("programcd") val programcd : String? = null,
    @JsonProperty("end_time") val endTime : String? = null,
    @JsonProperty("title") val title : String? = null,
    @JsonProperty("fullprogramid") val fullprogramid : String? = null,
    @JsonProperty("start_time") val startTime : String? = null,
    @JsonProperty("onair_flag") val onairFlag : String? = null,
    @JsonProperty("vodid") val vodid : String? = null,
    @JsonProperty("section") val section : String? = null,
    @JsonProperty("view_radio") val viewRadio : ViewRadio? = null,
    @JsonProperty("guest") val guest : String? = null,
    @JsonProperty("links") val links : Links? = null,
    @JsonProperty("channelid") val channelid : String? = null,
    @JsonProperty("programid") val programid : String? = null,
    @JsonProperty("gonggam_channel_id") val gonggamChannelId : String? = null,

    @JsonProperty("notification_flag") var notificationFlag : String? = null,
    @JsonProperty("message") val message : String? = null,

    @JsonProperty("view_detail") val view_detail : String? = null

) : Parcelable {
    /**
     * Rebuilds an item by reading values by position into the primary constructor, so each read
     * must match the type and position of its write in writeToParcel. For example, the tenth read
     * is a ViewRadio because viewRadio is the tenth value written. Reading one field out of order
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AppImageModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ViewRadio::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(Links::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * writeParcelable records each nested object's class so readParcelable can restore it. An
     * absent nested object or string is written as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(appImages, flags)
        parcel.writeString(programcd)
        parcel.writeString(endTime)
        parcel.writeString(title)
        parcel.writeString(fullprogramid)
        parcel.writeString(startTime)
        parcel.writeString(onairFlag)
        parcel.writeString(vodid)
        parcel.writeString(section)
        parcel.writeParcelable(viewRadio, flags)
        parcel.writeString(guest)
        parcel.writeParcelable(links, flags)
        parcel.writeString(channelid)
        parcel.writeString(programid)
        parcel.writeString(gonggamChannelId)
        // notificationFlag is the only mutable field, so a value changed after parsing is carried
        // over when the item is parcelled.
        parcel.writeString(notificationFlag)
        parcel.writeString(message)
        parcel.writeString(view_detail)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion through the CREATOR name to unparcel items. newArray returns
     * null-filled slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TimeTableResponseItem> {
        override fun createFromParcel(parcel: Parcel): TimeTableResponseItem {
            return TimeTableResponseItem(parcel)
        }

        override fun newArray(size: Int): Array<TimeTableResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
