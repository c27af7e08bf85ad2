package com.naver.gfpsdk.internal.mediation.nda

import android.content.res.Configuration

/**
 * Told by FullScreenBroadcastReceiver what the full-screen activity of its ad reports: ready to
 * start, shown, hidden, destroyed, and a configuration change (null when the broadcast carries none).
 */
interface FullScreenCallback {
    fun onAdReadyToStart()

    fun onAdShown()

    fun onAdHidden()

    fun onAdDestroyed()

    fun onConfigurationChanged(newConfig: Configuration?)
}
