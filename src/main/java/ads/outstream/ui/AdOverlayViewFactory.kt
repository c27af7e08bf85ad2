package ads.outstream.ui

import android.content.Context
import com.naver.ads.video.vast.ResolvedAd

/**
 * Makes the view laid over a video ad while it plays (its controls), one for each ad shown; the
 * view is set up with the selected ad.
 */
fun interface AdOverlayViewFactory {
    fun create(context: Context): BaseVideoAdView<in ResolvedAd>
}
