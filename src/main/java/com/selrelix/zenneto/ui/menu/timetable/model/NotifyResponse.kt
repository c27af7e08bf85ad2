/*
 * Carries a notification-status reply read from JSON, whose flag string isNotified turns into a
 * Boolean.
 */
package com.selrelix.zenneto.ui.menu.timetable.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
data class NotifyResponse (
    /**
     * Y : 알림 설정됨
     */
    @JsonProperty("isNotification")
    val isNotification: String? = null,
    @JsonProperty("status")
    val status: Int? = null,
) {
    /**
     * Only the exact string "Y" yields true; null, "N", lowercase "y" or any other value yields
     * false.
     */
    fun isNotified() = isNotification != null && isNotification == "Y"
}
