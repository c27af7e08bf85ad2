/*
 * Hosts the on-air video screen. onCreate binds the layout, hands the progress bar and gonggam
 * view to the base activity, registers the session and channel listeners and an observer of the
 * system auto-rotate setting, then lays out for the current orientation. Layout work runs through
 * the handler: a configuration change posts MSG_APPLY_ORIENTATION, which hides the close button
 * and gonggam panel in landscape and posts MSG_ADJUST_PLAYER to size the player from the video
 * format. releaseResources undoes the registrations on close and again in onDestroy.
 */
package com.selrelix.zenneto.ui.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.callbacks.AutoRotateObserver
import app.callbacks.BoraDialogCallback
import app.callbacks.BoraSessionListener
import app.callbacks.BoraSizeChangeListener
import app.callbacks.ChannelChangeListener
import app.callbacks.ControllerAnimatorListener
import app.callbacks.RotationSensorListener
import app.databinding.PlayerBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playback.SessionEventListener
import app.playlist.NetworkUtils
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.IUIChannelChangeLisener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import app.playlist.Prefs

/**
 * Video radio screen: the on-air video of the current FM channel with its controller and the
 * gonggam panel beside it. The notification opens it while bora is showing; the listeners in
 * app.callbacks act on it.
 */
class BoraAct : SelteVikActivity(), View.OnClickListener {

    var binding: PlayerBinding? = null

    /**
     * True between onStop and the next onStart, that is, while the screen is not visible.
     */
    @JvmField var isStoped = false
    var finishRequested = false

    /** The PiP control type and request code that updatePlayButton gets for the play state. */
    @JvmField var playBgResId = 1
    @JvmField var playTextColor = pipControlPlay

    /**
     * These what codes share the handler with the base activity's MSG_PLAY_VIDEO and
     * RETRY_MESSAGE, and super.onHandleMessage sees every message first.
     */
    @JvmField val MSG_ADJUST_PLAYER = 5001
    val MSG_HIDE_CONTROLLER = 5002
    private val MSG_APPLY_ORIENTATION = 5003

    /**
     * These match the values of the system ACCELEROMETER_ROTATION setting, 1 for on and 0 for off;
     * DISABLE is also the fallback when the setting is absent.
     */
    val ENABLE_AUTO_ROTATE = 1
    val DISABLE_AUTO_ROTATE = 0
    var autoRotate = DISABLE_AUTO_ROTATE
    /**
     * Comes from resources in onCreate and from each configuration change; both layout passes read
     * it.
     */
    var currentOrientation = Configuration.ORIENTATION_PORTRAIT
    var sensorManager: SensorManager? = null

    /**
     * The same listener instances are kept in fields so that releaseResources removes exactly what
     * onCreate added.
     */
    private val sessionEventListener: SessionEventListener = BoraSessionListener(this)
    private val channelChangeListener: IUIChannelChangeLisener = ChannelChangeListener(this, 0)
    private val rotationSensorListener = RotationSensorListener(this)
    private var autoRotateObserver: AutoRotateObserver? = null

    companion object {
        /** True when the device shows an on-screen navigation bar. */
        @JvmStatic
        fun hasNavBar(resources: Resources): Boolean {
            // getIdentifier returns 0 when the framework has no such resource, and the id > 0 test
            // keeps getBoolean from failing on such devices.
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            return id > 0 && resources.getBoolean(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = DataBindingUtil.setContentView(this, R.layout.act_bora)
        rootlayout = binding?.rootLayout
        binding?.rootLayout?.setSizeChangedListener(BoraSizeChangeListener(this))
        loadingIndicator = binding?.progressbar
        selteVikView = binding?.gonggamView
        selteVikView?.setGonggamList(logList)
        selteVikView?.setActivity(this, true)
        channel = BroadcastStateStore.getInstance().fmChannel

        binding?.boraControllerLayout?.vPlay?.setOnClickListener(this)
        binding?.boraControllerLayout?.closeLayout?.setOnClickListener(this)
        binding?.playerview?.setOnClickListener(this)

        (application as ZennetoApplication).audioBrowserHelper?.addSessionEventListener(sessionEventListener)
        BroadcastStateStore.getInstance().addUiChannelChangeListener(channelChangeListener)

        // The orientation and the auto-rotate state are read before the observer is registered and
        // before the first layout pass uses them.
        currentOrientation = resources.configuration.orientation
        autoRotate = getAutoRotateStatus()
        autoRotateObserver = AutoRotateObserver(this, handler)
        // With notifyForDescendants false, the observer hears changes to this setting only.
        contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, autoRotateObserver!!
        )
        // May be null; every later use of sensorManager is null-safe.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        applyOrientationLayout()
    }

    /** 1 when the system auto-rotate setting is on, else 0. */
    fun getAutoRotateStatus(): Int =
        Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, DISABLE_AUTO_ROTATE)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentOrientation = newConfig.orientation
        // The layout is redone from the handler, after this callback has returned, rather than
        // inline.
        sendHandlerMessage(MSG_APPLY_ORIENTATION)
    }

    /** Lays the player and the gonggam panel out for the current orientation. */
    fun applyOrientationLayout() {
        val landscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape the close button and gonggam panel are hidden, and adjustPlayer gives the
        // player the full display height.
        binding?.boraControllerLayout?.closeLayout?.visibility = if (landscape) View.GONE else View.VISIBLE
        binding?.gonggamLayout?.visibility = if (landscape) View.GONE else View.VISIBLE
        // The gonggam panel is first sized from the current player height; the posted
        // MSG_ADJUST_PLAYER may resize the player and size the panel again.
        adjustGonggamLayout()
        sendHandlerMessage(MSG_ADJUST_PLAYER)
    }

    /** The gonggam panel takes the screen height that the player leaves free. */
    fun adjustGonggamLayout() {
        val size = displaySize()
        val playerHeight = binding?.playerview?.layoutParams?.height ?: 0
        // Example: a display height of 1920 and a player height of 608 give the panel 1312. A
        // height of 0, or a negative one such as MATCH_PARENT or WRAP_CONTENT, leaves the panel
        // unchanged.
        if (playerHeight > 0 && size.y > playerHeight) {
            selteVikView?.setDefaultHeigh(size.y - playerHeight)
        }
    }

    /** Follows the rotation sensor until the device matches the layout, while auto rotate is on. */
    fun updateOrientationFromRotation() {
        // With auto-rotate off, no sensor listener is registered.
        if (autoRotate != ENABLE_AUTO_ROTATE) return
        sensorManager?.let {
            it.registerListener(rotationSensorListener, it.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI)
        }
    }

    /** Fits the player view to the screen width, keeping the video's aspect ratio. */
    private fun adjustPlayer() {
        // Nothing is done until the player has a video format; MSG_PLAY_VIDEO posts this step
        // again 500 ms after attaching the player.
        val format = exoPlayer?.videoFormat ?: return
        if (format.width <= 0 || format.height <= 0) return
        val size = displaySize()
        val params = binding?.playerview?.layoutParams ?: return
        val landscape = currentOrientation == Configuration.ORIENTATION_LANDSCAPE
        // Example in portrait: a display 1080 wide and a 1280x720 video give 720*1080/1280 = 607
        // after integer division. Landscape takes the whole display height.
        val height = if (landscape) size.y else format.height * size.x / format.width
        // The relayout and the panel resize happen only when the height changes, so repeated
        // MSG_ADJUST_PLAYER messages do nothing once the size is set.
        if (params.height != height) {
            params.width = size.x
            params.height = height
            binding?.playerview?.requestLayout()
            adjustGonggamLayout()
        }
    }

    private fun displaySize(): Point {
        val size = Point()
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
        return size
    }

    fun updatePlayButton(imageId: Int, type: Int, requestCode: Int, title: String) {
        showPipAction(imageId, type, requestCode, title)
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        binding?.boraControllerLayout?.vPlay?.setBackgroundResource(R.drawable.radio_play_btn_on)
    }

    override fun togglePlayback() {
        val player = exoPlayer
        // A playing video is paused, and both the on-screen button and the picture-in-picture
        // action switch to play.
        if (player != null && player.isPlaying) {
            player.pause()
            binding?.boraControllerLayout?.vPlay?.setBackgroundResource(R.drawable.radio_play_btn_on)
            updatePlayButton(R.drawable.radio_play_btn_on, playBgResId, playTextColor, "play")
        } else if (Prefs.getBoolean("KEY_3G_ACCESS_FM", this) || NetworkUtils.getCheckNetwork(this) != 1) {
            // Without a player, or before it has a video format, there is nothing to resume, so
            // the stream is started again.
            if (player == null || player.videoFormat == null) {
                restartPlayback()
                return
            }
            player.play()
            binding?.boraControllerLayout?.vPlay?.setBackgroundResource(R.drawable.ic_button_video_pause)
            pausePip()
        } else {
            val popup = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL,
                getString(R.string.str_radio_hint_title_4G_noti_play),
                getString(R.string.str_common_hint_3G),
                getString(R.string.str_common_ok),
                getString(R.string.str_common_cancel)
            )
            popup.setPopupclickListener(BoraDialogCallback(this))
            popup.show(supportFragmentManager, "")
        }
    }

    /** Fetches the stream address again and starts the video. */
    fun restartPlayback() {
        // The player is reset before showLiveStream is called, so that call starts from defaults.
        resetPlayerDefault()
        showLiveStream()
    }

    /**
     * Used by both close and onDestroy, so it can run twice for one screen.
     */
    fun releaseResources() {
        (application as ZennetoApplication).audioBrowserHelper?.removeSessionEventListener(sessionEventListener)
        BroadcastStateStore.getInstance().removeUiChannelChangeListener(channelChangeListener)
        sensorManager?.unregisterListener(rotationSensorListener)
        autoRotateObserver?.let { contentResolver.unregisterContentObserver(it) }
        // Clearing the observer makes a second call skip unregistering it.
        autoRotateObserver = null
        resetPlayerDefault()
    }

    override fun onHandleMessage(msg: Message) {
        // The base activity handles the message first, including the codes this switch shares with
        // it.
        super.onHandleMessage(msg)
        when (msg.what) {
            MSG_PLAY_VIDEO -> {
                // The video view is bound to the player only once the base activity signals
                // MSG_PLAY_VIDEO.
                binding?.playerview?.player = exoPlayer
                binding?.boraControllerLayout?.vPlay?.setBackgroundResource(R.drawable.ic_button_video_pause)
                sendHandlerMessageDelayed(MSG_ADJUST_PLAYER, 500)
                sendHandlerMessageDelayed(RETRY_MESSAGE, 0)
            }
            MSG_ADJUST_PLAYER -> adjustPlayer()
            MSG_APPLY_ORIENTATION -> applyOrientationLayout()
            MSG_HIDE_CONTROLLER -> showController(false)
        }
    }

    private fun showController(show: Boolean) {
        val controller = binding?.boraControllerLayout?.controllerLayout ?: return
        // Any pending hide message is removed, so an earlier hide request cannot hide the
        // controller just after it is shown.
        handler.removeMessages(MSG_HIDE_CONTROLLER)
        // The controller is made visible before the fade, so the fade-in can be seen;
        // ControllerAnimatorListener receives the end of the animation.
        controller.visibility = View.VISIBLE
        controller.animate().alpha(if (show) 1f else 0f).setDuration(500)
            .setListener(ControllerAnimatorListener(this, show))
    }

    override fun onClick(view: View) {
        val controller = binding?.boraControllerLayout
        when (view) {
            controller?.vPlay -> togglePlayback()
            controller?.closeLayout -> {
                // The screen switches to audio only when a video player exists and background
                // audio is not already on; isClosing is set before resources are released and the
                // screen finishes.
                if (exoPlayer != null && !isBackgroundAudio) switchToAudio()
                isClosing = true
                releaseResources()
                finish()
            }
            else -> showController(controller?.controllerLayout?.alpha != 1f)
        }
    }

    override fun onStart() {
        super.onStart()
        isStoped = false
    }

    override fun onStop() {
        // The flag is set before super.onStop runs.
        isStoped = true
        super.onStop()
    }

    override fun onDestroy() {
        // Listeners and the player are released before the base activity is destroyed.
        releaseResources()
        super.onDestroy()
    }
}
