package ad.media

import app.video.ads.VideoAdsOptimizationOptions
import com.naver.ads.internal.video.g1_2

object OptionsFactory {
    @JvmStatic
    fun create(options: VideoAdsOptimizationOptions? = null,): VastParser {
        // The first argument is always 0; a null options value is passed on unchanged.
        return g1_2(0, options)
    }
}
