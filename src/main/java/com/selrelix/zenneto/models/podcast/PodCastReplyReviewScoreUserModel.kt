package com.selrelix.zenneto.models.podcast

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/** The signed-in listener's own score of a program; id is empty when they have not scored it. */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class PodCastReplyReviewScoreUserModel(
    @JsonProperty("id") var id: String? = null,
    @JsonProperty("score") var score: Float? = null
) : Parcelable
