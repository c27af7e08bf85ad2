package com.selrelix.zenneto;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.bora.BoraMainView;
import com.selrelix.zenneto.bora.BoraPortGonggamView;
import com.selrelix.zenneto.bora.BoraVideoStatusView;
import com.selrelix.zenneto.bora.BoraVolBar;
import com.selrelix.zenneto.data.DataBroadcastPlan;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import app.podcast.detail2.AutoRotateListener;
import app.common.core.UrlListener;
import app.common.core.VideoResizeTask;
import app.base.BaseActivity;
import com.selrelix.zenneto.data.BoraPlanChangedListener;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.AppInstance.OnBroadcastProgramListener;
import com.selrelix.zenneto.data.ChannelManager;
import app.common.core.data.IntroModel;
import com.selrelix.zenneto.models.home.GonggamEmoticonModel;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.log.UsageTracker;
import app.playlist.AppStateUtils;
import app.playlist.ChannelUtils;
import app.playlist.DeviceUtils;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.helper.GonggamHelper;
import com.selrelix.zenneto.helper.GonggamHelper.SelteVikListener;
import app.emoticon.EmoticonPopup;
import app.emoticon.EmoticonPreviewView;
import app.emoticon.SoftKeyboardStateWatcher;
import app.emoticon.SoftKeyboardStateListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.common.android.core.media.ad.VideoHelper;
import app.player.PlaybackErrors;
import app.playback.AudioBrowserHelper;
import sdk.common.android.core.media.player.VideoPlayer;
import app.network.UrlFetcher;
import logging.Logger;

import org.json.JSONObject;

/**
 * Screen that plays the live video radio stream, runs an optional pre-roll ad first, and hosts the
 * gonggam log list, input and emoticon panel. It registers itself in staticBoraAt on a fresh
 * create and clears it again in close() and onDestroy().
 */
public class BoraAt extends BaseActivity implements ChannelManager.EventProgramListener, View.OnClickListener {

    /**
     * 보라 인트로 1인 Static 변수
     */
    public static BoraAt staticBoraAt;

    /**
     * 보라 플레이 상태
     */
    public static final int STATE_PLAYER_STOP = 0;
    /**
     * Player states are stored in STATE_PLAYER. The usual path is STOP, then START (a 500 ms
     * delayed MSG_ID_START), then LOADING (the stream URL is requested), then PLAYING. stopBora()
     * returns to STOP from any state.
     */
    public static final int STATE_PLAYER_START = 1;
    public static final int STATE_PLAYER_LOADING = 2;
    public static final int STATE_PLAYER_PLAYING = 3;

    public static final int REQUEST_WEB_USER_INFO = 2000; //로그인 결과

    /**
     * These handler message ids sit in the 200 range and never collide with one another.
     * MSG_ID_START's value 201 is also one of the codes that notifyErrorMessage maps to text.
     */
    private static final int MSG_ID_POLLING_PLAYER_STATUS = 200;
    private static final int MSG_ID_START = 201;
    private static final int MSG_ID_RETRY_PLAYING_URL_ERROR = 202;
    private static final int MSG_ID_RETRY_PLAYING_OPEN_ERROR = 203;
    private static final int MSG_ID_RETRY_PLAYING_STREAM_INFO_ERROR = 204;
    private static final int MSG_ID_RETRY_PLAYING_PLAYBACK_ERROR = 205;
    private static final int MSG_ID_RETRY_PLAYING_PLAYBACK_TRACKING_ERROR = 206;

    /**
     * 보라 인트로 1인 Static 변수
     */
    public static ZennetoAt staticZennetoAt;
    /**
     * Taken from staticZennetoAt in onCreate, which is then cleared. A second screen created
     * later without a new hand-off gets null here, and the settings and gonggam alerts that use
     * this field receive that null.
     */
    public ZennetoAt parentZennetoAt = null;
    public BoraAt mSelf;

    /**
     * 방송 데이타 저장소
     */
    public final AppInstance broadcastData;

    /**
     * 화면이 활성화 되어 있는지 상태
     */
    public boolean mIsVisible = false;

    /**
     * Reloaded from preferences on every playBora() call, so a change in settings takes effect on
     * the next play attempt.
     */
    public boolean is3GAccessAllowed;

    public ArrayList<DataGonggamItem> gonggamItems = new ArrayList<>();

    /**
     * 보라 데이타 조회용
     */
    public GonggamHelper gonggamHelper = null;

    /**
     * Once set, it is never reset for this instance. From then on, later error alerts and
     * plan-change callbacks are suppressed so that only the single closing dialog remains.
     */
    public boolean isNotBroadcastingPopupShown;

    /**
     * Holds one of the STATE_PLAYER_* values. STOP is the only value that resumeBora() and
     * changePlayerState() treat as "free to start".
     */
    public int STATE_PLAYER = STATE_PLAYER_STOP;
    /**
     * Cleared when the user pauses on purpose, so that onResume does not restart playback against
     * the user's choice.
     */
    public boolean resumePlayEnabled = true;
    /*
     * Layout
     */
    public LinearLayout naviLayout = null;    //Navi layout
    public ImageView notAirtimeImage = null;        //방송중이 아닙니다. 연출 Image
    public BoraMainView mBoraMainView = null;

    //Play Button
    public RelativeLayout playButtonLayout = null;
    public ImageView playButton = null;
    public ProgressBar playProgressBar = null;
    /**
     * When false, the progress spinner and play button stay hidden even during loading.
     * hidePlayButton() and showPlayButton() toggle it.
     */
    public boolean playButtonEnabled = true;
    public boolean resumeAfterQualityClose;
    /**
     * When true, onPause leaves playback running. It is set before login, privacy-agreement and
     * gonggam-send screens, and cleared again in onResume.
     */
    public boolean isBoraStillPlayingOnPause;

    //Status layout
    public BoraVideoStatusView mBoraVideoSatusView = null;
    public BoraPortGonggamView mBoraPortGonggamView = null;
    public RelativeLayout mBoraVideoContainer = null;

    //Quality
    public RelativeLayout qualitySelectionLayout = null;
    public RelativeLayout qualitySelectionContainer = null;
    public ImageView qualityNormalButton = null;
    public ImageView qualityHighButton = null;

    /**
     * While true, updatePlayButtonImage() does nothing and orientation changes skip the status and
     * gonggam views, so the quality overlay keeps its layout.
     */
    public boolean qualitySelectionVisible = false;

    /**
     * 화면모드 세로
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 재시도 카운트, AtomicInteger은 스래드에 안전한 카운트 입니다. (동기화 됨)
     */
    @Deprecated
    public final AtomicInteger urlRetryCount = new AtomicInteger(0);
    @Deprecated
    public final AtomicInteger openRetryCount = new AtomicInteger(0);
    @Deprecated
    public final AtomicInteger streamInfoRetryCount = new AtomicInteger(0);
    @Deprecated
    public final AtomicInteger playbackRetryCount = new AtomicInteger(0);
    @Deprecated
    public final AtomicInteger trackingRetryCount = new AtomicInteger(0);

    public boolean isPlaybackPending = false;

    public final EmoticonPopup emoticonPopup = new EmoticonPopup();

    public OrientationEventListener orientationListener;
    public EmoticonPopup emoticonHelper;

    public VideoPlayer videoPlayer = null;

    /** While set, onResume returns at once. */
    public boolean skipResume;
    /**
     * Behind-live-window, invalid-response and stuck-playlist errors are treated as recoverable.
     * The player is stopped and a new stream URL is loaded through LOADING. Any other error ends
     * in the play-error dialog, which closes the screen.
     */
    public final Player.EventListener playerEventListener = new Player.EventListener() {

        @Override
        public void onPlayerError(ExoPlaybackException exoPlayerError) {
            // Each recoverable branch returns before showPlayErrorPopup(). Dropping a return would
            // show the closing dialog for an error that was already being retried.
            if (PlaybackErrors.isBehindLiveWindow(exoPlayerError)) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                    setStatePlayer(STATE_PLAYER_LOADING);
                }
                return;
            } else if (PlaybackErrors.isInvalidResponseCode(exoPlayerError)) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                    setStatePlayer(STATE_PLAYER_LOADING);
                }
                return;
            } else if (PlaybackErrors.isPlaylistStuck(exoPlayerError)) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                    setStatePlayer(STATE_PLAYER_LOADING);
                }
                return;
            }

            showPlayErrorPopup();
        }
    };

    /**
     * Connects the pre-roll ad to the content player. The content player is muted while the ad
     * plays, and live playback starts once the ad stops.
     */
    public final VideoHelper.Listener videoHelperListener = new VideoHelper.ListenerAdapter() {
        @Override
        public void onRequestApi(String requestApiType) {
            // The String.equals call is made on requestApiType, so a null type would throw here.
            if (requestApiType.equals("TYPE_REQUEST_API_PREROLL_SMR_LOG") && videoHelper != null) {
                final IntroModel introData = broadcastData.getIntroModel();
                final String adLogUrl = introData.getBoraSmrPreAdLog();
                final String adMedia = introData.getBoraSmrPreAdMedia();
                final String adSite = introData.getBoraSmrPreAdSite();
                final String adChannel = broadcastData.getBoraChannel();
                final Program broadcastProgram = broadcastData.getCurrentProgram();
                videoHelper.sendSrmLog(BoraAt.this, adLogUrl, adMedia, adSite, adChannel, broadcastProgram);
            }
        }

        @Override
        public void onPlay() {
            if (videoPlayer != null) {
                // The ad and the live stream share the screen, so the live audio is silenced while
                // the ad is audible.
                videoPlayer.mute();
            }
        }

        // When the ad ends, the ad player is released and the volume is restored before
        // playBora(). Otherwise live playback would start muted.
        @Override
        public void onStop() {
            if (videoHelper != null) {
                videoHelper.release();
            }

            if (videoPlayer != null) {
                videoPlayer.recoverVolume();
            }

            // The spinner is shown again because prepareAds() hid it while the ad was loading.
            if (playProgressBar != null && playProgressBar.getVisibility() != View.VISIBLE) {
                playProgressBar.setVisibility(View.VISIBLE);
            }

            playBora();

            if (mBoraVideoSatusView != null) {
                BoraVolBar boraVolBar = mBoraVideoSatusView.mBoraVolBar;
                if (boraVolBar != null) {
                    boraVolBar.hideVolView(false);
                }
            }
        }
    };

    /**
     * 광고에서 사용되어지는 컨트롤 리소스 아이디 목록
     */
    public final VideoHelper.ResourceIdProvider adToolbarResIds = new VideoHelper.ResourceIdProvider() {
        @Override
        public int getDurationResId() {
            return R.id.bora_ad_toolbar_duration;
        }

        @Override
        public int getCurrentPositionResId() {
            return R.id.bora_ad_toolbar_current;
        }

        @Override
        public int getMediaSeekBarResId() {
            return R.id.bora_ad_toolbar_seekbar;
        }

        @Override
        public int getInfoMoreResId() {
            return R.id.bora_ad_info_more;
        }

        @Override
        public int getInfoTotalCountResId() {
            return R.id.bora_ad_info_count_total;
        }

        @Override
        public int getInfoSkipResId() {
            return R.id.bora_ad_info_skip;
        }

        @Override
        public int getInfoCurrentCountResId() {
            return R.id.bora_ad_info_count_current;
        }

        @Override
        public int getInfoCountSlashResId() {
            return R.id.bora_ad_info_count_slash;
        }

        @Override
        public int getRotationResId() {
            return R.id.bora_ad_toolbar_rotation;
        }
    };

    public final VideoHelper videoHelper = new VideoHelper();

    /*
     * Emoticon
     */
    public ImageView emoticonButton;
    public RelativeLayout emoticonPreviewLayout;
    public boolean emoticonShown = false;
    public EmoticonPreviewView emoticonPreview;
    public SoftKeyboardStateWatcher softKeyboardDetector;
    /**
     * 방송 프로그램 변경시 배차 표 다시 다운로드 리스너
     */
    public final BoraPlanChangedListener boraPlanChangedListener = new BoraPlanChangedListener() {
        @Override
        public void onPlanChanged(DataBroadcastPlan plan, Throwable throwable) {
            // Once the closing dialog is up, the listener unregisters itself and ignores the plan,
            // so the screen is not reloaded while it is shutting down.
            if (isNotBroadcastingPopupShown) {
                Logger.debug("--     onPlanChanged Bora will be closed!     --");
                broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);
                return;
            }

            if (plan != null) {
                Logger.info("++ onPlanChanged plan in BoraAt: %s", plan);
            }
            if (throwable != null) {
                Logger.info("++ onPlanChanged error in BoraAt: %s", throwable);
            }

            // An emergency program is looked up only when the plan has a non-empty program list. A
            // null plan, for example one delivered with an error, falls through to the regular
            // current program.
            final Program emergencyBoraProgram = plan != null && plan.programs != null && !plan.programs.isEmpty()
                    ? broadcastData.getEmergencyBoraProgram(plan.programs) : null;
            final Program currentProgram = broadcastData.getCurrentProgram();
            final DataBroadcastPlan fmPlan = broadcastData.getBroadcastPlanFromChannel(broadcastData.getBoraChannel());
            final Program fmCurrentProgram = fmPlan != null ? broadcastData.getCurrentProgram(fmPlan.programs) : null;
            // Both programs must be present. If either is missing, nothing is pushed and the
            // screen keeps what it shows.
            boolean hasCurrentProgram = currentProgram != null && fmCurrentProgram != null;
            // 긴급보라가 있을 경우 셋팅 값이 변경된 경우에만 재생한다.
            if (emergencyBoraProgram != null) {
                final boolean needToChange = broadcastData.isProgramChanged(currentBoraProgram, emergencyBoraProgram)
                        || broadcastData.isViewRadioChanged(currentBoraProgram, emergencyBoraProgram);

                Logger.info("++ onPlanChanged needToChangeViewRadio: %s", needToChange);

                // Comparing against currentBoraProgram avoids restarting the UI on every plan poll
                // while the same emergency program stays in effect.
                if (needToChange) {
                    currentBoraProgram = emergencyBoraProgram;
                    broadcastProgramListener.onBroadcastProgram(currentBoraProgram);
                }
            } else if (hasCurrentProgram) {
                broadcastProgramListener.onBroadcastProgram(currentProgram);
            }
        }
    };

    /**
     * 보라 인트로 현재 프로그램 정보
     */
    public Program currentBoraProgram;
    public final HeadsetReceiver headsetReceiver = new HeadsetReceiver();

    /**
     * 전달 메세지 비디오 플레이 핸들러.
     */
    public Handler playerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_ID_POLLING_PLAYER_STATUS:
                    // Both branches log the same text. The branch only re-posts the poll every
                    // 5000 ms while polling is active, and close() cancels it with
                    // removeCallbacksAndMessages.
                    if (canUseHardwarePlayer()) {
                        Logger.info("-- MSG_ID_POLLING_PLAYER_STATUS");
                        Logger.info("-- video Player is not initialized.");
                    } else {
                        Logger.info("-- MSG_ID_POLLING_PLAYER_STATUS");
                        Logger.info("-- video Player is not initialized.");
                    }
                    playerHandler.sendEmptyMessageDelayed(MSG_ID_POLLING_PLAYER_STATUS, 5000);
                    break;

                case MSG_ID_START:
                    Logger.info("-- MSG_ID_START");
                    // This order matters. LOADING first requests the stream URL and sets
                    // STATE_PLAYER to LOADING, then the next line overwrites it with arg1, which
                    // is START when posted from setStatePlayer. While it stays START, a further
                    // START call skips its STOP check.
                    setStatePlayer(STATE_PLAYER_LOADING);
                    STATE_PLAYER = msg.arg1;

                    break;

                case MSG_ID_RETRY_PLAYING_URL_ERROR:
                    Logger.info("-- MSG_ID_RETRY_PLAYING_URL_ERROR");
                    // 최대 3회만 재시도 합니다.
                    if (urlRetryCount.getAndIncrement() < 3) {
                        restartPlayer(BoraAt.this);
                    } else {
                        notifyErrorMessage(BoraAt.this, msg.arg1, (String) msg.obj);
                    }
                    break;

                case MSG_ID_RETRY_PLAYING_OPEN_ERROR:
                    Logger.info("-- MSG_ID_RETRY_PLAYING_OPEN_ERROR");
                    if (openRetryCount.getAndIncrement() < 3) {
                        restartPlayer(BoraAt.this);
                    } else {
                        notifyErrorMessage(BoraAt.this, msg.arg1, (String) msg.obj);
                    }
                    break;

                case MSG_ID_RETRY_PLAYING_STREAM_INFO_ERROR:
                    Logger.info("-- MSG_ID_RETRY_PLAYING_STREAM_INFO_ERROR");
                    if (streamInfoRetryCount.getAndIncrement() < 3) {
                        restartPlayer(BoraAt.this);
                    } else {
                        notifyErrorMessage(BoraAt.this, msg.arg1, (String) msg.obj);
                    }
                    break;

                case MSG_ID_RETRY_PLAYING_PLAYBACK_ERROR:
                    Logger.info("-- MSG_ID_RETRY_PLAYING_PLAYBACK_ERROR");
                    if (playbackRetryCount.getAndIncrement() < 3) {
                        restartPlayer(BoraAt.this);
                    } else {
                        notifyErrorMessage(BoraAt.this, msg.arg1, (String) msg.obj);
                    }
                    break;

                case MSG_ID_RETRY_PLAYING_PLAYBACK_TRACKING_ERROR:
                    Logger.info("-- MSG_ID_RETRY_PLAYING_PLAYBACK_TRACKING_ERROR");
                    if (trackingRetryCount.getAndIncrement() < 3) {
                        restartPlayer(BoraAt.this);
                    } else {
                        notifyErrorMessage(BoraAt.this, msg.arg1, (String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Updates the DJ comment, gonggam log and "not on air" image when the program changes. On ER02
     * it does nothing, because onEventProgramChanged handles that channel.
     */
    public OnBroadcastProgramListener broadcastProgramListener = new OnBroadcastProgramListener() {
        @Override
        public void onBroadcastProgram(Program program) {
            // getCurrentChannel() is dereferenced directly, so a null channel would throw here
            // before any other check.
            if (ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
                Logger.info("-- 이벤트 비디오 시청 중!");
                return;
            }

            // A null program stops playback, shows the closing dialog and returns.
            if (program == null) {
                try {
                    stopBora();
                    notAirtimeImage.setVisibility(View.VISIBLE);
                    showNotBroadcastingPopup();
                } catch (Exception e) {
                    Logger.error(e);
                }
                return;
            }

            try {
                String channel = GonggamHelper
                        .getChannel(program, broadcastData);

                Logger.info("++ channel: [%s]", channel);

                gonggamHelper.setData(program, channel);
                gonggamHelper.refreshDjComment();

                // The full gonggam log is fetched only while the list is still empty. Later
                // updates come from the send listener's refresh.
                if (gonggamItems.size() == 0) {
                    gonggamHelper.refreshSelteVik();
                    gonggamHelper.refreshSelteVikPreview();
                }

                // An empty viewRadio means the program is not broadcasting as video, so the screen
                // stops and shows the not-on-air image and dialog.
                if (ChannelUtils.isEmpty(program.viewRadio)) {
                    stopBora();
                    notAirtimeImage.setVisibility(View.VISIBLE);
                    showNotBroadcastingPopup();
                } else {
                    notAirtimeImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }

        @Override
        public void onProgramImage(Program program) {
        }
    };

    /**
     * Counterpart of onBroadcastProgram for the event channel ER02. On every other channel it
     * returns at once.
     */
    @Override
    public void onEventProgramChanged(ImageProgram currentProgram) {
        Logger.info(">> onEventProgramChanged()");
        if (!ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
            Logger.info("-- 이벤트 비디오 아님!");
            return;
        }

        try {
            // A null event item means the event is over. Playback stops and the closing dialog is
            // shown.
            if (currentProgram == null) {
                stopBora();
                notAirtimeImage.setVisibility(View.VISIBLE);
                showNotBroadcastingPopup();
                return;
            }

            notAirtimeImage.setVisibility(View.GONE);

            final Program program = ChannelManager.getProgram(currentProgram);
            final String channel = GonggamHelper.getChannel(program, broadcastData);
            Logger.info("++ channel: [%s]", channel);
            gonggamHelper.setData(program, channel);
            gonggamHelper.refreshDjComment();
            if (gonggamItems.size() == 0) {
                gonggamHelper.refreshSelteVik();
                gonggamHelper.refreshSelteVikPreview();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 공감로그 리스너
     */
    public SelteVikListener djCommentListener = new SelteVikListener() {

        @Override
        public void selteVikDjComment(String title) {
            // An empty title falls back to the event item on ER01 or ER02, and otherwise to the
            // current broadcast program. If both are missing, the title becomes "".
            if (ChannelUtils.isEmpty(title)) {
                final String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                if (currentChannel.equals("ER01") || currentChannel.equals("ER02")) {
                    final ImageProgram currentItem = ChannelManager.getInstance().getCurrentItem();
                    title = currentItem != null ? currentItem.title : "";
                } else {
                    final Program currentProgram = broadcastData.getCurrentProgram();
                    title = currentProgram != null ? currentProgram.title : "";
                }
            }

            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            if (mBoraPortGonggamView != null)
                mBoraPortGonggamView.reloadData(title, null);
        }

        @Override
        public void selteVikItems(ArrayList<DataGonggamItem> items, JsonHelper helper) {

            int nId = helper.tag;

            if (nId == GonggamHelper.TAG_LIST) {
                try {
                    reloadSelteVikData(items);

                    // Hidden with INVISIBLE rather than GONE, which keeps the list layout from
                    // shifting when loading ends.
                    ProgressBar progressbar = (ProgressBar) mBoraPortGonggamView.findViewById(R.id.gonggam_progressbar);
                    progressbar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else if (nId == GonggamHelper.TAG_PREVIEW) {
                // 공감로그 비디오 플레이어 화면에 출력
                mBoraVideoSatusView.resetGonggamLogs(items);
            }
        }

        @Override
        public void selteVikWillDonwload(JsonHelper helper) {
            int nId = helper.tag;

            if (nId == GonggamHelper.TAG_LIST) {
                ProgressBar progressbar = (ProgressBar) mBoraPortGonggamView.findViewById(R.id.gonggam_progressbar);
                progressbar.setVisibility(View.VISIBLE);
            }
        }
    };

    public boolean mIsTwitter = false;

    public boolean mIsFacebook = false;

    /**
     * Caches the AppInstance singleton. Program, plan and channel data are read from it throughout
     * this screen.
     */
    public BoraAt() {
        this.broadcastData = AppInstance.getInstance();
    }

    /**
     * Starts a fresh play cycle. This is a no-op unless STATE_PLAYER is STOP, because the START
     * branch checks for it.
     */
    public static void restartPlayer(BoraAt self) {
        Logger.debug("## restartPlayer");
        self.setStatePlayer(STATE_PLAYER_START);
    }

    /**
     * Stops playback and shows a play-error alert with no dismiss handler, so unlike
     * showPlayErrorPopup the screen stays open. Code 203 maps to S04 and 201 to S01. Any other
     * code gives a null message.
     */
    public static void notifyErrorMessage(BoraAt self, int code, String message) {
        Logger.error("## notifyErrorMessage code: %d, errorMessage: %s", code, message);

        String errorMessage = null;
        self.stopBora();
        UsageTracker.getInstance(self.getApplicationContext()).reset();

        switch (code) {
            case 203:
                errorMessage = "스트리밍이 원활하지 않습니다. 잠시 후에 다시 시도해 주세요. (S04)";
                break;

            case 201:
                errorMessage = "스트리밍이 원활하지 않습니다. 잠시 후에 다시 시도해 주세요. (S01)";
                break;

            default:
                break;
        }
        self.onErrorAndFinish(errorMessage);
    }

    public void onErrorAndFinish(final String errorMessage) {
        // After the not-broadcasting dialog is shown, no further error alert is stacked on top of
        // it.
        if (isNotBroadcastingPopupShown)
            return;

        DialogUtils.alert(this, getString(R.string.popup_title_play_error), errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("## onCreate");

        screenName = "보는라디오화면!";
        staticBoraAt = BoraAt.this;
        mSelf = BoraAt.this;

        // The parent reference is handed over exactly once. Clearing the static field keeps a
        // later instance from reusing it.
        parentZennetoAt = staticZennetoAt;
        staticZennetoAt = null;

        setContentView(R.layout.bora_at);

        IntentFilter intentFilter = new IntentFilter();
        // Only screen-off and becoming-noisy are registered. The headset-plug and Bluetooth
        // branches of HeadsetReceiver never receive intents through this filter.
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            registerReceiver(headsetReceiver, intentFilter);
        } catch (Exception e) {
            Logger.error(e);
        }

        UsageTracker.getInstance(getApplicationContext()).reset();

        /* 보라 비디오 플레이어 시작 */
        Logger.debug("     >> [%s] initializeBoraExoPlayerView <<", screenName);

        // The player is created once per instance. removeEventListener before addEventListener
        // keeps playerEventListener from being attached twice.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(this, R.id.exo_player_view);
        }
        videoPlayer.initialize(false);
        videoPlayer.removeEventListener(playerEventListener);
        videoPlayer.addEventListener(playerEventListener);

        mBoraMainView = (BoraMainView) findViewById(R.id.bora_main_view);
        mBoraMainView.mBoraAt = mSelf;

        // 방송이 아닙니다. 연출 Image
        naviLayout = (LinearLayout) findViewById(R.id.bora_navi);
        notAirtimeImage = (ImageView) findViewById(R.id.bora_not_airtime);
        mBoraVideoContainer = (RelativeLayout) findViewById(R.id.bora_video_container);
        playButtonLayout = (RelativeLayout) findViewById(R.id.bora_play_button_rl);
        playButton = (ImageView) findViewById(R.id.bora_play_button);
        playButton.setOnClickListener(this);
        playProgressBar = (ProgressBar) findViewById(R.id.bora_play_progressbar);
        playProgressBar.setOnClickListener(this);

        mBoraVideoSatusView = (BoraVideoStatusView) findViewById(R.id.bora_video_status_view);
        mBoraVideoSatusView.mBoraAt = mSelf;
        mBoraVideoSatusView.setOnQualityButtonListener(new QualityButtonListener(this));
        mBoraVideoSatusView.setOnRotationButtonListener(new RotationButtonListener(this));

        qualitySelectionLayout = (RelativeLayout) findViewById(R.id.bora_quality_selection);
        ImageView qualitySelectionCloseBtn = (ImageView) findViewById(R.id.bora_quality_selection_close);
        qualitySelectionCloseBtn.setOnClickListener(this);
        qualitySelectionContainer = (RelativeLayout) findViewById(R.id.bora_quality_selection_rl);
        qualityNormalButton = (ImageView) findViewById(R.id.bora_quality_selection_normal);
        qualityNormalButton.setSelected(true);
        qualityNormalButton.setOnClickListener(this);
        qualityHighButton = (ImageView) findViewById(R.id.bora_quality_selection_high);
        qualityHighButton.setSelected(false);
        qualityHighButton.setOnClickListener(this);

        mBoraPortGonggamView = (BoraPortGonggamView) findViewById(R.id.bora_port_gonggam_view);
        mBoraPortGonggamView.mBoraAt = mSelf;
        mBoraPortGonggamView.init();

        // 가로화면 background touch event view 설정
        mBoraPortGonggamView.mTouchEventView = findViewById(R.id.bora_port_touch_event);

        // 세로화면 bottom toolbar view 설정
        mBoraPortGonggamView.mBoraPortToolBar = (LinearLayout) findViewById(R.id.bora_port_tool_bar);
        RelativeLayout.LayoutParams portGonggamLayoutParam = (RelativeLayout.LayoutParams) mBoraPortGonggamView
                .getLayoutParams();
        portGonggamLayoutParam.addRule(RelativeLayout.ABOVE, R.id.bora_port_tool_bar);

        // Must run after the container, play button and quality views are bound, because
        // changeOrientation resizes them and skips any that are null.
        changeOrientation(AppStateUtils.getOrientation(this));

        gonggamHelper = new GonggamHelper(this, djCommentListener);

        final String currentChannel = ChannelManager.getInstance().getCurrentChannel();

        initSocialServices();

        Logger.info("++ mIsFacebook: [%d]", mIsFacebook);
        Logger.info("++ mIsTwitter: [%d]", mIsTwitter);

        // On the event channel, comments are loaded from the event item. A missing item skips
        // only this comment loading, and the rest of the setup still runs.
        if (currentChannel.equals("ER02")) {
            final ImageProgram emergencyViewOrRadioItem = ChannelManager.getInstance().getCurrentItem();
            if (emergencyViewOrRadioItem != null) {

                notAirtimeImage.setVisibility(View.GONE);

                Program program = ChannelManager.getProgram(emergencyViewOrRadioItem);

                final String channel = GonggamHelper.getChannel(program, broadcastData);
                Logger.info("++ channel: [%s]", channel);
                gonggamHelper.setData(program, channel);
                gonggamHelper.refreshDjComment();

                if (gonggamItems.size() == 0) {
                    gonggamHelper.refreshSelteVik();
                    gonggamHelper.refreshSelteVikPreview();
                }
            }
        }

        orientationListener = new AutoRotateListener(this);
        orientationListener.enable();

        // Emoticon helper
        emoticonHelper = new EmoticonPopup();

        // 리스너 등록
        broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);
        broadcastData.getBoraPlanCheker().addBoraPlanChangedListener(boraPlanChangedListener);

        Logger.debug("     >> [%s] initializeBoraExoAdPlayerView <<", screenName);
        videoHelper.initialize(this, R.id.bora_ad_moving_container, R.id.bora_ad_player_view,
                R.id.bora_video_status_view, adToolbarResIds);
        videoHelper.setListener(videoHelperListener);
        videoHelper.addContentView(findViewById(R.id.exo_player_view));
        videoHelper.addContentView(findViewById(R.id.bora_tool_moving));

        // 기존 회전 버튼을 Video Helper에서도 처리합니다.
        if (mBoraVideoSatusView != null) {
            videoHelper.setRotationClickEvent(mBoraVideoSatusView.getOnRotationButtonListener());
        }

        try {
            // The spinner appears while the ad or the stream is being prepared. It is hidden again
            // by prepareAds() when an ad is used.
            if (playButton != null) playButton.setVisibility(View.INVISIBLE);
            if (playButtonEnabled && playProgressBar != null) playProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            // 광고를 우선 재생한다.
            prepareAds();

            final Program broadcastProgram = broadcastData.getCurrentProgram();
            final String broadcastChannel = GonggamHelper.getChannel(broadcastProgram, broadcastData);
            gonggamHelper.setData(broadcastProgram, broadcastChannel);
            gonggamHelper.refreshDjComment();
            gonggamHelper.refreshSelteVik();
        } catch (Exception e) {
            Logger.error(e);
            try {
                showPlayErrorPopup();
            } catch (Exception e1) {
                Logger.error(e1);
            }
            try {
                updatePlayButtonImage(true);
            } catch (Exception e1) {
                Logger.error(e1);
            }
        }

        Logger.debug("     >> [%s] sendStateWatchingBora <<", screenName);

        // Tells the audio service that video radio is being watched, so the audio side can react.
        final ZennetoApplication zennetoAt = ((ZennetoApplication) getApplication());
        final AudioBrowserHelper audioHelper = zennetoAt == null ? null : zennetoAt.getAudioBrowserHelper();
        if (audioHelper != null) {
            audioHelper.sendCommand("COMMAND_WATCH_ONAIR_VIDEO", null, null);
        }

        // Emoticon
        emoticonButton = (ImageView) findViewById(R.id.gonggam_tool_bar_btn_emoticon);
        emoticonButton.setOnClickListener(this);

        try {
            emoticonPreviewLayout = (RelativeLayout) findViewById(R.id.emoticon_preview);
            emoticonPreview = new EmoticonPreviewView(this);
            emoticonPreviewLayout.addView(emoticonPreview);
            emoticonPreview.hidePerview();

            softKeyboardDetector = new SoftKeyboardStateWatcher(this, mBoraMainView);
            softKeyboardDetector.addSoftKeyboardStateListener(softKeyboardListener);
            softKeyboardDetector.setEnabled(true);

            // The emoticon panel is sized later from the keyboard height reported in
            // onSoftKeyboardOpened.
            emoticonContainer = (FrameLayout) findViewById(R.id.gonggam_tool_bar_emoticon_container);
            emoticonPopup.setup(this, emoticonContainer, emoticonPreview);
        } catch (Exception e) {
            Logger.error(e);
        }

        gonggamInputEditText = (EditText) findViewById(R.id.gonggam_tool_bar_input_edit_text);
        gonggamInputEditText.setOnClickListener(this);
    }

    public FrameLayout emoticonContainer;
    public EditText gonggamInputEditText;

    /**
     * The emoticon panel lives in the keyboard area. Its height follows the keyboard, and it is
     * closed together with the keyboard.
     */
    public final SoftKeyboardStateListener softKeyboardListener = new SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            Logger.debug("     >> [보는라디오화면!] onSoftKeyboardOpened keyboardHeightInPx: %s <<", keyboardHeightInPx);
            emoticonPopup.updateHeight(BoraAt.this, keyboardHeightInPx);
            if (getEmoticonVisibility()) {
                emoticonPopup.show();
            }
        }

        @Override
        public void onSoftKeyboardClosed() {
            if (dismissEmoticonIfNeeded()) {
                setEmoticonVisibility(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bora_play_button) {
            changePlayerState();
        } else if (id == R.id.bora_play_progressbar) {
            // Tapping the spinner tints its drawable orange (alpha 255, RGB 255/110/0). It does
            // not change the player state.
            Drawable indeterminateDrawable = playProgressBar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 110, 0),
                        PorterDuff.Mode.MULTIPLY));
            }
        } else if (id == R.id.bora_quality_selection_close) {
            setQualitySelectionVisible(false);
            // Playback resumes only if the overlay was opened while playing, as recorded in
            // resumeAfterQualityClose.
            if (resumeAfterQualityClose) {
                changePlayerState();
            }
        } else if (id == R.id.bora_quality_selection_normal) {
            TextView qualityButton = mBoraVideoSatusView.mQualityButton;
            if (qualityButton != null) {
                qualityButton.setText(getString(R.string.bora_quality_normal));
            }
            setQualitySelectionVisible(false);
            // While playing, changePlayerState stops the player. While stopped, it starts again,
            // which requests the URL that matches the new label through isQualityHd().
            changePlayerState();
        } else if (id == R.id.bora_quality_selection_high) {
            TextView qualityButton = mBoraVideoSatusView.mQualityButton;
            if (qualityButton != null) {
                qualityButton.setText(getString(R.string.bora_quality_hd));
            }
            setQualitySelectionVisible(false);
            changePlayerState();
        }
    }

    /**
     * Ad helper, plan listener, receiver, comment view, player and emoticon resources are released
     * here. close() may already have run from a dialog or Back, and its steps tolerate a repeat.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug("## onDestroy");
        videoHelper.release();
        // 리스너 해제
        broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);

        close();
        staticBoraAt = null;

        if (orientationListener != null)
            orientationListener.disable();

        if (gonggamHelper != null)
            gonggamHelper.release();

        if (videoPlayer != null) {
            videoPlayer.release();
        }

        if (null != emoticonHelper) {
            emoticonHelper.release();
            emoticonHelper = null;
        }

        try {
            View emojiInput = findViewById(R.id.gonggam_tool_bar_input_edit_text);
            ViewUtils.hideSoftInput(BoraAt.this, emojiInput);
            emojiInput.setEnabled(false);
        } catch (Exception e) {
            Logger.error(e);
        }

        releaseEmoticon();

    }

    /**
     * Shows the dialog once. Both confirm and cancel close the screen with RESULT_OK, and the flag
     * blocks any later error popups.
     */
    public final void showNotBroadcastingPopup() {
        if (isNotBroadcastingPopupShown) {
            return;
        }

        isNotBroadcastingPopupShown = true;

        Logger.debug("gorealradev showBoraNotBroadcastingNowPopup");

        DialogUtils.alert(this, "", this.getString(R.string.label_bora_not_playing_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideGonggamInput(BoraAt.this);
                close();
                Intent intentResult = new Intent();
                setResult(RESULT_OK, intentResult);
                finish();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                close();
                Intent intentResult = new Intent();
                setResult(RESULT_OK, intentResult);
                finish();
            }
        }, false);
    }


    /**
     * Hides the keyboard and disables the input, so no text can be sent while the screen is
     * finishing.
     */
    public static void hideGonggamInput(BoraAt self) {
        try {
            final View editText = self.findViewById(R.id.gonggam_tool_bar_input_edit_text);
            ViewUtils.hideSoftInput(self, editText);
            editText.setEnabled(false);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 화면 종료
     */
    public void close() {
        Logger.debug("## close");

        // 리스너 해제
        broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);

        // 진행중인 메시지 제거
        playerHandler.removeCallbacksAndMessages(null);

        // unregisterReceiver throws if the receiver is not registered. This happens on a second
        // close() call, and the catch absorbs it.
        try {
            unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }

        /*
         * static로컬변수 초기화
         */
        staticBoraAt = null;
        stopBora();

        // On the event channel, the FM channel is read and then written back unchanged.
        if (ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
            String channel = broadcastData.getFmChannel();
            Logger.info("++ restored channel: [%s]", channel);
            broadcastData.setFmChannel(channel);
        }
    }

    /**
     * 플레이 오류 팝업
     */
    public final void showPlayErrorPopup() {

        try {
            stopBora();
            UsageTracker.getInstance(getApplicationContext()).reset();

            if (isNotBroadcastingPopupShown) {
                return;
            }
            if (NetworkUtils.getCheckNetwork(this) == 0) {
                DialogUtils.alert(BoraAt.this, "", getString(R.string.popup_message_network_disconnected_internet),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideGonggamInput(BoraAt.this);
                                close();
                                if (videoPlayer != null) {
                                    videoPlayer.stop();
                                }
                                finish();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                close();
                                if (videoPlayer != null) {
                                    videoPlayer.stop();
                                }

                                finish();
                            }
                        }, false);
            } else {
                DialogUtils.alert(BoraAt.this, "", "스트리밍이 원활하지 않습니다. 잠시 후에 다시 시도해 주세요. (S04)",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideGonggamInput(BoraAt.this);
                                close();
                                finish();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                close();
                                finish();
                            }
                        }, false);
            }

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 보라 상태 제어
     *
     * @param state
     */

    public final void setStatePlayer(int state) {
        Logger.debug("## setStatePlayer");
        Logger.info("++ state: [%d]", state);

        switch (state) {
            case STATE_PLAYER_STOP:
                try {
                    updatePlayButtonImage(true);
                    if (videoPlayer != null) {
                        videoPlayer.stop();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
                STATE_PLAYER = state;
                break;

            case STATE_PLAYER_START:
                try {
                    // When already past STOP, a repeated START is ignored, so double taps or
                    // duplicate retries do not start two loads.
                    if (STATE_PLAYER == STATE_PLAYER_STOP) {
                        playButton.setVisibility(View.INVISIBLE);

                        if (playButtonEnabled) {
                            playProgressBar.setVisibility(View.VISIBLE);
                        }

                        playerHandler.removeMessages(MSG_ID_START);
                        // Delayed by 500 ms. Any MSG_ID_START already pending is removed first, so
                        // only one start is in flight. arg1 carries the state to store after
                        // loading begins.
                        Message msg = playerHandler.obtainMessage(MSG_ID_START, state, -1);
                        playerHandler.sendMessageDelayed(msg, 500);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                break;

            case STATE_PLAYER_LOADING:
                try {
                    String playUrl = null;
                    // The URL is chosen by channel and quality. ER02 has its own stream. For RA11,
                    // HD takes RA21 and normal takes RA11. Every other bora channel uses RA22 or
                    // RA12.
                    if (ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
                        playUrl = "https://apis.radio-provider.example/play-api/1.0/gorealrastream/ER02?device=mobile";
                    } else if (broadcastData.getBoraChannel().contentEquals("RA11")) {

                        if (isQualityHd())
                            playUrl = "https://apis.radio-provider.example/play-api/1.0/gorealrastream/RA21?device=mobile";
                        else
                            playUrl = "https://apis.radio-provider.example/play-api/1.0/gorealrastream/RA11?device=mobile";
                    } else {
                        if (isQualityHd())
                            playUrl = "https://apis.radio-provider.example/play-api/1.0/gorealrastream/RA22?device=mobile";
                        else
                            playUrl = "https://apis.radio-provider.example/play-api/1.0/gorealrastream/RA12?device=mobile";
                    }

                    // The stream URL is resolved asynchronously. UrlListener receives the result,
                    // and PLAYING is set from there rather than here.
                    new UrlFetcher().getUrlAsync(getApplicationContext(), new UrlListener(this), playUrl);

                } catch (Exception e) {
                    Logger.error(e);
                }
                STATE_PLAYER = state;
                break;

            case STATE_PLAYER_PLAYING:
                try {
                    updatePlayButtonImage(false);

                    // 라이브방송 재생 시작시 사용 시간 측정 API 호출
                    {
                        String channel_name = "보는라디오/" + broadcastData.getFmChannelTitle();
                        // A usage session starts when live playback begins. Every stop path calls
                        // reset() to close it. getCurrentProgram() being null throws here, the
                        // catch logs it, and the state still becomes PLAYING.
                        UsageTracker.getInstance(getApplicationContext()).send(
                                channel_name,
                                broadcastData.getFmChannel(),
                                broadcastData.getCurrentProgram().vodId
                        );
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                STATE_PLAYER = state;
                break;

            default:
                break;
        }
    }

    /**
     * 네트워크 상태를 판단하여 설정 값에 따라 Wi-Fi 전용 및 3G망에서 동작을 설정
     */
    public void playBora() {

        Logger.debug("## playBora");
        is3GAccessAllowed = SecurePreferences.getBooleanValue("KEY_3G_ACCESS_BORA", this);

        // getCheckNetwork returning 0 is treated as "no connection" and 1 as "mobile data",
        // following how the branches here use it.
        if (NetworkUtils.getCheckNetwork(this) == 0) {
            if (STATE_PLAYER != STATE_PLAYER_STOP) {
                stopBora();
                UsageTracker.getInstance(getApplicationContext()).reset();
            }

            if (!isNotBroadcastingPopupShown)
                DialogUtils.alert(BoraAt.this, "", getString(R.string.popup_message_network_disconnected_internet));

            return;
        }

        if (NetworkUtils.getCheckNetwork(this) == 1 && !is3GAccessAllowed) {
            if (STATE_PLAYER != STATE_PLAYER_STOP) {
                stopBora();
                UsageTracker.getInstance(getApplicationContext()).reset();
            }
            if (!isNotBroadcastingPopupShown) {
                DialogUtils.alert(BoraAt.this, "",
                        getString(R.string.popup_message_network_recommend_mobile_data_setting_bora),
                        R.string.popup_btn_negative_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The settings screen is opened through the parent screen, so this
                                // screen closes itself with RESULT_OK.
                                if (parentZennetoAt != null)
                                    parentZennetoAt.selectSettingsData();

                                close();
                                Intent intentResult = new Intent();
                                setResult(RESULT_OK, intentResult);
                                finish();
                            }
                        }, R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopBora();
                            }
                        });
            }

            return;
        }

        if (ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
            Logger.info("-- 이벤트 비디오 플레이 시작!");
        }

        // The screen is kept on only while playing. stopBora() clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatePlayer(STATE_PLAYER_START);
    }

    /**
     * 보라 프리롤 광고 준비
     */
    public final void prepareAds() {
        Logger.debug("     >> [%s] prepareAds <<", screenName);

        final IntroModel introData = broadcastData.getIntroModel();
        // With ads disabled or intro data missing, the ad helper is released. Playback should then
        // start through the helper's stop callback, so that path must fire when the ad is
        // released.
        if (introData == null || introData.isBoraSmrPreAdEnabled() == false) {
            Logger.warning("     -- [%s] 보는라디오 프리롤 사용안함.", screenName);
            videoHelper.releaseAd(false);
            return;
        }

        final String adTag = introData.getBoraSmrPreAdTag();
        final String adMedia = introData.getBoraSmrPreAdMedia();
        final String adSite = introData.getBoraSmrPreAdSite();
        final String adCustomKeyword = introData.getBoraSmrPreAdCustomKeyword();
        final String adChannel = broadcastData.getBoraChannel();
        final Program adProgram = broadcastData.getCurrentProgram();
        videoHelper.prepareAds(this, adTag, adMedia, adSite, adCustomKeyword, adChannel, adProgram);

        // The spinner is hidden so that it does not overlay the ad.
        if (playProgressBar != null) {
            if (playProgressBar.getVisibility() == View.VISIBLE) {
                playProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.debug("## onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        // skipResume is checked before anything else, so a skipped resume leaves mIsVisible and
        // the listeners unchanged.
        if (skipResume) {
            return;
        }

        Logger.debug("## onResume");
        mIsVisible = true;
        // Playback that was allowed to continue through the last pause no longer needs the
        // exemption once the screen is back.
        isBoraStillPlayingOnPause = false;

        if (AppStateUtils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            changeOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        // Removing before adding keeps exactly one registration. onPause removes it again.
        ChannelManager.getInstance().removeOnEventProgramChangedListener(this);
        ChannelManager.getInstance().addOnEventProgramChangedListener(this);

        // While the ad is unfinished, only a paused ad is resumed and live playback is left alone.
        // After the ad, live playback resumes unless the user had paused it.
        if (!videoHelper.isAdCompleted()) {
            if (videoHelper.isAdLoading() && !videoHelper.isAdPlaying()) {
                videoHelper.resumeAd(true);
                updatePlayButtonImage(false);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.onResume();
            }

            resumePlayEnabled = true;
            resumeBora();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {

        // Unregistered before super.onPause, so no event-program callback reaches a screen that is
        // pausing.
        ChannelManager.getInstance().removeOnEventProgramChangedListener(this);

        super.onPause();

        Logger.debug("## onPause");

        mIsVisible = false;

        if (!videoHelper.isAdCompleted()) {
            if (videoHelper.isAdLoading() && videoHelper.isAdPlaying()) {
                videoHelper.pauseAd(true);
                updatePlayButtonImage(true);
            }
        } else {
            // Playback stops on pause unless an in-app screen such as login or the privacy prompt
            // asked to keep it running.
            if (isBoraStillPlayingOnPause == false) {
                try {
                    stopBora();
                    UsageTracker.getInstance(getApplicationContext()).reset();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            if (videoPlayer != null) {
                videoPlayer.onPause();
            }
        }

        if (emoticonPreview != null) {
            emoticonPreview.hidePerview();
            emoticonPopup.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debug("## onStop");
    }

    /**
     * The layout is resized before super runs, using the new orientation.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        Logger.debug("## onConfigurationChanged");
        changeOrientation(newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 화면모드 변경을 처리합니다.
     *
     * @param orientation Portrait / Landscape
     */
    public final void changeOrientation(int orientation) {

        // 가로 여부 설정
        this.orientation = orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            int nScreenWidth = getResources().getDisplayMetrics().widthPixels;
            int nScreenHeight = getResources().getDisplayMetrics().heightPixels;

            Logger.debug("++ nWidthPixels = [%d]", nScreenWidth);
            Logger.debug("++ nHeightPixels = [%d]", nScreenHeight);

            if (mBoraVideoContainer != null) {
                int videoContainerHeight = (nScreenWidth * 9 / 16) + getResources().getDimensionPixelSize(R.dimen.px98);
                mBoraVideoContainer.getLayoutParams().height = videoContainerHeight;

                // The player resize is posted 50 ms later so that it runs after the new container
                // height is laid out. The return value of canUseHardwarePlayer() is not used.
                new Handler().postDelayed(new VideoResizeTask(this, orientation), 50);
                canUseHardwarePlayer();
            }

            updateLayoutMargins(orientation);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mBoraVideoContainer != null) {
                mBoraVideoContainer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

                new Handler().postDelayed(new VideoResizeTask(this, orientation), 50);
                canUseHardwarePlayer();
            }

            updateLayoutMargins(orientation);
        }

        if (!qualitySelectionVisible) {
            if (mBoraVideoSatusView != null)
                mBoraVideoSatusView.viewOrientationChange(orientation);

            if (mBoraPortGonggamView != null)
                mBoraPortGonggamView.viewOrientationChange(orientation);
        }

        // The emoticon panel is sized to the keyboard of the previous orientation, so it is closed
        // on every change.
        emoticonPopup.dismiss();
    }

    /**
     * 화면모드에 따른 레이아웃 강제 조절 팝업(플레이버튼,화질조절,전체화면)
     *
     * @param orientation
     */
    public final void updateLayoutMargins(int orientation) {

        int videoContainerTopMargin = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoContainerTopMargin = getResources().getDimensionPixelSize(R.dimen.px98);
        }

        if (playButtonLayout != null) {
            RelativeLayout.LayoutParams playBtnLayoutParam = (RelativeLayout.LayoutParams) playButtonLayout.getLayoutParams();
            playBtnLayoutParam.topMargin = videoContainerTopMargin;
            playButtonLayout.setLayoutParams(playBtnLayoutParam);
        }

        if (qualitySelectionLayout != null) {
            RelativeLayout.LayoutParams qualityLayoutParam = (RelativeLayout.LayoutParams) qualitySelectionLayout.getLayoutParams();
            qualityLayoutParam.topMargin = videoContainerTopMargin;
            qualitySelectionLayout.setLayoutParams(qualityLayoutParam);
        }

        if (qualitySelectionContainer != null) {
            int qualityContainerTopMargin;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                qualityContainerTopMargin = getResources().getDimensionPixelSize(R.dimen.px123);
            } else {
                qualityContainerTopMargin = getResources().getDimensionPixelSize(R.dimen.px234);
            }
            RelativeLayout.LayoutParams qualityContainerParams = (RelativeLayout.LayoutParams) qualitySelectionContainer.getLayoutParams();
            qualityContainerParams.topMargin = qualityContainerTopMargin;
            qualitySelectionContainer.setLayoutParams(qualityContainerParams);
        }

        View mPlayerView = videoPlayer == null ? null : videoPlayer.getVideoPlayerView();

        if (mPlayerView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
            layoutParams.topMargin = videoContainerTopMargin;
            mPlayerView.setLayoutParams(layoutParams);
        }

        final VideoPlayer adPlayer = videoHelper.getVideoPlayer();
        View mAdView = adPlayer == null ? null : adPlayer.getVideoPlayerView();
        // The ad view is moved only while the ad is unfinished. A finished ad's view is not
        // adjusted.
        if (!videoHelper.isAdCompleted() && mAdView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
            layoutParams.topMargin = videoContainerTopMargin;
            mAdView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Emoticon의 visibility 상태를 반환합니다. (Soft keyboard 처리를 위해)
     *
     * @return visibility
     */
    public boolean getEmoticonVisibility() {
        return emoticonShown;
    }

    /**
     * 보라의 Emoticon의 visibility를 변경합니다.
     *
     * @param visible : true or false
     */
    public void setEmoticonVisibility(boolean visible) {
        emoticonShown = visible;
    }

    public VideoHelper getVideoHelper() {
        return videoHelper;
    }

    /**
     * Emoticon 버튼 클릭 처리
     */
    public void clickEmoticon(View v) {
        // With the keyboard open, the tap only toggles the emoticon panel. With it closed, login
        // and privacy agreement are required before the keyboard is shown for the given view.
        if (softKeyboardDetector.isSoftKeyboardOpened()) {
            if (emoticonPopup.isShowing()) {
                emoticonPopup.dismiss();
            } else {
                setEmoticonVisibility(true);
                emoticonPopup.show();
            }
        } else {
            String strJWT = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", BoraAt.this);
            ChannelUtils encryptionManager = new ChannelUtils();
            String strJwtDecrypt = encryptionManager.getStringWithCrypto(BoraAt.this, false, strJWT);

            // A missing user id or an empty decrypted token sends the user to login and returns.
            if (!TextUtils.isEmpty(broadcastData.getUserId()) && !TextUtils.isEmpty(strJwtDecrypt)) {
            } else {
                launchLoginAt();
                return;
            }

            if (!TextUtils.isEmpty(broadcastData.getUserId()) && !TextUtils.isEmpty(strJwtDecrypt)) {
                try {
                    if (!GonggamHelper.isAgreementPrivacy(BoraAt.this)) {
                        // Playback keeps running while the privacy prompt covers the screen.
                        setIsBoraStillPlayingOnPause(true);
                        GonggamHelper.showPopupAgreementPrivacy(BoraAt.this);
                        return;
                    }

                    // A second tap while the panel is open only closes it and does not raise the
                    // keyboard.
                    if (dismissEmoticonIfNeeded()) {
                        setEmoticonVisibility(false);
                        return;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            if (v != null) {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public boolean dismissEmoticonIfNeeded() {
        if (emoticonPopup.isShowing()) {
            emoticonPopup.dismiss();
            return true;
        }
        return false;
    }

    public void launchLoginAt() {
        // Set before the login screen opens, so that onPause does not stop playback during login.
        isBoraStillPlayingOnPause = true;
        try {
            final Intent intent = new Intent(BoraAt.this, LoginAt.class);
            startActivityForResult(intent, REQUEST_WEB_USER_INFO);
            this.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.debug("## onActivityResult: requestCode: [%d]", requestCode);

        try {
            // After any result, a logged-in user without privacy agreement gets the prompt, and
            // playback keeps running behind it.
            if (!TextUtils.isEmpty(broadcastData.getUserId()) && !GonggamHelper.isAgreementPrivacy(BoraAt.this)) {
                isBoraStillPlayingOnPause = true;
                GonggamHelper.showPopupAgreementPrivacy(BoraAt.this);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Logger.info(">> onBackPressed()");

        // Stops usage tracking and playback and returns RESULT_OK before the default Back handling
        // finishes the screen.
        UsageTracker.getInstance(getApplicationContext()).reset();
        close();
        Intent intentResult = new Intent();
        setResult(RESULT_OK, intentResult);
        super.onBackPressed();
    }

    /**
     * 키보드 에밋티콘 리소스 해제
     */
    public void releaseEmoticon() {
        if (softKeyboardDetector != null)
            softKeyboardDetector.removeSoftKeyboardStateListener(softKeyboardListener);
        emoticonPopup.release();
    }

    public void refreshSelteVik() {
        gonggamHelper.refreshSelteVik();
    }

    /**
     * Replaces the list contents in place, so views holding gonggamItems see the change. A null
     * list leaves it empty.
     */
    public void reloadSelteVikData(ArrayList<DataGonggamItem> items) {

        gonggamItems.clear();
        if (items != null) {
            for (DataGonggamItem logItem : items) {
                gonggamItems.add(logItem);
            }
        }

        mBoraPortGonggamView.reloadData(null, gonggamItems);
    }

    public void resumeBora() {
        try {
            // Restarts only when stopped and not paused by the user. An active or loading player
            // is left alone.
            if (resumePlayEnabled && STATE_PLAYER == STATE_PLAYER_STOP)
                playBora();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void changePlayButtonVisible(boolean gone) {
        if (gone) {
            hidePlayButton();
        } else {
            showPlayButton();
        }
    }

    /**
     * The play button acts on the ad while the ad is loading. Otherwise STOP starts playback and
     * PLAYING stops it. START and LOADING are ignored, so taps during loading do nothing.
     */
    public void changePlayerState() {
        if (videoHelper.isAdLoading()) {
            videoHelper.toggleAd();
            updatePlayButtonImage(!videoHelper.isAdPlaying());
        } else if (STATE_PLAYER == STATE_PLAYER_STOP) {
            resumePlayEnabled = true;
            playBora();
        } else if (STATE_PLAYER == STATE_PLAYER_PLAYING) {
            resumePlayEnabled = false;
            stopBora();
            UsageTracker.getInstance(getApplicationContext()).reset();
        }
    }

    /**
     * true shows the play icon and false the pause icon. In both cases the spinner is hidden. The
     * pause icon is shown only when playButtonEnabled is true.
     */
    public final void updatePlayButtonImage(boolean isPlayState) {
        if (qualitySelectionVisible)
            return;
        if (isPlayState) {
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.btn_bora_play);
            }
            if (playProgressBar != null) {
                playProgressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (playButton != null) {
                if (playButtonEnabled) {
                    playButton.setVisibility(View.VISIBLE);
                }
                playButton.setImageResource(R.drawable.btn_bora_pause);
            }
            if (playProgressBar != null) {
                playProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Every stop path goes through here. It clears keep-screen-on and sets STOP, which stops the
     * player and shows the play icon.
     */
    public void stopBora() {

        Logger.debug("## stopBora");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatePlayer(STATE_PLAYER_STOP);
    }

    public void showPlayButton() {
        playButtonEnabled = true;
        // The button is not shown over a visible spinner, so the loading indicator stays
        // unobstructed.
        if (playButton != null && playProgressBar.getVisibility() != View.VISIBLE) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayButton() {
        playButtonEnabled = false;
        if (playButton != null) {
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the quality overlay and syncs the selected button with the status view's
     * label. The label text is the only stored record of the chosen quality.
     */
    public final void setQualitySelectionVisible(boolean visable) {

        qualitySelectionVisible = visable;
        try {

            qualitySelectionLayout.setVisibility(visable ? View.VISIBLE : View.GONE);

            playProgressBar.setVisibility(View.INVISIBLE);

            mBoraVideoSatusView.mBoraVolBar.changeVolView();

            if (mBoraVideoSatusView.mQualityButton.getText().equals(getString(R.string.bora_quality_hd))) {
                qualityNormalButton.setSelected(false);
                qualityHighButton.setSelected(true);
            } else {
                qualityNormalButton.setSelected(true);
                qualityHighButton.setSelected(false);
            }

        } catch (Exception e) {
        }
    }

    public boolean isShowingQualitySelection() {
        return qualitySelectionVisible;
    }

    /**
     * Quality is read from the button label. A missing view or label counts as normal quality.
     */
    public final boolean isQualityHd() {
        try {
            return mBoraVideoSatusView.mQualityButton.getText().equals(getString(R.string.bora_quality_hd));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 하드웨어 가속 비디오 플레이어 사용 가능 여부를 획득합니다.
     *
     * @return Return true if Hardware Player.
     */
    public final boolean canUseHardwarePlayer() {
        // Returns false when the device is flagged for the software player. Otherwise it returns
        // true on KITKAT or later.
        final DeviceUtils deviceUtils = new DeviceUtils();
        if (deviceUtils.useSoftWareMediaPlayer() == true) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return false;
    }

    public void setIsBoraStillPlayingOnPause(boolean isStillPlaying) {
        Logger.debug("## setIsBoraStillPlayingOnPause");
        Logger.info("++ playing: [%d]", isStillPlaying);

        this.isBoraStillPlayingOnPause = isStillPlaying;
    }

    public void setIsResumePlay(boolean play) {
        resumePlayEnabled = play;
    }


    /******************************************** 공감로그 작성 **********************************************************/
    public void sendGonggamText(final String text) {

        String emoticonJsonAttach = "";

        Logger.debug("## sendGonggamText");

        Logger.info("++ text: [%s]", text);

        String trimmedText = "";

        try {
            // A null text leaves trimmedText as "", so the checks below run on an empty string.
            trimmedText = text.trim();
        } catch (Exception e) {
        }

        try {
            // Texts longer than 200 characters after trimming are refused before any other check.
            if (trimmedText.length() > 200) {
                DialogUtils.alert(parentZennetoAt, "", getResources().getString(R.string.popup_message_gonggam_fail_input_max_limit));
                return;
            }

            // A post needs text or a selected emoticon. The emoticon alone is enough.
            if (ChannelUtils.isEmpty(trimmedText) && ChannelUtils.isEmpty(emoticonPopup.getEmoticon().getId())) {
                DialogUtils.alert(parentZennetoAt, "", getResources().getString(R.string.popup_message_gonggam_fail_no_input));
                return;
            }

            // 금지단어 검사
            for (String t : broadcastData.prohibitList) {
                if (trimmedText.indexOf(t) >= 0) {
                    DialogUtils.alert(this, "", getString(R.string.popup_message_gonggam_fail_include_prohibit_words));
                    return;
                }
            }

            // in case of user login, still playing the bora before activate login process
            isBoraStillPlayingOnPause = true;

            // The attachment is built from the popup's emoticon only when the preview also holds
            // one with a non-empty id. Otherwise it is sent as "".
            if (emoticonPreview != null && emoticonPreview.getEmoticon() != null && ChannelUtils.isNotEmpty(emoticonPreview.getEmoticon().getId())) {
                final GonggamEmoticonModel emoticon = emoticonPopup.getEmoticon();
                if (emoticon != null && ChannelUtils.isNotEmpty(emoticon.getId())) {
                    final JSONObject emoticonJson = new JSONObject();
                    final JSONObject contentJson = new JSONObject();
                    contentJson.put("id", emoticon.getId());
                    contentJson.put("title", emoticon.getTitle());
                    contentJson.put("file", emoticon.getFile());
                    emoticonJson.put("type", "emoticon");
                    emoticonJson.put("content", contentJson);
                    emoticonJsonAttach = emoticonJson.toString();
                }
            }

            if (emoticonPreview != null)
                emoticonPreview.hidePerview();

            // Keyboard Emoticon dismiss
            if (dismissEmoticonIfNeeded()) {
                setEmoticonVisibility(false);
            }

            final Intent intent = new Intent(this, GonggamSendAt.class);
            intent.putExtra("INTENT_KEY_TEXT", trimmedText);
            intent.putExtra("INTENT_KEY_ATTACH", emoticonJsonAttach);
            // The listener is passed through a static field, and the send screen reports back
            // through it.
            GonggamSendAt.staticGonggamSendListener = this.gonggamSendListener;
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public GonggamSendAt.SendListener gonggamSendListener = new GonggamSendAt.DetailedSendListener() {
        @Override
        public void onFinish() {
            refreshSelteVik();
            mBoraPortGonggamView.mToolBarEditView.setText("");
        }

        @Override
        public void onError() {
            DialogUtils.alert(BoraAt.this, "", getString(R.string.popup_message_gonggam_fail_post));
        }

        @Override
        public void onError(int code, String message) {
            String errorMessage = null;

            // 451 means prohibited words and 452 means a blocked id. Other codes get the generic
            // text plus the message, or "(-1)".
            if (code == 451) {
                errorMessage = getString(R.string.popup_message_gonggam_fail_include_prohibit_words);
            } else if (code == 452) {
                errorMessage = getString(R.string.popup_message_gonggam_fail_blocked_id);
            } else {
                errorMessage = getResources().getString(R.string.popup_message_gonggam_fail_post);

                if (!TextUtils.isEmpty(message)) {
                    errorMessage += "(" + message + ")";
                } else {
                    errorMessage += "(-1)";
                }
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getResources().getString(R.string.popup_message_gonggam_fail_post);
            }
            // For 451 and 452 the suffix is appended here. Other codes already carry it.
            if (code == 451 || code == 452) {
                if (!TextUtils.isEmpty(message)) {
                    errorMessage += "(" + message + ")";
                } else {
                    errorMessage += "(-1)";
                }
            }

            DialogUtils.alert(parentZennetoAt, "", errorMessage);
        }

        @Deprecated
        @Override
        public void onError(String message) {
            String errorMessage = getResources().getString(R.string.popup_message_gonggam_fail_post) + "(" + message + ")";
            DialogUtils.alert(BoraAt.this, "", errorMessage);
        }

    };


    /*********************************************************************************************************************/
    // inner classes
    /*********************************************************************************************************************/

    public class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("     >> [%s] onReceive <<", screenName);

            final String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
            Logger.info("     ++ [%s] onReceive action: %s", screenName, action);

            // Any playback stop caused by losing audio output also resets usage tracking.
            if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {
                if (STATE_PLAYER == STATE_PLAYER_STOP) {
                    return;
                }

                int state = intent.getIntExtra("state", 0);
                // A "state" extra of 0 means the wired headset was unplugged.
                if (state == 0) {
                    // 헤드셋 연결 끊어짐
                    stopBora();
                    UsageTracker.getInstance(getApplicationContext()).reset();
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                if (STATE_PLAYER == STATE_PLAYER_STOP) {
                    return;
                }

                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);

                switch (state) {
                    case BluetoothHeadset.STATE_DISCONNECTING:
                    case BluetoothHeadset.STATE_DISCONNECTED:
                        // 블루투스 끊어짐
                        stopBora();
                        UsageTracker.getInstance(getApplicationContext()).reset();
                        break;
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (STATE_PLAYER == STATE_PLAYER_STOP) {
                    return;
                }

                stopBora();
                UsageTracker.getInstance(getApplicationContext()).reset();
            } else if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Not guarded by STATE_PLAYER, so it stops and resets even when playback is
                // already stopped.
                stopBora();
                UsageTracker.getInstance(getApplicationContext()).reset();
            }
        }
    }
}
