/*
 * Plays on-demand audio through the FmPlayer service, with a VideoView path for video, and backs
 * its own MediaController by implementing MediaPlayerControl. onCreate reads the launch Intent
 * extras and registers a headset-plug receiver, then initOnairAt shows a loading dialog and binds
 * to the player service. The player reports back through preparedCallback, errorCallback and
 * completionCallback, and each one hops onto the UI thread with runOnUiThread before touching
 * views or dialogs. start and pause use videoView when it is set, and otherwise drive FmPlayer
 * only after a successful audio prepare. finishService unregisters the callbacks and unbinds, and
 * onBackPressed hands wasPlayingOnOpen back to the caller as the activity result.
 */
package com.selrelix.zenneto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selrelix.zenneto.stream.v2.VideoInfo;
import com.bumptech.glide.Glide;


import app.base.BaseActivity;
import com.selrelix.zenneto.stream.v2.ICompletionCallback;
import com.selrelix.zenneto.stream.v2.IErrorCallback;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.stream.v2.IPreparedCallback;
import app.playlist.AppStateUtils;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtils;
import app.playlist.SecurePreferences;
import com.selrelix.zenneto.log.UsageTracker;
import logging.Logger;

import app.network.ServerAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import media.stream.player.common.model.type.MediaType;

@Deprecated
public class OnairAt extends BaseActivity implements
        MediaController.MediaPlayerControl, View.OnClickListener {

    /**
     * View the MediaController is anchored to. onCreate looks it up from R.id.onair_at_view and
     * onDestroy drops it.
     */
    public View anchorView = null;
    /**
     * Created only when a listen-again or archive prepare succeeds. Each success replaces the
     * previous instance.
     */
    public MediaController mediaController = null;
    /**
     * start and pause take the video branch only when this is non-null. Otherwise they fall
     * through to FmPlayer.
     */
    public VideoView videoView = null;

    /**
     * Static handle to the running instance. onCreate sets it and onDestroy clears it, so it is
     * non-null only between those two calls.
     */
    public static OnairAt staticOnairAt = null;
    /**
     * Read from the KEY_INTENT_IS_PLAYING extra, defaulting to false, and returned unchanged in
     * onBackPressed's result Intent.
     */
    public boolean wasPlayingOnOpen;

    /**
     * Video position in milliseconds, taken in pause and onPause. start seeks here before
     * restarting, and onDestroy resets it to 0.
     */
    public int videoPausePosition = 0;
    public ProgressDialog loadingDialog = null;
    final static public String INTENT_KEY_PROGRAM_CHANNEL = "INTENT_KEY_PROGRAM_CHANNEL";
    /**
     * onCreate reads the video URL with this key; the other launch fields use literal extra names
     * such as title, thumb, pgmId and mdaId.
     */
    final static public String INTENT_KEY_VIDEO_URL = "INTENT_KEY_VIDEO_URL";
    final static public String INTENT_KEY_IMG_URL = "INTENT_KEY_IMG_URL";
    final static public String INTENT_KEY_NORMALCLOSE = "normalClose";

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity. progressUpdater reposts itself here.
     */
    public Handler handler = new Handler();
    /**
     * applyArtwork checks the last path segment of this URL for .mp3 to choose between drawing
     * artwork and posting PlayBestRunnable.
     */
    public String videoUrl = null;
    public HeadsetPlugReceiver headsetReceiver = null;

    public ImageView logoView;
    public TextView titleView;
    public TextView channelView;
    public TextView currentTimeView;
    public TextView durationView;
    public ImageButton controlButton;
    public ImageButton stopButton;
    public ImageView thumbnailView;

    public SeekBar seekBar;
    public ImageView backView;

    /**
     * Set true by start's play branch and by a successful prepare. Set false by pause and onPause.
     */
    public boolean isPlay = false;

    /**
     * Gates FmPlayer.pause and FmPlayer.resume in pause and start, and the stopReplay call in
     * onBackPressed. onCreate clears it and a successful prepare sets it.
     */
    public boolean mIsPlayingAudio = false;
    public boolean mIsStartAudio = false;

    /**
     * Only changes which log line start writes: the first start logs a fresh start and later ones
     * log a resume.
     */
    public boolean mIsStartVideo = false;

    public String title = "";
    public String subtitle;
    public String programId;
    public String mediaId;
    public String imageUrl;

    /**
     * Appended to the usage code sent on a successful prepare. While it stays at "", the code is
     * the prefix alone.
     */
    public String programChannel = "";

    /**
     * Whenever the video size changes, resets videoView to fill its parent with a zero top margin;
     * the reported width and height are not used.
     */
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            videoView.setLayoutParams(params);
        }
    };

    // Refreshes the seek bar and time labels every 100 ms
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Progress is set before max, and ProgressBar clamps progress to the current max. A
            // position past the previous max is therefore capped for one tick and corrected on the
            // next.
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            currentTimeView.setText(DateUtils.msTohms(videoView.getCurrentPosition()));
            durationView.setText(DateUtils.msTohms(videoView.getDuration()));
            // Reposting from inside run keeps the loop alive until the runnable is removed from
            // handler.
            handler.postDelayed(this, 100);
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
    }

    /**
     * MediaController checks canPause and the two canSeek methods to enable its buttons, and all
     * three return true.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * This getter and the three below wrap static FmPlayer calls. Any exception is logged and a
     * neutral value (0 or false) is returned, so the controller reads an idle player instead of
     * crashing.
     */
    @Override
    public int getBufferPercentage() {
        int percentage = 0;
        try {
            percentage = FmPlayer.getBufferPercentage();
        } catch (Exception e) {
            Logger.error(e);
        }
        return percentage;
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        try {
            position = FmPlayer.getCurrentPosition();
        } catch (Exception e) {
            Logger.error(e);
        }
        return position;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        try {
            duration = FmPlayer.getDuration();
        } catch (Exception e) {
            Logger.error(e);
        }
        return duration;
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = FmPlayer.isPlaying();
        } catch (Exception e) {
            Logger.error(e);
        }

        return isPlaying;
    }

    /**
     * Resets FmPlayer's type to ONAIR and pushes an empty VideoInfo to the external video
     * controller before deciding whether to stop playback.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("## onBackPressed");
        Logger.info("++ mIsPlayingAudio = [%d]", mIsPlayingAudio);
        FmPlayer.setType(MediaType.ONAIR.name());
        FmPlayer.updateVideoControllerExtrenal(MediaType.ONAIR.name(), new VideoInfo());
        // Playback is stopped only when mIsPlayingAudio is set. onCreate clears that flag and a
        // successful listen-again prepare sets it.
        if (mIsPlayingAudio) {
            stopReplay();
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_INTENT_IS_PLAYING", wasPlayingOnOpen);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.debug("+++ orientation : portrait");
                // Portrait restores the saved orientation, then releases the lock with UNSPECIFIED
                // so the device can rotate freely again.
                setRequestedOrientation(savedOrientation);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Restoring is delayed 200 ms, which gives the rotation time to settle. The null
                // checks cover a view that was released meanwhile and params never saved.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView == null || savedLayoutParams == null) {
                            return;
                        }

                        videoView.setLayoutParams(savedLayoutParams);
                        videoView.layout(0, 0, 0, 0);
                    }
                }, 200);
                isLandscape = false;
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.debug("+++ orientation : landscape");
                savedOrientation = this.getResources().getConfiguration().orientation;
                // The layout params are saved before going full screen so the portrait branch can
                // put them back. Until the first landscape change they stay null and the portrait
                // restore is skipped.
                savedLayoutParams = (RelativeLayout.LayoutParams) videoView
                        .getLayoutParams();
                // Landscape waits 400 ms, twice the portrait delay, before stretching the view to
                // MATCH_PARENT.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView == null) {
                            return;
                        }

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        videoView.setLayoutParams(params);
                        videoView.layout(2, 2, 2, 2);
                    }
                }, 400);
                isLandscape = true;
                break;
        }

    }

    /**
     * Records which orientation branch ran last. The two fields below hold the state the landscape
     * branch saves for the portrait branch.
     */
    public boolean isLandscape = false;
    public RelativeLayout.LayoutParams savedLayoutParams;
    public int savedOrientation;

    /**
     * Order matters: the audio flags are cleared, the receiver is re-registered, the static handle
     * and layout are set, the extras are read and the usage tracker is reset, all before
     * initOnairAt binds the service whose callbacks rely on these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(">> onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mIsPlayingAudio = false;
        mIsStartAudio = false;
        // removeReceiver leaves headsetReceiver null, so the null check below always builds a
        // fresh receiver. A leftover registration is unregistered rather than doubled.
        removeReceiver();
        IntentFilter onHeadsetPlugFilter = new IntentFilter(
                Intent.ACTION_HEADSET_PLUG);
        if (headsetReceiver == null) {
            headsetReceiver = new HeadsetPlugReceiver(this);
        }
        registerReceiver(headsetReceiver, onHeadsetPlugFilter);

        staticOnairAt = this;
        setContentView(R.layout.onair_at);

        anchorView = findViewById(R.id.onair_at_view);

        Intent intent = getIntent();
        wasPlayingOnOpen = intent.getBooleanExtra("KEY_INTENT_IS_PLAYING", false);
        videoUrl = intent.getStringExtra(INTENT_KEY_VIDEO_URL);
        title = intent.getStringExtra("title");
        String thumb = intent.getStringExtra("thumb");
        subtitle = intent.getStringExtra("subtitle");
        programId = intent.getStringExtra("pgmId");
        mediaId = intent.getStringExtra("mdaId");
        // A missing or empty title extra falls back to the on-air controller title string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.controller_title_onair);
        }

        UsageTracker.getInstance(getApplicationContext()).reset();

        initOnairAt();
    }

    /**
     * Tears down in this order: playback flags and position first, then the loading dialog, the
     * static handle, the headset receiver and the controller and anchor references.
     */
    @Override
    public void onDestroy() {
        Logger.debug("## onDestroy");
        Logger.info(">> onDestroy");
        mIsStartAudio = false;
        mIsStartVideo = false;
        videoPausePosition = 0;

        close();

        staticOnairAt = null;

        removeReceiver();

        if (mediaController != null) {
            mediaController = null;
        }

        if (anchorView != null) {
            anchorView = null;
        }

        super.onDestroy();
    }

    /**
     * Dismisses the loading dialog only while it is showing. The catch keeps a dismiss on a
     * detached window from crashing teardown.
     */
    private void close() {
        Logger.debug("## close");
        Logger.info(">> close");
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Releases the receiver before unregistering it. If either call throws, the exception is
     * logged and headsetReceiver keeps its value, because the null assignment is skipped.
     */
    public final void removeReceiver() {
        Logger.debug("## removeReceiver");
        try {
            if (headsetReceiver != null) {
                headsetReceiver.release();
                unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onLowMemory() {
        Logger.debug("## onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.debug("## onNewIntent intent: [%s]", intent);
        super.onNewIntent(intent);
    }

    /**
     * Only the video is paused here. FmPlayer is not touched, so service audio keeps playing while
     * the activity is in the background.
     */
    @Override
    public void onPause() {
        Logger.debug("## onPause");
        super.onPause();

        try {
            if (videoView != null) {
                isPlay = false;
                videoPausePosition = videoView.getCurrentPosition();
                Logger.info("++ mVideoPausePosition = [%d]", videoPausePosition);
                videoView.pause();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onRestart() {
        Logger.debug("## onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        Logger.debug("## onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.debug("## onStart");
        super.onStart();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug("## onTrimMemory level: [%d]", level);
        super.onTrimMemory(level);
    }

    /**
     * Video takes precedence. FmPlayer is paused only when no videoView exists and an audio
     * prepare has succeeded, and isPlay is cleared in every case.
     */
    @Override
    public void pause() {
        Logger.debug("## pause");
        try {
            isPlay = false;

            if (videoView != null) {
                Logger.info("---- Video!!!!");
                videoPausePosition = videoView.getCurrentPosition();
                Logger.info("++ mVideoPausePosition = [%d]", videoPausePosition);
                videoView.pause();
            } else if (mIsPlayingAudio) {
                FmPlayer.pause();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Seeks always go to FmPlayer, even when a videoView is present.
     */
    @Override
    public void seekTo(int pos) {
        Logger.debug("## seekTo pos: [%d]", pos);
        try {
            FmPlayer.seekTo(pos);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Branches on NetworkUtils.getCheckNetwork. A result of 0 shows the disconnected alert. A
     * result of 1, with the KEY_3G_ACCESS_FM preference false and touch exploration off, shows the
     * mobile-data recommendation. Every other case plays. Both blocking branches first pause
     * unless getPlayerState returns 0.
     */
    @Override
    public void start() {
        Logger.debug("## start");
        if (NetworkUtils.getCheckNetwork(this) == 0) {
            try {
                if (FmPlayer.getPlayerState() != 0) {
                    pause();
                }
                DialogUtils.alert(this, "", getString(R.string.popup_message_network_disconnected_internet));
            } catch (Exception e) {
                Logger.error(e);
            }
        } else if (NetworkUtils.getCheckNetwork(this) == 1
                && !SecurePreferences.getBooleanValue(
                "KEY_3G_ACCESS_FM", this)
                && !AppStateUtils
                .isTouchExplorationEnabled(getApplicationContext())) {
            try {
                if (FmPlayer.getPlayerState() != 0) {
                    pause();
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(
                                R.string.popup_message_network_recommend_mobile_data_setting)
                        .setPositiveButton(R.string.popup_btn_positive_confirm,
                                new DialogInterface.OnClickListener() {

                                    // The button only dismisses the dialog, so playback stays
                                    // paused until start is called again.
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });

                alert.create().show();
            } catch (Exception e) {
                Logger.error(e);
            }
        } else {
            try {
                isPlay = true;
                if (videoView != null) {
                    Logger.info("-------- Video!!!!");
                    Logger.info("++ mIsStartVideo == [%d]", mIsStartVideo);
                    Logger.info("++ mVideoPausePosition = [%d]", videoPausePosition);
                    // Seeking to the saved position first makes a restart continue where pause or
                    // onPause left off. With nothing saved, playback starts from 0.
                    videoView.seekTo(videoPausePosition);
                    if (mIsStartVideo) {
                        Logger.info("++ resume Video!! ");
                    } else {
                        Logger.info("++ start Video!! ");
                        mIsStartVideo = true;
                    }
                    videoView.start();
                } else if (mIsPlayingAudio) {
                    // Audio is resumed only once a prepare has succeeded; before that the play
                    // branch sets isPlay and does nothing else.
                    FmPlayer.resume();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    public void stopReplay() {
        Logger.debug("## stopReplay");
        FmPlayer.stop();
    }


    /**
     * After 3000 ms, hides the controller bar, the progress view and both back views.
     * runOnUiThread ensures the view changes run on the main thread whichever looper the new
     * Handler uses.
     */
    public void contHide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.video_controller_layout)
                                .setVisibility(View.INVISIBLE);
                        findViewById(R.id.onair_video_progress_view)
                                .setVisibility(View.INVISIBLE);
                        backView.setVisibility(View.GONE);
                        findViewById(R.id.onair_video_view2_con_back)
                                .setVisibility(View.GONE);
                    }
                });
            }
        }, 3000);
    }

    /**
     * Binds only while serviceToken is null, so repeated calls do not bind twice. The loading
     * dialog is indeterminate and cancelable, and the prepared or error callback dismisses it.
     */
    private void initOnairAt() {
        Logger.debug("## initOnairAt");
        Logger.info("++ mServiceToken: [%s]", serviceToken);
        if (serviceToken == null) {

            try {
                if (loadingDialog == null) {
                    loadingDialog = ProgressDialog.show(this, "",
                            getString(R.string.popup_progress_message_loading),
                            true, true);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            serviceToken = FmPlayer.bindToService(this, new ServiceBindListener(
                    this));
        }
    }

    /**
     * Unregisters all three player callbacks, then unbinds and clears serviceToken so that a later
     * initOnairAt can bind again.
     */
    @Override
    public void finishService() {
        super.finishService();
        FmPlayer.unregisterPreparedCallback(preparedCallback);
        FmPlayer.unregisterErrorCallback(errorCallback);
        FmPlayer.unregisterCompletionCallback(completionCallback);
        if (serviceToken != null) {
            FmPlayer.unbindFromService(serviceToken);
            serviceToken = null;
        }
    }

    /**
     * When playback completes, pauses through this activity's pause and resets usage tracking on
     * the UI thread.
     */
    public final ICompletionCallback completionCallback = new ICompletionCallback.Stub() {
        @Override
        public void onCompleted(String mediaType) throws RemoteException {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Logger.debug(">> onCompleted()");
                    pause();
                    UsageTracker.getInstance(getApplicationContext())
                            .reset();
                }
            });
        }
    };

    /**
     * Chooses a dialog by code. 204 with no message shows the disconnected alert. 205 with no
     * message and touch exploration off shows the mobile-data dialog. Everything else shows a
     * generic play-error dialog. For example, (205, null) with touch exploration on falls into the
     * generic branch with a null message.
     */
    public static void handleError(final OnairAt activity, final int errorCode, final String extra) {
        Logger.debug("## onErrorAndFinish code: [%d], message: [%s]", errorCode, extra);

        UsageTracker.getInstance(activity.getApplicationContext()).reset();

        if (errorCode == 204 && extra == null) {
            try {
                if (FmPlayer.getPlayerState() != 0) {
                    activity.pause();
                }
                DialogUtils.alert(activity, "", activity.getString(R.string.popup_message_network_disconnected_internet));
            } catch (Exception e) {
                Logger.error(e);
            }
        } else if (errorCode == 205 && extra == null
                && !AppStateUtils.isTouchExplorationEnabled(activity.getApplicationContext())) {
            try {
                if (FmPlayer.getPlayerState() != 0) {
                    activity.pause();
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(R.string.popup_message_network_recommend_mobile_data_setting)
                        .setPositiveButton(R.string.popup_btn_positive_confirm, new MobileDataSettingsListener(activity));

                alert.create().show();

            } catch (Exception e) {
                Logger.error(e);
            }

        } else {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                        .setTitle(R.string.popup_title_play_error)
                        .setMessage(extra)
                        .setPositiveButton(R.string.popup_btn_positive_confirm, new ErrorOkListener(activity));

                alert.show();
            } catch (Exception e) {
                Logger.error(e);
            }
        }

    }


    /**
     * Reacts only to listen-again, SBS-audio archive and iTunes archive types. A false result
     * changes nothing here, and any other media type is ignored.
     */
    public final IPreparedCallback preparedCallback = new IPreparedCallback.Stub() {

        @Override
        public void onPrepared(final String mediaType, final boolean result) throws RemoteException {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("## IPreparedCallback onPrepared type: [%s], result: [%d]", mediaType, result);
                    if (mediaType.equals(MediaType.LISTEN_AGAIN.name())
                            || mediaType.equals(MediaType.ARCHIVE_SBS_AUDIO.name())
                            || mediaType.equals(MediaType.ARCHIVE_ITUNES.name())) {
                        if (result) {
                            try {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                            isPlay = true;
                            mIsPlayingAudio = true;
                            // Built on every successful prepare and shown for 4000 ms, with this
                            // activity as its MediaPlayerControl so the controller's buttons reach
                            // FmPlayer.
                            mediaController = new MediaController(OnairAt.this);
                            mediaController.setAnchorView(anchorView);
                            mediaController.setMediaPlayer(OnairAt.this);
                            mediaController.setEnabled(true);
                            mediaController.show(4000);
                            // The usage code is the fixed prefix plus programChannel, sent once
                            // per successful prepare.
                            String totalCode = "다시듣기/" + programChannel;
                            UsageTracker.getInstance(getApplicationContext()).send(totalCode, "", "");


                        }
                    }
                }
            });
        }
    };


    /**
     * Static helper that works on the activity passed in. The check is case-insensitive and uses
     * contains, so a segment like show.MP3 lowercases to show.mp3 and gets artwork. An mp3 with an
     * empty artworkUrl draws nothing, and any other segment posts PlayBestRunnable.
     */
    public static void applyArtwork(final OnairAt activity, final String artworkUrl) {
        Uri uri = Uri.parse(activity.videoUrl);
        String fileName = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().contains(".mp3")) {

            if (!TextUtils.isEmpty(artworkUrl)) {
                ImageView mainImgView = (ImageView) activity.findViewById(R.id.onair_img_view);
                ImageView mainBackgroundView = (ImageView) activity.findViewById(R.id.episode_player_audio_background);
                if (mainImgView != null) {
                    //대표이미지
                    try {
                        // Crops the artwork to a square, then rounds its corners with radius 50
                        // and margin 0.
                        Glide.with(activity)
                                .load(artworkUrl)
                                .transform(new CropSquareTransformation(),
                                        new RoundedCornersTransformation(50, 0))
                                .into(mainImgView);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    //배경이미지
                    try {
                        Glide.with(activity)
                                .load(artworkUrl)
                                .transform(new CropTransformation(0,0),new BlurTransformation(100))
                                .into(mainBackgroundView);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    // MULTIPLY by #888888 scales each channel by 0x88/0xFF, about 0.53, so a white
                    // pixel (255) becomes 136 and the blurred background is darkened.
                    mainBackgroundView.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.MULTIPLY);
                    Logger.info("++ request drawing main image");
                }
            }
        } else { // 동영상은 아트워크 반환하지 않음
            Logger.warning("++ play best!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            activity.runOnUiThread(new PlayBestRunnable(activity));
        }
    }


    /**
     * Sends a HEAD request on a background thread and returns a code to the callback on the main
     * thread. The code is 203 when no URL is given, 5 when an exception occurs, and otherwise the
     * HTTP status.
     */
    public class MediaUrlCheckTask extends AsyncTask<String, Void, Integer> {
        public ResultCallback resultCallback;

        public MediaUrlCheckTask(ResultCallback callback) {
            resultCallback = callback;
        }

        @Override
        public Integer doInBackground(String... params) {
            // Stays 203 when params is null or its first entry is empty, since no request is made
            // then.
            Integer ret = 203;
            String urls = null;

            if (params == null) {
                Logger.warning("-- urls are null.");
            } else if (TextUtils.isEmpty(params[0])) {
                Logger.warning("-- params[0] is empty.");
            } else {
                Logger.info("++ params[0]: [%s]", params[0]);
                urls = params[0];

                Logger.debug("## isMediaContentType url: [%s]", urls);
                int responseCode = 0;
                HttpURLConnection con = null;
                try {
                    URL url = new URL(ServerAddress.of(urls));
                    con = (HttpURLConnection) url.openConnection();
                    // HEAD fetches the headers without the body. The connect and read timeouts are
                    // each 10 seconds.
                    con.setRequestMethod("HEAD");
                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);

                    responseCode = con.getResponseCode();
                    Logger.info("++ responseCode: [%d]", responseCode);
                    // The returned value is the status code. Content-Type values are only logged,
                    // stopping at the first one that mentions audio or video.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Logger.info("++ media file exist.");
                        Map<String, List<String>> header = con.getHeaderFields();
                        List<String> cTypes = header.get("Content-Type");

                        if (cTypes != null) {
                            for (String cType : cTypes) {
                                Logger.info("++ value: [%s]", cType);
                                if (cType.contains("audio") || cType.contains("video")) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);

                    // A non-HTTP value lets the callback tell a failed request from a server
                    // response.
                    responseCode = 5;
                } finally {
                    // Runs on success and failure alike, so the connection is released even after
                    // a timeout.
                    if (con != null) {
                        con.disconnect();
                    }
                }

                Logger.info("++ ret: [%d]", responseCode);
                ret = responseCode;
            }

            return ret;
        }

        @Override
        public void onPostExecute(Integer responseCode) {
            // Runs on the main thread. The result is dropped when no callback was supplied.
            super.onPostExecute(responseCode);
            if (resultCallback != null) {
                resultCallback.onResult(responseCode);
            }
        }

    }

    public interface ResultCallback {
        void onResult(int result);
    }


    /**
     * Binder stub that holds the activity explicitly. onError can arrive off the UI thread, so it
     * posts an ErrorRunnable to the UI thread.
     */
    public class ErrorCallback extends IErrorCallback.Stub {

        private final OnairAt activity;

        public ErrorCallback(OnairAt activity) {
            this.activity = activity;
        }

        @Override
        public void onError(final String mediaType, final int what, final String extra) throws RemoteException {
            runOnUiThread(new ErrorRunnable(this, mediaType, what, extra));

        }

        /**
         * Copies the error arguments into final fields so the deferred work sees the values from
         * the moment onError was called.
         */
        public class ErrorRunnable implements Runnable {
            private final ErrorCallback callback;
            private final String mediaType;
            private final int code;
            private final String message;

            public ErrorRunnable(ErrorCallback callback, final String mediaType, final int what, final String extra) {
                this.callback = callback;
                this.mediaType = mediaType;
                this.code = what;
                this.message = extra;

            }

            @Override
            public void run() {
                Logger.debug("IErrorCallback onError type: [%s], code: [%d], msg: [%s]", mediaType, code, message);

                // Other media types are ignored. For these types the loading dialog is dismissed
                // first, then handleError is deferred 100 ms on the main looper.
                if (mediaType.equals(MediaType.LISTEN_AGAIN.name())
                        || mediaType.equals(MediaType.ARCHIVE_SBS_AUDIO.name())
                        || mediaType.equals(MediaType.ARCHIVE_ITUNES.name())) {
                    try {
                        if (callback.activity.loadingDialog != null && callback.activity.loadingDialog.isShowing()) {
                            callback.activity.loadingDialog.dismiss();
                            callback.activity.loadingDialog = null;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this), 100);
                }

            }

            /**
             * Calls handleError with the stored activity, code and message, logging any exception
             * so the main looper keeps running.
             */
            public class RetryRunnable implements Runnable {
                private final ErrorRunnable errorRunnable;

                public RetryRunnable(ErrorRunnable errorRunnable) {
                    this.errorRunnable = errorRunnable;
                }

                @Override
                public void run() {
                    try {
                        handleError(errorRunnable.callback.activity, errorRunnable.code, errorRunnable.message);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }


    }

    /**
     * The negative button carries the confirm label. The cancel listener covers dismissal by back
     * press or an outside tap, which the button listener does not see.
     */
    public static void showPlayError(final OnairAt activity, final String message) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(R.string.popup_title_play_error).setMessage(message);
            alert.setNegativeButton(activity.getString(R.string.popup_btn_positive_confirm),
                    new ErrorNegativeListener(activity));
            alert.setOnCancelListener(new ErrorCancelListener(activity));
            alert.show();

        } catch (Exception e) {
            Logger.error(e);
        }

    }


    /**
     * Created during field initialisation with this activity. finishService unregisters it
     * together with the prepared and completion callbacks.
     */
    public final IErrorCallback errorCallback = new ErrorCallback(this);


}
