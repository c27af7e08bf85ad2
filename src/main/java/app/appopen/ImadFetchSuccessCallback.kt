/*
 * Handles a successful fetch response. It times the network round trip from startTime and the
 * parse step with SystemClock.elapsedRealtime, logs both, and posts onDone to the main handler
 * only when parsing reports an ad.
 */
package app.appopen

import android.os.SystemClock
import logging.Logger
import retrofit2.Call

class ImadFetchSuccessCallback(
    private val startTime: Long,
    private val fetcher: AuincamManager,
    private val onDone: () -> Unit
) : (Call<*>, String?) -> Unit {
    override fun invoke(call: Call<*>, body: String?) {
        // startTime must come from elapsedRealtime too, since that clock is monotonic and mixing
        // it with wall-clock time gives meaningless differences.
        val networkTime = SystemClock.elapsedRealtime() - startTime
        Logger.debug("### fetchImadAd() success - network: ${networkTime}ms")

        val parseStart = SystemClock.elapsedRealtime()
        // onDone is passed in as well, since parseVastResponse receives it for the no-ad path.
        val hasAd = fetcher.parseVastResponse(body, onDone)
        val parseTime = SystemClock.elapsedRealtime() - parseStart
        Logger.debug("### fetchImadAd() parse: ${parseTime}ms, total: ${networkTime + parseTime}ms")

        if (hasAd) {
            fetcher.mainHandler.post(onDone)
        }
    }
}
