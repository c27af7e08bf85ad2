package ads.outstream.ui

import android.content.Context
import app.video.ads.OutStreamAdListener
import app.video.ads.OutStreamAdOptions
import com.naver.ads.internal.video.g0_2
import com.naver.ads.video.player.OutStreamVideoAdPlayback

object AdViewFactory {

    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        adPlayback: OutStreamVideoAdPlayback,
        companionSlot: CompanionAdSlot?,
        options: OutStreamAdOptions? = null,
        listener: OutStreamAdListener? = null,
    ): JavaScriptResourceData {
        return g0_2(context, adPlayback, companionSlot, options, listener)
    }
}
