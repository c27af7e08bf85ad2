/*
 * Carries the error code and message returned for a reply request, mapped from JSON by Jackson and
 * passable as a Parcelable. If `err_code` is absent from the JSON, `errCode` stays 0 and
 * `errorMessage` stays null.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastUserReplyResponseModel(
  @JsonProperty("err_code")
  var errCode: Int = 0,
  @JsonProperty("err")
  var errorMessage: String? = null
) : Parcelable {
  /**
   * Reads the int and then the string, in the same order that `writeToParcel` writes them.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(errCode)
    parcel.writeString(errorMessage)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PodCastUserReplyResponseModel> {
    override fun createFromParcel(parcel: Parcel): PodCastUserReplyResponseModel {
      return PodCastUserReplyResponseModel(parcel)
    }

    override fun newArray(size: Int): Array<PodCastUserReplyResponseModel?> {
      return arrayOfNulls(size)
    }
  }
}
