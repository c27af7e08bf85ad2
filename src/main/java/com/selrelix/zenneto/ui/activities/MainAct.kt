/*
 * Hosts the main tabbed screen: it switches among home, search and menu fragments inside
 * R.id.container_fragment, keeps the bottom tab selection, mini player and status bar color in
 * step, and routes back presses through nested fragment back stacks before offering the exit
 * dialog. On create it either redirects to IntroAct or seeds the shared AppViewModel from
 * BroadcastStateStore, binds act_main and starts the app-open ad flow, which ends in
 * onAppLaunched. Push, alarm and research deep-link intents are read into pushData and dispatched
 * by processPush. Startup popups form a chain: showAd falls back to showEventPopup when showing
 * fails, which falls back to showResearchPopup. Teardown of the audio service, observers and ad
 * SDK runs in forceFinishApp, called from onDestroy unless finishByTask was cleared.
 */
package com.selrelix.zenneto.ui.activities

import ad.config.AdSdk
import ads.popup.AdPopupDialog
import ads.popup.BottomSheetClickListener
import ads.popup.ResearchPopupSheet
import app.share.Analytics
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.appopen.AppOpenAdManager
import app.base.BaseActivity
import app.databinding.MainBinding
import app.callbacks.AdInitCompleteListener
import app.callbacks.EventPopupClickListener
import app.callbacks.EventPopupListenerImpl
import app.callbacks.MainLoginDialogCallback
import app.callbacks.LoginPopupListener
import app.callbacks.MainActRunnable
import app.callbacks.MainDialogCallback
import app.callbacks.MainDialogListener
import app.callbacks.MiniPlayerStateListener
import app.callbacks.NativeAdCallback
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.Event
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.intro.PushDataModel
import com.selrelix.zenneto.models.intro.ResearchPopupModel
import com.selrelix.zenneto.models.login.AttendanceUserInfo
import com.selrelix.zenneto.ui.common.view.CommonPlayerView
import com.selrelix.zenneto.ui.home.HomeFragment
import com.selrelix.zenneto.ui.home.OnairFragment
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.menu.MenuFragment
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.ui.search.view.SearchFragment
import com.selrelix.zenneto.viewmodels.AppViewModel
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdPopcornSSPUserProperties
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import app.podcast2.BoraTimeChecker
import app.podcast2.LanguageUtils
import app.podcast2.RegionUtils
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.appbar.EventPopupDialog
import app.exitpopup.AdContainerView
import app.exitpopup.ExitPopupDialog
import androidx.core.view.ViewCompat
import java.net.URISyntaxException
import java.util.Calendar
import kr.co.raltalin.library.player.rev2.ZennetoService
import logging.Logger
import app.ui.timetable.LiveDataObserver
import app.util.TextHelper
import app.playback.AudioBrowserHelper
import com.android.installreferrer.api.InstallReferrerClient
import app.callbacks.LoginResultCallback
import app.radio.data.BroadcastStateStore
import analytics.raas.RaasLogger
import analytics.raas.UserTrackingManager
import app.playlist.AppUtils
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.Prefs
import app.playlist.SbsPlayLogger

/**
 * Implements View.OnClickListener itself, so the home, search and menu layouts registered in
 * onCreate all arrive in onClick and are told apart by view id.
 */
class MainAct : BaseActivity(), View.OnClickListener {
    // region constants
    companion object {
        /**
         * Message codes handled in onHandleMessage: MODE_START_SIMPLE_MODE starts SimpleModeAct
         * and is sent from onStart, MODE_CHECKPOUP calls showAd.
         */
        const val MODE_CHECKPOUP = 3002
        const val MODE_START_SIMPLE_MODE = 3001
        const val STARTOPTION_SETTING = 1
    }
    // endregion
    var mLogTag = "고릴라!"
    /**
     * Null until onCreate inflates act_main and set back to null in forceFinishApp, so accesses go
     * through safe calls or a prior null check.
     */
    var binding : MainBinding? = null
    /**
     * Taken from the launching intent's startoption extra and handed once to the next
     * MenuFragment; goToMenuTab resets it to 0 right after.
     */
    var startOption : Int = 0
    /**
     * Filled by loadPushData or onNewIntent. processOnairPush clears it; the other push paths
     * leave it set.
     */
    var pushData         : PushDataModel? = null
    /**
     * Cleared in onCreate when the launch carries a push whose type is not ONAIR; showAd,
     * showEventPopup and showResearchPopup all return early while it is false.
     */
    var showPopup = true
    /**
     * While this holds a dialog, showEventPopup returns without building another one.
     */
    var eventPopup : EventPopupDialog? = null

    /**
     * Read by onDestroy: true runs forceFinishApp, false skips that teardown once and is restored
     * to true. onCreate sets it false before redirecting to IntroAct.
     */
    var finishByTask = true

    /**
     * Registered with observeForever in onCreate, which has no lifecycle owner to remove it, so
     * forceFinishApp must remove it explicitly.
     */
    private val timerFinishedObserver = LiveDataObserver(this, 6)

    // 전면광고 매니저
    private var appOpenAdManager : AppOpenAdManager? = null
    /**
     * Counts waits in showAppOpenAd; once it reaches 10 the method stops waiting for the ad and
     * calls onAppLaunched directly.
     */
    private var appOpenRetryCount = 0 // 광고 로딩 실패 시 재시도 횟수

    // AdPopcorn SDK
    private val nativeAdEventListener = NativeAdCallback(this)
    /**
     * Created once by loadNativeAd and handed to the exit dialog as its ad object; forceFinishApp
     * destroys the native ad inside it before the SDK.
     */
    var nativeAdView : AdContainerView? = null
    var counter = 0
    val retryLimit = 2
    /**
     * Set true after the first onStart, so the forced simple mode check runs only once per
     * activity instance even though onStart repeats.
     */
    var checkSimpleMode  = false
    /**
     * Attached to the AdPopupDialog built in showAd; eventPopupListener below is attached to the
     * EventPopupDialog in showEventPopup.
     */
    val adPopconPopupListener : BottomSheetClickListener = MainDialogListener(this)
    val eventPopupListener : BottomSheetClickListener = EventPopupListenerImpl(this)
    /**
     * Added to the audio helper in registerMiniPlayer and removed in forceFinishApp before the
     * helper disconnects.
     */
    private val playbackStateListener = MiniPlayerStateListener(this)
    var referrerClient : InstallReferrerClient? = null
    /**
     * Registered during field initialization, which the Activity Result API requires to happen
     * before the activity reaches STARTED; results go to LoginResultCallback.
     */
    var loginActivityResultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), LoginResultCallback(this, 2))

    /**
     * Reads the install referrer from a connected client, sends an install launch log when the
     * referrer contains sbsplay, forwards the referrer to UserTrackingManager and records
     * KEY_SEND_REFERRER. The finally block ends the connection whether the read succeeds, returns
     * null or throws.
     */
    fun OnConnectionEstablished(client: InstallReferrerClient?) {
        if (client != null) {
            try {
                val response = client.installReferrer
                if (response != null) {
                    val referrerUrl = response.installReferrer
                    if (referrerUrl!!.contains("sbsplay")) {
                        SbsPlayLogger.sendSBSPlayLaunchLog("앱설치완료/ZENNETO", "app-install-event")
                    }
                    UserTrackingManager(applicationContext).sendReferrerInfo(referrerUrl)
                    // The flag is written only after the referrer was read and forwarded, so a
                    // RemoteException or a null response leaves it unset.
                    Prefs.putBoolean("KEY_SEND_REFERRER", true, this)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            } finally {
                client.endConnection()
            }
        }
    }

    /**
     * Stores KEY_3G_ACCESS_FM before asking the audio helper to play on air; onCreate runs the
     * same two steps for alarm launches in its fallback branch.
     */
    fun requestPlay() {
        Prefs.putBoolean("KEY_3G_ACCESS_FM", true, this)
        (application as ZennetoApplication).audioBrowserHelper?.sendCommand("COMMAND_PLAY_ONAIR", null, null)
    }

    /**
     * OK/Cancel dialog whose buttons go to MainLoginDialogCallback; onEventClick shows it when an
     * event needs login and userNo is empty.
     */
    fun showLoginDialog() {
        val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "로그인 안내", getString(R.string.login_guide_message))
        dialog.setPopupclickListener(MainLoginDialogCallback(this))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Tears down in dependency order: the playback listener is removed before the helper
     * disconnects, the service is stopped, the forever observer is removed, a finished broadcast
     * is sent, the binding is dropped, and the native ad view is destroyed before AdPopcornSSP
     * itself.
     */
    override fun forceFinishApp()
    {
        super.forceFinishApp()

        getAudioBrowserHelper(application)?.apply {
            this.removePlaybackStateListener(playbackStateListener)
            this.disconnect()
        }
        AudioBrowserHelper.stopService(applicationContext, ZennetoService::class.java)

        val appViewModel: AppViewModel? = getAppViewModel(application)
        appViewModel?.timerFinished?.removeObserver(timerFinishedObserver)
        sendBroadcast(Intent("com.selrelix.zenneto.zenneto_finished"))

        binding = null

        nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.native_ad)?.destroy()
        AdPopcornSSP.destroy()
    }

    /**
     * Called on every onResume. Does nothing while a connected helper exists. When the helper is
     * missing it creates one, stores it on the application, starts it and starts ZennetoService;
     * in both the missing and the disconnected case it then sends COMMAND_INIT_DATA. Exceptions
     * are printed and swallowed so resume continues.
     */
    fun checkAudioBroswerHelper() {
        val helper = (application as ZennetoApplication).audioBrowserHelper
        if (helper == null || !helper.isConnected) {
            try {
                // This local shadows the outer helper and is the one replaced when a new instance
                // is created, so the init command reaches the new helper.
                var helper =
                    (application as ZennetoApplication).audioBrowserHelper
                if (helper == null) {
                    helper = AudioBrowserHelper.getInstance(
                        applicationContext, ZennetoService::class.java)
                    (application as ZennetoApplication).audioBrowserHelper = helper
                    (application as ZennetoApplication).audioBrowserHelper?.onStart()
                    val serviceIntent = Intent(applicationContext, ZennetoService::class.java)
                    startService(serviceIntent)
                }
                helper.sendCommand("COMMAND_INIT_DATA", null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }//if
    }//checkAudioBroswerHelper


    /**
     * Acts only when the foreground fragment is something other than HomeFragment: it logs A2,
     * pops one activity back stack entry and marks the home tab selected. The mini player is
     * hidden only when homeCurrentIndex is below 4.
     */
    fun childBackpress() : Unit
    {
        var fragment : Fragment? = getForegroundFragment()
        if (fragment != null && fragment !is HomeFragment) {
            if (BroadcastStateStore.getInstance().homeCurrentIndex < 4)
                hideMiniPlayer()
            sendAnalytics("A2", "", "")
            supportFragmentManager.popBackStack()

            binding?.homeLayout?.isSelected = true
            binding?.searchLayout?.isSelected = false
            binding?.menuLayout?.isSelected = false

        }
    }

    /**
     * Forwards each ACTION_UP to the foreground fragment when it is a HomeFragment or
     * OnairFragment, then always calls super, so normal dispatch and its return value are
     * unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            Logger.debug(">>ACTION_UP()!!!!")
            val fragment: Fragment? = getForegroundFragment()
            if (fragment != null && fragment is HomeFragment) {
                fragment.onTouchUp()
            }
            else
            if (fragment != null && fragment is OnairFragment) {
                fragment.onTouchUp()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Turns an intent: URI into an Intent and starts it. Adding CATEGORY_BROWSABLE and clearing
     * component and selector makes the system resolve the target from the URI's action and data
     * among browsable activities rather than from a class named in the URI. A parse failure leaves
     * intent null and skips the start; no matching activity is caught as
     * ActivityNotFoundException.
     */
    fun executeExternalIntent(uri: Uri) {
        var intent: Intent? = null
        try {
            val parsed = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            parsed.addCategory(Intent.CATEGORY_BROWSABLE)
            parsed.component = null
            parsed.selector = null
            intent = parsed
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        if (intent != null) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun finish() {
        Logger.debug("## finish()")
        super.finish()
    }

    /**
     * Looks inside the fragment at R.id.container_fragment and returns the first fragment of its
     * child manager. The map lambda returns from the whole function on its first element, so the
     * result is fragments[0] when the child list is non-empty and null otherwise; a missing host
     * also gives null.
     */
    fun getForegroundFragment(): Fragment? {
        val host = supportFragmentManager.findFragmentById(R.id.container_fragment)
            ?: return null
        val childFragmentManager = host.childFragmentManager

        childFragmentManager.fragments.map { fragment ->
            return if (childFragmentManager.fragments.isNotEmpty())
                childFragmentManager.fragments[0]
            else
                null
        }
        return null
    }

    /**
     * Maps the foreground fragment to the page code passed on as prevpage: HomeFragment gives 1,
     * SearchFragment 5, MenuHomeFragment or MenuFragment 6, and anything else, including null, an
     * empty string.
     */
    fun getPageCode() : String
    {
        var pageCode = ""
        val fragment = getForegroundFragment()
        if (fragment is HomeFragment)    pageCode = "1"
        else
            if (fragment is SearchFragment) pageCode = "5"
            else if (fragment is MenuHomeFragment || fragment is MenuFragment)  pageCode = "6"
        return pageCode
    }

    /**
     * Returns at once after state is saved, since popBackStack would then throw
     * IllegalStateException. If home was not already selected it logs A1/A1 and pops one back
     * stack entry, then selects the home tab. The mini player shows only when homeCurrentIndex is
     * 4 or more, and the status bar takes colorBackground.
     */
    @SuppressLint("RestrictedApi", "ResourceAsColor")
    fun goToHomeTab(prevpage: String): Unit
    {
        Logger.info(">>> goToHomeTab()")

        if (supportFragmentManager.isStateSaved) {
            return
        }

        // A null homeLayout counts as not selected, so the pop still happens.
        if (binding?.homeLayout == null || !binding!!.homeLayout.isSelected)
        {
            sendAnalytics("A1", "A1", "")

            supportFragmentManager.popBackStack()
        }

        binding?.homeLayout?.isSelected = true
        binding?.searchLayout?.isSelected = false
        binding?.menuLayout?.isSelected = false

        if (BroadcastStateStore.getInstance().homeCurrentIndex < 4)
            hideMiniPlayer()
        else
            showMiniPlayer()
        setMainStatusbarColor(binding?.main, R.color.colorBackground)


    }

    /**
     * When the menu tab is not yet selected it logs A1/A3, pops one entry if a non-home fragment
     * is in front, and adds a fresh MenuFragment to the back stack carrying the pending
     * startOption. The tab selection, mini player and F7F7F7 status bar are applied on every call.
     */
    fun goToMenuTab(option: Int?) : Unit
    {
        if (binding?.menuLayout == null || !binding!!.menuLayout.isSelected)
        {
            sendAnalytics("A1", "A3", "")
            val fragment = getForegroundFragment()
            if (fragment != null && fragment !is HomeFragment)
            {
                supportFragmentManager.popBackStack()
            }
            val fm: Fragment = MenuFragment()
            val bundle = Bundle()
            bundle.putInt("startoption", startOption)
            fm.arguments = bundle
            // Resetting here means the start option reaches only the first MenuFragment built
            // after launch.
            startOption = 0

            // commitAllowingStateLoss lets the transaction run even when the activity state is
            // already saved, unlike goToHomeTab which returns in that case.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container_fragment, fm)
                .addToBackStack(null)
                .commitAllowingStateLoss()

        }//if

        binding?.homeLayout?.isSelected = false
        binding?.searchLayout?.isSelected = false
        binding?.menuLayout?.isSelected = true
        showMiniPlayer()
        setMainStatusbarColor(binding?.main, R.color.color_F7F7F7)
    }


    /**
     * Posts MainActRunnable with code 4 to the main looper only when search is not already
     * selected; the selection, mini player, both FA events and the status bar color apply on every
     * call.
     */
    @SuppressLint("ResourceAsColor")
    fun goToSearchTab() : Unit
    {
        if (binding?.searchLayout == null || !binding!!.searchLayout.isSelected) {
            sendAnalytics("A1", "A2", "")
            Handler(Looper.getMainLooper()).post(MainActRunnable(this, 4))
        }

        binding?.homeLayout?.isSelected = false
        binding?.searchLayout?.isSelected = true
        binding?.menuLayout?.isSelected = false

        showMiniPlayer()

        Analytics.sendFA(this, "page_view", "view_search")
        Analytics.sendFA(this, "home_click", "click_search")

        setMainStatusbarColor(binding?.main, R.color.color_F7F7F7)

    }

    /**
     * Compares calendar years only: age is the current year minus birthYear, with no month or day,
     * so someone turning 18 later this year already counts. With current year Y, birthYear Y-18
     * gives 18 and true, Y-17 gives 17 and false; any value below 1900 gives false.
     */
    fun isOver18(birthYear: Int): Boolean {
        // 1900보다 이전
        if (birthYear < 1900) {
            return false
        } else {
            val current = Calendar.getInstance().get(Calendar.YEAR)
            val age = current - birthYear
            var answer = false
            if (age >= 18) {
                answer = true

            }
            return answer


        }
    }

    /**
     * KEY_RESEARCH_FINISH_IDS holds comma-separated entries of the form uuid_researchId, written
     * by onResearchIntent. The model counts as saved when its compareId equals any entry, or the
     * whole string when it has no comma. Example: saved u_7,u_9 with uuid u and researchId 9 gives
     * compareId u_9 and true; null or empty saved text gives false.
     */
    fun isSavedResearchId(researchModel: ResearchPopupModel) : Boolean
    {
        var savedResearchId = Prefs.getString("KEY_RESEARCH_FINISH_IDS", applicationContext)
        var userId = UserTrackingManager(applicationContext).uuid
        var compareId  = userId + "_" + researchModel.researchId
        var answer = false
        if (savedResearchId != null && savedResearchId.isNotEmpty())
        {
            if (savedResearchId.indexOf(",") >= 0)
            {
                var compareResearchIds = savedResearchId.split(",").toTypedArray()
                for (researchId : String in compareResearchIds)
                {
                    if (compareId == researchId) answer = true
                }//for
            }//if
            else savedResearchId.also { answer = it == compareId }
        }//if
        return answer
    }

    /**
     * Reads the pushData parcelable from the extras, using the typed getParcelable from API 33
     * (TIRAMISU) and the untyped form below it. An intent without that key sets pushData to null,
     * replacing any earlier value.
     */
    fun loadPushData(_intent: Intent?) : Unit
    {
        Logger.info(">>> loadPushData")
        pushData = if (_intent != null && _intent.extras?.containsKey("pushData") == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                _intent.extras!!.getParcelable("pushData", PushDataModel::class.java)
            } else {
                _intent.extras!!.getParcelable("pushData")
            }
        }//if
        else null
        val s = pushData?.type
        Logger.debug("### pushData loaded:$s")

    }


    /**
     * Switches to the home tab first, then 300 ms later, after goToHomeTab has run its back stack
     * pop, casts the fragment at container_fragment to HomeFragment and forwards prevpage to its
     * moveCategory.
     */
    fun moveCategory(prevpage: String) : Unit
    {
        getAppViewModel(application)?.sendFAEvent("podcast_main", "podcast_main", "click_category_more")
        goToHomeTab(prevpage)
        handler.postDelayed({ (supportFragmentManager.findFragmentById(R.id.container_fragment) as HomeFragment)?.moveCategory(prevpage) } , 300)
    }


    /**
     * Same pattern as moveCategory: the home tab is selected first and the chart index is
     * delivered to HomeFragment 300 ms later.
     */
    fun moveChart(index: Int) : Unit
    {
        goToHomeTab(getPageCode())
        handler.postDelayed({ (supportFragmentManager.findFragmentById(R.id.container_fragment) as HomeFragment)?.moveChart(index) } , 300)
        getAppViewModel(application)?.sendFAEvent("podcast_main", "podcast_main", "click_popular_program")
    }

    /**
     * Handles back in layers, each returning once it consumes the press. With enabled dispatcher
     * callbacks and a non-empty activity stack, a NavHostFragment in front is asked about its
     * first child; otherwise the dispatcher takes the press. With an empty activity stack a
     * HomeFragment host pops its own child stack. After that a non-home tab sends the user home,
     * an open emoticon panel is closed, and only then is the exit dialog shown.
     */
    @SuppressLint("SuspiciousIndentation", "MissingSuperCall")
    override fun onBackPressed()
    {
        Logger.debug("#### backstackCount:${supportFragmentManager.backStackEntryCount}")
        var backstackCount = supportFragmentManager.backStackEntryCount
        if (onBackPressedDispatcher.hasEnabledCallbacks() && backstackCount > 0) {
            if (getForegroundFragment() is NavHostFragment) {
                val navHost = getForegroundFragment() as NavHostFragment
                val fragments = navHost.childFragmentManager?.fragments
                if (fragments != null && fragments.size > 0) {
                    val foreground: Fragment? = navHost.childFragmentManager?.fragments?.get(0)
                    Logger.debug("### foreground:${foreground?.javaClass?.name}")

                    if (foreground is SearchFragment) {
                        // A search child with its own back stack consumes the press by popping one
                        // entry.
                        val searchCount = foreground.childFragmentManager.backStackEntryCount
                        if (searchCount > 0) {
                            foreground.childFragmentManager.popBackStack()
                            return
                        }
                        // No return follows, so after posting the home switch the press also
                        // reaches onBackPressedDispatcher below.
                        onGoHome(false)
                        Logger.debug("### SearchBackstack Count:$searchCount")
                    } else {
                        // Restores colorBackground when MenuHomeFragment sits on the only activity
                        // back stack entry.
                        if (backstackCount == 1 && foreground is MenuHomeFragment)
                            setMainStatusbarColor(binding?.main, R.color.colorBackground)
                        foreground?.childFragmentManager?.backStackEntryCount.let {
                            if ((it != null) && it > 0) {
                                foreground?.childFragmentManager?.popBackStack()
                                return
                            }

                        }
                    }
                }
            }//if
            onBackPressedDispatcher.onBackPressed()
            return
        }
        // Reached when dispatcher callbacks are disabled or the activity stack is empty; only the
        // empty case is handled in this block.
        if (backstackCount == 0)
        {
            val home = supportFragmentManager.findFragmentById(R.id.container_fragment)
            if (home is HomeFragment)
            {
                val homeFm: HomeFragment = home
                val fmCount =  homeFm.childFragmentManager.backStackEntryCount
                Logger.debug("### homeStackCount:$fmCount")
                if (fmCount > 0)
                {
                    // The status bar is reset to colorBackground just before the last child entry
                    // of the home fragment is popped.
                    if (fmCount == 1)
                        setMainStatusbarColor(binding?.main, R.color.colorBackground)
                    homeFm.childFragmentManager.popBackStack()
                    return
                }


            }//if
        }

        // With another tab selected, back returns to home instead of offering exit.
        if (binding?.homeLayout != null && !binding!!.homeLayout.isSelected)
        {
            onGoHome(false)
        }
        else
        {
            // 이모티콘 창이 열려 있으면 종료 팝업 대신 이모티콘 창과 키보드를 먼저 닫는다
            var currentFragment = supportFragmentManager.findFragmentById(R.id.container_fragment)

            if (currentFragment is HomeFragment)
            {
                var homeFragment = currentFragment as HomeFragment
                var fragment = homeFragment.getCurrentFragment()
                if (fragment != null && fragment.isShowingEmoticion())
                {
                    fragment.hideEmoticon()
                    fragment.onShowKeyboard(false)
                    return
                }
            }
            // The exit dialog shows the native ad view preloaded by loadNativeAd, and its buttons
            // are handled by MainDialogCallback.
            var exitDialog = ExitPopupDialog.newInstance(DialogType.TYPE_OK_CANCEL,
                getString(R.string.activity_main_exit_title)!!, getString(R.string.activity_main_exit_message)!!)
            exitDialog!!.setPopupListener(MainDialogCallback(this))
            exitDialog!!.setAdObject(this.nativeAdView)
            exitDialog!!.show(supportFragmentManager, null)

        }


    }

    /**
     * Dispatches bottom tab clicks by view id. Home switches directly and logs two FA events;
     * search is wrapped so an exception from goToSearchTab is printed instead of propagating; menu
     * is deferred 200 ms through MainActRunnable code 0. Clicks from other views are ignored.
     */
    override fun onClick(v: View?) : Unit
    {
        if (v == null) return
        val id = v.id
        if (binding?.homeLayout != null && id == binding!!.homeLayout.id)
        {
            goToHomeTab(getPageCode())
            Analytics.sendFA(this, "page_view", "view_home")
            Analytics.sendFA(this, "home_click", "click_home")
            return
        }

        if (binding?.searchLayout != null && id == binding!!.searchLayout.id)
        {
            try {
                goToSearchTab()
            } catch (e : Exception)
            {
                e.printStackTrace()
            }
            return
        }
        if (binding?.menuLayout != null && id == binding!!.menuLayout.id) {
            handler.postDelayed(MainActRunnable(this, 0), 200)
            Analytics.sendFA(this, "page_view", "view_menu")
            Analytics.sendFA(this, "home_click", "click_menu")

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Runs the main setup only when the application reports isShownIntro; otherwise it starts
     * IntroAct, clears finishByTask so onDestroy skips the teardown, and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.isTouchExplorationEnabled(this)

        if ((application as ZennetoApplication?)?.isShownIntro == true) {
            try {
                loadPushData(intent)
            } catch (_e: Exception) {
                _e.printStackTrace()
            }

            // A push of any type other than ONAIR suppresses the startup ad, event and research
            // popups for this instance.
            if (pushData != null && pushData!!.type != "ONAIR") showPopup = false

            // Seeds the shared view model from BroadcastStateStore: the current FM channel, on-air
            // info and DJ message for the channel ids RA01, RA02, RA03 and RA07, and a forever
            // observer on timerFinished.
            val appViewModel = (application as ZennetoApplication).setAppViewModel(this)
            appViewModel?.apply {
                val currentChannel = this.currentChennl
                currentChannel.setValue(BroadcastStateStore.getInstance().fmChannel)
                timerFinished.observeForever(timerFinishedObserver)

                onairLove.value = BroadcastStateStore.getInstance()
                    .getOnairInfo("RA01")
                onairPower.value =
                    BroadcastStateStore.getInstance().getOnairInfo("RA02")
                onairDmb.value =
                    BroadcastStateStore.getInstance().getOnairInfo("RA03")
                onairPick.value =
                    BroadcastStateStore.getInstance().getOnairInfo("RA07")

                djMessageLove.value = BroadcastStateStore.getInstance().getDjMessage(
                    "RA01"
                )
                djMessagePower.value = BroadcastStateStore.getInstance().getDjMessage(
                    "RA02"
                )
                djMessageDmb.value =
                    BroadcastStateStore.getInstance().getDjMessage("RA03")
                djMessagePick.value =
                    BroadcastStateStore.getInstance().getDjMessage("RA07")
            }


            // Inflates act_main only when no binding exists yet; if inflation throws, the activity
            // finishes and onCreate returns before any listener is attached.
            if (binding == null || binding?.root == null) {
                try {
                    binding = DataBindingUtil.setContentView<MainBinding>(this, R.layout.act_main)
                } catch (e: Exception) {
                    e.printStackTrace()
                    finish()
                    return
                }
            }


            // Insets 변화 감지
            binding?.root?.let { rootView ->
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                    insets
                }

            }

            // The option is held until goToMenuTab passes it to a MenuFragment.
            if (intent != null && intent.hasExtra("startoption"))
                startOption = getIntent().getIntExtra("startoption", 0);

            binding?.let {
                it.homeLayout.setOnClickListener(this)
                it.searchLayout.setOnClickListener(this)
                it.menuLayout.setOnClickListener(this)


                // Home starts selected, the same state goToHomeTab produces.
                it.homeLayout.setSelected(true)
                it.searchLayout.setSelected(false)
                it.menuLayout.setSelected(false)
            }
            var isFromAlarm = false
            val alarmIntent = intent
            if (alarmIntent != null) {
                isFromAlarm = alarmIntent.hasExtra("fromAlarm") && alarmIntent.getBooleanExtra("fromAlarm", false)
            }

            // When the network check passes, the app-open ad flow runs and ends in onAppLaunched.
            // Otherwise a launch not from an alarm asks the user through a dialog handled by
            // LoginPopupListener, while an alarm launch stores KEY_3G_ACCESS_FM and starts on-air
            // playback at once, as requestPlay does.
            if (NetworkUtils.isAvalableInNetworkState(this))
            {
                showAppOpenAd()
            } else {
                if (!isFromAlarm) {
                    var dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, getString(R.string.fm_3g_access_title), getString(R.string.fm_3g_access_bt_continue), getString(R.string.fm_3g_access_bt_cancel), getString(R.string.fm_3g_access_message))
                    dialog?.setPopupclickListener(LoginPopupListener(this))
                    dialog?.show(supportFragmentManager, "")
                } else {
                    Prefs.putBoolean("KEY_3G_ACCESS_FM", true, this)
                    (application as ZennetoApplication).audioBrowserHelper?.sendCommand("COMMAND_PLAY_ONAIR", null, null)
                }
            }//if
        } else {
            startActivity(Intent(this, IntroAct::class.java))
            finishByTask = false
            finish()
        }
    }//onCreate

    /**
     * finishByTask chooses between full teardown and a plain destroy; a false value is consumed
     * and reset to true so a later destroy tears down again.
     */
    override fun onDestroy() {
        Logger.info(">>> onDestroy()")

        if (finishByTask) {
            // 진짜 종료
            Logger.debug("### Activity destroyed by system (task removed, low memory, etc)")
            forceFinishApp()
        } else {
            Logger.debug("### Activity finishing by user action or finish()")
            finishByTask = true
        }
        super.onDestroy()
    }

    /**
     * Acts only when an active event and the on-air model for the current FM channel exist. If
     * that on-air channelid is in the event's validChannels, the event is opened, after a login
     * dialog when it needs login and userNo is empty. Ordinary events follow eventLink;
     * ZENNETO_DAY and LOGIN_EVENT open a web page keyed by the on-air vodid. Otherwise a message
     * dialog explains that the program is not part of the event.
     */
    fun onEventClick(position: String?) {
        val appViewModel = (application as ZennetoApplication).appViewModel ?: return
        val modelEvents: Event = appViewModel.getEvent() ?: return
        if (appViewModel.getEvent()?.isActive != true) return
        val channel = BroadcastStateStore.getInstance().fmChannel
        val modelOnairs: OnairModel = appViewModel.getCurrentOnair(channel) ?: return
        val validChannels = modelEvents.validChannels?.toList()
        if (channel != null && validChannels != null && validChannels.contains(modelOnairs.channelid)) {
            if (modelEvents.eventType != "ZENNETO_DAY" && modelEvents.eventType != "LOGIN_EVENT") {
                val needLogin = modelEvents.loginCheck
                if (needLogin != null && needLogin && NetworkUtil.isEmpty(
                        BroadcastStateStore.getInstance().userNo)
                ) {
                    showLoginDialog()
                    return
                }
                val link = modelEvents.eventLink
                val createUri = if (link == null) null else Uri.parse(link)
                if (createUri != null) {
                    // Only the program host of the zenneto scheme is handled and other zenneto
                    // hosts do nothing; tab=storyreport opens program detail on tab 4, anything
                    // else on tab 0.
                    if (createUri.scheme == "zenneto") {
                        if (createUri.host == "program") {
                            val vodid = createUri.getQueryParameter("vodid")
                            createUri.getQueryParameter("programtitle")
                            showProgramDetailAct(if ("storyreport" == createUri.getQueryParameter("tab")) 4 else 0, vodid)
                        }
                    } else {
                        // Links with any scheme other than zenneto open in the header web activity
                        // with the event title.
                        showHeaderHoldWebAct(modelEvents.eventLink, modelEvents.title,
                            HeaderHoldWebAct.EVENT, null)
                    }
                }
            } else {
                val needLogin = modelEvents.loginCheck
                if (needLogin != null && needLogin && NetworkUtil.isEmpty(
                        BroadcastStateStore.getInstance().userNo)
                ) {
                    showLoginDialog()
                    return
                }
                val eventLink = modelEvents.eventLink
                val vodid = modelOnairs.vodid
                var link: String? = null
                // The key parameter is appended only when both vodid and eventLink are non-empty;
                // otherwise link stays null and showWebAct receives null.
                if (NetworkUtil.isNotEmpty(vodid) && NetworkUtil.isNotEmpty(eventLink)) {
                    val keyString =
                        ResearchPopupSheet.createRessearchPopupParam(applicationContext, -1, vodid)
                    link = Uri.parse(eventLink).buildUpon()
                        .appendQueryParameter("key", keyString)
                        .build().toString()
                }
                showWebAct(link, modelEvents.title, "gstudio")
            }
            // The click is logged as CL with the position, or an empty string when position is
            // null.
            UserTrackingManager(applicationContext).sendEventBehavior(
                BroadcastStateStore.getInstance().fmChannel,
                modelOnairs.gonggam_channel_id, "CL", position ?: ""
            )
        } else {
            // Outside a valid channel, linkString is prepared for the dialog: subLink with a key
            // when vodid and subLink exist, else the current event's subLink, re-keyed for
            // ZENNETO_DAY and LOGIN_EVENT when the on-air vodid exists, or null without an event.
            val title = modelEvents.title ?: ""
            val vodid = modelOnairs.vodid
            val subLink = modelEvents.subLink
            var linkString: String?
            if (NetworkUtil.isNotEmpty(vodid) && NetworkUtil.isNotEmpty(subLink)) {
                val keyString = ResearchPopupSheet.createRessearchPopupParam(applicationContext, -1, vodid)
                linkString = Uri.parse(subLink).buildUpon()
                    .appendQueryParameter("key", keyString)
                    .build().toString()
            } else {
                val apps : ZennetoApplication = application as ZennetoApplication
                val viewModel = apps.appViewModel
                if (viewModel?.getEvent() != null) {
                    val event = viewModel.getEvent()!!
                    linkString = event.subLink
                    val fmChannel = BroadcastStateStore.getInstance().fmChannel
                    if ("ZENNETO_DAY" == event.eventType || "LOGIN_EVENT" == event.eventType) {
                        val eventSubLink = event.subLink
                        val onairVodid = viewModel.getCurrentOnair(fmChannel)?.vodid
                        linkString = if (NetworkUtil.isNotEmpty(onairVodid) && NetworkUtil.isNotEmpty(eventSubLink)) {
                            val keyString = ResearchPopupSheet.createRessearchPopupParam(applicationContext, -1, onairVodid)
                            Uri.parse(subLink).buildUpon()
                                .appendQueryParameter("key", keyString)
                                .build().toString()
                        } else {
                            event.subLink
                        }
                    }
                } else {
                    linkString = null
                }
            }
            val eventType = modelEvents.eventType
            modelEvents.linkType
            val event = (application as ZennetoApplication).appViewModel?.getEvent()
            if (event != null) {
                val linkType = event.linkType
                // ZENNETO_DAY events get a fixed popup title; every other event uses its own
                // title.
                val popupTitle = if ("ZENNETO_DAY" == event.eventType) "고릴라데이" else event.title
                // OK/Cancel with a link is offered only for ZENNETO_DAY with a non-empty link;
                // every other case is OK only.
                val type = if (NetworkUtil.isEmpty(linkString) || "ZENNETO_DAY" != eventType) DialogType.TYPE_OK else DialogType.TYPE_OK_CANCEL
                val popup = MessageDialogFragment.newInstance(type, popupTitle,
                    "이벤트 진행 프로그램이 아닙니다!\n참여 가능한 프로그램을 확인해 주세요!")
                // Null link, link type and event type are passed as empty strings to
                // EventPopupClickListener.
                popup?.setPopupclickListener(EventPopupClickListener(linkString.orEmpty(), linkType.orEmpty(), eventType.orEmpty(), this, title))
                popup?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Posts MainActRunnable code 5 after 200 ms; onBackPressed and onGoMenu callers rely on this
     * delay rather than an immediate switch.
     */
    fun onGoHome(moveToLive: Boolean) : Unit
    {
        handler.postDelayed(MainActRunnable(this, 5), 200)

    }

    /**
     * A non-empty menu is stored as the next nav argument on the AppViewModel. If the menu tab is
     * already selected, the view model's nav arguments are reset and nothing is posted; otherwise
     * MainActRunnable code 1 is posted to the main looper. Either way the menu tab ends selected
     * with the mini player shown.
     */
    @SuppressLint("ResourceAsColor")
    fun onGoMenu(menu: String, prevpage: String) : Unit
    {
        if (menu.isNotEmpty())
        {
            val apps : AppViewModel? = getAppViewModel(application)
            apps?.let {  app ->
                val bundle = Bundle()
                bundle.putString("next", menu)
                app?.setNavArguments(bundle)
            }
        }//if

        if (binding?.menuLayout != null && binding!!.menuLayout.isSelected)
        {
            getAppViewModel(application)?.apply {
                this.resetNavArguments()
            }
        }
        else
        {
            Handler(Looper.getMainLooper()).post(MainActRunnable(this, 1))
        }


        binding?.homeLayout?.isSelected = false
        binding?.searchLayout?.isSelected = false
        binding?.menuLayout?.isSelected = true
        showMiniPlayer()
        setMainStatusbarColor(binding?.main, R.color.color_F7F7F7)
    }

    /**
     * Calls super first, then handles the two MODE codes; any other what value only reaches super.
     */
    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)
        when (msg.what) {
            MODE_START_SIMPLE_MODE -> {
                startActivity(Intent(this, SimpleModeAct::class.java))
            }
            MODE_CHECKPOUP -> {
                showAd()
            }
        }
    }

    /**
     * An intent that parseIntentData turns into push data replaces pushData and is processed with
     * isStart false; any other intent is checked for a research deep link.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val pushData = parseIntentData(intent)
            if (pushData == null) {
                onResearchIntent(intent)
            } else {
                this.pushData = pushData
                processPush(false)
            }

        }//if

    }//onNewIntent

    /**
     * Records a finished research for ACTION_VIEW intents with data: uuid_researchId is appended
     * to the comma-separated KEY_RESEARCH_FINISH_IDS unless already present. A null or empty saved
     * value is replaced by the new entry alone. Example: saved u_3 and new u_5 give u_3,u_5; the
     * same u_5 later leaves the list unchanged. A missing research_id query yields the entry
     * uuid_null through Kotlin string concatenation.
     */
    fun onResearchIntent(intent: Intent?) : Unit
    {
        var uri: Uri? = null
        var userId = UserTrackingManager(applicationContext).uuid
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            uri = intent.data
        }
        if (uri != null) {
            var researchId = uri.getQueryParameter("research_id")
            Logger.debug("### researchId:$researchId")
            var savedResearchId = Prefs.getString("KEY_RESEARCH_FINISH_IDS", applicationContext)
            var newResearchId = userId + "_" + researchId
            if (savedResearchId == null)
            {
                Prefs.putString("KEY_RESEARCH_FINISH_IDS", newResearchId, applicationContext)
            }
            else if (savedResearchId.isNotEmpty())
            {
                if (savedResearchId.indexOf(",") >= 0)
                {
                    var comparedResearchIds = savedResearchId.split(",").toTypedArray()
                    if (comparedResearchIds.size == 1)
                    {
                        Prefs.putString("KEY_RESEARCH_FINISH_IDS", comparedResearchIds[0] + "," + newResearchId, applicationContext)
                    }//if
                    else
                    {
                        var isMatched = false
                        for (s : String in comparedResearchIds)
                            if (newResearchId == s) isMatched = true
                        if (!isMatched)
                            Prefs.putString("KEY_RESEARCH_FINISH_IDS", savedResearchId + "," + newResearchId, applicationContext)
                    }//if
                }//if
                else if (savedResearchId != newResearchId)
                {
                    Prefs.putString("KEY_RESEARCH_FINISH_IDS", savedResearchId + "," + newResearchId, applicationContext)
                }//if

            }
            else Prefs.putString("KEY_RESEARCH_FINISH_IDS", newResearchId, applicationContext)

        }//if

    }



    override fun onRestart() {
        super.onRestart()
        Logger.debug(">>> onRestart()");
    }

    /**
     * Each resume re-checks the audio helper, so a missing or disconnected helper is re-created or
     * re-initialized.
     */
    public override fun onResume() {
        super.onResume()
        checkAudioBroswerHelper();

    }
    /**
     * Hides the bottom tab bar while the keyboard is up and restores it otherwise, so the bar does
     * not sit above the keyboard.
     */
    fun onShowKeyboard(show: Boolean) {
        if (show) {
            binding?.bottomLayout?.visibility = View.GONE
        } else  {
            binding?.bottomLayout?.visibility = View.VISIBLE
        }
        binding?.bottomLayout?.requestLayout()
    }


    /**
     * The forced simple mode message is queued with no delay only on this instance's first start
     * and only when KEY_FORCE_START_SIMPLE_MODE is set. Exceptions from SDK init are printed so
     * start continues.
     */
    override fun onStart()
    {
        super.onStart()
        Logger.debug(">>> onStart()");
        if (!checkSimpleMode && Prefs.getBoolean("KEY_FORCE_START_SIMPLE_MODE", this))
            sendHandlerMessageDelayed(MODE_START_SIMPLE_MODE, 0)
        checkSimpleMode = true

        try {
            initAdPopcornSdk()
        } catch (e : Exception) {
            e.printStackTrace()
        }


    }

    /**
     * For an ONAIR push outside its start and end time, only switches the view model's current
     * channel to the push channel when it differs; inside that window onOnairPush handles it.
     * pushData is cleared afterwards whatever its type, so the push is handled once.
     */
    fun processOnairPush() : Unit
    {

        Logger.info(">>> processOnairPUsh()")
        pushData?.let { c ->
            if ("ONAIR" == c.type) {
                if (BoraTimeChecker.isOnairTime(c.startTime, c.endTime).not()) {
                    c.channelId?.let { channel ->
                        val app = (application as ZennetoApplication).appViewModel
                        app?.let {
                            if (it.currentChennl.value != channel) it.setCurrentChannel(channel)
                        }
                    }
                }else {
                    onOnairPush(c)
                }
            }
        }

        pushData = null
    }
    /**
     * 저장된 푸시 데이터를 종류별로 처리한다.
     *
     * @param isStart
     */
    fun processPush(isStart: Boolean) : Unit
    {
        // isStart true performs the navigation directly (detail screens, tab routing, web views,
        // browser); false hands the data to the matching onOnairSubscribePush, onEventPush,
        // onPodcastPush or onOnairPush. Empty or unknown types and ETC do nothing, and pushData is
        // left set except through processOnairPush.
        Logger.info(">>> processPush() pushData:${pushData?.type}")
        pushData?.let { c ->
            if (pushData != null && !NetworkUtil.isEmpty(c.type))
            {
                c.let { pData ->
                    if (pData != null && NetworkUtil.isNotEmpty(pData.type)) {
                        when (pData.type) {
                            "ONAIR_SUBSCRIBE" -> {
                                Logger.debug("### PUSH_TYPE_ONAIR_SUBSCRIBE")
                                if (isStart)
                                    showProgramDetailAct(1, pData.vodId)
                                else
                                    onOnairSubscribePush(pData)
                            }
                            "EVENT" -> {
                                Logger.debug("### PUSH_TYPE_EVENT")
                                if (isStart) {
                                    Logger.info(">>> processEventPush")
                                    // APP_TAB links are routed by URI host; the first matching
                                    // host returns, an unknown host does nothing, and any parse or
                                    // navigation exception is swallowed.
                                    if ("APP_TAB" == pData.link_type) {
                                        val linkData = pData.link_data
                                        if (linkData != null) {
                                            var uri: Uri? = null
                                            try {
                                                uri = Uri.parse(linkData)
                                                if (uri == null) {
                                                    return
                                                }
                                                if ("program" == uri.host) {
                                                    performProgramDetailPush(uri)
                                                    return
                                                }
                                                if ("podcast" == uri.host) {
                                                    performPodcastDetailPush(uri)
                                                    return
                                                }
                                                if ("chart" == uri.host) {
                                                    performPodcastChart(uri)
                                                    return
                                                }
                                                if ("category" == uri.host) {
                                                    performPodcastCategory()
                                                    return
                                                }
                                                if ("search" == uri.host) {
                                                    goToSearchTab()
                                                    return
                                                }
                                                if ("home" == uri.host) {
                                                    performLiveTabPush(uri)
                                                    return
                                                }
                                            } catch (ignored: Exception) {
                                            }
                                        }
                                    } else if ("WEB_VIEW" == pData.link_type) {
                                        val linkData = pData.link_data
                                        if (linkData != null) {
                                            showWebAct(linkData, null, "normal")
                                        }
                                    } else if ("WEB_VIEW_TITLE" == pData.link_type) {
                                        val linkData = pData.link_data
                                        if (linkData != null) {
                                            showHeaderHoldWebAct(
                                                linkData,
                                                pData.title, "normal", null
                                            )
                                        }
                                    } else if ("BROWSER" == pData.link_type) {
                                        val linkData = pData.link_data
                                        if (linkData != null) {
                                            launchBrowser(linkData)
                                        }
                                    }
                                } else {
                                    onEventPush(pData)
                                }
                            }
                            "PODCAST_SUBSCRIBE" -> {
                                Logger.debug("### PUSH_TYPE_POD_SUBSCRIBE")
                                if (isStart) showPodcastDetailAct(0, pData.vodId) else onPodcastPush(
                                    pData
                                )
                            }
                            "ONAIR" -> {
                                Logger.debug("### PUSH_TYPE_ONAIR")
                                if (isStart) {
                                    processOnairPush()
                                }
                                else onOnairPush(pData)

                            }
                            "ETC" -> {}
                        }
                    }
                }

            }
        }

    }

    /**
     * Stores the view as miniPlayer and adds playbackStateListener to the audio helper;
     * forceFinishApp removes that listener again.
     */
    fun registerMiniPlayer(_miniPlayer: CommonPlayerView) {
        miniPlayer = _miniPlayer
        getAudioBrowserHelper(application)?.addPlaybackStateListener(playbackStateListener)
    }

    /**
     * First link of the popup chain, reached through MODE_CHECKPOUP. Skipped while finishing or
     * when showPopup is false. After state is saved the dialog is simply not shown; only an
     * exception while showing moves on to showEventPopup.
     */
    fun showAd()
    {
        Logger.debug(">>> showAd()")
        if (isFinishing) return
        if (!showPopup) return
        val dialog = AdPopupDialog.newInstance()
        dialog?.setBottomSheetClickListener(adPopconPopupListener)
        try {
            if (!supportFragmentManager.isStateSaved)
                dialog?.show(supportFragmentManager, "")
        } catch (e: Exception) {
            e?.printStackTrace()
            showEventPopup()
        }
    }

    /**
     * Shows the intro event popups once the saved don't-show date has passed, logs page view 1 and
     * makes 1 the current page. With no popups, a date not yet passed, or a failure while showing,
     * it falls through to showResearchPopup; a null introModel ends the chain.
     */
    fun showEventPopup() : Unit
    {
        if (isFinishing) return
        if (!showPopup) return
        if (eventPopup != null) return

        val broadcastStateStore = BroadcastStateStore.getInstance()
        val now = Calendar.getInstance()

        // Encodes today as year*10000 + month*100 + day, shifting Calendar's zero-based month by
        // one, so numeric order matches date order. Example: March 5 of year Y gives Y*10000 +
        // 305.
        val popupShowDate: Int =
            now[Calendar.YEAR] * 10000 + (now[Calendar.MONTH] + 1) * 100 + now[Calendar.DATE]
        var dontShowDate = false

        val savedDate: Int = Prefs.getInt("KEY_POPUP_DONT_SHOW_DATE", this)

        // dontShowDate becomes true only when today is strictly after the saved value, and the
        // popup is built only in that case.
        if (popupShowDate > savedDate) {
            dontShowDate = true
        }

        broadcastStateStore.introModel?.let { model ->
            val eventPopupList = model.popups
            val eventList = model.events
            if (eventPopupList != null && dontShowDate && eventPopupList.isNotEmpty()) {
                eventPopup = EventPopupDialog.newInstance(eventPopupList, eventList)
                eventPopup?.setPopupListener(eventPopupListener)

                try {
                    eventPopup?.show(supportFragmentManager, "")
                    RaasLogger.getInstance().sendPV(this, "1", broadcastStateStore.currentPage)
                    broadcastStateStore.currentPage = "1"
                    return
                } catch (_e: Exception) {
                    _e.printStackTrace()
                }
            }
            showResearchPopup()

        }
    }


    /**
     * Toggles the loading overlay inside the binding; nothing happens while binding is null.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            binding?.loadingLayout?.loadingLayout?.visibility = View.VISIBLE
            binding?.loadingLayout?.loadingLayout?.requestLayout()
        } else {
            binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
            binding?.loadingLayout?.loadingLayout?.requestLayout()
        }
    }

    /**
     * Last link of the popup chain. Returns when today's encoded date is not after
     * KEY_RESEARCH_POPUP_DONT_SHOW_DATE or there are no research popups, then picks one unanswered
     * survey for this user, shows it as a sheet one second later and logs page view 1.
     */
    fun showResearchPopup() {
        if (isFinishing) return
        if (!showPopup) return
        val broadcastStateStore = BroadcastStateStore.getInstance()
        val now = Calendar.getInstance()
        val popupShowDate: Int =
            now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DATE)
        val savedDate: Int = Prefs.getInt("KEY_RESEARCH_POPUP_DONT_SHOW_DATE", this)
        if (popupShowDate <= savedDate) return
        broadcastStateStore.introModel?.let { it ->
            val researchPopupList = it.researchPopups
            if (researchPopupList == null || researchPopupList.isEmpty()) return;
            val userId: String? = broadcastStateStore.userId
            val attendanceUserInfo: AttendanceUserInfo? = broadcastStateStore.attendanceUserInfo
            // A missing attendance record or null levelNo counts as level 0.
            var levelNo = 0
            attendanceUserInfo?.let { lno ->
                levelNo = lno.levelNo ?: 0
            }
            var researchModel: ResearchPopupModel? = null
            if (NetworkUtil.isNotEmpty(userId)) {
                // 답변 이력이 없고 레벨 범위에 드는 조사 중 우선순위가 가장 높은 것
                for (compareResearchModel: ResearchPopupModel in researchPopupList!!) {
                    if (!isSavedResearchId(compareResearchModel) && levelNo >= compareResearchModel.minLevel && levelNo <= compareResearchModel.maxLevel) {
                        // Level bounds are inclusive, and the strict less-than keeps the earliest
                        // of equally ranked entries: priorities 3, 5, 5 select the first 5.
                        if (researchModel == null || researchModel.priority < compareResearchModel.priority) researchModel =
                            compareResearchModel
                    }

                }
            } else {

                // 비로그인 사용자는 로그인이 필요 없는 조사만 대상
                for (compareResearchModel: ResearchPopupModel in researchPopupList!!) {
                    // No level range applies to this group; only the login flag and answer history
                    // are checked.
                    if (!compareResearchModel.isLogin && !isSavedResearchId(
                            compareResearchModel
                        )
                    ) {
                        if (researchModel == null || researchModel.priority < compareResearchModel.priority) researchModel =
                            compareResearchModel
                    }
                }//for
            }//if
            if (researchModel != null) {
                val researchFragment = ResearchPopupSheet.newInstance(researchModel)

                try {
                    // The sheet is shown one second later, so the try/catch only guards the
                    // posting and page logging; the show itself is skipped once state is saved.
                    handler.postDelayed({ if (!supportFragmentManager.isStateSaved) researchFragment?.show(supportFragmentManager, "") }, 1000)
                    RaasLogger.getInstance().sendPV(this, "1", broadcastStateStore.currentPage)
                    broadcastStateStore.currentPage = "1"
                } catch (_e: Exception) {
                    _e.printStackTrace()
                }

            }//if
        }
    }
    /**
     * AdPopcorn SDK 최초 초기화
     */
    fun initAdPopcornSdk()
    {
        // Returns when the SDK is already initialized, so user properties, AdSdk init and the
        // native ad load run only once per initialization despite repeated onStart calls.
        if (AdPopcornSSP.isInitialized(this)) return
        AdPopcornSSP.init(this)

        val umgmanager = UserTrackingManager(applicationContext)
        // The parsed birth value is used as a year of birth: it feeds isOver18 and yob.
        val age: Int = TextHelper.parseInt(umgmanager.getBirth())
        val genderCode: Int
        // F maps to 1, M to 0, and anything else, including null, to 2.
        genderCode = if (umgmanager.getSex() == "F") 1
        else if (umgmanager.getSex() == "M") 0
        else 2
        val language: String = LanguageUtils.getCurrentLanguageCode(applicationContext)
        val country = RegionUtils.getCurrentCountryCode(applicationContext)

        Logger.debug("##@## agreedate:${umgmanager.getAgreeDate()}")
        Logger.debug("##@## year:$age")
        Logger.debug("##@## gender:$genderCode, manager.sex:${umgmanager.getSex()}")
        Logger.debug("##@## language:${language}")
        Logger.debug("##@## country:${country}")


        val builder: AdPopcornSSPUserProperties.Builder =
            AdPopcornSSPUserProperties.Builder().gender(genderCode).language(language)
                .country(country)
        // The year of birth is passed to the SDK only when isOver18 holds; otherwise the
        // properties omit it.
        if (isOver18(age)) {
            Logger.debug("##@## year(${age}) is over 18")

            builder.yob(age)
        }
        else {
            Logger.debug("##@## year(${age}) is not over 18")

        }
        val userProperties: AdPopcornSSPUserProperties? = builder.build()
        if (userProperties != null) {
            AdPopcornSSP.setUserProperties(userProperties)

        }
        AdPopcornSSP.gdprConsentAvailable(true)

        // Completion of AdSdk init goes to AdInitCompleteListener; the native ad load below starts
        // without waiting for it.
        AdSdk.initialize(applicationContext, AdInitCompleteListener(this))

        loadNativeAd()

    }

    /**
     * Builds the AdContainerView once, setting placement id, view binder and event listener on its
     * native_ad child; later calls reuse that view. Every call re-attaches the listener and starts
     * a new loadAd.
     */
    fun loadNativeAd()
    {
        var placementId: String

        if (nativeAdView == null) {
            nativeAdView = AdContainerView(applicationContext)
            placementId = getString(R.string.popcon_adpoint_key)
            nativeAdView?.apply {
                val namNativeAd = findViewById<AdPopcornSSPNativeAd>(R.id.native_ad)
                namNativeAd?.apply {
                    this@apply.setPlacementId(placementId)
                    val namViewBinder: NAMViewBinder = NAMViewBinder.Builder(R.id.nativead_custom_list).build()
                    this@apply.setNamViewBinder(namViewBinder)
                    this@apply.setNativeAdEventCallbackListener(nativeAdEventListener)

                }
            }

        }//if

        nativeAdView?.let {
            val namAd = it.findViewById<AdPopcornSSPNativeAd>(R.id.native_ad)
            namAd?.setNativeAdEventCallbackListener(nativeAdEventListener)
            namAd?.loadAd()

        }//nativeAdView

    }//loadNativeAd

    /**
     * Runs when the app-open ad flow ends, either through the ad manager's callback or directly.
     * It posts MainActRunnable code 2, records a research deep link from the launch intent, and
     * sends the AK launch log with source PU for a push, AL for an alarm (alarm wins when both
     * apply), or empty.
     */
    fun onAppLaunched() : Unit
    {
        handler.postDelayed(MainActRunnable(this, 2), 0)
        if (intent != null)
            onResearchIntent(intent)

        var pageCode = ""
        if (pushData != null)
            pageCode = "PU"
        intent?.let {
            if (it.hasExtra("fromAlarm") && it.getBooleanExtra("fromAlarm", false)) {
                pageCode = "AL"
            }//if
        }
        BroadcastStateStore.getInstance().currentPage = "1" // 현재 페이지를 1페이지(홈)로 통일
        sendAnalytics("AK", "", pageCode)
    }//onAppLaunched

    /**
     * Polls the application's AppOpenAdManager. When loaded it logs AJ and shows the ad, passing
     * onAppLaunched as the callback; while still loading it increments the counter and posts
     * MainActRunnable code 3 after 500 ms. A missing manager or a counter of 10 calls
     * onAppLaunched at once, so launch goes on without the ad.
     */
    fun showAppOpenAd() {
        appOpenAdManager = (application as ZennetoApplication).appOpenAdManager
        Logger.info(">>> showAppOpenAd() appOpenRetryCount:${this.appOpenRetryCount}")
        Logger.debug("### appOpenAdManager: $appOpenAdManager")
        Logger.debug("### appOpenAdManager?.didLoaded: ${appOpenAdManager?.didLoaded}")

        if (appOpenAdManager != null && appOpenRetryCount < 10) {

            // 광고 로드 완료 확인
            if (appOpenAdManager!!.didLoaded) {
                Logger.debug("### Ad loaded, attempting to show")
                sendAnalytics("AJ", "", "")

                // 광고 표시
                appOpenAdManager?.showAdIfAvailable(this@MainAct) {
                    onAppLaunched()
                }
            } else {
                // 아직 로딩 중 - 재시도
                Logger.debug("### App Open Ad not loaded yet, waiting... try count:${appOpenRetryCount}")

                appOpenRetryCount++
                handler.postDelayed(
                    MainActRunnable(this, 3),
                    500
                )
            }
        } else {
            // 광고 매니저 없음 또는 타임아웃
            Logger.debug("### Timeout or no appOpenAdManager - retryCount:${appOpenRetryCount}, appOpenAd:$appOpenAdManager")
            onAppLaunched()
        }
    }



}
