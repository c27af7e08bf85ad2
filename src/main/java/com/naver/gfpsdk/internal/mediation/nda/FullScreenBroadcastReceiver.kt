/*
 * Routes full-screen ad lifecycle broadcasts to a FullScreenCallback, and drops any broadcast
 * whose ad key extra does not match this receiver's channel id. The intentFilter lists the five
 * actions it handles. onReceive checks the key first, then turns the action into one callback
 * call, reading a Configuration extra when the configuration changes.
 */
package com.naver.gfpsdk.internal.mediation.nda

import logging.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Parcelable

internal class FullScreenBroadcastReceiver(
    private val adListener: FullScreenCallback,
    private val receiveChannelId: String = ""
) : BroadcastReceiver() {

    /**
     * This filter covers exactly the five actions that onReceive dispatches. An action added here
     * needs a matching branch below, or it only reaches the debug log.
     */
    var intentFilter: IntentFilter = IntentFilter().apply {
        addAction("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        addAction("com.naver.gfpsdk.nda.fullscreen.config_change")
        addAction("com.naver.gfpsdk.nda.fullscreen.shown")
        addAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        addAction("com.naver.gfpsdk.nda.fullscreen.destroy")
    }

    companion object {
        const val EXTRA_NEW_CONFIG = "gfp_new_config"
        const val EXTRA_FULL_SCREEN_AD_KEY = "GFP_FULL_SCREEN_AD_KEY"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // A missing key extra reads as null, which never equals receiveChannelId, so such
            // intents are dropped even with the default id.
            if (!isTargetIntent(intent)) return
            when (intent.action) {
                "com.naver.gfpsdk.nda.fullscreen.ready_to_show" -> adListener.onAdReadyToStart()
                "com.naver.gfpsdk.nda.fullscreen.config_change" -> {
                    // Older API levels use the untyped getter and a safe cast, so a missing or
                    // non-Configuration extra passes null to the listener.
                    val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(EXTRA_NEW_CONFIG, Configuration::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(EXTRA_NEW_CONFIG) as? Configuration
                    }
                    adListener.onConfigurationChanged(config)
                }
                "com.naver.gfpsdk.nda.fullscreen.shown" -> adListener.onAdShown()
                "com.naver.gfpsdk.nda.fullscreen.hidden" -> adListener.onAdHidden()
                "com.naver.gfpsdk.nda.fullscreen.destroy" -> adListener.onAdDestroyed()
                else -> {
                    Logger.d("FullScreenBroadcastReceiver", "No target action - ${intent.action}")
                }
            }
        }
    }

    fun isTargetIntent(intent: Intent): Boolean {
        return receiveChannelId == intent.getStringExtra(EXTRA_FULL_SCREEN_AD_KEY)
    }
}
