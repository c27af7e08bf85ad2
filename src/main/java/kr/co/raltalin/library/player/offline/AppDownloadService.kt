/*
 * Runs the ExoPlayer download service for offline media. The DownloadManager is not created here;
 * it comes from the DownloadTracker that the application object returns. Scheduled resumption goes
 * through a PlatformScheduler with a fixed job id. Download state changes are only logged.
 */
package kr.co.raltalin.library.player.offline

import android.app.Notification
import androidx.core.app.NotificationCompat
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import media.download.DownloadTracker
import logging.Logger

/**
 * The constructor passes FOREGROUND_NOTIFICATION_ID_NONE, a channel id string and a channel name
 * resource. The final 0 leaves the channel without a description resource.
 */
class AppDownloadService: DownloadService(
    DownloadService.FOREGROUND_NOTIFICATION_ID_NONE,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "com.selrelix.zenneto.channel",
    R.string.offline_downloads, 0
) {
    companion object {
        /**
         * This is the job id for every PlatformScheduler this service builds, so no other
         * scheduled job in the app may use it.
         */
        const val schedulerId = 200
    }
    private lateinit var mOfflineHelper: DownloadTracker

    override fun onCreate() {
        // The tracker must be assigned before super.onCreate(), because the base service's
        // onCreate asks getDownloadManager() for the manager and that call reads this field.
        mOfflineHelper = (application as ZennetoApplication).getOfflineHelper()
        super.onCreate()
    }

    override fun getDownloadManager(): DownloadManager {
        return mOfflineHelper.getDownloadManager()
    }

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        return NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_zenneto)
            .setContentTitle(getString(R.string.download_notification_title))
            .build()
    }

    override fun getScheduler(): Scheduler? {
        return PlatformScheduler(getApplicationContext(), schedulerId)
    }

    override fun onDownloadChanged(download: Download) {
        val state = download.state
        val uri = download.request.uri
        // Both download callbacks only write the state and request URI to the log and do not
        // change any download.
        Logger.info("     >> [광고다운로드!] onDownloadChanged download: $download, state: $state, uri: $uri <<")
    }

    override fun onDownloadRemoved(download: Download) {
        val state = download.state
        val uri = download.request.uri
        Logger.info("     >> [광고다운로드!] onDownloadRemoved download: $download, state: $state, uri: $uri <<")
    }

}
