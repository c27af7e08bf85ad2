/*
 * Runs a full-screen, immersive ad container and reports its lifecycle to other SDK code through
 * broadcast Intents limited to the host package, each tagged with the channel id from the launch
 * Intent. onCreate reads the channel id and orientation extras, applies orientation and hides the
 * system bars, registers with ActivityTracker and sends ready_to_show. Later callbacks send shown,
 * hidden, config_change and destroy. The focused flag is shared by onResume, onPause and
 * onWindowFocusChanged and decides which of them sends shown or hidden.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import core.SdkEnvironment
import core.SdkLogger
import properties.DefaultApplicationProperties
import support.ActivityTracker
import util.ScreenUtils

/**
 * FullScreenActivity
 *
 * It sends events of the full-screen container through broadcast Intents.
 */
internal class FullScreenActivity : AppCompatActivity() {
    /**
     * Empty when the launch Intent has no channel id; it is still attached to every broadcast
     * under GFP_FULL_SCREEN_AD_KEY.
     */
    var receiveChannelId: String = ""
    /**
     * Stays NO_ORIENTATION unless the launcher supplied gfp_orientation; enterFullScreen branches
     * on it.
     */
    var orientation = NO_ORIENTATION
    /**
     * Starts true, so the first focus gain after onCreate is dropped by onWindowFocusChanged and
     * shown comes from onResume instead.
     */
    private var focused = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveChannelId = intent.getStringExtra(RECEIVE_CHANNEL_ID_KEY) ?: ""
        orientation = intent.getIntExtra(ORIENTATION_KEY, NO_ORIENTATION)
        // Runs before the ready_to_show broadcast, so orientation and immersive mode are already
        // requested when that event goes out.
        enterFullScreen()
        ActivityTracker.instance.track(this)
        broadcastEvent("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        SdkLogger.v(TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    /**
     * Orientation settings
     * Full screen settings
     */
    private fun enterFullScreen() {
        // A supplied orientation goes to ScreenUtils; otherwise the activity locks to whatever
        // orientation it currently has.
        if (orientation != NO_ORIENTATION) {
            ScreenUtils.setRequestedOrientation(this, orientation)
        } else {
            setRequestedOrientation(SCREEN_ORIENTATION_LOCKED)
        }

        supportActionBar?.hide()

        // API 30 and up use WindowInsetsController, where a swipe shows the bars only transiently
        // and content may extend into the short-edge cutout; older levels fall back to the
        // deprecated system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Send an event broadcast
     */
    private fun broadcastEvent(action: String, extraMap: Map<String, Parcelable>? = null) {
        Intent(action).apply {
            // Every event carries the channel id under this key, even when it is empty.
            putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
            // A null or empty map adds no extras; each entry becomes one Parcelable extra.
            if (!extraMap.isNullOrEmpty()) {
                extraMap.forEach {
                    this.putExtra(it.key, it.value)
                }
            }
            // Setting the package limits delivery to receivers in the host application's package.
            `package` = (SdkEnvironment.applicationProperties as DefaultApplicationProperties).packageName
            SdkLogger.v(TAG, "broadcastAction $action id: $receiveChannelId")
            sendBroadcast(this)
        }
    }

    /**
     * When Activity is not visible
     */
    override fun onPause() {
        super.onPause()
        // Sends hidden only when focus was already lost; a pause while the window still has focus
        // sends nothing.
        if (!focused) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    /**
     * When Activity is visible
     */
    override fun onResume() {
        super.onResume()
        // Sends shown only while focused is true, which includes the first resume because the flag
        // starts true.
        if (focused) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    /**
     * Activity terminate processing
     */
    override fun onDestroy() {
        // destroy is sent before the orientation request is cleared and before super.onDestroy
        // runs.
        broadcastEvent("com.naver.gfpsdk.nda.fullscreen.destroy")
        setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
        super.onDestroy()
    }

    /**
     * Prohibit back button
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the back key neither finishes the activity nor sends an event;
        // it is only logged.
        SdkLogger.v(TAG, "activity onBackPressed")
    }

    /**
     * Activity focus event handling
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeated callbacks with the same focus state are ignored, so each change sends exactly
        // one shown or hidden.
        if (focused == hasFocus) return
        focused = hasFocus
        if (focused) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    /**
     * Screen configuration change event handling
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Configuration is Parcelable, so the new configuration travels in the broadcast under
        // gfp_new_config.
        val changedState = mapOf(
            "gfp_new_config" to newConfig
        )

        broadcastEvent("com.naver.gfpsdk.nda.fullscreen.config_change", changedState)
    }

    internal companion object {
        private const val TAG = "FullScreenActivity"

        /**
         * Marks a missing gfp_orientation extra; Int.MIN_VALUE matches none of the ActivityInfo
         * orientation constants.
         */
        private const val NO_ORIENTATION = Integer.MIN_VALUE

        private const val RECEIVE_CHANNEL_ID_KEY = "gfp_receive_channel_id"
        private const val ORIENTATION_KEY = "gfp_orientation"

        /**
         * Create Intent to execute FullScreenActivity
         */
        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            // Returns an Intent with no extras; without gfp_receive_channel_id and gfp_orientation
            // the activity uses an empty id and a locked orientation.
            return Intent(activity, FullScreenActivity::class.java)
        }
    }
}
