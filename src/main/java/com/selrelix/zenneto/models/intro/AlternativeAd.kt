/*
 * Holds the alternative ad settings read from JSON (snake_case keys, unknown keys ignored, null or
 * empty values left out on write) and lets them travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must keep the same field order, and
 * the no-argument constructor supplies a complete default set.
 */
package com.selrelix.zenneto.models.intro

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AlternativeAd(
        @JsonProperty("ad_tag") var adTag : String?,
        @JsonProperty("ad_site") var adSite : String?,
        @JsonProperty("time_signal_site") var timeSignalSite: String?,
        @JsonProperty("ad_socket_conn_timeout") var adSocketConnTimeout: Long?,
        @JsonProperty("ad_socket_read_timeout") var adSocketReadTimeout: Long?,
        @JsonProperty("ad_item_interval") var adItemInterval: Long?,
        @JsonProperty("ad_item_interval_mp3") var adItemInteralMp3 : String?,   // 광고 아이템 사이 인터벌 mp3
        @JsonProperty("ad_start_offset") var startOffset : AdOffset?,
        @JsonProperty("ad_stop_offset") var stopOffset: AdOffset?,
        @JsonProperty("ad_enable") var adEnable: AdEnable?,
        @JsonProperty("ad_play_enable") var adPlayEnable: AdEnable?,
        @JsonProperty("log_random_seed") var logRandomSeed: Int?,
        @JsonProperty("max_ad_preparation_time") var maxAdPreparationTime: Long?
) : Parcelable{

    /**
     * Writes every field in declaration order. Nullable strings and nested parcelables keep their
     * null, but the Long fields and the seed are written with a fallback, so a null timeout,
     * interval, seed or preparation time reads back as that fallback rather than as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adTag)
        parcel.writeString(adSite)
        parcel.writeString(timeSignalSite)
        parcel.writeLong(adSocketConnTimeout ?: 1000)
        parcel.writeLong(adSocketReadTimeout ?: 1000)
        parcel.writeLong(adItemInterval ?: 0)
        parcel.writeString(adItemInteralMp3)
        parcel.writeParcelable(startOffset, flags)
        parcel.writeParcelable(stopOffset, flags)
        parcel.writeParcelable(adEnable, flags)
        parcel.writeParcelable(adPlayEnable, flags)
        parcel.writeInt(logRandomSeed ?: 1)
        // The fallback is 60*1000+600 = 60600, the same value the no-argument constructor uses.
        parcel.writeLong(maxAdPreparationTime ?: (60*1000+600))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlternativeAd> {
        override fun createFromParcel(parcel: Parcel): AlternativeAd {
            return AlternativeAd(parcel)
        }

        override fun newArray(size: Int): Array<AlternativeAd?> {
            return arrayOfNulls(size)
        }
    }

    constructor() : this("","","",1000,1000, 0,"", AdOffset(0, 0, 0, 0), AdOffset(0,0,0,0), AdEnable("N", "N", "N","N"), AdEnable("N", "N", "N","N"), 0, 60600)
    /**
     * Reads back in exactly the order writeToParcel wrote. Adding, removing or reordering a field
     * on one side without the other shifts every later value. The nested AdOffset and AdEnable
     * reads pass those classes' own class loader.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readParcelable<AdOffset>(AdOffset::class.java.classLoader),
            parcel.readParcelable<AdOffset>(AdOffset::class.java.classLoader),
            parcel.readParcelable<AdEnable>(AdEnable::class.java.classLoader),
            parcel.readParcelable<AdEnable>(AdEnable::class.java.classLoader),
            parcel.readInt(),
            parcel.readLong())
}
