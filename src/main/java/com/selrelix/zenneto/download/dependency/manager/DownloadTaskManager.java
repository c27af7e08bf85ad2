/*
 * Keeps one shared handle (sService) to the bound DownloadService and passes the screens' download
 * calls to it, always with DOWNLOAD_TYPE. bindToService starts the service, binds to it and
 * records the connection under the returned token. When the service connects, the handle is set
 * and the service is told to start managing. Until then, and after the last unbind, each call does
 * nothing, and service errors are only logged.
 */
package com.selrelix.zenneto.download.dependency.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrelix.zenneto.download.task.DownloadAidl;
import com.selrelix.zenneto.download.task.DownloadService;

import java.io.File;
import java.util.HashMap;

import logging.Logger;

/**
 * The older screens' hold on DownloadService: they start and bind it, and then add, pause, go on
 * with and delete downloads by url. A download of a program is saved as FILE_ROOT/vodId_file.
 */
public final class DownloadTaskManager {
    /**
     * The download type every call passes to the service; startManage is sent with it on each
     * connect.
     */
    public static final int DOWNLOAD_TYPE = 0;

    /** The download folder; known once a screen has started or bound the service. */
    public static String FILE_ROOT = null;

    /**
     * Set when the service connects, and cleared on disconnect or when the last binding is
     * removed; every screen uses this same handle.
     */
    public static DownloadAidl sService = null;
    /**
     * One entry per bindToService call. Each call makes a new ContextWrapper, which is the token's
     * key, so two binds from one screen need two unbinds.
     */
    private static final HashMap<Context, Connection> sConnectionMap = new HashMap<>();

    private DownloadTaskManager() {
    }

    /** A screen's binding to DownloadService, given back to unbindFromService. */
    public static final class ServiceToken {
        final ContextWrapper wrappedContext;

        ServiceToken(ContextWrapper context) {
            wrappedContext = context;
        }
    }

    private static final class Connection implements ServiceConnection {
        private final ServiceConnection callback;

        Connection(ServiceConnection callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service hands back its own in-process binder.
            sService = (DownloadAidl) service;
            try {
                // A failure here is only logged; the screen's callback still hears of the
                // connection.
                sService.startManage(DOWNLOAD_TYPE);
            } catch (Exception e) {
                Logger.error(e);
            }
            if (callback != null) callback.onServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (callback != null) callback.onServiceDisconnected(name);
            sService = null;
        }
    }

    private static void setFileRoot(Context context) {
        // getExternalFilesDir gives null when external storage is not available; the app's
        // internal files folder is used then.
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        FILE_ROOT = new File(base, "download").getPath();
    }

    public static void startService(Context context) {
        setFileRoot(context);
        context.startService(new Intent(context, DownloadService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
    }

    /** Starts DownloadService if needed and binds the screen to it; null when it can't be bound. */
    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        ContextWrapper wrapper = new ContextWrapper(context);
        // Starting the service, not only binding to it, keeps it running after the last screen
        // unbinds; the start also sets FILE_ROOT.
        startService(wrapper);
        Connection connection = new Connection(callback);
        // With flags 0 the bind does not create the service by itself, so the service has to be
        // started first.
        if (wrapper.bindService(new Intent(wrapper, DownloadService.class), connection, 0)) {
            sConnectionMap.put(wrapper, connection);
            return new ServiceToken(wrapper);
        }
        Logger.error("Failed to bind to DownloadService");
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) return;
        // A token that is unknown or already used does nothing.
        Connection connection = sConnectionMap.remove(token.wrappedContext);
        if (connection == null) return;
        token.wrappedContext.unbindService(connection);
        // The shared handle is dropped only when no screen is bound any more.
        if (sConnectionMap.isEmpty()) sService = null;
    }

    /** Downloads url as FILE_ROOT/vodId_file (the name the screens keep in DownloadValue.path). */
    public static void addTask(String url, String vodId) {
        try {
            // A null vodId gives the prefix "null_".
            if (sService != null) sService.addTaskWithPrefixOfFileName(DOWNLOAD_TYPE, url, vodId + "_");
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void continueTask(String url) {
        try {
            if (sService != null) sService.continueTask(DOWNLOAD_TYPE, url);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void pauseTask(String url) {
        try {
            if (sService != null) sService.pauseTask(DOWNLOAD_TYPE, url);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void deleteTask(String url) {
        try {
            if (sService != null) sService.deleteTask(DOWNLOAD_TYPE, url);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static int getDownloadingTaskCount() {
        try {
            // Gives 0 both when no service is bound and when the call fails.
            return sService == null ? 0 : sService.getDownloadingTaskCount();
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }
}
