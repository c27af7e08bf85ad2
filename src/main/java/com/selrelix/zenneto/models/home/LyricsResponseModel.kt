/*
 * Top-level response whose data key holds a LyricsDataModel; extra keys are ignored and a null
 * data is left out when serialized.
 */
package com.selrelix.zenneto.models.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class LyricsResponseModel(
    @JsonProperty("data")
    var data : LyricsDataModel?
    )
