/*
 * Holds one autocomplete suggestion parsed by Jackson. Unknown JSON keys are ignored, any missing
 * key leaves its property null, and null or empty values are left out when it is serialized.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class AutoCompleteItem(
    @JsonProperty("uniq_id")
    val uniqId: String? = null,
    @JsonProperty("_id")
    val id: String? = null,
    @JsonProperty("cont_title")
    val contTitle: String? = null,
    @JsonProperty("cont_type")
    val contType: String? = null)
