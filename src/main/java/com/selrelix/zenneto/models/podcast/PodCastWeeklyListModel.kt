/*
 * Wraps the weekly `top10` list of podcast items for Jackson mapping and for parceling. How the
 * list is parceled depends on the running SDK level, and the reader and writer use the same check
 * so that they pick matching formats.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastWeeklyListModel(
  @JsonProperty("top10")
  val top10 : ArrayList<PodCastItemModel>? = null
) : Parcelable {
  /**
   * The constructor always passes a fresh, non-null list to fill, so a parceled null `top10` comes
   * back as an empty list.
   */
  constructor(parcel: Parcel) : this(
    arrayListOf<PodCastItemModel>().apply {
      // On Q and above, the typed parcelable-list calls are used; below Q, the generic `readList`
      // is used. Each branch must pair with the matching branch in `writeToParcel`.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        parcel.readParcelableList(this, PodCastItemModel::class.java.classLoader)
      } else {
        parcel.readList(this, PodCastItemModel::class.java.classLoader)
      }
    }
  )

  // JSON-style text of the list, empty when there is none
  override fun toString(): String {
    // Each item contributes its own `toString`, so two items a and b give {"top10":[a,b]}.
    return "{\"top10\":[" + (top10?.joinToString(",") ?: "") + "]}"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      parcel.writeParcelableList(top10, 0)
    } else {
      parcel.writeList(top10)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PodCastWeeklyListModel> {
    override fun createFromParcel(parcel: Parcel): PodCastWeeklyListModel {
      return PodCastWeeklyListModel(parcel)
    }

    override fun newArray(size: Int): Array<PodCastWeeklyListModel?> {
      return arrayOfNulls(size)
    }
  }
}
