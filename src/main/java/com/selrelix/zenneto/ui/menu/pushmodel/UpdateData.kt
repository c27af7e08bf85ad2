/*
 * Wraps a single do_not_forget flag, read from the updateData key of Result.
 */
package com.selrelix.zenneto.ui.menu.pushmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The flag stays null when the key is missing, and null is left out on writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class UpdateData(
    @JsonProperty("do_not_forget")
    val doNotForget: Boolean? = null
) {
}
