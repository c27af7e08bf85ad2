/*
 * Shows the launch splash and opens the main screen only after several readiness conditions hold:
 * data loaded, version and notice checks done, permissions granted, the interstitial ad finished,
 * skipped or timed out, and the intro animation shown long enough. launchMain is the single
 * checkpoint: runnables, ad callbacks and lifecycle hooks call it again and again, and each call
 * either returns at the first unmet stage or moves one stage forward. The public flags hold the
 * shared state and initialize resets most of them. A main-looper Handler orders the delayed steps,
 * while a Timer thread polls the ad timeout and posts back to that Handler. Permission, agreement
 * and battery results come back through onRequestPermissionsResult and onActivityResult, which
 * lead to startData or back to initialize.
 */
package com.selrelix.zenneto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrelix.zenneto.data.BannerPopupData;
import com.selrelix.zenneto.onair.OnairToolBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.base.BaseActivity;
import logging.Logger;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import analytics.raas.UserTrackingManager;
import app.playlist.AppStateUtils;
import app.playlist.DialogHelper;
import app.playlist.DialogUtils;
import app.playlist.SecurePreferences;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.raltalin.library.player.rev2.ZennetoService;

import kr.co.raltalin.library.player.ads.AdUtils;
import app.playback.AudioBrowserHelper;
import app.playback.SessionEventListener;

public class IntroAt extends BaseActivity {
	/**
	 * Minimum time in ms that the intro animation stays up, measured from startTime; launchMain
	 * delays stopAnimationTask by whatever is left of it.
	 */
	private static final long DELAY_STOP_INTRO_ANIMATION = 2000;
	/**
	 * onResume re-posts launchAfterAd after this delay, so coming back to the activity, for
	 * example after an interstitial closes, re-enters launchMain.
	 */
	private static final long DELAY_LAUNCH_MAIN_AFTER_SHOWING_INTERSITIALAD = 100;
	/**
	 * When the launch intent carries a channel alarm extra, initialize runs launchTask after this
	 * delay instead of at once.
	 */
	private static final long DELAY_LAUNCH_MAIN_AFTER_ALARM = 3000;
	/**
	 * adTimeoutTask compares its 500 ms tick counter against this. Ticks run at 50, 550, 1050 ms
	 * and so on, and the counter reaches 10000 on the 21st tick, at about 10050 ms.
	 */
	private static final long INTERSTITIAL_AD_TIMEOUT = 10000;

	public ImageView introImage;

	/**
	 * 인트로 애니메이션
	 */
	public AnimationDrawable animation;

	/**
	 * Built in onCreate from a deep link as "<tag>%<query>"; createMainIntent forwards it,
	 * together with snsType, only when it is non-null.
	 */
	public String snsQuery;
	public String snsType;

	/**
	 * Run at the end of initialize, either at once or after DELAY_LAUNCH_MAIN_AFTER_ALARM.
	 */
	public final Runnable launchTask = new IntroLaunchTask(this);

	/**
	 * Set up in initialize; release destroys and closes it only if the main screen was never
	 * launched.
	 */
	public final AppInstance boraPlanChecker = AppInstance.getInstance();

	/**
	 * Created on the main looper in initialize, which onCreate calls before onResume or onPause
	 * can use it.
	 */
	public Handler handler = null;

	public BannerPopupData bannerPopupData;
	/**
	 * Readiness flags read by launchMain. initialize resets most of them, but adReady and
	 * adTimedOut keep their values across a retry.
	 */
	public boolean dataLoaded = false;
	public boolean animationCompleted = false;
	public boolean verCheckDone = false;
	public boolean adRequested = false;
	public boolean noticeChecked = false;
	public boolean finished = false;
	public boolean initialized = true;
	public boolean mainImageDownloaded = false;
	public boolean adReady = false;
	public boolean adFinished = false;
	public boolean adTimedOut = false;
	public boolean launchedMain = false;
	public boolean skipInterstitialAd = false;
	public boolean touchExplorationEnabled = false;
	/**
	 * launchMain subtracts this from the current time. While it stays -1 the elapsed value is now
	 * + 1 ms, far above 2000, so stopAnimationTask is posted with no delay.
	 */
	public long startTime = -1L;
	public AudioBrowserHelper sessionClient = null;

	public InterstitialAd interstitialAd;

	/**
	 * Marks the animation complete, then re-enters launchMain so the final stage can pass.
	 */
	public final Runnable stopAnimationTask = new Runnable() {
		@Override
		public void run() {
			stopAnimation();
			launchMain();
		}
	};

	public final Runnable launchAfterAd = new Runnable() {
		@Override
		public void run() {
			launchMain();
		}
	};

	/**
	 * Acts only if no ad has finished or become ready. Setting adTimedOut lets launchMain's final
	 * check pass and stops showAdTask from showing an ad that arrives late.
	 */
	private final Runnable adTimeoutLaunch = new Runnable() {
		@Override
		public void run() {
			if (!adFinished && !adReady) {
				adTimedOut = true;
				launchMain();
			}
		}
	};

	/**
	 * Shows the loaded interstitial only while the activity is not finishing and the timeout has
	 * not fired.
	 */
	public final Runnable showAdTask = new Runnable() {
		@Override
		public void run() {
			if (interstitialAd != null && !IntroAt.this.isFinishing() && !adTimedOut) {
				interstitialAd.show(IntroAt.this);
			}
		}
	};

	/**
	 * Removed from sessionClient in onDestroy before the client disconnects.
	 */
	public final SessionEventListener sessionListener = new IntroSessionListener(this);

	/**
	 * A single Timer shared by the ad timeout. Once cancelTimer cancels it, it cannot schedule
	 * again.
	 */
	public final Timer timer = new Timer();

	public final DialogHelper dialogHelper = new DialogHelper();

	// 광고 로딩 제한 시간 체크 (500ms 간격)
	public final TimerTask adTimeoutTask = new TimerTask() {
		// Runs on the Timer thread and is touched by no other code. It counts elapsed time in 500
		// ms steps because the schedule period in launchMain is 500.
		long time = 0;
		@Override
		public void run() {
			try {
				if (time >= INTERSTITIAL_AD_TIMEOUT) {
					Logger.error("[Interstitial] >> Timeout() 광고 로딩 실패.");
					if (!adFinished && !adReady) {
						// Posted to the Handler so that launchMain runs on the main thread, not
						// the Timer thread.
						handler.post(adTimeoutLaunch);
					}
					// Cancelling the whole Timer stops further ticks. Any later schedule call
					// throws IllegalStateException, which launchMain catches.
					cancelTimer(IntroAt.this);
					return;
				}
				time += 500;
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	};

	/**
	 * Static pointer to the live instance: set in initialize, cleared in release and onDestroy.
	 */
	public static IntroAt mSelf;

	@Override
	public void onFinishActivityReceived(Intent intent) {
		finish();
	}

	/**
	 * Builds the intent to the main activity with SINGLE_TOP and CLEAR_TOP, copying the alarm
	 * extra, the banner popup data (only when service_yn is "y") and the deep link extras. It also
	 * sets launchedMain and the app's going-to-main flag, so call it only when the main screen is
	 * really about to start; launchedMain then makes release keep the plan checker.
	 */
	public final Intent createMainIntent() {
		Intent intent = new Intent(IntroAt.this, ZennetoAt.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String value = getIntent().getStringExtra("KEY_INTENT_CHANNEL_ALARM");
		if (value != null) {
			intent.putExtra("KEY_INTENT_CHANNEL_ALARM", value);
		}

		Logger.error("====>> intro AD X");
		// 베너 팝업
		if (bannerPopupData != null && bannerPopupData.service_yn.equals("y")) {
			intent.putExtra("KEY_INTENT_BANNER_POPUP_DATA", bannerPopupData);
		}

		Logger.error("====>> Start ZennetoAt!!!");
		launchedMain = true;

		// Intro 대기 상태 변경 Flag.
		ZennetoApplication.setIsGoingZennetoAt(true);

		if (snsQuery != null) {
			intent.putExtra("sns_query", snsQuery );
			intent.putExtra("sns_type", snsType );
		}

		return intent;
	}

	/**
	 * Called when the ad ends or fails. It marks the ad finished, drops the ad reference and
	 * re-posts launchAfterAd with zero delay so launchMain can reach its final stage. Removing
	 * first keeps at most one pending post.
	 */
	public static void handleAdFailure(IntroAt introAt) {
		Logger.error("[Interstitial]>> InterstitialTab 광고 로딩 닫기.");
		Logger.info("++ errorFlag: [%d]", Integer.toHexString(ZennetoApplication.sErrorInInitialize));
		introAt.adFinished = true;
		introAt.interstitialAd = null;
		introAt.handler.removeCallbacks(introAt.launchAfterAd);
		introAt.handler.postDelayed(introAt.launchAfterAd, 0);
	}

	/**
	 * Logs any exception from cancel so that teardown paths such as onDestroy carry on.
	 */
	public static void cancelTimer(IntroAt introAt) {
		if (introAt.timer != null) {
			try {
				introAt.timer.cancel();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	public void finishService() {
		Logger.info(">> finishService()");

		super.finishService();

		try {
			FmPlayer.stopService(getApplicationContext());
		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			DownloadTaskManager.stopService(getApplicationContext());
		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			ZennetoApplication application = (ZennetoApplication) getApplication();
			if (application != null) {
				application.releaseNextPlayHelper();
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		if (sessionClient != null) {
			sessionClient.sendCommand("COMMAND_STOP_INIT_DATA", null, null);
			sessionClient.onStop();
		}
	}

	/**
	 * Releases the session client, stops the player service, resets the application's shown-intro
	 * flag and finishes; used by the close buttons and when the user declines tracking.
	 */
	public void finishWithStopService() {
		if (sessionClient != null) {
			sessionClient.release();
		}

		AudioBrowserHelper.stopService(this, ZennetoService.class);

		ZennetoApplication application = (ZennetoApplication) getApplication();
		if (application != null) {
			application.setShownIntro(false);
		}

		finish();
	}

	/**
	 * If either permission is missing, it requests both with code 203 and returns false; the
	 * answer arrives in onRequestPermissionsResult. An exception counts as granted, so the launch
	 * is not blocked.
	 */
	public final boolean checkPermissions() {
		try {
			String[] permissions = new String[] {
					Manifest.permission.READ_PHONE_STATE
					, Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, permissions, 203);
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {}

		return true;
	}

	/**
	 * Entry point from onCreate, the retry popup, the battery popup and the battery-optimisation
	 * result. Example: an intent with a non-empty alarm extra gives loadAd false,
	 * skipInterstitialAd true and launchTask delayed by 3000 ms; an intent without it gives loadAd
	 * true and runs launchTask at once.
	 */
	public final void initialize() {
		Logger.info(">> initialize()");
		ZennetoApplication.sErrorInInitialize = 65535;
		new UserTrackingManager(this).isAgree();
		touchExplorationEnabled = AppStateUtils.isTouchExplorationEnabled(this);
		Logger.info("++ misTouchExplorationEnabled : "+touchExplorationEnabled);
		Intent intent = getIntent();
		boolean loadAd = false;
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("KEY_INTENT_CHANNEL_ALARM"))) {
			loadAd = true;
		}

		// With a non-null intent, skipping mirrors the alarm case; with a null intent and no touch
		// exploration, the previous value is kept.
		if (intent != null || touchExplorationEnabled) {
			skipInterstitialAd = !loadAd;
		}

		OnairToolBar.mIsResumePlay = true;

		// Resetting state here lets the retry and battery popups call initialize again on the
		// same activity: pending handler work is dropped and the launch flags start over.
		mSelf = null;
		mSelf = this;
		// Reusing the Handler and clearing its queue keeps a retry from running runnables that an
		// earlier attempt left queued.
		if (handler == null) {
			handler = new Handler(getMainLooper());
		} else {
			handler.removeCallbacksAndMessages(null);
		}
		finished = false;
		initialized = true;
		dataLoaded = false;
		animationCompleted = false;
		verCheckDone = false;
		noticeChecked = false;
		mainImageDownloaded = false;
		adRequested = false;
		adFinished = false;
		launchedMain = false;

		// The view is looked up only once; retries keep the same reference.
		if (introImage == null) {
			introImage = (ImageView) findViewById(R.id.intro_main_img);
		}

		// Prepare PlayHelper
		ZennetoApplication oApplication = (ZennetoApplication) getApplication();
		if (oApplication != null) {
			oApplication.prepareNextPlayHelper();
		}

		oApplication = (ZennetoApplication) getApplication();
		if (oApplication != null) {
			oApplication.initNextPlaySettingMode();
		}

		boraPlanChecker.setupBoraPlanChecker();

		// 알람에 의해 실행되었으면 로고보여주는 시간 늘림
		if (!loadAd) {
			// Removing before posting stops a repeated initialize from queueing launchTask twice.
			handler.removeCallbacks(launchTask);
			handler.postDelayed(launchTask, DELAY_LAUNCH_MAIN_AFTER_ALARM);
		} else {
			launchTask.run();
		}
	}

	/**
	 * Staged gate: (1) data, version and notice ready and not finished; (2) permissions; (3) a
	 * one-time interstitial request; (4) the minimum animation time; (5) starting the main screen.
	 * Each unmet stage returns, and later callbacks call this again to continue.
	 */
	public final void launchMain() {
		Logger.info(">> launchZennetoAt()");
		Logger.info("=============================");
		Logger.info("++ mIsData: [%d]", dataLoaded);
		Logger.info("++ mIsAnimationCompletion: [%d]", animationCompleted);
		Logger.info("++ mIsVerCheck: [%d]", verCheckDone);
		Logger.info("++ mIsNotice: [%d]", noticeChecked);
		Logger.info("++ mIsDlMainImgMap: [%d]", mainImageDownloaded);
		Logger.info("++ mIsAdFinish: [%d]", adFinished);
		Logger.info("++ mIsFinish: [%d]", finished);
		Logger.info("++ mIsLaunchZennetoAt: [%d]", launchedMain);
		try {
			Logger.info("++ ZennetoApplication.sErrorInInitialize: [%d]", Integer.toHexString(ZennetoApplication.sErrorInInitialize
			));
		} catch (Exception e) {}
		Logger.info("=============================");

		// finished is set after the main screen starts or in release, so every later call stops
		// here.
		if (dataLoaded == false || verCheckDone == false || noticeChecked == false || finished) {
			Logger.warning(">>     Not yet to launch SBS Zenneto main!");
			return;
		}

		// 실행, 액세스 권한 체크
		if (!checkPermissions()) {
			// A permission request was just made; this pass ends and the grant result comes to
			// onRequestPermissionsResult.
			return;
		}

		// The first pass that reaches here requests the interstitial and returns; later passes
		// skip this block because adRequested stays true until initialize resets it.
		if (adRequested == false) {
			// With touch exploration on, the ad counts as finished, so no ad is requested and the
			// final stage can pass.
			boolean isTouchExploration = AppStateUtils.isTouchExplorationEnabled(getApplicationContext());
			if (isTouchExploration) {
				adFinished=true;
			}
			if (!isTouchExploration && !adFinished && !skipInterstitialAd) {
				Logger.info("-- 광고!");
				if (!adRequested) {
					adRequested = true;
					Logger.debug(">> initADInterstitial()");
					Logger.debug("++ mIsSkipInterstitialAd : "+skipInterstitialAd);
					if(skipInterstitialAd) {
						handler.removeCallbacks(launchAfterAd);
						handler.postDelayed(launchAfterAd, 100);
					} else {
						AdRequest adRequest = new AdRequest.Builder().build();
						InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new IntroInterstitialLoadCallback(this));
					}

					try {
						// First tick after 50 ms, then every 500 ms, until the task cancels the
						// timer at the timeout.
						timer.schedule(adTimeoutTask, 50, 500);
					} catch (IllegalStateException e) {
						// schedule throws when the timer was already cancelled or the task was
						// scheduled before, as on a retry. A one-shot Handler post after the full
						// timeout takes the place of the polling.
						handler.postDelayed(adTimeoutLaunch, INTERSTITIAL_AD_TIMEOUT);
					}
				}
				// Returns so that the animation and final stages wait until the ad path or the
				// timeout calls launchMain again.
				return;
			}
		}
		if (!animationCompleted) {
			// Example: started 500 ms ago gives delay 1500; 3000 ms ago gives 0; a negative value,
			// from a clock that moved back, gives the full 2000.
			long currentTime = System.currentTimeMillis() - startTime;
			long delay = 0;
			if (currentTime < 0) {
				delay = DELAY_STOP_INTRO_ANIMATION;
			} else if (currentTime <= DELAY_STOP_INTRO_ANIMATION) {
				delay = DELAY_STOP_INTRO_ANIMATION - currentTime;
			}
			Logger.debug("-- STOP ANIMATION! %s", delay);
			// Removing first stops repeated passes from stacking stop tasks.
			handler.removeCallbacks(stopAnimationTask);
			handler.postDelayed(stopAnimationTask, delay);
			Logger.debug("--     Stop animation then check intro logic completed and start SBS Zenneto main.");
			return;
		}

		// The main screen opens once the ad flow has finished, whether the ad was closed or failed
		// to load, or when any one of skip, timeout or touch exploration holds.
		if (adFinished || skipInterstitialAd || adTimedOut || touchExplorationEnabled) {
			Logger.info("-- 메인!");
			// Drops a pending onResume post so it cannot re-enter launchMain after the main screen
			// has started.
			handler.removeCallbacks(launchAfterAd);

			// Skips the start when the activity is already finishing, so the main screen is not
			// started twice.
			if (!isFinishing()) {
				Intent intent = createMainIntent();
				intent.putExtra("KEY_INTENT_INTERSTITIAL_AD_ENABLED", false);

				Intent launchIntent = getIntent();
				if(launchIntent!=null&&!TextUtils.isEmpty(launchIntent.getStringExtra("KEY_INTENT_CHANNEL_ALARM"))){

				}
				startActivity(intent);
				((ZennetoApplication) getApplication()).setIntroFinished(true);
				finish();
				// Set after finish so that any queued launchMain returns at the first gate.
				finished = true;
			}
		}
	}

	/**
	 * Stops all pending Handler work and the services. The plan checker is torn down only when the
	 * main screen was never launched; otherwise it is kept.
	 */
	public final void release() {
		finished = true;
		handler.removeCallbacksAndMessages(null);
		mSelf = null;
		finishService();
		if(!launchedMain){
			if (boraPlanChecker != null) {
				boraPlanChecker.destroyBoraPlanChecker();
				boraPlanChecker.close();
			}
		}
	}

	/**
	 * Calls release first so that nothing launches while the dialog is up. Retry re-runs
	 * initialize; close stops the service and finishes. Returns false only if building or showing
	 * the dialog throws, which lets onBackPressed fall back to the default.
	 */
	public final boolean showErrorRetryPopup(String message) {
		try {
			Logger.info("-- showErrorRetryPopup[%s]!", (message == null) ? "[X]" : message);
			release();

			new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(message)
					.setNegativeButton(R.string.popup_btn_negative_close, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishWithStopService();
						}
					})
					.setPositiveButton(R.string.popup_btn_positive_retry, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							initialize();
						}
					})
					.setCancelable(false)
					.show();

			return true;
		} catch (Exception e) {
			Logger.error(e);
		}
		return false;
	}

	/**
	 * Confirm re-runs initialize even though battery optimisation is still on; the popup only
	 * informs.
	 */
	public final void showNoticeIgnoreBatteryOptPopup() {
		Logger.info(">> showNoticeIgnoreBatteryOptPopup()");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("")
				.setMessage(String.format("%s의 배터리 모드가 최적화로 설정되어 있기 때문에 온에어 서비스가 원활하게 제공되지 않을 수 있습니다.", getString(R.string.app_name)));

		builder.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				initialize();
			}
		});

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Dereferences sessionClient with no null check, so the client must already be assigned on any
	 * path that reaches here.
	 */
	public final void startData() {
		Logger.info(">> startData()");
		sessionClient.sendCommand("COMMAND_INIT_DATA", null, null);
	}

	/**
	 * When tracking is agreed, it shows the overlay notice at most once on API 29 and above,
	 * otherwise it calls startData and returns true. With touch exploration it asks for
	 * permissions directly. Otherwise it opens the permission guide with request 202 after 500 ms.
	 */
	public final boolean checkAutoStartPermission() {
		UserTrackingManager musicLogger = new UserTrackingManager(getApplicationContext());
		if (musicLogger.isAgree()) {
			int sdkVer = Build.VERSION.SDK_INT;
			if (sdkVer >= Build.VERSION_CODES.Q) {
				Logger.warning("     -- [%s] 자동실행 안드로이드 API 레벨: %s", screenName, sdkVer);
				boolean visitCompleted = SecurePreferences.getBooleanValue("zenneto://notice/permission/overlay", this);
				String repeat = SecurePreferences.getStringValue("KEY_REPEAT", this);
				// The notice appears only if KEY_REPEAT is set, the notice was never shown and
				// overlays are not allowed. The stored flag makes it a one-time prompt.
				if(!TextUtils.isEmpty(repeat) && !visitCompleted && !Settings.canDrawOverlays(this)) {
					SecurePreferences.putBooleanValue("zenneto://notice/permission/overlay", true, this);
					DialogUtils.alert(IntroAt.this, "", getString(R.string.label_need_permission_to_enable_auto_start_app)
							, R.string.popup_btn_positive_confirm, new OverlayPermissionConfirmAction(this),
							R.string.popup_btn_negative_cancel, new OverlayPermissionCancelAction(this));
					return false;
				}
			}
			startData();
			return true;
		}

		if (AppStateUtils.isTouchExplorationEnabled(getApplicationContext())) {
			checkPermissions();
			return false;
		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Intent intent = new Intent(IntroAt.this, PermissionGuideAt.class);
				startActivityForResult(intent, 202);
			}
		}, 500);
		return false;
	}

	/**
	 * Nulls the field before stopping so onWindowFocusChanged cannot restart it.
	 * animationCompleted is set even when no animation was running.
	 */
	public final void stopAnimation() {
		if (animation != null && animation.isRunning()) {
			final AnimationDrawable anim = animation;
			animation = null;
			try {
				anim.stop();
				anim.setCallback(null);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		if (!animationCompleted) {
			animationCompleted = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (200 == requestCode) {
			try {
				Logger.info("-- REQUEST_IGNORE_BATTERY_OPT");
				if (!BaseActivity.isIgnoringBatteryOptimizations(this)) {
					showNoticeIgnoreBatteryOptPopup();
				} else {
					initialize();
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		} else if (requestCode == 201) {
			Logger.info("-- REQUEST_USERTRACKING_INFO");
			UserTrackingManager musicLogger = new UserTrackingManager(getApplicationContext());
			Logger.info("++ getAgreeDate() : " + musicLogger.getAgreeDate());
			Logger.info("++ getSex() : " + musicLogger.getSex());
			Logger.info("++ getBirth() : " + musicLogger.getBirth());
			Logger.info("++ getJob() : " + musicLogger.getJob());
			Logger.info("++ getRegion() : " + musicLogger.getRegion());
			Logger.info("++ getPreferred() : " + musicLogger.getPreferred());
			Logger.info("++ getInflow() : " + musicLogger.getInflow());
			if (musicLogger.isAgree()) {
				startData();
			} else {
				release();
				finishWithStopService();
			}
		} else if (requestCode == 202) {
			// If permissions are still missing, the request is made and the flow continues in
			// onRequestPermissionsResult.
			if (!checkPermissions()) {
				return;
			}
			UserTrackingManager musicLogger = new UserTrackingManager(getApplicationContext());
			if (touchExplorationEnabled) {
				musicLogger.setDefault();
				startData();
			} else if (musicLogger.isAgree()) {
				startData();
			} else {
				handler.postDelayed(new AgreementRequestTask(this), 0);
			}
		} else if (requestCode == 203) {
			// Back from overlay settings; the stored notice flag stops the overlay dialog from
			// showing again, so this normally goes on to startData.
			Logger.warning("     -- [%s] 다른 앱 위에 표시 권한", screenName);
			checkAutoStartPermission();
		}
	}

	@Override
	public void onBackPressed() {
		Logger.info(">> onBackPressed()");
		if (!showErrorRetryPopup(getString(R.string.popup_message_exit_zenneto))) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.setLogTag("Zenneto_QCircle");
		Logger.setReleaseMode(true);

		screenName = "인트로화면!";

		String gaSNSTagType = "home";
		try {
			Intent intent = getIntent();
			Logger.info("++ intent: [%s]", intent);
			Uri data = intent.getData();
			if (data == null) {
				Logger.info("-- 인텐트 내 데이터 없음!");
			} else {
				String dataStr = data.toString();
				String query = data.getQuery();

				if (TextUtils.isEmpty(query)) {
					Logger.info("-- 데이터 내 쿼리 컴포넌트 없음!");
				} else {
					if (dataStr.contains("zenneto://aod")) {
						snsType = "AOD";
					} else if (dataStr.contains("zenneto://podcast")) {
						snsType = "PODCAST";
					}

					if (!dataStr.contains(gaSNSTagType)) {
						gaSNSTagType = "player";
					}

					snsQuery = gaSNSTagType+ "%" + query;
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		// Lets the intro show over the lock screen and wake the display; onDestroy clears the same
		// flags.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		);

		setContentView(R.layout.intro_at);

		((ZennetoApplication) getApplication()).setIntroFinished(false);

		// Listens for ACTION_FINISH_ACTIVITY on the local broadcast manager; onDestroy unregisters
		// it.
		try {
			IntentFilter filter = new IntentFilter("ACTION_FINISH_ACTIVITY");
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, filter);
		} catch (Exception e) {
			Logger.error(e);
		}

		Logger.debug("### adId : " + AdUtils.getAdId(this));
		initialize();
	}

	@Override
	public void onDestroy() {
		Logger.info(">> onDestroy()");

		try {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			Logger.error(e);
		}

		if (sessionClient != null) {
			sessionClient.removeSessionEventListener(sessionListener);
			sessionClient.disconnect();
		}

		sessionClient = null;

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		cancelTimer(this);

		if (finished == false) {
			finished = true;
		}

		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		);

		super.onDestroy();

		mSelf = null;
	}

	@Override
	public void onLowMemory() {
		Logger.info(">> onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info(">> onNewIntent()");
		Logger.info("++ intent: [%s]", intent);

		Logger.setLogTag("Zenneto_QCircle");
		Logger.setReleaseMode(true);

		Logger.info(">> onNewIntent");
		Logger.info("++ intent = [%s]", intent);
		if (intent!= null) {
			if (dialogHelper.isDialogShowing()) //다이얼로그가 표시중일때
				return;

			//QCircle로 부터 받은 데이터 확인
			String qcircleData = intent.getStringExtra("KEY_INTENT_QCIRCLE");
			String qcircleChannel = intent.getStringExtra("KEY_INTENT_QCIRCLE_CHANNEL");

			if (!TextUtils.isEmpty(qcircleData) && !TextUtils.isEmpty(qcircleChannel)) {
				Intent zennetoAtIntent = new Intent(IntroAt.this, ZennetoAt.class);
				zennetoAtIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				zennetoAtIntent.putExtra("KEY_INTENT_QCIRCLE", qcircleData);
				zennetoAtIntent.putExtra("KEY_INTENT_QCIRCLE_CHANNEL", qcircleChannel);
				startActivity(zennetoAtIntent);

				finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(launchAfterAd);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permission, grantResults);

		for (int result : grantResults) {
			if (result == -1) {
				release();

				DialogUtils.alert(this, "", getString(R.string.label_message_denied_permissions),
						new DeniedPermissionCloseAction(this),
						new DeniedPermissionRetryAction(this));
				return;
			}
		}

		if (touchExplorationEnabled) {
			new UserTrackingManager(getApplicationContext()).setDefault();
			startData();
		} else {
			handler.postDelayed(new AgreementRequestTask(this), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.removeCallbacks(launchAfterAd);
		handler.postDelayed(launchAfterAd, DELAY_LAUNCH_MAIN_AFTER_SHOWING_INTERSITIALAD);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (animation != null) {
			if (hasFocus) {
				animation.start();
			} else {
				animation.stop();
			}
		}
	}
}
