/*
 * Holds one row of a review score breakdown: a score, how many times it was given, and a percent
 * kept as text. Jackson maps it from JSON and Android passes it between components as a
 * Parcelable. Unknown JSON keys are ignored, and null or empty values are left out when the object
 * is written back to JSON.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastReplyReviewScoreCountModel(
    @JsonProperty("score") var score: Int = 0,
    @JsonProperty("count") var count: Long = 0,
    @JsonProperty("percent") var percent: String? = null
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them (int, then long, then a
     * nullable string), so any change to one side must be made to the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeLong(count)
        parcel.writeString(percent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastReplyReviewScoreCountModel> {
        override fun createFromParcel(parcel: Parcel): PodCastReplyReviewScoreCountModel {
            return PodCastReplyReviewScoreCountModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyReviewScoreCountModel?> {
            return arrayOfNulls(size)
        }
    }
}
