package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/** A video clip's media: the stream to play and the thumbnail shown before it. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Source(
    @JsonProperty("mediasource") val mediasource: Mediasource? = null,
    @JsonProperty("thumbnail") val thumbnail: Thumbnail? = null
) : Parcelable
