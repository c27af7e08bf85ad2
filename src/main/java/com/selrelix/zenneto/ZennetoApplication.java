/*
 * Application object that holds process-wide state for the app's screens: shared helpers, ad and
 * intro flags, the player and the home view model. onCreate only sets up logging, activity
 * lifecycle callbacks and event tracking. The API helper, download tracker and call-state receiver
 * are built lazily by their getters, while the player, browser helper and view model are handed in
 * through setters. Android creates one Application per process, so anything stored here outlives
 * each activity until code clears or replaces it.
 */
package com.selrelix.zenneto;

import base.BaseApplication;

import analytics.EventTracker;

import api.callbacks.ApiManager;

import app.appopen.AppOpenAdManager;

import app.zenneto.config.AppLifecycleCallbacks;

import app.playback.AudioBrowserHelper;
import app.playback.AudioPlayback;

import app.playlist.NetworkUtil;

import media.download.DownloadTracker;

import logging.Logger;

import app.playlist.MessageFormatter;

import com.selrelix.zenneto.viewmodels.HomeViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.selrelix.zenneto.models.intro.StartupAd;
import com.selrelix.zenneto.nextplay.NextPlayHelper;

import java.util.ArrayList;

import kr.co.raltalin.eventanalytics.model.Service;
import kr.co.raltalin.eventanalytics.model.ServiceEngagementCondition;
import kr.co.raltalin.library.player.ads.AdUtils;
import kr.co.raltalin.library.player.ads.SimpleVastModel;

public class ZennetoApplication extends BaseApplication {

    public ZennetoApplication() {
        super();
        new ArrayList<>();
    }

    /**
     * Static, so it lasts as long as the process; onTerminate sets it back to this same starting
     * value.
     */
    public static int sErrorInInitialize = 0xFFFF;
    private DownloadTracker offlineHelper = null;

    public AudioBrowserHelper audioBrowserHelper = null;

    public boolean introFinished = false;
    public boolean shownIntro = false;

    public String adId = "";

    public HomeViewModel appViewModel = null;

    public SimpleVastModel.Ad startupAdVAST = null;

    public AppOpenAdManager appOpenAdManager = null;
    public boolean adsReady = false;    //오픈광고 로드상태

    public void initApOpenAd() {
        // Until this runs, loadAd does nothing and getAppOpenAdManager returns null; calling it
        // again replaces the manager with a new instance.
        appOpenAdManager = new AppOpenAdManager(this, "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    private ApiManager apiHelper = null;

    /**
     * The older screens' next-play helper: IntroAt prepares it, ZennetoAt initializes it and both release it when
     * they finish.
     */
    public NextPlayHelper nextPlayHelper = null;

    /** The call state receiver that ZennetoAt registers while it is open. */
    public PhoneStateReceiver phoneStateReceiver = null;

    /** Set while the older start is on its way to ZennetoAt, so the cover screen does not open a second one. */
    private static boolean isGoingZennetoAt = false;

    public static boolean getIsGoingZennetoAt() {
        return isGoingZennetoAt;
    }

    public static void setIsGoingZennetoAt(boolean going) {
        isGoingZennetoAt = going;
    }

    public NextPlayHelper getNextPlayHelper() {
        return nextPlayHelper;
    }

    /**
     * Builds a helper only when none exists, so repeated calls keep the current instance and its
     * state.
     */
    public void prepareNextPlayHelper() {
        if (nextPlayHelper == null) {
            nextPlayHelper = new NextPlayHelper(this);
        }
    }

    /**
     * Does nothing when no helper exists, so it has an effect only after prepareNextPlayHelper.
     */
    public void initNextPlaySettingMode() {
        if (nextPlayHelper != null) {
            nextPlayHelper.initNextPlaySettingMode();
        }
    }

    public void initializeNextPlayHelper() {
        // Order matters: preparing first ensures the init below finds an instance; in the reverse
        // order, the first call would skip the init.
        prepareNextPlayHelper();
        initNextPlaySettingMode();
    }

    /**
     * Releases the helper and then drops the reference, so a later prepareNextPlayHelper builds a
     * fresh helper instead of reusing a released one; a second call does nothing.
     */
    public void releaseNextPlayHelper() {
        if (nextPlayHelper != null) {
            nextPlayHelper.release();
            nextPlayHelper = null;
        }
    }

    public PhoneStateReceiver getPhoneStateReceiver() {
        // Created on the first request and reused after that, so register and unregister calls see
        // the same receiver object.
        if (phoneStateReceiver == null) {
            phoneStateReceiver = new PhoneStateReceiver();
        }
        return phoneStateReceiver;
    }

    public AudioPlayback player = null;

    public String getAdId() {
        // Never returns null: a null id is replaced by an empty string, which is also stored in
        // the field.
        if (this.adId == null) {
            this.adId = "";
        }
        return this.adId;
    }

    public ApiManager getApiHelper() {
        // Built lazily on the first call and shared by every later caller.
        if (apiHelper == null) {
            apiHelper = new ApiManager();
        }
        return apiHelper;
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public HomeViewModel getAppViewModel() {
        return appViewModel;
    }

    public AudioBrowserHelper getAudioBrowserHelper() {
        return audioBrowserHelper;
    }

    public boolean getIntroFinished() {
        return introFinished;
    }

    public DownloadTracker getOfflineHelper() {
        // Built once with the application context, so it is not tied to the lifetime of any one
        // activity.
        if (offlineHelper == null) {
            Logger.debug("     >> [대체광고다운로드!] getOfflineHelper 헬퍼 생성. <<");
            offlineHelper = new DownloadTracker(getApplicationContext());
        }
        return offlineHelper;
    }

    public AudioPlayback getPlayer() {
        return player;
    }

    public StartupAd getStartupAd() {
        return null;
    }

    public boolean isShownIntro() {
        return shownIntro;
    }



    /**
     * 광고요청
     */
    public void loadAd(final Activity activity) {
        // Does nothing until initApOpenAd has created the manager.
        if (appOpenAdManager != null) {
            appOpenAdManager.loadAd(activity);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Initialize logging
        Logger.setLogTag("radio-app");
        Logger.setReleaseMode(true);
        // The log tag and release mode are set above, before this first message, so it already
        // uses them.
        Logger.info(">> ZennetoApplication.onCreate()");
        
        // Register lifecycle callbacks
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));

        // Configure event tracking
	    ServiceEngagementCondition serviceEngagementCondition = new ServiceEngagementCondition();

	    // Registers this application with the tracker for Service.ZENNETO, using a newly
	    // constructed engagement condition.
	    EventTracker.getInstance().configure(this, Service.ZENNETO, serviceEngagementCondition, true);
        
        Logger.info(">> ZennetoApplication.onCreate() completed (heavy initialization deferred)");
    }

    /**
     * Inner, non-static task: it reads and writes the outer adId field, so each instance holds a
     * reference to this application.
     */
    public class AdIdLoader extends AsyncTask<Void, Void, String> {

        @Override

        public final String doInBackground(Void... voids) {

            String advertId = null;

            try {

                // Runs inside doInBackground, so the lookup happens on the AsyncTask worker thread
                // rather than the main thread.
                advertId = AdUtils.getAdIdByCurrentThread(ZennetoApplication.this);

                if (advertId != null) {

                    // Updates only on a change: if adId is "x", a result of "y" replaces it, while
                    // a result of "x" leaves it as is; a null result never touches the field.
                    if (NetworkUtil.isEmpty(adId) || !advertId.equals(adId)) {

                        adId = advertId;

                    }

                }

            }

            catch (Exception e) {

                // A lookup that throws is only printed; advertId stays null, and that null goes on
                // to onPostExecute.
                e.printStackTrace();

            }

            return advertId;

        }

        @Override

        public final void onPostExecute(String adId) {

            // Runs on the main thread; the parameter shadows the field, so this logs the fetched
            // value, which may be null.
            Logger.debug(MessageFormatter.concat("### advertId:", adId));

        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.info(">> onTerminate()");

        // Puts the static flag back to its initial value.
        sErrorInInitialize = 0xFFFF;

        if (appViewModel != null) {
            // Drops the reference so the view model is no longer held by the application object.
            appViewModel = null;
        }
    }

    public void setAdId(String adId) {
        // Assigns only while the current id is non-null, so storing null here makes later calls
        // no-ops until getAdId turns the field back into an empty string.
        if (this.adId != null) {
            this.adId = adId;
        }
    }

    public HomeViewModel setAppViewModel(ViewModelStoreOwner viewModelStoreOwner) {
        // ViewModelProvider returns the existing HomeViewModel for the same owner, so repeated
        // calls reuse it but still repeat setApplication and setupRecentPlay.
        appViewModel = new ViewModelProvider(viewModelStoreOwner).get(HomeViewModel.class);
        appViewModel.setApplication(this);
        appViewModel.setupRecentPlay();
        return appViewModel;
    }

    public void setAudioBrowserHelper(AudioBrowserHelper audioBrowserHelper) {
        this.audioBrowserHelper = audioBrowserHelper;
    }

    public void setIntroFinished(boolean finished) {
        introFinished = finished;
    }

    public void setPlayer(AudioPlayback player) {
        this.player = player;
    }

    public void setShownIntro(boolean shownIntro) {
        this.shownIntro = shownIntro;
    }
}
