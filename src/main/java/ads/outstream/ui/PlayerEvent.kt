package ads.outstream.ui

/**
 * What the views of a video ad's player report to their host: the viewer's taps on the controls
 * and the start and end of the ad's playback.
 */
sealed class PlayerEvent : AdEventProvider

object StartEvent : PlayerEvent()

object CompleteEvent : PlayerEvent()

object ClickThroughEvent : PlayerEvent()

object CloseEvent : PlayerEvent()

object SkipClickEvent : PlayerEvent()

object MuteClickEvent : PlayerEvent()

object UnmuteClickEvent : PlayerEvent()

object PauseClickEvent : PlayerEvent()

object ResumeClickEvent : PlayerEvent()

object RewindClickEvent : PlayerEvent()
