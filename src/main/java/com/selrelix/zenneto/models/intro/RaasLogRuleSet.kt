/*
 * Describes one platform's rule: a service on/off flag and two version limits, bound to the JSON
 * keys service_yn, max_ver and max_ver_int. The flag is parceled as one byte, and the nullable
 * version numbers go through writeValue so that a null survives the round trip.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class RaasLogRuleSet(
    @JsonProperty("service_yn")
    var serviceYn: Boolean = false,
    @JsonProperty("max_ver")
    var maxVer: Int? = 0,
    @JsonProperty("max_ver_int")
    var maxVerInt: Int? = 0,
): Parcelable {
    /**
     * A nonzero byte becomes true. readValue returns the boxed Int or null, and the safe cast also
     * yields null for any other type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (serviceYn) 1 else 0)
        parcel.writeValue(maxVer)
        parcel.writeValue(maxVerInt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RaasLogRuleSet> {
        override fun createFromParcel(parcel: Parcel): RaasLogRuleSet {
            return RaasLogRuleSet(parcel)
        }

        override fun newArray(size: Int): Array<RaasLogRuleSet?> {
            return arrayOfNulls(size)
        }
    }
}
