/*
 * Maps one cast entry from JSON to nullable strings by upper-case keys, skipping unknown keys and
 * leaving out null or empty values when serialized.
 */
package com.selrelix.zenneto.ui.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class CstListItem(
    @JsonProperty("ACTOR_NM") val actorNm: String? = null,
    @JsonProperty("DRM_NM") val drmNm: String? = null,
    @JsonProperty("CHR_THUMB") val chrThumb: String? = null
)
