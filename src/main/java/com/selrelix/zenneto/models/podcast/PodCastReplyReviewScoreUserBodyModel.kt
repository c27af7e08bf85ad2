/*
 * Holds a title paired with an integer score. Jackson maps it from JSON, and it is passed as a
 * Parcelable that writes the title and then the score and reads them back in that order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With NON_EMPTY inclusion, a title that is null or still at its empty-string default is left out
 * of the JSON output. The nullable type still lets a null title come in from JSON or from the
 * parcel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastReplyReviewScoreUserBodyModel(
    @JsonProperty("title") var title: String? = "",
    @JsonProperty("score") var score: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodCastReplyReviewScoreUserBodyModel> {
        override fun createFromParcel(parcel: Parcel): PodCastReplyReviewScoreUserBodyModel {
            return PodCastReplyReviewScoreUserBodyModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastReplyReviewScoreUserBodyModel?> {
            return arrayOfNulls(size)
        }
    }
}
