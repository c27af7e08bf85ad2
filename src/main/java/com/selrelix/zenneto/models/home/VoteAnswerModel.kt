package com.selrelix.zenneto.models.home

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * One answer of a listener vote: its id, which the vote request sends back, and its title.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class VoteAnswerModel(
    @JsonProperty("id")
    var id: String? = null,
    @JsonProperty("title")
    var title: String? = null
) : Parcelable
