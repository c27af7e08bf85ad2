/*
 * Models one version record read from the JSON keys "did", "version", "last_version" and "market"
 * as nullable strings, and makes it Parcelable. Jackson skips unknown keys and, when writing,
 * leaves out null or empty values.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class VersionModel (
	@JsonProperty("did")
	var dId: String?,
	@JsonProperty("version")
	var version: String?,
	@JsonProperty("last_version")
	var lastVersion: String?,
	@JsonProperty("market")
	var market: String?
) : Parcelable {

	/**
	 * Reads the four strings in the order writeToParcel writes them; reordering either side would
	 * put values into the wrong fields.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	)

	/**
	 * Uses empty strings instead of nulls, and VersionsModel's no-argument constructor reuses
	 * this.
	 */
	constructor() : this("", "", "", "")

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(dId)
		parcel.writeString(version)
		parcel.writeString(lastVersion)
		parcel.writeString(market)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<VersionModel> {
		override fun createFromParcel(parcel: Parcel): VersionModel {
			return VersionModel(parcel)
		}

		override fun newArray(size: Int): Array<VersionModel?> {
			return arrayOfNulls(size)
		}
	}
}
