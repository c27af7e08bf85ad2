/*
 * Holds one search response mapped from JSON by Jackson, where every field is an optional string
 * except data, an optional list of items.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped when reading; when writing, null or empty values such as an empty
 * data list are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class SearchTotalResponse(
    @JsonProperty("startCount")
    val startCount: String? = null,
    @JsonProperty("suggestedQuery")
    val suggestedQuery: String? = null,
    @JsonProperty("data")
    val data: List<SearchTotaltem>? = null,

    @JsonProperty("query")
    val query: String? = null,


    @JsonProperty("collection")
    val collection: String? = null,

    @JsonProperty("sort")
    val sort: String? = null,

    @JsonProperty("totalCount")
    val totalCount: String? = null,
) {

}
