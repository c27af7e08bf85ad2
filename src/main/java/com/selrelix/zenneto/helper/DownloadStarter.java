package com.selrelix.zenneto.helper;

import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;

/** Starts downloading an episode whose record the caller has just stored, and keeps the record in the download cache. */
public class DownloadStarter {

    public static void saveDownload(String url, String vodId, DownloadValue value) {
        DownloadTaskManager.addTask(url, vodId);
        DownloadCacheManager.getInstance().updateToCache(value);
    }
}
