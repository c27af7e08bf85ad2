/*
 * Groups one DJMessageModel per JSON key (powerfm, lovefm, gorealram, pick). Each entry is
 * parcelled in its own Parcelable form, so the whole set can travel between Android components
 * together.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class DJMessagesModel(
    @JsonProperty("powerfm") var powerfm: DJMessageModel?,
    @JsonProperty("lovefm") var lovefm: DJMessageModel?,
    @JsonProperty("gorealram") var gorealram: DJMessageModel?,
    @JsonProperty("pick") var pick: DJMessageModel?
) : Parcelable {

    /**
     * Each readParcelable uses DJMessageModel's class loader to resolve the class name stored by
     * writeParcelable. A slot written as null comes back as null, and the four reads must keep
     * writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(DJMessageModel::class.java.classLoader) as DJMessageModel?,
        parcel.readParcelable<Parcelable>(DJMessageModel::class.java.classLoader) as DJMessageModel?,
        parcel.readParcelable<Parcelable>(DJMessageModel::class.java.classLoader) as DJMessageModel?,
        parcel.readParcelable<Parcelable>(DJMessageModel::class.java.classLoader) as DJMessageModel?
    )

    /**
     * writeParcelable records the class name before the entry's fields, and the reads in the
     * parcel constructor rely on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(powerfm, flags)
        parcel.writeParcelable(lovefm, flags)
        parcel.writeParcelable(gorealram, flags)
        parcel.writeParcelable(pick, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DJMessagesModel> {
        override fun createFromParcel(parcel: Parcel): DJMessagesModel {
            return DJMessagesModel(parcel)
        }

        override fun newArray(size: Int): Array<DJMessagesModel?> {
            return arrayOfNulls(size)
        }
    }
}
