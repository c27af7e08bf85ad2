package ads.outstream.ui

/**
 * An event of the video player's own controls (play, pause, mute, rewind, skip, close, click-through),
 * which the control views dispatch and the ad presenter handles.
 */
sealed class PlayerEvent : AdEventProvider

object MuteClickEvent : PlayerEvent()

object UnmuteClickEvent : PlayerEvent()

object PauseClickEvent : PlayerEvent()

object ResumeClickEvent : PlayerEvent()

object RewindClickEvent : PlayerEvent()

object SkipClickEvent : PlayerEvent()

object CompleteEvent : PlayerEvent()

object StartEvent : PlayerEvent()

object CloseEvent : PlayerEvent()

object ClickThroughEvent : PlayerEvent()
