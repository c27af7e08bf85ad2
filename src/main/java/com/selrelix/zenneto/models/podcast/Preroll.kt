/*
 * Models an ad entry parsed from JSON with five optional strings: link, ad type, site, repeat
 * value and custom keyword. All are kept as text, so ad_repeat is not parsed as a number here. As
 * a Parcelable, its fields are written and read by position, in declaration order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) //없는 속성은 무시 (첨에 만들어 둔 모델의 속성이 없을 때)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Preroll(

    @JsonProperty("link")
    val link: String? = null,

    @JsonProperty("adtype")
    val adtype : String? = null,

    @JsonProperty("site")
    val site : String? = null,

    @JsonProperty("ad_repeat")
    val adRepeat : String? = null,

    @JsonProperty("customkeyword")
    val customkeyword : String? = null

) : Parcelable {
    /**
     * Must read in the same order as writeToParcel below; because all five fields are strings,
     * swapping two reads would silently put values in the wrong fields.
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

    companion object CREATOR : Parcelable.Creator<Preroll> {
        override fun createFromParcel(parcel: Parcel): Preroll {
            return Preroll(parcel)
        }

        override fun newArray(size: Int): Array<Preroll?> {
            return arrayOfNulls(size)
        }
    }
}
