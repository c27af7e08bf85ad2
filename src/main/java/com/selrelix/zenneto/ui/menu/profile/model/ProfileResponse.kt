package com.selrelix.zenneto.ui.menu.profile.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The profile client's answer: the profile that was read, or the one that an edit saved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProfileResponse(
    @JsonProperty("message")
    var message: String? = null,
    @JsonProperty("profile")
    var profile: Profile? = null,
    @JsonProperty("update_profile")
    var update_profile: Profile? = null
)
