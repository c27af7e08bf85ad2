package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The full-screen ad's hold on the activity that shows it: FullScreenActivity hands itself over as it is created, and
 * the rewarded adapter finishes and clears it when the ad is released.
 */
internal class FullScreenAd {
    class Factory {
        fun setCurrentActivity(activity: Activity) {
            activityRef = WeakReference(activity)
        }
    }

    companion object {
        @JvmStatic
        var activityRef: WeakReference<Activity>? = null

        @JvmStatic
        val factory = Factory()
    }
}
