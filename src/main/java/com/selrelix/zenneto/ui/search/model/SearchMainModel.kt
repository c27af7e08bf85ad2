/*
 * Wraps an optional Curation object taken from the search main JSON response and makes it
 * Parcelable by nesting the Curation's own parcel data. Because curation is a nullable property, a
 * JSON response without a curation key leaves it null.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class SearchMainModel(
	@JsonProperty("curation")
	val curation: Curation? = null,
):Parcelable {
	/**
	 * readParcelable needs Curation's class loader to find its CREATOR; when null was written it
	 * returns null, so curation may be null after unparceling.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable<Curation>(Curation::class.java.classLoader)
	) {
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Passes the incoming flags on, so the nested Curation is written under the same parcel
		// flags as this object.
		parcel.writeParcelable(curation, flags)
	}

	companion object CREATOR : Parcelable.Creator<SearchMainModel> {
		override fun createFromParcel(parcel: Parcel): SearchMainModel {
			return SearchMainModel(parcel)
		}

		override fun newArray(size: Int): Array<SearchMainModel?> {
			return arrayOfNulls(size)
		}
	}
}
