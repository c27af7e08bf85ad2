package com.selrelix.zenneto.ui.menu.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The edit the profile screen sends: the chosen border, character and background codes.
 */
data class ProfileModify(
    @JsonProperty("border")
    val border: Int,
    @JsonProperty("character")
    val character: Int,
    @JsonProperty("background")
    val background: Int
)
