package com.selrelix.zenneto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

/** OnairAt's headset receiver: pulling the headset out pauses the playback (the state sent on registering is ignored). */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    public OnairAt activity;

    public HeadsetPlugReceiver(OnairAt activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast() || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        Logger.info("++ headset state: [%d]", intent.getIntExtra("state", -1));
        if (intent.getIntExtra("state", -1) == 0 && activity != null) {
            activity.pause();
        }
    }

    /** Lets go of the screen; OnairAt calls it before unregistering the receiver. */
    public void release() {
        activity = null;
    }
}
