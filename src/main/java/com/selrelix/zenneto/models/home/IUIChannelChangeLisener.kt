package com.selrelix.zenneto.models.home

/**
 * Told by BroadcastStateStore when the screens switch the channel.
 */
interface IUIChannelChangeLisener {
    fun onChannelChanged(channel: String?)
}
