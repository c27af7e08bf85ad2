/*
 * Holds a user's uuid, date and segment strings, all nullable, which Jackson reads from JSON and
 * Android passes as a Parcelable. The parcel constructor reads the fields in the same order
 * writeToParcel writes them. getSegmentsString flattens the segments into one comma-separated
 * string.
 */
package kr.co.raltalin.library.player.ads

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 사용자의 성향을 나타내는 정보를 가지는 모델
 */

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserPropensityModel(
    @param:JsonInclude(JsonInclude.Include.NON_EMPTY) @param:JsonProperty("uuid") var uuid: String?,
    @param:JsonInclude(JsonInclude.Include.NON_EMPTY) @param:JsonProperty("date") var date: String?,
    @param:JsonInclude(JsonInclude.Include.NON_EMPTY) @param:JsonProperty("segments") var segments: MutableList<String>?

) : Parcelable {

    /**
     * Reads uuid and date, then fills a fresh list from the parcel. Because of this, segments is a
     * list and not null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        mutableListOf<String>().apply { parcel.readStringList(this) }) {
    }


    /**
     * Joins the segments with commas; for example, [a, b, c] gives "a,b,c". A null or empty list
     * gives "".
     */
    fun getSegmentsString() : String {
        segments?.let {
            var segmentStr = ""
            if (it.isNullOrEmpty()) return segmentStr

            for (i in it.indices) {
                segmentStr = if(segmentStr.isEmpty()) it[i] else "$segmentStr,${it[i]}"
            }
            return segmentStr
        }
        return ""
    }

    /**
     * A null uuid or date prints as empty, and a null segments list prints as [].
     */
    override fun toString(): String {

        val sb = StringBuilder()

        sb.append("{").append("\"uuid\":\"").append(uuid?:"")
            .append(", \"date\":\"").append(date?:"")
            .append(", \"segments\":\"").append(segments?:"[]")
            .append("}")

        return sb.toString()
    }

    /**
     * Must match the constructor's read order: uuid, date, then the list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(date)
        parcel.writeStringList(segments)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserPropensityModel) return false

        if (uuid != other.uuid) return false
        if (date != other.date) return false
        if (segments != other.segments) return false

        return true
    }

    /**
     * A null field contributes 0; otherwise this is the same multiply-by-31 fold over the three
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = uuid?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (segments?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<UserPropensityModel> {
        override fun createFromParcel(parcel: Parcel): UserPropensityModel {
            return UserPropensityModel(parcel)
        }

        override fun newArray(size: Int): Array<UserPropensityModel?> {
            return arrayOfNulls(size)
        }
    }
}
