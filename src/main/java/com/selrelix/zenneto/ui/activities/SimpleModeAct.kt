/*
 * Shows a simplified radio screen with four channel tabs, the selected channel's on-air program
 * details, a progress bar for the running program, and a play/stop button. Tab clicks go through
 * selectChannelTab, which marks the tab and redraws on-air info, and then changeChannel, which
 * updates the shared BroadcastStateStore and refreshes an active stream. The application's
 * AudioBrowserHelper is the single playback handle: onCreate registers a session listener on it
 * and onDestroy removes it. Between onStart and onStop, a repeating handler message redraws the
 * progress bar every five seconds. The KEY_FORCE_START_SIMPLE_MODE preference is set while this
 * screen is open and cleared when the user leaves it without fromIntro.
 */
package com.selrelix.zenneto.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.view.View
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import analytics.raas.RaasLogger
import app.base.BaseActivity
import app.callbacks.PopupConfirmListener
import app.callbacks.SimpleModeSessionListener
import app.databinding.RadioPlayerBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.playback.AudioBrowserHelper
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.PlaylistHelper
import app.playlist.Prefs
import app.playlist.ViewUtils
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import kr.co.raltalin.library.player.rev2.ZennetoService
import java.util.Calendar
import java.util.TimeZone

/**
 * Clicks on the tabs, play, close and bora layouts all come to the single onClick below,
 * dispatched by view id.
 */
class SimpleModeAct : BaseActivity(), View.OnClickListener{
    var scrollable = false
    /**
     * Set from the launching intent; when true, back and close call forceFinishApp instead of
     * returning to a previous screen.
     */
    var  fromIntro = false
    var  binding : RadioPlayerBinding? = null
    val powerFmTab = 1
    val gorealramTab = 2
    val pickTab = 3

    /**
     * The handler message id for the periodic progress refresh; onStart posts it, onHandleMessage
     * reposts it, and onStop removes it.
     */
    val progressMessageWhat = 1116
    /**
     * A single instance, so the same object that onCreate adds to the helper is the one onDestroy
     * can remove.
     */
    val sessionEventListener = SimpleModeSessionListener(this)

    /**
     * Fills the title, guest, time, current-time and bora views from the on-air record for
     * channelId; a null id is looked up as an empty string.
     */
    fun updateOnairInfo(channelId: String?){
        val zennetoApp = application as ZennetoApplication
        // The application view model is used when it exists; otherwise the lookup falls back to
        // the shared BroadcastStateStore.
        val onairInfo = if (zennetoApp.appViewModel != null) zennetoApp.appViewModel!!.getOnairInfo(channelId ?: "") else BroadcastStateStore.instance.getOnairInfo(channelId ?: "")

        // With no on-air record, nothing is changed, so the views keep whatever the previously
        // shown channel left in them.
        onairInfo?.let {
            if(NetworkUtil.isNotEmpty(it.title)){
                binding?.tvTitle?.text = it.title
                binding?.tvTitle?.contentDescription = it.title
            }else{
                binding?.tvTitle?.text = ""
                binding?.tvTitle?.contentDescription = "프로그램정보 없음"
            }
            binding?.tvTitle?.requestLayout()
            
            // For RA07 the guest line shows the current song from that channel's playlist instead
            // of a guest; if there is no playlist, the guest text is left as it was.
            if("RA07" == channelId){
                BroadcastStateStore.instance.getPlaylist(channelId)?.let {
                    val pickSong = PlaylistHelper.getCurrentPickSong(it)

                    if (pickSong == null){
                        binding?.tvGuest?.text = ""
                    }else{
                        binding?.tvGuest?.text = pickSong?.songTitle
                    }

                }
            }else{
                if(NetworkUtil.isNotEmpty(it.guest)){
                    binding?.tvGuest?.text = it.guest
                    binding?.tvGuest?.contentDescription = "게스트 ${it.guest}"
                }else{
                    binding?.tvGuest?.text = ""
                    binding?.tvGuest?.contentDescription = "게스트 없음"
                }
            }

            binding?.tvGuest?.requestLayout()

            if(NetworkUtil.isNotEmpty(it.start_time) && NetworkUtil.isNotEmpty(it.end_time)){
                binding?.tvTime?.text = "${it.start_time}-${it.end_time}"
                binding?.tvTime?.contentDescription = "${it.start_time}부터${it.end_time}까지"
            }else{
                binding?.tvTime?.text = ""
                binding?.tvTime?.contentDescription = "방송시간정보 없음"
            }
            binding?.tvTime?.requestLayout()

            val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))

            // The text shows the program start, while the accessibility description reads the
            // current clock hour and minute.
            binding?.tvCurtime?.text = it.start_time
            binding?.tvCurtime?.contentDescription = "${cal.get(Calendar.HOUR_OF_DAY)}시${cal.get(Calendar.MINUTE)}분"

            binding?.tvDuration?.text = "${it.end_time}"
            binding?.tvDuration?.contentDescription = "${it.end_time}까지"

            // The bora entry is shown only when viewRadio exists and isuse is true; a missing
            // viewRadio hides it the same way as isuse false.
            it.viewRadio?.let {
                if(it.isuse){
                    binding?.boraLayout?.visibility = View.VISIBLE
                    binding?.boraLayout?.contentDescription = "보는 라디오"
                }else{
                    binding?.boraLayout?.visibility = View.GONE
                }
            } ?: run{
                binding?.boraLayout?.visibility = View.GONE
            }
            // Redraws the progress bar at once, so a tab switch does not wait up to five seconds
            // for the periodic refresh.
            updateProgressBar(onairInfo.start_time, onairInfo.end_time);

            findViewById<ScrollView>(R.id.scroll_view)?.requestLayout()
        }

    }

    /**
     * Turns "HH:mm" start and end strings into a bar width proportional to the elapsed share of
     * the program; empty strings or values not in two parts leave the bar unchanged.
     */
    fun  updateProgressBar(start : String?, end : String?){
        if(!NetworkUtil.isEmpty(start) && !NetworkUtil.isEmpty(end)){
            // Splitting "22:30" gives ["22","30"]; trailing empty parts are dropped, so "22:30:"
            // still has two parts.
            var strTime = start!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var endTime = end!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var stHour = 0; var stMinute = 0; var edHour = 0; var edMinute = 0
            // A non-numeric part makes toInt throw, and nothing here catches it.
            if(strTime.size == 2 && endTime.size == 2){
                stHour = strTime[0].toInt()
                stMinute = strTime[1].toInt()

                edHour = endTime[0].toInt()
                edMinute = endTime[1].toInt()

                // Both calendars start at the current instant and only hour and minute are
                // replaced, so seconds and milliseconds stay at the current values.
                val calStart = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
                val calEnd = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))

                calStart.set(Calendar.HOUR_OF_DAY, stHour)
                calStart.set(Calendar.MINUTE, stMinute)

                calEnd.set(Calendar.HOUR_OF_DAY, edHour)
                calEnd.set(Calendar.MINUTE, edMinute)

                val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
                val curHour = cal.get(Calendar.HOUR_OF_DAY)

                // A start hour later than the current hour is taken as yesterday, e.g. start 22:00
                // at 01:00 moves the start back one day, so the program began three hours ago.
                if(stHour > curHour){
                    calStart.add(Calendar.DATE, -1)
                }

                // An end hour earlier than the start hour means the program runs past midnight, so
                // the end moves forward one day to keep the duration positive, unless the start
                // already moved back a day.
                if(edHour < stHour && stHour <= curHour){
                    calEnd.add(Calendar.DATE, 1)
                }

                // Worked example: start 22:00, end 02:00, now 23:00 gives a 14400 s duration,
                // because the end moved to tomorrow, and 3600 s elapsed; with a 400 px layout the
                // width is 3600*400/14400 = 100 px.
                var secondsForTheDay = (calEnd.timeInMillis - calStart.timeInMillis)/1000
                var secondsFromZero = (cal.timeInMillis - calStart.timeInMillis)/1000

                val layout = binding?.progressLayout

                // progress width is the elapsed share of the program's duration
                if(secondsForTheDay != 0L && (layout == null || layout.width != 0)){
                    // Without a progress layout, the multiplier is 1 instead of a width, so the
                    // result is the elapsed fraction truncated toward zero. A zero-width layout
                    // skips the update entirely.
                    val px = layout?.let {
                        (secondsFromZero * it.width / secondsForTheDay).toInt()
                    } ?: run{
                        (secondsFromZero * 1 / secondsForTheDay).toInt()
                    }

                    // Only the width of the existing layout params is changed, and requestLayout
                    // then applies it.
                    val rvCurSong = binding?.vProgress?.layoutParams
                    rvCurSong?.let {
                        it.width = px
                    }

                    binding?.vProgress?.requestLayout()
                }
            }
        }
    }

    /**
     * Logs the back click first; the preference is cleared only on the non-intro path, after the
     * default back handling.
     */
    override fun onBackPressed() {
        sendClickLog("A2","")
        if (fromIntro){
            forceFinishApp()
        }else{
            super.onBackPressed()
            Prefs.putBoolean("KEY_FORCE_START_SIMPLE_MODE", false, this)
        }
    }

    /**
     * Skipped while finishing; otherwise it refreshes the views for the store's current channel
     * after the base class handles the event.
     */
    override fun onBroadcastInfoReceived() {
        if(isFinishing)
            return

        super.onBroadcastInfoReceived()
        updateOnairInfo(BroadcastStateStore.instance.fmChannel)
    }

    /**
     * Each channel tab returns early when it is already selected, so a repeat tap sends no log,
     * page view or channel change.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.close_layout->{
                sendClickLog("A3","")
                if (fromIntro){
                    forceFinishApp()
                }else{
                    Prefs.putBoolean("KEY_FORCE_START_SIMPLE_MODE", false, this@SimpleModeAct)
                    finish()
                }

                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_finish")
            }

            R.id.bora_layout->{
                sendClickLog("B6","")
                startActivity(Intent(this, SimpleBoraAct::class.java), null)
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_bora")
            }

            R.id.tv_lovefm->{
                if (binding?.tvLovefm?.isSelected == true){return}
                sendClickLog("B1","1")
                selectChannelTab(0)
                changeChannel("RA01")
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_love")
            }

            R.id.tv_powerfm->{
                if (binding?.tvPowerfm?.isSelected == true){return}
                sendClickLog("B1","2")
                selectChannelTab(powerFmTab)
                changeChannel("RA02")
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_power")
            }

            R.id.tv_gorealram->{
                if (binding?.tvGorealram?.isSelected == true){return}
                sendClickLog("B1","3")
                selectChannelTab(gorealramTab)
                changeChannel("RA03")
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_gorealram")
            }

            R.id.tv_pick->{
                if (binding?.tvPick?.isSelected == true){return}
                sendClickLog("B1","4")
                selectChannelTab(pickTab)
                changeChannel("RA07")
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_gorealram")
            }

            // Without a helper, the play button does nothing, and no analytics event is sent
            // either.
            R.id.play_layout->{
                val helper = (application as ZennetoApplication).audioBrowserHelper ?: return
                val playbackState = helper.playbackState

                // When playing, the tap stops playback. A null state or paused, stopped, none or
                // error starts playback; other states such as buffering fall through to the
                // analytics call only.
                if(playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    try {
                        helper.transportControls.stop()
                        sendClickLog("B3","0")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if(playbackState == null || playbackState.state == PlaybackStateCompat.STATE_PAUSED
                        || playbackState.state == PlaybackStateCompat.STATE_STOPPED
                        || playbackState.state == PlaybackStateCompat.STATE_NONE
                        || playbackState.state == PlaybackStateCompat.STATE_ERROR) {
                    // A network type of 1, without the stored permission flag, shows an OK/cancel
                    // notice handled by PopupConfirmListener instead of starting playback
                    // directly.
                    val is3GAccessFM = Prefs.getBoolean("KEY_3G_ACCESS_FM", this@SimpleModeAct)
                    val networkType = NetworkUtils.getCheckNetwork(this@SimpleModeAct)

                    if (!is3GAccessFM && networkType == 1) {
                        val popupDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL,
                                getString(R.string.str_notice_popup_title), getString(R.string.str_3g_popup_confirm),
                                getString(R.string.str_3g_popup_add_confirm), getString(R.string.str_do_not_view_again))
                        popupDialog.setPopupclickListener(PopupConfirmListener(this@SimpleModeAct, helper))
                        popupDialog.show(supportFragmentManager, "")

                    } else {
                        sendClickLog("B3","1")
                        helper.sendCommand("COMMAND_PLAY_ONAIR", null, null)
                    }
                }
                // Sent for every tap that reaches this point, whether it stopped, started, showed
                // the notice or did nothing.
                Analytics.sendFA(this@SimpleModeAct, "simplemode", "simple_click_play")
            }
        }
    }


    /**
     * The order matters: views and listeners are set up first, then on-air info, helper
     * registration, tab selection, play-button state, logging, and the channel strip width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout only when no binding exists yet.
        if(binding == null || binding?.root == null){
            binding = DataBindingUtil.setContentView(this, R.layout.act_simple_mode)
        }
        
        // The extra is read only when present, so fromIntro keeps its default false otherwise.
        intent?.let {
            if(it.hasExtra("fromIntro")){
                fromIntro = it.getBooleanExtra("fromIntro", false)
            }
        }
        binding?.closeLayout?.contentDescription = getString(R.string.close_snd_bora)
        binding?.playLayout?.setOnClickListener(this)

        binding?.tvLovefm?.isSelected = true
        binding?.tvPowerfm?.isSelected = false
        binding?.tvGorealram?.isSelected = false
        binding?.tvPick?.isSelected = false

        binding?.tvLovefm?.setOnClickListener(this)
        binding?.tvPowerfm?.setOnClickListener(this)
        binding?.tvGorealram?.setOnClickListener(this)
        binding?.tvPick?.setOnClickListener(this)

        binding?.boraLayout?.setOnClickListener(this)
        binding?.playLayout?.setOnClickListener(this)
        binding?.closeLayout?.setOnClickListener(this)

        updateOnairInfo(BroadcastStateStore.instance.fmChannel)

        // The listener is registered here if a helper already exists. A helper created further
        // down for the intro path gets it there, and onDestroy removes the listener from
        // whatever helper exists at that point.
        val helper = (application as ZennetoApplication).audioBrowserHelper
        helper?.addSessionEventListener(sessionEventListener)

        // On the intro path, a missing helper is created and stored on the application, and
        // COMMAND_INIT_DATA is sent whether or not the helper is new.
        if(fromIntro) {
            val zennetoApp = application as ZennetoApplication
            var helper = zennetoApp.audioBrowserHelper
            if (helper == null) {
                helper = AudioBrowserHelper.getInstance(applicationContext, ZennetoService::class.java)
                zennetoApp.audioBrowserHelper = helper
                helper.addSessionEventListener(sessionEventListener)
            }

            helper.sendCommand("COMMAND_INIT_DATA", null, null)
        }

        // Selects the tab matching the stored channel; any other value leaves the RA01 selection
        // made above.
        if(BroadcastStateStore.instance.fmChannel == "RA01"){
            selectChannelTab(0)
        }else if(BroadcastStateStore.instance.fmChannel == "RA02"){
            selectChannelTab(powerFmTab)
        }else if(BroadcastStateStore.instance.fmChannel == "RA03"){
            selectChannelTab(gorealramTab)
        }else if(BroadcastStateStore.instance.fmChannel == "RA07"){
            selectChannelTab(pickTab)
        }

        // A GPOD channel has no tab here, so the screen switches to RA01 when the saved channel is
        // RA02, and to RA02 in all other cases.
        if(BroadcastStateStore.instance.fmChannel == "GPOD"){
            val channelId = Prefs.getStringValueMultiProcess("KEY_FM_CHANNEL", this@SimpleModeAct)

            if(NetworkUtil.isNotEmpty(channelId) && "RA02" == channelId) {
                selectChannelTab(0)
                changeChannel("RA01")
            }else{
                selectChannelTab(powerFmTab)
                changeChannel("RA02")
            }
        }

        // The helper is read again because the intro path above may have just created it; playing
        // or buffering with a known channel shows the stop icon, and every other case shows play.
        val currentHelper = (application as ZennetoApplication).audioBrowserHelper
        val playbackState = currentHelper?.playbackState
        if(currentHelper != null && playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
            && BroadcastStateStore.instance.fmChannel != null){
            binding?.vPlay?.setBackgroundResource(R.drawable.btn_snd_bora_stop)
            binding?.vPlay?.contentDescription = "일시정지"
            binding?.tvPlay?.text = "일시정지"
        }else{
            binding?.vPlay?.setBackgroundResource(R.drawable.btn_snd_bora_play)
            binding?.vPlay?.contentDescription = "재생"
            binding?.tvPlay?.text = "재생"
        }

        // Stays true while this screen is open; back and close clear it only when not launched
        // from the intro.
        Prefs.putBoolean("KEY_FORCE_START_SIMPLE_MODE", true, this@SimpleModeAct)
        Analytics.sendFA(this@SimpleModeAct, "page_view", "view_simple")
        
        if(fromIntro){
            RaasLogger.getInstance().sendPV(this@SimpleModeAct, "7","0")
        } else{
            // The second argument differs by entry path: "0" from the intro, "6" otherwise.
            RaasLogger.getInstance().sendPV(this@SimpleModeAct, "7","6")
        }

        BroadcastStateStore.instance.currentPage = "7"

        // The channel strip is widened to the screen width minus 30 dp per side, but only when
        // that exceeds 330 dp; otherwise the layout width is kept.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val maxWidth = displayMetrics.widthPixels - ViewUtils.dpToPx(applicationContext, 30f) * 2;

        if(maxWidth > ViewUtils.dpToPx(applicationContext, 330f)) {
            val lp = binding?.layoutChannels?.layoutParams
            lp?.width = maxWidth
            binding?.layoutChannels?.requestLayout()
        }

    }

    /**
     * Removes the listener from whichever helper the application holds now, which may be the one
     * created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        val helper = (application as ZennetoApplication).audioBrowserHelper
        helper?.removeSessionEventListener(sessionEventListener)
    }

    /**
     * Besides the base class handling, only the progress message is acted on; the bar uses the
     * store's current on-air record, not the tab's lookup.
     */
    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)
        if(isFinishing)
            return

        if(isDestroyed)
            return

        if(msg?.what == progressMessageWhat){
            if(!isFinishing && !isDestroyed){
                if(BroadcastStateStore.instance.getCurrentOnairInfo() != null){
                    BroadcastStateStore.instance.getCurrentOnairInfo()?.let {
                        val channelId = it.channelid
                        val startTime = it.start_time
                        val endTime = it.end_time
                        updateProgressBar(startTime, endTime)
                    }
                }
            }
            // Pending copies are removed before reposting, so at most one refresh is queued;
            // reposting stops once the activity is finishing or destroyed.
            handler?.removeMessages(progressMessageWhat)
            if(!isFinishing && !isDestroyed){
                sendHandlerMessageDelayed(progressMessageWhat, 5000)
            }
        }
    }

    /**
     * Starts the five-second refresh loop each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        sendHandlerMessage(progressMessageWhat)
    }

    /**
     * Stops the loop while hidden, so no progress redraws run in the background.
     */
    override fun onStop() {
        super.onStop()
        handler?.removeMessages(progressMessageWhat)
    }

    /**
     * Switches the shared channel state and, if audio is active, tells the player to follow it.
     */
    fun  changeChannel(channelId : String?) {
        val broadcastStateStore = BroadcastStateStore.instance
        // A null id or the channel already in the store is ignored, so no duplicate change events
        // or commands are sent.
        if(channelId != null && broadcastStateStore.fmChannel != channelId){
            broadcastStateStore.fmChannel = channelId
            broadcastStateStore.onChannelChanged(channelId)
            val zennetoApp = application as ZennetoApplication
            zennetoApp.appViewModel?.currentChannel?.value = channelId

            val helper = zennetoApp.audioBrowserHelper
            // COMMAND_UPDATE_CHANNEL is sent only while playing, connecting or buffering; a
            // stopped player stays stopped on the new channel.
            if(helper != null){
                val playbackState = helper.playbackState
                if(playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_CONNECTING
                                || playbackState.state == PlaybackStateCompat.STATE_BUFFERING)){
                    zennetoApp.audioBrowserHelper?.sendCommand("COMMAND_UPDATE_CHANNEL", null, null)
                }
            }
        }
    }

    /**
     * Index 0 is RA01, 1 is RA02, 2 is RA03 and 3 is RA07. Each branch sets exactly one tab as
     * selected, swaps the thumbnail, redraws on-air info and sends a page view; any other index
     * does nothing.
     */
    fun selectChannelTab(index : Int) {
        if(index == 0){
            binding?.tvLovefm?.isSelected = true
            binding?.tvPowerfm?.isSelected = false
            binding?.tvGorealram?.isSelected = false
            binding?.tvPick?.isSelected = false

            // Only the first and last tabs scroll the channel strip, to its start and its far end
            // respectively.
            binding?.svChannels?.smoothScrollTo(0, 0)
            binding?.ivChannel?.setImageResource(R.drawable.btn_livefm_thumb)
            updateOnairInfo("RA01")
            sendPageView("G_02_02_00_P1")

        }else if(index == powerFmTab){
            binding?.tvLovefm?.isSelected = false
            binding?.tvPowerfm?.isSelected = true
            binding?.tvGorealram?.isSelected = false
            binding?.tvPick?.isSelected = false

            binding?.ivChannel?.setImageResource(R.drawable.btn_powerfm_thumb)
            updateOnairInfo("RA02")
            sendPageView("G_02_02_00_P2")

        }else if(index == gorealramTab){
            binding?.tvLovefm?.isSelected = false
            binding?.tvPowerfm?.isSelected = false
            binding?.tvGorealram?.isSelected = true
            binding?.tvPick?.isSelected = false

            binding?.ivChannel?.setImageResource(R.drawable.btn_gorealram_thumb)
            updateOnairInfo("RA03")
            sendPageView("G_02_02_00_P3")
        }else if(index == pickTab){
            binding?.tvLovefm?.isSelected = false
            binding?.tvPowerfm?.isSelected = false
            binding?.tvGorealram?.isSelected = false
            binding?.tvPick?.isSelected = true

            binding?.svChannels?.let {
                it.smoothScrollTo(it.maxScrollAmount, 0)
            }

            binding?.ivChannel?.setImageResource(R.drawable.btn_pick_thumb_big)
            updateOnairInfo("RA07")
            sendPageView("G_02_02_00_P3")
        }
    }

    /**
     * Skipped while finishing. Otherwise it resets currentPage to "7", which sendPageView
     * overwrites with tab page codes, so click events are always logged against this screen.
     */
    fun sendClickLog(buttonCode : String, buttonValue : String){
        if(isFinishing)
            return
        if("7" !=  BroadcastStateStore.instance.currentPage){
            BroadcastStateStore.instance.currentPage = "7"
        }
        (application as ZennetoApplication).appViewModel?.sendRaasAT(applicationContext, buttonCode, "",  BroadcastStateStore.instance.currentPage, buttonValue, "")
    }

    /**
     * Logs the view with the store's lastPage as the referrer, then records pageCode as the
     * current page for later logs.
     */
    fun sendPageView(pageCode: String) {
        RaasLogger.getInstance().sendPV(this, pageCode,  BroadcastStateStore.instance.lastPage)
        BroadcastStateStore.instance.currentPage = pageCode
    }
}
