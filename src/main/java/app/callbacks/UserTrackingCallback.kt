/*
 * Drives the steps of the user tracking consent screen. Declining closes the activity. Each "next"
 * click records a tracking event and passes the page's UserProfile to the activity. After that it
 * either moves the view pager forward or, on the last page, writes the collected answers to a
 * UserTrackingManager, calls agree, and closes the activity.
 */
package app.callbacks

import com.selrelix.zenneto.ui.activities.UserTrackingAct
import analytics.raas.UserProfile
import analytics.raas.UserTrackingManager

class UserTrackingCallback(val activity: UserTrackingAct) : ConsentStepListener {
    override fun onDeclined() {
        activity.finish()
    }

    override fun onNextClicked(info: UserProfile) {
        activity.sendRaasAT("DD", "")

        val index = activity.binding.viewpager.getCurrentItem()
        // Pages 0 and 1 move forward. A click with index 2 or higher saves and finishes: from
        // index 0 it goes to 1, from 1 it goes to 2, and the next click ends the flow.
        if (index < 2) {
            activity.updateResult(info)
            activity.binding.viewpager.setCurrentItem(index + 1)
        } else {
            activity.updateResult(info)

            val manager = UserTrackingManager(activity.applicationContext)
            manager.setDefault()
            manager.setSex(activity.trackingInfo.sexual)

            // A birth year is stored only when it is positive. For example, 1990 is passed as the
            // string "1990".
            if (activity.trackingInfo.bornYear > 0) {
                manager.setBirth("" + activity.trackingInfo.bornYear)
            }

            manager.setJob(activity.getJobcode(activity.trackingInfo.job))

            if (activity.trackingInfo.location != -1) {
                // The region is padded to two digits, so 5 becomes "05" and 12 stays "12". A value
                // of -1 skips the region.
                val location = String.format("%02d", activity.trackingInfo.location)
                manager.setRegion(location)
            }

            manager.setInterestings(activity.trackingInfo.interestings)
            manager.agree()

            activity.finish()
        }
    }
}
