package com.selrelix.zenneto.qcircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lays QuickCircleMenuAt out in the cover's round window: sizes given for a 1046-pixel circle are
 * scaled to the circle of this screen (its shorter side), and the cover's open and close events
 * (ACCESSORY_COVER_EVENT, state 0 open, 1 closed) go to the CoverEventListener.
 */
public class QuickCircleHelper {
    public static final int DESIGN_DIAMETER = 1046;
    public static final String EXTRA_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
    public static final int COVER_OPENED = 0;
    public static final int COVER_CLOSED = 1;

    public final Activity activity;
    public final CoverEventListener listener;

    public QuickCircleHelper(Activity activity, CoverEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public int getDiameter() {
        return Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
    }

    public int getRelativePixelValue(int designPixels) {
        return designPixels * getDiameter() / DESIGN_DIAMETER;
    }

    /** The cover window shows over the lock screen and keeps the screen on. */
    public void setQuickCircleWindowParam() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setCircleLayoutParam(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.width = getDiameter();
            params.height = getDiameter();
            root.setLayoutParams(params);
        }
    }

    public BroadcastReceiver getQCircleIntentReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(EXTRA_COVER_STATE, -1);
                if (state == COVER_OPENED) {
                    listener.onEventFromCoverOpen();
                } else if (state == COVER_CLOSED) {
                    listener.onEventFromCoverClose();
                }
            }
        };
    }
}
