/*
 * Holds one notification record read by Jackson, mapping snake_case JSON keys onto nullable
 * strings that default to null.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored on read; null or empty fields are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class Notification (
    @JsonProperty("user_id")
    val userId: String? = null,
    @JsonProperty("vod_id")
    val vodId: String? = null,
    @JsonProperty("_id")
    val id: String? = null,
    @JsonProperty("notify_date")
    val notifyDate: String? = null,
    @JsonProperty("user_no")
    val userNo: String? = null,
)
