package com.selrelix.zenneto;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrelix.zenneto.stream.v2.FmPlayer;

import logging.Logger;

/**
 * OnairAt's connection to PlayerService: once bound, the screen's prepared, error and completion callbacks are
 * registered (OnairAt.finishService unregisters them).
 */
public class ServiceBindListener implements ServiceConnection {
    private final OnairAt activity;

    public ServiceBindListener(OnairAt activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug("## OnairAt bound to the player");
        FmPlayer.registerPreparedCallback(activity.preparedCallback);
        FmPlayer.registerErrorCallback(activity.errorCallback);
        FmPlayer.registerCompletionCallback(activity.completionCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("## OnairAt unbound from the player");
    }
}
