/*
 * Holds one podcast reply record that Jackson maps to and from JSON and Android can pass between
 * components as a Parcelable. On serialization, Jackson omits null or empty fields. `action_type`
 * defaults to "json" and `board_type` to "C" when they are not set. The Parcel constructor and
 * `writeToParcel` handle the same twelve strings in the same order, and `CREATOR` rebuilds
 * instances through that constructor.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastUserReplyModel(
  @JsonProperty("action_type")
  var action_type: String? = "json",
  @JsonProperty("board_code")
  var board_code: String? = null,
  @JsonProperty("content")
  var content: String? = null,
  @JsonProperty("board_url")
  var board_url: String? = null,
  @JsonProperty("attach")
  var attach: String? = null,
  @JsonProperty("profile_code")
  var profile_code: String? = null,
  @JsonProperty("no")
  var no: String? = null,
  @JsonProperty("deleted")
  var deleted: String? = null,
  @JsonProperty("board_no")
  var board_no: String? = null,
  @JsonProperty("board_type")
  var board_type: String? = "C",
  @JsonProperty("report_type_no")
  var report_type_no: String? =null,
  @JsonProperty("report_type_content")
  var report_type_content: String?=null
) : Parcelable {
  /**
   * Parcel reads are positional, so the order of these reads must mirror `writeToParcel` exactly.
   * A new field needs a read and a write at the same position. Every argument comes from the
   * parcel, so the "json" and "C" defaults never apply here; a null that was written is read back
   * as null.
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
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(action_type)
    parcel.writeString(board_code)
    parcel.writeString(content)
    parcel.writeString(board_url)
    parcel.writeString(attach)
    parcel.writeString(profile_code)
    parcel.writeString(no)
    parcel.writeString(deleted)
    parcel.writeString(board_no)
    parcel.writeString(board_type)
    parcel.writeString(report_type_no)
    parcel.writeString(report_type_content)
  }

  /**
   * Returns 0 because the object holds only strings and no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android locates this creator through the static field named `CREATOR`, so the companion object
   * must keep that name.
   */
  companion object CREATOR : Parcelable.Creator<PodCastUserReplyModel> {
    override fun createFromParcel(parcel: Parcel): PodCastUserReplyModel {
      return PodCastUserReplyModel(parcel)
    }

    override fun newArray(size: Int): Array<PodCastUserReplyModel?> {
      return arrayOfNulls(size)
    }
  }
}
