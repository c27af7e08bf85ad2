/*
 * Holds a program keyword-search result that Jackson decodes from JSON and that can be passed
 * between Android components as a Parcelable. The parcel layout is the program list followed by
 * totalCount. Writer and reader both pick between the Parcelable-list calls and the plain list
 * calls on the same API 29 check, so both sides of a parcel use the same encoding.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class SearchKeywordProgramModel(
	@JsonProperty("programs")
	val programs: List<ProgramsItem>? = null,
	@JsonProperty("totalCount")
	val totalCount: Int = 0
) : Parcelable {

	/**
	 * Unparceling always yields a non-null ArrayList for programs, so a null list before writing
	 * comes back as a list, not as null.
	 */
	constructor(parcel: Parcel) : this(
		ArrayList<ProgramsItem>().apply {

			when {
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> parcel.readParcelableList(
					this,
					ProgramsItem::class.java.classLoader
				)
				else -> parcel.readList(
					this,
					ProgramsItem::class.java.classLoader
				)
			}
		},
		parcel.readInt()
	) {
	}

	override fun describeContents() = 0
	override fun toString(): String {
		// Builds a JSON-like string from the list's toString and the count, bypassing Jackson.
		return "{\"programs\":${programs}, \"totalCount\":${totalCount}}"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		val createdBy = programs
		when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> writeParcelableList(createdBy, 0)
			else -> writeList(createdBy)
		}
		// The count must come after the list to match the constructor's read order.
		writeInt(totalCount)
	}

	companion object CREATOR : Parcelable.Creator<SearchKeywordProgramModel> {
		override fun createFromParcel(parcel: Parcel): SearchKeywordProgramModel {
			return SearchKeywordProgramModel(parcel)
		}

		override fun newArray(size: Int): Array<SearchKeywordProgramModel?> {
			return arrayOfNulls(size)
		}
	}
}
