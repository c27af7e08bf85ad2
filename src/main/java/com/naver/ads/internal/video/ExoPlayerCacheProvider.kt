/*
 * Plugs an ExoPlayer-backed video player into the VideoPlayerProvider service lookup. AutoService
 * generates the service registration, and the provider supplies VideoCacheManager and builds
 * ExoVideoPlayer instances.
 */
package com.naver.ads.internal.video

import android.content.Context
import app.video.provider.VideoPlayerProvider
import ads.outstream.ui.CacheManager
import ads.outstream.ui.VideoPlayer
import com.google.auto.service.AutoService

@AutoService(VideoPlayerProvider::class)
internal class ExoPlayerCacheProvider : VideoPlayerProvider {
    /**
     * Priority 0, compared with other VideoPlayerProviders when one is picked.
     */
    override val priority: Int = 0
    override val name: String = "ExoPlayer"
    override val cacheManager: CacheManager = VideoCacheManager
    /**
     * Each call constructs a new ExoVideoPlayer for the given context.
     */
    override fun create(context: Context): VideoPlayer = ExoVideoPlayer(context)
}
