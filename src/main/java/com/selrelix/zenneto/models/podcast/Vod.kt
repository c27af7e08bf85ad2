/*
 * Groups a video's source, URLs, banner image, config and info objects, deserialized by Jackson
 * from the "vod" JSON object and parceled as a unit. writeToParcel writes the five nested
 * Parcelables in a fixed order, and the Parcel constructor reads them back in that same order,
 * choosing the read call by Android version. Each nested object may be null in either direction.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Vod(
    @JsonProperty("source")val source: Source? = null,
    @JsonProperty("urls")val urls: Urls? = null,
    @JsonProperty("image_banner")val imageBanner: ImageBanner? = null,
    @JsonProperty("config")val config: Config? = null,
    @JsonProperty("info")val info: Info? = null
): Parcelable{
    constructor(parcel: Parcel) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                Source::class.java.classLoader, Source::class.java)
        } else {
            parcel.readParcelable(
                Source::class.java.classLoader)
        },
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                Urls::class.java.classLoader, Urls::class.java)
        } else {
            parcel.readParcelable(
                Urls::class.java.classLoader)
        },
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                ImageBanner::class.java.classLoader, ImageBanner::class.java)
        } else {
            parcel.readParcelable(
                ImageBanner::class.java.classLoader)
        },
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                Config::class.java.classLoader, Config::class.java)
        } else {
            parcel.readParcelable(
                Config::class.java.classLoader)
        },
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                Info::class.java.classLoader, Info::class.java)
        } else {
            parcel.readParcelable(
                Info::class.java.classLoader)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order (source, urls, imageBanner, config, info) must stay in step with the
        // constructor's reads. Adding a field means putting it at the same position in both
        // places.
        parcel.writeParcelable(source, flags)
        parcel.writeParcelable(urls, flags)
        parcel.writeParcelable(imageBanner, flags)
        parcel.writeParcelable(config, flags)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vod> {
        override fun createFromParcel(parcel: Parcel): Vod {
            return Vod(parcel)
        }

        override fun newArray(size: Int): Array<Vod?> {
            return arrayOfNulls(size)
        }
    }
}
