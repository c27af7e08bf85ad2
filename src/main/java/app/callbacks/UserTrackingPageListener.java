/*
 * Sends a page-view code to UserTrackingAct each time one of the pager's first three pages is
 * selected.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.ui.activities.UserTrackingAct;

public final class UserTrackingPageListener extends ViewPager2.OnPageChangeCallback {

    public final UserTrackingAct activity;

    public UserTrackingPageListener(UserTrackingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Each position maps to a fixed code; positions from 3 upward, if any, send nothing.
        switch (position) {
            case 0:
                activity.sendPV("12_1");
                break;
            case 1:
                activity.sendPV("G_00_02_00_P2");
                break;
            case 2:
                activity.sendPV("G_00_02_00_P3");
                break;
        }
    }
}
