/*
 * Wraps the timetable list read from JSON, where the array sits under a key also named
 * TimeTableResponse.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * If that key is absent, the list stays null rather than empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class TimeTableResponse (
    @JsonProperty("TimeTableResponse")
    val timeTableResponse: List<TimeTableResponseItem>? = null,
)
