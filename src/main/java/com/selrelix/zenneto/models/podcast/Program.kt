package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/** The program that a video clip belongs to. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Program(
    @JsonProperty("programid") val programid: String? = null
) : Parcelable
