/*
 * Records whether a purchase succeeded and an optional failure reason; validate accepts any state,
 * even a failed status with no reason.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class PurchaseResultModel(
    var status: Boolean,
    var failReason: String? = null
) : ModelProtocol {

    override fun validate(): Boolean {
        return true
    }

    override fun print() {
        EventLogger.logDebugIndented("PurchaseResultModel.status: ${status}")
        EventLogger.logDebugIndented("PurchaseResultModel.failReason: ${failReason ?: ""}")
    }
}
