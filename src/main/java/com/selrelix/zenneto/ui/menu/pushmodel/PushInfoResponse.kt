/*
 * Top-level JSON reply that carries a success flag and a message beside a nested Result holding
 * the alarm and update data.
 */
package com.selrelix.zenneto.ui.menu.pushmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Any key missing from the JSON stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class PushInfoResponse(
    @JsonProperty("result")
    val result: Result? = null,
    @JsonProperty("success")
    val success: Boolean? = null,
    @JsonProperty("message")
    val message: String? = null
) {
}
