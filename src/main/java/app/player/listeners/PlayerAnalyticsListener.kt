/*
 * Shows an error dialog when ExoPlayer reports that media for the player fragment failed to load.
 */
package app.player.listeners

import app.popup.MessageDialog
import com.selrelix.zenneto.viewmodels.DefaultValueFunction
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException

class PlayerAnalyticsListener(private val fragment: PhotoPagerViewHolder.PlayerFragment) : AnalyticsListener {
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        // The dialog is hosted by the parent fragment's child manager when a parent exists, and
        // otherwise by the fragment's own child manager.
        val fm = if(fragment.parentFragment != null) fragment.parentFragment!!.childFragmentManager else fragment.childFragmentManager
        // The dialog is tagged "loadError"; the two DefaultValueFunction codes 2 and 3 differ from
        // the playback-error pair, 4 and 5.
        MessageDialog.error(null, fm, "loadError", error, DefaultValueFunction(2) as () -> Unit, DefaultValueFunction(3) as () -> Unit)
    }
}
