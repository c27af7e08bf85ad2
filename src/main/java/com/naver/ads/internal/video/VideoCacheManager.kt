package com.naver.ads.internal.video

import ads.outstream.ui.CacheManager
import logging.Logger
import android.content.Context
import app.concurrent.Preconditions
import storage.DirectoryProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory as UpstreamSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource as NetworkSource
import com.google.android.exoplayer2.upstream.FileDataSource as FileSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink as CacheSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource as CachingSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor as SizeLimitEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache as DiskCache
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates

internal object VideoCacheManager : CacheManager {

    private const val TAG = "ExoCacheManager"

    private const val ONE_MB = 1 * 1024 * 1024L

    /**
     * Once a cache exists, the veto returns false and the assignment is dropped. The warning is
     * logged only when the value would actually change.
     */
    private val cacheSizeMbProperty = Delegates.vetoable(100) { _, oldValue, newValue ->
        if (isCacheReady() && oldValue != newValue) {
            Logger.w(TAG, "you cannot change cacheSizeMb after initialized")
        }
        !isCacheReady()
    }

    private val cacheDirProperty = Delegates.vetoable("videoCache") { _, oldValue, newValue ->
        if (isCacheReady() && oldValue != newValue) {
            Logger.w(TAG, "you cannot change cacheDir after initialized")
        }
        !isCacheReady()
    }

    /**
     * default is 100MB.
     *
     * This value can be changed before the cache created, otherwise you cannot change that.
     */
    override var cacheSizeMb: Int by cacheSizeMbProperty

    /**
     * Name of the cache directory (default is videoCache), resolved against the base directory.
     * If the directory doesn't exist, it will be created.
     *
     * This value can be changed before the cache created, otherwise you cannot change that.
     */
    override var cacheDir: String by cacheDirProperty

    fun initialize() {

    }

    /**
     * Readers check this without locking. createCache is synchronized and checks again, so only
     * one DiskCache is stored.
     */
    private val cacheRef = AtomicReference<DiskCache>(null)

    private fun getCache(): DiskCache? = cacheRef.get()

    fun getCacheDirectory() = DirectoryProvider.getDir()?.let { it.resolve(cacheDir) }

    /**
     * This is true only after createCache has stored a DiskCache.
     */
    fun isCacheReady() = getCache()?.let { true } ?: false

    @Synchronized
    override fun deleteCache() {
        // Only the directory's children are deleted. The directory and the stored DiskCache stay
        // in place.
        getCacheDirectory()?.listFiles()?.forEach {
            it.deleteRecursively()
        }
    }

    /**
     * Gets the instance of Cache. if Cache is null, it created lazily.
     * Return null if any exception occurs.
     */
    private fun getOrCreateCache(): DiskCache? {
        if (!isCacheReady()) {
            createCache()
        }

        return getCache()
    }


    /**
     * If cacheDir is not exist, it will be created.
     *
     * If any exception occurs, it is logged and no cache is stored in the atomic ref.
     */
    @Synchronized
    private fun createCache() {
        // This is checked again under the lock, in case another thread created the cache while
        // this one waited.
        if (isCacheReady()) {
            return
        }

        try {
            // This throws when no base directory is available. The catch below leaves the ref
            // empty, so a later call retries.
            val cacheDir = getCacheDirectory()!!.apply { mkdirs() }

            Preconditions.checkState(cacheDir.exists(), "Failed to create cacheDir=${cacheDir}.")

            // An Int times a Long gives a Long, e.g. the default 100 MB gives 104857600 bytes.
            val evictor = SizeLimitEvictor(cacheSizeMb * ONE_MB)

            setCache2(DiskCache(cacheDir, evictor))

        } catch (e: Throwable) {
            Logger.e(TAG, "fail to create cache", e)
        }
    }

    private fun setCache2(cache: DiskCache) {
        cacheRef.set(cache)
    }


    fun createCacheDataSourceFactory(context: Context): CachingSource.Factory? {
        // This returns null when the cache cannot be created, so callers fall back to uncached
        // playback.
        return getOrCreateCache()?.let { cache ->
            val cacheSinkFactory = CacheSink.Factory().setCache(cache)
            val upstreamFactory = UpstreamSource(context, NetworkSource.Factory())

            CachingSource.Factory()
                    .setCache(cache)
                    .setCacheWriteDataSinkFactory(cacheSinkFactory)
                    .setCacheReadDataSourceFactory(FileSource.Factory())
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CachingSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    }

}
