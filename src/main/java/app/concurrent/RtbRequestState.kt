package app.concurrent

import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

/**
 * The bidding signals the RTB providers report while the ad request waits for them, collected from several
 * threads and handed on as a Bundle.
 */
class RtbRequestState {
    private val signals = ConcurrentHashMap<String, String>()

    fun putString(key: String, value: String) {
        signals[key] = value
    }

    fun toBundle(): Bundle = Bundle().apply { for ((key, value) in signals) putString(key, value) }
}
