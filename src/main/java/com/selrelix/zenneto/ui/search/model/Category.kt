/*
 * Holds one category title from JSON. The title is null when absent, and unknown keys are ignored.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Category(
    @JsonProperty("title")
    val title: String? = null)
