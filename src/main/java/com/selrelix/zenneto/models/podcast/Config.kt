/*
 * Holds an optional Control object read from the JSON key control, ignoring unknown keys and
 * leaving out empty values on output, and passes it between Android components as a Parcelable.
 * The Parcel constructor reads back the nested Control that writeToParcel wrote, and equals and
 * hashCode depend only on that one field.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Config(
    @JsonProperty("control")
    val control: Control? = null
) : Parcelable {
    /**
     * Uses Control's class loader so the nested Parcelable can be rebuilt.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Control::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the nested object along with its class, so a null control reads back as null.
        parcel.writeParcelable(control, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false

        if (control != other.control) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing control hashes to 0.
        return control?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }

}
