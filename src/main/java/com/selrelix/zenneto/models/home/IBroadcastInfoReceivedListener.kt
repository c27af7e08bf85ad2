package com.selrelix.zenneto.models.home

/**
 * Told by the broadcast state store each time new on-air information arrives.
 */
interface IBroadcastInfoReceivedListener {
    fun onOnairInfoReceived(homeModel: HomeModel?)
}
