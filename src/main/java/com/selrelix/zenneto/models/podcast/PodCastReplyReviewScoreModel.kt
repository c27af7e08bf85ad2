/*
 * Holds a review score response: a status, a message, an average kept as text, a list of per-score
 * counts and the user's own score info. Jackson reads it from JSON, and Android passes it as a
 * Parcelable. The parcel constructor and writeToParcel must handle the five fields in the same
 * order. Both pick the list encoding with the same SDK check, so a parcel can only be read back
 * correctly on a version that takes the branch that wrote it.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastReplyReviewScoreModel(
    @JsonProperty("status") var status : Int = 0,
    @JsonProperty("message") var message : String? = null,
    @JsonProperty("average") var average : String? = null,
    @JsonProperty("score_count") var scoreCount : MutableList<PodCastReplyReviewScoreCountModel>? = null,
    @JsonProperty("scoreInfo") var scoreInfo : PodCastReplyReviewScoreUserModel? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PodCastReplyReviewScoreModel> {
        override fun createFromParcel(parcel: Parcel): PodCastReplyReviewScoreModel {
            return PodCastReplyReviewScoreModel(parcel)
        }

        /**
         * Always returns a new list, never null. On Android Q and later it fills the list through
         * compat.ParcelListCompat with the count model's class loader; on older versions it fills
         * it through that model's CREATOR.
         */
        private fun readScoreCountList(parcel: Parcel): MutableList<PodCastReplyReviewScoreCountModel>? {
            // the list is filled in place, so it has to be mutable
            val list = mutableListOf<PodCastReplyReviewScoreCountModel>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                compat.ParcelListCompat.readParcelableList(
                    parcel,
                    list,
                    PodCastReplyReviewScoreCountModel::class.java.classLoader
                )
            } else {
                parcel.readTypedList(list, PodCastReplyReviewScoreCountModel.CREATOR)
            }
            return list
        }

        override fun newArray(size: Int): Array<PodCastReplyReviewScoreModel?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * The score count list is read fourth, between average and scoreInfo, which matches where
     * writeToParcel puts it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
            readScoreCountList(parcel),
        parcel.readParcelable(PodCastReplyReviewScoreUserModel::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(message)
        parcel.writeString(average)
        // This SDK branch must stay the same as the one in readScoreCountList, or the reader will
        // decode the list with a different format than the one written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            compat.ParcelListCompat.writeParcelableList(parcel, scoreCount)
        } else {
            parcel.writeTypedList(scoreCount)
        }
        parcel.writeParcelable(scoreInfo, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
