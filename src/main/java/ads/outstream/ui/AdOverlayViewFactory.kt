package ads.outstream.ui

import android.content.Context

/**
 * Makes the view laid over a video ad while it plays (its controls), one for each ad shown.
 */
fun interface AdOverlayViewFactory {
    fun create(context: Context): BaseVideoAdView<*>
}
