/*
 * Holds one ad error log record as ten nullable string fields. Jackson serializes them under their
 * JSON names and leaves out nulls, and Android passes the record between components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so adding or reordering a field means changing both together. toString builds JSON-like
 * text by hand and prints null fields as empty strings instead of leaving them out.
 */
package kr.co.raltalin.library.player.ads

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * <pre>
 * 에러 로그 모델
 * 필드 : adId,regdatetime, platform,
 * platformVersion, network, channel,
 * program, errorCode, url, extra
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ErrorBodyModel(
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("adId") var adId: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("regdatetime") var regdatetime: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("platform") var platform: String? = "ANDROID",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("platformVersion") var platformVersion: String? = Build.VERSION.RELEASE,
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("network") var network: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("channel") var channel: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("program") var program: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("errorCode") var errorCode: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("url") var url: String? = "",
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("extra") var extra: String? = "",

) : Parcelable {
    /**
     * Starts from the defaults through this(), then overwrites every field from the parcel, so a
     * null written for platform replaces the "ANDROID" default with null.
     */
    constructor(parcel: Parcel) : this() {
        adId = parcel.readString()
        regdatetime = parcel.readString()
        platform = parcel.readString()
        platformVersion = parcel.readString()
        network = parcel.readString()
        channel = parcel.readString()
        program = parcel.readString()
        errorCode = parcel.readString()
        url = parcel.readString()
        extra = parcel.readString()
    }

    /**
     * Each null field prints as an empty value; for example, a null adId gives "adId":"" rather
     * than dropping the key as the Jackson output would.
     */
    override fun toString() : String = "{\"adId\":\"${adId ?: ""}\", \"regdatetime\":\"${regdatetime ?: ""}\", \"platform\":\"" +
            "${platform ?: ""}\", \"platformVersion\":\"${platformVersion ?: ""}\", \"network\":\"" +
            "${network ?: ""}\", \"channel\":\"${channel ?: ""}\", \"program\":\"" +
            "${program ?: ""}\", \"errorCode\":\"${errorCode ?: ""}\", \"url\":\"" +
            "${url ?: ""}\", \"extra\":\"${extra ?: ""}\"}"

    /**
     * The write order here must match the read order in the parcel constructor, field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adId)
        parcel.writeString(regdatetime)
        parcel.writeString(platform)
        parcel.writeString(platformVersion)
        parcel.writeString(network)
        parcel.writeString(channel)
        parcel.writeString(program)
        parcel.writeString(errorCode)
        parcel.writeString(url)
        parcel.writeString(extra)
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<ErrorBodyModel> {
        override fun createFromParcel(parcel: Parcel): ErrorBodyModel {
            return ErrorBodyModel(parcel)
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<ErrorBodyModel?> {
            return arrayOfNulls(size)
        }
    }

}
