package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/** A program's own addresses: its homepage and its Facebook and Instagram pages. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodCastSnsUrlModel(
    @JsonProperty("home_url") var homeUrl: String? = null,
    @JsonProperty("facebook") var facebook: String? = null,
    @JsonProperty("instagram") var instagram: String? = null
) : Parcelable
