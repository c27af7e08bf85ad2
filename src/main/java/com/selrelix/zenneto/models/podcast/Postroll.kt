/*
 * Holds a single link parsed from JSON and makes it a Parcelable, so it can travel in a Bundle or
 * Intent as one string that the Parcel constructor reads back.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true) //없는 속성은 무시 (첨에 만들어 둔 모델의 속성이 없을 때)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Postroll(
    @JsonProperty("link")
    val link : String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin exposes this named companion as the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Postroll> {
        override fun createFromParcel(parcel: Parcel): Postroll {
            return Postroll(parcel)
        }

        override fun newArray(size: Int): Array<Postroll?> {
            return arrayOfNulls(size)
        }
    }
}
