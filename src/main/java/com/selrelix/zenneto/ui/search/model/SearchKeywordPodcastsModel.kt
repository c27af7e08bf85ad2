/*
 * Holds a podcast keyword-search result that Jackson decodes from JSON and that can be passed
 * between Android components as a Parcelable. Unlike the Instagram model, the list goes into the
 * parcel before the count, and the constructor reads it in that same order. On API 29 and later
 * the list uses the Parcelable-list calls, and on earlier releases it uses the plain list calls.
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
data class SearchKeywordPodcastsModel(
	@JsonProperty("podcasts")
	val podcasts: List<PodcastsItem>? = null,
	@JsonProperty("totalCount")
	val totalCount: Int = 0
) : Parcelable {
	/**
	 * The list is always a non-null ArrayList after unparceling, so podcasts is never null on a
	 * rebuilt instance.
	 */
	constructor(parcel: Parcel) : this(
		ArrayList<PodcastsItem>().apply {
			when {
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> parcel.readParcelableList(
					this,
					PodcastsItem::class.java.classLoader
				)
				else -> parcel.readList(
					this,
					PodcastsItem::class.java.classLoader
				)
			}
		},
		parcel.readInt()
	) {
	}

	/**
	 * Builds a JSON-like string from the list's own toString and the count; it is not produced by
	 * Jackson.
	 */
	override fun toString(): String {
		return "{\"podcasts\":${podcasts}\", \"totalCount\":$totalCount\"}"
	}

	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		val createdBy = podcasts as? List<PodcastsItem>
		when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> writeParcelableList(createdBy, 0)
			else -> writeList(createdBy)
		}
		// The count is written after the list because the constructor reads the list first.
		writeInt(totalCount)
	}

	companion object CREATOR : Parcelable.Creator<SearchKeywordPodcastsModel> {
		override fun createFromParcel(parcel: Parcel): SearchKeywordPodcastsModel {
			return SearchKeywordPodcastsModel(parcel)
		}

		override fun newArray(size: Int): Array<SearchKeywordPodcastsModel?> {
			return arrayOfNulls(size)
		}
	}
}
