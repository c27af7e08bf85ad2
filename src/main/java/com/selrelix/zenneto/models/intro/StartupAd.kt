/*
 * Holds a nested Auincam that Jackson reads from the JSON key "android", and makes it Parcelable.
 * The parcel constructor and writeToParcel move that one nested object, so the two must stay in
 * step.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class StartupAd(
	@JsonProperty("android")
	var auincam: Auincam?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readParcelable<Auincam>(Auincam::class.java.classLoader)
	)

	/**
	 * Gives a no-argument instance whose field is not null, built from empty strings and zero.
	 */
	constructor() : this(Auincam("", "", "", 0))

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(auincam, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StartupAd> {
		override fun createFromParcel(parcel: Parcel): StartupAd {
			return StartupAd(parcel)
		}

		override fun newArray(size: Int): Array<StartupAd?> {
			return arrayOfNulls(size)
		}
	}
}
