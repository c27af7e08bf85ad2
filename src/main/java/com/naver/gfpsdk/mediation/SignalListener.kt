package com.naver.gfpsdk.mediation

/**
 * Receives the bidding signals of one real-time-bidding provider, or why there are none.
 */
interface SignalListener {
    fun onSuccess(signals: String)
    fun onFailure(error: String)
}
