/*
 * Broadcast receiver that only checks whether an incoming intent carries the media-button action.
 */
package com.selrelix.zenneto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
        }
    }
}
