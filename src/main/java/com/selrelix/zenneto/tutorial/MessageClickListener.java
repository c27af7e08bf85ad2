package com.selrelix.zenneto.tutorial;

import android.view.View;

/** A tap on the tutorial's message goes on to the next page, and closes the tutorial after the last. */
public class MessageClickListener implements View.OnClickListener {
    public final TutorialActivity activity;

    public MessageClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int next = activity.currentPage + 1;
        if (activity.viewPager.getAdapter() != null && next < activity.viewPager.getAdapter().getCount()) {
            activity.viewPager.setCurrentItem(next);
        } else {
            activity.finish();
        }
    }
}
