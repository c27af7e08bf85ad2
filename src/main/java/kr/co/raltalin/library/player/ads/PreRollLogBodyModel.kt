/*
 * Holds one pre-roll log body as 27 nullable string fields and converts it to and from JSON and
 * Android Parcels. JSON goes out through the Jackson annotations or through the hand-built text of
 * toString, and the two treat nulls differently. For Parcels, writeToParcel writes the fields in
 * declaration order and the Parcel constructor reads them back by position, so both lists must
 * stay in step. equals and hashCode cover every field, with null and "" counted as different
 * values.
 */
package kr.co.raltalin.library.player.ads

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys in incoming JSON are skipped instead of failing deserialization. The NON_NULL on
 * each property overrides this class-wide NON_EMPTY default, so Jackson leaves out null fields but
 * still writes empty strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PreRollLogBodyModel(

		@JsonProperty("version") @JsonInclude(JsonInclude.Include.NON_NULL)
		var version: String? = "",

		@JsonProperty("media") @JsonInclude(JsonInclude.Include.NON_NULL)
		var media: String? = "",

		@JsonProperty("site") @JsonInclude(JsonInclude.Include.NON_NULL)
		var site: String? = "",

		@JsonProperty("tid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var tid: String? = "",

		@JsonProperty("uuid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var uuid: String? = "",

		@JsonProperty("ip") @JsonInclude(JsonInclude.Include.NON_NULL)
		var ip: String? = "",

		@JsonProperty("playdate") @JsonInclude(JsonInclude.Include.NON_NULL)
		var playdate: String? = "",

		@JsonProperty("trackpoint") @JsonInclude(JsonInclude.Include.NON_NULL)
		var trackpoint: String? = "",

		@JsonProperty("gender") @JsonInclude(JsonInclude.Include.NON_NULL)
		var gender: String? = "",

		@JsonProperty("age") @JsonInclude(JsonInclude.Include.NON_NULL)
		var age: String? = "",

		@JsonProperty("platform") @JsonInclude(JsonInclude.Include.NON_NULL)
		var platform: String? = "",

		@JsonProperty("playertype") @JsonInclude(JsonInclude.Include.NON_NULL)
		var playertype: String? = "",

		@JsonProperty("os") @JsonInclude(JsonInclude.Include.NON_NULL)
		var os: String? = "",

		@JsonProperty("devicemodel") @JsonInclude(JsonInclude.Include.NON_NULL)
		var devicemodel: String? = "",

		@JsonProperty("telco") @JsonInclude(JsonInclude.Include.NON_NULL)
		var telco: String? = "",

		@JsonProperty("referrer") @JsonInclude(JsonInclude.Include.NON_NULL)
		var referrer: String? = "",

		@JsonProperty("cpid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var cpid: String? = "",

		@JsonProperty("channelid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var channelid: String? = "",

		@JsonProperty("category") @JsonInclude(JsonInclude.Include.NON_NULL)
		var category: String? = "",

		@JsonProperty("section") @JsonInclude(JsonInclude.Include.NON_NULL)
		var section: String? = "",

		@JsonProperty("programid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var programid: String? = "",

		@JsonProperty("clipid") @JsonInclude(JsonInclude.Include.NON_NULL)
		var clipid: String? = "",

		@JsonProperty("ispay") @JsonInclude(JsonInclude.Include.NON_NULL)
		var ispay: String? = "",

		@JsonProperty("vodtype") @JsonInclude(JsonInclude.Include.NON_NULL)
		var vodtype: String? = "",

		@JsonProperty("firstplay") @JsonInclude(JsonInclude.Include.NON_NULL)
		var firstplay: String? = "",

		@JsonProperty("adlink") @JsonInclude(JsonInclude.Include.NON_NULL)
		var adlink: String? = "",

		@JsonProperty("like") @JsonInclude(JsonInclude.Include.NON_NULL)
		var like: String? = "") : Parcelable {

		// Reads the values in exactly the order writeToParcel wrote them, and each readString
		// result goes to the next constructor parameter by position. Adding, removing or
		// reordering a field here without the same change in writeToParcel shifts every later
		// value into the wrong property.
		constructor(parcel: Parcel) : this(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()) {
		}

		// Returns the same text as toString, so any change to toString also changes what callers
		// get as JSON.
		fun toJSONString(): String = toString()

		// Builds the JSON text by hand instead of through Jackson, and handles nulls differently:
		// a null field becomes "" and all 27 keys always appear, in declaration order. Entries are
		// separated by ", " with no comma after the last. For example, with only version set to
		// "1", the text starts {"version":"1", "media":"", and ends "like":""}.
		@Suppress("ReplaceWithStringBuilder")
		override fun toString(): String {

				val jsonString = StringBuilder()
						.append("{")
						.append("\"version\":\"${version ?: ""}\", ")
						.append("\"media\":\"${media ?: ""}\", ")
						.append("\"site\":\"${site ?: ""}\", ")
						.append("\"tid\":\"${tid ?: ""}\", ")
						.append("\"uuid\":\"${uuid ?: ""}\", ")
						.append("\"ip\":\"${ip ?: ""}\", ")
						.append("\"playdate\":\"${playdate ?: ""}\", ")
						.append("\"trackpoint\":\"${trackpoint ?: ""}\", ")
						.append("\"gender\":\"${gender ?: ""}\", ")
						.append("\"age\":\"${age ?: ""}\", ")
						.append("\"platform\":\"${platform ?: ""}\", ")
						.append("\"playertype\":\"${playertype ?: ""}\", ")
						.append("\"os\":\"${os ?: ""}\", ")
						.append("\"devicemodel\":\"${devicemodel ?: ""}\", ")
						.append("\"telco\":\"${telco ?: ""}\", ")
						.append("\"referrer\":\"${referrer ?: ""}\", ")
						.append("\"cpid\":\"${cpid ?: ""}\", ")
						.append("\"channelid\":\"${channelid ?: ""}\", ")
						.append("\"category\":\"${category ?: ""}\", ")
						.append("\"section\":\"${section ?: ""}\", ")
						.append("\"programid\":\"${programid ?: ""}\", ")
						.append("\"clipid\":\"${clipid ?: ""}\", ")
						.append("\"ispay\":\"${ispay ?: ""}\", ")
						.append("\"vodtype\":\"${vodtype ?: ""}\", ")
						.append("\"firstplay\":\"${firstplay ?: ""}\", ")
						.append("\"adlink\":\"${adlink ?: ""}\", ")
						.append("\"like\":\"${like ?: ""}\"")
						.append("}")
						.toString()

				return jsonString
		}

		// Writes the 27 fields in declaration order, which is the layout the Parcel constructor
		// reads back. flags is not used.
		override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(version)
				parcel.writeString(media)
				parcel.writeString(site)
				parcel.writeString(tid)
				parcel.writeString(uuid)
				parcel.writeString(ip)
				parcel.writeString(playdate)
				parcel.writeString(trackpoint)
				parcel.writeString(gender)
				parcel.writeString(age)
				parcel.writeString(platform)
				parcel.writeString(playertype)
				parcel.writeString(os)
				parcel.writeString(devicemodel)
				parcel.writeString(telco)
				parcel.writeString(referrer)
				parcel.writeString(cpid)
				parcel.writeString(channelid)
				parcel.writeString(category)
				parcel.writeString(section)
				parcel.writeString(programid)
				parcel.writeString(clipid)
				parcel.writeString(ispay)
				parcel.writeString(vodtype)
				parcel.writeString(firstplay)
				parcel.writeString(adlink)
				parcel.writeString(like)
		}

		// Zero reports that the Parcel holds no file descriptors, which matches the fact that only
		// strings are written.
		override fun describeContents(): Int {
				return 0
		}

		// Checks each field in turn and returns false at the first difference. Comparisons use
		// String equality, so null matches only null, and "" never matches null.
		override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is PreRollLogBodyModel) return false

				if (version != other.version) return false
				if (media != other.media) return false
				if (site != other.site) return false
				if (tid != other.tid) return false
				if (uuid != other.uuid) return false
				if (ip != other.ip) return false
				if (playdate != other.playdate) return false
				if (trackpoint != other.trackpoint) return false
				if (gender != other.gender) return false
				if (age != other.age) return false
				if (platform != other.platform) return false
				if (playertype != other.playertype) return false
				if (os != other.os) return false
				if (devicemodel != other.devicemodel) return false
				if (telco != other.telco) return false
				if (referrer != other.referrer) return false
				if (cpid != other.cpid) return false
				if (channelid != other.channelid) return false
				if (category != other.category) return false
				if (section != other.section) return false
				if (programid != other.programid) return false
				if (clipid != other.clipid) return false
				if (ispay != other.ispay) return false
				if (vodtype != other.vodtype) return false
				if (firstplay != other.firstplay) return false
				if (adlink != other.adlink) return false
				if (like != other.like) return false

				return true
		}

		// Folds each field into a running value as 31 * result + field hash, using 0 for null, so
		// instances that are equal also hash alike. When every field is null the result is 0. When
		// only version is "a" (hash 97), the result is 97 multiplied by 31 once for each of the 26
		// later fields, wrapping on Int overflow. Because the fields are mutable, changing one
		// after storing the instance in a hash-based collection changes its hash.
		override fun hashCode(): Int {

				var result: Int = version?.hashCode() ?: 0
				result = 31 * result + (media?.hashCode() ?: 0)
				result = 31 * result + (site?.hashCode() ?: 0)
				result = 31 * result + (tid?.hashCode() ?: 0)
				result = 31 * result + (uuid?.hashCode() ?: 0)
				result = 31 * result + (ip?.hashCode() ?: 0)
				result = 31 * result + (playdate?.hashCode() ?: 0)
				result = 31 * result + (trackpoint?.hashCode() ?: 0)
				result = 31 * result + (gender?.hashCode() ?: 0)
				result = 31 * result + (age?.hashCode() ?: 0)
				result = 31 * result + (platform?.hashCode() ?: 0)
				result = 31 * result + (playertype?.hashCode() ?: 0)
				result = 31 * result + (os?.hashCode() ?: 0)
				result = 31 * result + (devicemodel?.hashCode() ?: 0)
				result = 31 * result + (telco?.hashCode() ?: 0)
				result = 31 * result + (referrer?.hashCode() ?: 0)
				result = 31 * result + (cpid?.hashCode() ?: 0)
				result = 31 * result + (channelid?.hashCode() ?: 0)
				result = 31 * result + (category?.hashCode() ?: 0)
				result = 31 * result + (section?.hashCode() ?: 0)
				result = 31 * result + (programid?.hashCode() ?: 0)
				result = 31 * result + (clipid?.hashCode() ?: 0)
				result = 31 * result + (ispay?.hashCode() ?: 0)
				result = 31 * result + (vodtype?.hashCode() ?: 0)
				result = 31 * result + (firstplay?.hashCode() ?: 0)
				result = 31 * result + (adlink?.hashCode() ?: 0)
				result = 31 * result + (like?.hashCode() ?: 0)

				return result
		}

		// Named CREATOR so that Kotlin emits the static CREATOR field, which Android's Parcelable
		// machinery looks up to rebuild instances.
		companion object CREATOR : Parcelable.Creator<PreRollLogBodyModel> {

				override fun createFromParcel(parcel: Parcel): PreRollLogBodyModel {
						return PreRollLogBodyModel(parcel)
				}

				/**
				 * Returns an array of the requested size with every slot null.
				 */
				override fun newArray(size: Int): Array<PreRollLogBodyModel?> {
						return arrayOfNulls(size)
				}
		}
}
