/*
 * Runs the app's intro screen: it plays a short video, then walks the user through a chain of
 * checks before handing off to the player screen. The video is either a bundled asset or a
 * downloaded splash theme whose files are named by a hash kept in preferences. Most steps are
 * handler messages that `handleMessage` dispatches on `msg.what`. Popup buttons, activity results
 * and API listener objects send the next message to carry the flow forward. The checks cover
 * battery restriction, ad id, overlay and runtime permissions, push consent, user tracking, auto
 * login, attendance and the mobile-network warning. `connectAndLaunch` then binds the audio
 * service and starts `MainAct` or `SimpleModeAct` carrying the push data read from the launch
 * intent.
 */
package com.selrelix.zenneto.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import ads.AdIdUtil;

import app.share.Analytics;
import kr.co.raltalin.library.network.InteractionApi;

import base.AppActStatefulAbstract;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.etc.SimpleFileDownloader;
import com.selrelix.zenneto.models.intro.IntroModelV2;
import com.selrelix.zenneto.models.intro.IntroMovInfo;
import com.selrelix.zenneto.models.intro.PushDataModel;
import com.selrelix.zenneto.ui.MainAct;
import com.selrelix.zenneto.ui.member.LoginManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.messaging.FirebaseMessaging;

import data.AppDataManager;

import files.FileUtil;

import app.podcast2.DownloaderConfig;
import helpers.OnairTimeUtil;
import helpers.StatusBarUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Locale;

import kr.co.raltalin.library.downloader.Downloader;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import app.playback.AudioBrowserHelper;

import listeners.AcceptEventListener;
import listeners.ForceUpdateClickListener;
import listeners.IntroApiListener;
import listeners.LteSettingClickListener;
import listeners.OptionalUpdateClickListener;
import listeners.OverlayPermissionClickListener;
import listeners.PermissionGuideClickListener;
import listeners.PushAcceptedClickListener;
import listeners.PushDeniedClickListener;
import listeners.PushPermissionClickListener;
import listeners.PushTokenCompleteListener;
import listeners.ServiceErrorClickListener;
import listeners.UserAgeClickListener;

import logging.Logger;

import popup.CommonPopup;
import popup.PermissionGuidePopup;
import popup.PopupClickListener;

import analytics.raas.RaasLogger;
import tracking.UserTrackingInfo;

import update.UpdateChecker;

import util.AccessibilityUtil;
import app.playlist.NetworkUtil;
import util.PrefsUtil;
import app.playlist.NetworkUtil;
/**
 * Each intro step is a message code handled in `handleMessage`, so a step can be resumed from a
 * popup listener, an activity result or an API callback just by sending its code again. The fields
 * below are shared state between those steps.
 */
public class IntroAt extends AppActStatefulAbstract {
    public static final int DEFAULT_STEP = 0;
    /**
     * Set in `onCreate` from the touch-exploration check. When true, message 1120 skips the push
     * and age steps and goes straight to launch, and `connectAndLaunch` opens `SimpleModeAct`
     * instead of `MainAct`.
     */
    public boolean isAccessibilityEnabled;
    /**
     * Written on the background thread in `AdIdTask.doInBackground` and read back in
     * `onPostExecute`. It stays null when the lookup throws.
     */
    public String adId;
    public FrameLayout loadingLayout;
    public View decorView;
    /**
     * Default two-entry list checked by `hasRequiredPermissions`. `onCreate` replaces it with a
     * three-entry list on API 33 and above.
     */
    public String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created lazily, once, in `connectAndLaunch`. Null means the media browser connection has not
     * been set up yet, and a non-null value is also registered on the application.
     */
    public AudioBrowserHelper audioBrowserHelper = null;
    public ImageView screenshotView = null;
    public ImageView introImageView = null;
    /**
     * 0 by default. Message 1181 sets it to 1 before launching, and the value is passed to
     * `MainAct` as the "startoption" extra.
     */
    public int startOption = 0;
    /**
     * Set when the intro player has been prepared. `startAfterSplash` measures the elapsed time
     * from here so the video stays on screen for at least 3500 ms.
     */
    public long startTimeMillis = 0;
    public SimpleExoPlayer player = null;
    public PlayerView playerView = null;
    public String introMovieName = "intro.mp4";                                    // 고정 동영상
    /**
     * Reset to 0 in `onCreate` on every creation of the activity.
     */
    public int retryCount = 0;

    /**
     * Splash theme values loaded from preferences in `onCreate`. `splashHashVal` also names the
     * downloaded files "<hash>.mp4" and "<hash>.jpg" in the app's private files directory.
     */
    public String splashStartDate = null;
    public String splashEndDate = null;
    public String splashBgColor = null;
    public String splashHashVal = null;
    /**
     * Launch payload built in `onCreate`, first from a deep-link URI and then from intent extras,
     * with extras taking precedence when present. It drives the start-type analytics and the
     * on-air channel choice, and it is forwarded to `MainAct`.
     */
    public PushDataModel pushData = null;

    /**
     * Returns from the app-details settings screen. Re-running `checkBackgroundRestriction` makes
     * the flow continue only once the battery restriction has been lifted, or show the popup
     * again.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Logger.warning("     -- [%s] COACH MARK", AppActStatefulAbstract.mLogTag);
                    checkBackgroundRestriction();
                }
            });

    /**
     * Assigned in the constructor because `registerForActivityResult` has to be called during
     * initialization, before the activity reaches the started state.
     */
    public final ActivityResultLauncher<Intent> userTrackingLauncher;

    /**
     * While false, message 1120 first offers the overlay-permission popup before checking runtime
     * permissions.
     */
    public boolean overlayChecked;

    /**
     * Registers every result launcher during construction, which is the point in the lifecycle
     * androidx requires for `registerForActivityResult`.
     */
    public IntroAt() {
        // 가이드 화면 결과 처리 (런처는 보관하지 않음)
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.warning("     -- [%s] COACH MARK", AppActStatefulAbstract.mLogTag);
                        // Marks the guide as shown, then resumes at the auto-login step, message
                        // 1161, and logs page "0".
                        PrefsUtil.putBoolean("KEY_SHOW_GUIDE_IMAGE", true, IntroAt.this);
                        sendEmptyMessage(1161);
                        sendPV("0");
                    }
                });

        userTrackingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.warning("     -- [%s] COACH MARK", AppActStatefulAbstract.mLogTag);
                        Logger.info("-- REQUEST_USERTRACKING_INFO");

                        // Reads the consent and profile values back after the tracking screen
                        // closes, so they reflect whatever that screen saved.
                        UserTrackingInfo userTracking = new UserTrackingInfo(getApplicationContext());
                        Logger.info("++ getAgreeDate() : " + userTracking.getAgreeDate());
                        Logger.info("++ getSex() : " + userTracking.getSex());
                        Logger.info("++ getBirth() : " + userTracking.getBirth());
                        Logger.info("++ getJob() : " + userTracking.getJob());
                        Logger.info("++ getRegion() : " + userTracking.getRegion());
                        Logger.info("++ getPreferred() : " + userTracking.getPreferred());
                        Logger.info("++ getInflow() : " + userTracking.getInflow());

                        sendPV("0");

                        // With consent given the flow moves on to message 1151, the guide and
                        // login path. Without consent the intro ends.
                        if (userTracking.isAgree()) {
                            sendEmptyMessage(1151);
                        } else {
                            finishIntro(IntroAt.this);
                        }
                    }
                });
        overlayChecked = false;
    }

    /**
     * Static so listener classes holding the activity can end the intro. `afterFinish` is the
     * base-class hook and runs after `finish()` has been requested.
     */
    public static void finishIntro(IntroAt at) {
        at.finish();
        at.afterFinish();
    }

    /**
     * Sends the stored push token and the consent flag to the server. Success and failure both go
     * to `AcceptEventListener`, told apart by the codes 0 and 1.
     */
    public static void requestPushAccept(IntroAt at, boolean accept) {
        Logger.info(">>> requestBroadcastInfo()");
        ZennetoApplication application = (ZennetoApplication) at.getApplication();
        application.getApiHelper().requestAcceptEvent(at,
                AppDataManager.getInstance().getPushtoken(),
                accept,
                new AcceptEventListener(0),
                new AcceptEventListener(1));
    }

    /**
     * The retry button chooses how much to repeat. If an intro model with Android version info is
     * already cached, only the broadcast info is requested again; otherwise the whole intro
     * request is re-sent with listener codes 4 and 5. Declining or dismissing the popup ends the
     * intro.
     */
    public final void showNetworkErrorPopup() {
        if (isFinishing()) return;
        CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                "연결이 원활하지 않아요.",
                "다시 시도해 주세요.");
        popup.setPopupclickListener(new PopupClickListener() {
            @Override
            public void onPositiveClicked(Object value) {
                // For example, a model whose versions object has no Android entry takes the full
                // `requestIntro` path, the same as having no model at all.
                IntroModelV2 model = AppDataManager.getInstance().getIntroModel();
                if (model != null && AppDataManager.getInstance().getIntroModel().getVersions() != null
                        && AppDataManager.getInstance().getIntroModel().getVersions().getAndroid() != null) {
                    requestBroadcastInfo();
                } else {
                    ((ZennetoApplication) getApplication()).getApiHelper().requestIntro(IntroAt.this, new IntroApiListener(IntroAt.this, 4), new IntroApiListener(IntroAt.this, 5));
                }
            }

            @Override
            public void onNegativeClicked() {
                finishIntro(IntroAt.this);
            }

            @Override
            public void onCanceled() {
                finishIntro(IntroAt.this);
            }
        });

        // `show` can throw once the activity state has been saved, for example
        // `IllegalStateException`. The exception is caught, so the popup is simply not shown.
        try {
            popup.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results arrive at `IntroApiListener` with code 2 for one outcome and 3 for the other.
     */
    public final void requestBroadcastInfo() {
        Logger.info(">>> requestBroadcastInfo()");
        InteractionApi.getInstance().requestInteraction("", new IntroApiListener(IntroAt.this, 2), new IntroApiListener(IntroAt.this, 3));
    }

    /**
     * `ActivityManager.isBackgroundRestricted` exists only from API 28 (P), so older devices go
     * straight to `runIntro`. On newer devices a restricted app gets a popup whose paths loop back
     * into this method. The settings screen returns through `settingsLauncher`, and a missing
     * settings activity or a dismissed popup re-checks at once. Only the negative button ends the
     * intro.
     */
    public final void checkBackgroundRestriction() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            runIntro();
            return;
        }

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (!am.isBackgroundRestricted()) {
            runIntro();
        } else {
            CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                    getString(R.string.push_permission_title_notice),
                    "배터리 사용이 제한되어 샘플 라디오 앱이 정상적으로 실행되지 않습니다. 핸드폰 설정을 변경해 주세요.",
                    "설정 변경",
                    "종료");
            popup.setPopupclickListener(new PopupClickListener() {
                @Override
                public void onPositiveClicked(Object value) {
                    try {
                        Intent appDetail = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's own details page, where the battery setting can be
                        // changed. The package is written out literally in the URI.
                        appDetail.setData(Uri.parse("package:com.selrelix.zenneto"));
                        settingsLauncher.launch(appDetail);
                        Toast.makeText(IntroAt.this, "배터리를 선택 후, '제한 없음'을 선택해 주세요.", Toast.LENGTH_LONG).show();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        checkBackgroundRestriction();
                    }
                }

                @Override
                public void onNegativeClicked() {
                    finishIntro(IntroAt.this);
                }

                @Override
                public void onCanceled() {
                    checkBackgroundRestriction();
                }
            });

            try {
                // `showAllowingStateLoss` lets the popup commit even if state was already saved,
                // which can happen when it is shown again from a settings result callback.
                popup.showAllowingStateLoss(getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once the battery check passes. It settles the tracking default for old accessibility
     * devices, clears the application's helper, and then either fetches the ad id or goes straight
     * to message 1120.
     */
    public final void runIntro() {
        Logger.info(">> runIntroAt()");
        UserTrackingInfo userTracking = new UserTrackingInfo(this);
        boolean isAgree = userTracking.isAgree();

        boolean agreeMigrationForAccessibility = false;
        // Only below API 23 (M) does accessibility alone count as consent. For example, on API 22
        // with touch exploration on and no stored consent, tracking is set to its defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isAccessibilityEnabled) {
                agreeMigrationForAccessibility = true;
            }
        }

        if (isAgree || agreeMigrationForAccessibility) {
            // 접근성이면 가입인정을 기본 true 로 설정
            if (!isAgree) {
                Logger.debug("     >> Forced set default user tracking log for accessibility with prior version of Android 23.<<     ");
                userTracking.setDefault();
            }
        }

        ZennetoApplication application = (ZennetoApplication) getApplication();
        // Clears any helper left on the application. `connectAndLaunch` installs a new one when it
        // creates its own.
        application.setAudioBrowserHelper(null);

        // Ad-ID 기기정보 조회
        if (NetworkUtil.isEmpty(application.getAdId())) {
            // The three null arguments only fill the varargs. `doInBackground` ignores its
            // parameters.
            new AdIdTask().execute((Void) null, (Void) null, (Void) null);
        } else {
            sendEmptyMessage(1120);
        }
    }

    /**
     * The popup cannot be dismissed, and all three callbacks end the intro, so denying a
     * permission always closes the app here.
     */
    public final void showPermissionDeniedPopup() {
        CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK, "종료알림", getString(R.string.label_message_denied_permissions));
        popup.setCancelable(false);
        popup.setPopupclickListener(new PopupClickListener() {
            @Override
            public void onPositiveClicked(Object value) {
                finishIntro(IntroAt.this);
            }

            @Override
            public void onNegativeClicked() {
                finishIntro(IntroAt.this);
            }

            @Override
            public void onCanceled() {
                finishIntro(IntroAt.this);
            }
        });
        try {
            popup.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever `UpdateChecker` reports 1 or 2 (forced update, with an exit button) or
     * 3 (optional update, with a later button). Either way the caller should pause its flow and
     * let the click listener decide. Any other code shows nothing and returns false. The return
     * value reflects the check result, not whether the popup actually managed to show.
     */
    public final boolean checkAppUpdate(String minVersion) {
        int updateChecked = UpdateChecker.checkUpdate(IntroAt.this, minVersion);
        boolean result = false;
        // 1, 2 : 업데이트 필수 / 3 : 선택적 업데이트
        CommonPopup popup = null;
        if (updateChecked == 1 || updateChecked == 2) {
            popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                    "업데이트",
                    getString(R.string.popup_message_intro_update_app),
                    getString(R.string.popup_btn_positive_install),
                    "종료");
            // A non-cancelable popup forces a choice between install and exit, so the user cannot
            // slip past a forced update.
            popup.setCancelable(false);
            popup.setPopupclickListener(new ForceUpdateClickListener(IntroAt.this));
            result = true;
        } else if (updateChecked == 3) {
            popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                    "업데이트",
                    getString(R.string.popup_message_intro_update_app),
                    getString(R.string.popup_btn_positive_install),
                    "다음에");
            popup.setCancelable(false);
            popup.setPopupclickListener(new OptionalUpdateClickListener(IntroAt.this));
            result = true;
        }

        if (popup != null) {
            try {
                popup.show(getSupportFragmentManager(), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes all six splash keys together so that the dates, color, file names and hash stay
     * consistent. `clearSplashSettings` passes nulls here to reset them.
     */
    public final void saveSplashPrefs(String imgFile, String movFile, String startDate, String endDate, String bgColor, String fileKeyHash) {
        PrefsUtil.putString("KEY_SPLASH_IMAGE_FILE_NAME", imgFile, getApplicationContext());
        PrefsUtil.putString("KEY_SPLASH_MOVIE_FILE_NAME", movFile, getApplicationContext());
        PrefsUtil.putString("KEY_SPLASH_START_DATE", startDate, getApplicationContext());
        PrefsUtil.putString("KEY_SPLASH_END_DATE", endDate, getApplicationContext());
        PrefsUtil.putString("KEY_SPLASH_BG_COLOR", bgColor, getApplicationContext());
        PrefsUtil.putString("KEY_SPLASH_FILE_KEY_HASH", fileKeyHash, getApplicationContext());
    }

    /**
     * Decides whether a new splash theme from the server needs downloading. If the server hash
     * matches the stored one, both files exist and the video's checksum equals the hash, nothing
     * is done. Otherwise a theme inside its valid date range is saved, the old files are deleted
     * and a download is scheduled; an out-of-range theme clears everything. For example, a stored
     * and server hash of "h1" with h1.mp4 and h1.jpg present and a matching checksum returns
     * early.
     */
    public final void applySplashInfo(final IntroMovInfo introMovInfo) {
        if(introMovInfo == null) return;

        String movUrl = null;
        String imgUrl = null;
        String bgColor = null;
        String startDate = null;
        String endDate = null;
        String hashVal = null;

        if (introMovInfo.getMov() != null)
            movUrl = introMovInfo.getMov();
        if (introMovInfo.getImg() != null)
            imgUrl = introMovInfo.getImg();
        if (introMovInfo.getBackgroundColor() != null)
            bgColor = introMovInfo.getBackgroundColor();
        if (introMovInfo.getStartDate() != null)
            startDate = introMovInfo.getStartDate();
        if (introMovInfo.getEndDate() != null)
            endDate = introMovInfo.getEndDate();
        if (introMovInfo.getHashVal() != null)
            hashVal = introMovInfo.getHashVal();

        Logger.debug("### movUrl:" + movUrl);
        Logger.debug("### imgUrl:" + imgUrl);
        Logger.debug("### bgColor:" + bgColor);
        Logger.debug("### startDate:" + startDate);
        Logger.debug("### endDate:" + endDate);
        Logger.debug("### hashVal:" + hashVal);

        // 이미 받은 파일이 있고 체크섬이 맞으면 다시 받지 않는다.
        if (NetworkUtil.isNotEmpty(hashVal) && hashVal.equals(splashHashVal)) {
            File mp4File = new File(getFilesDir(), hashVal.concat(".mp4"));
            File jpgFile = new File(getFilesDir(), hashVal.concat(".jpg"));
            if (mp4File.exists() && jpgFile.exists()
                    && FileUtil.Companion.getFileChecksum(mp4File).equals(hashVal)) {
                Logger.debug("### theme 기존에 파일이 있고, CheckSum도 맞음..다운로드 안함.");
                return;
            }
        }

        final String finalStartDate = startDate;
        final String finalEndDate = endDate;
        if (SimpleFileDownloader.Companion.isValidSplash(getApplicationContext(), finalStartDate, finalEndDate)) {
            // 1. 값 저장.
            saveSplashPrefs(imgUrl, movUrl, startDate, endDate, bgColor, hashVal);

            // 2. 기존 파일 삭제.
            deleteDownloadedTheme();

            // 3. 파일 다운로드
            final Runnable downloadFileTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        String movFileUrl = introMovInfo.getMov();
                        String imgFileUrl = introMovInfo.getImg();
                        String parmHashVal = introMovInfo.getHashVal();
                        // Reads the URLs from `introMovInfo` again rather than from the locals,
                        // and passes the hash twice, as the downloader's file key and checksum
                        // arguments.
                        SimpleFileDownloader.Companion.downloadSplashFiles(getApplicationContext(), movFileUrl, imgFileUrl, parmHashVal, parmHashVal, "mov");
                    } catch (Exception e) {
                        // Any download failure is rethrown unchecked from the handler callback
                        // instead of being logged and ignored.
                        throw new RuntimeException(e);
                    }
                }
            };
            // Posted on the activity handler with a 100 ms delay, so the download starts after
            // this call returns.
            mHandler.postDelayed(downloadFileTask, 100);
        } else {
            clearSplashSettings();
        }
    }

    /**
     * Does nothing when no hash is stored. Otherwise it removes both theme files and nulls the
     * hash, so a second call is a no-op.
     */
    public final void deleteDownloadedTheme() {
        if(NetworkUtil.isNotEmpty(splashHashVal)) {
            FileUtil.Companion.deletePrivateFile(getApplicationContext(), splashHashVal + ".mp4");
            FileUtil.Companion.deletePrivateFile(getApplicationContext(), splashHashVal + ".jpg");
            splashHashVal = null;
        }
    }

    /**
     * Runs `deleteDownloadedTheme` first, so the saved hash becomes null whenever one existed. An
     * empty stored hash is written back unchanged.
     */
    public final void clearSplashSettings() {
        deleteDownloadedTheme();
        splashStartDate = null;
        splashEndDate = null;
        splashBgColor = null;
        saveSplashPrefs(null, null, null, null, null, splashHashVal);
    }

    /**
     * True only when the first two entries of `requiredPermissions` are granted. If the check
     * itself throws, the permissions are treated as granted so the intro is not blocked.
     */
    public final boolean hasRequiredPermissions() {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(IntroAt.this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(IntroAt.this, requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            } else {
                if (ContextCompat.checkSelfPermission(IntroAt.this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(IntroAt.this, requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // 권한 확인에 실패하면 허용된 것으로 처리한다.
            result = true;
        }
        return result;
    }

    /**
     * Records when the push choice was made. The date is yyyyMMdd and the hour is two digits, with
     * `Calendar.MONTH` shifted by one because it counts from 0. For example, month index 2, day 5
     * and hour 14 give a date ending in "0305" and a time of "14". The consent flag is saved under
     * `KEY_SETTING_EVENT`.
     */
    public final void savePushCheckDate(boolean isConsent) {
        Calendar now = Calendar.getInstance();
        String.format(getString(R.string.push_permission_message_accept), now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH));
        String accept = String.format(Locale.KOREA, "%04d%02d%02d", now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH));
        String acceptTime = String.format(Locale.KOREA, "%02d", now.get(Calendar.HOUR_OF_DAY));

        PrefsUtil.putString("KEY_PUSH_CHECK_DATE", accept, this);
        PrefsUtil.putString("KEY_PUSH_CHECK_DATE_TIME", acceptTime, this);
        PrefsUtil.putBoolean("KEY_SETTING_EVENT", isConsent, this);
    }

    /**
     * Looks up the advertising id off the main thread. `onPostExecute` runs on the UI thread,
     * caches a non-empty id on the application and always continues at message 1120, even when the
     * lookup failed.
     */
    public final class AdIdTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String id = null;
            try {
                id = AdIdUtil.getAdIdByCurrentThread(IntroAt.this);
                adId = id;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }

        @Override
        protected void onPostExecute(String advertId) {
            Logger.debug("### advertId:" + advertId);
            if (NetworkUtil.isNotEmpty(adId)) {
                ZennetoApplication application = (ZennetoApplication) getApplication();
                application.setAdId(adId);
            }
            sendEmptyMessage(1120);
        }
    }

    /**
     * Tints the view's background drawable with `SRC_IN`, so the drawable keeps its shape and
     * alpha but takes the given color everywhere it is drawn.
     */
    public void changeIndicatorColor(View v, int color) {
        Drawable drawable = v.getBackground();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawable.setColorFilter(filter);
    }

    /**
     * Request code 203 returns from the overlay-permission screen. Message 1120 runs again, and
     * because the "shown" preference was already set, the overlay popup is not repeated and the
     * flow moves on to the permission check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            Logger.warning("     -- [%s] 다른 앱 위에 표시 권한", AppActStatefulAbstract.mLogTag);
            this.sendEmptyMessage(1120);
        }
    }

    /**
     * Sets up the window, resolves the splash color, reads the launch intent, registers for the
     * push token and starts the intro video. It also schedules message 1100 three seconds later,
     * which starts the server-driven steps.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int build = Build.VERSION.SDK_INT;
        // The layout flag is set before `super.onCreate`, so the window draws under the system
        // bars from the first frame.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        StatusBarUtil.lightStatusBarFromWindow(getWindow(), false);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        decorView = getWindow().getDecorView();

        PrefsUtil.getString("KEY_SPLASH_IMAGE_FILE_NAME", getApplicationContext());
        PrefsUtil.getString("KEY_SPLASH_MOVIE_FILE_NAME", getApplicationContext());

        splashStartDate = PrefsUtil.getString("KEY_SPLASH_START_DATE", getApplicationContext());
        splashEndDate = PrefsUtil.getString("KEY_SPLASH_END_DATE", getApplicationContext());
        splashBgColor = PrefsUtil.getString("KEY_SPLASH_BG_COLOR", getApplicationContext());
        splashHashVal = PrefsUtil.getString("KEY_SPLASH_FILE_KEY_HASH", getApplicationContext());
        // `Color.parseColor` requires a leading '#'. For example, a stored "1A2B3C" becomes
        // "#1A2B3C".
        if (NetworkUtil.isNotEmpty(splashBgColor) && !splashBgColor.startsWith("#"))
            splashBgColor = "#" + splashBgColor;

        // If the stored theme cannot be used, its files and preferences are cleared and the
        // primary color resource is used instead. `splashBgColor` always holds a parseable value
        // before the calls below.
        if (!SimpleFileDownloader.Companion.useDownloadTheme(
                getApplicationContext(), splashStartDate, splashEndDate, splashBgColor, splashHashVal, splashHashVal, null)) {
            clearSplashSettings();
            splashBgColor = getResources().getString(R.string.color_gonggam_primary);
        }

        // The decor view, root layout and screenshot view all get the same color, so the screen
        // shows one background before the video appears.
        changeIndicatorColor(decorView, Color.parseColor(splashBgColor));
        setContentView(R.layout.intro_at);
        View bgLayout = findViewById(R.id.root_layout);
        bgLayout.setBackgroundColor(Color.parseColor(splashBgColor));
        View snapshotLayout = findViewById(R.id.iv_screenshot);
        snapshotLayout.setBackgroundColor(Color.parseColor(splashBgColor));

        Intent intent = getIntent();
        Bundle pushExtras = null;
        if (getIntent() != null) {
            intent = getIntent();
            if (intent != null) {
                pushExtras = intent.getExtras();
                Logger.debug("### intent data:" + intent.getData());
                Logger.debug("extra:" + pushExtras);

                // 딥링크로 실행된 경우 쿼리 파라미터에서 푸시 데이터를 만든다.
                if (intent.getData() != null) {
                    Uri uri = Uri.parse(intent.getData().toString());
                    if (uri != null) {
                        String title = uri.getQueryParameter("title");
                        String type = uri.getQueryParameter("type");
                        String vodId = uri.getQueryParameter("vodId");
                        String startTime = uri.getQueryParameter("startTime");
                        String endTime = uri.getQueryParameter("endTime");
                        String channelId = uri.getQueryParameter("channelId");
                        String link_type = uri.getQueryParameter("link_type");
                        String link_data = uri.getQueryParameter("link_data");
                        String message = uri.getQueryParameter("message");

                        Logger.debug("### host:" + uri.getHost());
                        if (uri.getHost().equals("home") || uri.getHost().equals("search")
                                || uri.getHost().equals("category") || uri.getHost().equals("chart")) {
                            type = "ONAIR";
                        } else if (uri.getHost().equals("podcast") || uri.getHost().equals("program")) {
                            type = "PODCAST_SUBSCRIBE";
                        }
                        pushData = new PushDataModel(title, message, startTime, endTime, type, vodId, link_type, link_data, channelId);
                    }
                }

                // Missing extra keys become empty strings. When extras exist, this model replaces
                // any one built from the deep-link URI.
                if (pushExtras != null) {
                    String title = pushExtras.containsKey("title") ? pushExtras.getString("title") : "";
                    String type = pushExtras.containsKey("type") ? pushExtras.getString("type") : "";
                    String vodId = pushExtras.containsKey("vodId") ? pushExtras.getString("vodId") : "";
                    String startTime = pushExtras.containsKey("startTime") ? pushExtras.getString("startTime") : "";
                    String endTime = pushExtras.containsKey("endTime") ? pushExtras.getString("endTime") : "";
                    String channelId = pushExtras.containsKey("channelId") ? pushExtras.getString("channelId") : "";
                    String link_type = pushExtras.containsKey("link_type") ? pushExtras.getString("link_type") : "";
                    String link_data = pushExtras.containsKey("link_data") ? pushExtras.getString("link_data") : "";
                    String message = pushExtras.containsKey("message") ? pushExtras.getString("message") : "";
                    pushData = new PushDataModel(title, message, startTime, endTime, type, vodId, link_type, link_data, channelId);
                }
            }
        }

        // Maps the push type to an analytics label. For example, "ONAIR_SUBSCRIBE" gives
        // "push_subscription", and an unknown or empty type stays "normal".
        String startType = "normal";
        if (pushData != null && NetworkUtil.isNotEmpty(pushData.getType())) {
            if (pushData.getType().equals("ONAIR")) {
                startType = "push_onair";
            } else if (pushData.getType().equals("ONAIR_SUBSCRIBE") || pushData.getType().equals("PODCAST_SUBSCRIBE")) {
                startType = "push_subscription";
            } else if (pushData.getType().equals("EVENT") || pushData.getType().equals("ETC")) {
                startType = "push_event";
            }
        }
        Analytics.sendFA(this, "intro_start_type", startType);

        retryCount = 0;

        Logger.info(">> initialize()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime now = LocalDateTime.now();
            String nowDate = now.toString();
            Logger.debug("##### now:" + nowDate);
        }

        // On API 33 and above, the media-audio and notification permissions take the place of
        // external-storage access.
        if (build >= Build.VERSION_CODES.TIRAMISU) {
            // API level 33
            requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
        }

        ZennetoApplication.sErrorInInitialize = 0xFFFF;

        Downloader.initialize(getApplicationContext(), DownloaderConfig.config());

        new UserTrackingInfo(this).isAgree();

        // A launch carrying a non-empty channel-alarm extra counts as coming from a notification.
        boolean isStartFromNotification = false;
        if (intent != null) {
            String action = intent.getStringExtra("KEY_INTENT_CHANNEL_ALARM");
            isStartFromNotification = !TextUtils.isEmpty(action);
        }

        // A notification launch with no saved repeat setting closes the activity. `finish()` does
        // not return from `onCreate`, so the rest of the setup below still runs.
        if (isStartFromNotification && NetworkUtil.isEmpty(PrefsUtil.getString("KEY_REPEAT", getApplicationContext()))) {
            finish();
        }

        isAccessibilityEnabled = AccessibilityUtil.isTouchExplorationEnabled(this);

        if (isAccessibilityEnabled) {
            Analytics.sendFA(this, "intro_start_type", "accessablity");
        }

        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        screenshotView = findViewById(R.id.iv_screenshot);
        introImageView = findViewById(R.id.iv_intro);

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        introMovieName = "intro.mp4";

        try {
            // The token result is handled by `PushTokenCompleteListener`. A failure to reach the
            // messaging instance is caught so the intro can go on without it.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenCompleteListener(IntroAt.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 3 s delay lets the layout be measured before message 1100 reads the root view's
        // size. It also gives the video time to play before the intro request starts.
        sendEmptyMessageDelayed(1100, 3000);

        playerView = findViewById(R.id.playerview);

        // Media Item Setup
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse("asset:///" + introMovieName));
        // 받아 둔 테마 파일이 있으면 그 동영상과 이미지를 사용한다.
        if (SimpleFileDownloader.Companion.useDownloadTheme(
                getApplicationContext(), splashStartDate, splashEndDate, splashBgColor, splashHashVal, splashHashVal, null)) {
            try {
                File mp4File = new File(getFilesDir(), splashHashVal + ".mp4");
                File jpgFile = new File(getFilesDir(), splashHashVal + ".jpg");
                if (mp4File.exists() && jpgFile.exists()) {
                    mediaItem = MediaItem.fromUri(mp4File.getAbsolutePath());
                    FileInputStream jpgStream = new FileInputStream(jpgFile);
                    Bitmap bm;
                    try {
                        bm = BitmapFactory.decodeStream(jpgStream);
                    } finally {
                        try {
                            jpgStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ImageView layoutintroImageView = findViewById(R.id.iv_intro);
                    layoutintroImageView.setImageBitmap(bm);
                }
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Sample Radio"));
        ProgressiveMediaSource videoSource;
        videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        // Scale-to-fit keeps the whole video frame inside the view instead of cropping it.
        player = new SimpleExoPlayer.Builder(this)
                .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                .build();
        // With play-when-ready set, playback begins as soon as `prepare` has buffered enough,
        // without a separate play call.
        player.setPlayWhenReady(true);
        player.addMediaSource(videoSource);
        playerView.setPlayer(player);                                                   // 플레이어뷰에 플레이어 설정
        player.prepare();
        player.addListener(new IntroPlayerListener(this));
        // The clock starts after preparation has been requested, so the minimum display time in
        // `startAfterSplash` counts from this point.
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Dispatches each intro step by message code. Nothing runs once the activity is finishing or
     * destroyed, so delayed messages and late callbacks are ignored after it closes. Message 1100
     * is checked separately from the `else-if` chain that covers every other code.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (isFinishing() || isDestroyed()) return;

        int skipAudioConnect = msg.what;
        if (msg.what == 1100) {
            // 화면이 16:9보다 길면 인트로 이미지의 위아래 여백을 맞춘다.
            RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
            int relativeHeight = rootLayout.getMeasuredHeight();
            int relativeWidth = rootLayout.getMeasuredWidth();
            // The ratio is height over width, compared against 16:9. For example, a 1080x2400
            // layout gives about 2.22, which is above 1.78, so the image height is 1080*1920/1080
            // = 1920 and each margin is (2400-1920)/2 = 240.
            float relativeRatio = (float) relativeHeight / (float) relativeWidth;

            float ratioWindow = 16f / 9f;
            if (relativeRatio > ratioWindow) {
                int imageHeight = relativeWidth * 1920 / 1080;
                int margin = (relativeHeight - imageHeight) / 2;
                ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) introImageView.getLayoutParams();
                linearParams.bottomMargin = margin;
                linearParams.topMargin = margin;
                introImageView.setLayoutParams(linearParams);
                introImageView.setVisibility(View.VISIBLE);
            }
            ((ZennetoApplication) getApplication()).getApiHelper().requestIntro(this, new IntroApiListener(this, 4), new IntroApiListener(this, 5));

            // The first page view is sent straight to the logger, then page "0" is stored, so
            // later `sendPV` calls report "0" as the previous page.
            RaasLogger.getInstance().sendPV(getApplicationContext(), "0", "");
            AppDataManager.getInstance().setCurrentPage("0");
        }

        if (skipAudioConnect == 1110) {
            checkBackgroundRestriction();
        } else if (skipAudioConnect == 1120) {
            // On API 29 (Q) and above, with a repeat alarm configured, the overlay popup is
            // offered at most once. The preference is written before the popup is shown.
            if (!overlayChecked) {
                boolean reqDisplayOverlay = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Logger.warning("     -- [%s] 자동실행 안드로이드 API 레벨: %s", AppActStatefulAbstract.mLogTag, Build.VERSION.SDK_INT);

                    // 반복 알람이 있으면 한 번만 다른 앱 위에 표시 권한을 요청한다.
                    boolean showed = PrefsUtil.getBoolean("zenneto://notice/permission/overlay", this);
                    if (!TextUtils.isEmpty(PrefsUtil.getString("KEY_REPEAT", this)) && !showed
                            && !Settings.canDrawOverlays(IntroAt.this)) {
                        PrefsUtil.putBoolean("zenneto://notice/permission/overlay", true, this);

                        CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL, "권한요청", getString(R.string.label_need_permission_to_enable_auto_start_app), null, null);
                        popup.setPopupclickListener(new OverlayPermissionClickListener(IntroAt.this));
                        try {
                            popup.show(getSupportFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reqDisplayOverlay = true;
                    }
                }

                // After the overlay popup the step stops here, and the flow resumes at message
                // 1120 from `onActivityResult` with request code 203 or from the popup's listener.
                if (reqDisplayOverlay) return;
            }

            // With permissions missing, the guide popup's listener takes over. When they are
            // granted, accessibility users get default tracking and jump to launch (1171), and
            // everyone else goes to push consent (1130).
            if (!hasRequiredPermissions()) {
                PermissionGuidePopup dialog = PermissionGuidePopup.newInstance();
                dialog.setPopupclickListener(new PermissionGuideClickListener(IntroAt.this));

                try {
                    dialog.show(getSupportFragmentManager(), "");
                    sendPV("0_1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isAccessibilityEnabled) {
                    new UserTrackingInfo(getApplicationContext()).setDefault();
                    sendEmptyMessage(1171);
                } else {
                    sendEmptyMessage(1130);
                }
            }
        } else if (skipAudioConnect == 1130) {
            // A positive stored value means push consent was already answered, so the popup is
            // skipped and the flow moves to the tracking step (1141).
            int number = PrefsUtil.getInt("KEY_ACCEPT_SENDING_PUSH", this);
            if (number > 0) {
                sendEmptyMessage(1141);
            } else {
                CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL, getString(R.string.push_permission_title),
                        getString(R.string.push_permission_message),
                        getString(R.string.push_permission_button_text_accept),
                        getString(R.string.push_permission_button_text_deny));
                popup.setPopupclickListener(new PushPermissionClickListener(IntroAt.this));
                try {
                    popup.show(getSupportFragmentManager(), "");
                    sendPV("G_00_01_00_A1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (skipAudioConnect == 1131) {
            // Push accepted: the notice shows today's date in the accept message, and the consent
            // date is stored with the flag set to true.
            Calendar now = Calendar.getInstance();
            String showTime = String.format(getString(R.string.push_permission_message_accept), now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH));

            savePushCheckDate(true);
            CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK,
                    getString(R.string.push_permission_title_notice),
                    showTime,
                    getString(R.string.popup_btn_positive_confirm),
                    null);
            popup.setPopupclickListener(new PushAcceptedClickListener(IntroAt.this));
            try {
                popup.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (skipAudioConnect == 1132) {
            // Push denied: the same as 1131, but using the deny message and saving the consent
            // flag as false.
            Calendar now = Calendar.getInstance();
            String showTime = String.format(getString(R.string.push_permission_message_deny), now.get(Calendar.YEAR), (now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH));
            savePushCheckDate(false);
            CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK,
                    getString(R.string.push_permission_title_notice),
                    showTime,
                    getString(R.string.popup_btn_positive_confirm),
                    null);
            popup.setPopupclickListener(new PushDeniedClickListener(IntroAt.this));
            try {
                popup.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (skipAudioConnect == 1141) {
            // Sets the player view's layout height to 0 before the consent popups.
            playerView.getLayoutParams().height = 0;

            UserTrackingInfo userTracking = new UserTrackingInfo(this);
            boolean isAgree = userTracking.isAgree();
            // Without tracking consent, a non-cancelable age question is shown and
            // `UserAgeClickListener` continues the flow. With consent the flow goes on to message
            // 1151.
            if (!isAgree) {
                CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_YES_NO, "개인정보 수집", getString(R.string.label_message_check_user_age_under_14), null, null);
                popup.setCancelable(false);
                popup.setPopupclickListener(new UserAgeClickListener(IntroAt.this));
                try {
                    popup.show(getSupportFragmentManager(), "");
                    sendPV("G_00_01_00_A2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sendEmptyMessage(1151);
            }
        } else if (skipAudioConnect == 1151) {
            PrefsUtil.getBoolean("KEY_SHOW_GUIDE_IMAGE", this);
            sendEmptyMessage(1161);
        } else if (skipAudioConnect == 1161) {
            // Auto login. A saved user id leads to a login request whose listeners continue the
            // flow. Otherwise the session is logged out and attendance (1191) is requested.
            Context context = getApplicationContext();
            boolean autoLogin = PrefsUtil.getBoolean("KEY_AUTO_LOGIN", this);
            if (autoLogin) {
                String userid = PrefsUtil.getString("KEY_USER_ID", context);
                if (!TextUtils.isEmpty(userid)) {
                    // 사용자 ID 해시 값이 없으면 저장
                    if (!PrefsUtil.isExistKey("KEY_USER_ID_ENCRYPTED_V2", context)) {
                        PrefsUtil.putStringValueMultiProcess("KEY_USER_ID_ENCRYPTED_V2",
                                NetworkUtil.getStringSHA256Digested(getApplicationContext(), userid), context);
                    }
                }

                // 평문으로 저장된 토큰은 암호화해서 다시 저장한다.
                String key = "zenneto://user/token/jwt";
                String jwt = PrefsUtil.getString(key, context);
                if (!TextUtils.isEmpty(jwt)) {
                    PrefsUtil.removeValue(key, context);
                    PrefsUtil.putString(key + "/encrypted", NetworkUtil.getStringWithCrypto(context, true, jwt), context);
                }

                String jwtEncrypted = key + "/encrypted";
                boolean encrypt = false;
                String userToken = PrefsUtil.getString(jwtEncrypted, context);
                // Passing false decrypts. An empty stored value yields whatever the crypto helper
                // returns for empty input.
                userToken = NetworkUtil.getStringWithCrypto(context, encrypt, userToken);
                if (!TextUtils.isEmpty(userid)) {
                    ZennetoApplication application = (ZennetoApplication) getApplication();
                    LoginManager.Companion.requestLoginOnly(application, userid, "", userToken, "Y", new IntroApiListener(this, 6), new IntroApiListener(this, 7));
                    // Returns here because the login listeners, with codes 6 and 7, carry the flow
                    // forward instead of message 1191.
                    return;
                } else {
                    Logger.info("-- have no user id.");
                    AppDataManager.getInstance().logout(getApplicationContext());
                }
            } else {
                Logger.info("-- auto login is disable.");
                AppDataManager.getInstance().logout(getApplicationContext());
            }
            sendEmptyMessage(1191);
        } else if (skipAudioConnect == 1191) {
            ZennetoApplication application = (ZennetoApplication) getApplication();
            // Attendance results go to `IntroApiListener` with codes 0 and 1.
            LoginManager.Companion.requestAttendance(application, new IntroApiListener(this, 0), new IntroApiListener(this, 1));
        } else if (skipAudioConnect == 1122) {
            requestBroadcastInfo();
        } else if (skipAudioConnect == 1121) {
            boolean clearResume = PrefsUtil.getBoolean("KEY_3G_ACCESS_FM", this);
            int checkNetwork = NetworkUtil.getCheckNetwork(this);
            boolean simpleMode = PrefsUtil.getBoolean("KEY_FORCE_START_SIMPLE_MODE", this);
            // 모바일 망에서 3G 재생이 허용되지 않았으면 설정 안내 팝업
            if (!clearResume && checkNetwork == 1 && !simpleMode) {
                CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                        getString(R.string.push_permission_title_notice),
                        getString(R.string.lte_popup_message_for_setting),
                        getString(R.string.popup_btn_negative_settings),
                        getString(R.string.popup_btn_negative_cancel));
                popup.setPopupclickListener(new LteSettingClickListener(IntroAt.this));
                try {
                    popup.show(getSupportFragmentManager(), "");
                    sendPV("G_00_06_00_A1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sendEmptyMessage(1171);
            }
        } else if (skipAudioConnect == 1171) {
            startAfterSplash();
        } else if (skipAudioConnect == 1181) {
            // The same launch as 1171, except that `MainAct` receives start option 1.
            startOption = 1;
            startAfterSplash();
        }
    }

    /**
     * Delays the launch so the intro has been visible for at least 3500 ms. For example, 1200 ms
     * after the player started, `connectAndLaunch` runs after another 2300 ms; at 4000 ms it runs
     * at once.
     */
    public final void startAfterSplash() {
        long elapsedTime = System.currentTimeMillis() - startTimeMillis;
        // 인트로 영상이 최소 3.5초는 보이도록 기다린다.
        if (elapsedTime < 3500) {
            Runnable proceedAfterExoRelease = new Runnable() {
                @Override
                public void run() {
                    connectAndLaunch();
                }
            };
            mHandler.postDelayed(proceedAfterExoRelease, 3500 - elapsedTime);
        } else {
            connectAndLaunch();
        }
    }

    /**
     * Picks the FM channel, stores it, then connects to `ZennetoService` through a media browser.
     * The first call creates and registers the helper and starts the connection, and `onConnected`
     * launches the next screen. A later call on an already initialized helper sends message 1121
     * instead.
     */
    public final void connectAndLaunch() {
        String fmCh = "RA01";
        boolean isValidFmCh = false;
        // Only a stored "RA02" is kept. Any other stored value, or none, leaves the default
        // "RA01".
        String chkFmCh = PrefsUtil.getStringValueMultiProcess("KEY_FM_CHANNEL", IntroAt.this);
        if (NetworkUtil.isNotEmpty(chkFmCh))
            isValidFmCh = "RA02".equals(chkFmCh);

        if (isValidFmCh) fmCh = "RA02";

        // 방송 중 푸시로 실행되면 해당 채널로 맞춘다.
        if (pushData != null) {
            // An on-air push received within its broadcast window overrides the stored channel.
            // S07 maps to RA02, S08 to RA01 and S19 to RA03, and other channel ids leave the
            // earlier choice.
            if ("ONAIR".equals(pushData.getType()) && OnairTimeUtil.isOnairTime(pushData.getStartTime(), pushData.getEndTime())) {
                if ("S07".equals(pushData.getChannelId())) {
                    fmCh = "RA02";
                } else if ("S08".equals(pushData.getChannelId())) {
                    fmCh = "RA01";
                } else if ("S19".equals(pushData.getChannelId())) {
                    fmCh = "RA03";
                }
            }
        }

        AppDataManager.getInstance().setFmChannel(fmCh);

        if (audioBrowserHelper == null) {
            ZennetoApplication application = (ZennetoApplication) getApplication();
            if (application != null) {
                // Tells the application that the intro has been shown, before the service
                // connection starts.
                application.setShownIntro(true);
            }
            audioBrowserHelper = new AudioBrowserHelper(IntroAt.this, ZennetoService.class);

            audioBrowserHelper.setExternalBrowserCallback(new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    boolean clearResume = PrefsUtil.getBoolean("KEY_3G_ACCESS_FM", IntroAt.this);
                    int checkNetwork = NetworkUtil.getCheckNetwork(IntroAt.this);
                    // On-air playback starts automatically only when 3G access is allowed or the
                    // network check returns something other than 1. This mirrors the condition for
                    // the popup in message 1121.
                    if (clearResume || checkNetwork != 1) {
                        audioBrowserHelper.sendCommand("COMMAND_START_ONAIR", null, null);
                    }

                    Intent intent;
                    int startOnAirOption = startOption;
                    boolean forceSimpleMode = isAccessibilityEnabled;
                    // Accessibility users always get the simple-mode screen. Everyone else gets
                    // `MainAct` with the start option and push data, and `CLEAR_TOP` with
                    // `SINGLE_TOP` reuses an existing `MainAct` instead of stacking a new one.
                    if (forceSimpleMode) {
                        intent = new Intent(IntroAt.this, SimpleModeAct.class);
                        intent.putExtra("fromIntro", true);
                        startActivity(intent);
                        finish();
                    } else {
                        intent = new Intent(IntroAt.this, MainAct.class);
                        intent.putExtra("startoption", startOnAirOption);
                        intent.putExtra("pushData", pushData);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onConnectionFailed() {
                    super.onConnectionFailed();
                    // A failed or suspended connection shows a notice with an empty body. What
                    // happens next is up to `ServiceErrorClickListener`. `showAllowingStateLoss`
                    // is used because this callback can arrive at any point in the lifecycle.
                    CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK,
                            getString(R.string.push_permission_title_notice),
                            "",
                            null,
                            null);
                    popup.setPopupclickListener(new ServiceErrorClickListener(IntroAt.this));
                    try {
                        popup.showAllowingStateLoss(getSupportFragmentManager(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConnectionSuspended() {
                    super.onConnectionSuspended();
                    CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK,
                            getString(R.string.push_permission_title_notice),
                            "",
                            null,
                            null);
                    popup.setPopupclickListener(new ServiceErrorClickListener(IntroAt.this));
                    try {
                        popup.showAllowingStateLoss(getSupportFragmentManager(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Registers the helper on the application, which `runIntro` had cleared earlier.
            application.setAudioBrowserHelper(audioBrowserHelper);
        }
        // An already initialized helper re-enters the flow at the network check (1121). Otherwise
        // `onStart` begins the connection and the callback above takes over.
        if (audioBrowserHelper.isInited()) {
            sendEmptyMessage(1121);
        } else {
            audioBrowserHelper.onStart();
        }
    }

    /**
     * Logs a transition from the stored page to `currentPage`. The previous page must be read
     * before it is overwritten.
     */
    public final void sendPV(String currentPage) {
        RaasLogger.getInstance().sendPV(getApplicationContext(), AppDataManager.getInstance().getCurrentPage(), currentPage);
        AppDataManager.getInstance().setCurrentPage(currentPage);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * The player is detached from its view and released before `super.onDestroy`, so the video
     * decoder is freed even if the activity is destroyed mid-intro.
     */
    @Override
    public final void onDestroy() {
        if (player != null) {
            if (playerView != null) playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * With no login JWT, the error is skipped and the flow goes on to broadcast info (1122). With
     * a JWT, the message is appended to the generic error text; retry repeats attendance (1191)
     * and any other choice ends the intro.
     */
    public final void showErrorPopup(String message) {
        if (NetworkUtil.isEmpty(AppDataManager.getInstance().getLoginInfoJwt())) {
            sendEmptyMessage(1122);
        } else {
            CommonPopup popup = CommonPopup.newInstance(CommonPopup.Type.TYPE_OK_CANCEL,
                    getString(R.string.permission_popup_ok),
                    getString(R.string.label_message_error_unknown) + message,
                    getString(R.string.popup_btn_positive_retry2),
                    getString(R.string.popup_btn_negative_cancel));
            popup.setPopupclickListener(new PopupClickListener() {
                @Override
                public void onPositiveClicked(Object value) {
                    sendEmptyMessage(1191);
                }

                @Override
                public void onNegativeClicked() {
                    finishIntro(IntroAt.this);
                }

                @Override
                public void onCanceled() {
                    finishIntro(IntroAt.this);
                }
            });
            try {
                popup.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single denied result (-1, `PERMISSION_DENIED`) shows the exit popup. When all are granted
     * the permission step runs again through message 1120. An empty `grantResults`, as returned
     * for an interrupted request, also goes to 1120.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int result : grantResults) {
            if (result == -1) {
                showPermissionDeniedPopup();
                return;
            }
        }
        sendEmptyMessage(1120);
    }

}
