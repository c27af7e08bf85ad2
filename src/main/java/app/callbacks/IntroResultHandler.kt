/*
 * Handles two kinds of results for IntroAct: activity results, dispatched by the requestCode given
 * at construction, and the completion of a String Task whose result is saved as the push token.
 * Code 1 goes on to the background restriction check, code 2 marks the guide image as shown and
 * starts auto login, and any other code reads user tracking consent to either continue the intro
 * or close the app.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.raas.UserTrackingManager
import app.base.BaseActivity
import app.playlist.Prefs
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ui.activities.IntroAct
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger

class IntroResultHandler (private val activity: IntroAct,
                          private val requestCode: Int
) : OnCompleteListener<String>, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when(requestCode) {
            1 -> {
                Logger.warning("     -- [%s] COACH MARK", BaseActivity.mLogTag)
                activity.checkBackgroundRestriction()
            }
            2 -> {
                Prefs.putBoolean("KEY_SHOW_GUIDE_IMAGE", true, activity)
                activity.sendHandlerMessage(activity.msgAutoLogin)
                activity.sendPageView("0")
            }
            else -> {
                Logger.warning("     -- [%s] COACH MARK", BaseActivity.mLogTag)
                Logger.info("-- REQUEST_USERTRACKING_INFO")

                val userTrackingInfo = UserTrackingManager(activity.applicationContext)
                Logger.info("++ getAgreeDate() : " + userTrackingInfo.agreeDate)
                Logger.info("++ getSex() : " + userTrackingInfo.sex)
                Logger.info("++ getBirth() : " + userTrackingInfo.birth)
                Logger.info("++ getJob() : " + userTrackingInfo.job)
                Logger.info("++ getRegion() : " + userTrackingInfo.region)
                Logger.info("++ getPreferred() : " + userTrackingInfo.preferred)
                Logger.info("++ getInflow() : " + userTrackingInfo.inflow)

                activity.sendPageView("0")

                // Without consent the activity finishes and the app is force-closed; with consent
                // the intro continues at msgPhase151.
                if(userTrackingInfo.isAgree) {
                    activity.sendHandlerMessage(activity.msgPhase151)
                } else {
                    activity.finish()
                    activity.forceFinishApp()
                }
            }
        }
    }


    override fun onComplete( task: Task<String>)  {
        // A failed task leaves both the saved preference and the store's pushtoken unchanged.
        if (!task.isSuccessful) {
            Logger.debug("Fetching FCM registration token failed", task.exception)
            return
        }
        // Get new FCM registration token
        val token = task.result

        // The token goes both to preferences and to the in-memory store, so both hold the new
        // value.
        Prefs.putString("KEY_PUSH_TOKEN", token, activity.applicationContext)
        Logger.debug("Push Token:$token")

        BroadcastStateStore.getInstance().pushtoken = token
    }
}
