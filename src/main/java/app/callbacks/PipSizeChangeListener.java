/*
 * Switches the activity to its adjust-layout mode whenever the watched layout's size actually
 * changes.
 */
package app.callbacks;

import android.os.Build;

import com.selrelix.zenneto.ui.activities.BoraPortAct;
import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;

public final class PipSizeChangeListener extends SizeChangeDetectRelativeLayout.SizeChangeListener
{
    public final BoraPortAct activity;

    public PipSizeChangeListener(BoraPortAct boraPortAct) {
        super();
        this.activity = boraPortAct;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // A callback with unchanged width and height is ignored.
        if (w != oldW || h != oldH) {
            // Skip re-layout while the activity is in picture-in-picture mode
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !this.activity.isInPictureInPictureMode()) {
                BoraPortAct boraPortAct = this.activity;
                boraPortAct.changeMode(boraPortAct.getMODE_ADJUST_LAYOUT());
            }
        }
    }
}
