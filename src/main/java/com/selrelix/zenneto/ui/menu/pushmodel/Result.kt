/*
 * Holds the payload of PushInfoResponse.result, nesting an Alarm and an UpdateData beside device,
 * OS and user fields.
 */
package com.selrelix.zenneto.ui.menu.pushmodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The do_not_forget key appears both here and inside updateData. Jackson fills each from its own
 * key, so the two values can differ.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class Result(
    @JsonProperty("updateData")
    val updateData: UpdateData? = null,
    @JsonProperty("device_token")
    val deviceToken: String? = null,
    @JsonProperty("os_type")
    val osType: String? = null,
    @JsonProperty("alarm")
    val alarm: Alarm? = null,
    @JsonProperty("do_not_forget")
    val doNotForget: Boolean? = null,
    @JsonProperty("user_no")
    val userNo: String? = null,
    @JsonProperty("last_update_date")
    val lastUpdateDate: String? = null
) {
}
