/*
 * Wraps a single Vod as the root of a video clip response, so Jackson maps the top-level "vod"
 * JSON key into it and the whole tree can be passed as one Parcelable.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class VideoClipInfoModel(
    @JsonProperty("vod") val vod: Vod? = null
) : Parcelable {
    /**
     * Uses the untyped readParcelable with Vod's class loader to find Vod's CREATOR. A null vod
     * written by writeToParcel reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Vod::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vod, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoClipInfoModel> {
        override fun createFromParcel(parcel: Parcel): VideoClipInfoModel {
            return VideoClipInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<VideoClipInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
