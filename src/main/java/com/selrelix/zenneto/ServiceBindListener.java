package com.selrelix.zenneto;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrelix.zenneto.stream.v2.FmPlayer;

import java.net.HttpURLConnection;

import media.stream.player.common.model.type.MediaType;

import logging.Logger;

/**
 * OnairAt's connection to PlayerService: once bound, the screen's prepared, error and completion callbacks are
 * registered (OnairAt.finishService unregisters them) and the screen's address is checked (MediaUrlCheckTask): a
 * file found plays as a replay with its artwork, anything else ends in the play-error dialog.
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
        activity.new MediaUrlCheckTask(result -> {
            if (result != HttpURLConnection.HTTP_OK) {
                OnairAt.handleError(activity, result, null);
                return;
            }
            FmPlayer.setType(MediaType.LISTEN_AGAIN.name());
            FmPlayer.play();
            OnairAt.applyArtwork(activity, activity.getIntent().getStringExtra(OnairAt.INTENT_KEY_IMG_URL));
        }).execute(activity.videoUrl);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("## OnairAt unbound from the player");
    }
}
