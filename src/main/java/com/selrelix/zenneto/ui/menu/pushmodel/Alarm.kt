/*
 * Maps one JSON alarm object, found under the alarm key of Result, to nine nullable fields whose
 * JSON names are set by @JsonProperty.
 */
package com.selrelix.zenneto.ui.menu.pushmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped when reading. When writing, null fields and empty strings are left out,
 * so an Alarm built from defaults serializes to an empty object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Alarm(
    @JsonProperty("alarm_live")
    val alarmLive: Boolean? = null,
    @JsonProperty("levelup_alarm_sent")
    val levelupAlarmSent: Boolean? = null,
    @JsonProperty("device_token")
    val deviceToken: String? = null,
    @JsonProperty("mod_date")
    val modDate: String? = null,
    @JsonProperty("alarm_subscribe")
    val alarmSubscribe: Boolean? = null,
    @JsonProperty("_id")
    val id: String? = null,
    @JsonProperty("alarm_event")
    val alarmEvent: Boolean? = null,
    @JsonProperty("event_approval_date")
    val eventApprovalDate: String? = null,
    @JsonProperty("user_no")
    val userNo: String? = null
) {
}
