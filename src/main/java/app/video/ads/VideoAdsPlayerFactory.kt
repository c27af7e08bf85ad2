package app.video.ads

import android.content.Context
import com.naver.ads.internal.video.ResolvedAdsLoader
import com.naver.ads.internal.video.VideoAdsManagerImpl
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import ads.outstream.ui.VideoAdDisplayContainer
import kotlin.jvm.JvmStatic

object VideoAdsPlayerFactory
{
    /**
     * Create and return a VideoAdsManager instance for the given ads.
     *
     * @param context current Android context or activity.
     * @param adsRequest the ads request.
     * @param resolvedVast resolved VAST whose ads are played.
     * @param adDisplayContainer container to render ads.
     * @return instance of [VideoAdsManager]
     */
    @JvmStatic
    fun create(
        context: Context,
        adsRequest: VideoAdsRequest,
        resolvedVast: ResolvedVast,
        adDisplayContainer: VideoAdDisplayContainer
    ): AdsManager
    {
        // The resolved ads of the VAST are paired with the request before the manager is built;
        // the request is also passed on by itself.
        return VideoAdsManagerImpl(
            context,
            ResolvedAdsLoader(
                adsRequest,
                resolvedVast.resolvedAds
            ),
            adsRequest,
            adDisplayContainer
        )
    }
}
