/*
 * Describes a viewed screen by name and engagement time, which defaults to 10000 ms; validate
 * rejects a null or empty name.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger
import android.net.Uri

class ScreenModel(
    var name: String?,
    var engagementTimeMs: Long = DEFAULT_SCREEN_TIME_MS
) : ModelProtocol {

    override fun validate(): Boolean {
        if (name.isNullOrEmpty()) {
            EventLogger.logError("invalid screen name")
            return false
        }
        return true
    }

    override fun print() {
        // Uri.decode is applied only to the logged text; the stored name is left as given.
        EventLogger.logDebugIndented("ScreenModel.name: ${Uri.decode(name) ?: ""}")
        EventLogger.logDebugIndented("ScreenModel.engagementTimeMs: $engagementTimeMs")
    }

    companion object {
        const val DEFAULT_SCREEN_TIME_MS: Long = 10000
    }
}
