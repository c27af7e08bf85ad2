package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/** The address of a video clip's thumbnail image. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Thumbnail(
    @JsonProperty("medium") val medium: String? = null
) : Parcelable
