/*
 * Holds a pair of file names that JSON keys as "on" and "off", and carries them through Android
 * parcels. The parcel constructor must read the two strings in the order writeToParcel writes
 * them.
 */
package com.selrelix.zenneto.models.home

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class GonggamEmoticonGroupFileModel(
    @JsonProperty(value = "on")
    var onFilename: String?,
    @JsonProperty(value = "off")
    var offFilename: String?

) : Parcelable {
    /**
     * Reads onFilename first, then offFilename, matching the write order. Either one may come back
     * null if null was written.
     */
    constructor(parcel: Parcel
    ) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(onFilename)
        parcel.writeString(offFilename)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR supplies the static field Android looks up to rebuild instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GonggamEmoticonGroupFileModel> {
        override fun createFromParcel(parcel: Parcel): GonggamEmoticonGroupFileModel {
            return GonggamEmoticonGroupFileModel(parcel)
        }

        override fun newArray(size: Int): Array<GonggamEmoticonGroupFileModel?> {
            return arrayOfNulls(size)
        }
    }


}
