package com.selrelix.zenneto.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows the older screens' short messages, one at a time: a new message replaces the one on screen. */
public class ToastHelper {
    private final Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showToast(String message, int duration) {
        release();
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    /** Takes the message off the screen. */
    public void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
