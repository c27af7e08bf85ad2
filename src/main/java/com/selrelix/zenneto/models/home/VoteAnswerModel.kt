package com.selrelix.zenneto.models.home

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * One answer of a vote (VoteModel.answers); requestVote sends the chosen one back by id and title.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class VoteAnswerModel(
    @JsonProperty("id")
    var id: String? = null,
    @JsonProperty("title")
    var title: String? = null
) : Parcelable
