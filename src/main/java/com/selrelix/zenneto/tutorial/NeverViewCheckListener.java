package com.selrelix.zenneto.tutorial;

import android.view.View;

/** Choosing "never show again" keeps that choice for the tutorial's screen and closes it. */
public class NeverViewCheckListener implements View.OnClickListener {
    public final TutorialActivity activity;

    public NeverViewCheckListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TutorialActivity.saveNeverViewAndFinish(activity);
    }
}
