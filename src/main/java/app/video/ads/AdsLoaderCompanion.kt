package app.video.ads

import ads.outstream.ui.VideoAdDisplayContainer
import android.content.Context
import com.naver.ads.internal.video.VideoAdsLoaderImpl

/**
 * Makes the loader of video ads ([AdsLoader.Companion]); the ads are shown in the given container,
 * which the loader needs.
 */
object AdsLoaderCompanion {
    fun create(context: Context, adDisplayContainer: VideoAdDisplayContainer?): AdsLoader =
        VideoAdsLoaderImpl(context, requireNotNull(adDisplayContainer) { "An ad display container is required." })
}
