package com.naver.ads.internal.video

import android.content.Context

/**
 * Sets a caching data source factory when the video cache is available.
 */
internal fun MediaSources.Factory.withVideoCache(context: Context) = apply {
    // Without a cache the factory is left unchanged and uses its default data source.
    VideoCacheManager.createCacheDataSourceFactory(context)?.let {
        setDataSourceFactory(CachingSourceAdapter(it))
    }
}
