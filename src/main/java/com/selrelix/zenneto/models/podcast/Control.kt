/*
 * Groups four optional nested parts, each of them Parcelable, that Jackson reads from JSON and
 * that travel across Android components as one Parcel. Writing hands each part to writeParcelable.
 * That call records a marker for a null part, so the matching readParcelable gives back null.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Control(
    @JsonProperty("watermark")
    val watermark: Watermark? = null,
    @JsonProperty("alert")
    val alert: Alert? = null,
    @JsonProperty("controlbar")
    val controlbar: Controlbar? = null,
    @JsonProperty("end")
    val end: End? = null
) : Parcelable {
    /**
     * Reads each part with its own class loader, in the same order writeToParcel uses. The two
     * orders must stay matched.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Watermark::class.java.classLoader),
        parcel.readParcelable(Alert::class.java.classLoader),
        parcel.readParcelable(Controlbar::class.java.classLoader),
        parcel.readParcelable(End::class.java.classLoader)
    ) {
    }

    /**
     * The flags are passed on unchanged, so each nested part is written under the same context as
     * this object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(watermark, flags)
        parcel.writeParcelable(alert, flags)
        parcel.writeParcelable(controlbar, flags)
        parcel.writeParcelable(end, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Control> {
        override fun createFromParcel(parcel: Parcel): Control {
            return Control(parcel)
        }

        override fun newArray(size: Int): Array<Control?> {
            return arrayOfNulls(size)
        }
    }
}
