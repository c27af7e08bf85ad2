package ads.outstream.ui

import videoui.PlayerEvent

/** The mute button was tapped while the sound was on. */
object MuteClickEvent : PlayerEvent

/** The mute button was tapped while the sound was off. */
object UnmuteClickEvent : PlayerEvent

/** The playback button was tapped while the ad played. */
object PauseClickEvent : PlayerEvent

/** The playback button was tapped while the ad was paused. */
object ResumeClickEvent : PlayerEvent

/** The skip (or, with an end card, the close) button asked to leave the ad. */
object SkipClickEvent : PlayerEvent

/** The rewind button asked to play the ad from the start. */
object RewindClickEvent : PlayerEvent

/** The ad itself or its call-to-action button was tapped. */
object ClickThroughEvent : PlayerEvent

/** The close button asked to close the ad. */
object CloseEvent : PlayerEvent

/** The player was expanded. */
object CompleteEvent : PlayerEvent

/** The player was collapsed. */
object StartEvent : PlayerEvent
