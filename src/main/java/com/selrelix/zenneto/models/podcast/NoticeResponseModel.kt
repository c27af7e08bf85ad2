/*
 * Wraps a notice response that holds two lists of BoardPost under the JSON keys "notice" and
 * "list", and passes both lists through a Parcel as typed lists.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class NoticeResponseModel(
        @JsonProperty("notice")
        var notice: List<BoardPost>? = null,
        @JsonProperty("list")
        var list: List<BoardPost>? = null
) : Parcelable {
        /**
         * createTypedArrayList with BoardPost.CREATOR rebuilds each list in the order
         * writeToParcel wrote them, notice first. A null list written by writeTypedList reads back
         * as null rather than as an empty list.
         */
        constructor(parcel: Parcel) : this(
                parcel.createTypedArrayList(BoardPost.CREATOR),
                parcel.createTypedArrayList(BoardPost.CREATOR)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeTypedList(notice)
                parcel.writeTypedList(list)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<NoticeResponseModel> {
                override fun createFromParcel(parcel: Parcel): NoticeResponseModel {
                        return NoticeResponseModel(parcel)
                }

                override fun newArray(size: Int): Array<NoticeResponseModel?> {
                        return arrayOfNulls(size)
                }
        }
}
