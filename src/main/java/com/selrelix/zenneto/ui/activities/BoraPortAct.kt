/*
 * Runs a full-screen portrait screen that plays a channel's video through the player inherited
 * from SelteVikActivity, with a fading controller overlay and a SelteVikLayout panel at the
 * bottom. onStart and onBroadcastInfoReceived call setData, which reads the channel's on-air
 * program and playlist to fill the controller labels. If that program no longer offers a "v"/"V"
 * play type, setData shows a one-time dialog and the screen finishes itself. Player callbacks and
 * delayed handler messages (the MODE_ and loading codes) drive controller hiding, player resizing
 * and the forced finish, all through onHandleMessage. onCreate registers three listeners (root
 * layout change, session events and channel change), and onDestroy removes them in turn.
 */
package com.selrelix.zenneto.ui.activities

import app.appbar.GonggamAdapter
import app.share.Analytics
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.callbacks.BoraPortDialogListener
import app.callbacks.BoraDialogFinishCallback
import app.callbacks.BoraPortRunnable
import app.callbacks.ChannelChangeListener
import app.callbacks.ControllerFadeListener
import app.callbacks.PipSizeChangeListener
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.IUIChannelChangeLisener
import com.selrelix.zenneto.ui.seltevik.SelteVikActivity
import com.selrelix.zenneto.ui.seltevik.SelteVikLayout
import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout
import app.radio.data.BroadcastStateStore
import app.databinding.PlayerLayoutBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.podcast2.BoraTimeChecker
import app.podcast2.lightStatusBarFromWindow
import logging.Logger
import app.playback.SessionEventListener
import analytics.raas.RaasLogger
import app.playlist.NetworkUtils
import app.playlist.PlaylistHelper
import app.playlist.Prefs
import app.playlist.NetworkUtil
import app.playlist.ViewUtils

/**
 * Handles the close, play and panel-toggle buttons and taps on the video surface through the
 * single onClick below.
 */
class BoraPortAct : SelteVikActivity(), View.OnClickListener {

    var adapter: GonggamAdapter? = null
    var binding: PlayerLayoutBinding? = null
    var exitPopup: MessageDialogFragment? = null
    /**
     * Reported to the base activity as true, so picture-in-picture is allowed on this screen.
     */
    override var isPipEnabled = true
    val HOR_BOTTOM_WIDTH_DP = 100
    /**
     * Decides whether onVideoPrepared shows the bottom panel, and which icon and controller height
     * the panel toggle button applies. Flipped on each tap of btn_show_hor_seltevik.
     */
    var showHorSelteVikView = true

    /**
     * Handler `what` codes, sent through sendHandlerMessageDelayed and dispatched in
     * onHandleMessage. Only some of them get a branch there, and every code goes to the super
     * handler first.
     */
    val MODE_HIDE_CONTROLLER = 1112
    val MODE_REQUEST_VIDEO = 1113
    val MODE_CHANGE_SURFACE = 1114

    val MODE_FINISH_FOR_BORATIME = 1115

    val MODE_PIP_CHECK = 1116
    val SHOW_LOADING = 2001
    val HIDE_LOADING = 2002

    val MODE_ADJUST_LAYOUT = 2003

    /**
     * Each listener below wraps this activity. Every one but the size listener is registered in
     * onCreate and removed in onDestroy.
     */
    val sizeChangeDetectListener: SizeChangeDetectRelativeLayout.SizeChangeListener = PipSizeChangeListener(this)

    val mSessionEventListener: SessionEventListener = BoraPortSessionListener(this)


    var mChannelChangeListener: IUIChannelChangeLisener = ChannelChangeListener(this, 1)


    var playerviewLayoutChangeListener: View.OnLayoutChangeListener = PlayerLayoutChangeListener(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_FULLSCREEN and the status bar style are set before super.onCreate, so they are
        // already in force when the base activity builds its window.
        val window = window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        lightStatusBarFromWindow(window, false)
        
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // Inflates the layout only when no binding exists yet, so a binding that is already set is
        // reused rather than replaced.
        if((binding==null)
            || (binding!!.root==null)){
            binding = DataBindingUtil.setContentView(this, R.layout.act_bora_port)
        }
        // rootlayout and detectLayout are the same view, looked up twice: once as the base class's
        // root and once to attach the PIP size-change listener.
        rootlayout = findViewById<RelativeLayout>(R.id.parent_container_activity)
        val detectLayout = findViewById<SizeChangeDetectRelativeLayout>(R.id.parent_container_activity)
        detectLayout?.setSizeChangedListener(sizeChangeDetectListener)
        binding?.controllerLayout?.songInfoLayout?.visibility = View.VISIBLE
        loadingIndicator = findViewById<ProgressBar>(R.id.progress_loading)
        binding?.controllerLayout?.closeBoraLayout?.setOnClickListener(this)
        binding?.controllerLayout?.vPlay?.setOnClickListener(this)
        binding?.playerView?.videoSurfaceView?.setOnClickListener(this)
        channel = BroadcastStateStore.getInstance().fmChannel
        
        // Builds the secondary panel in code, sized to fill its parent, and hands it this activity
        // as listener and host before it is added to gonggamLayout.
        secondaryLogView = SelteVikLayout(this, true)
        secondaryLogView!!.layoutParams = android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT)
        secondaryLogView?.changeShowTab(false)
        secondaryLogView?.setGonggamChatListener(this)
        secondaryLogView?.setActivity(this, true)
        secondaryLogView?.gonggamReportListener = selteVikListener
        
        
        binding?.gonggamLayout?.addView(secondaryLogView)
        binding?.gonggamLayout?.bringToFront()
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        if(windowManager!=null){
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // The panel and its background take 40% of the display height, and the gradient takes
            // 17.5%. For a 2000 px tall display that gives 800 px and 350 px.
            binding?.gonggamLayout?.layoutParams?.height = (size.y * 0.4).toInt()
            secondaryLogView?.setDefaultHeigh((size.y * 0.4).toInt())


            binding?.gonggamBgLayout?.layoutParams?.height = (size.y * 0.4).toInt()
            binding?.gonggamBgLayout?.requestLayout()

            binding?.gonggamBgGradation?.layoutParams?.height = (size.y * 0.175).toInt()

            binding?.gonggamBgGradation?.requestLayout()
        }
        secondaryLogView?.setGonggamChatListener(this)
        secondaryLogView?.setGonggamList(logList)
        playerContainer = findViewById<FrameLayout>(R.id.player_container)
        rootlayout?.addOnLayoutChangeListener(playerviewLayoutChangeListener)
        val application = application as ZennetoApplication
        val helper = application.getAudioBrowserHelper()
        helper?.addSessionEventListener(mSessionEventListener)
        
        // The controller starts hidden. With show = false it fades from alpha 1 to 0 and is then
        // set to gone.
        showPlayerController(false)
        BroadcastStateStore.getInstance().addUiChannelChangeListener(mChannelChangeListener)

        
        refreshMySelteVik()
        Analytics.sendFA(this, "page_view", "view_bora_port")
        // Sends the page view with the page recorded before this one, then stores this screen's id
        // as current. Swapping the two steps would pass this screen's id for both.
        RaasLogger.getInstance().sendPV(applicationContext,
            "G_01_01_03_P3",
            BroadcastStateStore.getInstance().currentPage
        )
        BroadcastStateStore.getInstance().currentPage = "G_01_01_03_P3"
    }

    val bottomLayout: RelativeLayout?
        get() = null

    /**
     * Refreshes the labels, and may close the screen, each time the activity becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()
        setData()
    }

    override fun onDestroy() {
        super.onDestroy()
        val application = application as ZennetoApplication
        val helper = application.getAudioBrowserHelper()
        helper?.removeSessionEventListener(mSessionEventListener)
        BroadcastStateStore.getInstance().removeUiChannelChangeListener(mChannelChangeListener)
        rootlayout?.removeOnLayoutChangeListener(playerviewLayoutChangeListener)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Skipped while finishing, so a late broadcast update can't touch views or open the expired
     * dialog on a closing screen.
     */
    override fun onBroadcastInfoReceived() {
        if (isFinishing) {
            return
        }
        super.onBroadcastInfoReceived()
        setData()
    }

    /**
     * SHOW_LOADING and HIDE_LOADING toggle playerContainer's visibility, not loadingIndicator.
     * Both raise the container to the front either way.
     */
    override fun onHandleMessage(msg: android.os.Message) {
        super.onHandleMessage(msg)
        val msgType = msg.what
        if(msgType == MODE_HIDE_CONTROLLER){
            showPlayerController(false)
        }
        

        else if(msgType == MODE_FINISH_FOR_BORATIME){
            finish()
        }
        else if(msgType == SHOW_LOADING){
            if(playerContainer!=null){
                playerContainer!!.visibility = View.VISIBLE
                playerContainer!!.bringToFront()
                playerContainer!!.requestLayout()
            }
        }
        else if(msgType == HIDE_LOADING){
            if(playerContainer!=null){
                playerContainer!!.visibility = View.GONE
                playerContainer!!.bringToFront()
                playerContainer!!.requestLayout()
            }
        }
        else if(msgType == MODE_ADJUST_LAYOUT){
            adjustPlayerSize()
        }
    }

    /** Switches the screen to a mode (one of the MODE_ messages) on the handler, after the current pass. */
    fun changeMode(mode: Int) {
        sendHandlerMessageDelayed(mode, 0)
    }

    /**
     * Resets the play icon after a stop. The PiP action is refreshed only while the activity isn't
     * finishing, and any exception from it is printed and ignored.
     */
    override fun onPlaybackStopped() {

        stopVideo()
        binding?.controllerLayout?.vPlay?.setBackgroundResource(R.drawable.player_play)
        if(!isFinishing){
            try{
                showPipAction(R.drawable.player_play, pipControlPlayType, pipControlPlay, "play")
            }
            catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds the inherited exoPlayer to the player view and shows the pause icon, since attaching
     * means playback is under way.
     */
    override fun onPlayerAttached() {
        super.onPlayerAttached()
        binding?.playerView?.player = exoPlayer
        binding?.controllerLayout?.vPlay?.setBackgroundResource(R.drawable.player_pause)
    }

    override fun onVideoSizeUpdated() {
        super.onVideoSizeUpdated()
        adjustPlayerSize()
    }

    /**
     * Sends RETRY_MESSAGE at once and resizes the player after 500 ms. The delay gives the video
     * format time to be known. This override does not call super.
     */
    override fun onVideoPrepared() {
        if (showHorSelteVikView) {
            showSelteVikLayout(true)
        }
        sendHandlerMessageDelayed(RETRY_MESSAGE, 0)
        sendHandlerMessageDelayed(MODE_ADJUST_LAYOUT, 500)
    }

    /**
     * Fits the player view to the screen while keeping the video's aspect ratio.
     */
    fun adjustPlayerSize() {
        // Two branches. If the video is relatively wider than the screen, it fills the width.
        // Otherwise it fills the height. Both use integer math that rounds down. Example: a
        // 1080x2340 screen and 1920x1080 video gives 1.78 > 0.46, so height = 1080*1080/1920 =
        // 607. A 1080x1920 screen and 480x1080 video gives 0.44 < 0.56, so width = 480*1920/1080 =
        // 853.
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        if(windowManager!=null){
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenHeight = size.y
            val screenWidth = size.x
            if (exoPlayer != null && exoPlayer!!.videoFormat != null) {
                val videoWidth = exoPlayer?.videoFormat?.width
                val videoHeight = exoPlayer?.videoFormat?.height
                // Zero or missing video sizes skip resizing, which keeps the divisions below from
                // dividing by zero.
                if (videoWidth != null && videoHeight != null && videoWidth > 0 && videoHeight > 0 && screenWidth > 0) {
                    if (videoWidth.toFloat() / videoHeight > screenWidth.toFloat() / screenHeight) {
                        val height = videoHeight * screenWidth / videoWidth
                        // Returns early when the height is unchanged, so repeated size callbacks
                        // don't trigger needless layout passes. Only the width-fit branch has this
                        // check.
                        if (binding?.playerView?.layoutParams?.height == height) {
                            return
                        }
                        if (height > 0) {
                            binding?.playerView?.layoutParams?.height = height
                            binding?.playerView?.layoutParams?.width = screenWidth
                            binding?.playerView?.invalidate()
                            binding?.playerView?.requestLayout()
                        }
                    } else {
                        val playerView = binding?.playerView
                        if (playerView != null) {
                            val width = videoWidth * screenHeight / videoHeight
                            playerView.layoutParams?.width = width
                            playerView.layoutParams?.height = screenHeight
                            playerView.requestLayout()
                        }
                    }
                }
            }
        }
    }

    override fun onKeyboardStateChanged(isVisible: Boolean) {
        super.onKeyboardStateChanged(isVisible)
    }

    /**
     * Moves the panel buttons up by the emoticon height and grows the panel by the same amount.
     * Example: display 2000 px, emoticon 600 px gives 800 + 600 = 1400 px. A height of 0 or less
     * restores 800 px.
     */
    override fun onShowEmoticon(emoticonHeight: Int) {
        super.onShowEmoticon(emoticonHeight)
        Logger.info(">>> onShowEmoticon height:"+emoticonHeight)
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        if(windowManager!=null){
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            binding?.gonggamLayout?.layoutParams?.height = (size.y * 0.4).toInt()

            val targetView = findViewById<LinearLayout>(R.id.seltevik_btns)
            if(targetView.layoutParams is ViewGroup.MarginLayoutParams){
                val p = targetView.layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = emoticonHeight
                targetView.layoutParams = p
            }
            targetView.requestLayout()

            if (emoticonHeight > 0){
                binding?.gonggamLayout?.layoutParams?.height = (size.y * 0.4).toInt() +emoticonHeight
            }
            else {
                binding?.gonggamLayout?.layoutParams?.height = (size.y * 0.4).toInt()
            }
            binding?.gonggamLayout?.requestLayout()

        }

    }


    /**
     * Marks the store as showing this screen on every resume.
     */
    override fun onResume() {
        super.onResume()
        BroadcastStateStore.getInstance().updateShowingBora(true)

    }

    /**
     * On devices with API 24+ that have the PiP feature, saves the playback position and hides the
     * panel and emoticons on both views. The pending RETRY_MESSAGE is removed on any device.
     */
    override fun onPictureInPictureEntered() {
        super.onPictureInPictureEntered()

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {

            if(exoPlayer!=null){
                videoPosition = exoPlayer!!.currentPosition
            }

            showSelteVikLayout(false)
            selteVikView?.hideEmoticon()
            selteVikView?.dismissEmoticon()
            secondaryLogView?.hideEmoticon()
            secondaryLogView?.dismissEmoticon()
        }
        handler?.removeMessages(RETRY_MESSAGE)
    }

    /**
     * Removes any pending hide before scheduling a new one, so each call restarts the 3-second
     * timer instead of stacking hides.
     */
    fun hideController() {
        handler.removeMessages(MODE_HIDE_CONTROLLER)
        sendHandlerMessageDelayed(MODE_HIDE_CONTROLLER, 3000)
    }

    /**
     * A surface tap toggles the controller. Hiding fades it out; showing first closes the soft
     * keyboard and the secondary emoticon panel. Showing by tap does not schedule an auto-hide,
     * but each button below does so through hideController.
     */
    override fun onClick(view: View) {
        val id = view.id
        if(binding?.playerView!=null &&
            binding?.playerView?.videoSurfaceView!=null){
            if (view == binding?.playerView?.videoSurfaceView) {


                if (binding?.controllerLayout?.controllerLayout?.visibility == View.VISIBLE) {
                    // The hide that runs now makes the 3-second hideController call a second hide
                    // of an already fading controller.
                    handler.removeMessages(MODE_HIDE_CONTROLLER)
                    showPlayerController(false)
                    hideController()
                } else {

                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    secondaryLogView?.hideEmoticon()
                    showPlayerController(true)
                }
            }
        }
        if (id == R.id.close_bora_layout) {
            
            hideController()
            onClose()
        } else if (id == R.id.v_play) {
            hideController()
            togglePlayback()



        } else if (id == R.id.btn_show_hor_seltevik) {

            hideController()
            // Panel on: the icon becomes connection_n, the controller is 272 dp tall, and
            // BoraPortRunnable is posted after 200 ms. Panel off: the icon becomes connection_y,
            // the controller fills the parent, and the panel fades out over 500 ms.
            showHorSelteVikView = !showHorSelteVikView

            if(showHorSelteVikView){
                findViewById<View>(R.id.btn_show_hor_seltevik_iv).setBackgroundResource(R.drawable.connection_n)
            }
            else{
                findViewById<View>(R.id.btn_show_hor_seltevik_iv).setBackgroundResource(R.drawable.connection_y)
            }
            if(showHorSelteVikView){
                binding?.controllerLayout?.controllerLayout?.layoutParams?.height = ViewUtils.dpToPx(applicationContext, 272f)


                handler.postDelayed(BoraPortRunnable(this, 0), 200)
            }
            else{

                binding?.controllerLayout?.controllerLayout?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

                
                val gonggamLayout = binding?.gonggamLayout
                if(gonggamLayout!=null){
                    gonggamLayout.alpha = 1f
                    // A null listener drops the fade-in listener, which would set the alpha back to 1
                    // when this fade ends.
                    gonggamLayout.animate().alpha(0f).setDuration(500)
                        .setListener(null)
                }
            }
            binding?.gonggamLayout?.requestLayout()
        }
    }

    /**
     * The first back press closes any open emoticon panel on either view. Only when none is open
     * does it leave the screen, and never while finishing.
     */
    override fun onBackPressed() {
        if((selteVikView!=null && selteVikView!!.isShowingEmoticon) ||
            (secondaryLogView!=null && secondaryLogView!!.isShowingEmoticon())){
            selteVikView?.hideEmoticon()
            selteVikView?.dismissEmoticon()
            secondaryLogView?.hideEmoticon()
            secondaryLogView?.dismissEmoticon()

            return
        }
        if (!isFinishing) {
            super.onBackPressed()
        }
    }

    /**
     * Takes a nullable flag, and null hides the panel the same way as false. The panel and the
     * seltevik_btns row always change together.
     */
    fun showSelteVikLayout(show: Boolean?) {
        if(show == true){
            binding?.gonggamLayout?.visibility = View.VISIBLE
            val targetView = findViewById<LinearLayout>(R.id.seltevik_btns)
            targetView?.visibility = View.VISIBLE
            
        }
        else{
            binding?.gonggamLayout?.visibility = View.GONE
            val targetView = findViewById<LinearLayout>(R.id.seltevik_btns)
            targetView?.visibility = View.GONE
            
        }
    }

    /**
     * When paused, play is blocked if KEY_3G_ACCESS_FM is false and getCheckNetwork returns 1. In
     * that case an OK/Cancel dialog with BoraPortDialogListener is shown instead. The icon and PiP
     * action change only when the vPlay view exists.
     */
    override fun togglePlayback() {
        if (exoPlayer != null && exoPlayer!!.isPlaying) {
            pauseVideo()
            val vPlay = binding?.controllerLayout?.vPlay
            if (vPlay != null) {
                vPlay.setBackgroundResource(R.drawable.player_play)
                showPipAction(R.drawable.player_play, pipControlPlayType, pipControlPlay, "play")
            }
        } else {
            val is3gAllowed = Prefs.getBoolean("KEY_3G_ACCESS_FM", this)
            val networkType = NetworkUtils.getCheckNetwork(this)
            if (is3gAllowed || networkType != 1) {
                // With no player, no known video format or an empty videoUri, the live stream is
                // started again instead of resumed, and the icon is left as it is.
                if (exoPlayer == null || exoPlayer!!.videoFormat == null || NetworkUtil.isEmpty(
                        videoUri
                    )
                ) {
                    showLiveStream()
                    return
                }
                exoPlayer?.play()
                val vPlay = binding?.controllerLayout?.vPlay
                if (vPlay != null) {
                    vPlay.setBackgroundResource(R.drawable.player_pause)
                    showPipAction(
                        R.drawable.player_pause,
                        pipControlPauseType,
                        pipControlPause,
                        "pause"
                    )
                }
            } else {
                val popup = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    getString(R.string.str_radio_hint_title_4G_noti_play),
                    getString(R.string.str_common_hint_3G),
                    getString(R.string.str_common_ok),
                    getString(R.string.str_common_cancel)
                )
                popup.setPopupclickListener(BoraPortDialogListener(this))
                popup.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Refreshes the labels first, then restarts the live stream.
     */
    fun updateData() {
        setData()
        showLiveStream()
    }

    val mCurrentOrientation: Int
        get() {
            return 0
        }

    fun onClose() {

        finish()
    }

    /**
     * Does nothing without an app view model or an on-air program for the current channel.
     */
    fun setData() {

        val application = application as ZennetoApplication
        val appViewModel = application.getAppViewModel()
        if(appViewModel!=null){
            val programModel = appViewModel.getCurrentOnair(channel)

            

            if (programModel == null) {

                return
            }

            // Here && binds tighter than ||. The screen ends if it isn't BoraTimeChecker's time,
            // if viewRadio is null, or if the play type is neither "v" nor "V". exitPopup being
            // set keeps the dialog to one per screen.
            if (!BoraTimeChecker.isBoraTime(programModel.viewRadio) || programModel.viewRadio == null ||
                "v" != programModel.viewRadio?.viewPlayType &&
                "V" != programModel.viewRadio?.viewPlayType
            ) {

                
                
                if (exitPopup == null) {
                    showBoraExpired()
                }
                return
            }

            // Example: start "10:00", end "12:00", guest "X" gives "X / 10:00-12:00". With no
            // guest it gives "10:00-12:00".
            var schedule = String.format("%s-%s", programModel.start_time, programModel.end_time)
            if (NetworkUtil.isNotEmpty(programModel.guest)) {
                schedule = String.format("%s / %s", programModel.guest, schedule)
            }
            setProgram(programModel.title)
            setProgramInfo(schedule)
            val playlist = BroadcastStateStore.getInstance().getPlaylist(channel)
            // With a current song, the label reads "songTitle - displayName" and the music icon
            // shows. Without one, the label is cleared and the icon is hidden.
            val playlistModel = PlaylistHelper.getCurrentSong(playlist)
            if (playlistModel != null) {
                val songInfo = String.format(
                    "%s - %s",
                    playlistModel.songTitle,
                    playlistModel.displayName
                )
                setSongInfo(songInfo)
                binding?.controllerLayout?.vMusicplay?.visibility = View.VISIBLE
            } else {
                setSongInfo("")
                binding?.controllerLayout?.vMusicplay?.visibility = View.GONE
            }

            // Both the inherited selteVikView and the secondary panel get the channel's DJ info.
            updateDjInfo(selteVikView, channel)
            updateDjInfo(secondaryLogView, channel)
        }



    }

    fun setProgram(program: String?) {
        binding?.controllerLayout?.tvProgram?.setText(program)
    }

    fun setSongInfo(songInfo: String?) {
        binding?.controllerLayout?.tvSongInfo?.setText(songInfo)
    }

    fun setProgramInfo(programInfo: String?) {
        binding?.controllerLayout?.tvProgramInfo?.setText(programInfo)
    }

    /**
     * Shows an OK dialog with fixed text. It also schedules MODE_FINISH_FOR_BORATIME after 5 s, so
     * the screen closes even if the dialog is never tapped or fails to show.
     */
    fun showBoraExpired() {
        exitPopup = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK,
            "보는 라디오 종료",
            "해당 방송의 보는 라디오가 종료되어 보는 라디오 화면을 종료합니다."
        )
        exitPopup?.setPopupclickListener(BoraDialogFinishCallback(this))
        try {
            exitPopup?.show(supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendHandlerMessageDelayed(MODE_FINISH_FOR_BORATIME, 5000)
    }

    /**
     * show = true starts at alpha 0, becomes visible, fades to 1 over 500 ms and ends visible.
     * show = false starts at alpha 1, fades to 0 and ends gone. ControllerFadeListener is attached
     * to each fade.
     */
    override fun showPlayerController(show:Boolean) {
        var alphaValue = 1f
        var visibleValue = View.GONE
        if(show){
            alphaValue = 0f
            visibleValue = View.VISIBLE
        }
        binding?.controllerLayout?.controllerLayout?.alpha = alphaValue
        // A hide keeps the controller as it is for the fade-out; the fade's end sets it gone.
        if (show) {
            binding?.controllerLayout?.controllerLayout?.visibility = visibleValue
        }

        val controllerView = binding?.controllerLayout?.controllerLayout
        if(controllerView!=null){
            controllerView.animate().alpha(1f-alphaValue).setDuration(500)
                .setListener(
                    ControllerFadeListener(
                        show,
                        controllerView, this@BoraPortAct
                    )
                ).withEndAction { controllerView.visibility = visibleValue }
        }
    }
}
