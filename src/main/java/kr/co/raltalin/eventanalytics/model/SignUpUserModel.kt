/*
 * Describes a newly signed-up user by login platform and foreigner flag; validate logs an error
 * and fails only when the platform is UNKNOWN.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class SignUpUserModel(
    var platform: UserPlatform,
    var foreigner: Boolean = false
): ModelProtocol {

    override fun validate(): Boolean {
        if (this.platform == UserPlatform.UNKNOWN) {
            EventLogger.logError("unknown signup platform")
            return false
        }

        return true
    }

    override fun print() {
        // Logs the constant's name rather than the short code that toString returns.
        EventLogger.logDebugIndented("SignUpUserModel.platform: ${platform.name}")
        EventLogger.logDebugIndented("SignUpUserModel.foreigner: ${foreigner}")
    }
}
