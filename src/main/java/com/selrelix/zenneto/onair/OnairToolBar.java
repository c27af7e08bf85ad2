/*
 * Android toolbar for the live radio screen. On its first layout pass it binds seven image buttons
 * and routes their clicks to play or stop, volume, broadcast plan, listen-again, video, photo and
 * gift-mall actions. It keeps the play button and loading spinner in step with the audio browser
 * helper's playback state, but only for the on-air commands. It also enables or disables the media
 * buttons from the current program's ImageProgram flags when program or channel events arrive.
 * Most actions depend on mZennetoAt being set first, and the playback listener is attached only by
 * initToolbarButtonEnabled.
 */
package com.selrelix.zenneto.onair;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;

import app.share.Analytics;
import com.selrelix.zenneto.log.UsageTracker;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.AppStateUtils;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;

import logging.Logger;
import app.playback.AudioBrowserHelper;
import app.playback.PlaybackStateListener;
import com.selrelix.zenneto.stream.v2.PlayerType;

/**
 * Implements four listener interfaces; the two ChannelManager listeners are added in
 * onAttachedToWindow and removed in onDetachedFromWindow.
 */
public class OnairToolBar extends LinearLayout implements
        AppInstance.OnBroadcastProgramListener,
        ChannelManager.EventChangedListener,
        ChannelManager.EventVisibilityListener,
        AppInstance.OnBroadcastProgramErrorListener {
    /**
     * The button fields stay null until the first onLayout binds them, which is why
     * updateButtonsEnabled checks each one for null.
     */
    public ImageView playButton;
    public ImageView broadcastPlanButton;//방송 계획
    public ImageView volumeButton;
    public ImageView listenAgainButton;
    public ImageView videoButton;
    public ImageView photoButton;
    public ImageView giftmallButton;
    /**
     * Shared singleton that supplies the current program, the FM channel and its title, and
     * ImageProgram lookups by VOD id.
     */
    public final AppInstance programManager = AppInstance.getInstance();
    /**
     * Host activity, assigned from outside; while it is null, browser commands, stop and the
     * playback listener throw inside their try blocks and only log the error.
     */
    public ZennetoAt mZennetoAt = null;
    public OnairView mOnairView = null;
    /**
     * Stays true until the first onLayout has bound the buttons, so later layout passes skip the
     * findViewById calls.
     */
    public boolean needsBinding = true;
    /**
     * Last value passed to setPlayerState, starting at STATE_NONE (0).
     */
    public int PLAYER_STATE = PlaybackStateCompat.STATE_NONE;
    /**
     * Static, so its value is shared by every toolbar instance; each play request sets it to true.
     */
    public static boolean mIsResumePlay = true;
    /**
     * Empty hook called by both constructors.
     */
    public void init() {

    }

    public OnairToolBar(Context context) {
        super(context);
        init();
    }

    public OnairToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach is paired with removal on detach so the ChannelManager singleton
        // drops this view once it leaves the window.
        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventVisibilityChangedListener(this);
    }

    /**
     * 프로그램 이미지 데이터 찾기
     */
    public final ImageProgram findImageProgram(final Program program) {
        // Returns null in three cases, each logged: a null program, an empty vodId, or no
        // ImageProgram found for that vodId.
        if (program == null) {
            Logger.info("-- 프로그램 정보 없음!");
            return null;
        }
        String vodId = program.vodId;
        if (TextUtils.isEmpty(vodId)) {
            Logger.info("-- VOD 아이디 정보 없음!");
            return null;
        }
        ImageProgram imageProgram = programManager.getImageProgramFromVodId(vodId);
        if (imageProgram != null) {
            return imageProgram;
        } else {
            Logger.info("-- 이미지 프로그램 정보 없음!");
        }
        return null;
    }

    public final boolean isYes(String value) {
        // Case-insensitive check for exactly "y": "Y" and "y" give true, while null, "", "yes" and
        // "n" give false.
        return !TextUtils.isEmpty(value) && value.toLowerCase().equals("y");
    }

    public final void updateButtonsEnabled(ImageProgram imageProgram) {
        // A null imageProgram is treated as "n" for all three flags. For example, with re_listen
        // "Y", re_view "n" and photo_room null, only listen-again ends up enabled.
        try {
            String listen = imageProgram == null ? "n" : imageProgram.re_listen;
            String view = imageProgram == null ? "n" : imageProgram.re_view;
            String photo = imageProgram == null ? "n" : imageProgram.photo_room;

            Logger.info("++ re_listen: [%s]", listen);
            Logger.info("++ re_view: [%s]", view);
            Logger.info("++ photo_room: [%s]", photo);

            boolean enabled = this.isYes(listen);
            if (listenAgainButton != null) {
                listenAgainButton.setEnabled(enabled);
            }
            enabled = this.isYes(view);
            if (videoButton != null) {
                videoButton.setEnabled(enabled);
            }
            enabled = this.isYes(photo);
            if (photoButton != null) {
                photoButton.setEnabled(enabled);
            }

            if (broadcastPlanButton != null) {
                // Plan button is disabled on channels "ER01" and "ER02" and enabled on any other
                // channel. If getCurrentChannel returns null, the exception is logged and the plan
                // button keeps its old state, while the three media buttons above have already
                // been updated.
                if (ChannelManager.getInstance().getCurrentChannel().equals("ER01") ||
                        ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {

                    broadcastPlanButton.setEnabled(false);

                } else {
                    broadcastPlanButton.setEnabled(true);

                }
            }

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void initToolbarButtonEnabled() {
        // Buttons change only when an ImageProgram is found; otherwise they keep their current
        // enabled state.
        ImageProgram imageProgram = findImageProgram(programManager.getCurrentProgram());
        if (imageProgram != null) {
            updateButtonsEnabled(imageProgram);
        }
        try {
            // Attaching the listener needs mZennetoAt to be set; if it is not, the error is logged
            // and the toolbar never receives playback state changes.
            mZennetoAt.getAudioBrowserHelper().addPlaybackStateListener(playbackStateListener);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 미디어용(라디오)..
     * 온에어 방송 재생 요청
     */
    public void playFm() {
        Logger.debug("## playFm");
        // The play command is sent through the browser helper first; the direct FmPlayer path
        // below runs only when that call returns false.
        if (playFmOfBrowser("COMMAND_PLAY_ONAIR")) {
            return;
        }

        // Re-read on every call through the multi-process preference read, so a change made in
        // settings applies to the next play request.
        use3gAccess = SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());

        Context context = getContext();

        // A network check result of 0 stops any active FmPlayer and shows the disconnected-network
        // alert without starting playback.
        if (NetworkUtils.getCheckNetwork(context) == 0) {
            if (FmPlayer.getPlayerState() != 0) {
                stopFm();
            }
            DialogUtils.alert(context, "", getContext().getString(R.string.popup_message_network_disconnected_internet));
            return;
        }

        // A result of 1 blocks playback unless mobile-data streaming is allowed or touch
        // exploration is enabled; with touch exploration on, the prompt is skipped and playback
        // continues.
        if (NetworkUtils.getCheckNetwork(context) == 1 && !use3gAccess && !AppStateUtils.isTouchExplorationEnabled(context.getApplicationContext())) {
            if (FmPlayer.getPlayerState() != 0) {
                stopFm();
            }

            DialogUtils.alert(context, "", getResources().getString(R.string.popup_message_network_recommend_mobile_data_setting),
                    R.string.popup_btn_negative_settings,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settings button opens the host's data settings only when a host
                            // is set.
                            if (mZennetoAt != null) {
                                mZennetoAt.selectSettingsData();
                            }
                        }
                    }, R.string.popup_btn_positive_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            return;

        }

        // The player type is set before the channel and the play call.
        FmPlayer.setType(PlayerType.ONAIR.name());

        String channel = FmPlayer.getChannel();
        String currentChannel = ChannelManager.getInstance().getCurrentChannel();
        // Channel choice: the current channel is used directly when it is "ER01"; otherwise
        // getFmChannel is used. A null result falls back to "RA01", so current "ER02" with a null
        // FM channel plays "RA01".
        if (currentChannel == null || !currentChannel.equals("ER01")) {
            if (this.programManager != null) {
                channel = this.programManager.getFmChannel();
            }
        } else {
            channel = currentChannel;
        }
        FmPlayer.getReplayInfo();
        Logger.info("++ play");
        if (channel == null) {
            channel = "RA01";
        }
        Logger.info("++ channel_ui: [%s]", channel);
        FmPlayer.setChannel(channel);
        FmPlayer.play();
        // Marked before tracking, so a tracking failure below does not undo the resume flag.
        mIsResumePlay = true;

        // Usage tracking runs after playback has started; any failure here, including a null
        // current program, is silently ignored.
        try {
            String title = "듣는라디오/" + this.programManager.getFmChannelTitle();
            String id = channel;
            String vodId = this.programManager.getCurrentProgram().vodId;
            UsageTracker messageSender = UsageTracker.getInstance(getContext().getApplicationContext());
            messageSender.send(title, id, vodId);
        } catch (Exception ignored) {
        }
    }

    /**
     * Refreshed from preferences at the start of each direct playFm path.
     */
    public boolean use3gAccess = false;

    /**
     * 플레이어 상태 변경, 버튼에 리스너 붙이기
     */
    public void setPlayerState(int state) {
        Logger.info(">> setPlayerState()");
        Logger.info("++ state: [%d]", state);
        try {
            // Views are looked up by id on each call instead of read from the bound fields, so the
            // method works even before onLayout has run.
            ImageView playButton = (ImageView) findViewById(R.id.tool_bar_btn_play);
            ProgressBar loadProgressView = (ProgressBar) findViewById(R.id.tool_bar_progressbar);

            // Mapping: 0 or STATE_STOPPED show the play icon and hide the spinner; 4 or
            // STATE_BUFFERING show the spinner; 2 swaps to the spinner only when the button is
            // visible and the spinner is hidden; 3 or STATE_PLAYING (also 3) show the pause icon.
            // Any other value leaves the views as they are.
            if (playButton != null && loadProgressView != null) {
                PlayerStatus stopStatus = PlayerStatus.STOP;
                // 정지 / 시작 / 중지 중·버퍼링 / 로딩 / 재생 중 상태별 버튼 표시
                if (state == 0 || state == PlaybackStateCompat.STATE_STOPPED) {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.btn_play_none_x);
                    loadProgressView.setVisibility(View.INVISIBLE);
                } else {
                    if (state == 1) {
                        playButton.setVisibility(View.INVISIBLE);
                        loadProgressView.setVisibility(View.VISIBLE);
                    } else if (state == 4 || state == PlaybackStateCompat.STATE_BUFFERING) {
                        playButton.setVisibility(View.INVISIBLE);
                        loadProgressView.setVisibility(View.VISIBLE);
                    } else if (state == 2) {
                        if (loadProgressView.getVisibility() != View.VISIBLE) {
                            if (playButton.getVisibility() == View.VISIBLE) {
                                playButton.setVisibility(View.INVISIBLE);
                                loadProgressView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (state == 3 || state == PlaybackStateCompat.STATE_PLAYING) {
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.btn_pause_none_x);
                        loadProgressView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Stored even when either view is missing, so PLAYER_STATE can differ from what is on
            // screen.
            PLAYER_STATE = state;
            if (loadProgressView != null) {
                // The spinner is clickable only while visible; a new LoadingBarClickListener bound
                // to this toolbar is set on each call that leaves it showing.
                if (loadProgressView.getVisibility() == View.VISIBLE) {
                    loadProgressView.setOnClickListener(new LoadingBarClickListener(this));
                } else {
                    loadProgressView.setOnClickListener(null);
                    loadProgressView.setClickable(false);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 브라우저 서비스에 재생 명령 전달
     */
    public boolean playFmOfBrowser(String serviceCommand) {

        try {
            // The command is sent with no extra arguments. Tracking is sent only when the current
            // program has a non-empty vodId, and it uses getFmChannel as the id rather than the
            // channel that playFm would resolve.
            AudioBrowserHelper audioBrowserHelper = mZennetoAt.getAudioBrowserHelper();
            audioBrowserHelper.sendCommand(serviceCommand, null, null);
            mIsResumePlay = true;
            Program currentProgram = this.programManager.getCurrentProgram();
            String programVodId = (currentProgram != null ? currentProgram.vodId : null);
            if (!TextUtils.isEmpty(programVodId)) {
                String title = "듣는라디오/" + this.programManager.getFmChannelTitle();
                String id = this.programManager.getFmChannel();
                UsageTracker messageSender = UsageTracker.getInstance(getContext().getApplicationContext());
                messageSender.send(title, id, programVodId);
            }

        } catch (Exception e) {
            Logger.error(e);
        }
        // Returns true even when the try block failed, for example when mZennetoAt is null, so
        // callers cannot tell a failed command from a sent one.
        return true;
    }

    /**
     * Shared click handler for all seven buttons, identifying each by reference comparison with
     * the bound fields.
     */
    public View.OnClickListener toolBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == playButton) {
                try {
                    // Defaults to STATE_STOPPED, so a tap plays unless the helper's last command
                    // is one of the three on-air commands and it reports a non-null state.
                    int playerState = PlaybackStateCompat.STATE_STOPPED;

                    try {
                        AudioBrowserHelper audioBrowserHelper = mZennetoAt.getAudioBrowserHelper();
                        PlaybackStateCompat stateCompat = audioBrowserHelper.getPlaybackState();
                        String serviceCommand = audioBrowserHelper.getCommand();

                        if ((serviceCommand.equals("COMMAND_START_ONAIR") ||
                                serviceCommand.equals("COMMAND_UPDATE_CHANNEL") ||
                                serviceCommand.equals("COMMAND_PLAY_ONAIR")) && stateCompat != null) {
                            playerState = stateCompat.getState();
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    Logger.info("++ playerState : %s", playerState);

                    // Only STATE_PLAYING leads to stop; buffering, paused or any unreadable state
                    // leads to playFm. For example, a tap while another command's media is playing
                    // still calls playFm.
                    if (playerState == PlaybackStateCompat.STATE_PLAYING) {
                        stopFm();
                        Analytics.sendFA(getContext(), "live_button", "pause");

                    } else {
                        playFm();
                        Analytics.sendFA(getContext(), "live_button", "play");

                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

            } else if (v == volumeButton) {
                // Volume needs both the OnairView and its volume bar; if either is missing, the
                // tap does nothing and no analytics event is sent.
                if (mOnairView == null)
                    return;
                OnairVolBar volumeButtonBar = mOnairView.mVolBar;
                if (volumeButtonBar == null)
                    return;

                volumeButtonBar.changeVolView();
                Analytics.sendFA(getContext(), "live_button", "volume");
            } else if (v == broadcastPlanButton) {
                if (mOnairView == null)
                    return;
                mOnairView.clickSelectedSongPlanBtn();
            }
            // A separate if chain from the one above; because v matches at most one button, at
            // most one action runs per tap.
            if (v == listenAgainButton) {
                Logger.info("-- 툴바 다시듣기!");
                if (mOnairView == null)
                    return;
                mOnairView.clickListenAgainBtn();
            } else if (v == videoButton) {
                Logger.info("-- 툴바 다시보기!");
                if (mOnairView == null)
                    return;

                // Video and photo share openMediaListUrl and differ only by the integer passed.
                mOnairView.openMediaListUrl(mZennetoAt, 2);
            } else if (v == photoButton) {
                Logger.info("-- 툴바 사진첩!");
                if (mOnairView == null)
                    return;

                mOnairView.openMediaListUrl(mZennetoAt, 1);
            } else if (v == giftmallButton) {
                Logger.info("-- 툴바 기프트몰!");
                // Opens an external view intent through the host activity; both the intent and the
                // analytics event are skipped when there is no host.
                if(null != mZennetoAt){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"));
                    mZennetoAt.startActivity(intent);
                    Analytics.sendFA(getContext(), "live_button", "giftmall");
                }
            }
        }
    };

    /**
     * 재생 상태가 변경되면 호출됨
     */
    public final PlaybackStateListener playbackStateListener = new PlaybackStateListener() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            try {
                AudioBrowserHelper audioBrowserHelper = mZennetoAt.getAudioBrowserHelper();
                String serviceCommand = audioBrowserHelper.getCommand();
                if (serviceCommand.equals("COMMAND_START_ONAIR") ||
                        serviceCommand.equals("COMMAND_UPDATE_CHANNEL") ||
                        serviceCommand.equals("COMMAND_PLAY_ONAIR")) {

                    // A null state counts as STATE_STOPPED (1), which setPlayerState shows as the
                    // play icon.
                    int playerState = state == null ? PlaybackStateCompat.STATE_STOPPED : state.getState();
                    // Paused shares its value with the loading state, so it is shown as stopped.
                    if (playerState == PlaybackStateCompat.STATE_PAUSED) {
                        playerState = PlaybackStateCompat.STATE_STOPPED;
                    }
                    // STATE_BUFFERING (6) becomes 2, so setPlayerState shows the spinner only if
                    // the play icon is currently visible.
                    if (playerState == PlaybackStateCompat.STATE_BUFFERING) {
                        PlayerStatus loadingStatus = PlayerStatus.LOADING;
                        // 버퍼링은 로딩 상태로 표시
                        playerState = 2;
                    }
                    setPlayerState(playerState);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * 미디어용(라디오)..
     */
    public void stopFm() {
        Logger.debug("## stopFm");
        try {
            // Stops through the browser helper's transport controls; a missing host only logs an
            // error.
            mZennetoAt.getAudioBrowserHelper().getTransportControls().stop();
        } catch (Exception e) {
            Logger.error(e);
        }
        // The tracker reset runs even when the stop call failed.
        UsageTracker messageSender = UsageTracker.getInstance(getContext().getApplicationContext());
        messageSender.reset();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Binding happens before super.onLayout on the first pass and needs all seven button ids
        // to be present in the inflated layout.
        if (this.needsBinding) {
            this.playButton = (ImageView) findViewById(R.id.tool_bar_btn_play);
            this.playButton.setOnClickListener(toolBarClickListener);

            this.broadcastPlanButton = (ImageView) findViewById(R.id.tool_bar_btn_broadcast_plan);
            this.broadcastPlanButton.setOnClickListener(toolBarClickListener);

            this.volumeButton = (ImageView) findViewById(R.id.tool_bar_btn_vol);
            this.volumeButton.setOnClickListener(toolBarClickListener);

            this.listenAgainButton = (ImageView) findViewById(R.id.tool_bar_btn_music);
            this.listenAgainButton.setOnClickListener(toolBarClickListener);

            this.videoButton = (ImageView) findViewById(R.id.tool_bar_btn_video);
            this.videoButton.setOnClickListener(toolBarClickListener);

            this.photoButton = (ImageView) findViewById(R.id.tool_bar_btn_photo);
            this.photoButton.setOnClickListener(toolBarClickListener);

            this.giftmallButton = (ImageView) findViewById(R.id.tool_bar_btn_giftmall);
            this.giftmallButton.setOnClickListener(toolBarClickListener);
        }

        super.onLayout(changed, left, top, right, bottom);

        if (this.needsBinding) {
            // Cleared only after the first full pass, so later layouts reuse the existing
            // bindings.
            this.needsBinding = false;
        }
    }

    /**
     * 이벤트 채널 변경됨
     * // EventChangedListener에 의해 호출됨
     *
     * @param currentChannel
     * @param imageProgram
     */
    @Override
    public void onEventChanged(String currentChannel, ImageProgram imageProgram) {
        Logger.info(">> onEventChanged()");
        Logger.info("++ eventChannel: [%s]", currentChannel);

        try {
            // Only the "ER01" channel updates buttons here; a null channel throws and is logged,
            // and a null imageProgram leaves the buttons unchanged.
            if (!currentChannel.equals("ER01")) {
                Logger.info("-- 이벤트 채널이 아님!");
                return;
            }
            if (imageProgram != null) {
                updateButtonsEnabled(imageProgram);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 이벤트 뷰 끄고/켬
     *
     * @param indicatorVis
     */
    @Override
    public void onEventChannelChanged(boolean indicatorVis) {
        Logger.info(">> onEventChannelChanged()");
        Logger.info("++ indicatorVis: [%d]", indicatorVis);

        try {
            // Acts only when the current channel is not "ER01". It uses the program's own
            // imageProgram instead of a VOD lookup, and a missing program passes null, which
            // disables all three media buttons.
            String currentChannel = ChannelManager.getInstance().getCurrentChannel();
            if (!currentChannel.equals("ER01")) {
                Logger.info("-- 이벤트 오디오 채널이 아님!");
                Program program = programManager.getCurrentProgram();
                ImageProgram imageProgram = (program == null ? null : program.imageProgram);
                updateButtonsEnabled(imageProgram);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Intentionally empty; program images do not affect the toolbar.
     */
    @Override
    public void onProgramImage(Program program) {
    }

    @Override
    public void onBroadcastProgram(Program program) {
        Logger.info(">> onBroadcastProgram()");
        Logger.info("++ program.title: [%s]", (program != null ? program.title : ""));

        try {
            // The lookup runs before the channel check. On "ER01" the result is discarded so that
            // event handlers alone control the buttons; a missing ImageProgram leaves the buttons
            // as they are.
            ImageProgram imageProgram = findImageProgram(program);
            if (ChannelManager.getInstance().getCurrentChannel().equals("ER01")) {

                return;
            }
            if (imageProgram != null) {
                updateButtonsEnabled(imageProgram);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * 프로그램 정보 가져오기 실패함
     *
     * @param throwable
     */
    @Override
    public void onBroadcastProgramError(Throwable throwable) { // AppInstance.OnBroadcastProgramErrorListener
        // A failed program fetch is only logged; button states are kept.
        Logger.error(throwable);
    }

    @Override
    public void onDetachedFromWindow() {
        // Mirrors the registrations made in onAttachedToWindow.
        ChannelManager.getInstance().removeOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().removeOnEventChangedListener(this);
        super.onDetachedFromWindow();
    }

    // app error dialog
    public void onErrorAndFinish(int code, String message) {
        // Three branches. Code 204 with a null message stops an active player and shows the
        // network alert. Code 205 with a null message and touch exploration off stops playback and
        // shows the settings prompt. Anything else shows a play-error dialog with the given
        // message. For example, 205 with touch exploration on falls to the last branch with a null
        // message.
        Logger.debug("## onErrorAndFinish code: [%d], message: [%s]", code, message);
        if (code == 204 && message == null) {
            try {
                int playerState = FmPlayer.getPlayerState();
                PlayerStatus stopStatus = PlayerStatus.STOP;
                if (playerState != 0) {
                    stopFm();
                }
                String error_message = getContext().getString(R.string.popup_message_network_disconnected_internet);
                // Uses the host activity as the dialog context, not the view's own context as
                // playFm does.
                DialogUtils.alert(mZennetoAt, "", error_message);
            } catch (Exception e) {
                Logger.error(e);
            }
        } else if (code == 205 && message == null
                && !AppStateUtils.isTouchExplorationEnabled(getContext().getApplicationContext())) {
            try {
                int playerState = FmPlayer.getPlayerState();
                PlayerStatus stopStatus = PlayerStatus.STOP;
                if (playerState != 0) {
                    stopFm();
                }
                // Built directly with AlertDialog.Builder and the host as context, offering the
                // same settings and confirm buttons as the prompt in playFm.
                new android.app.AlertDialog.Builder(mZennetoAt)
                        .setTitle("")
                        .setMessage(R.string.popup_message_network_recommend_mobile_data_setting)
                        .setNegativeButton(R.string.popup_btn_negative_settings,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This handler has no null check, unlike the one in
                                        // playFm, so a null mZennetoAt throws when the settings
                                        // button is tapped.
                                        mZennetoAt.selectSettingsData();
                                    }
                                })
                        .setPositiveButton(R.string.popup_btn_positive_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .create().show();
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            try {
                // Also reached by 204 or 205 when a message is given.
                new android.app.AlertDialog.Builder(mZennetoAt)
                        .setTitle(R.string.popup_title_play_error)
                        .setMessage(message)
                        .setPositiveButton(R.string.popup_btn_positive_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .show();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * 정지 상태이고 앱이 종료 중이 아니면 다시 재생
     */
    public void resumeFmForResult() {
        // Restarts playback only when FmPlayer reports state 0 and the host is not finishing;
        // playFm then goes through the browser helper.
        Logger.debug("## resumeFm");

        try {
            ZennetoAt m = ZennetoAt.staticZennetoAt;
            int playerState = FmPlayer.getPlayerState();
            PlayerStatus stopStatus = PlayerStatus.STOP;
            if (playerState == 0) {
                if (!ZennetoAt.mIsFinish) {
                    playFm();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
