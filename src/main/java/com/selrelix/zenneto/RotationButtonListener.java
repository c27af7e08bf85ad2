/*
 * Toggles BoraAt between a sensor-chosen landscape and a fixed portrait, judged by the orientation
 * the resources report at the moment of the tap.
 */
package com.selrelix.zenneto;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

/** The video radio's rotation button turns BoraAt to landscape, or back to portrait. */
public class RotationButtonListener implements View.OnClickListener {
    public final BoraAt activity;

    public RotationButtonListener(BoraAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Any orientation other than portrait, such as landscape or undefined, asks for portrait;
        // sensor landscape lets either landscape side be used.
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
