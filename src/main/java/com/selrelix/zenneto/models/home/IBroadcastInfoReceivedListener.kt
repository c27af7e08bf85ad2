package com.selrelix.zenneto.models.home

/**
 * Told by BroadcastStateStore each time new home data (on-air info, playlists, DJ messages) has
 * been received.
 */
interface IBroadcastInfoReceivedListener {
    fun onOnairInfoReceived(homeModel: HomeModel?)
}
