/*
 * Holds the autocomplete suggestions and their total count. Either one stays null when the JSON
 * leaves it out, and unknown keys are ignored.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AutoCompleteResponse(
    @JsonProperty("autoComplete")
    val autoComplete: List<AutoCompleteItem>? = null,

    @JsonProperty("totalCount")
    val totalCount: Int? = null)
