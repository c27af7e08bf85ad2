/*
 * Watches sensor readings on BoraAct while autoRotate equals ENABLE_AUTO_ROTATE. It waits until
 * the rounded third value falls in a band that depends on the current orientation. It then hands
 * orientation back to the user with SCREEN_ORIENTATION_USER and unregisters itself, so it acts at
 * most once per registration.
 */
package app.callbacks

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import logging.Logger
import com.selrelix.zenneto.ui.activities.BoraAct

/** 기기 회전 센서 콜백 (AUTO_ROTATE) */
class RotationSensorListener(
    val activity: BoraAct,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val degree = event.values[2]
        // The value is rounded before the band checks; for example, 79.6 becomes 80 and counts as
        // inside [80,100).
        val degreeRound = Math.round(degree).toFloat()
        Logger.debug(">>>>> degree:$degreeRound")

        activity.apply {
            if (autoRotate == ENABLE_AUTO_ROTATE) {
                if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
                    // In landscape the bands are [80,100) and [260,280); for example, 265 matches
                    // and 100 does not.
                    if (!((degreeRound >= 80.0f && degreeRound < 100.0f) || (degreeRound >= 260.0f && degreeRound < 280.0f))) {
                        return
                    }
                    Logger.debug("# Orientation User로 변경")
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
                    sensorManager?.unregisterListener(this@RotationSensorListener)
                    return
                }
                // Any orientation other than landscape or portrait returns here without a check.
                if (Configuration.ORIENTATION_PORTRAIT != currentOrientation) return

                // In portrait the bands wrap around zero (350 and up, or below 10) plus [170,190);
                // for example, 355 and 5 both match.
                if (degreeRound >= 350.0f
                    || degreeRound < 10.0f
                    || (degreeRound >= 170.0f && degreeRound < 190.0f)
                ) {
                    Logger.debug("# Orientation User로 변경")
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
                    sensorManager?.unregisterListener(this@RotationSensorListener)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
