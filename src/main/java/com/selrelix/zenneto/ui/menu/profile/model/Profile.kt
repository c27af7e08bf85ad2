package com.selrelix.zenneto.ui.menu.profile.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The signed-in user's profile: attendance level and its title, days left to the next level, email,
 * and the chosen character, background and border codes (indexes into the profile screen's lists).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Profile(
    @JsonProperty("level")
    var level: Int? = null,
    @JsonProperty("level_title")
    var levelTitle: String? = null,
    @JsonProperty("remain")
    var remain: Int? = null,
    @JsonProperty("email")
    var email: String? = null,
    @JsonProperty("character")
    var character: Int? = null,
    @JsonProperty("background")
    var background: Int? = null,
    @JsonProperty("border")
    var border: Int? = null
)
