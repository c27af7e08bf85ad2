/*
 * Describes one mid-roll ad entry from JSON (link, adtype, site, ad_repeat, customkeyword) as
 * nullable strings, and makes it Parcelable so it can travel in an Intent or Bundle. Jackson
 * ignores unknown keys on read and drops null or empty values on write. The ad_repeat value stays
 * a string, and nothing here converts it to a number.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Midroll(
        @JsonProperty("link")
        val link: String? = null,
        @JsonProperty("adtype")
        val adtype: String? = null,
        @JsonProperty("site")
        val site: String? = null,
        @JsonProperty("ad_repeat")
        val adRepeat: String? = null,
        @JsonProperty("customkeyword")
        val customkeyword: String? = null
) : Parcelable {
        /**
         * The read order must match writeToParcel exactly: link, adtype, site, adRepeat,
         * customkeyword. A mismatch would shift values into the wrong properties without raising
         * any error, since all five are strings.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(link)
                parcel.writeString(adtype)
                parcel.writeString(site)
                parcel.writeString(adRepeat)
                parcel.writeString(customkeyword)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Midroll> {
                override fun createFromParcel(parcel: Parcel): Midroll {
                        return Midroll(parcel)
                }

                override fun newArray(size: Int): Array<Midroll?> {
                        return arrayOfNulls(size)
                }
        }
}
