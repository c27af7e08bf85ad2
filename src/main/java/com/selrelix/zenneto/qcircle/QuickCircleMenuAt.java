/*
 * Runs a small player screen inside a circular cover window. It lays out its views, listens for
 * cover broadcasts, and then does one of two things: if PlayerService is already running it binds
 * to it at once, and otherwise it first runs a data reload and a version/notice request whose two
 * completion flags together trigger the service start and bind. Once bound, it registers player,
 * program and error callbacks with FmPlayer, fills in the program text, stops non-live audio and
 * starts live playback if nothing is playing. Every failure goes through showPopupForError, which
 * stores errorType, and the popup's single button in onClick switches on that value to pick a
 * retry. Opening the cover hands off to another activity and finishes this one.
 */
package com.selrelix.zenneto.qcircle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.IntroAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.Program;

import app.base.BaseActivity;
import logging.Logger;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.stream.v2.PlayerService;
import com.selrelix.zenneto.stream.v2.IErrorCallback;
import com.selrelix.zenneto.stream.v2.IPlayerCallback;
import com.selrelix.zenneto.stream.v2.IProgramCallback;
import com.selrelix.zenneto.log.UsageTracker;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import com.selrelix.zenneto.utils.VersionUtils;
import app.playlist.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import com.selrelix.zenneto.stream.v2.PlayerType;

/// \class QuickCircleMenuAt
/// \brief 고릴라 QuickCircle Menu

public class QuickCircleMenuAt extends BaseActivity implements CoverEventListener, View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance exists
     * between those two calls.
     */
    public static QuickCircleMenuAt staticQuickCircleMenuAt = null;
    /**
     * Type of the popup shown last, stored by showPopupForError and read by the popup's center
     * button in onClick; it stays -1 until the first popup.
     */
    public int errorType = -1;

    /**
     * Taken from qCircleHelper in registerIntentReceiver and registered for the cover event
     * action; onDestroy unregisters it through the same context.
     */
    public BroadcastReceiver qCircleReceiver = null;
    /**
     * Set to this activity in onCreate before registerIntentReceiver runs, because the receiver is
     * registered and unregistered on it; parseVersionInfo also reads the installed app version
     * through it.
     */
    public Context context = null;

    /**
     * Built in initQCircle; adjustComponent passes every width, height and margin through its
     * getRelativePixelValue, so it must exist before adjustComponent runs.
     */
    public QuickCircleHelper qCircleHelper = null;

    /**
     * Root view handed to qCircleHelper.setCircleLayoutParam.
     */
    public RelativeLayout rootLayout = null; // Cover View 전체

    /**
     * Shown with the sound animation while the service is not yet started or a retry is running;
     * hidden when the main cover or a popup takes over.
     */
    public RelativeLayout loadingCover = null; // Loading Cover

    public RelativeLayout mainCover = null; // Main View Cover
    public RelativeLayout songCover = null; // Song View Cover
    public RelativeLayout mainTopCover = null; // 1. Main Top Cover
    public RelativeLayout mainMiddleCover = null; // 2. Main Middle Cover
    public RelativeLayout playtimeLayout = null;
    /**
     * Frame animation taken from the img_sound background by setSoundAnimation(true);
     * setSoundAnimation(false) stops it and sets this back to null.
     */
    public AnimationDrawable soundAnimation = null;
    public Button changeRightButton = null;
    public Button changeLeftButton = null;
    public ImageView channelTypeImage = null;
    public TextView playtimeText = null;
    public TextView programTitleText = null;
    public Button boraButton = null;
    public Button playPauseButton = null;
    /**
     * One popup is shared by all seven popup types; showPopupForError only changes its text and
     * its button row.
     */
    public RelativeLayout popupLayout = null;	// Popup
    public RelativeLayout popupBody = null;
    public TextView popupText = null;
    public RelativeLayout buttonLayout = null; // Button Layout
    public RelativeLayout button2TypeLayout = null; // 2type
    public Button button2TypeLeft = null;
    public Button button2TypeRight = null;
    public RelativeLayout button1TypeLayout = null; // 1type
    public Button button1TypeCenter = null;
    public RelativeLayout bottomCover = null; // 3. Bottom Cover
    public Button closeAppButton = null;
    public RelativeLayout fullCoverLayout = null;
    public ImageView fullCoverImage = null;
    // Loading
    public ProgressBar loadingProgress = null;
    /**
     * Created on the main looper in initComponent; proceedIfIntroComplete uses it for its 500 ms
     * delayed start and bind.
     */
    public Handler handler = null;

    // Etc.
    public long lastChangeTime = 0;

    /**
     * Shared data singleton; startGData closes and reloads it, so any other screen that reads it
     * sees the reload.
     */
    public final AppInstance dataManager = AppInstance.getInstance();

    /**
     * Set to false when startGData begins and to true by gDataListener on success;
     * proceedIfIntroComplete needs it and the version flag both true.
     */
    public boolean mGDataComplete = false;
    /**
     * Set to false when startVersionCheck begins and to true by parseVersionInfo when no update is
     * needed or the server sent no device list.
     */
    public boolean mbIsCompleteVersionCheck = false;

    /**
     * Filled from the "market" value of the matching device entry in parseVersionInfo; the popup 5
     * button opens it with ACTION_VIEW.
     */
    public String marketUrl = null;

    /**
     * Handles the version/notice response. The expected shape is zenneto.notice {message, apply,
     * termination} plus zenneto.version_info. A missing key or a wrong type throws inside the try
     * and shows popup 3.
     */
    public JsonHelper.ParserListener versionParserListener = new JsonHelper.ParserListener() {

        @Override
        public void parserWillStart(JsonHelper aParser) {
            Logger.info(">> mVersionZXmlParserListener::parserWillStart");
        }

        @Override
        public void parserWillEnd(JsonHelper aParser, Object aResult) {
            Logger.info(">> mVersionZXmlParserListener::parserWillEnd");
        }

        @Override
        public void parserDidEnd(JsonHelper aParser, Object aResult) {
            Logger.info(">> mVersionZXmlParserListener::parserDidEnd");

            try {
                // Walks the parsed result down the path root, then "zenneto", then "notice"; each
                // cast assumes that level is a HashMap keyed by the JSON names.
                HashMap<Object, Object> result0 = (HashMap<Object, Object>) aResult;
                HashMap<Object, Object> zenneto = (HashMap<Object, Object>) result0.get("zenneto");
                HashMap<Object, Object> notice = (HashMap<Object, Object>) zenneto.get("notice");

                String message = (String) notice.get("message");
                String apply = (String) notice.get("apply");
                final String termination = (String) notice.get("termination");

                Logger.info("++ message \t\t= \t[%s]", message);
                Logger.info("++ apply \t\t= \t[%s]", apply);
                Logger.info("++ termination \t= \t[%s]", termination);

                // Case-insensitive check, so "Y" and "y" both show the notice first; any other
                // value goes straight to the version info, and the version check stays incomplete
                // until that runs.
                if(apply.toLowerCase().contentEquals("y")) {

                    // A null message becomes empty text, so the alert still opens and its button
                    // still drives the next step.
                    if(message == null) message = "";

                    // Version checking waits on the dialog button: proceedIfIntroComplete cannot
                    // continue until the user presses it, because only the non-termination branch
                    // reaches parseVersionInfo.
                    DialogUtils.alert(QuickCircleMenuAt.this, "", message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A termination value of "y" (any case) stops the service and
                                // closes the screen; any other value continues with version_info
                                // exactly as the no-notice path does.
                                if(termination.toLowerCase().contentEquals("y")) {
                                    finishService();

                                    finish();

                                } else {
                                    HashMap<Object, Object> versionInfo = (HashMap<Object, Object>) zenneto.get("version_info");
                                    parseVersionInfo(QuickCircleMenuAt.this, versionInfo);
                                }
                            }
                        });

                } else {
                    // When no notice is applied, version_info from the same "zenneto" map is
                    // checked at once.
                    HashMap<Object, Object> versionInfo = (HashMap<Object, Object>) zenneto.get("version_info");

                    parseVersionInfo(QuickCircleMenuAt.this, versionInfo);
                }
            } catch (Exception e) {
                Logger.error(e);
                // Popup 3's button calls only startVersionCheck, so the data flag set by a
                // successful reload is kept through the retry.
                showPopupForError(3);
            }
        }

        @Override
        public void parserDidFailWithError(JsonHelper aParser) {
            Logger.info(">> mVersionZXmlParserListener::parserDidFailWithError");
            // A request or parse failure reaches the same popup 3 as a malformed response.
            showPopupForError(3);
        }
    };


    /**
     * Listener passed to dataManager.easySetData by startGData. Success records the data step and
     * tries to proceed; failure shows popup 4, whose button calls startGData again.
     */
    public AppInstance.OnResultListener gDataListener = new AppInstance.OnResultListener() {
        @Override
        public void onSuccessd(JsonHelper parser) {
            Logger.info(">> mGDataOnResultListener::onSuccessd");

            // The flag is set before the check, so whichever of the two network steps finishes
            // second is the one that starts the service, whatever the order of the responses.
            mGDataComplete = true;

            proceedIfIntroComplete();
        }


        @Override
        public void onFailed(JsonHelper parser) {
            // Failure leaves mGDataComplete false, so the intro cannot proceed until a retry
            // succeeds.
            Logger.info(">> mGDataOnResultListener::onFailed");

            // GDATA 확인 에러
            showPopupForError(4);
        }

    };

    /**
     * Connection handed to FmPlayer.bindToService. Its connect handler sets up callbacks, the
     * program text, the playback state and the channel buttons, in that order.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName classname, IBinder service) {
            Logger.info("==========================");
            Logger.info(">> onServiceConnected");
            Logger.info("==========================");

            Logger.info("1. 각 Callback Event 등록");

            Logger.info("   =. Player 상태 변경 Callback 등록");
            Logger.info("   =. Program 변경 Callback 등록");
            Logger.info("   =. Error Callback 등록");
            // The callbacks are registered before the current state is read, so any player,
            // program or error change from this point on reaches the UI.
            registerPlayerCallback();
            registerProgramCallback();
            registerErrorCallback();

            Logger.info("2. 현재 프로그램 정보 UI 세팅");
            // A null program leaves the title, time and bora button as they were, because
            // setCurrentProgramUI does nothing for null.
            Program currentProgram = FmPlayer.getCurrentProgram();
            setCurrentProgramUI(QuickCircleMenuAt.this, currentProgram);

            Logger.info("3. 보이는 라디오 Play 중일 경우 종료.");
            // 보이는 라디오 중단
            BoraAt boraAt = BoraAt.staticBoraAt;

            Logger.info("++ boraAt = [%s]", boraAt);

            // When a BoraAt instance is published in its static field, its stopBora runs before
            // live audio is started here.
            if(boraAt != null) {
                boraAt.stopBora();
            }

            Logger.info("4. 다시듣기 일 경우 종료.");

            // 현재 FM Service Type (LiveFM or 다시듣기)
            String strServiceType = FmPlayer.getType();

            Logger.info("++ strServiceType = [%s]", strServiceType);

            // 현재 재생 중인 오디오가 다시듣기 일 경우 중단.
            if(strServiceType.equals(PlayerType.LISTEN_AGAIN.name())
                    || strServiceType.equals(PlayerType.ARCHIVE_SBS_AUDIO.name())
                    || strServiceType.equals(PlayerType.ARCHIVE_ITUNES.name())
                    ) {
                Logger.info("-- 다시 듣기임!! 종료!!");
                // The three listen-again and archive types are stopped; any other type, including
                // ONAIR, keeps its current state for the check below.
                FmPlayer.stop();
            }

            Logger.info("5.  OnAir Steaming Play.");
            Logger.info("   =. 현재 서비스에서 재생되고 있는 OnAir Channel (LoveFM or PowerFM)");
            // The channel FmPlayer holds now is the one restarted below when nothing is playing.
            String strOnAirChannel = FmPlayer.getChannel();

            Logger.info("++ channel_service = [%s]", strOnAirChannel);

            // If a stop happened just above, this is expected to report false, so live playback
            // restarts on the held channel.
            boolean bIsPlaying = FmPlayer.isPlaying();

            Logger.info("++ bIsPlaying = [%d]", bIsPlaying);

            // When already playing, only the icon and spinner are set; otherwise the play icon is
            // shown until playerCallback reports state 3 and switches to pause.
            if(bIsPlaying) {
                Logger.info("-- Now Playing!!");
                setButtonPlayOrStop(false);

                loadingProgress.setVisibility(View.INVISIBLE);
            } else {
                Logger.info("-- Now Stop!!");
                setButtonPlayOrStop(true);


                // playOnAir stops, sets the type to ONAIR with this channel and plays; the
                // resulting state changes arrive through playerCallback.
                playOnAir(strOnAirChannel);
            }

            Logger.info("6. 현재의 채널에 따른 채널 변경 버튼 UI 세팅");
            // The channel buttons are updated through runOnUiThread because they are views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setChannelChangeUI(QuickCircleMenuAt.this);
                }
            });
        }

        // Only logs; the callbacks stay registered until onDestroy unregisters them.
        public void onServiceDisconnected(ComponentName classname) {
            Logger.info("==========================");
            Logger.info(">> onServiceDisconnected");
            Logger.info("==========================");
        }
    };

    
    /**
     * Called after startService from the delayed task in proceedIfIntroComplete, or directly from
     * startQCircleService when the service is already running.
     */
    public final void bindService() {
        Logger.info(">> bindService");

        // The token is kept for FmPlayer.unbindFromService in onDestroy.
        serviceToken = FmPlayer.bindToService(getApplicationContext(), serviceConnection);
    }

    /*
     * 인트로 프로토콜 모든 과정 끝났는지 체크.
     * 모든 인트로 프로토콜 끝난 경우, 0.5초 후에 다음 Process 다음 단계.
     */
    public final void proceedIfIntroComplete() {
        Logger.info(">> doAudioPlayStep");
        boolean bIsAllCompleteIntroProtocol = false;

        Logger.info(">> isAllCompleteIntroProtocol");

        Logger.info("++ mbIsCompleteGData        = [%d]", mGDataComplete);
        Logger.info("++ mbIsCompleteVersionCheck = [%d]", mbIsCompleteVersionCheck);

        // Both steps must be done. For example, if the data reload has succeeded but the version
        // check is pending, nothing happens here; the later parseVersionInfo call makes the same
        // check and proceeds.
        bIsAllCompleteIntroProtocol =
                mGDataComplete
                        && mbIsCompleteVersionCheck;

        Logger.info("++ bIsAllCompleteIntroProtocol = [%d]", bIsAllCompleteIntroProtocol);

        if(bIsAllCompleteIntroProtocol) {
            Logger.info("-- 모든 Intro 단계 끝!! ===> Bind Service!! ");
            // The 500 ms delay runs on the main looper, so the view changes below happen on the UI
            // thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is finishing or destroyed within the delay, for example
                    // because the cover was opened, the service is neither started nor bound.
                    if (isFinishing() || isDestroyed()) return;

                    Logger.info("-- Loading Hdiien!! ==> Service Bind!!!");

                    // The service is started and then bound, in that order.
                    startService();
                    bindService();

                    Rect r = new Rect();
                    QuickCircleMenuAt.this.getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(r);

                    // Swaps the loading screen for the main screen once the service is coming up.
                    loadingCover.setVisibility(View.INVISIBLE);

                    setSoundAnimation(false);

                    mainCover.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restore (for example after a configuration change) the screen is set up the same
        // way as on a fresh start.
        if (savedInstanceState != null) {
            Logger.info(">> onCreate (restored)");
        }

        Logger.setLogTag("Zenneto_QCircle");
        Logger.setReleaseMode(true);

        Logger.info(">> onCreate");

        // The layout must be set before initComponent, because every findViewById there reads from
        // it.
        setContentView(R.layout.activity_qcircle);

        // Published before any setup, so other code can reach this instance while it is running.
        staticQuickCircleMenuAt = this;

        context = QuickCircleMenuAt.this;

        // Order matters: initQCircle needs rootLayout from initComponent, adjustComponent needs
        // qCircleHelper, registerIntentReceiver needs the helper and context, and
        // startQCircleService shows or hides views found earlier.
        initComponent();
        initQCircle(); // 퀵써클 초기화
        adjustComponent();

        registerIntentReceiver();

        startQCircleService();
    }


    /**
     * Finds every view, points every clickable one at onClick, and hides the loading cover, main
     * cover, channel buttons, bora button and spinner, so startQCircleService decides what becomes
     * visible.
     */
    @SuppressWarnings("deprecation")
    private void initComponent() {
        Logger.info(">> initComponent");
        // 레이아웃 이벤트 맵핑
        rootLayout = (RelativeLayout) findViewById(R.id.rl_quickcircle);

        loadingCover = (RelativeLayout) findViewById(R.id.cover_loading_view);
        // Both covers start hidden, so nothing shows until startQCircleService picks the loading
        // or main screen.
        loadingCover.setVisibility(View.INVISIBLE);

        mainCover = (RelativeLayout) findViewById(R.id.cover_main_view);
        mainCover.setVisibility(View.INVISIBLE);

        songCover = (RelativeLayout) findViewById(R.id.cover_song_view);
        mainTopCover = (RelativeLayout) findViewById(R.id.cover_main_top_view);
        channelTypeImage = (ImageView) findViewById(R.id.iv_channel_type);
        channelTypeImage.setOnClickListener(QuickCircleMenuAt.this);
        changeRightButton = (Button) findViewById(R.id.bt_change_right);
        changeRightButton.setOnClickListener(QuickCircleMenuAt.this);
        changeRightButton.setVisibility(View.INVISIBLE);
        changeLeftButton = (Button) findViewById(R.id.bt_change_left);
        changeLeftButton.setOnClickListener(QuickCircleMenuAt.this);
        changeLeftButton.setVisibility(View.INVISIBLE);

        mainMiddleCover = (RelativeLayout) findViewById(R.id.cover_main_middle_view);
        playtimeLayout = (RelativeLayout) findViewById(R.id.rl_playtime);
        playtimeText = (TextView) findViewById(R.id.tv_playtime);
        programTitleText = (TextView) findViewById(R.id.tv_program_title);
        boraButton = (Button) findViewById(R.id.bt_quickcircle_bora);
        boraButton.setOnClickListener(QuickCircleMenuAt.this);
        boraButton.setVisibility(View.INVISIBLE);
        playPauseButton = (Button) findViewById(R.id.bt_play_pause);
        playPauseButton.setOnClickListener(QuickCircleMenuAt.this);
        // Must run after playPauseButton is assigned; the button starts with the play icon.
        setButtonPlayOrStop(true);

        bottomCover = (RelativeLayout) findViewById(R.id.cover_main_bottom_view);
        closeAppButton = (Button) findViewById(R.id.bt_close_app);
        closeAppButton.setOnClickListener(QuickCircleMenuAt.this);

        loadingProgress = (ProgressBar) findViewById(R.id.pb_player_loading);
        loadingProgress.setVisibility(View.INVISIBLE);

        popupLayout = (RelativeLayout) findViewById(R.id.rl_cover_popup);
        popupBody = (RelativeLayout) findViewById(R.id.rl_popup_body);
        popupText = (TextView) findViewById(R.id.tv_popup_txt);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_button);
        button2TypeLayout = (RelativeLayout) findViewById(R.id.rl_button_2type);
        button2TypeLeft = (Button) findViewById(R.id.bt_button_2type_left);
        button2TypeLeft.setOnClickListener(QuickCircleMenuAt.this);
        button2TypeRight = (Button) findViewById(R.id.bt_button_2type_right);
        button2TypeRight.setOnClickListener(QuickCircleMenuAt.this);
        button1TypeLayout = (RelativeLayout) findViewById(R.id.rl_button_1type);
        button1TypeCenter = (Button) findViewById(R.id.bt_button_1type_center);
        button1TypeCenter.setOnClickListener(QuickCircleMenuAt.this);

        fullCoverLayout = (RelativeLayout) findViewById(R.id.rl_quickcircle_fullcover);
        fullCoverImage = (ImageView) findViewById(R.id.iv_quickcircle_fullcover);

        // Bound to the main looper, so delayed tasks posted to it touch views on the UI thread.
        handler = new Handler(getMainLooper());
    }

    private void initQCircle() {
        Logger.info(">> initQCircle");

        // This activity is passed twice: once as the Context and once as the CoverEventListener it
        // implements.
        qCircleHelper = new QuickCircleHelper(QuickCircleMenuAt.this, QuickCircleMenuAt.this);
        qCircleHelper.setQuickCircleWindowParam();
        qCircleHelper.setCircleLayoutParam(rootLayout);
    }


    /**
     * Every size is in one unit scale in which the full circle is 1046 across. For example, main
     * top 298 plus middle 564 gives 862, the popup height, and adding bottom 184 gives 1046. The
     * params are changed in place during onCreate, before the first layout pass.
     */
    private void adjustComponent() {
        Logger.info(">> adjustComponent");

        LayoutParams layoutParams = null;

        /**
         * 1. 현재 프로그램 정보 화면
         */
        // Loading Cover.
        layoutParams = (LayoutParams) loadingCover.getLayoutParams();
        // Top-aligned and horizontally centered, so these full-width covers sit on top of each
        // other at the top of the circle.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(1046);

        // Main Cover.
        layoutParams = (LayoutParams) mainCover.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(1046);

        // 1. Main Top Cover.
        layoutParams = (LayoutParams) mainTopCover.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(298);
        // 채널 타입 선택 이미지.
        layoutParams = (LayoutParams) channelTypeImage.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = qCircleHelper.getRelativePixelValue(174);
        layoutParams.width = qCircleHelper.getRelativePixelValue(522);
        layoutParams.height = qCircleHelper.getRelativePixelValue(100);
        // 채널 변경 버튼.
        layoutParams = (LayoutParams) changeRightButton.getLayoutParams();
        layoutParams.width = qCircleHelper.getRelativePixelValue(100);
        layoutParams.height = qCircleHelper.getRelativePixelValue(100);
        layoutParams = (LayoutParams) changeLeftButton.getLayoutParams();
        layoutParams.width = qCircleHelper.getRelativePixelValue(100);
        layoutParams.height = qCircleHelper.getRelativePixelValue(100);

        // 2. Main Middle Cover.
        layoutParams = (LayoutParams) mainMiddleCover.getLayoutParams();
        // The middle cover is placed by the top cover's id, so it starts 298 units down.
        layoutParams.addRule(RelativeLayout.BELOW, mainTopCover.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(564);
        // 재생, 정지 버튼.
        layoutParams = (LayoutParams) playPauseButton.getLayoutParams();
        layoutParams.width = qCircleHelper.getRelativePixelValue(240);
        layoutParams.height = qCircleHelper.getRelativePixelValue(240);
        layoutParams.topMargin = qCircleHelper.getRelativePixelValue(64);
        layoutParams.leftMargin = qCircleHelper.getRelativePixelValue(122);
        // 방송 시간대
        layoutParams = (LayoutParams) playtimeLayout.getLayoutParams();
        // The time row sits under the play button, with the same 122 left margin and 64 gap.
        layoutParams.addRule(RelativeLayout.BELOW, playPauseButton.getId());
        layoutParams.topMargin = qCircleHelper.getRelativePixelValue(64);
        layoutParams.leftMargin = qCircleHelper.getRelativePixelValue(122);
        layoutParams = (LayoutParams) playtimeText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 보이는 라디오 버튼
        layoutParams = (LayoutParams) boraButton.getLayoutParams();
        // The bora button follows the time text on the same row, 32 units to its right.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, playtimeText.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(218);
        layoutParams.height = qCircleHelper.getRelativePixelValue(66);
        layoutParams.leftMargin = qCircleHelper.getRelativePixelValue(32);
        // 프로그램 타이틀
        layoutParams = (LayoutParams) programTitleText.getLayoutParams();
        // The title goes under the time row, with a left margin of 130 against the row's 122.
        layoutParams.addRule(RelativeLayout.BELOW, playtimeLayout.getId());
        layoutParams.topMargin = qCircleHelper.getRelativePixelValue(10);
        layoutParams.leftMargin = qCircleHelper.getRelativePixelValue(130);

        /**
         * 팝업
         */
        layoutParams = (LayoutParams) popupLayout.getLayoutParams();
        // The popup takes the 862-unit upper area and leaves the 184-unit bottom cover (and its
        // close button) uncovered.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(862);
        layoutParams = (LayoutParams) popupBody.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(862);
        layoutParams = (LayoutParams) popupText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(862);
        layoutParams.topMargin = qCircleHelper.getRelativePixelValue(150);
        // 버튼
        layoutParams = (LayoutParams) buttonLayout.getLayoutParams();
        // The button row is anchored 100 units above the bottom of the popup.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = qCircleHelper.getRelativePixelValue(100);

        // 2타입
        layoutParams = (LayoutParams) button2TypeLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 2타입 왼쪽 버튼.
        layoutParams = (LayoutParams) button2TypeLeft.getLayoutParams();
        layoutParams.width = qCircleHelper.getRelativePixelValue(350);
        layoutParams.height = qCircleHelper.getRelativePixelValue(130);
        // 2타입 오른쪽 버튼.
        layoutParams = (LayoutParams) button2TypeRight.getLayoutParams();
        // The right button is placed after the left one; at 350 + 50 + 350 the two-button row is
        // 750 units wide and is centered by its parent.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, button2TypeLeft.getId());
        layoutParams.width = qCircleHelper.getRelativePixelValue(350);
        layoutParams.height = qCircleHelper.getRelativePixelValue(130);
        layoutParams.leftMargin = qCircleHelper.getRelativePixelValue(50);

        // 1타입
        layoutParams = (LayoutParams) button1TypeLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams = (LayoutParams) button1TypeCenter.getLayoutParams();
        layoutParams.width = qCircleHelper.getRelativePixelValue(350);
        layoutParams.height = qCircleHelper.getRelativePixelValue(130);

        // 3. Bottom Cover.
        layoutParams = (LayoutParams) bottomCover.getLayoutParams();
        // The bottom cover is placed below songCover, not below the middle cover.
        layoutParams.addRule(RelativeLayout.BELOW, songCover.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(184);
        // 고릴라 종료 버튼
        layoutParams = (LayoutParams) closeAppButton.getLayoutParams();
        // The close button fills the whole 1046 by 184 bottom cover.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(184);

        layoutParams = (LayoutParams) fullCoverLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(1046);
        layoutParams = (LayoutParams) fullCoverImage.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.width = qCircleHelper.getRelativePixelValue(1046);
        layoutParams.height = qCircleHelper.getRelativePixelValue(1046);
    }

    /**
     * Registers the receiver supplied by qCircleHelper for a single cover event action; onDestroy
     * must undo this on the same context.
     */
    private void registerIntentReceiver() {
        Logger.info(">> registerIntentReceiver");

        qCircleReceiver = qCircleHelper.getQCircleIntentReceiver();

        IntentFilter qCircleReceiverFilter = new IntentFilter();

        // This vendor cover action is the only action in the filter.
        qCircleReceiverFilter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");

        context.registerReceiver(qCircleReceiver, qCircleReceiverFilter);

    }

    /**
     * Both covers are reset first so each branch starts from the same state. If PlayerService is
     * not running, the intro steps run before the service is started and bound; if it is running,
     * the screen binds straight away when the network check passes.
     */
    public final void startQCircleService() {
        Logger.info(">> doQCircleService");

        loadingCover.setVisibility(View.INVISIBLE);

        setSoundAnimation(false);

        boolean bIsRunning = isRunningService(this, PlayerService.class.getName());

        Logger.info("++ isRunningPlayerService: [%d]", bIsRunning);

        // No running service: the loading cover and animation stay up until both intro steps
        // finish, or until a popup replaces them.
        if (!bIsRunning) {
            Logger.info("-- 동작 중인 오디오 서비스 없음!!!, 서비스 Start/Bind ");

            loadingCover.setVisibility(View.VISIBLE);

            setSoundAnimation(true);

            runIntroProtocol();

        } else {
            Logger.info("-- 동작 중인 오디오 서비스 있음!!!, Bind!!");

            mainCover.setVisibility(View.VISIBLE);

            // A positive result is treated as connected; zero or less shows popup 2, whose button
            // calls this method again.
            if (NetworkUtils.getCheckNetwork(this) > 0) {
                Logger.error("Network Connection");
                Logger.error("인터넷에 연결 되어 있습니다.");

                bindService();
            } else {
                Logger.error("NOT Network Connection");
                Logger.error("인터넷에 연결 되어 있지 않습니다.");

                showPopupForError(2);
            }
        }
    }

    /**
     * Used by onServiceConnected and the channel buttons; the id is passed on as given.
     */
    public final void playOnAir(String id) {
        Logger.info(">> playOnAir");

        // Playback is stopped before the type and channel change, so the following play starts
        // with the new pair.
        FmPlayer.stop();

        // 현재 재생된 오디오 종류
        FmPlayer.setType(PlayerType.ONAIR.name());
        FmPlayer.setChannel(id);


        FmPlayer.play();
    }

    /**
     * Static; it reads only FmPlayer's current channel. It returns early while finishing or when
     * there is no channel, and otherwise sets the channel image and which arrow buttons show.
     */
    public static void setChannelChangeUI(QuickCircleMenuAt aActivity) {
        Logger.info(">> setChannelChangeUI");

        if(aActivity.isFinishing()) return;
        String strOnAirChannel = FmPlayer.getChannel();

        Logger.info("++ channel_service = [%s]", strOnAirChannel);

        if(strOnAirChannel == null) return;

        // The three cases form a row: "RA01" shows only the right arrow, "RA02" shows both, and
        // any other value shows only the left arrow, which matches the moves made in onClick.
        if(strOnAirChannel.equals("RA01")) {
            Logger.info("-- 현재 LOVE FM!!");
            aActivity.channelTypeImage.setImageResource(R.drawable.img_ch_love);
            aActivity.changeLeftButton.setVisibility(View.INVISIBLE);
            aActivity.changeRightButton.setVisibility(View.VISIBLE);
        } else if(strOnAirChannel.equals("RA02")) {
            Logger.info("-- 현재 POWER FM!!");
            aActivity.channelTypeImage.setImageResource(R.drawable.img_ch_power);
            aActivity.changeLeftButton.setVisibility(View.VISIBLE);
            aActivity.changeRightButton.setVisibility(View.VISIBLE);
        } else {
            // Every value other than "RA01" and "RA02" falls here.
            Logger.info("-- 현재 DMB!!");
            aActivity.channelTypeImage.setImageResource(R.drawable.img_ch_dmb);
            aActivity.changeLeftButton.setVisibility(View.VISIBLE);
            aActivity.changeRightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes the setup in reverse steps: the static reference, the receiver, the binding, then the
     * three callbacks.
     */
    @Override
    public void onDestroy() {
        Logger.info(">> onDestroy");

        super.onDestroy();

        // Cleared so code reading the static field stops finding an instance being destroyed.
        staticQuickCircleMenuAt = null;

        Logger.info(">> unRegisterQCircleIntentReceiver");
        // Runs for every instance; onCreate always sets context and registers the receiver.
        context.unregisterReceiver(qCircleReceiver);
        qCircleReceiver = null;


        Logger.info(">> unBindService");
        // Uses the token saved by bindService, then drops it.
        FmPlayer.unbindFromService(serviceToken);
        serviceToken = null;

        Logger.info(">> unRegisterProgramCallback");
        // unregisterProgramCallback also sets programCallback to null; the player and error
        // callbacks are final and keep their references.
        unregisterProgramCallback();

        Logger.info(">> unRegisterPlayerCallback");
        unregisterPlayerCallback();

        Logger.info(">> unRegisterErrorCallback");
        unregisterErrorCallback();
    }

    public void onEventFromCoverOpen() {
        Logger.info(">> onEventFromCoverOpen");

        // While an update is required, opening the cover does nothing and does not finish, so
        // popup 5 stays on screen.
        if(updateRequired)return;
        // 고릴라 At 이 동작 중인 경우.
        if(ZennetoAt.staticZennetoAt != null) {
            // An existing ZennetoAt instance is brought forward with SINGLE_TOP and CLEAR_TOP, and
            // the extras carry the current channel.
            Logger.info("-- 고릴라 Activity가 stack에 있을 경우...");
            Intent intent = new Intent(QuickCircleMenuAt.this, ZennetoAt.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("KEY_INTENT_QCIRCLE", "VALUE_INTENT_QCIRCLE");
            intent.putExtra("KEY_INTENT_QCIRCLE_CHANNEL", FmPlayer.getChannel());
            startActivity(intent);
        } else {
            Logger.info("-- 고릴라 Activity가 stack에 없을 경우...");

            // 혹시 인트로가 아직 끝나지 않았으면, 인트로에서 마무리 짓도록 넘긴다.
            Logger.info("++ IntroAt.mSelf = [%s]", IntroAt.mSelf);

            // No intro is running. The ZennetoApplication flag tells a cold start, where
            // ZennetoAt is launched, from an intro that was already left, where only the data is
            // reloaded.
            if(IntroAt.mSelf == null) {
                boolean bIsGoingZennetoAt = ZennetoApplication.getIsGoingZennetoAt();

                Logger.info("++ bIsGoingZennetoAt = [%d]", bIsGoingZennetoAt);

                // 위와 같은 경우가 아니므로 실행
                if(!bIsGoingZennetoAt){
                    Logger.info("-- start ZennetoAt!! ==> 고릴라 앱 실행하지 않고 퀵써클 메뉴에서 고릴라 아이콘 클릭!!");
                    Intent intent = new Intent(QuickCircleMenuAt.this, ZennetoAt.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("KEY_INTENT_QCIRCLE", "VALUE_INTENT_QCIRCLE");
                    intent.putExtra("KEY_INTENT_QCIRCLE_CHANNEL", FmPlayer.getChannel());
                    startActivity(intent);

                    // The flag is cleared after the launch, so a later cover open in the same
                    // process takes this branch again only while it stays false.
                    ZennetoApplication.setIsGoingZennetoAt(false);
                } else {
                    // 아무것도 하지 않음 상태이므로 다시 시작.
                    Logger.info("-- 아무것도 하지 않음!!  ==> 고릴라 앱 실행 후 Intro에서 광고 Request 후에 커버 닫고 퀵써클 메뉴에서 고릴라 아이콘 클릭!!");

                    // Only the shared data is reloaded, and no activity is started.
                    startGData();
                }
            } else {
                Logger.info("-- start IntroAt!! ==> 고릴라 앱 실행 후 Intro에서 광고 Request 전에 커버 닫고 퀵써클 메뉴에서 고릴라 아이콘 클릭!!");
                // The data reload starts before IntroAt is brought forward with the same extras as
                // the other launches.
                startGData();

                Intent intent = new Intent(QuickCircleMenuAt.this, IntroAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("KEY_INTENT_QCIRCLE", "VALUE_INTENT_QCIRCLE");
                intent.putExtra("KEY_INTENT_QCIRCLE_CHANNEL", FmPlayer.getChannel());
                startActivity(intent);
            }
        }

        // Every branch closes the cover menu, including the one that only calls startGData, whose
        // listener then fires on a finishing activity.
        finish();
    }

    /**
     * Closing the cover only logs.
     */
    public void onEventFromCoverClose() {
        Logger.info(">> onEventFromCoverClose");
    }

    /**
     * Update 사용자에게 알려주기.
     *
     * @param aInfoList 업데이트 정보
     */
    public static void parseVersionInfo(QuickCircleMenuAt aActivity, HashMap<Object, Object> aInfoList) {
        // Static. It scans the "device" list for entries whose "did" is "A0011", stores the server
        // version and market link, and compares the server version with the installed one. A
        // positive compare result shows update popup 5; otherwise the version step is marked
        // complete and the intro may proceed.
        Logger.info(">> parseVersionInfo()");

        // 디바이스 리스트.
        ArrayList<Object> deviceList = JsonHelper.getItemArray(aInfoList, "device");
        Logger.info("++ deviceList = [%s]", deviceList);

        // A missing device list counts as no update needed (see below), so the intro goes on.
        if (deviceList != null) {
            boolean isMustBeUpdated = false;
            // 디바이스 리스트에서 고릴라 App 클래스
            for (int appIndex = 0; appIndex < deviceList.size(); appIndex++) {
                HashMap<Object, Object> device = (HashMap<Object, Object>) deviceList.get(appIndex);

                String mDeviceId = (String) device.get("did");

                // An exact string match; entries with any other did are skipped.
                if (mDeviceId.contentEquals("A0011")) {

                    // 버전
                    String mAppVersion = (String) device.get("version");
                                        
                    // Set for every matching entry, even one that needs no update; with several
                    // matches, the last one read wins unless an update breaks the loop first.
                    aActivity.marketUrl        = (String) device.get("market");
                    
                    // The server version is saved on the shared data singleton for other screens.
                    aActivity.dataManager.mServerAppVer = mAppVersion;

                    // 현재 버전에서 넘어온 버전만큼 업데이트 되었는지 확인.
                    int nCompareVersion = VersionUtils.versionCompare(mAppVersion, AppUtils.getAppVersion(aActivity.context));

                    // Only a result above zero means an update. For example, a result of 1 sets
                    // the flag and stops the loop, while 0 or -1 keeps scanning.
                    if (nCompareVersion > 0) {
                        Logger.info("-- App Update!!!!");
                        isMustBeUpdated = true;
                        break;
                    }
                }
            }

            if (isMustBeUpdated) {
                // This blocks onEventFromCoverOpen, and the version flag stays false, so the
                // service is not started.
                aActivity.updateRequired = true;
                aActivity.showPopupForError(5);
            } else {
                Logger.info("-- Not Update!!");
                // Only this method sets the version flag to true.
                aActivity.mbIsCompleteVersionCheck = true;

                aActivity.proceedIfIntroComplete();
            }
        } else {
            // With no device list the check passes, exactly as for a list with no newer entry.
            Logger.info("-- 서버에서 받은 Device 정보 없음!");
            aActivity.mbIsCompleteVersionCheck = true;

            aActivity.proceedIfIntroComplete();
        }
    }

    /**
     * Starts both intro requests back to back when connected; each one's completion calls
     * proceedIfIntroComplete, so their order does not matter. Without a network connection, popup
     * 1 is shown, and its button shows the loading screen and calls this again.
     */
    public final void runIntroProtocol() {
        Logger.info(">> runIntroProtocol");

        if (NetworkUtils.getCheckNetwork(this) > 0) {
            Logger.error("Network Connection");
            Logger.error("인터넷에 연결 되어 있습니다.");

            startGData();
            startVersionCheck();
        } else {
            Logger.error("Network DisConnection");
            Logger.error("인터넷에 연결되어 있지 않습니다.");

            showPopupForError(1);
        }
    }

    /**
     * true shows the play icon (stopped) and false shows the pause icon (playing). A new
     * StateListDrawable is built on each call.
     */
    @SuppressLint("NewApi")
    public final void setButtonPlayOrStop(boolean bIsPlay) {
        Logger.info(">> setButtonPlayOrStop");

        // States are added most specific first and the empty set last, because StateListDrawable
        // uses the first entry that matches and the empty set matches every state.
        StateListDrawable stateListDrawable = new StateListDrawable();

        if (bIsPlay) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    getResources().getDrawable(R.drawable.btn_play_pressed));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    getResources().getDrawable(R.drawable.btn_play_pressed));
            // The empty state set is the default image when the button is neither pressed nor
            // focused.
            stateListDrawable.addState(new int[]{},
                    getResources().getDrawable(R.drawable.btn_play_normal));
        } else {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    getResources().getDrawable(R.drawable.btn_pause_pressed));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    getResources().getDrawable(R.drawable.btn_pause_pressed));
            stateListDrawable.addState(new int[]{},
                    getResources().getDrawable(R.drawable.btn_pause_nomal));
        }

        // setBackground on View was added in API 16, which is the call the NewApi lint suppression
        // covers.
        playPauseButton.setBackground(stateListDrawable);
    }

    /**
     * One handler for every clickable view set in initComponent, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        Logger.info(">> onClick");

        switch (v.getId()) {
            case R.id.iv_channel_type: // 채널 타입 아이콘
            case R.id.bt_change_left: // 왼쪽 변경 버튼.
            case R.id.bt_change_right: // 오른쪽 변경 버튼
                Logger.info("-- Power FM Change!!!");

                // 버튼 클릭 중복 발생 방지.
                if (System.currentTimeMillis() - lastChangeTime <= 300) {
                    // Taps within 300 ms of the last accepted change are dropped. For example,
                    // taps at 1000 and 1250 ms switch only once, and a tap at 1301 ms switches
                    // again; the first tap always passes because lastChangeTime starts at 0.
                    return;
                }

                // The time is recorded before switching, so the next tap is measured from this
                // one.
                lastChangeTime = System.currentTimeMillis();

                Logger.info(">> changeOnAirChannel");
                String strOnAirChannel = FmPlayer.getChannel();

                Logger.info("++ channel_service = [%s]", strOnAirChannel);

                // 보이는 다른 채널로 변경.
                if (strOnAirChannel.equals("RA01")) {
                    // Love FM 현재 -> Power FM으로 변경
                    Logger.info("-- Power FM 으로 변경!!");
                    // From "RA01" the channel image and either arrow all move to "RA02".
                    playOnAir("RA02");
                } else if (strOnAirChannel.equals("RA02")) {
                    // Power FM 현재

                    if (v.getId() == R.id.bt_change_left) {
                        // From "RA02" the left arrow goes to "RA01"; the right arrow and the
                        // channel image go to "RA03".
                        Logger.info("-- Love FM 으로 변경!!");

                        playOnAir("RA01");
                    } else {
                        Logger.info("-- DMB로 변경!!");

                        playOnAir("RA03");
                    }
                } else {
                    // DMB 현재
                    if (v.getId() == R.id.bt_change_left) {
                        // From any other channel the left arrow goes to "RA02"; the right arrow
                        // and the channel image go to "RA01".
                        Logger.info("-- Power FM 으로 변경!!");
                        playOnAir("RA02");
                    } else {
                        Logger.info("-- Love FM 으로 변경!!");

                        playOnAir("RA01");
                    }
                }
                break;
            // Shows informational popup 0; its button only hides the popup again.
            case R.id.bt_quickcircle_bora: // 보려는 라디오 버튼
                // 팝업 추가
                showPopupForError(0);
                break;
            case R.id.bt_play_pause:
                Logger.info("-- Play, Stop!!!");

                Logger.info(">> changePlayStateOnAir");
                // State 3 is the value playerCallback handles as playing; any other state counts
                // as stopped, and a tap then starts playback.
                int nCurrentPlayerState = FmPlayer.getPlayerState();
                Logger.info("++ nCurrentPlayerState = [%d]", nCurrentPlayerState);

                if (nCurrentPlayerState == 3) {
                    Logger.info("-- Now Playing!!   ==>   Stop!!");
                    FmPlayer.stop();
                    // The play icon is set here at once, instead of waiting for playerCallback to
                    // report state 0.
                    setButtonPlayOrStop(true);

                    // Stopping resets the usage tracker; starting sends a new report below.
                    UsageTracker.getInstance(getApplicationContext()).reset();
                } else {
                    Logger.info("-- Now Stop!!   ==>   Playing!!");
                    // The pause icon is set right after play is requested; playerCallback then
                    // reports state 1, which shows the spinner and disables the controls until
                    // state 3.
                    FmPlayer.play();

                    try{
                        // Any exception while building or sending the report, for example when
                        // there is no current program, is caught, so playback and the icon change
                        // go ahead anyway.
                        String msisdn = "듣는라디오/" + dataManager.getFmChannelTitle();
                        UsageTracker.getInstance(getApplicationContext()).send(msisdn, dataManager.getFmChannel(), dataManager.getCurrentProgram().vodId);
                    }catch (Exception e){

                    }

                    setButtonPlayOrStop(false);
                }

                break;
            // Finishes only this activity; onDestroy then unbinds and removes the callbacks.
            case R.id.bt_close_app: // 앱 종료 버튼
                Logger.info("-- Finish!!!");
                finish();

                break;
            // Only logs; showPopupForError hides the two-button row for every type.
            case R.id.bt_button_2type_left: // 2타입 왼쪽 버튼
                Logger.info("-- Left Button");
                break;
            case R.id.bt_button_2type_right: // 2타입 오른쪽 버튼
                Logger.info("-- Right Button");
                break;
            // The single popup button dispatches on errorType, the type set by the last
            // showPopupForError call.
            case R.id.bt_button_1type_center: // 1타입 중앙 버튼
                Logger.info("-- Center Button");

                // The popup is hidden first for every type before the retry for that type runs.
                popupLayout.setVisibility(View.INVISIBLE);

                switch (errorType) {
                    case 0: // 보려는 라디오 버튼.
                        break;
                    // Network error before the intro: shows the loading screen and runs both intro
                    // steps again.
                    case 1: // 네트워크 DisConnect 팝업
                        loadingCover.setVisibility(View.VISIBLE);

                        setSoundAnimation(true);

                        mainCover.setVisibility(View.INVISIBLE);

                        runIntroProtocol(); // 모든 인트로 프로토콜 동작.
                        break;
                    // Network error before binding: startQCircleService checks the service and the
                    // network again and may show popup 2 again.
                    case 2: // 서비스 Bind전 네트워크 Disconnect 팝업.
                        popupLayout.setVisibility(View.INVISIBLE);
                        mainCover.setVisibility(View.VISIBLE);
                        startQCircleService();
                        break;
                    // Version check error: only the version step is retried, and the data flag
                    // keeps its value.
                    case 3: // 버전 체크 에러 팝업
                        loadingCover.setVisibility(View.VISIBLE);

                        setSoundAnimation(true);

                        mainCover.setVisibility(View.INVISIBLE);

                        startVersionCheck();
                        break;
                    // Data error: only startGData is retried, and the version flag keeps its
                    // value.
                    case 4: // G-DATA 데이터 확인 에러 팝업
                        loadingCover.setVisibility(View.VISIBLE);

                        setSoundAnimation(true);

                        mainCover.setVisibility(View.INVISIBLE);

                        // 인트로 프토토콜 다시 요청
                        startGData();
                        break;
                    // Update required: the market link from parseVersionInfo is opened and the
                    // cover screen closes.
                    case 5:// 고릴라앱 버전 체크 업데이트 에러 팝업
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(marketUrl));
                        startActivity(intent);
                        finish();
                        break;
                    // Player error: the popup is removed and the main cover stays.
                    case 6:
                        mainCover.setVisibility(View.VISIBLE);
                        popupLayout.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Static. A null program changes nothing. A null title leaves the earlier title; start and end
     * times are reformatted into one range; the bora button shows only for a non-empty viewRadio.
     */
    public static void setCurrentProgramUI(QuickCircleMenuAt aActivity, final Program aProgram) {

        Logger.info(">> setCurrentProgramUI");

        if (aProgram != null) {
            Logger.info("2-1. 프로그램 타이틀");
            String strProgramTitle = aProgram.title;
            Logger.info("++ strProgramTitle = [%s]", strProgramTitle);
            // A null title leaves whatever title was shown before.
            if (strProgramTitle != null) {
                aActivity.programTitleText.setText(strProgramTitle);
            }

            Logger.info("2-2. 프로그램 시간");
            // Both times are read as "HHmm". For example, "0900" and "1300" become "AM 9:00 ~ PM
            // 1:00" in an English default locale.
            String strProgramStartTime = aProgram.startTime;
            Logger.info("++ strProgramStartTime = [%s]", strProgramStartTime);

            String strProgramEndTime = aProgram.endTime;
            Logger.info("++ strProgramEndTime = [%s]", strProgramEndTime);

            try {
                if (strProgramStartTime != null && strProgramEndTime != null) {
                    // The time text changes only when both times are present and parse; a
                    // ParseException is logged and the earlier time text stays.
                    final SimpleDateFormat startTimeFormat = new SimpleDateFormat("HHmm");

                    Date startDate = startTimeFormat.parse(strProgramStartTime);
                    Date endDate = startTimeFormat.parse(strProgramEndTime);

                    // "a h:mm" uses the device's default locale for the AM/PM marker and a 12-hour
                    // clock without a leading zero.
                    SimpleDateFormat startdf = new SimpleDateFormat("a h:mm");
                    SimpleDateFormat enddf = new SimpleDateFormat("a h:mm");

                    String startStr = startdf.format(startDate);
                    String endStr = enddf.format(endDate);

                    Logger.info("++ startStr = [%s]", startStr);
                    Logger.info("++ endStr   = [%s]", endStr);

                    if (startStr != null && endStr != null) {
                        // 오전 9:00 ~ 오후 1:00
                        StringBuilder playtimeTxt = new StringBuilder().append(startStr).append(" ~ ").append(endStr);

                        aActivity.playtimeText.setText(playtimeTxt.toString());
                    }
                }
            } catch (ParseException e) {
                Logger.error(e);
            }

            Logger.info("2-3. 보이는 라디오 여부");
            String strViewRadio = aProgram.viewRadio;
            Logger.info("++ strViewRadio = [%s]", strViewRadio);

            // The button is hidden first, so a program without viewRadio clears the button left by
            // the previous program.
            aActivity.boraButton.setVisibility(View.INVISIBLE);

            // null and "" both keep the button hidden; any text of length one or more shows it.
            if (strViewRadio != null && strViewRadio.length() > 0) {
                // 보이는 라디오 있음.
                Logger.info("-- 보이는 라디오 있다.");
                aActivity.boraButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the application context, as bindService does.
     */
    private void startService() {
        Logger.info(">> startService");

        FmPlayer.startService(getApplicationContext());
    }


    /**
     * Looks up img_sound on every call. Both branches leave the view visible; false only stops and
     * drops the running animation, so its last frame stays shown.
     */
    public final void setSoundAnimation(boolean bIsStart) {
        ImageView soundAnimationLayout = (ImageView) findViewById(R.id.img_sound);

        // Display Animation.
        if (bIsStart) {
            soundAnimationLayout.setVisibility(View.VISIBLE);

            // Setting the animation as the background and reading it back gives the
            // AnimationDrawable that the false branch later stops.
            soundAnimationLayout.setBackgroundResource(R.anim.intro_sound_anim);

            soundAnimation = (AnimationDrawable) soundAnimationLayout
                    .getBackground();

            soundAnimation.start();

        } else {
            soundAnimationLayout.setVisibility(View.VISIBLE);

            // Calling false twice is harmless, because the field is null after the first stop.
            if (soundAnimation != null) {
                soundAnimation.stop();
                soundAnimation = null;
            }
        }
    }

    /**
     * Shows the spinner, resets the version flag, and starts the request; the result arrives in
     * versionParserListener.parserDidEnd or parserDidFailWithError.
     */
    public final void startVersionCheck() {
        Logger.info(">> startVersionCheck()");

        loadingProgress.setVisibility(View.VISIBLE);

        // Reset before the request, so a slow earlier success cannot count for this round.
        mbIsCompleteVersionCheck = false;

        JsonHelper versionZXmlParser =
                new JsonHelper("https://static.apis.broadcaster.example/zenneto-api/g4/protocol/xml/GetInitialInfo_rev2.xml",
                        versionParserListener);
        versionZXmlParser.start();
    }

    /**
     * Shows the spinner, resets the data flag, and reloads the shared AppInstance; gDataListener
     * reports the result.
     */
    public final void startGData() {
        Logger.info(">> startGData()");

        loadingProgress.setVisibility(View.VISIBLE);
        mGDataComplete = false;

        // The shared data is closed before the reload, so the reload starts from a closed state.
        dataManager.close();

        dataManager.easySetData(gDataListener);

        // The main image map is reset with null after the reload request is made.
        dataManager.resetMainImageMap(null);

    }

    /**
     * Stores the type for onClick and always swaps to the main cover with the popup on top,
     * stopping the loading animation and spinner. Types 0 to 6 show the one-button row with their
     * text; any other type shows the popup with no buttons and the previous text.
     */
    public final void showPopupForError(int nType) {
        Logger.info(">> showPopupForError");
        Logger.info("++  nType = [%d]", nType);

        /*
         * 0. 보려는 라디오 버튼
         * 1. 네트워크 DisConnect 팝업
         * 2. 서비스 Bind전 네트워크 Disconnect 팝업.
         * 3. 버전 체크 에러 팝업
         * 4. G-DATA 데이터 확인 에러 팝업
         * 5. 고릴라앱 버전 체크 업데이트 에러 팝업
         * 6. 플레이어 에러 팝업
         */

        this.errorType = nType;

        // Each popup ends the loading state, so a retry has to turn loading back on itself, as the
        // onClick cases do.
        loadingCover.setVisibility(View.INVISIBLE);

        setSoundAnimation(false);

        mainCover.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        popupLayout.setVisibility(View.VISIBLE);

        // Both button rows are hidden first, and only the one-button row is turned back on below.
        button1TypeLayout.setVisibility(View.INVISIBLE);
        button2TypeLayout.setVisibility(View.INVISIBLE);

        if (nType == 0) { // 보려는 라디오 버튼
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("보는라디오를 이용하시려면\n커버를 열어주세요.");
            button1TypeCenter.setText("확인");
        } else if (nType == 1) { // 네트워크 DisConnect 팝업
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("인터넷에 연결되어 있지 않습니다.\n다시 시도하시겠습니까?");
            button1TypeCenter.setText("재시도");
        } else if (nType == 2) { // 서비스 Bind전 네트워크 Disconnect 팝업
            // 서비스 Bind 전에 네트워크 Disconnect.
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("인터넷에 연결되어 있지 않습니다.\n다시 시도하시겠습니까?");
            button1TypeCenter.setText("재시도");
        } else if (nType == 3) { // 버전 체크 에러 팝업
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("서버 확인에 실패하였습니다.");
            button1TypeCenter.setText("재시도");
        } else if (nType == 4) { // G-DATA 데이터 확인 에러 팝업
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("데이터 확인에 실패하였습니다.");
            button1TypeCenter.setText("재시도");
        } else if (nType == 5) {// 고릴라앱 버전 체크 업데이트 에러 팝업
            button1TypeLayout.setVisibility(View.VISIBLE);
            popupText.setText("고릴라앱이 업데이트 되었습니다.");
            button1TypeCenter.setText("업데이트");
        } else if (nType == 6) {
            button1TypeLayout.setVisibility(View.VISIBLE);
            // errorMessage is set by errorCallback just before it asks for type 6.
            popupText.setText(errorMessage);
            button1TypeCenter.setText("확인");
        }
    }

    /**
     * Binder callback for player state. The work moves to the UI thread because it touches views.
     * Controls are disabled at state 1 and enabled again only at state 3 or through errorCallback.
     */
    public final IPlayerCallback playerCallback = new IPlayerCallback.Stub() {
        @Override
        public void onChanged(String strServiceType, int nCurrentPlayerState) throws RemoteException {
            // Each state change is posted to the UI thread as its own task, so states are handled
            // one at a time.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info(">> IPlayerCallback::onChanged");
                    Logger.info("++ Type = [%s], State = [%d]", strServiceType, nCurrentPlayerState);

                    // State 0 only shows the play icon; it does not change whether the controls
                    // are enabled.
                    if(nCurrentPlayerState == 0) {
                        Logger.info("-- PlayerManager State --> STOP!!!");

                        setButtonPlayOrStop(true);
                    } else if(nCurrentPlayerState == 1) {
                        // State 1 shows the spinner and locks the channel and play controls, so
                        // repeated taps cannot start another switch while loading.
                        Logger.info("-- PlayerManager State --> START!!!");

                        loadingProgress.setVisibility(View.VISIBLE);

                        setControlsEnabled(QuickCircleMenuAt.this, false);
                    } else if(nCurrentPlayerState == 2) {
                        // State 2 only logs; the spinner and the lock from state 1 stay.
                        Logger.info("-- PlayerManager State --> LOADING!!!");

                    } else if(nCurrentPlayerState == 3) {
                        // State 3 is the same value onClick handles as playing.
                        Logger.info("-- PlayerManager State --> PLAYING_NOW!!!");

                        loadingProgress.setVisibility(View.INVISIBLE);
                        setButtonPlayOrStop(false);
                        setControlsEnabled(QuickCircleMenuAt.this, true);
                    }
                }
            });
        }
    };

    /**
     * Program changes with a null program are ignored; a non-null program updates the text and the
     * channel buttons on the UI thread.
     */
    public IProgramCallback programCallback = new IProgramCallback.Stub() {
        @Override
        public void onChanged(final Program program) throws RemoteException {
            Logger.info(">> IProgramCallback:: onChanged");
            Logger.info("++ program = [%s]", program);

            if(program != null) {
                // The channel buttons are updated together with the program, so a channel change
                // from the service side is reflected.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentProgramUI(QuickCircleMenuAt.this, program);
                        setChannelChangeUI(QuickCircleMenuAt.this);
                    }
                });
            }

        }

        // Image changes for a program cause no UI update here.
        @Override
        public void onImageChanged(Program program) throws RemoteException {

        }
    };

    /**
     * Written by errorCallback on the UI thread and read by popup 6.
     */
    public String errorMessage;
    /**
     * On any player error, the message is saved, the play icon is shown, the controls are unlocked
     * (undoing state 1), and popup 6 is shown.
     */
    public final IErrorCallback errorCallback = new IErrorCallback.Stub() {
        @Override
        public void onError(String playerType, int error_code, final String msg) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info(">> IErrorCallback::onError");
                    Logger.info("++ msg = [%s]", msg);

                    errorMessage = msg;
                    setButtonPlayOrStop(true);
                    // Without this, an error after state 1 would leave the controls disabled.
                    setControlsEnabled(QuickCircleMenuAt.this, true);

                    showPopupForError(6);

                }
            });
        }
    };
    /**
     * Set only by parseVersionInfo when a newer version exists; onEventFromCoverOpen returns early
     * while it is true.
     */
    public boolean updateRequired = false;

    /**
     * Static. It toggles only the two arrows, the channel image and the play button; the close and
     * bora buttons stay usable.
     */
    public static void setControlsEnabled(QuickCircleMenuAt aActivity, final boolean enabled) {
        aActivity.changeLeftButton.setEnabled(enabled);
        aActivity.changeRightButton.setEnabled(enabled);
        aActivity.channelTypeImage.setEnabled(enabled);
        aActivity.playPauseButton.setEnabled(enabled);
    }

    /**
     * The three register methods are called together in onServiceConnected, and each has a
     * matching unregister method called in onDestroy.
     */
    private void registerProgramCallback() {
        Logger.info(">> registerProgramCallback");
        FmPlayer.registerProgramCallback(programCallback);
    }

    private void registerPlayerCallback() {
        Logger.info(">> registerPlayerCallback");
        FmPlayer.registerPlayerCallback(playerCallback);
    }

    private void registerErrorCallback() {
        Logger.info(">> registerErrorCallback");
        FmPlayer.registerErrorCallback(errorCallback);
    }

    private void unregisterProgramCallback() {
        FmPlayer.unregisterProgramCallback(programCallback);
        // Set to null after unregistering; programCallback is the only callback field that is not
        // final.
        programCallback = null;
    }

    /**
     * Takes the same final instance that registerPlayerCallback added.
     */
    private void unregisterPlayerCallback() {
        FmPlayer.unregisterPlayerCallback(playerCallback);
    }

    private void unregisterErrorCallback() {
        FmPlayer.unregisterErrorCallback(errorCallback);
    }
}
