/*
 * Maps a curation block from JSON, made of a list of podcast programs and a description, and
 * passes it as a Parcelable. The list is written as a typed list and rebuilt with
 * PodcastProgramsItem.CREATOR. The description follows it, so reading and writing keep that order.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class SearchCurationsItem(

	@JsonProperty("podcast_programs")
	val podcastPrograms: List<PodcastProgramsItem?>? = null,

	@JsonProperty("description")
	val description: String? = null,

) : Parcelable {
	/**
	 * The list is read first because writeToParcel writes it before the description.
	 */
	constructor(parcel: Parcel) : this(
		parcel.createTypedArrayList(PodcastProgramsItem.CREATOR),
		parcel.readString(),
	)


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeTypedList(podcastPrograms)
		parcel.writeString(description)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SearchCurationsItem) return false
		if (podcastPrograms != other.podcastPrograms) return false
		if (description != other.description) return false

		return true
	}

	/**
	 * A null list or description adds 0, in line with equals, which treats two nulls as equal.
	 */
	override fun hashCode(): Int {
		var result = podcastPrograms?.hashCode() ?: 0
		result = 31 * result + (description?.hashCode() ?: 0)
		return result
	}

	companion object CREATOR : Parcelable.Creator<SearchCurationsItem> {
		override fun createFromParcel(parcel: Parcel): SearchCurationsItem {
			return SearchCurationsItem(parcel)
		}

		override fun newArray(size: Int): Array<SearchCurationsItem?> {
			return arrayOfNulls(size)
		}
	}


}
