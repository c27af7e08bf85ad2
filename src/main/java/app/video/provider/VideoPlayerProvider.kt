package app.video.provider

import android.content.Context
import ads.outstream.ui.CacheManager
import ads.outstream.ui.VideoPlayer

/**
 * A video player backend, found through ServiceLoader: it creates the players and names its cache.
 * Providers order by [sortKey], then by [priority].
 */
interface VideoPlayerProvider : Comparable<VideoPlayerProvider> {
    val name: String
    val priority: Int
    val cacheManager: CacheManager?

    val sortKey: String
        get() = name

    fun create(context: Context): VideoPlayer

    override fun compareTo(other: VideoPlayerProvider): Int = VideoProviders.compareProviders(this, other)

    companion object {
        /** The first provider in order; throws NoSuchElementException when none is registered. */
        @JvmStatic
        val first: VideoPlayerProvider
            get() = VideoProviders.getFirstProvider()
    }
}
