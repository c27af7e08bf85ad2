/*
 * Holds one program entry from search results and passes it between Android components as a
 * Parcelable. Jackson fills it from JSON keys such as pgm_nm and vod_id. The Parcel constructor
 * and writeToParcel must handle the six fields in the same order, and equals and hashCode both use
 * every field.
 */
package com.selrelix.zenneto.ui.search.model

import android.os.Parcel
import android.os.Parcelable
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading, and null or empty values are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class ProgramsItem(

	@JsonProperty("pgm_sct")
	val pgmSct: String? = null,

	@JsonProperty("image")
	val image: String? = null,

	@JsonProperty("view_cnt")
	val viewCnt: Int = 0,

	@JsonProperty("pgm_nm")
	val pgmNm: String? = null,

	@JsonProperty("vod_id")
	val vodId: String? = null,

	@JsonProperty("subscribe_cnt")
	val subscribeCnt: Int = 0,

): IPodCastDetailListItemModel, Parcelable {
	/**
	 * Reads the fields in exactly the order writeToParcel writes them: string, string, int,
	 * string, string, int. A change to one side must be made on the other too.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt()
	)

	/**
	 * Builds a JSON-like string and shows null strings as empty. For example, an item with only
	 * pgmNm = "A" gives {"pgmSct":"", "image":"", "viewCnt":0, "pgmNm":"A", ...}.
	 */
	override fun toString(): String {
		val pgmSct = if(pgmSct == null) "" else pgmSct
		val image = if(image == null) "" else image
		val pgmNm = if(pgmNm == null) "" else pgmNm
		val vodId = if(vodId == null) "" else vodId
		return """{"pgmSct":"$pgmSct", "image":"$image", "viewCnt":$viewCnt, "pgmNm":"$pgmNm", "vodId":"$vodId", "subscribeCnt":$subscribeCnt}"""
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(pgmSct)
		parcel.writeString(image)
		parcel.writeInt(viewCnt)
		parcel.writeString(pgmNm)
		parcel.writeString(vodId)
		parcel.writeInt(subscribeCnt)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ProgramsItem) return false
		if (pgmSct != other.pgmSct) return false
		if (image != other.image) return false
		if (viewCnt != other.viewCnt) return false
		if (pgmNm != other.pgmNm) return false
		if (vodId != other.vodId) return false
		if (subscribeCnt != other.subscribeCnt) return false

		return true
	}

	/**
	 * Null strings add 0 through Kotlin's nullable hashCode, so items that equals treats as equal
	 * get equal hashes.
	 */
	override fun hashCode(): Int {
		var result = pgmSct.hashCode()
		result = 31 * result + image.hashCode()
		result = 31 * result + viewCnt
		result = 31 * result + pgmNm.hashCode()
		result = 31 * result + vodId.hashCode()
		result = 31 * result + subscribeCnt
		return result
	}

	companion object CREATOR : Parcelable.Creator<ProgramsItem> {
		override fun createFromParcel(parcel: Parcel): ProgramsItem {
			return ProgramsItem(parcel)
		}

		override fun newArray(size: Int): Array<ProgramsItem?> {
			return arrayOfNulls(size)
		}
	}

}
