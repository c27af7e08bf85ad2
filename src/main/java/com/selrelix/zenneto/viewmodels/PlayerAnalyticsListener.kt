/*
 * Packs each player load error and all its arguments into a LoadErrorNotifier and hands it to the
 * ClipPlayer, which decides the reaction.
 */
package com.selrelix.zenneto.viewmodels

import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel.ClipPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException

// Forwards player load errors to the clip player; other events keep the default behaviour.
class PlayerAnalyticsListener(private val dispatcher: ClipPlayer) : AnalyticsListener {

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        // wasCanceled is passed on unchanged, so the receiver must tell canceled loads apart from
        // real failures.
        val notifier = LoadErrorNotifier(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
        dispatcher.dispatchAnalyticsListener(notifier)
    }


}
