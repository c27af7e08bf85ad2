/*
 * Carries a set of named URL strings for a podcast item, filled by Jackson from the "urls" JSON
 * object and passed between Android components as a Parcel. Every field is a nullable string, so
 * keys missing from the JSON stay null. Unknown keys are skipped instead of failing
 * deserialization.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Urls(
    @JsonProperty("actor") val actor: String? = null,
    @JsonProperty("snsshare") val snsshare: String? = null,
    @JsonProperty("relate") val relate: String? = null,
    @JsonProperty("contents") val contents: String? = null,
    @JsonProperty("programhome") val programhome: String? = null,
    @JsonProperty("currentapi") val currentapi: String? = null,
    @JsonProperty("viewcount") val viewcount: String? = null,
    @JsonProperty("recommend") val recommend: String? = null,
    @JsonProperty("startlog") val startlog: String? = null,
    @JsonProperty("endlog") val endlog: String? = null,
) : Parcelable {
    /**
     * Reads the ten strings by position, so this order must match writeToParcel exactly. Since all
     * fields are strings, swapping two lines raises no error and silently puts one URL into the
     * other field.
     */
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
        parcel.readString()
    ) {

    }

    /**
     * Null fields are written as null markers and read back as null by the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actor)
        parcel.writeString(snsshare)
        parcel.writeString(relate)
        parcel.writeString(contents)
        parcel.writeString(programhome)
        parcel.writeString(currentapi)
        parcel.writeString(viewcount)
        parcel.writeString(recommend)
        parcel.writeString(startlog)
        parcel.writeString(endlog)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Urls> {
        override fun createFromParcel(parcel: Parcel): Urls {
            return Urls(parcel)
        }

        override fun newArray(size: Int): Array<Urls?> {
            return arrayOfNulls(size)
        }
    }
}
