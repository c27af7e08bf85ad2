package com.selrelix.zenneto.onair;

import android.text.TextUtils;
import android.widget.TextView;

/** Starts OnairRePlayerAt's episode title scrolling along (a selected marquee) once it is laid out. */
public class ScrollTitleRunnable implements Runnable {
    public final OnairRePlayerAt activity;
    public final TextView view;

    public ScrollTitleRunnable(OnairRePlayerAt activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        if (view == null || activity.isFinishing()) return;
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSingleLine(true);
        view.setSelected(true);
    }
}
