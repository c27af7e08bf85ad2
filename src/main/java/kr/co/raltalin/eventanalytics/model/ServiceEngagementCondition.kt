/*
 * Holds thresholds for stay time, screen event count and engagement event count. validate treats
 * each default as a minimum, so a condition may raise these values but never lower them.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class ServiceEngagementCondition(
    var stayTimeMs: Int = DEFAULT_STAY_TIME_MS,
    var screenEventCount: Int = DEFAULT_SCREEN_EVENT_COUNT,
    var engagementEventCount: Int = DEFAULT_ENGAGEMENT_EVENT_COUNT
): ModelProtocol {

    /**
     * Checks run in field order and stop at the first failure without logging. For example,
     * stayTimeMs 9999 returns false even when both counts are high.
     */
    override fun validate(): Boolean {
        if (this.stayTimeMs < DEFAULT_STAY_TIME_MS) {
            return false
        }

        if (this.screenEventCount < DEFAULT_SCREEN_EVENT_COUNT) {
            return false
        }

        if (this.engagementEventCount < DEFAULT_ENGAGEMENT_EVENT_COUNT) {
            return false
        }

        return true
    }

    override fun print() {
        EventLogger.logDebugIndented("ServiceEngagementCondition.stayTimeMs: ${this.stayTimeMs}")
        EventLogger.logDebugIndented("ServiceEngagementCondition.screenEventCount: ${this.screenEventCount}")
        EventLogger.logDebugIndented("ServiceEngagementCondition.engagementEventCount: ${this.engagementEventCount}")
    }

    companion object {
        const val DEFAULT_STAY_TIME_MS = 10000
        const val DEFAULT_SCREEN_EVENT_COUNT = 2
        const val DEFAULT_ENGAGEMENT_EVENT_COUNT = 1
    }
}
