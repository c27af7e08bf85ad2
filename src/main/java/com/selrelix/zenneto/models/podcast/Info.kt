/*
 * Models one podcast episode record, read from and written to JSON through Jackson annotations and
 * passed between Android components as a Parcelable. Jackson fills the primary constructor from
 * JSON keys, while the secondary constructor and writeToParcel form a matched pair that flattens
 * every field into a Parcel and rebuilds it in the same fixed sequence. Nested Program and Content
 * values travel inside the same Parcel, so both must themselves be Parcelable.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When serializing, null and empty values are left out of the JSON; when reading, keys with no
 * matching property are skipped instead of failing the parse.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Info(
	@JsonProperty("overseas_yn") val overseasYn: String? = null,
	@JsonProperty("service_text") val serviceText: String? = null,
	@JsonProperty("productcode") val productcode: String? = null,
	@JsonProperty("description") val description: String? = null,
	@JsonProperty("playtime") val playtime: Int = 0,
	@JsonProperty("program") val program: Program? = null,
	@JsonProperty("type") val type: String? = null,
	@JsonProperty("title") val title: String? = null,
	@JsonProperty("regdatetime") val regdatetime: String? = null,
	@JsonProperty("content") val content: Content? = null,
	@JsonProperty("required_login") val requiredLogin: String? = null,
	@JsonProperty("duration") val duration: String? = null,
	@JsonProperty("homeurl") val homeurl: String? = null,
	@JsonProperty("corporator") val corporator: String? = null,
	@JsonProperty("overseas_text") val overseasText: String? = null,
	@JsonProperty("fullvodtype") val fullvodtype: String? = null,
	@JsonProperty("free") val free: Boolean = false,
	@JsonProperty("group") val group: String? = null,
	@JsonProperty("isuse") val isuse: Boolean = false,
	@JsonProperty("point_billing_api_url") val pointBillingApiUrl: String? = null,
	@JsonProperty("hitscnt") val hitscnt: Int = 0,
	@JsonProperty("preview_yn") val previewYn: String? = null,
	@JsonProperty("synopsis") val synopsis: String? = null,
	@JsonProperty("isuseAod") val isuseAod: Boolean = false,
	@JsonProperty("mediaid") val mediaid: String? = null,
	@JsonProperty("playduration") val playduration: Int = 0,
	@JsonProperty("likecount") val likecount: Int = 0,
	@JsonProperty("service_yn") val serviceYn: String? = null,
	@JsonProperty("targetage") val targetage: Int = 0,
	@JsonProperty("ad_version") val adVersion: String? = null,
	@JsonProperty("actors") val actors: Array<String?>? = null,
	@JsonProperty("broaddate") val broaddate: String? = null,
	@JsonProperty("searchkeyword") val searchkeyword: Array<String?>? = null,
	@JsonProperty("viewcount") val viewcount: Int = 0,
	@JsonProperty("defaultimage") val defaultimage: String? = null,
	@JsonProperty("channelid") val channelid: String? = null
) : Parcelable {
	// Rebuilds an instance by reading values positionally, so each read must match the type and
	// position of the matching write in writeToParcel and the parameter order of the primary
	// constructor. Adding, removing or reordering a field means changing all three together, or
	// later values are read at the wrong offsets. Each boolean comes back from one byte, where any
	// nonzero byte means true.
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readInt(),
			parcel.readParcelable(Program::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readParcelable(Content::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readByte() != 0.toByte(),
			parcel.readString(),
			parcel.readByte() != 0.toByte(),
			parcel.readString(),
			parcel.readInt(),
			parcel.readString(),
			parcel.readString(),
			parcel.readByte() != 0.toByte(),
			parcel.readString(),
			parcel.readInt(),
			parcel.readInt(),
			parcel.readString(),
			parcel.readInt(),
			parcel.readString(),
			parcel.createStringArray(),
			parcel.readString(),
			parcel.createStringArray(),
			parcel.readInt(),
			parcel.readString(),
			parcel.readString()) {
	}

	// Writes the fields in the exact order the Parcel constructor reads them back.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(overseasYn)
		parcel.writeString(serviceText)
		parcel.writeString(productcode)
		parcel.writeString(description)
		parcel.writeInt(playtime)
		// The same flags are passed on to the nested value; a null program or content is written
		// as a null marker and read back as null.
		parcel.writeParcelable(program, flags)
		parcel.writeString(type)
		parcel.writeString(title)
		parcel.writeString(regdatetime)
		parcel.writeParcelable(content, flags)
		parcel.writeString(requiredLogin)
		parcel.writeString(duration)
		parcel.writeString(homeurl)
		parcel.writeString(corporator)
		parcel.writeString(overseasText)
		parcel.writeString(fullvodtype)
		// Each boolean is stored as a single byte, 1 for true and 0 for false; for example, free =
		// true writes 1, and 1 != 0 reads back as true.
		parcel.writeByte(if (free) 1 else 0)
		parcel.writeString(group)
		parcel.writeByte(if (isuse) 1 else 0)
		parcel.writeString(pointBillingApiUrl)
		parcel.writeInt(hitscnt)
		parcel.writeString(previewYn)
		parcel.writeString(synopsis)
		parcel.writeByte(if (isuseAod) 1 else 0)
		parcel.writeString(mediaid)
		parcel.writeInt(playduration)
		parcel.writeInt(likecount)
		parcel.writeString(serviceYn)
		parcel.writeInt(targetage)
		parcel.writeString(adVersion)
		// A null array is written with a marker that createStringArray turns back into null.
		parcel.writeStringArray(actors)
		parcel.writeString(broaddate)
		parcel.writeStringArray(searchkeyword)
		parcel.writeInt(viewcount)
		parcel.writeString(defaultimage)
		parcel.writeString(channelid)
	}

	// Returns 0 because no field holds a file descriptor.
	override fun describeContents(): Int {
		return 0
	}

	// Because the companion is named CREATOR, Info gets the static CREATOR field that Android
	// looks up to unparcel it.
	companion object CREATOR : Parcelable.Creator<Info> {
		override fun createFromParcel(parcel: Parcel): Info {
			return Info(parcel)
		}

		/**
		 * Returns an array of the requested size with every slot null, for Parcel to fill.
		 */
		override fun newArray(size: Int): Array<Info?> {
			return arrayOfNulls(size)
		}
	}
}
