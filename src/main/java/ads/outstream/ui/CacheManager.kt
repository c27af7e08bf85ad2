package ads.outstream.ui

import app.video.provider.VideoPlayerProvider
import com.naver.ads.internal.video.VideoCacheManager

/**
 * The video players' disk cache: its size and folder (fixed once the cache exists) and its removal.
 */
interface CacheManager {
    var cacheSizeMb: Int
    var cacheDir: String

    fun deleteCache()

    companion object {
        /** The first player provider's cache, or the default video cache when that provider names none. */
        val instance: CacheManager
            @JvmName("instance") get() = getInstance()

        @JvmStatic
        fun getInstance(): CacheManager = VideoPlayerProvider.first.cacheManager ?: VideoCacheManager
    }
}
