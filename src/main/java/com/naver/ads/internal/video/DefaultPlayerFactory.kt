/*
 * Supplies a `VideoPlayerProvider`, registered through AutoService, whose `create` returns a new
 * `DefaultPlayerImpl` for each Context.
 */
package com.naver.ads.internal.video

import android.content.Context
import app.video.provider.VideoPlayerProvider
import ads.outstream.ui.CacheManager
import ads.outstream.ui.VideoPlayer
import com.google.auto.service.AutoService

@AutoService(value = [VideoPlayerProvider::class])
internal class DefaultPlayerFactory : VideoPlayerProvider {
    /**
     * Identifies this provider among those discovered through the AutoService registration of
     * VideoPlayerProvider.
     */
    override val name: String = "DefaultPlayer"
    /**
     * This is the largest possible Int.
     */
    override val priority: Int = Int.MAX_VALUE

    /**
     * The setter is private and nothing here assigns it, so it stays null.
     */
    override var cacheManager: CacheManager? = null
        private set

    override fun create(context: Context): VideoPlayer {
        return DefaultPlayerImpl(context)
    }
}
