package com.selrelix.zenneto;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import logging.Logger;

/**
 * ZennetoAt's binding to the download service: once bound, DownloadTaskManager has started the
 * service's queue (which reports the downloads it holds again); on losing it the screen's token
 * is dropped, so finishService does not unbind twice.
 */
public class ServiceConnectCallback implements ServiceConnection {
    public final ZennetoAt activity;

    public ServiceConnectCallback(ZennetoAt activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(">> download service connected: %s", name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(">> download service disconnected: %s", name);
        activity.serviceToken = null;
    }
}
