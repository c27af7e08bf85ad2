/*
 * Acts as the shared base of the app's screens: it drives the mini player view and its play/pause
 * button, keeps lifecycle flags, and turns push messages and in-app scheme links into confirm
 * dialogs, channel changes or screen launches. In onCreate it adds a session listener to the
 * application's audioBrowserHelper and a broadcast-info listener to BroadcastStateStore, and
 * registers two local-broadcast receivers; onDestroy removes each of these again. A push intent
 * reaches PushReceiver and is parsed by parseIntentData, or by getPushDataFromUri for a data URI,
 * into a PushDataModel. That model is routed by its type and link_type to the on...Push methods,
 * which show a dialog whose click listener is given the data. changeFmChannel writes the shared
 * channel and then sends the finish broadcast, which FinishReceiver uses to close other screens
 * while the main screen goes back home.
 */
package app.base

import com.selrelix.zenneto.stream.v2.ServiceToken
import com.kakao.sdk.share.ShareClient
import ads.popup.ShareBottomSheet
import analytics.raas.RaasLogger
import analytics.raas.UserTrackingManager
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dialog.DialogType
import app.dialog.ErrorDialogFragment
import app.dialog.MessageDialogFragment
import app.playlist.NetworkUtils
import app.playlist.NetworkUtil
import app.playlist.Prefs
import app.podcast.detail2.BroadcastInfoListenerImpl
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import app.share.KakaoShare
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.IBroadcastInfoReceivedListener
import com.selrelix.zenneto.models.intro.PushDataModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.common.view.CommonPlayerView
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.member.webkit.WebAct
import kr.co.raltalin.library.player.rev2.ZennetoService
import logging.Logger

open class BaseActivity : AppCompatActivity() {
    /**
     * Set false in onResume and true in onPause; PushReceiver dispatches a parsed push only while
     * this is false, so pushes that arrive while the screen is paused are parsed and then dropped.
     */
    var paused = true
    /**
     * Starts true, is cleared in onStart and onRestart and set again in onStop; no method in this
     * class reads it.
     */
    var stopped = true
    /**
     * The wanted visibility of the mini player, kept apart from the view's real visibility:
     * showMiniPlayer sets it even when it does not fade the view in because nothing is playing,
     * and onPlaying uses it to show the view once playback starts.
     */
    var miniPlayerVisible = false

    /** The name the older screens give themselves in their log lines. */
    @JvmField
    var screenName: String = ""

    /** The older screens' binding to PlayerService (FmPlayer.bindToService), given back when they close. */
    @JvmField
    var serviceToken: ServiceToken? = null

    /**
     * Registered under ACTION_FINISH_ACTIVITY by registerFinishReceiver, called from onCreate, and
     * unregistered in onDestroy; both go through LocalBroadcastManager, so only broadcasts from
     * inside this process reach it.
     */
    @JvmField
    val finishReceiver: FinishReceiver = FinishReceiver()
    /**
     * Registered for RECEIVE_PUSH in onCreate and unregistered in onDestroy, again through
     * LocalBroadcastManager.
     */
    val pushReceiver: PushReceiver = PushReceiver()

    /**
     * Bound to the main looper, so the delayed channel command, the ChannelRunnable and the
     * messages from sendHandlerMessage all run on the UI thread.
     */
    val handler: HostMessageHandler = HostMessageHandler(this, Looper.getMainLooper())
    /**
     * Added to the audio helper in onCreate right after a remove of the same object, so it is
     * never held twice; removed again in onDestroy.
     */
    val sessionListener: SessionEventHandler = SessionEventHandler(this)
    /**
     * Attached to each view assigned to miniPlayer by that property's setter.
     */
    val miniPlayerListener: MiniPlayerListener = MiniPlayerListener(this)
    /**
     * Added to BroadcastStateStore in onCreate and removed by value in onDestroy; because it is a
     * var, assigning a new object between those calls would remove the new one and leave the first
     * one registered.
     */
    var broadcastInfoListener: IBroadcastInfoReceivedListener = BroadcastInfoListenerImpl(this, 1)

    /**
     * Stops playback through the helper's transport controls when a helper exists, printing rather
     * than throwing any error, then always hides the mini player, which also clears
     * miniPlayerVisible so onPlaying will not bring it back.
     */
    fun closePlayer() {
        val helper = (application as ZennetoApplication).audioBrowserHelper
        if (helper != null) {
            try {
                helper.transportControls.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        hideMiniPlayer()
    }

    /**
     * Shows the view only when it is GONE and miniPlayerVisible is still set, that is when
     * showMiniPlayer was asked for earlier but skipped the fade-in because nothing was playing.
     */
    fun onPlaying() {
        val view = miniPlayer
        if (view != null) {
            if (view.visibility == View.GONE && miniPlayerVisible) {
                showMiniPlayer()
            }
        }
    }

    /**
     * Toggles playback from the mini player button; with no audio helper it does nothing, and a
     * missing playback state counts as state 0, so the press goes down the play branch.
     */
    fun playClicked() {
        val helper = (application as ZennetoApplication).audioBrowserHelper ?: return

        val playbackState = helper.playbackState
        // While playing, a normal item is paused through the session's transport controls but an
        // on-air stream is paused on the application's player object; both paths then report
        // SESSION_EVENT_PAUSE_BY_UI to the helper's controller callback. With no mini player
        // neither pause runs.
        if ((playbackState?.state ?: 0) == PlaybackStateCompat.STATE_PLAYING) {
            val view = miniPlayer
            if (view != null && !view.isOnAir) {
                try {
                    helper.transportControls.pause()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                (application as ZennetoApplication).audioBrowserHelper?.mMediaControllerCallback
                    ?.onSessionEvent("SESSION_EVENT_PAUSE_BY_UI", null)
            } else {
                val onAirView = miniPlayer
                if (onAirView != null && onAirView.isOnAir) {
                    val player = (application as ZennetoApplication).player
                    // With no application player the on-air pause is skipped, yet the button below
                    // is still set to paused.
                    if (player != null) {
                        player.pause()
                        (application as ZennetoApplication).audioBrowserHelper?.mMediaControllerCallback
                            ?.onSessionEvent("SESSION_EVENT_PAUSE_BY_UI", null)
                    }
                }
            }
            // The button is set to paused whether or not a pause call went through, since errors
            // are only printed.
            miniPlayer?.setPlayState(false)
        } else {
            // The play branch first reads the stored mobile-data preference and the network check;
            // when the dialog below is shown nothing is played here, and MobileNetworkPlayListener
            // is handed the user's answer.
            val allow3g = Prefs.getBoolean("KEY_3G_ACCESS_FM", this)
            val networkType = NetworkUtils.getCheckNetwork(this)
            // 모바일 데이터 사용 허용 전이면 확인 팝업
            if (!allow3g && networkType == 1) {
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    getString(2132017890),
                    getString(2132017645),
                    getString(2132017644),
                    getString(2132017854)
                )
                dialog.setPopupclickListener(MobileNetworkPlayListener(this))
                dialog.show(supportFragmentManager, "")
            } else {
                // On-air streams are started with the custom COMMAND_PLAY_ONAIR session command,
                // other items with transport play plus a SESSION_EVENT_PLAY_BY_UI report; with no
                // mini player nothing starts, because the on-air choice is read from the view.
                val view = miniPlayer
                if (view != null) {
                    if (view.isOnAir) {
                        helper.sendCommand("COMMAND_PLAY_ONAIR", null, null)
                    } else {
                        try {
                            helper.transportControls.play()
                            (application as ZennetoApplication).audioBrowserHelper?.mMediaControllerCallback
                                ?.onSessionEvent("SESSION_EVENT_PLAY_BY_UI", null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Set to playing even if play() threw, since the exception is only printed.
                miniPlayer?.setPlayState(true)
            }
        }
    }

    /**
     * Example: with the store on "RA01", a call with "RA02" writes the store and the view model,
     * notifies the store's listeners and sends COMMAND_UPDATE_CHANNEL 500 ms later; a second call
     * with "RA02" skips all of that because the channel already matches.
     */
    fun changeFmChannel(channel: String) {
        val broadcastStateStore = BroadcastStateStore.instance

        if (broadcastStateStore.fmChannel != channel) {
            broadcastStateStore.fmChannel = channel

            val iAppViewModel = (application as ZennetoApplication).appViewModel
            iAppViewModel?.setCurrentChannel(channel)

            broadcastStateStore.onChannelChanged(channel)

            val helper = (application as ZennetoApplication).audioBrowserHelper
            if (helper != null) {
                // The command runs 500 ms after the store and view model are updated, and the
                // lambda keeps the helper fetched now rather than reading it again when it runs.
                handler.postDelayed({ helper.sendCommand("COMMAND_UPDATE_CHANNEL", null, null) }, 500)
            }
        }

        // Sent even when the channel did not change; it carries except_home, so FinishReceiver
        // brings MainAct back home and closes the other screens.
        sendFinishActivityBroadcast()
    }

    /** The older screens' hook for the social sign-ins they set up; none is set up here, so screens only chain to it. */
    /** Whether KakaoTalk can take a share (the older screens check it before sending a Kakao link). */
    fun isInstalledKakaoTalk(): Boolean = ShareClient.instance.isKakaoTalkSharingAvailable(this)

    open fun initSocialServices() {
    }

    /**
     * Stops ZennetoService and then releases the helper; if stopService throws, the release is
     * skipped and the error is only logged.
     */
    open fun finishService() {
        try {
            val intent = Intent(this, ZennetoService::class.java)
            stopService(intent)

            (application as ZennetoApplication).audioBrowserHelper?.release()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Builds a push model from a scheme URI. Example: host "home" with tab "powerfm" gives type
     * "ONAIR" and channelId "S07", replacing any channelId query value; host "program" gives
     * "PODCAST_SUBSCRIBE"; any other host takes its "type" query value.
     */
    fun getPushDataFromUri(uri: Uri): PushDataModel? {
        val title = uri.getQueryParameter("title")
        val queryType = uri.getQueryParameter("type")
        val vodId = uri.getQueryParameter("vodId")
        val startTime = uri.getQueryParameter("startTime")
        val endTime = uri.getQueryParameter("endTime")
        var channelId = uri.getQueryParameter("channelId")
        val linkType = uri.getQueryParameter("link_type")
        val linkData = uri.getQueryParameter("link_data")
        val message = uri.getQueryParameter("message")
        val tab = uri.getQueryParameter("tab")

        Logger.debug("### host:${uri.host}")
        var type: String? = "ONAIR"
        // Under host "home", a tab other than the three names keeps the channelId query value as
        // it is.
        if (uri.host == "home") {
            if (tab != null) {
                when (tab) {
                    "lovefm" -> {
                        channelId = "S08"
                    }

                    "powerfm" -> {
                        channelId = "S07"
                    }

                    "gorealram" -> {
                        channelId = "S19"
                    }
                }
            }
        } else if (uri.host != "search" && uri.host != "category" && uri.host != "chart") {
            type = "PODCAST_SUBSCRIBE"
            if (uri.host != "podcast" && uri.host != "program") {
                type = queryType
            }
        }

        // Only a host outside the listed ones can reach this return, when NetworkUtil.isNotEmpty
        // rejects its "type" query value.
        if (!NetworkUtil.isNotEmpty(type)) {
            return null
        }

        val pushData = PushDataModel(
            title,
            message,
            startTime,
            endTime,
            type,
            vodId,
            linkType,
            linkData,
            channelId,
            tab
        )

        return pushData
    }

    /**
     * For the two "next" values it posts a ChannelRunnable 500 ms later and returns true, so
     * FinishReceiver skips onGoHome; a missing or other value returns false.
     */
    fun handleMainNextStep(act: MainAct, intent: Intent): Boolean {
        val nextStr: String? = intent.getStringExtra("next")
        if (nextStr != null) {
            if ("my_zenneto_recent_play" == nextStr || "my_zenneto_subscribing" == nextStr) {
                handler.postDelayed(ChannelRunnable(act, nextStr, 0), 500)
                return true
            }
        }

        return false
    }

    /**
     * The flag is cleared before the view checks, so a later onPlaying will not show the view
     * again even when there was no view to hide.
     */
    fun hideMiniPlayer() {
        miniPlayerVisible = false

        val view = miniPlayer ?: return

        if (view.visibility == View.GONE) {
            return
        }

        // Alpha is set back to 1 so the fade always runs the full 1 to 0 range, even if a fade-in
        // had left the view partly transparent.
        view.alpha = 1.0f
        view.visibility = View.VISIBLE
        // The view stays visible while it fades out. The hide listener finishes the change after
        // 500 ms.
        view.animate().alpha(0.0f).setDuration(500).setListener(MiniPlayerHideListener(view))
    }

    /**
     * Stops the service and helper through finishService, then kills this process and calls
     * System.exit; only an Error is caught around those two calls.
     */
    open fun forceFinishApp() {
        Logger.debug("     >> [%s] forceFinishApp <<", mLogTag)
        finishService()

        try {
            Process.killProcess(Process.myPid())
            System.exit(0)
        } catch (ignored: Error) {
            Logger.error(ignored)
        }
    }

    /** A finish broadcast reached a screen other than the main one; the older screens add their own steps. */
    open fun onFinishActivityReceived(intent: Intent) {
        finish()
    }

    /**
     * Every finish broadcast sent by this class carries except_home true, so it never takes the
     * kill path in FinishReceiver.
     */
    fun sendFinishActivityBroadcast() {
        val intent = Intent(ACTION_FINISH_ACTIVITY)
        intent.putExtra("except_home", true)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Does nothing for a null model, an empty message or a finishing screen; a null title becomes
     * "알림".
     */
    fun showDefaultPush(pushData: PushDataModel?) {
        if (pushData == null) {
            return
        }

        if (NetworkUtil.isEmpty(pushData.message)) {
            return
        }

        if (isFinishing) {
            return
        }

        MessageDialogFragment.newInstance(DialogType.TYPE_OK, pushData.title ?: "알림", pushData.message)
            .show(supportFragmentManager, "")
    }

    /**
     * Routes an event push by link_type; a missing or unknown link_type falls back to the plain
     * message dialog, which still needs a message to show anything.
     */
    fun onEventPush(pushData: PushDataModel) {
        Logger.info(">>> onEventPush()")

        if ("APP_TAB" == pushData.link_type) {
            onAppTab(pushData)
        } else if ("WEB_VIEW" == pushData.link_type) {
            onWebview(pushData)
        } else if ("WEB_VIEW_TITLE" == pushData.link_type) {
            onWebviewTitle(pushData)
        } else if ("BROWSER" == pushData.link_type) {
            onBrowser(pushData)
        } else {
            showDefaultPush(pushData)
        }
    }

    /**
     * No exception is caught here; onZennetoScheme's openWebLink branch wraps its call in its own
     * catch.
     */
    fun launchBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Accepts only the http and https schemes in any letter case; a string with no scheme, or with
     * a scheme such as "intent", returns false.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * Always titled "알림" whatever the push title, and its listener is given only the vodId, not
     * the whole model.
     */
    fun onOnairSubscribePush(pushData: PushDataModel) {
        Logger.info(">>> onOnairProgramPush()")

        val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "알림", pushData.message)
        dialog.setPopupclickListener(OnairSubscribePushListener(this, pushData.vodId))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Unlike the other dialog methods this one accepts a null model and returns at once; its
     * listener is given the whole model.
     */
    fun onOnairPush(pushData: PushDataModel?) {
        Logger.info(">>> onOnairPush")
        if (pushData == null) {
            return
        }

        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(OnairPushListener(this, pushData))
        dialog.show(supportFragmentManager, "")
    }

    fun onPodcastPush(pushData: PushDataModel) {
        Logger.info(">>> onPodcastPush()")

        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(PodcastPushListener(this, pushData))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Parses link_data as a URI and picks the dialog method by its host; each target method reads
     * link_data again itself. A null link_data or an unknown host shows nothing, and parse errors
     * are only logged.
     */
    fun onAppTab(pushData: PushDataModel) {
        val pageUri = pushData.link_data
        if (pageUri != null) {
            try {
                val link_uri = Uri.parse(pageUri) ?: return

                if ("program" == link_uri.host) {
                    onProgramDetailPush(pushData)
                } else if ("podcast" == link_uri.host) {
                    onPodcastDetailPush(pushData)
                } else if ("chart" == link_uri.host) {
                    onPodcastChart(pushData)
                } else if ("category" == link_uri.host) {
                    onPodcastCategory(pushData)
                } else if ("search" == link_uri.host) {
                    onSearchTabPush(pushData)
                } else if ("home" == link_uri.host) {
                    onLiveTabPush(pushData)
                }
            } catch (ignored: Exception) {
                Logger.error(ignored)
            }
        }
    }

    /**
     * Open hook called on broadcast-info updates; the default only refreshes the mini player
     * through updateBroadcastInfo.
     */
    open fun onBroadcastInfoReceived() {
        updateBroadcastInfo()
    }

    fun onBrowser(pushData: PushDataModel) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(PushLinkClickListener(this, pushData))
        dialog.show(supportFragmentManager, "")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: the launch-path check and the saved-state relaunch both return before any
     * listener or receiver is registered, so only a normally started screen takes part in
     * broadcasts and session events.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The task description is set here only below API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setupTaskDescription()
        }

        Logger.debug("## onCreate name: [%s]", javaClass.name)
        Logger.info("++ savedInstanceState: [%s]", savedInstanceState)

        var bFinish = false
        // A null audio helper is taken to mean the app was not started through its normal entry
        // point. Every screen other than the entry screens (the older intro too) closes itself. Only when it is
        // the last screen in the task is the intro screen launched, so the user is not left with
        // an empty task.
        if ((application as ZennetoApplication).audioBrowserHelper == null) {
            val simpleName = javaClass.simpleName
            if ((simpleName != "MainAct") &&
                (simpleName != "IntroAct") &&
                (simpleName != "IntroAt") &&
                (simpleName != "WebAct")
            ) {
                finish()
                bFinish = true
                Logger.debug("###### BaseAt finish name:$simpleName")

                // The intro is started only when this screen is the root of its task, so a screen
                // above others just closes and the one under it shows again.
                if (isTaskRoot) {
                    startActivity(Intent(this, IntroAct::class.java))
                }
            }
        }

        if (bFinish) {
            return
        }

        // Any restore from saved state relaunches the app's launch activity in a new, cleared task
        // and returns, so no screen rebuilds itself from saved state; a null launch intent fails
        // the !! and is logged.
        if (savedInstanceState != null) {
            Logger.info(
                "-- 죽다 살아남!, %s",
                javaClass.name
            )

            try {
                val intent = packageManager.getLaunchIntentForPackage(packageName)
                intent!!.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                Logger.error(e)
            }
            return
        }

        if (resources == null) {
            return
        }

        resources.configuration

        val helper = (application as ZennetoApplication).audioBrowserHelper
        if (helper != null) {
            // Removing before adding keeps the same listener from being held twice by the helper.
            helper.removeSessionEventListener(sessionListener)
            helper.addSessionEventListener(sessionListener)
        }

        // Paired with the removal in onDestroy; registerFinishReceiver and the push receiver below
        // follow the same pairing.
        BroadcastStateStore.instance.addBroadcastInfoListener(broadcastInfoListener)
        registerFinishReceiver()

        try {
            val filter = IntentFilter(RECEIVE_PUSH)
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(pushReceiver, filter)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Clearing miniPlayer goes through its setter, which skips all work for null; each receiver is
     * unregistered in its own try, so a failure on one does not skip the other.
     */
    public override fun onDestroy() {
        super.onDestroy()

        if (miniPlayer != null) {
            miniPlayer = null
        }

        (application as ZennetoApplication).audioBrowserHelper
            ?.removeSessionEventListener(sessionListener)
        BroadcastStateStore.instance.removeBroadcastInfoListener(broadcastInfoListener)

        try {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(finishReceiver)
        } catch (e: Exception) {
            Logger.error(e)
        }

        try {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(pushReceiver)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Known hosts are handled here and return. A null or unknown host is handed back as result
     * 1111 with the URI string in the "uri" extra, and the screen closes.
     */
    fun onZennetoScheme(uri: Uri) {
        val host = uri.host
        val target = uri.getQueryParameter("target")

        if (host != null) {
            when (host) {
                "home" -> {
                    performLiveTabPush(uri)
                    return
                }

                "search" -> {
                    performGoSearchTab()
                    return
                }

                "category" -> {
                    performPodcastCategory()
                    return
                }

                "chart" -> {
                    performPodcastChart(uri)
                    return
                }

                "podcast" -> {
                    performPodcastDetailPush(uri)
                    return
                }

                "program" -> {
                    performProgramDetailPush(uri)
                    return
                }

                "share" -> {
                    // The "target" query value goes to ShareDialogListener, which receives the
                    // sheet's clicks.
                    val bottomSheetFragment = ShareBottomSheet.newInstance()
                    bottomSheetFragment.setBottomSheetClickListener(ShareDialogListener(this, target))
                    bottomSheetFragment.show(supportFragmentManager, null)
                    return
                }

                "openWebLink" -> {
                    try {
                        // The URL is decoded first and then checked with isWebUrl; a null or
                        // non-web URL is dropped silently, and launch errors are printed.
                        val url: String? = NetworkUtil.urlDecoding(uri.getQueryParameter("url"))
                        if (url != null && isWebUrl(url)) launchBrowser(url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            }
        }

        val intent = Intent()
        intent.putExtra("uri", uri.toString())
        setResult(1111, intent)
        finish()
    }

    /**
     * Empty by default; subclasses override it to handle their messages.
     */
    open fun onHandleMessage(msg: Message) {
    }

    /**
     * Needs link_data; LiveTabPushListener gets the parsed URI rather than the model.
     */
    fun onLiveTabPush(pushData: PushDataModel) {
        val pageUri = pushData.link_data
        if (pageUri != null) {
            val link_uri = Uri.parse(pageUri) ?: return

            val dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL, pushData.title ?: "알림",
                pushData.message
            )
            dialog.setPopupclickListener(LiveTabPushListener(link_uri, this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Marks the screen paused, so pushes received from here on are not shown.
     */
    public override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Needs no link_data; its listener is given only the activity.
     */
    fun onPodcastCategory(pushData: PushDataModel) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(PodcastCategoryListener(this))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Needs link_data; PodcastChartListener gets the parsed URI, whose "tab" value
     * performPodcastChart reads.
     */
    fun onPodcastChart(pushData: PushDataModel) {
        val pageUri = pushData.link_data
        if (pageUri != null) {
            val link_uri = Uri.parse(pageUri) ?: return

            val dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL, pushData.title ?: "알림",
                pushData.message
            )
            dialog.setPopupclickListener(PodcastChartListener(link_uri, this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Same shape as the chart dialog, with PodcastDetailListener receiving the parsed URI.
     */
    fun onPodcastDetailPush(pushData: PushDataModel) {
        val pageUri = pushData.link_data
        if (pageUri != null) {
            val link_uri = Uri.parse(pageUri) ?: return

            val dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL, pushData.title ?: "알림",
                pushData.message
            )
            dialog.setPopupclickListener(PodcastDetailListener(link_uri, this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Same shape again, with ProgramDetailPushListener receiving the parsed URI.
     */
    fun onProgramDetailPush(pushData: PushDataModel) {
        val pageUri = pushData.link_data
        if (pageUri != null) {
            val link_uri = Uri.parse(pageUri) ?: return

            val dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL, pushData.title ?: "알림",
                pushData.message
            )
            dialog.setPopupclickListener(ProgramDetailPushListener(link_uri, this))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Clears stopped as well; onStart then clears it again.
     */
    public override fun onRestart() {
        super.onRestart()
        stopped = false
    }

    public override fun onResume() {
        super.onResume()
        paused = false
    }

    /**
     * Needs no link_data; its listener is given only the activity.
     */
    fun onSearchTabPush(pushData: PushDataModel) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(SearchTabListener(this))
        dialog.show(supportFragmentManager, "")
    }

    public override fun onStart() {
        super.onStart()
        stopped = false
    }

    public override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * The listener gets the whole model, so link_data stays inside it rather than being parsed
     * here.
     */
    fun onWebview(pushData: PushDataModel) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(WebLinkPushListener(this, pushData))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Like onWebview but with HeaderWebLinkListener, which is given the whole model.
     */
    fun onWebviewTitle(pushData: PushDataModel) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            pushData.title ?: "알림",
            pushData.message
        )
        dialog.setPopupclickListener(HeaderWebLinkListener(this, pushData))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Called from onCreate; a registration error is logged rather than thrown.
     */
    fun registerFinishReceiver() {
        try {
            val filter = IntentFilter(ACTION_FINISH_ACTIVITY)
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(finishReceiver, filter)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Looks in the data URI first, then in single string extras, then in a parcelable "pushData"
     * extra, and returns null when none of these yields a model.
     */
    fun parseIntentData(intent: Intent): PushDataModel? {
        val extras = intent.extras

        var title: String? = ""
        var type: String? = ""
        var vodId: String? = ""
        var startTime: String? = ""
        var endTime: String? = ""
        var channelId: String? = ""
        var linkType: String? = ""
        var linkData: String? = ""
        var message: String? = ""
        var tab: String?

        var pushData: PushDataModel? = null

        Logger.debug("### intent data:${intent.data}")
        Logger.debug("extra:$extras")
        Logger.debug("### extra:${intent.extras}")
        Logger.debug("### extra:${intent.extras}")
        Logger.debug("### extra:${intent.data}")

        // The alarm extras are only logged; they do not change the result.
        if (intent.hasExtra("started_by_alarm")) {
            val bool = intent.getBooleanExtra("started_by_alarm", false)
            Logger.debug("### KEY_INTENT_FROM_ALARM:$bool")
        }

        if (intent.hasExtra("KEY_INTENT_CHANNEL_ALARM")) {
            val alarmChannel = intent.getStringExtra("KEY_INTENT_CHANNEL_ALARM")
            Logger.debug("### Prefixed.KEY_INTENT_CHANNEL_ALARM:$alarmChannel")
        }

        // When the data URI yields a model it is returned and the extras are not read; a null from
        // getPushDataFromUri falls through to the extras.
        if (intent.data != null) {
            val intentUri = Uri.parse(intent.data.toString())
            if (intentUri != null) {
                val _pushData = getPushDataFromUri(intentUri)
                if (_pushData != null) {
                    return _pushData
                }
            }
        }

        // Fields whose extra is missing keep their starting value of an empty string.
        if (extras != null) {
            if (extras.containsKey("title")) {
                title = extras.getString("title")
            }

            if (extras.containsKey("type")) {
                type = extras.getString("type")
            }

            if (extras.containsKey("vodId")) {
                vodId = extras.getString("vodId")
            }

            if (extras.containsKey("startTime")) {
                startTime = extras.getString("startTime")
            }

            if (extras.containsKey("endTime")) {
                endTime = extras.getString("endTime")
            }

            if (extras.containsKey("channelId")) {
                channelId = extras.getString("channelId")
            }

            if (extras.containsKey("link_type")) {
                linkType = extras.getString("link_type")
            }

            if (extras.containsKey("link_data")) {
                linkData = extras.getString("link_data")
            }

            if (extras.containsKey("message")) {
                message = extras.getString("message")
            }

            // Without a "tab" extra, the tab slot of the model built below is left empty.
            if (extras.containsKey("tab")) {
                tab = extras.getString("tab")
            } else {
                tab = ""
            }

            // Example: extras title "A" and type "ONAIR" build the model from the extras, and any
            // "pushData" parcel is ignored; with title or type missing or empty the parcel is read
            // instead.
            if (NetworkUtil.isNotEmpty(title) && NetworkUtil.isNotEmpty(type)) {
                pushData = PushDataModel(
                    title,
                    message,
                    startTime,
                    endTime,
                    type,
                    vodId,
                    linkType,
                    linkData,
                    channelId,
                    tab
                )
            } else if (extras.containsKey("pushData")) {
                // From API 33 the typed getParcelableExtra is used; older versions use the untyped
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pushData = intent.getParcelableExtra("pushData", PushDataModel::class.java)
                } else {
                    pushData = intent.getParcelableExtra("pushData")
                }

                Logger.debug("### data:${pushData?.title}")

                if (pushData != null) {
                    return pushData
                }
            }
        }

        // Null when there are no extras, or when title or type is missing and no "pushData" parcel
        // is present.
        return pushData
    }

    /**
     * Works only when the running class's simple name is exactly "MainAct"; on other screens, and
     * on a subclass with another name, it does nothing.
     */
    fun performGoSearchTab() {
        val className = this.javaClass.simpleName
        if (className == "MainAct") {
            (this as MainAct).goToSearchTab()
        }
    }

    /**
     * Maps tab names to channel codes, e.g. "powerfm" to "RA02"; a missing or unknown tab changes
     * nothing and, because changeFmChannel is not called, sends no finish broadcast either.
     */
    fun performLiveTabPush(uri: Uri) {
        val queryTab = uri.getQueryParameter("tab")

        if ("lovefm" == queryTab) {
            changeFmChannel("RA01")
        } else if ("powerfm" == queryTab) {
            changeFmChannel("RA02")
        } else if ("gorealram" == queryTab) {
            changeFmChannel("RA03")
        } else if ("podcast" == queryTab) {
            changeFmChannel("GPOD")
        }
    }

    /**
     * Maps the push channelId to a channel code, e.g. "S07" to "RA02". Together with
     * getPushDataFromUri, tab "lovefm" becomes "S08" and then "RA01", the same code
     * performLiveTabPush picks for "lovefm".
     */
    fun performOnairPush(pushData: PushDataModel?) {
        var channel = ""

        if (pushData != null) {
            if ("S07" == pushData.channelId) {
                channel = "RA02"
            } else if ("S08" == pushData.channelId) {
                channel = "RA01"
            } else if ("S19" == pushData.channelId) {
                channel = "RA03"
            }
            changeFmChannel(channel)
        }
    }

    /**
     * Like performGoSearchTab, acts only on a screen whose simple name is "MainAct".
     */
    fun performPodcastCategory() {
        val className = javaClass.simpleName
        if (className == "MainAct") {
            (this as MainAct).moveCategory("5")
        }
    }

    /**
     * The "tab" value picks the chart page: "program" gives 0 and "episode" gives 1; any other
     * value, or a screen other than MainAct, does nothing.
     */
    fun performPodcastChart(uri: Uri) {
        val queryPageName = uri.getQueryParameter("tab")

        val className = javaClass.simpleName

        if ("program" == queryPageName) {
            if (className == "MainAct") {
                (this as MainAct).moveChart(0)
            }
        } else if ("episode" == queryPageName) {
            if (className == "MainAct") {
                (this as MainAct).moveChart(1)
            }
        }
    }

    /**
     * Tab "review" opens page 1 and every other value page 0; the lower-case "vodid" parameter is
     * the id, and "programtitle" is read but not used.
     */
    fun performPodcastDetailPush(uri: Uri) {
        val queryTab = uri.getQueryParameter("tab")
        val vodid = uri.getQueryParameter("vodid")
        uri.getQueryParameter("programtitle")

        val position = if ("review" == queryTab) 1 else 0

        showPodcastDetailAct(position, vodid)
    }

    /**
     * Always opens the first page of the podcast detail.
     */
    fun performPodcastPush(pushData: PushDataModel) {
        showPodcastDetailAct(0, pushData.vodId)
    }

    /**
     * Maps the tab to a page index, e.g. "instar" gives 3; a missing or unknown tab gives 0.
     */
    fun performProgramDetailPush(uri: Uri) {
        val queryTab = uri.getQueryParameter("tab")
        val vodid = uri.getQueryParameter("vodid")
        uri.getQueryParameter("programtitle")

        var position: Int

        when (queryTab) {
            "clip" -> position = 2
            "podcast" -> position = 1
            "instar" -> position = 3
            "storyreport" -> position = 4
            else -> position = 0
        }

        showProgramDetailAct(position, vodid)
    }

    /**
     * Acts only on the five type strings; any other type does nothing.
     */
    fun processShare(type: String, shareUrl: String) {
        if ("facebook" == type) {
            try {
                // A Custom Tab is tried first, then a plain ACTION_VIEW. The URL is encoded.
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(
                    this,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(shareUrl)}")
                )
            } catch (e: Exception) {
                Logger.error(e)
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(shareUrl)}")
                )
                try {
                    ContextCompat.startActivity(this, intent, null)
                } catch (e2: ActivityNotFoundException) {
                    Logger.error(e2)
                }
            }
        } else if ("kakaotalk" == type) {
            // The Kakao link share is handed whole to KakaoShare.
            KakaoShare.shareLinkViaKakaoTalk(this, shareUrl)
        } else if ("X" == type) {
            // The intent is built up front but started only when the app view model exists; the
            // share record and analytics are sent only when there is current on-air info, and only
            // ActivityNotFoundException is caught.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=${Uri.encode(shareUrl)}"))
            try {
                val appViewModel = (application as ZennetoApplication).appViewModel
                if (appViewModel != null) {
                    val info = appViewModel.getCurrentOnair(appViewModel.currentChennl.value)

                    ContextCompat.startActivity(this, intent, null)

                    if (info != null) {
                        val currentChannel = BroadcastStateStore.instance.fmChannel
                        sendShareRAAS(currentChannel, info.vodid, String.format("[X]%s", shareUrl))
                        sendAnalytics("C5", "E3", info.gonggam_channel_id)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                Logger.error(e)
            }
        } else if ("url" == type) {
            // The copy happens only when the app view model exists, even though the copied URL
            // does not depend on it; the share record and analytics again need on-air info.
            val appViewModel = (application as ZennetoApplication).appViewModel
            if (appViewModel != null) {
                val info = appViewModel.getCurrentOnair(appViewModel.currentChennl.value)

                val clipboard = applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("공유", shareUrl)
                clipboard.setPrimaryClip(clip)
                ErrorDialogFragment.newInstance("URL을 복사했습니다.", 0).show(supportFragmentManager, "")

                if (info != null) {
                    try {
                        val currentChannel = BroadcastStateStore.instance.fmChannel
                        sendShareRAAS(currentChannel, info.vodid, String.format("[LINK]%s", shareUrl))
                        sendAnalytics("C5", "E4", info.gonggam_channel_id)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                }
            }
        } else if ("homepage" == type) {
            // Unlike facebook, the URL is used as given; analytics is sent only on the ACTION_VIEW
            // fallback, not when the Custom Tab opens.
            val appViewModel = (application as ZennetoApplication).appViewModel
            if (appViewModel != null) {
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(this, Uri.parse(shareUrl))
                } catch (e: Exception) {
                    try {
                        ContextCompat.startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)), null)
                        sendAnalytics("C5", "E4", appViewModel.currentChennl.value)
                    } catch (e1: ActivityNotFoundException) {
                        Logger.error(e1)
                    }
                    Logger.error(e)
                }
            }
        }
    }

    /**
     * Posts to the main-looper handler at once; the message's what is set in obtainMessage and
     * again before sending.
     */
    fun sendHandlerMessage(what: Int) {
        val msg = handler.obtainMessage(what)
        msg.what = what
        handler.sendMessage(msg)
    }

    /**
     * Same as sendHandlerMessage but delivered after delayMillis, widened to Long.
     */
    fun sendHandlerMessageDelayed(what: Int, delayMillis: Int) {
        val msg = handler.obtainMessage(what)
        msg.what = what
        handler.sendMessageDelayed(msg, delayMillis.toLong())
    }

    /**
     * Skipped while the screen is finishing; with no current on-air info the vodid sent is an
     * empty string, and the page and channel come from BroadcastStateStore.
     */
    fun sendAnalytics(linkName: String?, eventName: String?, param: String?) {
        if (isFinishing) {
            return
        }

        val store = BroadcastStateStore.instance
        val info = store.getCurrentOnairInfo()
        val vodid = if (info != null) info.vodid else ""

        RaasLogger.getInstance()
            .sendAT(applicationContext, store.currentPage, linkName, eventName, "", store.fmChannel, vodid, param)
    }

    /**
     * 공유 발생 RAAS 데이터 전송
     */
    fun sendShareRAAS(channel: String, vodId: String?, extra: String) {
        // A new UserTrackingManager is built for every share.
        val tracker = UserTrackingManager(applicationContext)
        tracker.sendShare(channel, vodId, extra)
    }

    /**
     * 상단 background color 변경
     */
    open fun setMainStatusbarColor(view: View?, color: Int) {
        // The color argument is passed as a resource id to getDrawable, so it must name a drawable
        // or color resource; the ARGB parts are only logged.
        if (view != null) {
            view.background = ContextCompat.getDrawable(this, color)
        }

        if (view != null && view.background is ColorDrawable) {
            val ab = view.background
            val actionBarColor = (ab as ColorDrawable).color
            val alpha = Color.alpha(actionBarColor)
            val red = Color.red(actionBarColor)
            val green = Color.green(actionBarColor)
            val blue = Color.blue(actionBarColor)
            Logger.debug("### ARGB 값 A: $alpha, R: $red, G: $green, B: $blue")
        }
    }

    /**
     * 최근 앱 화면에 표시될 Task Description을 설정합니다.
     * Android 버전별로 다른 방식을 사용합니다.
     *
     * Android 9 이상 (API 28+): 아이콘 리소스 ID 사용
     *
     * Android 8.1 이하: TaskDescription(String, Bitmap, int) 사용
     */
    open fun setupTaskDescription() {
        // Chooses the launcher icon from the enabled alias: the Christmas icon only when that
        // alias is explicitly ENABLED, otherwise the normal icon.
        try {
            Logger.info(">>> setupTaskDescription() - Activity: ${javaClass.simpleName}")

            // PackageManager를 사용하여 alias 상태 확인
            val packageManager = packageManager
            val normalAlias = ComponentName(this, "com.selrelix.zenneto.AliasNormal")
            val christmasAlias = ComponentName(this, "com.selrelix.zenneto.AliasChristmas")

            val normalState = packageManager.getComponentEnabledSetting(normalAlias)
            val christmasState = packageManager.getComponentEnabledSetting(christmasAlias)

            Logger.info("### normalState: $normalState, christmasState: $christmasState")

            // Computed and logged only; the icon choice below depends just on the Christmas alias
            // state.
            val isNormalEnabled = normalState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                                 normalState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            val isChristmasEnabled = christmasState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

            Logger.info("### isNormalEnabled: $isNormalEnabled, isChristmasEnabled: $isChristmasEnabled")

            // 현재 활성화된 alias에 따라 아이콘 선택
            val iconResId = if (isChristmasEnabled) {
                R.drawable.ic_launcher_christmas
            } else {
                R.drawable.ic_launcher
            }

            Logger.info("### iconResId: $iconResId (Christmas: ${R.drawable.ic_launcher_christmas}, Normal: ${R.drawable.ic_launcher})")

            // 아이콘 drawable 로드
            val iconDrawable = ContextCompat.getDrawable(this, iconResId)
            val iconBitmap = if (iconDrawable != null) {
                drawableToBitmap(iconDrawable)
            } else {
                null
            }

            // A loaded bitmap is required even on API 28 and later, where only the resource id is
            // passed; if the drawable cannot be loaded no task description is set.
            if (iconBitmap != null) {
                Logger.info("### icon loaded successfully: ${iconBitmap.width}x${iconBitmap.height}")

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Android 9 이상 (API 28+)
                        val taskDescription = ActivityManager.TaskDescription(getString(R.string.app_label), iconResId, ContextCompat.getColor(this, R.color.colorPrimary))
                        setTaskDescription(taskDescription)
                        Logger.info("### TaskDescription set for Android 9-12 with iconResId: $iconResId")
                    } else {
                        // Android 8.1 이하
                        val taskDescriptionDeprecated = ActivityManager.TaskDescription(
                            getString(R.string.app_label),
                            iconBitmap,
                            ContextCompat.getColor(this, R.color.colorPrimary)
                        )
                        setTaskDescription(taskDescriptionDeprecated)
                        Logger.info("### TaskDescription set for Android 8.1- with bitmap")
                    }
                } catch (e: Exception) {
                    Logger.error("### Error setting TaskDescription: ${e.message}")
                    Logger.error(e)
                }
            } else {
                Logger.error("### Failed to load icon drawable for iconResId: $iconResId")
            }
        } catch (e: Exception) {
            Logger.error("### setupTaskDescription error: ${e.message}")
            Logger.error(e)
        }
    }

    /**
     * The url extra is always put, even when null; the other extras are added only when non-null.
     */
    fun showHeaderHoldWebAct(url: String?, title: String?, type: String?, image: String?) {
        val intent = Intent(this, HeaderHoldWebAct::class.java)
        intent.putExtra("url", url)
        if (type != null) {
            intent.putExtra("type", type)
        }
        if (title != null) {
            intent.putExtra("title", title)
        }
        if (image != null) {
            intent.putExtra("image", image)
        }

        startActivity(intent)
    }

    /**
     * Sets miniPlayerVisible first; with no view, or a view already VISIBLE, it stops there and
     * sends no page-view event.
     */
    fun showMiniPlayer() {
        miniPlayerVisible = true

        val view = miniPlayer ?: return

        if (view.visibility == View.VISIBLE) {
            return
        }

        Analytics.sendFA(this, "page_view", "view_miniplayer")

        val helper = (application as ZennetoApplication).audioBrowserHelper
        var isPlaying = false

        val playbackState = if (helper != null) helper.playbackState else null
        if (playbackState != null) {
            // Buffering and connecting count as playing here, so the view appears while a stream
            // is still starting.
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                playbackState.state == PlaybackStateCompat.STATE_CONNECTING
            ) {
                isPlaying = true
            }
        }

        val playerView = miniPlayer
        // When nothing is playing the view stays hidden, but miniPlayerVisible stays true so
        // onPlaying can show it later.
        if (playerView != null && isPlaying) {
            val store = BroadcastStateStore.instance
            if (store.getCurrentOnairInfo() != null) {
                playerView.setOnairInfo(store.getCurrentOnairInfo())
            }

            playerView.alpha = 0.0f
            playerView.visibility = View.VISIBLE
            playerView.animate().alpha(1.0f).setDuration(500).setListener(MiniPlayerShowListener(playerView))
        }
    }

    /**
     * The url extra is always put; title and type only when non-null.
     */
    fun showWebAct(url: String?, title: String?, type: String?) {
        val intent = Intent(this, WebAct::class.java)
        intent.putExtra("url", url)
        if (title != null) {
            intent.putExtra("title", title)
        }
        if (type != null) {
            intent.putExtra("type", type)
        }
        startActivity(intent)
    }

    /**
     * Returns without starting anything when vodId is empty; the page position goes in
     * "info_podcast_page_position".
     */
    fun showPodcastDetailAct(position: Int, vodId: String?) {
        Logger.info(">>> showPodcastDetailAct()")

        val intent = Intent(this, PodCastDetailAct::class.java)
        if (NetworkUtil.isEmpty(vodId)) {
            return
        }

        intent.putExtra("type_podcast_detail_fragment", "podcast_detail")
        intent.putExtra("info_podcast_vod_id", vodId)
        intent.putExtra("info_podcast_page_position", position)
        startActivity(intent)
    }

    /**
     * Opens the same activity as showPodcastDetailAct, told apart only by the "program_detail"
     * type extra.
     */
    fun showProgramDetailAct(position: Int, vodId: String?) {
        Logger.info(">>> showProgramDetailAct()")

        val intent = Intent(this, PodCastDetailAct::class.java)
        if (NetworkUtil.isEmpty(vodId)) {
            return
        }

        intent.putExtra("type_podcast_detail_fragment", "program_detail")
        intent.putExtra("info_podcast_vod_id", vodId)
        intent.putExtra("info_podcast_page_position", position)
        startActivity(intent)
    }

    /**
     * Refreshes the mini player from the shared state; with no view it does nothing.
     */
    fun updateBroadcastInfo() {
        val broadcastStateStore = BroadcastStateStore.instance

        Logger.debug(">>> updateBroadcastInfo() channel:" + broadcastStateStore.fmChannel)

        val view = miniPlayer ?: return

        val extras = application as ZennetoApplication
        val helper = extras.audioBrowserHelper
        val fmChannel = broadcastStateStore.fmChannel

        // For the podcast channel the store's episode is used first, then the view model's current
        // podcast value; with neither the view is left unchanged.
        if ("GPOD" == fmChannel) {
            var episodeItem: Any? = broadcastStateStore.podCastEpisodeItem

            if (episodeItem == null) {
                val appViewModel = extras.appViewModel
                if (appViewModel != null) {
                    episodeItem = appViewModel.podcastPlayingChangeData.value
                }
            }

            val episodeModel = episodeItem as PodCastEpisodeItemModel?
            if (episodeModel != null) {
                view.setPodcastItem(episodeModel)

                // Only STATE_PLAYING counts as playing here, unlike showMiniPlayer, which also
                // counts buffering and connecting.
                if (helper != null) {
                    val playbackState = helper.playbackState
                    view.setPlayState(
                        if (playbackState != null) (playbackState.state == PlaybackStateCompat.STATE_PLAYING) else false
                    )
                }
            }
        } else {
            val appViewModel = extras.appViewModel

            // Other channels take their on-air info from the view model; with no view model or no
            // info the view is not touched.
            val info = if (appViewModel != null) (appViewModel.getOnairInfo(fmChannel)) else null
            if (info != null) {
                view.setOnairInfo(info)
                if (helper != null) {
                    val playbackState = helper.playbackState
                    view.setPlayState(
                        if (playbackState != null) (playbackState.state == PlaybackStateCompat.STATE_PLAYING) else false
                    )
                }
            }
        }
    }

    /**
     * Assigning a view syncs its button with the current playback state and attaches
     * miniPlayerListener; with no helper or state the button keeps its own state.
     */
    var miniPlayer: CommonPlayerView? = null
        set(view) {
            field = view
            if (view != null) {
                val helper = (application as ZennetoApplication).audioBrowserHelper
                val playbackState = helper?.playbackState
                if (playbackState != null) {
                    if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                        view.setPlayState(true)
                    } else {
                        view.setPlayState(false)
                    }
                }
            }
            // Runs after the state sync; for a null assignment both steps are skipped.
            field?.setListener(miniPlayerListener)
        }

    /**
     * Handles ACTION_FINISH_ACTIVITY: on MainAct, except_home true runs the next step or goes
     * home; without it MainAct kills the app, and every other screen calls
     * onFinishActivityReceived.
     */
    inner class FinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent maps to an empty action and is ignored below.
            val action: String? = if (intent == null) "" else intent.action
            if (intent != null && action != null && ACTION_FINISH_ACTIVITY == action) {
                if (intent.hasExtra("except_home")) {
                    val except_home = intent.getBooleanExtra("except_home", false)

                    val className = this@BaseActivity.javaClass.simpleName

                    // Example: the broadcast from changeFmChannel has except_home and no "next" or
                    // "movelive" extras, so MainAct calls onGoHome(false).
                    if (except_home && (className == "MainAct")) {
                        val mainAct = this@BaseActivity as MainAct
                        val showFrag = handleMainNextStep(
                            mainAct,
                            intent
                        )
                        if (showFrag) {
                            return
                        }

                        val isMoveLive = intent.getBooleanExtra("movelive", false)
                        mainAct.onGoHome(isMoveLive)
                        return
                    }
                }

                // Reached by every non-main screen, even with except_home true, and by MainAct
                // when except_home is missing or false; there MainAct finishes and then kills the
                // process.
                if (this@BaseActivity.javaClass.simpleName == "MainAct") {
                    finish()
                    forceFinishApp()
                } else {
                    onFinishActivityReceived(intent)
                }
            }
        }
    }

    /**
     * Parses every RECEIVE_PUSH intent but dispatches it only while the screen is not paused.
     */
    inner class PushReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action: String? = if (intent == null) "" else intent.action
            Logger.info(">>> onReceive() push action:$action")

            if (action != null && RECEIVE_PUSH == action && intent != null) {
                val pushData = parseIntentData(intent)
                if (!paused) {
                    onPushReceived(pushData)
                }
            }
        }

        /**
         * Routes by type: e.g. a URI with host "podcast" parsed as "PODCAST_SUBSCRIBE" goes to
         * onPodcastPush. A null model, an empty type or an unknown type shows nothing.
         */
        fun onPushReceived(pushData: PushDataModel?) {
            Logger.info(">>> onPushReceived()")

            if (pushData == null) {
                return
            }

            if (NetworkUtil.isEmpty(pushData.type)) {
                return
            }

            if (PUSH_TYPE_ONAIR == pushData.type) {
                onOnairPush(pushData)
            } else if (PUSH_TYPE_POD_SUBSCRIBE == pushData.type) {
                onPodcastPush(pushData)
            } else if (PUSH_TYPE_ONAIR_SUBSCRIBE == pushData.type) {
                onOnairSubscribePush(pushData)
            } else if (PUSH_TYPE_EVENT == pushData.type) {
                onEventPush(pushData)
            } else if (PUSH_TYPE_ETC == pushData.type) {
                showDefaultPush(pushData)
            }
        }
    }

    companion object {
        /**
         * Action and push type strings shared with the receivers; PUSH_TYPE_ONAIR matches the
         * starting type that getPushDataFromUri gives.
         */
        const val RECEIVE_PUSH = "RECEIVE_PUSH"
        const val ACTION_FINISH_ACTIVITY = "ACTION_FINISH_ACTIVITY"
        const val PUSH_TYPE_ONAIR_SUBSCRIBE = "ONAIR_SUBSCRIBE"
        const val PUSH_TYPE_POD_SUBSCRIBE = "PODCAST_SUBSCRIBE"
        const val PUSH_TYPE_ETC = "ETC"
        const val PUSH_TYPE_EVENT = "EVENT"
        const val PUSH_TYPE_ONAIR = "ONAIR"
        /**
         * Used as the tag in forceFinishApp's log line.
         */
        var mLogTag: String = "고릴라!"

        /** Whether the system leaves the app out of battery optimization (the intro asks after its request). */
        @JvmStatic
        fun isIgnoringBatteryOptimizations(context: Context): Boolean =
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

        /**
         * Scans the running services and compares each class name exactly with service; any
         * exception is logged and the result stays false.
         */
        @JvmStatic
        fun isRunningService(context: Context, service: String): Boolean {
            Logger.debug("## isRunningService")
            Logger.info("++ service: [%s]", service)

            var isRunning = false

            try {
                for (info in (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
                    Int.MAX_VALUE
                )) {
                    if (info != null && info.service != null) {
                        val serviceName = info.service.className

                        if (TextUtils.isEmpty(serviceName)) {
                            continue
                        }
                        if (serviceName == service) {
                            isRunning = true
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
            }

            Logger.info("++ isRunning: [%d]", isRunning)

            return isRunning
        }

        /**
         * A BitmapDrawable with a bitmap is returned directly; any other drawable is drawn onto a
         * new ARGB_8888 bitmap of its intrinsic size.
         */
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            if (drawable is BitmapDrawable) {
                if (drawable.bitmap != null) {
                    return drawable.bitmap
                }
            }

            val bitmap: Bitmap

            // A drawable with no intrinsic size, such as a ColorDrawable, reports -1 and gets a
            // 1x1 bitmap.
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                bitmap = Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                ) // Single color bitmap will be created of 1x1 pixel
            } else {
                bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }

            val canvas = Canvas(bitmap)
            // The bounds are set to the canvas size so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
