/*
 * Holds one media entry parsed from JSON by Jackson and passed between Android components as a
 * Parcelable. The parcel constructor reads the four strings in the same order that writeToParcel
 * writes them.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse. Null or empty strings are left out
 * when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Mediasource(

	@JsonProperty("mediarscuse")
	val mediarscuse: String? = null,

	@JsonProperty("default")
	val jsonMemberDefault: String? = null,

	@JsonProperty("mediaurl")
	val mediaurl: String? = null,

	@JsonProperty("medianame")
	val medianame: String? = null
):Parcelable {
	/**
	 * Reads by position, so changing this order without changing writeToParcel would swap values
	 * between fields.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(mediarscuse)
		parcel.writeString(jsonMemberDefault)
		parcel.writeString(mediaurl)
		parcel.writeString(medianame)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Mediasource> {
		override fun createFromParcel(parcel: Parcel): Mediasource {
			return Mediasource(parcel)
		}

		override fun newArray(size: Int): Array<Mediasource?> {
			return arrayOfNulls(size)
		}
	}
}
