package videoui

import ads.outstream.ui.AdEventProvider

/**
 * An event of the video ad player's own controls (mute, pause, skip, close, click-through, ...),
 * which the ad presenter tracks and acts on.
 */
interface PlayerEvent : AdEventProvider
