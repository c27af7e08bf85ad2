/*
 * Holds one timed-metadata ad record as eleven strings, which Jackson reads and writes as JSON and
 * Android passes between components as a Parcelable. Jackson binds each constructor parameter to
 * the JSON key of the same name and skips unknown keys. Every field defaults to an empty string
 * except platform, which defaults to ANDROID. A Parcel stores values by position, not name, so the
 * parcel constructor and writeToParcel must keep the same field order. equals, hashCode and
 * toString are written out by hand over all eleven fields.
 */
package kr.co.raltalin.library.player.ads

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Timed MetaData를 이용하는 모델
 */

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimedMetadataBodyModel(

    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("adId") var adId: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("regdatetime") var regdatetime: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("platform") var platform: String = "ANDROID",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("channel") var channel: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("program") var program: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("adPreparationTime") var adPreparationTime: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("adTime") var adTime: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("adReqWatingTime") var adReqWatingTime: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("timedMetadataHash") var timedMetadataHash: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("timedMetadata") var timedMetadata: String = "",
    @param:JsonInclude(JsonInclude.Include.NON_NULL) @param:JsonProperty("type") var type: String = ""
) : Parcelable {

    /**
     * Starts from the all-default constructor, then overwrites each field in the order
     * writeToParcel wrote them. A null read back becomes an empty string, so even platform turns
     * empty rather than ANDROID.
     */
    constructor(parcel: Parcel) : this() {
        adId = parcel.readString()?:""
        regdatetime = parcel.readString()?:""
        platform = parcel.readString()?:""
        channel = parcel.readString()?:""
        program = parcel.readString()?:""
        adPreparationTime = parcel.readString()?:""
        adTime = parcel.readString()?:""
        adReqWatingTime = parcel.readString()?:""
        timedMetadataHash = parcel.readString()?:""
        timedMetadata = parcel.readString()?:""
        type = parcel.readString()?:""
    }

    /**
     * This order is the read order of the parcel constructor. Adding, removing or reordering a
     * field here without the same change there shifts every later value into the wrong property.
     * flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adId)
        parcel.writeString(regdatetime)
        parcel.writeString(platform)
        parcel.writeString(channel)
        parcel.writeString(program)
        parcel.writeString(adPreparationTime)
        parcel.writeString(adTime)
        parcel.writeString(adReqWatingTime)
        parcel.writeString(timedMetadataHash)
        parcel.writeString(timedMetadata)
        parcel.writeString(type)
    }

    /**
     * Folds each field's hash in declaration order as result = 31 * result + hash, with Int
     * overflow wrapping. It covers the same eleven fields that equals compares, so equal models
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + regdatetime.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + program.hashCode()
        result = 31 * result + adPreparationTime.hashCode()
        result = 31 * result + adTime.hashCode()
        result = 31 * result + adReqWatingTime.hashCode()
        result = 31 * result + timedMetadataHash.hashCode()
        result = 31 * result + timedMetadata.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Builds a JSON-like text for logging, with values appended as they are. Each segment after
     * the first begins by closing the previous value's quote.
     */
    override fun toString(): String {
        val sb = StringBuilder("{")

        sb.append("\"adId\":\"").append(adId)
            .append("\", \"regdatetime\":\"").append(regdatetime)
            .append("\", \"platform\":\"").append(platform)
            .append("\", \"channel\":\"").append(channel)
            .append("\", \"program\":\"").append(program)
            .append("\", \"adPreparationTime\":\"").append(adPreparationTime)
            .append("\", \"adTime\":\"").append(adTime)
            .append("\", \"adReqWatingTime\":\"").append(adReqWatingTime)
            .append("\", \"timedMetadataHash\":\"").append(timedMetadataHash)
            .append("\", \"timedMetadata\":\"").append(timedMetadata)
            .append("\", \"type\":\"").append(type)

        // Closes the quote of type's value and then the object, because no later segment does it.
        sb.append("\"}")
        return sb.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all eleven fields with String equality and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedMetadataBodyModel) return false

        if (adId != other.adId) return false
        if (regdatetime != other.regdatetime) return false
        if (platform != other.platform) return false
        if (channel != other.channel) return false
        if (program != other.program) return false
        if (adPreparationTime != other.adPreparationTime) return false
        if (adTime != other.adTime) return false
        if (adReqWatingTime != other.adReqWatingTime) return false
        if (timedMetadataHash != other.timedMetadataHash) return false
        if (timedMetadata != other.timedMetadata) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Android rebuilds parcels through a static field named CREATOR, and naming the companion
     * CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<TimedMetadataBodyModel> {
        override fun createFromParcel(parcel: Parcel): TimedMetadataBodyModel {
            return TimedMetadataBodyModel(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the Parcelable machinery
         * to fill.
         */
        override fun newArray(size: Int): Array<TimedMetadataBodyModel?> {
            return arrayOfNulls(size)
        }
    }
}
