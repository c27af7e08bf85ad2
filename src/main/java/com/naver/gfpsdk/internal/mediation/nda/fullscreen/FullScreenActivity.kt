/*
 * Hosts a full-screen ad as its own activity and reports its lifecycle to the rest of the package
 * through broadcasts. onCreate reads a channel id and an optional orientation from the launching
 * intent, locks the orientation, and hides the action bar and system bars. It then passes itself
 * to FullScreenAd.factory and broadcasts ready_to_show. Every later event (shown, hidden,
 * config_change, destroy) goes through broadcastAction, which tags it with the same channel id.
 * The windowFocused flag links focus changes with onPause and onResume, so that shown and hidden
 * are sent when either kind of callback reports a change.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.DeviceInfo
import android.view.WindowManager
import ads.sdk.AnalyticsLogger
import logging.Logger
import app.dispatch2.InsetsControllerHelper

internal class FullScreenActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "FullScreenActivity"

        /**
         * Intent extra keys read in onCreate. The channel id is echoed back in every broadcast, so
         * receivers can match events to their ad.
         */
        const val EXTRA_RECEIVE_CHANNEL_ID =
            "gfp_receive_channel_id"
        const val EXTRA_ORIENTATION =
            "gfp_orientation"
        /**
         * Marks a missing orientation extra. Int.MIN_VALUE cannot collide with the ActivityInfo
         * orientation constants, which are small values.
         */
        private const val ORIENTATION_UNSET =
            Int.MIN_VALUE

        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            // Only the new-task flag is set here. Callers add EXTRA_RECEIVE_CHANNEL_ID and
            // EXTRA_ORIENTATION themselves before passing the intent to start.
            return Intent(
                activity,
                FullScreenActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun start(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }
    }

    /**
     * Starts as true, so the first onResume broadcasts shown before any focus callback has
     * arrived. onWindowFocusChanged keeps it current afterwards.
     */
    private var windowFocused = true
    var receiveChannelId = ""
    var orientation = ORIENTATION_UNSET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing channel id becomes an empty string rather than null, so every broadcast still
        // carries the key.
        receiveChannelId = intent.getStringExtra(EXTRA_RECEIVE_CHANNEL_ID).orEmpty()
        orientation = intent.getIntExtra(EXTRA_ORIENTATION, ORIENTATION_UNSET)

        applyFullScreenFlags()

        FullScreenAd.factory.setCurrentActivity(this)

        broadcastAction("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        Logger.v(TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    override fun onDestroy() {
        // Destroy is broadcast before super.onDestroy. The orientation request is then reset, so
        // the lock set in applyFullScreenFlags is dropped.
        broadcastAction("com.naver.gfpsdk.nda.fullscreen.destroy")
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger.v(TAG, "activity onBackPressed")
    }

    override fun onPause() {
        super.onPause()
        if (!windowFocused) {
            // notify hidden only when onPause() is called after onWindowFocusChanged( false )
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onResume() {
        super.onResume()

        if (windowFocused) {
            // notify shown only when onResume() is called after onWindowFocusChanged( true )
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeated callbacks with an unchanged value are ignored, so a focus callback broadcasts
        // only on an actual change.
        if (windowFocused == hasFocus) {
            return
        }

        windowFocused = hasFocus
        if (hasFocus) {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new Configuration travels as a Parcelable extra under gfp_new_config.
        broadcastAction(
            "com.naver.gfpsdk.nda.fullscreen.config_change",
            mapOf("gfp_new_config" to newConfig)
        )
    }

    private fun applyFullScreenFlags() {
        // With an orientation extra, DeviceInfo applies it. Otherwise the screen is locked to
        // whatever orientation is current when the ad opens.
        if (orientation != ORIENTATION_UNSET) {
            DeviceInfo.setRequestedOrientation(this, orientation)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        supportActionBar?.hide()

        // On API 30 and above, the system bars are hidden through the insets controller and the
        // layout may extend into short-edge cutouts. Older versions get the immersive layout from
        // the deprecated systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.also {
                it.hide(WindowInsets.Type.systemBars())
                InsetsControllerHelper.setSystemBarsBehavior(it)
            }

            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
        }
    }

    private fun broadcastAction(action: String, extraMap: Map<String, Parcelable>? = null) {
        val intent = Intent(action).apply {
            // The channel id is added to every broadcast. setPackage limits delivery to receivers
            // in the package named by AnalyticsLogger.applicationProperties.
            putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
            extraMap?.forEach { (key, value) ->
                putExtra(key, value)
            }
            setPackage(AnalyticsLogger.applicationProperties.packageName)
        }
        Logger.v(TAG, "broadcastAction $action id: $receiveChannelId")
        sendBroadcast(intent)
    }
}
