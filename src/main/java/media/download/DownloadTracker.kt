/*
 * Tracks progressive media downloads by lazily building one shared database provider, one on-disk
 * cache and one DownloadManager, and by keeping the latest known Download for each request URI in
 * a map. Add and remove requests go to AppDownloadService through DownloadService, not to the
 * manager directly. The map is filled by loadAdsDownloads from the stored index and kept current
 * by the listener callbacks, which are registered only when getDownloadManager first builds the
 * manager. isDownloaded and isCompletedDownloaded read only that map, so they return false until
 * one of those has filled it.
 */
package media.download

import logging.Logger
import app.playlist.DateUtils
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadCursor
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File
import kr.co.raltalin.library.player.offline.AppDownloadService

class DownloadTracker(@JvmField val context: Context) : DownloadManager.Listener {
    /**
     * Null until getDownloadManager builds it on its first call.
     */
    @JvmField
    var downloadManager: DownloadManager? = null
    /**
     * Shared by the download index and the cache; whichever of getDownloadCache or
     * getDownloadManager runs first creates it.
     */
    @JvmField
    var databaseProvider: ExoDatabaseProvider? = null
    /**
     * Base folder for the cache; set to context.filesDir if it is still null when the cache is
     * first built.
     */
    @JvmField
    var downloadDirectory: File? = null
    @JvmField
    var downloadCache: SimpleCache? = null

    @JvmField
    val userAgent: String = Util.getUserAgent(context, context.packageName)
    /**
     * Latest Download per request URI, written by loadAdsDownloads and onDownloadChanged, removed
     * by onDownloadRemoved, and emptied by release.
     */
    @JvmField
    val downloads: HashMap<Uri, Download> = HashMap()

    /**
     * Throws IllegalArgumentException when there is no application context; a failure in the
     * service call is only logged.
     */
    fun download(uri: Uri) {
        val appContext: Context? = context.applicationContext
        if (appContext == null) throw IllegalArgumentException("Download but has no application context.")
        val downloadHelper = DownloadHelper.forProgressive(appContext, uri)

        // A request is sent only when the helper reports zero periods; otherwise the call does
        // nothing. The request carries the URI string as UTF-8 custom data.
        if (downloadHelper.periodCount == 0) {
            // download request
            val downloadRequest = downloadHelper.getDownloadRequest(Util.getUtf8Bytes(uri.toString()))
            try {
                DownloadService.sendAddDownload(appContext, AppDownloadService::class.java, downloadRequest, false)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun getDownloadCache(): Cache {
        // SimpleCache allows one instance per folder, so it is created once and then reused.
        if (downloadCache == null) {
            if (downloadDirectory == null) {
                downloadDirectory = context.filesDir
            }
            // The cache lives in the Download subfolder of downloadDirectory, and NoOpCacheEvictor
            // never evicts, so files stay until they are removed.
            val directory = File(downloadDirectory, Environment.DIRECTORY_DOWNLOADS)
            downloadCache = SimpleCache(directory, NoOpCacheEvictor(), databaseProvider ?: ExoDatabaseProvider(context).also { databaseProvider = it })
        }
        return downloadCache!!
    }

    fun getDownloadHelper(uri: Uri): DownloadHelper {
        return DownloadHelper.forProgressive(context, uri)
    }

    fun getDownloadManager(): DownloadManager {
        if (downloadManager == null) {
            val databaseProvider: ExoDatabaseProvider = databaseProvider ?: ExoDatabaseProvider(context).also { this.databaseProvider = it }
            val downloadIndex = DefaultDownloadIndex(databaseProvider)
            // Downloads are written to the same SimpleCache that getDownloadCache returns, and
            // HTTP requests use this app's user agent.
            // Each address goes where the zenneto.server setting points it (ServerAddress).
            val upstream = ResolvingDataSource.Factory(DefaultHttpDataSourceFactory(userAgent)) {
                it.withUri(Uri.parse(app.network.ServerAddress.of(it.uri.toString())))
            }
            // Downloaded data goes through this cache, and anything not cached is fetched from the
            // resolving upstream.
            val dataSourceFactory = CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(upstream)
            val downloaderFactory = DefaultDownloaderFactory(dataSourceFactory)
            val downloadRequirements = DownloadManager.DEFAULT_REQUIREMENTS

            // This is the only place this tracker is added as a listener.
            downloadManager = DownloadManager(context, downloadIndex, downloaderFactory).also { it.addListener(this) }
        }
        return downloadManager!!
    }

    fun loadAdsDownloads() {
        // 30일 지난 다운로드 파일 삭제시키기
        val downloadIndex = getDownloadManager().downloadIndex
        var downloadsCursor: DownloadCursor? = null
        try {
            downloadsCursor = downloadIndex.getDownloads()
            // try to removeDownloadFile
            val removeDownloads = ArrayList<Download>()
            // Cutoff for old downloads, taken from DateUtils.getDayMs(-30).
            val dayMs = DateUtils.getDayMs(-30)
            while (downloadsCursor?.moveToNext() == true) {
                val download = downloadsCursor.download
                // A download updated exactly at the cutoff also counts as old and is removed.
                if (download.updateTimeMs <= dayMs) {
                    removeDownloads.add(download)
                } else {
                    // Only kept downloads enter the map; old ones are never added.
                    downloads[download.request.uri] = download
                }
            }
            if (removeDownloads.isNotEmpty()) {
                // 1. 광고용의 경우 삭제해야할 것들 보기
                val it = removeDownloads.iterator()
                while (it.hasNext()) {
                    // Removal runs asynchronously in the service, and onDownloadRemoved later
                    // drops the URI from the map.
                    remove(it.next().request.id)
                    try {
                        Thread.sleep(1)
                    } catch (e: InterruptedException) {
                        Logger.error(e)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        } finally {
            // Closed in finally, so the cursor is released even when reading or removing fails.
            downloadsCursor?.close()
        }
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        super.onDownloadChanged(downloadManager, download, Exception("Download changed!!!"))
        // Overwrites the entry for this URI, so the map always holds the newest state.
        downloads.put(download.request.uri, download)
    }


    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        super.onDownloadRemoved(downloadManager, download)
        downloads.remove(download.request.uri)
    }

    fun release() {
        // Only empties the map; the manager and the cache stay as they are.
        if (!downloads.isEmpty()) {
            downloads.clear()
        }
    }

    fun remove(id: String) {
        val appContext: Context? = context.applicationContext
        if (appContext == null) throw IllegalArgumentException("Download but has no application context.")
        try {
            DownloadService.sendRemoveDownload(appContext, AppDownloadService::class.java, id, false)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun isDownloaded(uri: Uri?): Boolean {
        if (uri == null) return false
        val download = downloads[uri]
        // Any state except STATE_FAILED counts; for example, a download in STATE_DOWNLOADING gives
        // true here but false from isCompletedDownloaded.
        return download != null && download.state != Download.STATE_FAILED
    }

    fun isCompletedDownloaded(uri: Uri?): Boolean {
        if (uri == null) return false
        val download = downloads[uri]
        return download != null && download.state == Download.STATE_COMPLETED
    }
}
