package ads.outstream.ui

import android.content.Context

/**
 * Makes the view laid over a playing video ad (its controls), set up later with the ad.
 */
interface AdOverlayViewFactory {
    fun create(context: Context): BaseVideoAdView<*>
}
