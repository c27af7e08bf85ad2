/*
 * Content observer that, on each reported change, refreshes the activity's stored auto-rotate
 * status and, unless that status equals the disabled value, lets the user's rotation setting drive
 * the screen orientation.
 */
package app.callbacks;

import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;

import com.selrelix.zenneto.ui.activities.BoraAct;

public final class AutoRotateObserver extends ContentObserver {

    public final BoraAct activity;

    public AutoRotateObserver(final BoraAct activity, final Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(final boolean selfChange) {
        activity.setAutoRotate(activity.getAutoRotateStatus());

        // When the status equals the disabled value, the requested orientation is left as it was.
        if (activity.getAutoRotate() != activity.getDISABLE_AUTO_ROTATE()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
