/*
 * Groups two VersionModel records and makes the pair Parcelable by writing each one as a nested
 * parcelable. Jackson fills ios from the JSON key "ios" and android from the key "version".
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class VersionsModel (
	@JsonProperty("ios")
	var ios: VersionModel?,
	@JsonProperty("version")
	var android: VersionModel?
) : Parcelable {
	/**
	 * Reads ios first and android second, matching writeToParcel. Passing VersionModel's class
	 * loader lets Parcel resolve that class by name.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable<VersionModel>(VersionModel::class.java.classLoader),
		parcel.readParcelable<VersionModel>(VersionModel::class.java.classLoader)
	)

	/**
	 * Both fields start as empty VersionModel instances rather than null.
	 */
	constructor() : this(VersionModel(), VersionModel())

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(ios, flags)
		parcel.writeParcelable(android, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<VersionsModel> {
		override fun createFromParcel(parcel: Parcel): VersionsModel {
			return VersionsModel(parcel)
		}

		override fun newArray(size: Int): Array<VersionsModel?> {
			return arrayOfNulls(size)
		}
	}
}
