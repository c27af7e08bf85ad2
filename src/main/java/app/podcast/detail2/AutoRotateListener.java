/*
 * Watches raw sensor angles and, while system auto-rotate is on, releases a screen-orientation
 * lock once the device is turned to an orientation that differs from the current layout. Angles
 * are sorted into four narrow windows around 0, 90, 180 and 270 degrees. Angles between the
 * windows are ignored, so lastOrientation changes only inside a window. Callbacks arrive only
 * after the owner enables the listener through the base class.
 */
package app.podcast.detail2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.fragment.app.FragmentActivity;

import logging.Logger;

// ==========================================================================
// 센서 각도 기반 자동 회전 감시 OrientationEventListener.
// ==========================================================================
public final class AutoRotateListener extends OrientationEventListener {
    public final FragmentActivity activity;
    /**
     * Last bucket acted on. It starts at -1, so the first in-window reading always passes the
     * duplicate check.
     */
    public int lastOrientation;

    public AutoRotateListener(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        this.lastOrientation = -1;
    }

    /**
     * 자동 회전이 켜져 있을 때 각도를 구간(0/1/2/3, 해당 없음은 -1)으로 나누고,
     * 방향이 고정된 상태에서 기기 방향이 현재 화면 방향과 다르면 고정을 푼다.
     */
    @Override
    public void onOrientationChanged(int degrees) {
        try {
            FragmentActivity activity = this.activity;
            // Settings.System.getInt without a default throws the checked
            // SettingNotFoundException, which is why the body sits in a try block. Any value other
            // than 1 means auto-rotate is off, and then nothing is updated, not even
            // lastOrientation.
            if (Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) != 1) {
                return;
            }
            int m;
            // Each window is about 20 degrees wide. For example, 352 or 5 gives 0, 90 gives 1, 180
            // gives 2 and 270 gives 3, while 45 or 135 gives -1. The base class reports -1 when
            // the device lies flat, and that also falls to -1 here.
            if (degrees > 350 || (degrees >= 0 && degrees < 10)) {
                m = 0;
            } else if (81 <= degrees && degrees < 100) {
                m = 1;
            } else if (171 <= degrees && degrees < 190) {
                m = 2;
            } else if (261 <= degrees && degrees < 280) {
                m = 3;
            } else {
                m = -1;
            }

            // Skipping -1 keeps lastOrientation at the last real bucket, so passing through a gap
            // and back into the same window does not act twice.
            if (m == lastOrientation || m == -1) {
                return;
            }

            // The lock is released only when an orientation was explicitly requested.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                int currentOrientation = activity.getResources().getConfiguration().orientation;
                Logger.info(("currentOrientation: " + m + ", o: " + currentOrientation));
                // Example: the screen is locked in landscape and the device is turned upright (m
                // 0) or upside down (m 2), so the lock is dropped and the system can rotate to
                // portrait. A bucket that already matches the current layout leaves the lock as it
                // is.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                        && (m == 0 || m == 2)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT
                        && (m == 1 || m == 3)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            // This is also updated when no lock was present, so a lock set later is released only
            // after a fresh change of bucket.
            lastOrientation = m;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 검사 예외를 감싸지 않고 그대로 다시 던진다.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
