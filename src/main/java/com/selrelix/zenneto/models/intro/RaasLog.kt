/*
 * Holds two rule sets, one for Android and one for iOS, read from the JSON keys android and ios
 * and passed between components as a Parcelable. When a key is missing, that platform keeps the
 * default rule set with the flag off and both versions at 0, and unknown keys are ignored.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class RaasLog(
    @JsonProperty("android")
    var android: RaasLogRuleSet? = RaasLogRuleSet(false, 0),
    @JsonProperty("ios")
    var ios: RaasLogRuleSet? = RaasLogRuleSet(false, 0),
): Parcelable {
    /**
     * Reads the two nested rule sets in the order writeToParcel writes them, and the class loader
     * lets the Parcel create RaasLogRuleSet instances.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RaasLogRuleSet::class.java.classLoader),
        parcel.readParcelable(RaasLogRuleSet::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(android, flags)
        parcel.writeParcelable(ios, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RaasLog> {
        override fun createFromParcel(parcel: Parcel): RaasLog {
            return RaasLog(parcel)
        }

        override fun newArray(size: Int): Array<RaasLog?> {
            return arrayOfNulls(size)
        }
    }
}
