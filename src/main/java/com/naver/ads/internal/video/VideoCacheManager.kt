package com.naver.ads.internal.video

import ads.outstream.ui.CacheManager
import logging.Logger
import android.content.Context
import app.concurrent.Preconditions
import storage.DirectoryProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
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
     * one SimpleCache is stored.
     */
    private val cacheRef = AtomicReference<SimpleCache>(null)

    private fun getCache(): SimpleCache? = cacheRef.get()

    fun getCacheDirectory() = DirectoryProvider.getDir()?.let { it.resolve(cacheDir) }

    /**
     * This is true only after createCache has stored a SimpleCache.
     */
    fun isCacheReady() = getCache()?.let { true } ?: false

    @Synchronized
    override fun deleteCache() {
        // Only the directory's children are deleted. The directory and the stored SimpleCache stay
        // in place.
        getCacheDirectory()?.listFiles()?.forEach {
            it.deleteRecursively()
        }
    }

    /**
     * Gets the instance of Cache. if Cache is null, it created lazily.
     * Return null if any exception occurs.
     */
    private fun getOrCreateCache(): SimpleCache? {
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
            val evictor = LeastRecentlyUsedCacheEvictor(cacheSizeMb * ONE_MB)

            setCache(SimpleCache(cacheDir, evictor))

        } catch (e: Throwable) {
            Logger.e(TAG, "fail to create cache", e)
        }
    }

    private fun setCache(cache: SimpleCache) {
        cacheRef.set(cache)
    }


    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory? {
        // This returns null when the cache cannot be created, so callers fall back to uncached
        // playback.
        return getOrCreateCache()?.let { cache ->
            val cacheSinkFactory = CacheDataSink.Factory().setCache(cache)
            val upstreamFactory = DefaultDataSourceFactory(context, DefaultHttpDataSource.Factory())

            CacheDataSource.Factory()
                    .setCache(cache)
                    .setCacheWriteDataSinkFactory(cacheSinkFactory)
                    .setCacheReadDataSourceFactory(FileDataSource.Factory())
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    }

}
