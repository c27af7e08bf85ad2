package com.selrelix.zenneto.models.podcast

/** The end of the player's episode list that new episodes are loaded at. */
enum class Direction { TOP, BOTTOM }
