/*
 * Handles the return from a system settings screen for the auto-start feature, choosing what to
 * check by the requestCode given at construction rather than by the returned result. Code 0 only
 * logs whether drawing overlays is now allowed. Any other code rechecks the exact-alarm permission
 * on Android 12 (S) and later, then either schedules the fragment's stored alarm or shows a toast
 * and cancels auto start. The alarm is built from the fragment's triggerTime and alarmIntent, so
 * nothing is scheduled unless triggerTime is above 0 and alarmIntent is not null.
 */
package app.menu.callbacks

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selrelix.zenneto.ui.menu.MenuSettingFragment
import logging.Logger

class AutoStartResultCallback(val fragment: MenuSettingFragment, val requestCode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The ActivityResult itself is never read; the branch depends only on requestCode, so
        // every code other than 0 follows the exact-alarm path.
        when (requestCode) {
            // back from the overlay permission screen
            0 -> {
                if (!Settings.canDrawOverlays(fragment.binding?.root?.context)) {
                    Logger.info("권한 동의 안하고옴")
                } else {
                    Logger.info("권한 동의 하고옴")
                }
            }
            // back from the exact alarm permission screen
            else -> {
                // requireContext throws once the fragment is detached, so a result that arrives
                // after the fragment left its activity is dropped here.
                if (fragment.isAdded) {
                    val context = fragment.requireContext()
                    // Below S, exact alarms need no runtime grant, so the alarm is set directly
                    // with the same guards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        if (alarmManager.canScheduleExactAlarms()) {
                            if (fragment.triggerTime > 0L && fragment.alarmIntent != null) {
                                fragment.setAlarmClock(fragment.requireContext(), fragment.triggerTime, fragment.alarmIntent!!)
                            }
                        } else {
                            Toast.makeText(fragment.requireContext(), "자동시작 설정이 거부되었습니다.", Toast.LENGTH_SHORT).show()
                            // A refused permission also turns auto start off, so the UI does not
                            // show an alarm that was never scheduled.
                            fragment.cancelAutoStart()
                        }
                    } else {
                        if (fragment.triggerTime > 0L && fragment.alarmIntent != null) {
                            fragment.setAlarmClock(fragment.requireContext(), fragment.triggerTime, fragment.alarmIntent!!)
                        }
                    }
                }
            }
        }
    }

}
