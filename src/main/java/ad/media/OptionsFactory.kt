/*
 * Builds a VastParser as a DefaultVastParser with 0 as its first argument and the given
 * optimization options, which default to null.
 */
package ad.media

import app.video.ads.VideoAdsOptimizationOptions
import com.naver.ads.internal.video.DefaultVastParser
import com.naver.ads.video.VastParser

object OptionsFactory {
    @JvmStatic
    fun create(options: VideoAdsOptimizationOptions? = null,): VastParser {
        return DefaultVastParser(0, options)
    }
}
