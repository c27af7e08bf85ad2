/*
 * Runs a live video player for a radio channel's visual broadcast on top of PipPlayerActivity, and
 * shows the current program's title, guest, times, channel badge and a progress bar. Program data
 * comes from the BroadcastStateStore singleton. updateOnairInfo is called from onCreate, onStart,
 * changeChannelUI and every broadcast-info callback. While the broadcast is still running and its
 * play type is unchanged, it fills the views; otherwise it shows a one-time exit dialog and posts
 * a delayed finish. A handler loop, started in onStart and stopped in onStop, redraws the progress
 * bar every 5 seconds.
 */
package com.selrelix.zenneto.ui.activities

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.callbacks.PipPlayerActivity
import app.callbacks.SimpleBoraDialogCallback
import app.callbacks.SimpleBoraFinishCallback
import app.callbacks.SimpleBoraSessionListener
import app.databinding.PodcastPlayerBinding3
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.Prefs
import app.playlist.ViewUtils
import app.podcast2.BoraTimeChecker
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import java.util.Calendar
import java.util.TimeZone

class SimpleBoraAct : PipPlayerActivity(), View.OnClickListener {

    /**
     * Channel indices accepted by changeChannelUI; any other value leaves the logo unchanged.
     */
    val LOVE_FM: Int = 0
    val channelRa02Index: Int = 1
    val channelRa03Index: Int = 2

    /**
     * Handler message codes: onHandleMessage finishes the activity on exitMessageWhat, and on
     * progressMessageWhat it redraws the progress bar and then re-posts the message.
     */
    private val exitMessageWhat = 1115
    private val progressMessageWhat = 1116

    /**
     * A single listener instance is kept so that onDestroy removes the same object that onCreate
     * registered with the application's audio browser helper.
     */
    private val sessionEventListener: SimpleBoraSessionListener = SimpleBoraSessionListener(this)

    /**
     * Null until onCreate inflates the layout; every use goes through safe calls.
     */
    var binding: PodcastPlayerBinding3? = null

    /**
     * Also acts as a flag: once set it is never cleared, so the exit dialog and its delayed finish
     * are scheduled at most once per activity.
     */
    var exitPopup: MessageDialogFragment? = null

    /**
     * The viewPlayType seen on the first update that has a non-null one; a later change of play
     * type is handled in updateOnairInfo as the end of the broadcast.
     */
    var currentBoraMode: String? = null

    // Shows the logo of the given channel index and refreshes the on-air info
    fun changeChannelUI(channel: Int) {
        when (channel) {
            LOVE_FM -> binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_lovefm)
            channelRa02Index -> binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_powerfm)
            channelRa03Index -> binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_gorillam)
        }

        // updateOnairInfo may replace the logo again, based on the store's fmChannel.
        updateOnairInfo()
    }

    override fun togglePlayback() {
        // Pausing swaps the button to its play image and label; tvPlay is only updated when vPlay
        // exists.
        if (exoPlayer?.isPlaying == true) {
            stopVideo()

            binding?.apply {
                vPlay?.let {
                    it.setBackgroundResource(R.drawable.simple_bora_btn_play)
                    it.contentDescription = "재생"
                    tvPlay?.setText("재생")
                }
            }
        } else {
            val is3g = Prefs.getBoolean("KEY_3G_ACCESS_FM", this)
            val network = NetworkUtils.getCheckNetwork(this)
            // When the preference flag is false and getCheckNetwork returns 1, playback is not
            // started here; the dialog's callback receives this activity instead.
            if (!is3g && network == 1) {
                //3g ACCESS Dialog
                val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL,
                        getString(R.string.fm_3g_access_title),
                        getString(R.string.fm_3g_access_bt_continue),
                        getString(R.string.fm_3g_access_bt_cancel),
                        getString(R.string.fm_3g_access_message))
                dialog.setPopupclickListener(SimpleBoraDialogCallback(this))
                dialog.show(supportFragmentManager, "")
            } else {
                // 3g 허용 되면 기존 재생 코드
                if (exoPlayer?.videoFormat == null || NetworkUtil.isEmpty(videoUri)) {
                    showLiveStream()
                } else {
                    exoPlayer?.play()

                    binding?.apply {
                        vPlay?.let {
                            it.setBackgroundResource(R.drawable.simple_bora_btn_pause)
                            it.contentDescription = "일시정지"
                        }
                        tvPlay?.setText("일시정지")
                    }
                }
            }
        }
    }

    /** Fetches the stream address again and starts the video (the mobile-data dialog's positive answer). */
    fun restartPlayback() {
        resetPlayerDefault()
        showLiveStream()
    }

    override fun startPlayer(uri: String?) {
        super.startPlayer(uri)

        // Once the format is known, the height follows the video's aspect ratio. For example, a
        // 1280x720 video in a 1080-pixel-wide view gives 1080*720/1280 = 607 pixels. The non-zero
        // checks avoid dividing by zero and sizing from an unmeasured view.
        if (binding?.playerview != null) {
            if (exoPlayer?.videoFormat != null) {
                val videoWidth = exoPlayer?.videoFormat?.width ?: 0
                val videoHeight = exoPlayer?.videoFormat?.height ?: 0
                val rootWidth = binding?.playerview?.width ?: 0

                if (videoWidth != 0 && videoHeight != 0 && rootWidth != 0) {
                    val playerHeight = (rootWidth * videoHeight) / videoWidth

                    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val size = Point()
                    display.getSize(size)

                    binding?.playerview?.layoutParams?.height  = playerHeight
                }
            } else {
                // Before a format is known, the view gets a 16:9 height from the window width, or
                // from the display width when the decor view has not been measured yet; 1080 wide
                // gives 1080*9/16 = 607 with integer division.
                var width = window.decorView.width

                if (width == 0) {
                    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val size = Point()
                    display.getSize(size)

                    width = size.x
                }

                binding?.playerview?.let {
                    it.layoutParams.height = width * 9 / 16
                }
            }
        }
    }

    override fun showReplayState() {
        // Resets the player with true and puts the button back to its play image and label.
        resetPlayer(true)

        binding?.apply {
            vPlay?.let {
                it.setBackgroundResource(R.drawable.simple_bora_btn_play)
                it.contentDescription = "재생"
                tvPlay?.setText("재생")
            }
        }
    }

    override fun showPlayingState() {
        super.showPlayingState()

        binding?.apply {
            // Attaches the player to the view after the base class has run, then shows the pause
            // image and label.
            this.playerview?.player = exoPlayer
            vPlay?.setBackgroundResource(R.drawable.simple_bora_btn_pause)
            tvPlay?.setText("일시정지")
        }
    }

    fun updateOnairInfo() {
        val instance = BroadcastStateStore.getInstance();
        val info = instance.getCurrentOnairInfo()

        info?.let {
            // Only title, guest, startTime and endTime of the ten components are used here.
            val (title, subtitle, artist, album, playtime, stateText, updateTime, guest, startTime, endTime) = info

            if (currentBoraMode == null) {
                currentBoraMode = instance.getCurrentOnairInfo()?.viewRadio?.viewPlayType
            }

            // Portrait mode is flagged when the play type is "v" in either case.
            instance.isPortBora = ("v" == instance.getCurrentOnairInfo()?.viewRadio?.viewPlayType || "V" == instance.getCurrentOnairInfo()?.viewRadio?.viewPlayType)

            // Views are filled only while BoraTimeChecker accepts the current radio info and the
            // play type still matches currentBoraMode; Kotlin's nullable String equals treats two
            // nulls as equal.
            if (BoraTimeChecker.isBoraTime(instance.getCurrentOnairInfo()?.viewRadio) && currentBoraMode.equals(instance.getCurrentOnairInfo()?.viewRadio?.viewPlayType)) {
                binding?.tvTitle?.let {
                    // Blank fields empty the text but still set a spoken description for
                    // accessibility.
                    if (NetworkUtil.isNotEmpty(title)) {
                        it.text = title
                        it.contentDescription = title

                    } else {
                        it.text = ""
                        it.contentDescription = "프로그램정보 없음"
                    }
                }

                binding?.tvGuest?.let {
                    if (NetworkUtil.isNotEmpty(guest)) {
                        it.text = guest
                        it.contentDescription = "게스트 $guest"
                    } else {
                        it.text = ""
                        it.contentDescription = "게스트 없음"
                    }
                }

                binding?.tvTime?.let {
                    if (NetworkUtil.isNotEmpty(startTime) && NetworkUtil.isNotEmpty(endTime)) {
                        it.text = "$startTime-$endTime"
                        it.contentDescription = "${startTime}부터${endTime}까지"
                    } else {
                        it.text = ""
                        it.contentDescription = "방송시간정보 없음"
                    }
                }

                binding?.tvCurtime?.let {
                    if (NetworkUtil.isNotEmpty(startTime) && NetworkUtil.isNotEmpty(endTime)) {
                        it.text = "$startTime-$endTime"
                        it.contentDescription = "${startTime}부터${endTime}까지"
                    } else {
                        it.text = ""
                        it.contentDescription = "방송시간정보 없음"
                    }
                }


                // Current Seoul time, used for the spoken description of tvCurtime; 14:05 gives
                // hour 14 and minute 5, with no zero padding.
                val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))

                binding?.tvCurtime?.text = "$startTime"
                binding?.tvCurtime?.contentDescription = "${cal.get(Calendar.HOUR_OF_DAY)}시${cal.get(Calendar.MINUTE)}분"
                binding?.tvDuration?.text = "$endTime"
                binding?.tvDuration?.contentDescription = "${endTime}까지"

                binding?.apply {
                    vChannel?.let {
                        // Each known channel code sets its badge image, a badge size in dp
                        // converted to pixels, and the matching logo; any other code leaves the
                        // badge as it is.
                        when (instance.fmChannel) {
                            "RA01" -> {
                                it.setBackgroundResource(R.drawable.simple_bora_badge_lovefm)
                                it.layoutParams?.width = ViewUtils.dpToPx(this@SimpleBoraAct, 78f)
                                it.layoutParams?.height = ViewUtils.dpToPx(this@SimpleBoraAct, 25f)
                                binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_lovefm)
                            }
                            "RA02" -> {
                                it.setBackgroundResource(R.drawable.simple_bora_badge_powerfm)
                                it.layoutParams?.width = ViewUtils.dpToPx(this@SimpleBoraAct, 94f)
                                it.layoutParams?.height = ViewUtils.dpToPx(this@SimpleBoraAct, 25f)
                                binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_powerfm)
                            }
                            "RA03" -> {
                                it.setBackgroundResource(R.drawable.simple_bora_badge_gorillam)
                                it.layoutParams?.width = ViewUtils.dpToPx(this@SimpleBoraAct, 76f)
                                it.layoutParams?.height = ViewUtils.dpToPx(this@SimpleBoraAct, 25f)
                                binding?.ivChannel?.setImageResource(R.drawable.simple_bora_logo_gorillam)
                            }
                        }
                    }
                }

                // Redrawn here so the bar matches the new times without waiting for the 5-second
                // loop.
                updateProgressBar()
            } else {
                // The dialog's callback gets this activity, and the exit message finishes the
                // activity 5 seconds later even if the dialog is never answered.
                if (exitPopup == null) {
                    exitPopup = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "보는 라디오 종료",
                            "해당 방송의 보는 라디오가 종료되어 보는 라디오 화면을 종료합니다.")
                    exitPopup?.setPopupclickListener(SimpleBoraFinishCallback(this))
                    // An exception from showing the fragment, such as one raised after the
                    // activity has saved its state, is only printed, so the delayed finish below
                    // is still posted.
                    try {
                        exitPopup?.show(supportFragmentManager, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    sendHandlerMessageDelayed(exitMessageWhat, 5000)
                }
            }
        }
    }

    fun updateProgressBar() {
        // Called from the handler loop, so it returns once the activity is going away.
        if (isFinishing || isDestroyed) {
            return
        }

        val instance = BroadcastStateStore.getInstance();
        val info = instance.getCurrentOnairInfo()

        info?.let {
            val (title, subtitle, artist, album, playtime, stateText, updateTime, guest, startTime, endTime) = info

            // Both times must be non-empty and split into exactly two parts on the colon, as in
            // "22:00"; otherwise nothing is drawn.
            if (NetworkUtil.isEmpty(startTime) || NetworkUtil.isEmpty(endTime)) {
                return
            }

            val startTimeArr = startTime!!.split(":")
            val endTimeArr = endTime!!.split(":")

            if (startTimeArr.size != 2 || endTimeArr.size != 2) {
                return
            }

            val startHour = startTimeArr[0].toInt()
            val startMin = startTimeArr[1].toInt()

            val endHour = endTimeArr[0].toInt()
            val endMin = endTimeArr[1].toInt()

            // Both calendars start at the current Seoul instant and only hour and minute are
            // replaced, so the date and seconds come from the moment each was created.
            val startCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
            val endCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))

            startCal.set(Calendar.HOUR_OF_DAY, startHour)
            startCal.set(Calendar.MINUTE, startMin)

            endCal.set(Calendar.HOUR_OF_DAY, endHour)
            endCal.set(Calendar.MINUTE, endMin)

            // A program running past midnight either started yesterday or ends tomorrow
            val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
            // At 01:00 for a 23:00-02:00 program, startHour 23 > 1 moves the start to yesterday,
            // giving a duration of 10800 s and playTime of 7200 s. At 23:00 for 22:00-00:00,
            // endHour 0 < 22 moves the end to tomorrow, giving 7200 s.
            if (startHour > cal.get(Calendar.HOUR_OF_DAY)) {
                startCal.add(Calendar.DATE, -1)
            } else if (endHour < startHour) {
                endCal.add(Calendar.DATE, 1)
            }

            val duration = (endCal.timeInMillis - startCal.timeInMillis) / 1000L
            val playTime = (cal.timeInMillis - startCal.timeInMillis) / 1000L

            binding?.progressLayout?.let {
                // The bar width is the elapsed share of the layout width; for example, 3600 of
                // 7200 s in a 600-pixel layout gives 300 pixels. A zero duration or an unmeasured
                // layout skips the update.
                if (duration != 0L && it.width != 0) {
                    val currentWidth = (playTime * it.width / duration).toInt()
                    binding?.vProgress?.layoutParams?.width = currentWidth
                    binding?.vProgress?.requestLayout()
                }
            }
        }
    }

    /**
     * Stores the page code and sends the analytics event before the default back handling.
     */
    override fun onBackPressed() {
        BroadcastStateStore.getInstance().currentPage = "7_1"
        sendAnalytics("A2", "", "")
        super.onBackPressed()
    }

    override fun onBroadcastInfoReceived() {
        // A callback that arrives while the activity is finishing is dropped before the base class
        // sees it.
        if (isFinishing) {
            return
        }

        super.onBroadcastInfoReceived()

        updateOnairInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_layout -> {
                BroadcastStateStore.getInstance().currentPage = "7_1"
                sendAnalytics("A3", "", "")
                finish()
            }

            R.id.play_layout -> {
                BroadcastStateStore.getInstance().currentPage = "7_1"
                // The last value reflects the state before toggling: "0" when it was playing, "1"
                // otherwise.
                sendAnalytics("B3", "", if (exoPlayer?.isPlaying == true) "0" else "1")
                togglePlayback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it already holds while the base class's onCreate runs.
        this.isPipEnabled = false
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Inflates the layout only when there is no binding yet.
        if (binding?.root == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.act_simple_bora)
        }

        binding?.closeLayout?.setOnClickListener(this)
        binding?.playLayout?.setOnClickListener(this)

        // Hands the layout's progress bar to the base class as its loading indicator.
        loadingIndicator = binding?.progressbar

        val helper = (application as ZennetoApplication).audioBrowserHelper
        // Paired with the removal in onDestroy.
        helper?.addSessionEventListener(sessionEventListener)

        // Fills the screen immediately; the page code is stored afterward.
        updateOnairInfo()

        BroadcastStateStore.getInstance().currentPage = "7_1"
    }

    override fun onDestroy() {
        super.onDestroy()

        val helper = (application as ZennetoApplication).audioBrowserHelper
        helper?.removeSessionEventListener(sessionEventListener)
    }

    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)

        if (isFinishing) {
            return
        }

        if (isDestroyed) {
            return
        }

        if (msg.what == exitMessageWhat) {
            finish()
        }
        else if (msg.what == progressMessageWhat) {
            updateProgressBar()

            // Clearing pending copies before re-posting keeps at most one progress message queued,
            // so the loop runs every 5 seconds instead of multiplying.
            handler.removeMessages(progressMessageWhat)

            if (!isFinishing && !isDestroyed) {
                sendHandlerMessageDelayed(progressMessageWhat, 5000)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        BroadcastStateStore.getInstance().updateShowingBora(true)

    }

    override fun onStart() {
        super.onStart()

        // Refreshes the info on each return to the foreground, marks the screen as showing in the
        // store, and starts the progress loop at once.
        updateOnairInfo()

        BroadcastStateStore.getInstance().updateShowingBora(true)

        sendHandlerMessage(progressMessageWhat)
    }

    override fun onStop() {
        super.onStop()

        // Stops the progress loop while hidden; a pending exit message is not removed here, so it
        // can still finish the activity.
        handler.removeMessages(progressMessageWhat)
    }
}
