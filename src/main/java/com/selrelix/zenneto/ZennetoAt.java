/*
 * Main player activity of the app. It hosts a sliding menu with three panes: left menu, center
 * on-air view and right input pane. It connects the media browser helper and routes its session
 * events to the on-air toolbar and the channel navigation bar. onCreate does a fixed sequence of
 * steps: it starts services, migrates and uses stored login data for auto-login, chooses the first
 * menu, and registers receivers and observers that onDestroy later undoes. It also polls a
 * playlist XML file on a Timer to show the latest song with an animated wave image. It decides
 * when the intro banner popup opens, and it handles Back, volume keys and incoming intents that
 * change the channel. Much of its state lives in the shared AppInstance singleton and in the
 * static staticZennetoAt reference.
 */
package com.selrelix.zenneto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import C0.ReceiverRegistrar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrelix.zenneto.ad.BannerPopupAt;
import com.selrelix.zenneto.archive.database.LikeProvider;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.data.BannerPopupData;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.download.task.DownloadService;
import com.selrelix.zenneto.helper.SlidingMenuView;
import com.selrelix.zenneto.layout.center.CenterLayout;
import com.selrelix.zenneto.layout.left.LeftLayout;
import com.selrelix.zenneto.layout.right.RightLayout;
import com.selrelix.zenneto.onair.OnairBroadcastView;
import com.selrelix.zenneto.onair.OnairEventPopup;
import com.selrelix.zenneto.onair.OnairNaviMovingUpDownBar;
import com.selrelix.zenneto.onair.OnairToolBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.gms.ads.MobileAds;

import radio.app.core.LikeObserver;
import app.playback.SessionEventListener;
import app.podcast2.AppUtilsKt;
import com.selrelix.zenneto.PhoneStateReceiver;
import app.share.Analytics;
import com.selrelix.zenneto.log.PageTracker;
import com.selrelix.zenneto.log.UsageTracker;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import app.base.BaseActivity;
import com.selrelix.zenneto.layout.left.ChannelChangedListener;
import com.selrelix.zenneto.dlimageview.AppConfig;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import logging.Logger;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.stream.v2.IErrorCallback;
import com.selrelix.zenneto.stream.v2.IPlayerCallback;
import com.selrelix.zenneto.stream.v2.IProgramCallback;
import com.selrelix.zenneto.archive.parser.PlaylistSong;
import com.selrelix.zenneto.archive.parser.PodcastParser;
import com.selrelix.zenneto.helper.GonggamHelper;
import app.playlist.AppStateUtils;
import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.helper.VolumeControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.raltalin.library.player.rev2.ZennetoService;

import app.playback.AudioBrowserHelper;
import com.selrelix.zenneto.stream.v2.PlayerType;
import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.NetworkClient;
import app.playlist.StringUtils;

/*
 * 고릴라 메인 화면
 */
public class ZennetoAt extends BaseActivity implements ChannelChangedListener
{
    /**
     * static Instance
     */
    public static ZennetoAt staticZennetoAt = null;
    public static int mAdTime = 0;
    /**
     * 종료 진행 여부 (뒤로가기 시 true)
     */
    public static boolean mIsFinish = false;
    /**
     * 알람으로 전달된 채널
     */
    public String channelAlarm;
    /**
     * Process-wide AppInstance singleton, captured when the activity is constructed. The FM
     * channel, current program, user id and server time used throughout this class are read from
     * it and written to it. Anything else that calls AppInstance.getInstance() sees the same
     * values.
     */
    public final AppInstance gData = AppInstance.getInstance();
    // Sliding Menu
    public SlidingMenuView mSlidingMenuView = null;
    /**
     * The three sliding-menu panes. onCreate finds them after setContentView and gives each a
     * back-reference to this activity. onDestroy releases them and sets them to null, so code that
     * runs after onDestroy must expect null.
     */
    public LeftLayout mLeftLayout = null;
    public RightLayout mRightLayout = null;
    public CenterLayout mCenterLayout = null;
    /**
     * Activity UI 표시 여부 관리
     */
    public boolean mIsVisible = false;
    /**
     * Found lazily with findViewById by checkMusicSongWave and musicWaveMove, so it stays null
     * until one of them runs after the layout is inflated.
     */
    public ImageView musicWaveView;
    /**
     * 인트로 배너 팝업 정보
     */
    public BannerPopupData bannerPopupData;
    /**
     * 인트로 배너 팝업 표시 여부
     */
    public boolean shouldShowBannerPopup;

    /**
     * 모니터 액션 수신 시 앱을 종료하는 Receiver
     */
    public MonitorReceiver monitorReceiver;

    /**
     * 외부 LIKE 액션 부분 감지하기 위해서 ContentObserver 등록.
     */
    public ContentObserver likeObserver;

    /** While set, onStart and onResume skip their refresh. */
    public boolean isActivityPaused;

    /**
     * Index of the next wave frame to draw. It starts at 1, so the first tick shows the second
     * image rather than the first.
     */
    public int waveImageIndex = 1;
    /**
     * The eight wave animation frames, indices 0 to 7. WaveHandler cycles through them in order.
     */
    public int[] waveImageIds = {
            R.drawable.zenneto_wave_img1,
            R.drawable.zenneto_wave_img2,
            R.drawable.zenneto_wave_img3,
            R.drawable.zenneto_wave_img4,
            R.drawable.zenneto_wave_img5,
            R.drawable.zenneto_wave_img6,
            R.drawable.zenneto_wave_img7,
            R.drawable.zenneto_wave_img8
    };

    /**
     * <b> WaveHandler </b> <br>
     * 재생중 음악 파형 이미지를 순서대로 바꿔서 표시함.
     *
     */
    public class WaveHandler extends Handler
    {
        /**
         * Each message from waveTask draws the next frame. When the index has passed the last
         * frame it wraps back to 0. For example, at index 7 it draws the eighth frame and moves to
         * 8; the next message resets to 0 and draws the first frame.
         */
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // The check runs before the array access, so waveImageIds is never read at index 8.
            if (waveImageIndex > 7)
            {
                waveImageIndex = 0;
            }
            musicWaveView.setImageResource(waveImageIds[waveImageIndex]);
            waveImageIndex++;
        }
    }

    /**
     * One Timer drives playlist polling and the other drives the wave animation. onDestroy cancels
     * both. A cancelled java.util.Timer rejects new schedule calls with IllegalStateException.
     */
    public Timer musicPoolingTimer = new Timer();
    public Timer waveTimer = new Timer();

    /**
     * Each field holds the currently scheduled task. musicTitleSet and musicWaveMove cancel the
     * old task before creating a new one, so at most one of each kind runs on its timer.
     */
    public TimerTask musicPoolingTask;
    public TimerTask waveTask;

    /**
     * Replaced with a new instance on every musicWaveMove call. appEndUnReceiver removes its
     * pending what-0 messages, which are the ones obtainMessage() produces.
     */
    public WaveHandler waveHandler;
    /**
     * 청취 이벤트 전송용 메인 핸들러
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 청취 정보를 주기적으로 전송하는 부분
     */
    @Deprecated
    public Runnable sendListeningRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Logger.debug("-----------------------------");
            Logger.error("Runnable SendListening Event");
            PageTracker.sendListeningEvent(getApplicationContext());
            // Re-posts itself on the main handler with a delay of 1200 * 1000 ms, that is
            // 1,200,000 ms or 20 minutes. It repeats until onDestroy removes it from mainHandler.
            mainHandler.postDelayed(this, 1200 * 1000);
        }
    };

    /**
     * Set by onCreate the first time it adds globalLayoutListener, so one activity instance adds
     * the listener no more than once.
     */
    public boolean isProgramListenerRegistered;
    /**
     * Runs after the center layout is first laid out, once the child views exist. It connects the
     * views to each other and to the program listeners, shows the error and banner popups it has
     * been told to show, and then unregisters itself. Because of that last step, everything here
     * runs once per registration.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            Logger.debug("## onGlobalLayout");
            Logger.info(">> onGlobalLayout");

            // 브로드캐스트 뷰 초기화
            OnairBroadcastView onairBroadcastView = (OnairBroadcastView) findViewById(R.id.onair_broadcast_view);
            if (onairBroadcastView != null)
            {
                Logger.info("==============");
                Logger.info("-- 브로드캐스트 뷰 초기화!");
                // The broadcast view is re-initialised on this layout pass; a missing view is
                // skipped.
                onairBroadcastView.initOnairBroadcastView();
            }

            // 툴바
            OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
            if (onairToolBar != null)
            {
                Logger.info("-- 툴바에 프로그램 리스너 설정!");
                // The toolbar is removed before it is added, so repeated passes do not register it
                // twice in gData's program and program-error listener lists.
                gData.removeOnBroadcastProgramListener(onairToolBar);
                gData.removeOnBroadcastProgramErrorListener(onairToolBar);
                gData.addOnBroadcastProgramListener(onairToolBar);
                gData.addOnBroadcastProgramErrorListener(onairToolBar);

                onairToolBar.initToolbarButtonEnabled();
            }

            // 왼쪽 메뉴 레이아웃
            if (mLeftLayout != null)
            {
                // This activity becomes the left layout's channel listener only if none is set
                // yet, so it does not replace a listener that is already in place.
                if (!mLeftLayout.isSetOnairChangedListener())
                {
                    mLeftLayout.setChannelChangedListener(ZennetoAt.this);
                }
            }

            // 네비게이션 업다운 바
            OnairNaviMovingUpDownBar naviMovingUpDownBar = getNaviMovingUpDownBar();
            if (naviMovingUpDownBar != null)
            {
                if (!naviMovingUpDownBar.isSetChannelChangedListener())
                {
                    // The navigation bar reports channel changes to the left layout, not to this
                    // activity. The left layout was wired to this activity just above.
                    naviMovingUpDownBar.setChannelChangedListener(mLeftLayout);
                }
            }

            // 업다운 이벤트 바
            OnairEventPopup onairEventPopup = (OnairEventPopup) findViewById(R.id.onair_oep_event);
            if (onairEventPopup != null)
            {
                if (naviMovingUpDownBar != null)
                {
                    // The event popup gets the navigation bar and the left layout only if they
                    // exist, but it always gets this activity.
                    onairEventPopup.setOnairNaviMovingUpDownBar(naviMovingUpDownBar);
                }
                if (mLeftLayout != null)
                {
                    onairEventPopup.setLeftLayout(mLeftLayout);
                }
                onairEventPopup.setZennetoAt(ZennetoAt.this);
            }

            // 오류 안내 팝업을 띄우도록 플래그 값이 설정된 경우
            if ((ZennetoApplication.sErrorInInitialize & 0xFFFF) != 0xFFFF && (ZennetoApplication.sErrorInInitialize & 0xFFFF) != 0xFFF)
            {
                // 팝업 표시
                Logger.info(">> showIntroErrorNoticePopup()");
                // This block runs when the low 16 bits of the startup error flag match neither of
                // the two values tested above. The dialog cannot be cancelled, so the user must
                // press the confirm button, which runs IntroErrorClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(ZennetoAt.this);
                builder.setTitle("").setMessage(R.string.popup_message_get_intro_info_error);
                builder.setPositiveButton(R.string.popup_btn_positive_confirm, new IntroErrorClickListener(ZennetoAt.this));
                builder.setCancelable(false);
                builder.show();
                // Setting the flag to 0xFFFF makes the test above false on later passes, so the
                // error dialog appears once.
                ZennetoApplication.sErrorInInitialize = 0xFFFF;
            }

            // 전면 광고 이후 보여주지 않은 배너 팝업 표시
            if (shouldShowBannerPopup)
            {
                Logger.info("-- Google 광고 후 배너 보여주지 않았기 때문에 배너 팝업 보여주기!");
                // The flag is cleared before the popup is posted, so a second layout pass cannot
                // queue a second banner.
                shouldShowBannerPopup = false;
                // Posting with a zero delay starts the banner activity after this layout callback
                // has returned, not while the layout pass is still running.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showBannerPopup(ZennetoAt.this, false);
                    }
                }, 0);
            }

            if (mCenterLayout != null && mCenterLayout.getViewTreeObserver() != null)
            {
                // Removing the listener here is what makes this block run once. When onCreate
                // registers it again after isProgramListenerRegistered is reset, it runs again.
                mCenterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }

            // 센터 레이아웃 접근성 설정
            if (mCenterLayout != null)
            {
                // Marks the center pane as important for accessibility once the layout is ready.
                // onWillSlidingPage does the same when page 1 is about to show.
                mCenterLayout.enableAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    };

    /**
     * The constructor builds three player callback stubs and a banner receiver inline. The code
     * that follows shows what each one does when it is called.
     */
    public ZennetoAt()
    {
        // 생성만 하고 등록하지 않는 콜백 객체들
        new IPlayerCallback.Stub()
        {
            @Override
            public void onChanged(final String type, final int state) throws RemoteException
            {
                // AIDL stub methods are called on a binder thread, so all toolbar updates are
                // moved to the UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Logger.debug("## IPlayerCallback onChanged type: [%s], state: [%d]", type, state);

                        // On KitKat and newer, only ONAIR player state reaches the toolbar. Older
                        // releases also pass BEST and the two archive video types.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            if (type.equals(PlayerType.ONAIR.name()))
                            {
                                OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                                if (onairToolBar != null)
                                {
                                    onairToolBar.setPlayerState(state);
                                }
                            }
                        }
                        else
                        {
                            if (type.equals(PlayerType.ONAIR.name()) || type.equals(PlayerType.BEST.name()) || type.equals(PlayerType.ARCHIVE_YOUTUBE.name())
                                    || type.equals(PlayerType.ARCHIVE_SBS_VIDEO.name()))
                            {
                                OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                                if (onairToolBar != null)
                                {
                                    onairToolBar.setPlayerState(state);
                                }
                            }
                        }
                    }
                });
            }
        };
        new IErrorCallback.Stub()
        {
            @Override
            public void onError(final String type, final int code, final String msg) throws RemoteException
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Logger.debug("## IErrorCallback onError type: [%s], code: [%d], msg: [%s]", type, code, msg);

                        if (type.equals(PlayerType.ONAIR.name()))
                        {
                            OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                            if (onairToolBar != null)
                            {
                                try
                                {
                                    // Exceptions from the toolbar's error handling are caught and
                                    // logged, so they do not escape the UI-thread runnable.
                                    onairToolBar.onErrorAndFinish(code, msg);
                                }
                                catch (Exception e)
                                {
                                    Logger.error(e);
                                }
                            }
                        }
                    }
                });
            }
        };
        new IProgramCallback.Stub()
        {
            @Override
            public void onChanged(Program program) throws RemoteException
            {
                // No UI thread hop is needed here because this callback only logs the program's
                // fields, and only when the program is not null.
                Logger.info(">> onChanged()");

                if (null != program)
                {
                    Logger.info("++ program.title: [%s]", program.title);
                    Logger.info("++ program.startTime: [%s]", program.startTime);
                    Logger.info("++ program.endTime: [%s]", program.endTime);
                    Logger.info("++ program.vodId: [%s]", program.vodId);
                    Logger.info("++ program.viewRadio: [%s]", program.viewRadio);
                }
            }

            // Just NULL DUMMY!
            @Override
            public void onImageChanged(Program program) throws RemoteException
            {
            }
        };

        // 배너 팝업을 다시 보여주기 위한 리시버
        new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The pending flag is cleared so the global layout pass does not show the banner
                // again, then the banner is shown with the slide-up transition.
                shouldShowBannerPopup = false;
                showBannerPopup(ZennetoAt.this, true);
            }
        };
    }

    /**
     * 오디오 브라우저 세션 이벤트 처리.
     * 오류/정지 시 재생을 멈추고 안내 팝업을 표시함.
     */
    public final SessionEventListener sessionEventListener = new SessionEventListener()
    {
        // Handles events from the media browser session. Error and stop events stop FM playback
        // and show a dialog, but only when the last command was an on-air one. The other events
        // update the channel bar, end the app, or reset the toolbar for MP3 streaming.
        @Override
        public void onSessionEvent(String event, Bundle extras)
        {
            Logger.debug("     >> [%s] onSessionEvent event: %s, extras: %s <<", screenName, event, extras);
            // reason is "" when extras is null. It can still be null if the bundle has no error
            // reason key, which is why the error branch checks it for null again.
            String reason = extras == null ? "" : extras.getString("EXTRA_SESSION_ERROR_REASON");
            Logger.info("     ++ reason: %s", reason);

            if (event == null)
            {
                return;
            }
            else if (event.equals("SESSION_EVENT_ERROR") || event.equals("SESSION_EVENT_STOP"))
            {
                AudioBrowserHelper audioBrowserHelper = getAudioBrowserHelper();
                // recentCommand falls back to "" when there is no helper, so the equals checks
                // below are skipped instead of failing.
                String recentCommand = audioBrowserHelper == null ? "" : audioBrowserHelper.getCommand();
                // Only the three on-air commands lead to the stop and dialog. A session error
                // after any other command is logged and otherwise ignored.
                if (recentCommand.equals("COMMAND_START_ONAIR") || recentCommand.equals("COMMAND_UPDATE_CHANNEL")
                        || recentCommand.equals("COMMAND_PLAY_ONAIR"))
                {
                    OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                    if (onairToolBar != null)
                    {
                        onairToolBar.stopFm();
                    }

                    if (event.equals("SESSION_EVENT_ERROR"))
                    {
                        // The suffix is set by the first exception class name found in the reason,
                        // in the order tested. For example, a reason of
                        // "java.net.SocketTimeoutException: timeout" matches none of the first
                        // three, so it gets "(ER004)". A reason naming both the HTTP data source
                        // exception and IOException gets "(ER001)". No match leaves the suffix
                        // empty.
                        String errorCode = "";
                        if (reason != null)
                        {
                            if (reason.contains("com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException"))
                            {
                                errorCode = "(ER001)";
                            }
                            else if (reason.contains("java.io.IOException"))
                            {
                                errorCode = "(ER002)";
                            }
                            else if (reason.contains("java.net.SocketException"))
                            {
                                errorCode = "(ER003)";
                            }
                            else if (reason.contains("java.net.SocketTimeoutException"))
                            {
                                errorCode = "(ER004)";
                            }
                            else if (reason.contains("javax.net.ssl.SSLHandshakeException"))
                            {
                                errorCode = "(ER005)";
                            }
                            else if (reason.contains("java.lang.Exception"))
                            {
                                errorCode = "(ER000)";
                            }
                        }
                        // The suffix is appended directly to the localised "unknown error"
                        // message, with no separator.
                        DialogUtils.alert(ZennetoAt.this, "", getString(R.string.label_message_error_unknown_no_retry) + errorCode);
                    }
                    else
                    {
                        // 모바일 데이터 설정 안내.
                        DialogUtils.alert(
                                ZennetoAt.this,
                                "",
                                getString(R.string.popup_message_network_recommend_mobile_data_setting),
                                R.string.popup_btn_negative_settings,
                                new SettingsClickListener(this),
                                R.string.popup_btn_positive_confirm,
                                NoopClickListener.INSTANCE);
                    }
                }
            }
            else if (event.equals("SESSION_EVENT_UPDATE_CHANNEL"))
            {
                OnairNaviMovingUpDownBar onairNaviMovingUpDownBar = getNaviMovingUpDownBar();
                if (onairNaviMovingUpDownBar != null)
                {
                    // 채널 정보 변경
                    String channel = extras == null ? "Unknown" : extras.getString("EXTRA_SESSION_CHANNEL");

                    Logger.info("     ++ [%s] channel: %s", screenName, channel);
                    onairNaviMovingUpDownBar.updateFmChannel(channel);
                    onairNaviMovingUpDownBar.drawImgChannel();
                }
            }
            else if (event.equals("SESSION_EVENT_FINISH_APP"))
            {
                forceFinishApp(ZennetoAt.this);
            }
            // MP3 파일을 스트리밍하는 세션 이벤트 발생!
            else if (event.equals("SESSION_EVENT_STARTING_MP3"))
            {
                OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                if (onairToolBar != null)
                {
                    // State 0 is passed to the toolbar when an MP3 stream starts.
                    onairToolBar.setPlayerState(0);
                }
            }
        }
    };

    /**
     * Set once by initAudioBrowserHelper and also published to the application. onDestroy stops
     * and releases it, but this field is not cleared.
     */
    public AudioBrowserHelper audioBrowserHelper = null;

    /**
     * Only forwards the persistable-state variant; all setup is in onCreate(Bundle).
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    /*
     * Activity 강제 종료함수
     * @param activity 종료할 메인 화면
     */
    public static void forceFinishApp(ZennetoAt activity)
    {
        // Asks every activity to finish, stops the download service through finishService, and
        // then exits the process. Only Error is caught, so a RuntimeException from the exit calls
        // would still propagate.
        Logger.debug("     >> [%s] forceFinishApp <<", activity.screenName);

        AppUtilsKt.sendFinishActivities(activity);

        activity.finishService();

        try
        {
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
        catch (Error e)
        {
            Logger.error(e);
        }
    }

    /**
     * @return the onair tool bar
     */
    public static OnairToolBar getOnairToolBar(ZennetoAt activity)
    {
        // Returns null if called before setContentView or if the layout has no toolbar, so every
        // caller checks for null.
        return (OnairToolBar) activity.findViewById(R.id.onair_tool_bar);
    }

    /*
     * 배너 팝업 보여주는 부분
     * @param slide
     */
    public static void showBannerPopup(ZennetoAt activity, boolean slide)
    {
        try
        {
            // The banner is not shown at all while touch exploration is on. bannerPopupData must
            // be present and its service_yn must equal "y", ignoring case.
            if (!AppStateUtils.isTouchExplorationEnabled(activity.getApplicationContext()))
            {
                if (activity.bannerPopupData == null)
                {
                    Logger.warning("     -- [앱실행배너!] 광고인포 없음.");
                }
                else
                {
                    if (activity.bannerPopupData.service_yn == null
                            || !activity.bannerPopupData.service_yn.toLowerCase().equals("y"))
                    {
                        Logger.warning("     -- [앱실행배너!] 광고인포 서비스 비활성화.");
                    }
                    else
                    {
                        boolean isDontShowPopup = false;
                        String key = BannerPopupAt.getBannerPopupKey(activity.bannerPopupData);

                        // A key stored earlier means the user already chose one of the dismiss
                        // options. Type "01" suppresses the popup for good. Any other type
                        // suppresses it only while today's date string equals the stored date, so
                        // it shows again the next day.
                        if (BannerPopupAt.isCheckedBannerPopupKey(key, activity))
                        {
                            String typeValue =
                                    BannerPopupAt.getTypeFromKey(key);

                            // 타입값이 01 이면 항상 보여주지 않기 때문에 액티비티 실행 안함.
                            if (typeValue.equals("01"))
                            {
                                Logger.info("-- 이 배너 팝업은 항상 보지 않기이며 이미 체크됨!");

                                isDontShowPopup = true;
                            }
                            else
                            {
                                String currentDate = BannerPopupAt.getToday();
                                String checkedDate =
                                        BannerPopupAt.getCheckedBannerPopupDate(key, activity);
                                if (currentDate.equals(checkedDate))
                                {
                                    Logger.info("-- 이 배너 팝업은 오늘만 보지 않기이며 이미 체크되었고 아직 오늘임!");

                                    isDontShowPopup = true;
                                }
                            }
                        }
                        if (isDontShowPopup)
                        {
                            return;
                        }

                        Intent intent = new Intent(activity, BannerPopupAt.class);
                        // CLEAR_TOP together with SINGLE_TOP reuses a BannerPopupAt already at the
                        // top of the stack instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("KEY_INTENT_BANNER_POPUP_DATA", activity.bannerPopupData);
                        intent.putExtra("KEY_TRANSITION_SLIDE", slide);
                        activity.startActivity(intent);

                        // Transition 애니매이션 설정
                        activity.overridePendingTransition(slide ? R.anim.slide_bottom_to_top : R.anim.fade_out, 0);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * Registers the app-kill, song-move and song-time-save receivers. appEndUnReceiver in
     * onDestroy undoes this.
     */
    public void appEndReceiver()
    {
        ReceiverRegistrar.register(this, appKillReceiver, new IntentFilter("APP_KILL"));
        ReceiverRegistrar.register(this, songMoveReceiver, new IntentFilter("SONG_MOVE_PLAY"));
        ReceiverRegistrar.register(this, songTimeSaveReceiver, new IntentFilter("SONG_TIME_SAVE"));
    }

    public void appEndUnReceiver()
    {
        // Each unregister has its own try, so a receiver that was never registered does not stop
        // the others from being removed.
        try
        {
            unregisterReceiver(appKillReceiver);
        }
        catch (Exception e)
        {
        }

        try
        {
            unregisterReceiver(songMoveReceiver);
        }
        catch (Exception e)
        {
        }

        try
        {
            unregisterReceiver(songTimeSaveReceiver);
        }
        catch (Exception e)
        {
        }

        try
        {
            // Removes queued what-0 messages, which are the ones waveTask sends. If musicWaveMove
            // never ran, waveHandler is null and the exception is swallowed.
            waveHandler.removeMessages(0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 채널과 현재 프로그램 정보가 있는지 확인.
     * 없으면 음악 파형 뷰와 배경을 숨기고 false 를 반환.
     */
    public boolean checkMusicSongWave()
    {
        // have is true only when both the FM channel and the current program are non-null. When it
        // is false, the wave image and its background are hidden if they are visible. When it is
        // true, nothing is shown here; the caller decides.
        String fmChannel = gData == null ? null : gData.getFmChannel();

        Program program = gData == null ? null : gData.getCurrentProgram();
        boolean have = fmChannel == null || program == null ? false : true;

        if (!have)
        {
            if (musicWaveView == null)
            {
                musicWaveView = (ImageView) findViewById(R.id.onair_broadcast_music_wave);
            }

            ImageView onair_broadcast_music_wave_bg = (ImageView) findViewById(R.id.onair_broadcast_music_wave_bg);
            if (musicWaveView != null && musicWaveView.getVisibility() == View.VISIBLE)
            {
                musicWaveView.setVisibility(View.GONE);
            }

            if (onair_broadcast_music_wave_bg != null && onair_broadcast_music_wave_bg.getVisibility() == View.VISIBLE)
            {
                onair_broadcast_music_wave_bg.setVisibility(View.GONE);
            }
        }

        return have;
    }

    public void close()
    {
        Logger.debug("## close()");

        if (gData != null)
        {
            // The plan checker is destroyed before gData is closed. Failures in close are logged
            // so that finish and onDestroy can carry on.
            gData.destroyBoraPlanChecker();
            try
            {
                gData.close();
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }
    }

    @Override
    public void finish()
    {
        Logger.debug("## finish()");

        // The static reference is cleared as soon as finishing starts, so static callers stop
        // reaching this activity before onDestroy runs.
        staticZennetoAt = null;

        // To release next playable session data.
        UsageTracker.getInstance(getApplicationContext()).reset();
        // The usage tracker is reset and then released, dropping the session data for the next
        // play. onDestroy calls release() again.
        UsageTracker.release();

        // Release NextPlayHelper.
        ZennetoApplication application = (ZennetoApplication) getApplication();
        if (application != null)
        {
            application.releaseNextPlayHelper();
        }

        super.finish();
    }

    public DownloadTaskManager.ServiceToken serviceToken = null;

    @Override
    public void finishService()
    {
        // Can run several times: from forceFinishApp, the exit dialog, the exit menu and
        // onDestroy. serviceToken is set to null after unbinding, so only the first call unbinds,
        // while stopService is attempted every time.
        super.finishService();
        if (null != serviceToken)
        {
            try
            {
                DownloadTaskManager.unbindFromService(serviceToken);
            }
            catch (Exception e)
            {
                Logger.error(e);
            }

            serviceToken = null;
        }

        try
        {
            DownloadTaskManager.stopService(getApplicationContext());
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * @return the naviMovingUpDown bar
     */
    public final OnairNaviMovingUpDownBar getNaviMovingUpDownBar()
    {
        // Looked up with findViewById on every call, so it returns null before setContentView.
        return (OnairNaviMovingUpDownBar) findViewById(R.id.onair_navi_list_bar);
    }

    /**
     * @return the audio browser helper
     */
    public AudioBrowserHelper getAudioBrowserHelper()
    {
        return audioBrowserHelper;
    }

    /*
     * WARN: This method throw java.lang.NullPointerException if call this method before initializing views!
     *
     * @return the left indent
     */
    public int getLeftIndent()
    {
        // Returns the measured width of the left background view. A view that has not been laid
        // out yet reports 0. Returns 0 when the left layout is not set.
        if (mLeftLayout != null)
        {
            return mLeftLayout.findViewById(R.id.left_bg_layout).getWidth();
        }
        return 0;
    }

    /*
     * WARN: This method throw java.lang.NullPointerException if call this method before initializing views!
     *
     * @return the right indent
     */
    public int getRightIndent()
    {
        // Same as getLeftIndent, but measures the right pane's contents view.
        if (mRightLayout != null)
        {
            return mRightLayout.findViewById(R.id.right_contents_layout).getWidth();
        }
        return 0;
    }

    /**
     * MediaBrowser 서비스 연결 헬퍼 초기화.
     *
     * @param substitution
     *         true 이면 연결 시 라이브 재생 명령을 보내는 콜백을 설정
     */
    public final void initAudioBrowserHelper(boolean substitution)
    {
        // Does anything only while the field is null, so later calls, including the onResume
        // reconnect with substitution false, do nothing once a helper exists. The listener is
        // attached and the helper is published to the application only on that first call.
        if (audioBrowserHelper == null)
        {
            audioBrowserHelper = AudioBrowserHelper.getInstance(getApplicationContext(), ZennetoService.class);
            if (substitution)
            {
                audioBrowserHelper.setExternalBrowserCallback(new MediaBrowserCompat.ConnectionCallback()
                {
                    @Override
                    public void onConnected()
                    {
                        // On first connection it sends COMMAND_START_ONAIR before recording usage.
                        // If there is no current program, reading vodId throws and the error is
                        // logged, but the start command has already been sent.
                        Logger.error("Connected MediaBrowserService firstly.");

                        try
                        {
                            // 라이브 기본 재생 처리
                            AudioBrowserHelper helper = getAudioBrowserHelper();
                            if (helper != null)
                            {
                                helper.sendCommand("COMMAND_START_ONAIR", null, null);
                            }

                            String sessionType = "듣는라디오/" + gData.getFmChannelTitle();
                            UsageTracker.getInstance(getApplicationContext()).send(sessionType, gData.getFmChannel(),
                                    gData.getCurrentProgram().vodId);
                        }
                        catch (Exception e)
                        {
                            Logger.error(e);
                        }
                    }
                });
            }

            // Removed and then added so the session listener is registered once even if the helper
            // instance already had it.
            audioBrowserHelper.removeSessionEventListener(sessionEventListener);
            audioBrowserHelper.addSessionEventListener(sessionEventListener);

            ZennetoApplication application = (ZennetoApplication) getApplication();
            // The application keeps the helper so onResume can check isConnected() and onDestroy
            // can clear it.
            application.setAudioBrowserHelper(audioBrowserHelper);
        }
    }

    /*
     * 로그인 정보 삭제
     */
    public final void removeLoginInfo()
    {
        // Checks which of the five stored login keys exist and removes only those. The in-memory
        // user id is set to "". The log shows only whether each key exists, never its value.
        Logger.debug("     >> [%s] removeLoginInfo <<", screenName);

        boolean isExistUserId = SecurePreferences.isExistKey("KEY_USER_ID", getApplicationContext());
        boolean isExistUserIdEncrypted = SecurePreferences.isExistKey("KEY_USER_ID_ENCRYPTED", getApplicationContext());
        boolean isExistUserIdEncrypted2 = SecurePreferences.isExistKey("KEY_USER_ID_ENCRYPTED_V2", getApplicationContext());
        boolean isExistJwtToken = SecurePreferences.isExistKey("zenneto://user/token/jwt", getApplicationContext());
        boolean isExistJwtTokenEncrypted = SecurePreferences.isExistKey("zenneto://user/token/jwt/encrypted", getApplicationContext());

        Logger.info("     ++ [%s] isExistUserId: %s, isExistUserIdEncrypted: %s, isExistUserIdEncrypted2: %s, isExistJwtToken: %s, isExistJwtTokenEncrypted: %s",
                screenName, isExistUserId, isExistUserIdEncrypted, isExistUserIdEncrypted2, isExistJwtToken, isExistJwtTokenEncrypted);

        gData.setUserId("");

        if (isExistUserId)
        {
            SecurePreferences.removeValue("KEY_USER_ID", getApplicationContext());
        }
        if (isExistUserIdEncrypted)
        {
            SecurePreferences.removeValue("KEY_USER_ID_ENCRYPTED", getApplicationContext());
        }
        if (isExistUserIdEncrypted2)
        {
            SecurePreferences.removeValue("KEY_USER_ID_ENCRYPTED_V2", getApplicationContext());
        }
        if (isExistJwtToken)
        {
            SecurePreferences.removeValue("zenneto://user/token/jwt", getApplicationContext());
        }
        if (isExistJwtTokenEncrypted)
        {
            SecurePreferences.removeValue("zenneto://user/token/jwt/encrypted", getApplicationContext());
        }
    }

    /**
     * 설정 메뉴의 로그인 버튼과 자동 로그인 스위치 표시 갱신
     */
    public final void updateSettingLoginButton()
    {
        Logger.debug("## updateSettingLoginButton");

        // The login button and the auto-login switch each update in their own try, so a failure in
        // one does not stop the other. Both also set content descriptions for screen readers.
        try
        {
            Logger.info("-- 로그인 버튼");

            ImageView settingsSbsLogin = (ImageView) findViewById(R.id.settings_sns_btn_sbs_login);
            if (settingsSbsLogin != null)
            {
                // 로그인 상태면 로그아웃 버튼을 표시.
                String userId = gData.getUserId();
                // A non-empty user id counts as logged in, so the button offers logout.
                if (!ChannelUtils.isEmpty(userId))
                {
                    settingsSbsLogin.setImageResource(R.drawable.setting_btn_logout_none_x);
                    settingsSbsLogin.setContentDescription("로그아웃 버튼");
                }
                else
                {
                    settingsSbsLogin.setImageResource(R.drawable.setting_btn_login_none_x);
                    settingsSbsLogin.setContentDescription("로그인 버튼");
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        try
        {
            Logger.info("-- 자동 로그인 스위치");

            ImageView autoSwitchSbsLogin = (ImageView) findViewById(R.id.settings_sns_switch_sbs_autologin);
            if (autoSwitchSbsLogin != null)
            {
                if (SecurePreferences.getBooleanValue("KEY_AUTO_LOGIN", this))
                {
                    autoSwitchSbsLogin.setImageResource(R.drawable.switch_on);
                    autoSwitchSbsLogin.setContentDescription("자동로그인 켜짐");
                }
                else
                {
                    autoSwitchSbsLogin.setImageResource(R.drawable.switch_off);
                    autoSwitchSbsLogin.setContentDescription("자동로그인 꺼짐");
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * 음악방송 타이틀 설정
     */
    public void musicTitleSet()
    {
        // 음악 타이틀 숨기기
        LinearLayout music_title_layer = (LinearLayout) findViewById(R.id.onair_music_title_layer);
        // The title layer is hidden until the user taps the wave image. The previous polling task
        // is cancelled first, so only one request stream runs at a time.
        music_title_layer.setVisibility(View.GONE);

        if (musicPoolingTask != null)
        {
            musicPoolingTask.cancel();
            musicPoolingTask = null;
        }

        musicPoolingTask = new TimerTask()
        {

            @Override
            public void run()
            {
                try
                {
                    Program program = gData.getCurrentProgram();

                    // The date part of the playlist path is the server date string for one
                    // specific vodId and the real server string for all others. The request path
                    // is base + vodId + "/" + date + ".xml".
                    String today_time = program.vodId.equals("V2000004821") ? gData
                            .getServerDateString() : gData.getRealServerSting();
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://static.api.example/radio-api/api/xml/");
                    sb.append(program.vodId);
                    sb.append("/");
                    sb.append(today_time);
                    sb.append(".xml");

                    NetworkClient.getInstance().get(ZennetoAt.this, sb.toString(),
                            new NetworkCallback()
                            {
                                @Override
                                public void onNetworkCallback(int statusCode, String responseString, Exception error)
                                {
                                    // A null response ends this tick with no retry; the next timer
                                    // period polls again.
                                    if (responseString == null)
                                    {
                                        return;
                                    }

                                    musicWaveParsing(responseString);
                                }
                            });
                }
                catch (Exception ex)
                {
                    // Exceptions such as a null current program are caught inside run(), so the
                    // Timer thread survives and keeps polling.
                    Log.i("PLAYLIST", "song ERROR :" + ex.toString());
                }
            }
        };

        // Starts after 200 ms and repeats every musicPoolingTime seconds. For example, 30 gives
        // 30000 ms. java.util.Timer rejects a period of zero or less with
        // IllegalArgumentException.
        musicPoolingTimer.schedule(musicPoolingTask, 200, gData.musicPoolingTime * 1000);
    }

    public void musicWaveMove()
    {
        // Finds the wave image, gives it a click toggle for the song title layer, and makes it
        // visible. It then starts a 200 ms timer that advances the wave frames through
        // waveHandler.
        if (musicWaveView == null)
        {
            musicWaveView = (ImageView) findViewById(R.id.onair_broadcast_music_wave);
        }

        if (musicWaveView != null)
        {
            musicWaveView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final LinearLayout layer = (LinearLayout) findViewById(R.id.onair_music_title_layer);

                    // A GONE layer slides in and sends an analytics event. Otherwise the layer is
                    // first set to INVISIBLE, then set to GONE when the slide-out animation ends.
                    // A tap during the slide-out therefore runs this same else branch again.
                    if (layer.getVisibility() == View.GONE)
                    {
                        layer.setVisibility(View.VISIBLE);
                        Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_right_to_left);
                        layer.setAnimation(inAnimation);

                        Analytics.sendFA(ZennetoAt.this, "main_button", "playlist");
                    }
                    else
                    {
                        layer.setVisibility(View.INVISIBLE);
                        Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_right_to_left_end);
                        inAnimation.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                layer.setVisibility(View.GONE);
                            }
                        });
                        layer.setAnimation(inAnimation);
                    }
                }
            });

            if (musicWaveView.getVisibility() != View.VISIBLE)
            {
                musicWaveView.setVisibility(View.VISIBLE);
            }
        }

        // The new handler is created on the calling thread's Looper, and that thread runs the
        // frame changes in handleMessage.
        waveHandler = new WaveHandler();

        // 물결 동작처리..
        if (waveTask != null)
        {
            waveTask.cancel();
            waveTask = null;
        }

        waveTask = new TimerTask()
        {
            @Override
            public void run()
            {
                Message msg = waveHandler.obtainMessage();
                waveHandler.sendMessage(msg);
            }
        };

        // 200 ms delay and period, so five frames per second. The eight frames cycle every 1.6
        // seconds.
        waveTimer.schedule(waveTask, 200, 200);
    }


    /**
     * 선곡표 xml 파싱 후 마지막 곡 정보 표시.
     *
     * @param xml
     */
    public void musicWaveParsing(String xml)
    {
        // Parses the playlist XML and shows the last song in it, meaning the one at the highest
        // index, with title, artist and a circular album image. An empty list or any exception
        // hides the song frame. An empty input, or a layout without the frame, returns without
        // changes.
        if (StringUtils.isEmpty(xml))
        {
            return;
        }

        List<PlaylistSong> m_arrSong = new ArrayList<PlaylistSong>();
        m_arrSong.addAll(PodcastParser.parsePlaylistSong(xml));

        final RelativeLayout frame = (RelativeLayout) findViewById(R.id.onair_music_song_wave_frame);
        if (frame == null)
        {
            return;
        }

        try
        {
            int idx = m_arrSong.size();

			if (idx > 0) {

				// The most recent song is taken to be the last list entry. For example, with three
				// parsed songs, index 2 is shown.
				PlaylistSong playlist_info = m_arrSong.get(idx -1);

				final String musicUrl = playlist_info.songTitle;
				final String artistName = playlist_info.artistName;
				String albumImg = playlist_info.albumImg;

                ImageView onair_broadcast_music_wave_bg = (ImageView) findViewById(R.id.onair_broadcast_music_wave_bg);
                if (onair_broadcast_music_wave_bg.getVisibility() != View.VISIBLE) {
                    onair_broadcast_music_wave_bg.setVisibility(View.VISIBLE);
                }

                try {
                    // Glide errors are logged on their own so the title and artist still update
                    // when the image load fails.
                    Glide.with(this).load(albumImg)
                            .transform(new CircleCrop())
                            .into(onair_broadcast_music_wave_bg);
                } catch (Exception e){
                    Logger.error(e);
                }
                // Multiplying by mid-grey darkens the album art behind the wave.
                onair_broadcast_music_wave_bg.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.MULTIPLY );

				TextView onair_broadcast_music_song_title = (TextView)findViewById(R.id.onair_broadcast_music_song_title);
				onair_broadcast_music_song_title.setText(musicUrl);

				TextView onair_broadcast_music_song_artist = (TextView)findViewById(R.id.onair_broadcast_music_song_artist);
				onair_broadcast_music_song_artist.setText(artistName);

                if(frame.getVisibility() == View.GONE) {
                    frame.setVisibility(View.VISIBLE);
                }
            } else {
                frame.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            frame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        Logger.info(">> onActivityResult()");
        Logger.info("++ requestCode: [%d]", requestCode);
        Logger.info("++ resultCode: [%d]", resultCode);
        Logger.info("++ data: [%s]", data);

        Logger.info(">> onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // Request 1000 with RESULT_OK hides the right pane's keyboard and then resumes FM
            // playback. Request 1003 may show the privacy agreement popup and refreshes the input
            // hint, whatever the result code.
            if (requestCode == 1000
                    && resultCode == Activity.RESULT_OK)
            {
                Logger.info("++ RESULT_RESUME_STREAM");
                // 키보드 숨기기
                try
                {
                    View gonggamToolBarInputEditText = mRightLayout.findViewById(R.id.gonggam_tool_bar_input_edit_text);

                    ViewUtils.hideSoftInput(this, gonggamToolBarInputEditText);
                }
                catch (Exception e)
                {
                    Logger.error(e);
                }

                OnairToolBar onairToolBar = (OnairToolBar) findViewById(R.id.onair_tool_bar);
                if (onairToolBar != null)
                {
                    onairToolBar.resumeFmForResult();
                }
            }
            else if (requestCode == 1003)
            {
                if (!AppStateUtils.isTouchExplorationEnabled(getApplicationContext()))
                {
                    // The privacy popup shows only when touch exploration is off, a user id is set
                    // and the agreement has not been accepted.
                    if (!TextUtils.isEmpty(gData.getUserId()) && !GonggamHelper.isAgreementPrivacy(this))
                    {
                        GonggamHelper.showPopupAgreementPrivacy(this);
                    }
                }

                if (mRightLayout != null)
                {
                    mRightLayout.updateInputTextHint();
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    @Override
    public void onBackPressed()
    {
        Logger.debug("## onBackPressed()");

        // Marks that closing is in progress before the default Back handling runs.
        mIsFinish = true;
        super.onBackPressed();
    }

    /**
     * @param channel
     */
    @Override
    public void onChannelChanged(String channel)
    {
        // Called by the left layout, wired in globalLayoutListener. It sets the navigation bar's
        // channel and redraws its image.
        Logger.info(">> onChannelChanged()");
        Logger.info("++ channel: [%s]", channel);

        // 네비게이션 바 변경
        OnairNaviMovingUpDownBar naviMovingUpDownBar = getNaviMovingUpDownBar();
        if (naviMovingUpDownBar != null)
        {
            naviMovingUpDownBar.setFmChannel(channel);
            naviMovingUpDownBar.drawImgChannel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Setup order matters here. The audio helper is created before the content view.
        // setContentView runs before the three panes are looked up. The panes are in place before
        // the first menu is chosen and before the global layout listener is added to the center
        // pane.
        super.onCreate(savedInstanceState);

        screenName = "고릴라메인화면!";
        Logger.debug("## onCreate");
        Logger.info(">> onCreate");

        // Google AdMob 광고 초기화
        MobileAds.initialize(ZennetoAt.this);

        initAudioBrowserHelper(true);

        // 다운로드 서비스가 동작중이 아니면 서비스 시작.
        try
        {
            // The download service is started only when it is not already running. Failures are
            // logged and onCreate continues.
            boolean isRunningDownloadService = isRunningService(getApplicationContext(),
                    DownloadService.class.getName());
            if (!isRunningDownloadService)
            {
                DownloadTaskManager.startService(getApplicationContext());
            }
            Logger.info("++ isRunningDownloadService: [%d]", isRunningDownloadService);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }


        // Cache initialisation runs on a separate thread so it does not block onCreate. Its
        // exceptions are discarded.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    DownloadCacheManager.getInstance().initializeCache(ZennetoAt.this, null);

                }
                catch (Exception e)
                {
                }
            }
        }).start();

        /*
         * App 설정 초기화
         */
        AppConfig.getInstance().setInitPath(this, false);

        /*
         * Volume Control Init
         */
        VolumeControl.sharedVolumeControl().configure(this);

        mIsFinish = false;
        // Published for static access; finish() and onDestroy set it back to null.
        staticZennetoAt = this;

        /*
         * Quick Circle Intent
         */
        Intent intent = getIntent();
        if (intent != null)
        {
            String strQCircle = intent.getStringExtra("KEY_INTENT_QCIRCLE");
            String strQCircleChannel = intent.getStringExtra("KEY_INTENT_QCIRCLE_CHANNEL");
            // The banner data is read only when the two QCircle extras are not both present. For a
            // QCircle launch, bannerPopupData keeps its default null, so no banner is scheduled.
            if (strQCircle == null || strQCircleChannel == null)
            {
                /*
                 * Banner Popup Data
                 */
                if (intent.hasExtra("KEY_INTENT_BANNER_POPUP_DATA"))
                {
                    bannerPopupData = intent
                            .getParcelableExtra("KEY_INTENT_BANNER_POPUP_DATA");
                }
                else
                {
                    bannerPopupData = null;
                }
            }
        }

        /*
         * Load Settings Data
         */
        Logger.debug("## loadSettingsData");

        // On the first launch the auto-login key is missing. It is stored as true and the whole
        // login branch is skipped, so auto-login is first tried on a later launch.
        if (!SecurePreferences.isExistKey("KEY_AUTO_LOGIN", this))
        {
            SecurePreferences.putBooleanValue("KEY_AUTO_LOGIN", true,
                    this);
        }
        else
        {
            boolean autoLoginEnabled = SecurePreferences.getBooleanValue("KEY_AUTO_LOGIN", this);
            ChannelUtils channelUtils = new ChannelUtils();

            if (autoLoginEnabled)
            {
                // 기존 로그인 정보 획득
                String userId;
                userId = SecurePreferences.getStringValue("KEY_USER_ID", getApplicationContext());

                // 로그인 내용 찾아서 ID 값 암호화 정보로 저장
                if (!TextUtils.isEmpty(userId))
                {
                    // The SHA-256 digest of the user id is stored under the V2 key the first time
                    // it is missing. Existing digests are not recomputed.
                    if (!SecurePreferences.isExistKey("KEY_USER_ID_ENCRYPTED_V2", getApplicationContext()))
                    {
                        String hashedId = channelUtils.getStringSHA256Digested(getApplicationContext(), userId);
                        SecurePreferences.putStringValueMultiProcess("KEY_USER_ID_ENCRYPTED_V2", hashedId, getApplicationContext());
                    }
                }

                // 암호화 전 토큰이 저장되어 있다면 암호화 후 다시 저장
                String storedTokenToEncrypt = SecurePreferences.getStringValue("zenneto://user/token/jwt",
                        getApplicationContext());
                // A plain stored token is moved to the encrypted key: the plain entry is removed
                // and the encrypted form written. The encrypted value is then read back and
                // decrypted for use.
                if (!TextUtils.isEmpty(storedTokenToEncrypt))
                {
                    SecurePreferences.removeValue("zenneto://user/token/jwt", getApplicationContext());
                    SecurePreferences.putStringValue("zenneto://user/token/jwt/encrypted", channelUtils.getStringWithCrypto(getApplicationContext(), true, storedTokenToEncrypt), getApplicationContext());
                }

                // 암호화된 토큰을 다시 획득
                String storedToken = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", getApplicationContext());

                // 복호화한 토큰 정보
                String storedTokenDecrypted = channelUtils.getStringWithCrypto(getApplicationContext(), false, storedToken);

                // 유저 정보가 있다면 로그인 진행
                if (!TextUtils.isEmpty(userId))
                {
                    // 토큰 값은 로그에 남기지 않음
                    Logger.debug("     >> [%s] requestAutoLogin userId: %s, storedToken: %s <<", screenName, userId,
                            TextUtils.isEmpty(storedTokenDecrypted) ? "" : "****");

                    // Login Process.
                    String langCode = "";
                    Resources res = getResources();
                    Configuration conf = res == null ? null : res.getConfiguration();
                    Locale locale = conf == null ? null : conf.locale;
                    // English gets the language code "e"; every other locale, or a missing one,
                    // sends an empty code.
                    if (locale != null)
                    {
                        if (locale.getLanguage().equals("en"))
                        {
                            langCode = "e";
                        }
                    }

                    // The login request carries the user id, an empty password, the decrypted
                    // token or "", the language code and the auto-login flag "Y". When a token
                    // exists, it is also sent as a POST parameter.
                    String webURL =
                            String.format("https://join.example/login/radio/loginChk.do?id=%s&passwd=%s&login_jwt=%s&lang=%s&app_type=android&auto_login=%s",
                                    userId, "",
                                    TextUtils.isEmpty(storedTokenDecrypted) ? "" : storedTokenDecrypted,
                                    langCode, "Y");

                    HttpHelper httpHelper = new HttpHelper();
                    HashMap<String, String> params = null;

                    if (!TextUtils.isEmpty(storedTokenDecrypted))
                    {
                        params = new HashMap<String, String>();
                        params.put("token", storedTokenDecrypted);
                    }

                    // The user id is set in gData before the response arrives.
                    // LoginResponseCallback handles what happens after the request.
                    gData.setUserId(userId);

                    httpHelper.performPost(webURL,
                            params,
                            null,
                            null,
                            false,
                            false,
                            null,
                            new LoginResponseCallback(this));
                }
                // 유저 정보가 없다면 로그인 정보 삭제
                else
                {
                    Logger.info("-- have no user id.");
                    // With no stored user id, or with auto-login turned off, every stored login
                    // key is removed.
                    removeLoginInfo();
                }
            }
            else
            {
                Logger.info("-- auto login is disable.");
                removeLoginInfo();
            }
        }

        // 홈 이동 시 재생 정지 초기값 처리
        if(!SecurePreferences.isExistKey("KEY_HOME_STOP_PLAY", this)) {
            // The home-stop-play setting defaults to true when it has never been saved.
            SecurePreferences.putBooleanValue("KEY_HOME_STOP_PLAY", true, this);
        }

        // 알람으로 전달된 채널 정보
        String alarmChannel = getIntent().getStringExtra("KEY_INTENT_CHANNEL_ALARM");

        Logger.info("++ loadSettingsData ch: [%s]", alarmChannel);
        if (!TextUtils.isEmpty(alarmChannel))
        {
            channelAlarm = alarmChannel;
        }

        Logger.info("++ mChannelAlarm: [%s]", channelAlarm);
        // The alarm extra goes into gData as it is, null included. The first-menu step below then
        // reads the channel back from gData.
        gData.setFmChannel(alarmChannel);

        initSocialServices();

        Intent activityIntent = getIntent();

        setContentView(ViewUtils.getInflateView(this, R.layout.zenneto_at));

        // Sliding Menu
        mSlidingMenuView = (SlidingMenuView) findViewById(R.id.zenneto_at_sliding_menu);
        mSlidingMenuView.mZennetoAt = this;
        mSlidingMenuView.setSlidingMenuListener(slidingMenuListener);

        mLeftLayout = (LeftLayout) findViewById(R.id.zenneto_at_left_layout);
        mLeftLayout.mZennetoAt = this;
        mRightLayout = (RightLayout) findViewById(R.id.zenneto_at_right_layout);
        // The right pane is initialised before its back-reference is set, unlike the left and
        // center panes.
        mRightLayout.init();
        mRightLayout.mZennetoAt = this;
        mCenterLayout = (CenterLayout) findViewById(R.id.zenneto_at_center_layout);
        mCenterLayout.mZennetoAt = this;

        Logger.debug("-----------------------------");
        Logger.debug("++ mGData.isExistData : %s", gData.isExistData());
        Logger.debug("++ IntroAt.mIsAdImage : %s", false);
        Logger.debug("++ IntroAt.mIsAdSound : %s", false);

        boolean isInterstitialAdEnabled =
                activityIntent.getBooleanExtra("KEY_INTENT_INTERSTITIAL_AD_ENABLED", false);

        /*
         * Initializing Promotion Popup
         */
        Logger.debug("## initializePromotionPopup");
        Logger.debug("++ isInterstitialAdEnabled :  " + isInterstitialAdEnabled);

        // When an interstitial ad is enabled, no banner is queued here, so globalLayoutListener
        // shows none.
        if (isInterstitialAdEnabled)
        {
            shouldShowBannerPopup = false;
        }
        else
        {
            // 전면 광고가 표시되지 않을 경우에만 처리..
            try
            {
                // Here service_yn must be exactly "y", unlike the case-insensitive check in
                // showBannerPopup. A null service_yn throws and is logged, leaving
                // shouldShowBannerPopup false.
                if (bannerPopupData != null
                        && bannerPopupData.service_yn.equals("y"))
                {
                    Logger.info("-- 배너 팝업 정보 있음!");

                    Calendar cal = Calendar.getInstance();

                    // 현재 시간과 비교
                    int now = cal.get(Calendar.YEAR) * 10000
                            + (cal.get(Calendar.MONTH) + 1) * 100
                            + cal.get(Calendar.DAY_OF_MONTH);

                    // The banner is shown only when today is strictly later than the stored
                    // don't-show date. If the stored date is today, the banner is hidden today and
                    // allowed again tomorrow.
                    if (now > SecurePreferences.getIntValue("KEY_POPUP_DONT_SHOW_DATE", this))
                    {
                        // 보여준다.
                        shouldShowBannerPopup = true;
                    }
                    else
                    {
                        // 보여주지 않는다.
                        shouldShowBannerPopup = false;
                    }
                }
                else
                {
                    shouldShowBannerPopup = false;
                }
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        /*
         * 처음 선택할 메뉴 처리
         */
        Logger.info(">> firstSelectMenu()");

        // A selected menu of -1 means nothing is selected yet. The saved channel preference
        // overrides gData's channel when the two differ.
        if (mLeftLayout.mSelectedMenu == -1)
        {
            AppInstance gData = AppInstance.getInstance();
            String gDataChannelName = gData.getFmChannel();

            // 설정 파일에 저장된 ch 정보 불러오기
            String prefChannelName = SecurePreferences.getStringValue("KEY_FM_CHANNEL", this);
            if (prefChannelName != null && !prefChannelName.equals(gDataChannelName))
            {
                // 설정 파일에 저장된 ch 정보가 있다면 변수 값 변경
                Logger.info("-- 저장한 채널로 수정!");
                gDataChannelName = prefChannelName;
            }

            Logger.info("++ channel: [%s]", gDataChannelName);
            int menuId = LeftLayout.MENU_ONAIR_LOVE;
            // Throws if no channel was set anywhere. RA02 maps to the POWER menu, RA03 to DMB, and
            // anything else to LOVE.
            if (gDataChannelName.equals("RA02"))
            {
                menuId = LeftLayout.MENU_ONAIR_POWER;
            }
            if (gDataChannelName.equals("RA03"))
            {
                menuId = LeftLayout.MENU_ONAIR_DMB;
            }
            selectedMenu(menuId, 0);
        }

        // The token is kept so finishService can unbind. ServiceConnectCallback receives the
        // connection.
        serviceToken = DownloadTaskManager.bindToService(this, new ServiceConnectCallback(this));

        // 모니터 액션 리시버 등록
        try
        {
            // Registered here and unregistered in onDestroy.
            monitorReceiver = new MonitorReceiver();
            IntentFilter monitorFilter = new IntentFilter("com.selrelix.zenneto.action.MONITOR");
            ReceiverRegistrar.register(this, monitorReceiver, monitorFilter);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        /*
         * 외부 LIKE 액션 부분 리스너 설정.
         */
        try
        {
            // The Handler is created on the main thread during onCreate, so the observer's
            // callbacks run there. Passing true also reports changes to URIs below the provider's
            // content URI.
            likeObserver = new LikeObserver(ZennetoAt.this, new Handler());
            getContentResolver().registerContentObserver(LikeProvider.CONTENT_URI, true, likeObserver);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        // 기존 어플 종료를 위해 추가
        appEndReceiver();

        /*
         * Phone State Receiver 등록
         */
        Logger.debug("     >> [%s] registerPhoneStateReceiver <<", screenName);
        // The receiver belongs to the application but is registered against this activity.
        // onDestroy releases it and unregisters it.
        PhoneStateReceiver phoneStateReceiver =	 ((ZennetoApplication) this.getApplication()).getPhoneStateReceiver();
        if (phoneStateReceiver != null)
        {
            try
            {
                IntentFilter callStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                registerReceiver(phoneStateReceiver, callStateFilter);
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        // The listener is added only once per instance. It removes itself after its first run.
        if (!isProgramListenerRegistered)
        {
            Logger.info("++ register broadcast program listener in broadcast view and tool bar.");
            isProgramListenerRegistered = true;

            // 프로그램 리스너 설정
            ViewTreeObserver viewTreeObserver = mCenterLayout.getViewTreeObserver();
            Logger.info("++ viewTreeObserver: [%s]", viewTreeObserver);
            if (viewTreeObserver != null)
            {
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }

        // To initialize next play helper.
        ZennetoApplication application = (ZennetoApplication) ZennetoAt.this.getApplication();
        if (application != null)
        {
            // Paired with releaseNextPlayHelper in finish().
            application.initializeNextPlayHelper();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.zenneto_at, menu);

        // Item 0 of the inflated menu is used as the login/logout item, and its title follows the
        // current user id.
        MenuItem itemMenuSBSSignInOut = menu.getItem(0);

        String userId = gData.getUserId();
        if (!ChannelUtils.isEmpty(userId))
        {
            itemMenuSBSSignInOut.setTitle("Example 로그아웃");
        }
        else
        {
            itemMenuSBSSignInOut.setTitle("Example 로그인");
        }
        return true;
    }

    @Override
    public void onDestroy()
    {
        Logger.debug("## onDestroy()");

        // Cleanup runs after super.onDestroy. gData is closed before finishService stops the
        // download service. Each receiver and observer is removed in its own try, so one failure
        // does not skip the rest.
        super.onDestroy();

        ChannelManager.getInstance().release();
        staticZennetoAt = null;
        ZennetoApplication.setIsGoingZennetoAt(false);

        close();

        finishService();

        if (mainHandler != null)
        {
            try
            {
                mainHandler.removeCallbacks(sendListeningRunnable);
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        try
        {
            // The center views are removed and all three pane references are set to null. From
            // here on, code such as selectedMenu or the sliding listener that uses them fails and
            // is caught where it has a try.
            mCenterLayout.removeViews();
            mCenterLayout = null;
            mLeftLayout = null;
            mRightLayout.release();
            mRightLayout = null;
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        UsageTracker.release();

        try
        {
            unregisterReceiver(monitorReceiver);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        // like content observer
        try
        {
            getContentResolver().unregisterContentObserver(likeObserver);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        // 기존 어플 종료를 위해 추가
        appEndUnReceiver();

        /*
         * Phone State Receiver 해제.
         */
        Logger.debug("     >> [%s] unregisterPhoneStateReceiver <<", screenName);
        PhoneStateReceiver phoneStateReceiver =	((ZennetoApplication) this.getApplication()).getPhoneStateReceiver();
        if (phoneStateReceiver != null)
        {
            try
            {
                phoneStateReceiver.release(getApplicationContext());
                unregisterReceiver(phoneStateReceiver);
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        // 타이머 작업 해제
        if (musicPoolingTask != null)
        {
            try
            {
                musicPoolingTask.cancel();
            }
            catch (Exception e)
            {
                Logger.error(e);
            }

            musicPoolingTask = null;
        }

        if (waveTask != null)
        {
            try
            {
                waveTask.cancel();
            }
            catch (Exception e)
            {
                Logger.error(e);
            }

            waveTask = null;
        }

        // Cancelling the Timers ends their background threads. These Timer objects cannot be
        // scheduled again afterwards.
        musicPoolingTimer.cancel();
        waveTimer.cancel();

        AudioBrowserHelper audioBrowserHelper = getAudioBrowserHelper();
        if (audioBrowserHelper != null)
        {
            // The helper is stopped and released, and the application's copy and intro-shown flag
            // are reset. Then the media service is stopped and the helper singleton released.
            audioBrowserHelper.onStop();
            audioBrowserHelper.release();

            // 전역 변수 세팅!
            ZennetoApplication application = (ZennetoApplication) getApplication();
            if (application != null)
            {
                application.setAudioBrowserHelper(null);
                application.setShownIntro(false);
            }
        }

        AudioBrowserHelper.stopService(getApplicationContext(), ZennetoService.class);
        AudioBrowserHelper.releaseInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            switch (keyCode)
            {
                // add to back Key
                case KeyEvent.KEYCODE_BACK:
                {
                    // On a Back press from any non-on-air, non-event menu, the code uses the
                    // current channel: RA02 maps to POWER, RA03 to DMB, anything else to LOVE. For
                    // GPOD, the current on-air channel decides the menu instead.
                    // gData.getFmChannel() must not be null here, or the exception is caught and
                    // Back goes to super.
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        // From any screen other than the on-air and event menus, Back returns to
                        // the on-air menu for the current channel.
                        if ((mLeftLayout.mSelectedMenu != LeftLayout.MENU_ONAIR)
                                && (mLeftLayout.mSelectedMenu != LeftLayout.MENU_ONAIR_LOVE)
                                && (mLeftLayout.mSelectedMenu != LeftLayout.MENU_ONAIR_POWER)
                                && (mLeftLayout.mSelectedMenu != LeftLayout.MENU_ONAIR_DMB) && (mLeftLayout.mSelectedMenu != LeftLayout.MENU_ONAIR_EVENT))
                        {
                            AppInstance gData = AppInstance.getInstance();

                            String channel = gData.getFmChannel();

                            int menuId = LeftLayout.MENU_ONAIR_LOVE;
                            if (channel.equals("RA02"))
                            {
                                menuId = LeftLayout.MENU_ONAIR_POWER;
                            }
                            if (channel.equals("RA03"))
                            {
                                menuId = LeftLayout.MENU_ONAIR_DMB;
                            }
                            if (channel.equals("GPOD"))
                            {
                                String godcastChannel = gData.getCurrentOnAirChannel();
                                if (godcastChannel.equals("RA02"))
                                {
                                    menuId = LeftLayout.MENU_ONAIR_POWER;
                                }
                                else if (godcastChannel.equals("RA03"))
                                {
                                    menuId = LeftLayout.MENU_ONAIR_DMB;
                                }
                                else
                                {
                                    menuId = LeftLayout.MENU_ONAIR_LOVE;
                                }
                            }

                            selectedMenu(menuId, 0);
                        }
                        else
                        {
                            // Back handling on the on-air screens goes through these steps in
                            // turn. First an open up/down panel is closed and sliding is
                            // re-enabled. If no panel is open, the view returns to page 1. On page
                            // 1 the exit dialog is shown.
                            if (mCenterLayout.mOnairView.mUpDownContentLayout.getChildCount() > 0)
                            {
                                mCenterLayout.mOnairView.updownViewsFinish(0);

                                mSlidingMenuView.setIsLeftScroll(true);
                                mSlidingMenuView.setIsRightScroll(true);
                            }
                            else if (mSlidingMenuView.getCurrentPage() != 1)
                            {
                                mSlidingMenuView.setNextPage(1);
                            }
                            else
                            {
                                Logger.debug("     >> [고릴라메인화면!] 종료팝업. <<");

                                /*
                                 * 인트로 화면이 아직 종료되지 않았다면 종료 브로드캐스트 전송.
                                 */
                                ZennetoApplication application = (ZennetoApplication) getApplication();
                                // If the intro screen has not finished, a local broadcast tells it
                                // to finish before the exit dialog appears. The intro-finished
                                // flag is then reset.
                                if (!application.getIntroFinished())
                                {
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ACTION_FINISH_ACTIVITY"));
                                }
                                application.setIntroFinished(false);

                                DialogUtils.alert(this,
                                        "",
                                        getString(R.string.popup_message_exit_zenneto),
                                        R.string.popup_btn_negative_exit,
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                    int which)
                                            {
                                                // Confirming exit stops services and then finishes.
                                                // Cancelling does nothing.
                                                finishService();
                                                finish();
                                            }
                                        },
                                        R.string.popup_btn_negative_cancel,
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        });

                            }
                        }
                        // Returning true consumes the Back press, so super.onKeyDown and
                        // onBackPressed are not called from this path.
                        return true;
                    }
                }
                // 눌림 이벤트가 아니면 볼륨 처리로 이어짐
                // volume up
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // volume down
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                {
                    try
                    {
                        Logger.info("-- KEYCODE_VOLUME_UP_DOWN!");

                        float maxVol = VolumeControl.sharedVolumeControl().getSystemMaxVolume();
                        float vol = VolumeControl.sharedVolumeControl().getSystemVolume();

                        Logger.info("++ maxVol : [%d]", maxVol);
                        Logger.info("++ vol : [%d]", vol);

                        // The volume is handled as a step index. For example, maxVol 15 and vol
                        // 0.4 give step 6. Volume down gives 5, which becomes 5 / 15 ≈ 0.333.
                        // Volume up from step 15 stays at 15.
                        int v = Math.round(vol * maxVol);
                        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        {
                            v = v - 1;
                            if (v < 0)
                            {
                                v = 0;
                            }
                        }
                        else
                        {
                            v = v + 1;
                            if (v > maxVol)
                            {
                                v = (int) maxVol;
                            }
                        }

                        Logger.info("++ v: [%d]", v);

                        vol = v / maxVol;

                        Logger.info("++ vol finally: [%d]", vol);

                        VolumeControl.sharedVolumeControl().setVolume(vol);

                        // The volume key is consumed, so super.onKeyDown is not called. The break
                        // below is reached only after an exception.
                        return true;
                    }
                    catch (Exception ex)
                    {
                        Logger.error(ex);
                    }
                }
                break;
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory()
    {
        Logger.debug("## onLowMemory");
        super.onLowMemory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Exit closes gData, stops services and finishes. Hide sends the task to the background.
        // Login either logs out and refreshes the settings button, or opens LoginAt. Every case
        // still returns the result of super.
        switch (item.getItemId())
        {
            case R.id.menu_exit:
            {
                try
                {
                    gData.close();
                }
                catch (Exception e)
                {
                    Logger.error(e);
                }
                finishService();
                finish();
            }
            break;

            case R.id.menu_hide:
            {
                moveTaskToBack(true);
            }

            break;

            case R.id.menu_login:

                String user_id = gData.getUserId();
                if (!ChannelUtils.isEmpty(user_id))
                {
                    gData.setUserId(null);
                    removeLoginInfo();

                    // 설정메뉴 로그인 버튼 변경
                    updateSettingLoginButton();
                }
                else
                {
                    try
                    {
                        // The login screen slides up from the bottom, and this activity gets no
                        // exit animation.
                        startActivity(new Intent(ZennetoAt.this, LoginAt.class));
                        // 로그인 Activity 가 아래에서 부터 나오도록 변경
                        overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                    }
                    catch (Exception e)
                    {
                        Logger.error(e);
                    }
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        Logger.debug("## onNewIntent intent: [%s]", intent);

        Logger.info(">> onNewIntent");

        // onNewIntent does not call setIntent, so getIntent() elsewhere still returns the launch
        // intent, not this one.
        super.onNewIntent(intent);

        /*
         * 알람 채널 처리
         */
        if (intent != null && intent.hasExtra("KEY_INTENT_CHANNEL_ALARM"))
        {
            Logger.info("++ extra value about alarm channel is exist.");
            channelAlarm = intent.getStringExtra("KEY_INTENT_CHANNEL_ALARM");

            if (!TextUtils.isEmpty(channelAlarm))
            {
                // A popup asks for confirmation only when the alarm channel differs from the
                // player's channel. Either way channelAlarm is set back to null afterwards.
                if (!channelAlarm.equals(FmPlayer.getChannel()))
                {
                    Logger.info("++ change channel to %s by alarm.", channelAlarm);
                    showAlarmPopup(channelAlarm);
                }

                // To receive alarm only once.
                channelAlarm = null;
            }
        }

		/*
		 * Quick Circle Intent
		 */
        if (intent != null)
        {
            String strQCircle = intent.getStringExtra("KEY_INTENT_QCIRCLE");
            if (strQCircle != null && strQCircle.equals("VALUE_INTENT_QCIRCLE"))
            {
                Logger.info("-- Call from QCircle!!!!");

                // A QCircle launch moves to the on-air menu for the current channel unless an
                // on-air menu is already shown. If it carries a channel, that channel is stored in
                // gData and the center pane's navigation bar is redrawn.
                int nSelectedViewType = mCenterLayout.getSelectedViewType();
                Logger.info("++ nSelectedViewType = [%d]", nSelectedViewType);
                if (nSelectedViewType != LeftLayout.MENU_ONAIR)
                {
                    int nSelectMenu = mLeftLayout.mSelectedMenu;
                    if (nSelectMenu == LeftLayout.MENU_ONAIR_LOVE
                            || nSelectMenu == LeftLayout.MENU_ONAIR_POWER
                            || nSelectMenu == LeftLayout.MENU_ONAIR_DMB)
                    {
                        Logger.info("-- OnAir... OnAir 화면 유지!!");
                    }
                    else
                    {
                        Logger.info("-- OnAir 아닐 경우... OnAir 화면으로 이동!!");
                        AppInstance gData = AppInstance.getInstance();

                        String channel = gData.getFmChannel();
                        int menuId = LeftLayout.MENU_ONAIR_LOVE;
                        if (channel.equals("RA02"))
                        {
                            menuId = LeftLayout.MENU_ONAIR_POWER;
                        }
                        if (channel.equals("RA03"))
                        {
                            menuId = LeftLayout.MENU_ONAIR_DMB;
                        }

                        selectedMenu(menuId, 0);
                    }
                }
                else
                {
                    Logger.info("-- OnAir... OnAir 화면 유지!!");
                }

                String strQCircleChannel = intent.getStringExtra("KEY_INTENT_QCIRCLE_CHANNEL");
                Logger.info("++ strQCircleChannel = [%s]", strQCircleChannel);
                if (strQCircleChannel != null)
                {
                    gData.setFmChannel(strQCircleChannel);

                    OnairNaviMovingUpDownBar naviMovingUpDownBar = mCenterLayout.mOnairView.mNaviListBar;
                    naviMovingUpDownBar.drawImgChannel();
                }
            }
        }

        // 카카오링크로 전달된 채널 재생
        if (intent != null)
        {
            // A channel arriving through this link extra switches and plays at once, with no
            // confirmation popup, unlike the alarm path.
            if (intent.getStringExtra("KEY_INTENT_CHANNEL_KAKAOLINK") != null)
            {
                String channelKakaoLink = intent.getStringExtra("KEY_INTENT_CHANNEL_KAKAOLINK");
                if (gData != null)
                {
                    gData.setFmChannel(channelKakaoLink);
                }

                FmPlayer.setChannel(channelKakaoLink);

                OnairToolBar onairToolBar = (OnairToolBar) findViewById(R.id.onair_tool_bar);
                if (onairToolBar != null)
                {
                    Logger.info("++ change channel by alarm.");
                    onairToolBar.playFm();
                }

                OnairNaviMovingUpDownBar naviMovingUpDownBar = getNaviMovingUpDownBar();
                if (naviMovingUpDownBar != null)
                {
                    naviMovingUpDownBar.drawImgChannel();
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        Logger.debug("## onPause()");

        // Cleared before super.onPause; onResume sets it back before super.onResume.
        mIsVisible = false;

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // 여러번 호출될 가능성 있으므로 계속 체크해서 갱신해주도록 처리함.
        MenuItem itemMenuSBSSignInOut = menu.getItem(0);
        // Runs each time the menu is about to show, so the login title follows logins and logouts
        // made since onCreateOptionsMenu.
        String userId = gData.getUserId();
        if (!ChannelUtils.isEmpty(userId))
        {
            itemMenuSBSSignInOut.setTitle("Example 로그아웃");
        }
        else
        {
            itemMenuSBSSignInOut.setTitle("Example 로그인");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestart()
    {
        Logger.debug("## onRestart()");

        super.onRestart();
    }

    @Override
    public void onResume()
    {
        Logger.debug("## onResume()");
        Logger.info(">> onResume");
        Logger.info("++ getIntent(): [%s]", getIntent());


        mIsVisible = true;

        super.onResume();

        // While isActivityPaused is set, the login button, input type and audio connection are not
        // refreshed.
        if (isActivityPaused)
        {
            return;
        }

        updateSettingLoginButton();

        // With touch exploration on, the input type is always false. Otherwise it is true only on
        // sliding pages 2 and 3.
        if (AppStateUtils.isTouchExplorationEnabled(getApplicationContext()))
        {
            if (mRightLayout != null)
            {
                mRightLayout.updateInputTextType(false);
            }
        }
        else
        {
            if (mRightLayout != null && mSlidingMenuView != null)
            {
                int currentPage = mSlidingMenuView.getCurrentPage();
                boolean isForInput = currentPage == 2
                        || currentPage == 3;
                mRightLayout.updateInputTextType(isForInput);
            }
        }

        // 오디오 브라우저 연결 확인
        boolean isConnected = false;
        // The connection is checked on the application's helper. initAudioBrowserHelper(false)
        // still does nothing if this activity's own field is already set.
        ZennetoApplication application = (ZennetoApplication) getApplication();
        AudioBrowserHelper audioBrowserHelper = application == null ? null : application.getAudioBrowserHelper();
        if (audioBrowserHelper!= null && audioBrowserHelper.isConnected())
        {
            isConnected = true;
        }
        if (!isConnected)
        {
            initAudioBrowserHelper(false);
        }
    }

    @Override
    public void onStart()
    {
        Logger.debug("## onStart()");

        super.onStart();

        AudioBrowserHelper audioBrowserHelper = getAudioBrowserHelper();
        if (audioBrowserHelper != null)
        {
            // Paired with onStop() on the helper in onDestroy.
            audioBrowserHelper.onStart();
        }

        if (isActivityPaused)
        {
            return;
        }
    }

    @Override
    public void onStop()
    {
        Logger.debug("## onStop()");
        super.onStop();
    }

    @Override
    public void onUserLeaveHint()
    {
        super.onUserLeaveHint();
    }

    @Deprecated
    public void reportToGA(Program program)
    {
        // A null program sends nothing. The page event carries the on-air label, the current
        // channel and the program title.
        if (program == null)
        {
            return;
        }

        try
        {
            PageTracker.sendPageWithStringArray(getApplicationContext(), "온에어", gData.getFmChannel(),
                    program.title);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    public void showAlarmPopup(final String channel)
    {
        Logger.debug("## showAlarmPopup channel: [%s]", channel);

        // An empty or null channel shows no popup. Cancel does nothing. Confirm stores the channel
        // in gData and FmPlayer, starts playback and redraws the navigation bar's channel image.
        if (TextUtils.isEmpty(channel))
        {
            Logger.info("++ channel is empty.");
            return;
        }

        DialogUtils.alert(
                this,
                getString(R.string.popup_title_alarm_on_playing_now),
                getString(R.string.popup_message_alarm_on_playing_now),
                R.string.popup_btn_negative_cancel,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                },
                R.string.popup_btn_positive_confirm,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 채널 변경!
                        if (gData != null)
                        {
                            gData.setFmChannel(channel);
                        }

                        FmPlayer.setChannel(channel);

                        OnairToolBar onairToolBar = getOnairToolBar(ZennetoAt.this);
                        if (onairToolBar != null)
                        {
                            Logger.info("++ change channel by alarm.");
                            onairToolBar.playFm();
                        }
                        OnairNaviMovingUpDownBar naviMovingUpDownBar = getNaviMovingUpDownBar();
                        if (naviMovingUpDownBar != null)
                        {
                            naviMovingUpDownBar.drawImgChannel();
                        }
                    }
                });
    }

    /**
     * 설정 데이터를 선택시키는 부분.
     */
    public void selectSettingsData()
    {
        Logger.debug("## selectSettingsData");
        // Opens the settings menu with selection option 2.
        selectedMenu(LeftLayout.MENU_SETTINGS, 2);
    }

    /*
     * <Left Layout>
     */
    public void selectedMenu(int key, int selectOption)
    {
        try
        {
            // Exceptions from the left layout, including a missing layout before onCreate sets it
            // or after onDestroy clears it, are logged instead of thrown.
            mLeftLayout.selectedMenu(key, selectOption);
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /*
     * <Sliding Menu Listener>
     */
    public SlidingMenuView.SlidingMenuListener slidingMenuListener = new SlidingMenuView.SlidingMenuListener()
    {
        @Override
        public void onDidSlidingPage(int xOffSet, int page)
        {
            // xOffSet holds the page being left and page the one arriving, going by the log
            // labels. Leaving page 3 clears the input focus. Arriving on page 2 or 3 prepares the
            // input field; any other page clears it.
            Logger.info(">> onDidSlidingPage()");
            Logger.info("++ previousPage: [%d]", xOffSet);
            Logger.info("++ currentPage: [%d]", page);

            if (mRightLayout != null)
            {
                if (xOffSet == 3)
                {
                    mRightLayout.clearInputTextFocus();
                }

                boolean isForInput =
                        page == 2
                                || page == 3;

                mRightLayout.updateInputTextType(isForInput);

                if (isForInput)
                {
                    mRightLayout.updateInputTextHint();
                    mRightLayout.updateInputEditTextTouchEvent();
                    mRightLayout.updateRefreshListViewState();
                }
                else
                {
                    mRightLayout.clearInputEditText();
                }
            }
        }

        @Override
        public void onWillSlidingPage(int xOffSet, int page)
        {
            // Arriving on page 2 or 3 turns on the soft-keyboard watcher, and the other pages turn
            // it off. Page 1 hides the center touch overlay, while pages 0 and 2 and any other
            // page show it.
            Logger.info(">> onWillSlidingPage()");
            Logger.info("++ previousPage: [%d]", xOffSet);
            Logger.info("++ currentPage: [%d]", page);

            if (page == 0)
            {
                mRightLayout.setSoftkeyboardWatcherEnabled(false);
                mCenterLayout.setTouchEventViewVisibility(View.VISIBLE);
            }
            else if (page == 2)
            {
                mRightLayout.setSoftkeyboardWatcherEnabled(true);
                mCenterLayout.setTouchEventViewVisibility(View.VISIBLE);

                if (xOffSet == 1)
                {
                    // Coming from page 1 refreshes the page 2 list. Coming from page 3 with the
                    // emoticon panel open closes the panel.
                    mRightLayout.refreshSelteVik();
                }
                else if (xOffSet == 3 && mRightLayout.isShowingEmoticon())
                {
                    mRightLayout.dismissEmoticon();
                }

                // The open event is sent only when page 2 is entered from a page other than 2 or
                // 3.
                if (xOffSet != 3 && xOffSet != 2)
                {
                    Analytics.sendFA(ZennetoAt.this, "main_button", "gonggam_open");
                }
            }
            else if (page == 1)
            {
                mRightLayout.setSoftkeyboardWatcherEnabled(false);
                mCenterLayout.setTouchEventViewVisibility(View.INVISIBLE);
                mCenterLayout.enableAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            else if (page == 3)
            {
                mRightLayout.setSoftkeyboardWatcherEnabled(true);
            }
            else
            {
                mRightLayout.setSoftkeyboardWatcherEnabled(false);
                mCenterLayout.setTouchEventViewVisibility(View.VISIBLE);
            }
        }
    };

    /*
     * 재생 위치 저장 Receiver
     */
    public final BroadcastReceiver songTimeSaveReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Position and duration arrive as string extras. They are written to the database
                // only when today's entry for the current replay episode already exists and both
                // parse to values above zero. For example, a current position of "0" is skipped. A
                // non-numeric value throws NumberFormatException, which is logged at debug level.
                String current = intent.getStringExtra("CURRENTPOSITION");
                String duration = intent.getStringExtra("DURATION");
                String songid = FmPlayer.getReplayInfo().episodeID;

                EpisodePlaiedValue value = new EpisodePlaiedValue();
                value.episodeid = songid;

                if (EpisodeDbHelper.getTodayInfoFromDb(getApplicationContext(), songid) != null)
                {
                    value.readdate = DateUtils.getNowDateString();
                    value.episodetime = current;
                    value.episodetotal = duration;

                    if (Integer.parseInt(duration) > 0 && Integer.parseInt(current) > 0)
                    {
                        // 시간 업데이트
                        EpisodeDbHelper.updateTimeToDb(getApplicationContext(), value);
                    }
                }
            }
            catch (Exception e)
            {
                Logger.debug(e.toString());
            }
        }
    };

    /*
     * 앱 종료 Receiver
     */
    public final BroadcastReceiver appKillReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A null intent gives an empty action, which does not match, so the receiver does
            // nothing.
            String action = intent == null ? "" : intent.getAction();
            if (action != null && action.equals("APP_KILL"))
            {
                forceFinishApp(ZennetoAt.this);
            }
        }
    };

    /*
     * 곡 이동 Receiver
     */
    public final BroadcastReceiver songMoveReceiver = new BroadcastReceiver()
    {
        public String episodeId;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String type = intent.getStringExtra("MOVETYPE");
            // Each broadcast records the current replay episode id in this receiver's field.
            episodeId = FmPlayer.getReplayInfo().episodeID;
        }
    };

    /**
     * 모니터 액션 수신 시 모든 Activity 종료 후 프로세스 종료
     */
    public class MonitorReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // When the monitor action arrives, all activities are asked to finish and the
                // process is killed at once. Unlike forceFinishApp, no services are stopped first.
                // A null action throws and is logged.
                String action = intent.getAction();
                if (action.equals("com.selrelix.zenneto.action.MONITOR"))
                {
                    Log.e("radio-app-smartphone", "monitor!");
                    AppUtilsKt.sendFinishActivities(context);
                    Process.killProcess(Process.myPid());
                }
            }
            catch (Exception ex)
            {
                Logger.error(ex);
            }
        }

    }
}
