/*
 * Carries an attendance response parsed from JSON: status, message and today's attendance as
 * strings, a nested AttendanceUserInfo, and an array of BlockModel. It makes the whole response
 * Parcelable. Fields are written to the parcel in declaration order, and the parcel constructor
 * reads them back in that same order.
 */
package com.selrelix.zenneto.models.login

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class AttendanceModel (
	@JsonProperty("status")
	var status: String?,
	@JsonProperty("message")
	var message: String?,
	@JsonProperty("today_attendance")
	var todayAttendance: String?,
	@JsonProperty("user_info")
	var userInfo: AttendanceUserInfo?,
	@JsonProperty("block")
	var blocks: Array<BlockModel>?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readParcelable<AttendanceUserInfo>(AttendanceUserInfo::class.java.classLoader),
		// readParcelableArray always yields a Parcelable[], so the elements are cast one by one
		parcel.readParcelableArray(BlockModel::class.java.classLoader)
			?.map { it as BlockModel }
			?.toTypedArray()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(status)
		parcel.writeString(message)
		parcel.writeString(todayAttendance)
		parcel.writeParcelable(userInfo, flags)
		// A null blocks array is written with a null marker, so the parcel constructor reads null
		// back and its safe calls keep blocks null.
		parcel.writeParcelableArray(blocks, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up to
	 * rebuild AttendanceModel objects.
	 */
	companion object CREATOR : Parcelable.Creator<AttendanceModel> {
		override fun createFromParcel(parcel: Parcel): AttendanceModel {
			return AttendanceModel(parcel)
		}

		override fun newArray(size: Int): Array<AttendanceModel?> {
			return arrayOfNulls(size)
		}
	}
}
