/*
 * MainAct is the main screen of the app. It hosts the home, search and menu tabs over the
 * container mainFrameLayout, routes push payloads and deep links to screens, runs a chain of
 * launch popups and keeps the application-wide audio browser helper connected. onCreate loads any
 * push payload and seeds the shared AppViewModel from BroadcastStateStore. When the device is
 * online it polls for an app-open ad before goToMainScreen handles the push and research intent.
 * Tab changes keep the selected state of the three tab views in step with the fragment stack and
 * the mini player. The fields pushData, showPopup, startOption and eventPopup are shared across
 * these paths.
 */
package com.selrelix.zenneto.ui

import app.appopen.AppOpenAdManager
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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.playback.AudioBrowserHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.intro.PushDataModel
import com.selrelix.zenneto.models.intro.ResearchPopupModel
import com.selrelix.zenneto.ui.activities.SimpleModeAct
import com.selrelix.zenneto.ui.chart.DetailChartFragment
import com.selrelix.zenneto.ui.common.view.CommonPlayerView
import com.selrelix.zenneto.ui.home.HomeFragment
import com.selrelix.zenneto.ui.home.HomeFragmentDirections
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.member.webkit.WebAct
import com.selrelix.zenneto.ui.menu.MenuFragment
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.ui.search.view.SearchFragment
import com.selrelix.zenneto.ui.search.view.SearchFragmentDirections
import com.selrelix.zenneto.viewmodels.AppViewModel
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdPopcornSSPUserProperties
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import confirm.ConfirmPopupDialog
import app.dialog.DialogType
import contract.LoginResultContract
import app.databinding.MainBinding
import dialog.AdPopcornDialog
import dialog.AdPopupListener
import dialog.ResearchPopupHelper
import app.playlist.AppUtils
import helper.CountryProvider
import helper.LanguageProvider
import com.naver.ads.internal.video.TimeUtils
import kr.co.raltalin.library.player.rev2.ZennetoServvice
import listener.AdInitCallback
import listener.AdPopconListener
import listener.AppOpenAdListener
import listener.EventLinkPopupListener
import listener.EventPopupListener
import listener.ExitPopupListener
import app.callbacks.LoginPopupListener
import app.callbacks.NativeAdCallback
import app.appbar.NetworkPopupListener
import listener.PlaybackListener
import logging.Logger
import manager.DeviceInfoHelper
import analytics.raas.RaasLogger
import numbers.NumberParser
import app.appbar.EventPopupDialog
import pages.ResearchFragment
import popup.AdObjectPopupDialog
import popup.NativeAdView
import sdk.AdInitializer
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import tracking.SessionResetManager
import util.AccessibilityChecker
import util.NetworkChecker
import util.SharedPrefs
import app.playlist.NetworkUtil
import java.net.URISyntaxException
import java.util.Calendar

class MainAct : BaseActivity(), View.OnClickListener {

    /**
     * Null until onCreate inflates the layout and set back to null in onDestroy. Every access uses
     * safe calls, so view updates made before inflation or after destroy do nothing.
     */
    private var binding : MainBinding? = null
    /**
     * Read from the "startoption" extra in onCreate. goToMenuTab passes it to the MenuFragment it
     * creates and then resets it to 0, so only the first menu opening sees the launch value.
     */
    var startOption:Int = 0
    /**
     * Replaced on every loadPushData call and set to null when the intent has no "pushData" extra.
     * processOnairPush clears it after use, so later reads see null.
     */
    var pushData: PushDataModel? = null
    /**
     * Assigned when the event dialog is created. While it is non-null, showEventPopup returns at
     * once, so a second event popup is not stacked on the first.
     */
    var eventPopup: EventPopupDialog? = null
    private var appOpenAdManager:AppOpenAdManager? = null
    /**
     * Counts the 500 ms polls made by showAppOpenAd. Once it reaches 10, the method stops waiting
     * and calls goToMainScreen. This class never resets it.
     */
    private var appOpenRetryCount = 0
    /**
     * Created lazily by loadNativeAd. It is handed to the exit popup in onBackPressed, and its ad
     * card is destroyed in onDestroy.
     */
    var nativeAdView:NativeAdView? = null

    private var pendingCount = 0
    /**
     * Set to true after the first onStart. The forced simple-mode check therefore runs only on the
     * first start of this activity instance, not on each return from the background.
     */
    var checkSimpleMode = false

    private val pendingState = 2

    var referrerClient: InstallReferrerClient? = null
    var mLogTag: String = "고릴라!"
    /**
     * Set to false in onCreate when the launch push has a type other than "ONAIR". showEventPopup,
     * showResearchPopup and showAd all return at once while it is false.
     */
    var showPopup:Boolean = true

    companion object{
        /**
         * These are Message.what codes handled in onHandleMessage. MODE_START_SIMPLE_MODE opens
         * SimpleModeAct and MODE_CHECKPOUP calls showAd.
         */
        const val MODE_START_SIMPLE_MODE = 3001
        const val MODE_CHECKPOUP = 3002

        const val STARTOPTION_SETTING = 1
    }

    /**
     * Each listener is built once per activity and keeps a reference to it. They are passed to the
     * AdPopcorn popup, the event popup, native ads and the audio browser helper.
     */
    val adPopconPopupListener: AdPopupListener = AdPopconListener(this)
    val eventPopupListener: AdPopupListener = EventPopupListener(this)
    private val nativeAdCallback = NativeAdCallback(this)
    private val playbackListener = PlaybackListener(this)
    /**
     * Registered with observeForever in onCreate, so it is not tied to the lifecycle and onDestroy
     * must remove it. Each timerFinished event re-runs the audio helper connection check.
     */
    private val timerFinishedObserver = Observer<Boolean> { event ->
        checkAudioBroswerHelper()
    }

    var loginActivityResultLauncher : ActivityResultLauncher<Intent>

    init{
        // Registered in the init block because the Activity Result API requires registration
        // before the activity reaches STARTED. The empty callback means the login result itself is
        // ignored here.
        loginActivityResultLauncher = registerForActivityResult(LoginResultContract()){ }
    }

    /**
     * Reads the install referrer from a connected client, sends it through DeviceInfoHelper and
     * records KEY_SEND_REFERRER as true. The flag is set and the connection ended only when the
     * details are non-null and no RemoteException is thrown. A null client does nothing.
     */
    fun OnConnectionEstablished(referrerClient: InstallReferrerClient?){
        if(referrerClient != null){
            try{
                val referrerDetails: ReferrerDetails? = referrerClient.installReferrer
                if(referrerDetails != null){
                    val installReferrer = referrerDetails.installReferrer
                    DeviceInfoHelper(applicationContext).sendReferrerInfo(installReferrer)
                    SharedPrefs.putBoolean("KEY_SEND_REFERRER", true, this)
                    referrerClient.endConnection()
                }
            }catch(e: RemoteException){
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets KEY_3G_ACCESS_FM to true before asking the playback service to play on-air. These are
     * the same two steps onCreate takes for an offline launch from an alarm.
     */
    fun requestPlay(){
        SharedPrefs.putBoolean("KEY_3G_ACCESS_FM", true, this)
        val application = getApplication() as ZennetoApplication
        application.audioBrowserHelper?.sendCommand("COMMAND_PLAY_ONAIR", null, null)
    }

    /**
     * Called from onResume and on every timerFinished event. A missing helper is created, stored
     * on the application, started, and the service is launched. An existing but disconnected
     * helper only receives COMMAND_INIT_DATA. The player check runs whether or not a reconnect
     * happened.
     */
    fun checkAudioBroswerHelper(){
        val application: ZennetoApplication = getApplication() as ZennetoApplication

        //audio broswer helper 가 없거나 연결이 끊겼을 경우 재접속 시킨다.
        if(application.audioBrowserHelper == null || !application.audioBrowserHelper!!.isConnected()){
            try{
                var audioBrowserHelper: AudioBrowserHelper? = application.audioBrowserHelper
                if(audioBrowserHelper == null){
                    audioBrowserHelper = AudioBrowserHelper.getInstance(applicationContext, ZennetoServvice::class.java)
                    // Stored on the application before onStart, so lookups through
                    // AppUtils.getAudioBrowserHelper elsewhere return this same instance.
                    application.audioBrowserHelper = audioBrowserHelper
                    application.audioBrowserHelper?.onStart()
                    startService(Intent(applicationContext, ZennetoServvice::class.java))
                }

                // The helper is non-null in both branches. A failure in creation, start or this
                // command is caught and only logged, which leaves the helper unchanged for the
                // next check.
                audioBrowserHelper!!.sendCommand("COMMAND_INIT_DATA", null, null)

            }catch(e:Exception){
                e.printStackTrace()
            }
        }

        // COMMAND_SET_PLAYER is sent whenever the application has no player, even if the
        // connection check above did nothing.
        if(application.player == null){ //플레이어를 세팅해준다.
            application.audioBrowserHelper?.sendCommand("COMMAND_SET_PLAYER", null, null)
        }
    }

    /**
     * Pops one entry from the activity back stack when the foreground child is anything other than
     * HomeFragment, then marks the home tab as selected. It does nothing when
     * getForegroundFragment returns null. The mini player is hidden only when the home index is
     * below 4.
     */
    fun childBackpress(){
        val f = getForegroundFragment()
        if(f != null && f !is HomeFragment){
            if(BroadcastStateStore.getInstance().getHomeCurrentIndex() < 4){
                hideMiniPlayer()
            }
            sendLogEvent("A2", "", "")
            supportFragmentManager.popBackStack()

            binding?.homeLayout?.setSelected( true )
            binding?.searchLayout?.setSelected( false )
            binding?.menuLayout?.setSelected( false )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity finishes at once when touch exploration is enabled, before any push data,
        // view model or layout setup runs.
        if(AccessibilityChecker.isTouchExplorationEnabled(this)){
            finish()
            return
        }

        try{
            loadPushData(intent)
        }catch(e:Exception){
            e.printStackTrace()
        }

        // A push of any type other than "ONAIR" suppresses the ad, event and research popups for
        // this launch. An "ONAIR" push or no push leaves them enabled.
        if(pushData != null && pushData!!.type != "ONAIR") showPopup = false

        // A binding that is already inflated means setup has run, so the rest of onCreate is
        // skipped.
        if(binding != null && binding!!.root != null) return

        val app = application as ZennetoApplication
        // Seeds the shared view model from the cached BroadcastStateStore values for the channel
        // codes RA01, RA02, RA03 and RA07. Observers therefore have on-air info and DJ messages
        // before the layout is shown.
        val viewModel = app.setAppViewModel(this)
        viewModel.currentChennl.value = BroadcastStateStore.getInstance().getFmChannel()
        viewModel.timerFinished.observeForever(timerFinishedObserver)
        viewModel.onairLove.value = BroadcastStateStore.getInstance().getOnairInfo("RA01")
        viewModel.onairPower.value = BroadcastStateStore.getInstance().getOnairInfo("RA02")
        viewModel.onairDmb.value = BroadcastStateStore.getInstance().getOnairInfo("RA03")
        viewModel.onairPick.value = BroadcastStateStore.getInstance().getOnairInfo("RA07")
        viewModel.djMessageLove.value = BroadcastStateStore.getInstance().getDjMessage("RA01")
        viewModel.djMessagePower.value = BroadcastStateStore.getInstance().getDjMessage("RA02")
        viewModel.djMessageDmb.value = BroadcastStateStore.getInstance().getDjMessage("RA03")
        viewModel.djMessagePick.value = BroadcastStateStore.getInstance().getDjMessage("RA07")
        if(binding == null || binding!!.root == null) {
            try{
                // If inflation throws, finish is called but onCreate keeps going. binding stays
                // null, so the later binding?. calls have no effect.
                binding = DataBindingUtil.setContentView<MainBinding>(this, R.layout.act_main)
            }catch (e: Exception){
                e.printStackTrace()
                finish()
            }
        }

        if(intent != null && intent.hasExtra("startoption")){
            startOption = getIntent().getIntExtra("startoption", 0)
        }


        val application = getApplication() as ZennetoApplication?
        application?.setShownIntro(true)


        binding?.homeLayout?.setOnClickListener( this )
        binding?.searchLayout?.setOnClickListener( this )
        binding?.menuLayout?.setOnClickListener( this )

        binding?.homeLayout?.setSelected( true )
        binding?.searchLayout?.setSelected( false )
        binding?.menuLayout?.setSelected( false )

        // Only a true "fromAlarm" extra counts. When it is missing, showConfirm is false and an
        // offline launch shows the network dialog.
        val showConfirm:Boolean = if(intent != null && intent.hasExtra("fromAlarm")) intent!!.getBooleanExtra("fromAlarm", false) else false
        // The main screen (push handling and research intent) is reached only through
        // showAppOpenAd. Offline launches never call goToMainScreen here.
        if(NetworkChecker.isAvalableInNetworkState(this)){
            showAppOpenAd()
        }else{
            if(!showConfirm){
                // The offline dialog offers settings or close, and NetworkPopupListener handles
                // the choice. Push routing does not run on this path.
                val dialog = ConfirmPopupDialog.newInstance(DialogType.TYPE_OK_CANCEL, getString(R.string.popup_title_info), getString(R.string.network_check), getString(R.string.popup_btn_settings), getString(R.string.popup_btn_close) )
                dialog.setPopupclickListener(NetworkPopupListener(this))
                dialog.show(supportFragmentManager, "")
            }else{
                SharedPrefs.putBoolean("KEY_3G_ACCESS_FM", true, this)
                val application = getApplication() as ZennetoApplication
                application.audioBrowserHelper?.sendCommand("COMMAND_PLAY_ONAIR", null, null)
            }
        }



    }

    /**
     * processPush(false) uses the in-app variant of each push route. The new intent is not passed
     * to setIntent, so getIntent still returns the launch intent. An intent without "pushData"
     * clears the earlier payload.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        try{
            loadPushData(intent)
        }catch(e:Exception){
            e.printStackTrace()
        }
        processPush(false)

        if(intent != null){
            onResearchIntent(intent)
        }
    }

    /**
     * Records a finished research from an ACTION_VIEW link's "research_id" query parameter. The
     * entry "<uuid>_<researchId>" is added to the comma-separated KEY_RESEARCH_FINISH_IDS
     * preference, which isSavedResearchId reads so showResearchPopup skips that survey. A missing
     * parameter still records "<uuid>_null".
     */
    fun onResearchIntent(intent:Intent?){
        val uuid = DeviceInfoHelper(applicationContext).uuid

        var uri: Uri? = null
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            uri = intent.data
        }
        if (uri != null) {
            val researchId: String? = uri.getQueryParameter("research_id")
            Logger.debug("### researchId:$researchId")

            val curDataKeyString = SharedPrefs.getString("KEY_RESEARCH_FINISH_IDS", applicationContext)
            val targetPrefsStringSet = "${uuid}_$researchId"

            // Null or empty stored value: the entry becomes the whole value. Single entry: it is
            // appended unless equal. Several entries: it is appended only if no entry matches
            // exactly. Example: stored "u_7" and research 9 give "u_7,u_9", and a second visit for
            // 9 leaves it unchanged.
            if(curDataKeyString == null){
                SharedPrefs.putString("KEY_RESEARCH_FINISH_IDS", targetPrefsStringSet, applicationContext)
            }else if(curDataKeyString.isNotEmpty()) {
                if (curDataKeyString.contains(",")) {
                    val curInfoArray: Array<String> = curDataKeyString.split(",").toTypedArray()
                    if (curInfoArray.size == 1)
                        SharedPrefs.putString("KEY_RESEARCH_FINISH_IDS", "${curInfoArray[0]},$targetPrefsStringSet", applicationContext)
                    else {
                        var hasSameValue = false
                        for(curKeyStringSet in curInfoArray){
                            if(curKeyStringSet.equals(targetPrefsStringSet)){
                                hasSameValue = true
                                break
                            }
                        }
                        if(!hasSameValue){
                            SharedPrefs.putString("KEY_RESEARCH_FINISH_IDS", "$curDataKeyString,$targetPrefsStringSet", applicationContext)
                        }
                    }
                } else {
                    if(!curDataKeyString.equals(targetPrefsStringSet))
                        SharedPrefs.putString("KEY_RESEARCH_FINISH_IDS", "$curDataKeyString,$targetPrefsStringSet", applicationContext)
                }
            }else{
                SharedPrefs.putString("KEY_RESEARCH_FINISH_IDS", targetPrefsStringSet, applicationContext)
            }


        }
    }

    /**
     * onStart runs on every return to the foreground, but the simple-mode message is sent at most
     * once per instance because checkSimpleMode is set right after. initAdPopcorn returns early
     * once the SDK is initialized.
     */
    override fun onStart() {
        super.onStart()
        Logger.debug(">>> onStart()")

        if(!this.checkSimpleMode && SharedPrefs.getBoolean("KEY_FORCE_START_SIMPLE_MODE", this)){
            // MODE_START_SIMPLE_MODE is the code onHandleMessage maps to starting SimpleModeAct,
            // with a delay of 0.
            sendDelayedMessage(MODE_START_SIMPLE_MODE, 0)
        }
        this.checkSimpleMode = true

        try{
            initAdPopcorn()
        }catch (e: Exception){
            e.printStackTrace()
        }


    }

    /**
     * The whole method is skipped after onSaveInstanceState, because popBackStack then throws
     * IllegalStateException. When another tab was selected, one back-stack entry, the search or
     * menu layer, is popped. The mini player is hidden for home indexes below 4 and shown
     * otherwise.
     */
    @SuppressLint("RestrictedApi")
    fun goToHomeTab(prevpage:String){

        if(!supportFragmentManager.isStateSaved){

            if(binding?.homeLayout?.isSelected != true){
                sendLogEvent("A1", "A1", "")

                val eventBundle = Bundle()

                supportFragmentManager.popBackStack()

            }

            binding?.homeLayout?.setSelected( true )
            binding?.searchLayout?.setSelected( false )
            binding?.menuLayout?.setSelected( false )

            if(BroadcastStateStore.getInstance().getHomeCurrentIndex() < 4){
                hideMiniPlayer()
            }else{
                showMiniPlayer()
            }
        }

    }

    /**
     * Matches the clicked view id against the three tab ids. The menu tab opens after a 200 ms
     * delay, while its analytics events are sent at once. Exceptions from the search tab are
     * caught and logged.
     */
    override fun onClick(view: View?) {
        if(view == null) return

        val id = view.id
        if(id == binding?.homeLayout?.id){
            goToHomeTab(pageCode)

            Analytics.sendFA(this, "page_view", "view_home")
            Analytics.sendFA(this, "home_click", "click_home")
        }else if(id == binding?.searchLayout?.id){
            try{
                goToSearchTab(pageCode)
            }catch(e: Exception){
                e.printStackTrace()
            }
        }else if(id == binding?.menuLayout?.id){
            // The menu fragment is added 200 ms after the click, so a second tap inside that
            // window still sees the menu tab unselected.
            handler.postDelayed({
                goToMenuTab(null)
            }, 200)

            Analytics.sendFA(this, "page_view", "view_menu")
            Analytics.sendFA(this, "home_click", "click_menu")
        }
    }

    /**
     * Navigation happens by publishing SearchFragmentDirections to the AppViewModel on the main
     * looper, after clearing the nav arguments. This runs only when search is not already
     * selected. Tab selection, the mini player and the analytics events run on every call.
     */
    fun goToSearchTab(prevpage:String){
        if(binding?.searchLayout?.isSelected != true){
            sendLogEvent("A1", "A2", "")

            Handler(Looper.getMainLooper()).post {
                val appViewModel: AppViewModel? = AppUtils.getAppViewModel(application)
                appViewModel?.setNavArguments(null)
                appViewModel?.setNavDirections(SearchFragmentDirections.actionGlobalSearchFragment(null))
            }


        }

        binding?.homeLayout?.setSelected( false )
        binding?.searchLayout?.setSelected( true )
        binding?.menuLayout?.setSelected( false )

        showMiniPlayer()


        Analytics.sendFA(this, "page_view", "view_search")
        Analytics.sendFA(this, "home_click", "click_search")
    }

    /**
     * Maps the foreground fragment to a page code: "1" for home, "5" for search, "6" for either
     * menu fragment and "" otherwise. Callers pass it as the previous page to the tab methods.
     */
    val pageCode:String
        get(){
            val f = getForegroundFragment()
            if(f is HomeFragment)  return "1"
            else if(f is SearchFragment) return "5"
            else if(f is MenuHomeFragment || f is MenuFragment) return "6"
            else return ""

        }
    /**
     * Returns the first child of the fragment in mainFrameLayout, not that fragment itself. For a
     * NavHostFragment this is its first hosted fragment. It returns null when the container is
     * empty or has no children. Index 0 is the first child in the list, which need not be the
     * visible one.
     */
    fun getForegroundFragment():Fragment?{
        val fragment = supportFragmentManager.findFragmentById(R.id.mainFrameLayout) ?: return null
        return if(fragment.childFragmentManager.fragments.isEmpty()) null else fragment.childFragmentManager.fragments[0]
    }

    /**
     * When menu is not already selected, any non-home foreground layer is popped and a new
     * MenuFragment is added on top with addToBackStack. commitAllowingStateLoss lets the add go
     * through even after state is saved. The option parameter is not read.
     */
    fun goToMenuTab(option: Int?){
        if(binding?.menuLayout?.isSelected != true){
            sendLogEvent("A1", "A3", "")

            val f:Fragment? = getForegroundFragment()

            if(f != null && f !is HomeFragment)
                supportFragmentManager.popBackStack()

            val menuFragment = MenuFragment()
            val args = Bundle()
            args.putInt("startoption", startOption)
            menuFragment.setArguments(args)
            startOption = 0
            supportFragmentManager.beginTransaction().add(R.id.mainFrameLayout, menuFragment).addToBackStack(null).commitAllowingStateLoss()
        }

        binding?.homeLayout?.setSelected( false )
        binding?.searchLayout?.setSelected( false )
        binding?.menuLayout?.setSelected( true )

        showMiniPlayer()
    }

    /**
     * Back handling runs in order. With no enabled callbacks or an empty stack, it pops
     * HomeFragment's own child stack, then returns to the home tab from other tabs, then closes
     * the research emoticon panel, and finally shows the exit popup with the native ad. With stack
     * entries, nested child stacks are popped before the dispatcher handles back.
     */
    @SuppressLint("SuspiciousIndentation", "MissingSuperCall")
    override fun onBackPressed() {
        Logger.debug( "#### backstackCount:" + supportFragmentManager.backStackEntryCount.toString() )
        val backstackCount = supportFragmentManager.backStackEntryCount
        if( !onBackPressedDispatcher.hasEnabledCallbacks() || backstackCount <= 0){

            // This check applies only with an empty activity back stack. Then mainFrameLayout
            // holds the fragment directly, and its own child back stack is popped before anything
            // else.
            if(backstackCount == 0){
                val fragment = supportFragmentManager.findFragmentById(R.id.mainFrameLayout)
                if(fragment is HomeFragment){
                    val homeFragment = fragment as HomeFragment
                    val homeStackCount = homeFragment.getChildFragmentManager().backStackEntryCount
                    Logger.debug( "### homeStackCount:" + homeStackCount.toString() )
                    if(homeStackCount > 0){
                        Logger.debug( "### homeStackCount:" + homeStackCount.toString() )
                        homeFragment.getChildFragmentManager().popBackStack()
                        return
                    }
                }
            }

            // A back press from the search or menu tab goes to the home tab, after onGoHome's 200
            // ms delay, instead of exiting.
            if (binding != null && !binding!!.homeLayout.isSelected) {
                onGoHome(false)
                return
            }

            val fragment = supportFragmentManager.findFragmentById(R.id.mainFrameLayout)
            if (fragment is HomeFragment) {
                val currentFragment: ResearchFragment? = fragment.getCurrentFragment()
                if(currentFragment != null){
                    if (currentFragment.isShowingEmoticion()) {
                        currentFragment.hideEmoticon()
                        currentFragment.onShowKeyboard(false)
                        return
                    }
                }
            }

            // The exit confirmation is the last case. ExitPopupListener receives the choice, and
            // the native ad view is passed in even if no ad has loaded.
            val popup = AdObjectPopupDialog.newInstance(DialogType.TYPE_OK_CANCEL, getString(R.string.popup_title_close), getString(R.string.exit_desc))
            popup.setPopupListener(ExitPopupListener(this))
            popup.setAdObject(nativeAdView)
            popup.show(supportFragmentManager, null)
        }else if(backstackCount > 0){
            // Inside a NavHostFragment, a SearchFragment with its own child stack pops that stack
            // and stops. With an empty child stack it schedules onGoHome and still falls through
            // to the dispatcher below. Any other hosted fragment with child entries pops them and
            // stops.
            if(this.getForegroundFragment() is NavHostFragment){
                val navController = (getForegroundFragment() as NavHostFragment).childFragmentManager
                if(navController != null && navController.fragments.size > 0){
                    val f = (this.getForegroundFragment() as NavHostFragment).childFragmentManager.fragments[0]
                    Logger.debug("### foreground:" + f.javaClass.name)
                    if(f is SearchFragment){
                        val searchBackstackCount = f.childFragmentManager.backStackEntryCount
                        if(searchBackstackCount > 0){
                            f.childFragmentManager.popBackStack()
                            return
                        }else{
                            onGoHome(false)
                            Logger.debug("### SearchBackstack Count:" + searchBackstackCount.toString())
                        }
                    }else if(f != null && f.childFragmentManager.backStackEntryCount > 0){
                        f.childFragmentManager.popBackStack()
                        return
                    }
                }
            }

            // Reached when no nested stack was popped. The dispatcher then handles back, through
            // its callbacks or the default behavior.
            onBackPressedDispatcher.onBackPressed()
        }
    }



    /**
     * Resets and releases the session manager before super.finish. releaseResources then runs here
     * and again in onDestroy.
     */
    override fun finish() {
        Logger.debug("## finish()")
        try{
            SessionResetManager.getInstance(applicationContext).reset()
            SessionResetManager.release()
        }catch(e:Exception){
            e.printStackTrace()
        }


        super.finish()
        releaseResources()
    }

    /**
     * The playback listener is removed and the helper disconnected before the service is stopped.
     * The observeForever observer is removed explicitly, since nothing else detaches it from the
     * activity. A "zenneto_finished" broadcast is sent, and the ad objects are destroyed after
     * super.onDestroy.
     */
    override fun onDestroy() {
        val audioBrowerHelper = AppUtils.getAudioBrowserHelper(application)
        audioBrowerHelper?.removePlaybackStateListener(playbackListener)
        audioBrowerHelper?.disconnect()
        AudioBrowserHelper.stopService(applicationContext, ZennetoServvice::class.java)

        val appViewModel = AppUtils.getAppViewModel(application)
        appViewModel?.timerFinished?.removeObserver(timerFinishedObserver)

        sendBroadcast(Intent("com.selrelix.zenneto.zenneto_finished"))

        binding = null

        super.onDestroy()

        // Native Ads Destroy
        nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.destroy()
        AdPopcornSSP.destroy()
        releaseResources()
    }

    /**
     * Every ACTION_UP is forwarded to a foreground HomeFragment or ResearchFragment through
     * onTouchUp. The event itself is never consumed here and always goes on to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if( ev != null && ev!!.action == MotionEvent.ACTION_UP ){
            Logger.debug(">>ACTION_UP()!!!!")
            val f = getForegroundFragment()
            if(f != null && f is HomeFragment){
                f.onTouchUp()
            }else if(f != null && f is ResearchFragment){
                f.onTouchUp()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * URI_INTENT_SCHEME parses intent-scheme links, including any action and component encoded in
     * them. A parse failure or a missing handler activity is only logged.
     */
    fun executeExternalIntent(uri: Uri){
        var intent: Intent? = null
        try{
            intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
        }catch(e: URISyntaxException){
            e.printStackTrace()
        }
        if(intent != null){
            try{
                startActivity(intent)
            }catch(e: ActivityNotFoundException){
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the intro's event popups unless they were dismissed for today. When there are no
     * popups, they are dismissed, or showing throws, it falls through to showResearchPopup.
     * Returning early because of finishing, showPopup or an existing eventPopup skips the research
     * popup as well.
     */
    fun showEventPopup(){

        if(isFinishing) return
        if(!showPopup) return

        if(eventPopup != null) return

        val instance = BroadcastStateStore.getInstance()

        var addValue = true
        val c = Calendar.getInstance()
        // Today is packed as an integer year*10000 + month*100 + day, with Calendar months counted
        // from 0. Example: month index 2 and day 5 give Y*10000 + 305. Any stored dismissal date
        // on or after today suppresses the popup.
        val y = c.get(Calendar.YEAR) * 10000
        val m = (c.get(Calendar.MONTH) + 1) * 100 + y
        val d = c.get(Calendar.DAY_OF_MONTH) + m
        if(d <= SharedPrefs.getInt("KEY_POPUP_DONT_SHOW_DATE", this)){
            addValue = false
        }

        if(instance != null && instance.introModel != null){
            val popups = instance.introModel?.popups
            if(popups != null && addValue){
                if(popups.size > 0) {
                    // eventPopup is assigned before show, so even when show throws it stays set
                    // and later calls return early.
                    eventPopup = EventPopupDialog.newInstance(popups, instance.introModel?.events)
                    eventPopup?.setPopupListener(eventPopupListener)
                    try {
                        eventPopup?.show(supportFragmentManager, "")
                        // The page view is sent with the page that was current before the popup,
                        // and then currentPage becomes "1".
                        RaasLogger.getInstance().sendPV(this, "1", BroadcastStateStore.getInstance().currentPage)
                        BroadcastStateStore.getInstance().currentPage = "1"

                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            showResearchPopup()
        }
    }


    override fun onRestart() {
        super.onRestart()
        Logger.debug(">>> onRestart()")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Checks the audio helper connection on every resume, so a helper disconnected while in the
     * background is re-initialized.
     */
    override fun onResume() {
        super.onResume()
        checkAudioBroswerHelper()
    }

    /**
     * isStart is true on the launch path, posted from goToMainScreen, and false from onNewIntent.
     * PODCAST_SUBSCRIBE and ONAIR_SUBSCRIBE open the podcast or the program on launch and use the
     * subscribe handlers otherwise. EVENT always calls processEventPush. ONAIR uses the time check
     * on launch and moves straight to on-air otherwise. ETC and unknown types do nothing.
     */
    fun processPush(isStart:Boolean){
        Logger.info(">>> processPush() pushData:" + if(pushData != null) pushData!!.type else null)
        if(pushData == null || NetworkUtil.isEmpty(pushData!!.type)) return

        if(pushData != null && !NetworkUtil.isEmpty(pushData!!.type)){
            val type = pushData!!.type
            if(type != null){
                when(type){
                    "PODCAST_SUBSCRIBE" ->{
                        Logger.debug("### PUSH_TYPE_POD_SUBSCRIBE")
                        if(isStart)
                            moveToPodcast(0, pushData!!.vodId)
                        else
                            processPodcastSubscribe(pushData!!)
                    }
                    "ONAIR_SUBSCRIBE" ->{
                        Logger.debug("### PUSH_TYPE_ONAIR_SUBSCRIBE")
                        if(isStart)
                            moveToProgram(1, pushData!!.vodId)
                        else
                            processOnairSubscribe(pushData!!)
                    }
                    "ETC" ->{

                    }
                    "EVENT" ->{
                        Logger.debug("### PUSH_TYPE_EVENT")
                        processEventPush(pushData!!)
                    }
                    "ONAIR" ->{
                        Logger.debug("### PUSH_TYPE_ONAIR")
                        if(isStart)
                            processOnairPush()
                        else
                            moveToOnair(pushData!!)
                    }
                }
            }

        }
    }
    
    /**
     * Uses the typed getParcelableExtra on API 33 (TIRAMISU) and later, and the untyped form
     * before that. An intent without "pushData" clears any earlier payload.
     */
    fun loadPushData(_intent:Intent?){

        Logger.info(">>> loadPushData")
    
        if(_intent != null && _intent!!.hasExtra("pushData")){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                pushData = _intent!!.getParcelableExtra("pushData", PushDataModel::class.java)
            }else{
                pushData = _intent!!.getParcelableExtra<PushDataModel>("pushData")
            }
        }else{
            pushData = null
        }
    
        Logger.debug("### pushData loaded:" + if(pushData != null) pushData!!.type else null)

    }

    /**
     * APP_TAB links are routed by URI host, whatever the scheme. Program tabs map podcast→1,
     * clip→2, instar→3, else 0; a podcast host maps review→1. Chart program→0 and episode→1, other
     * tabs do nothing. Example: host program with tab=clip and vodid=X calls moveToProgram(2,
     * "X"). Exceptions are swallowed without logging.
     */
    fun processEventPush(model: PushDataModel){
        Logger.info(">>> processEventPush")
        if("APP_TAB" == model.link_type){
            if(model.link_data == null){
                return
            }
            try{
                val uri: Uri = Uri.parse(model.link_data) ?: return
                if("program" == uri.host){ //프로그램으로 이동
                    val tab:String? = uri.getQueryParameter("tab")
                    val vodId:String? = uri.getQueryParameter("vodid")
                    val programtitle:String? = uri.getQueryParameter("programtitle")

                    var startOption:Int = 0
                    if("podcast" == tab) startOption = 1
                    else if("clip" == tab) startOption = 2
                    else if("instar" == tab) startOption = 3
                    moveToProgram(startOption, vodId)
                }else if("podcast" == uri.host){
                    val tab:String? = uri.getQueryParameter("tab")
                    val vodId:String? = uri.getQueryParameter("vodid")
                    val programtitle:String? = uri.getQueryParameter("programtitle")

                    var startOption:Int = 0
                    if("review" == tab) startOption = 1
                    moveToPodcast(startOption, vodId)
                }else if("chart" == uri.host){
                    val tab:String? = uri.getQueryParameter("tab")

                    if("program" == tab){

                        moveChart(0)

                    }else if("episode" == tab){

                        moveChart(1)
                    }
                }else if("category" == uri.host){


                    moveCategory("1")


                }else if("search" == uri.host){

                    goToSearchTab("1")


                }else if("home" == uri.host){

                    val tab:String? = uri.getQueryParameter("tab")
                    if("lovefm" == tab ||"powerfm" == tab ||"gorealram" == tab ||"podcast" == tab ){
                    }

                }

            }catch(e: Exception){

            }

        }else if("WEB_VIEW" == model.link_type || "WEB_VIEW_TITLE" == model.link_type){
            // WEB_VIEW and WEB_VIEW_TITLE both open WebAct with type "normal". link_data is passed
            // even when null.
            val intent = Intent(this, WebAct::class.java)
            intent.putExtra("url", model.link_data)
            intent.putExtra("type", "normal")
            startActivity(intent)
        }else if("BROWSER" == model.link_type){
            // A missing link is ignored, and a device with no browser only logs the error.
            val linkData = model.link_data ?: return
            try{
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkData)))
            }catch(e: ActivityNotFoundException){
                e.printStackTrace()
            }
        }
    }

    /**
     * Outside the push's on-air window, as judged by TimeUtils.isOnairTime, it only switches the
     * current channel when that differs. Inside the window it opens the on-air screen. pushData is
     * cleared at the end whatever its type, so a payload is handled once.
     */
    fun processOnairPush(){
        Logger.info(">>> processOnairPUsh()")
        if(pushData != null && "ONAIR" == pushData!!.type){
            if(!TimeUtils.isOnairTime(pushData!!.startTime, pushData!!.endTime)){

                val channelId = pushData!!.channelId
                if(channelId != null){
                    val application: ZennetoApplication = getApplication() as ZennetoApplication
                    val model: AppViewModel? = application.appViewModel
                    if(model != null && model.currentChennl.value != channelId){
                        model.setCurrentChannel(channelId)
                    }
                }

            }else{
                moveToOnair(pushData!!)
            }
        }

        pushData = null
    }

    /**
     * MODE_CHECKPOUP messages lead to showAd, which starts the popup chain that can continue into
     * the event and research popups.
     */
    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)
        if(msg.what == MODE_START_SIMPLE_MODE){
            Intent(this, SimpleModeAct::class.java).also { intent ->
                startActivity(intent)
            }
        }else if(msg.what == MODE_CHECKPOUP){
            showAd()
        }
    }


    /**
     * Toggles the included loading overlay. requestLayout is called on both paths so the change in
     * visibility is laid out at once.
     */
    fun showLoading(show:Boolean){
        if(show){
            binding?.loadingLayout?.loadingLayout?.visibility = View.VISIBLE
            binding?.loadingLayout?.loadingLayout?.requestLayout()
        }else{
            binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
            binding?.loadingLayout?.loadingLayout?.requestLayout()
        }
    }

    /**
     * Hides the bottom tab bar while the keyboard is shown and restores it afterwards.
     */
    fun onShowKeyboard(show:Boolean){
        if(show){
            binding?.bottomLayout?.visibility = View.GONE
        }else{
            binding?.bottomLayout?.visibility = View.VISIBLE
        }

        binding?.bottomLayout?.requestLayout()
    }

    /**
     * A non-empty menu name is stored as the "next" navigation argument before the menu tab opens.
     * When the menu tab is already selected, resetNavArguments is called instead of opening it.
     * Otherwise goToMenuTab is posted to the main looper. The tabs are marked in either case.
     */
    fun onGoMenu(menu:String, prevpage:String){
        if(menu.length != 0){
            val appViewModel = AppUtils.getAppViewModel(application)
            if(appViewModel != null){
                val bundle = Bundle()
                bundle.putString("next", menu)
                appViewModel.setNavArguments(bundle)
            }
        }

        if(binding?.menuLayout?.isSelected == true){
            val appViewModel = AppUtils.getAppViewModel(application)
            appViewModel?.resetNavArguments()
        }else{
            Handler(Looper.getMainLooper()).post {
                goToMenuTab(null)
            }
        }

        binding?.homeLayout?.setSelected( false )
        binding?.searchLayout?.setSelected( false )
        binding?.menuLayout?.setSelected( true )

        showMiniPlayer()
    }


    /**
     * Switches to the home tab at once and publishes the chart directions 300 ms later.
     * popBackStack in goToHomeTab is asynchronous, so the delay lets it run before navigating. The
     * analytics event is sent even if goToHomeTab skipped because state was saved.
     */
    fun moveChart(index:Int){
        goToHomeTab(pageCode)
        handler.postDelayed({
            val appViewModel = AppUtils.getAppViewModel(application)
            if(appViewModel != null) {
                appViewModel.setNavDirections(HomeFragmentDirections.actionGlobalDetailChartFragment(index, DetailChartFragment.CHARTOPTION_MOVEFROM_HOME))
            }
        }, 300)

        val appViewModel = AppUtils.getAppViewModel(application)
        appViewModel?.sendFAEvent("podcast_main", "podcast_main", "click_popular_program")
    }

    /**
     * Follows the same pattern as moveChart: analytics first, then the home tab, then the category
     * directions 300 ms later with the given previous page and 0.
     */
    fun moveCategory(prevpage:String){
        val appViewModel = AppUtils.getAppViewModel(application)
        appViewModel?.sendFAEvent("podcast_main", "podcast_main", "click_category_more")
        goToHomeTab(prevpage)
        handler.postDelayed({
            AppUtils.getAppViewModel(application)?.setNavDirections(HomeFragmentDirections.actionGlobalCategoryFragment(prevpage, 0))
        }, 300)
    }

    /**
     * State is checked again when the delayed task runs, because the activity may save its state
     * during the 200 ms wait. moveToLive is not read.
     */
    fun onGoHome(moveToLive:Boolean){
        handler.postDelayed({
            if(!supportFragmentManager.isStateSaved){
                goToHomeTab("1")
            }
        }, 200)
    }

    /**
     * Runs only for an active event with a current on-air entry for the FM channel. When that
     * channel is in validChannels, it follows the event link after any login check. It then sends
     * a "CL" behavior log with position, or "" when position is null. Otherwise it shows a dialog
     * saying the program is not part of the event.
     */
    fun onEventClick(position: String?){
        val application = getApplication() as ZennetoApplication
        val appViewModel = application.appViewModel
        if(appViewModel != null){
            val event = appViewModel.event
            if(event != null){
                val activeEvent = appViewModel.event
                if(activeEvent == null || activeEvent.isActive != true) return

                val fmChannel = BroadcastStateStore.getInstance().getFmChannel()
                val currentOnair = appViewModel.getCurrentOnair(fmChannel)
                if(currentOnair != null){
                    val validChannels = event.validChannels?.toList()
                    // A null fmChannel or null validChannels takes the not-eligible branch below,
                    // even when an on-air entry exists.
                    if(fmChannel != null && validChannels != null && validChannels.contains(currentOnair.channelid)){
                        // ZENNETO_DAY and LOGIN_EVENT always require login and open the link with
                        // a research key. Other event types need login only when loginCheck is
                        // true.
                        if("ZENNETO_DAY" != event.eventType && "LOGIN_EVENT" != event.eventType){
                            if(event.loginCheck == true && NetworkUtil.isEmpty(BroadcastStateStore.getInstance().getUserNo())){
                                showLoginRequiredPopup()
                                return
                            }
                            val eventLink = event.eventLink
                            val uri: Uri? = if(eventLink != null) Uri.parse(eventLink) else null
                            if(uri != null){
                                // Only "zenneto" links with host program navigate in-app, with
                                // tab=storyreport giving option 4, else 0. Other hosts on that
                                // scheme do nothing, and any other scheme opens HeaderHoldWebAct.
                                if(uri.scheme == "zenneto"){
                                    if(uri.host == "program"){
                                        val vodId = uri.getQueryParameter("vodid")
                                        uri.getQueryParameter("programtitle")
                                        moveToProgram(if("storyreport" == uri.getQueryParameter("tab")) 4 else 0, vodId)
                                    }
                                }else{
                                    showWebActWithHeader(event.eventLink, event.title)
                                }
                            }
                        }else{
                            if(NetworkUtil.isEmpty(BroadcastStateStore.getInstance().getUserNo())){
                                showLoginRequiredPopup()
                                return
                            }
                            val eventLink = event.eventLink
                            val vodid = currentOnair.vodid
                            var url: String? = null
                            // The research key is appended with buildUpon, so existing query
                            // parameters are kept. Without both vodid and eventLink, url stays
                            // null and WebAct is still opened with it.
                            if(NetworkUtil.isNotEmpty(vodid) && NetworkUtil.isNotEmpty(eventLink)){
                                val key = ResearchPopupHelper.createRessearchPopupParam(applicationContext, -1, vodid)
                                url = Uri.parse(eventLink).buildUpon().appendQueryParameter("key", key).build().toString()
                            }
                            showWebAct(url, event.title)
                        }
                        // Reached only when no login popup returned early. position falls back to
                        // "" for the log.
                        DeviceInfoHelper(applicationContext).sendEventBehavior(BroadcastStateStore.getInstance().getFmChannel(), currentOnair.gonggam_channel_id, "CL", position ?: "")
                    }else{
                        var title = ""
                        val eventTitle = event.title
                        if(eventTitle != null){
                            title = eventTitle
                        }
                        val vodid = currentOnair.vodid
                        val subLink = event.subLink
                        var linkUrl: String?
                        if(NetworkUtil.isNotEmpty(vodid) && NetworkUtil.isNotEmpty(subLink)){
                            val key = ResearchPopupHelper.createRessearchPopupParam(applicationContext, -1, vodid)
                            linkUrl = Uri.parse(subLink).buildUpon().appendQueryParameter("key", key).build().toString()
                        }else{
                            val eventViewModel = (getApplication() as ZennetoApplication).appViewModel
                            if(eventViewModel?.event != null){
                                val currentEvent = eventViewModel.event!!
                                linkUrl = currentEvent.subLink
                                val currentChannel = BroadcastStateStore.getInstance().getFmChannel()
                                if("ZENNETO_DAY" == currentEvent.eventType || "LOGIN_EVENT" == currentEvent.eventType){
                                    val currentSubLink = currentEvent.subLink
                                    val currentVodid = if(eventViewModel.getCurrentOnair(currentChannel) != null && eventViewModel.getCurrentOnair(currentChannel)!!.vodid != null) eventViewModel.getCurrentOnair(currentChannel)!!.vodid else null
                                    if(NetworkUtil.isNotEmpty(currentVodid) && NetworkUtil.isNotEmpty(currentSubLink)){
                                        val key = ResearchPopupHelper.createRessearchPopupParam(applicationContext, -1, currentVodid)
                                        linkUrl = Uri.parse(subLink).buildUpon().appendQueryParameter("key", key).build().toString()
                                    }else{
                                        linkUrl = currentEvent.subLink
                                    }
                                }
                            }else{
                                linkUrl = null
                            }
                        }
                        val eventType = event.eventType
                        event.linkType
                        val popupViewModel = (getApplication() as ZennetoApplication).appViewModel
                        if(popupViewModel != null){
                            val currentEvent = popupViewModel.event
                            if(currentEvent != null){
                                val linkType = currentEvent.linkType
                                val popupTitle = if("ZENNETO_DAY" == currentEvent.eventType) "고릴라데이" else currentEvent.title
                                // The dialog has OK and Cancel only for a ZENNETO_DAY event with a
                                // non-empty link, and OK alone otherwise. The listener receives
                                // the link, link type and title for the OK action.
                                val dialog = ConfirmPopupDialog.newInstance(
                                    if(NetworkUtil.isEmpty(linkUrl) || "ZENNETO_DAY" != eventType) DialogType.TYPE_OK else DialogType.TYPE_OK_CANCEL,
                                    popupTitle,
                                    "이벤트 진행 프로그램이 아닙니다!\n참여 가능한 프로그램을 확인해 주세요!"
                                )
                                dialog.setPopupclickListener(EventLinkPopupListener(linkUrl, linkType, this, title))
                                dialog.show(supportFragmentManager, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares whole entries of the comma-separated preference against "<uuid>_<researchId>", so
     * "u_19" does not match research 1. A null or empty preference returns false. Example: stored
     * "u_3,u_9" with research 9 returns true.
     */
    fun isSavedResearchId(researchModel: ResearchPopupModel):Boolean{
        var exists:Boolean = false
        val curDataKeyString = SharedPrefs.getString("KEY_RESEARCH_FINISH_IDS", applicationContext)
        val uuid = DeviceInfoHelper(applicationContext).uuid

        if(curDataKeyString != null && curDataKeyString.length > 0){
            if(curDataKeyString.contains(",")){
                val curInfoArray: Array<String> = curDataKeyString.split(",").toTypedArray()
                for(data in curInfoArray){
                    if("${uuid}_${researchModel.researchId}" == data){
                        exists = true
                        break
                    }
                }
            }else{
                if(curDataKeyString.equals("${uuid}_${researchModel.researchId}")){
                    exists = true
                }
            }

        }

        return exists
    }

    /**
     * Uses the same packed-date dismissal check as showEventPopup, but with its own preference
     * key. It picks one research popup from the intro data and shows it after one second.
     */
    fun showResearchPopup(){
        if(isFinishing) return
        if(!showPopup) return

        val instance = BroadcastStateStore.getInstance()
        var addValue = true
        val c = Calendar.getInstance()
        val y = c.get(Calendar.YEAR) * 10000
        val m = (c.get(Calendar.MONTH) + 1) * 100 + y
        val d = c.get(Calendar.DAY_OF_MONTH) + m
        if(d <= SharedPrefs.getInt("KEY_RESEARCH_POPUP_DONT_SHOW_DATE", this)){
            addValue = false
        }

        if(addValue){
            if(instance != null && instance.introModel != null){
                val researches = instance.introModel?.researchPopups
                if(researches != null && researches.size != 0){
                    val userId = instance.userId

                    var curResearchModel:ResearchPopupModel? = null
                    // With no attendance info the level counts as 0, so only surveys whose range
                    // includes 0 qualify for a logged-in user.
                    val userLevel = instance.attendanceUserInfo?.levelNo ?: 0

                    // Logged-in users, meaning a non-empty userId, get unfinished surveys whose
                    // level range includes theirs, with both ends inclusive. Guests get only
                    // unfinished surveys that do not require login and have no level check. The
                    // highest priority wins, and ties keep the earlier survey because the test is
                    // strict. Example: priorities 2, 5, 5 pick the first 5.
                    if(NetworkUtil.isNotEmpty(userId)){
                        for(researchModel in researches){
                            if(isSavedResearchId(researchModel)){ //이미 설문 완료 한 id값은 나오지 않는다.
                            }else if(userLevel >= researchModel.minLevel && userLevel <= researchModel.maxLevel){ //사용자 레벨과 맞는 설문만 나오게
                                if(curResearchModel == null || curResearchModel.priority < researchModel.priority){
                                    curResearchModel = researchModel
                                }
                            }
                        }
                    }else{ //비로그인 사용자
                        for(researchModel in researches){
                            if(!researchModel.isLogin && !isSavedResearchId(researchModel)){
                                if(curResearchModel == null || curResearchModel.priority < researchModel.priority){
                                    curResearchModel = researchModel
                                }
                            }
                        }
                    }

                    if(curResearchModel != null){
                        //설문조사 팝업을 노출시킨다.
                        val dialog = ResearchPopupHelper.newInstance(curResearchModel)

                        try{
                            // The dialog is shown one second later, but the page view and
                            // currentPage change happen at once. The try covers only the posting,
                            // not the delayed show.
                            handler.postDelayed({
                                dialog?.show(supportFragmentManager, "")
                            }, 1000)

                            RaasLogger.getInstance().sendPV(this, "1", BroadcastStateStore.getInstance().currentPage)
                            BroadcastStateStore.getInstance().currentPage = "1"
                        }catch(e: Exception){
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    /**
     * Shows the AdPopcorn popup unless the activity is finishing, popups are suppressed, or state
     * is already saved; the last case skips it silently with no fallback. If show throws, the
     * chain continues with showEventPopup.
     */
    fun showAd(){
        Logger.debug(">>> showAd()")
        if(isFinishing) return
        if(!showPopup) return

        val adPopcornPopupDialogFragment = AdPopcornDialog.newInstance()
        adPopcornPopupDialogFragment.setListener(adPopconPopupListener)
        try{
            if (!supportFragmentManager.isStateSaved) {
                adPopcornPopupDialogFragment.show(supportFragmentManager, "")
            }
        }catch (e:Exception){

            e.printStackTrace()
            showEventPopup()
        }
    }

    /**
     * Returns at once after the first successful init, so the user properties and the native ad
     * are set up once per process initialization. Gender maps F→1, M→0 and anything else→2. Birth
     * year is sent only when isOver18 accepts it.
     */
    fun initAdPopcorn(){
        if (AdPopcornSSP.isInitialized(this)) return


        AdPopcornSSP.init(this)

        val manager = DeviceInfoHelper(applicationContext)
        val year: Int = NumberParser.parseInt(manager.birth)
        val gender = if("F" == manager.sex) 1 else if("M" == manager.sex) 0 else 2

        val language: String? = LanguageProvider.getCurrentLanguageCode(applicationContext)
        val country: String? = CountryProvider.getCurrentCountryCode(applicationContext)



        Logger.debug("##@## agreedate:" + manager.agreeDate)
        Logger.debug("##@## year:$year")
        Logger.debug("##@## gender:$gender, manager.sex:" + manager.sex)
        Logger.debug("##@## language:" + language)
        Logger.debug("##@## country:" + country)

        val userProperties = AdPopcornSSPUserProperties.Builder().gender(gender).language(language).country(country)
        if(isOver18(year)) {
            Logger.debug("##@## year($year) is over 18")
            userProperties.yob(year)
        }else{
            Logger.debug("##@## year($year) is not over 18")
        }
        val properties = userProperties.build()


        if (properties != null) {
            AdPopcornSSP.setUserProperties(properties)
        }
        // Consent availability is always reported as true before the ad initializer and the native
        // ad load run.
        AdPopcornSSP.gdprConsentAvailable(true)


        AdInitializer.initialize(applicationContext, AdInitCallback(this))
        loadNativeAd()
    }

    /**
     * Compares calendar years only. Someone born in year Y−18 counts as 18 for the whole of year
     * Y, before their birthday. Any value below 1900, including 0 and negatives, returns false.
     */
    fun isOver18(birthYear: Int): Boolean {
        val c = Calendar.getInstance()
        val y = c[Calendar.YEAR]
        return if (birthYear < 1900) {
            false
        } else y - birthYear >= 18
    }

    /**
     * Builds the native ad view once, with the application context, placement id, view binder and
     * callback. Every call then sets the callback again and calls loadAd, so each call requests a
     * fresh ad into the same view.
     */
    fun loadNativeAd(){
        if(nativeAdView == null){
            nativeAdView = NativeAdView(applicationContext)
            val placementId = getString(R.string.popcorn_native_ad_placement_id)


            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.setPlacementId(placementId)

            // NAMViewBinder 설정
            val viewBinder: NAMViewBinder = NAMViewBinder.Builder(R.id.nativead_custom_list)
                .build()

            // AdPopcornSSPNativeAd 의 NAMViewBinder 설정
            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.setNamViewBinder(viewBinder)
            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.setNativeAdEventCallbackListener(nativeAdCallback)


        }
        if(nativeAdView != null){
            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.setNativeAdEventCallbackListener(nativeAdCallback)
            nativeAdView?.findViewById<AdPopcornSSPNativeAd>(R.id.popcorn_ad_native_card)?.loadAd()
        }
    }

    /**
     * processPush(true) is posted with delay 0, so it runs after this method returns. The log tag
     * is computed first: "PU" when a push was loaded, overridden by "AL" for a true fromAlarm
     * extra. That order reads pushData before processOnairPush can clear it.
     */
    fun goToMainScreen(){
        handler.postDelayed({
            processPush(true)
        }, 0)

        if(intent != null){
            onResearchIntent(intent)
        }

        var bindData = ""
        if(pushData != null){
            bindData = "PU"
        }

        if(intent != null && intent.hasExtra("fromAlarm") && intent.getBooleanExtra("fromAlarm", false)){
            bindData = "AL"
        }
        BroadcastStateStore.getInstance().currentPage = "1"
        sendLogEvent("AK", "", bindData)
    }

    /**
     * Opens WebAct with type "gstudio". url may be null when the event link could not be built.
     */
    fun showWebAct(url:String?, title:String?){
        val intent = Intent(applicationContext, WebAct::class.java)
        intent.putExtra("url", url)
        intent.putExtra("type", "gstudio")
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Opens HeaderHoldWebAct with type "event", used for event links that are not in-app.
     */
    fun showWebActWithHeader(url:String?, title:String?){
        val intent = Intent(applicationContext, HeaderHoldWebAct::class.java)

        intent.putExtra("url", url)
        intent.putExtra("type", "event")
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * LoginPopupListener receives the OK or Cancel choice for this login prompt.
     */
    fun showLoginRequiredPopup(){
        val dialog = ConfirmPopupDialog.newInstance(DialogType.TYPE_OK_CANCEL, "로그인 안내", getString(R.string.popup_desc_login_required))
        dialog.setPopupclickListener(LoginPopupListener(this))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Polls for a loaded app-open ad every 500 ms. Example: not loaded at 0, 500 and 1000 ms,
     * loaded at 1500 ms, so it is shown after three retries. Ten failed checks, from 0 to 4500 ms,
     * send the check at 5000 ms to goToMainScreen. A missing manager goes there at once.
     */
    fun showAppOpenAd(){
        val application = getApplication() as ZennetoApplication
        appOpenAdManager = application.appOpenAdManager

        Logger.info(">>> showAppOpenAd() appOpenRetryCount:$appOpenRetryCount")
        if(appOpenAdManager == null || appOpenRetryCount >= 10){
            Logger.debug("### goToMainActivity retryCount:$appOpenRetryCount, appOPenAd:$appOpenAdManager")
            goToMainScreen()
        }else{

            if(appOpenAdManager!!.getDidLoaded()){ //appOpenAd 데이터 로딩이 완료되어 있으면, 즉시 광고를 보여준다.
                sendLogEvent("AJ", "", "")
                // When the ad loads, goToMainScreen is not called here. What follows the ad is
                // left to AppOpenAdListener.
                appOpenAdManager?.showAdIfAvailable(this, AppOpenAdListener(this))
            }else{ //로딩되어 있지 않다면 , 500ms 후 다시 동일한 루틴을 호출하도록 한다.
                Logger.debug("### App Open Ad Delay try count:$appOpenRetryCount")
                // The manager is read again from the application on each retry, so a manager that
                // appears later is picked up.
                appOpenRetryCount++

                handler.postDelayed({ showAppOpenAd() }, 500)
            }
        }
    }

    /**
     * The playback listener is attached only if the audio helper exists at the time of
     * registration. onDestroy removes it.
     */
    fun registerMiniPlayer(_miniPlayer: CommonPlayerView?) {
        setMiniPlayer(_miniPlayer)
        val audioBrowserHelper: AudioBrowserHelper? = AppUtils.getAudioBrowserHelper(application)
        if(audioBrowserHelper != null)
            audioBrowserHelper.addPlaybackStateListener(playbackListener)
    }

}
