/*
 * Wraps one optional ListInfo under the JSON key list and carries it through a Parcel by
 * delegating to ListInfo's own parceling.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class End(
    @JsonProperty("list")
    val list: ListInfo? = null
) : Parcelable {
    /**
     * The ListInfo class loader lets readParcelable find that class's CREATOR. A null that
     * writeToParcel wrote comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ListInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(list, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<End> {
        override fun createFromParcel(parcel: Parcel): End {
            return End(parcel)
        }

        override fun newArray(size: Int): Array<End?> {
            return arrayOfNulls(size)
        }
    }
}
