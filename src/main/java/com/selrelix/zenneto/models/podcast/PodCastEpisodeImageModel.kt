/*
 * Maps a JSON object with optional pc_app and image_url strings. Jackson ignores unknown keys on
 * reading and leaves out empty values on writing. The object can cross a Parcel as two strings,
 * written in field order.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PodCastEpisodeImageModel(
        @JsonProperty(value = "pc_app") var pc_app: String? = null,
        @JsonProperty(value = "image_url") var image_url: String? = null
) : Parcelable {

    /**
     * Reads pc_app and then image_url, the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun toString(): String {
        // Produces a JSON-like string, and a null field prints as empty quotes, so a null value
        // cannot be told apart from an empty string.
        return "{\"pc_app\":\"${pc_app ?: ""}\", \"image_url\":\"${image_url ?: ""}\"}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pc_app)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is PodCastEpisodeImageModel -> false
            else -> {
                pc_app == other.pc_app && image_url == other.image_url
            }
        }
    }

    override fun hashCode(): Int {
        // Each field's hashCode comes from Kotlin's nullable extension, which gives 0 for null, so
        // an object with both fields null hashes to 31 * 0 + 0 = 0.
        var result = pc_app.hashCode() ?: 0
        result = 31 * result + (image_url.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<PodCastEpisodeImageModel> {
        override fun createFromParcel(parcel: Parcel): PodCastEpisodeImageModel {
            return PodCastEpisodeImageModel(parcel)
        }

        override fun newArray(size: Int): Array<PodCastEpisodeImageModel?> {
            return arrayOfNulls(size)
        }
    }

}
