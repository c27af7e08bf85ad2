/*
 * Closes the tutorial whatever page is showing, by finishing the TutorialActivity it was given.
 */
package com.selrelix.zenneto.tutorial;

import android.view.View;

/** The tutorial's close button. */
public class CloseClickListener implements View.OnClickListener {
    public final TutorialActivity activity;

    public CloseClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
