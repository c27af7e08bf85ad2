/*
 * Builds an out-stream ad controller from a context, a playback view and an optional companion
 * slot, with optional error and event listeners; @JvmOverloads lets Java callers omit the trailing
 * listeners, which default to null.
 */
package ads.outstream.ui

import android.content.Context
import app.video.ads.AdErrorListener
import app.video.ads.AdEventListener
import com.naver.ads.internal.video.OutStreamAdController
import com.naver.ads.video.AdController
import com.naver.ads.video.player.OutStreamVideoAdPlayback

object AdViewFactory {

    @JvmStatic
    @JvmOverloads
    fun create(
        context: Context,
        adPlayback: OutStreamVideoAdPlayback,
        companionSlot: CompanionAdSlot?,
        options: AdErrorListener? = null,
        listener: AdEventListener? = null,
    ): AdController {
        return OutStreamAdController(context, adPlayback, companionSlot, options, listener)
    }
}
