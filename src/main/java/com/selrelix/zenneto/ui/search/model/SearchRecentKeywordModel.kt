/*
 * Pairs a possibly null keyword with an integer type and makes the pair Parcelable. It keeps the
 * same write and read order as SearchKeywordModel: the string first, then the int.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchRecentKeywordModel (
	var keyword: String?,
	var type : Int
): Parcelable{
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt()
	) {
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The parcel constructor reads keyword, then type, so these writes must stay in this order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(keyword)
		parcel.writeInt(type)
	}

	companion object CREATOR : Parcelable.Creator<SearchRecentKeywordModel> {
		override fun createFromParcel(parcel: Parcel): SearchRecentKeywordModel {
			return SearchRecentKeywordModel(parcel)
		}

		override fun newArray(size: Int): Array<SearchRecentKeywordModel?> {
			return arrayOfNulls(size)
		}
	}
}
