/*
 * Captures the arguments of one load-error event so that, as a function value, it can replay that
 * event onto any analytics listener passed in.
 */
package com.selrelix.zenneto.viewmodels

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException

class LoadErrorNotifier(
    val eventTime: AnalyticsListener.EventTime,
    val loadInfo: LoadEventInfo,
    val mediaData: MediaLoadData,
    val exception: IOException,
    val wasCanceled: Boolean
) :
    (AnalyticsListener)->Unit {


        /**
         * Forwards the stored values unchanged in onLoadError's order, so each call reports the
         * same event again.
         */
        override fun invoke(listener: AnalyticsListener) {
            listener.onLoadError(
                eventTime,

                loadInfo,

                mediaData,

                exception,
                wasCanceled
            )
        }

    }
