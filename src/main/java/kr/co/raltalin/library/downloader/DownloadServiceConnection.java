/*
 * Receives the bind callbacks for DownloadService2 and publishes its service object in the shared
 * static DownloadManager.serviceController, which other code reads to reach the service. The field
 * is set on connect only when it is empty and is cleared on disconnect.
 */
package kr.co.raltalin.library.downloader;

import app.download.DownloadManager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class DownloadServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // An existing controller is kept, so a second connection does not replace it.
        if (DownloadManager.serviceController == null) {
            // A binder of another type yields null, which leaves the controller null.
            DownloadService2.LocalBinder localBinder = binder instanceof DownloadService2.LocalBinder ? (DownloadService2.LocalBinder) binder : null;
            DownloadManager.serviceController = localBinder != null ? localBinder.getService() : null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (DownloadManager.serviceController != null) {
            DownloadManager.serviceController = null;
        }
    }
}
