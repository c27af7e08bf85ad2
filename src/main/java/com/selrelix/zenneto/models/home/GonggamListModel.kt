/*
 * Wraps the list array of GonggamModel entries from JSON and parcels it as its only field.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the data classes here, this is a plain class, so two instances are equal only when they
 * are the same object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class GonggamListModel (
    @JsonProperty("list")
    var gonggams: Array<GonggamModel>?
) : Parcelable {
    /**
     * A null array stays null, and any element that is not a GonggamModel is dropped by
     * filterIsInstance.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelableArray(GonggamModel::class.java.classLoader)?.filterIsInstance<GonggamModel>()?.toTypedArray()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelableArray(this.gonggams, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamListModel> {
        override fun createFromParcel(parcel: Parcel): GonggamListModel {
            return GonggamListModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamListModel?> {
            return arrayOfNulls(size)
        }
    }
}
