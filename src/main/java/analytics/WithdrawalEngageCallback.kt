/*
 * Adds one to the owner's engage count for eventName's value, only when enabled and invoked with
 * true.
 */
package analytics

import kr.co.raltalin.eventanalytics.model.EventName

class WithdrawalEngageCallback(val enabled: Boolean, val owner: EventTracker, val eventName: EventName) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        if (enabled && isOn) {
            owner.plusEngageEventCount(eventName.value)
        }
    }
}
