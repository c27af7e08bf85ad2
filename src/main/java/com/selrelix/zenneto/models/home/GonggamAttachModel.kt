package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored. When serialising, null or empty values are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamAttachModel(
    @JsonProperty(value = "type")
    var type: String?,
    @JsonProperty(value = "content")
    var gonggam: GonggamEmoticonModel?
) : Parcelable {
    /**
     * Reads type, then the nested emoticon model, in the order writeToParcel writes them. The
     * emoticon model is null when none was written.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readParcelable<GonggamEmoticonModel>(GonggamEmoticonModel::class.java.classLoader)
    )

    /**
     * writeParcelable also records the class name, and the parcel constructor relies on that when
     * reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeParcelable(gonggam, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GonggamAttachModel> {
        override fun createFromParcel(parcel: Parcel): GonggamAttachModel {
            return GonggamAttachModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamAttachModel?> {
            return arrayOfNulls(size)
        }
    }


}
