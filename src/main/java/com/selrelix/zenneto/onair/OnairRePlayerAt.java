/*
 * Runs a full-screen replay audio player for one channel episode. It fetches the episode's XML for
 * the ids in the launching intent, then the channel's episode list, and builds a two-page pager:
 * artwork and title on one page, the episode list on the other. It hands a ReplayInfo to the
 * shared Mp3PlayerHelper obtained from the application's NextPlayHelper. The load chain is
 * makeEpisodeInfo, callbackMakeUI, getChannelEpisodeList, callbackEPList, makeUIView; previous and
 * next go requestEpisodeInfo, callbackEPInfo, callbackGetEpList. A played-history panel and
 * download tracking share the synchronized downloadItems map with a broadcast receiver and a
 * polling thread, and listening progress is written to the episode database on pause.
 */
package com.selrelix.zenneto.onair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import C0.ReceiverRegistrar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.FuncSharingAt;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.EpisodeLinkValue;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.presentation.audio.IndicatorView;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.nextplay.NextPlayButton;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.tutorial.TutorialActivity;
import com.selrelix.zenneto.ui.common.view.MediaSeekBar;

import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeLinkDbHelper;
import com.selrelix.zenneto.helper.ListViewUtil;
import com.selrelix.zenneto.utils.ToastHelper;
import app.base.BaseActivity;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.archive.presentation.NewSongAdapter;
import com.selrelix.zenneto.nextplay.NextPlayCallback;
import com.selrelix.zenneto.nextplay.NextPlayHelper;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.AppStateUtils;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import com.bumptech.glide.Glide;
import com.selrelix.zenneto.utils.Mp3PlayerHelper;
import com.selrelix.zenneto.utils.XmlNode;
import com.selrelix.zenneto.helper.DownloadStarter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.selrelix.zenneto.stream.v2.PlayerType;
import logging.Logger;
import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.NetworkClient;

import org.xml.sax.SAXException;

public class OnairRePlayerAt extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. onCreate itself reads the plain keys episode_id, channel_id and mTime;
     * within this class INTENT_KEY_IMG_URL is read only in initOnairPlayer.
     */
    public final static String INTENT_KEY_IMG_URL = "INTENT_KEY_IMG_URL";
    public final static String INTENT_KEY_NORMALCLOSE = "normalClose";
    public final static String INTENT_KEY_PROGRAM_CHANNEL = "INTENT_KEY_PROGRAM_CHANNEL";
    public final static String INTENT_KEY_VIDEO_URL = "INTENT_KEY_VIDEO_URL";

    /**
     * Both statics are assigned this in onCreate and set back to null in onDestroy. tutorialEnd
     * checks activeInstance for null; resetPage dereferences pageInstance directly, so it assumes
     * a live page exists.
     */
    public static OnairRePlayerAt activeInstance;
    public static OnairRePlayerAt pageInstance;

    public Context activityContext;
    public final AccessibilityHelper accessibilityHelper = new AccessibilityHelper();
    public final AppInstance appInstance = AppInstance.getInstance();

    public ViewPager viewPager;
    public ImageView channelImage; //player image

    /**
     * episodeId is the episode currently targeted. Several methods cut it to the part starting at
     * the first 'P' when it is longer than 12 characters, so it can differ from the intent value,
     * e.g. a 17-character "AB12345678CDEP042" becomes "P042".
     */
    public String episodeId, channelId, channelImageUrl;
    public String channelTitle, episodeTitle;
    /**
     * Last title written into episodeTitleText by the pager. onCreate resets it to empty, so the
     * first inflate of page 0 writes and scrolls any non-empty title.
     */
    public String shownEpisodeTitle;

    public ImageView bookmarkButton;
    public ImageView shareButton;
    public ImageView playButton; //play, pause
    public ImageButton nextButton, forward15Button, forward30Button, previousButton, backward30Button, backward15Button;
    public ImageView closeButton; //close
    public ImageView equalizerView;
    public ImageView indicatorFirst, indicatorSecond;
    public TextView channelTitleText, episodeTitleText;
    public RelativeLayout bookmarkArea, shareArea, downloadArea, nextPlayArea;

    public TextView totalTimeText, playTimeText; //total text, current text
    public SeekBar progressSeekBar;
    public TextView stateText;
    public TextView episodeText;

    public ListView episodeListView;
    public EpisodeListAdapter episodeListAdapter;
    public View playedListButton;

    public Handler handler = new Handler();
    /**
     * Set whenever a new episode should start. While true, inflating pager page 0 and
     * callbackEPList build a ReplayInfo and start playback. Nothing in this class sets it back to
     * false.
     */
    public boolean playRequested = false;
    public String streamingUrl;

    /**
     * Playback URL copied from the current ReplayInfo by initOnairPlayer; the scheme checks there
     * and playFileUrl both read it.
     */
    public String sourceUrl = null;
    public ProgressDialog loadingDialog = null;

    public ProgressBar loadingProgress;
    public ArrayList<HashMap<String, String>> episodeList;
    /**
     * Row of episodeId in episodeList as found by findEpIndex; the download click sends it as the
     * "position" entry.
     */
    public int episodeIndex;
    /**
     * History record for the current episode that setEpisodeInsert writes to the database.
     * getSavedPosition and songDataReload may replace it with the stored row for the episode.
     */
    public EpisodePlaiedValue playedValue;
    public LinearLayout playedListArea;
    public ListView playedListView;
    public NewSongAdapter playedListAdapter;
    public ImageView playedListCloseButton;

    public EqualizerHandler equalizerHandler; //equalizer
    /**
     * Frame counter for the equalizer animation. EqualizerHandler wraps it past 5, so it cycles
     * over the six drawables below, starting with index 1.
     */
    public int equalizerFrame = 1;
    public int[] equalizerFrames = {R.drawable.equalizer_01, R.drawable.equalizer_02, R.drawable.equalizer_03, R.drawable.equalizer_04, R.drawable.equalizer_05, R.drawable.equalizer_06};
    public Timer equalizerTimer = new Timer();
    public TimerTask equalizerTask;

    /**
     * Navigation direction read by callbackGetEpList: "UP", "DOWN", "CURRENT", "FIRST" or "LAST".
     * The next and previous buttons set it, and nextPlayCallback copies the direction it is given.
     */
    public String playDirection;
    /**
     * Id sent to the player and list endpoints during navigation. When longer than 12 characters
     * it becomes "P" plus the text between the first and second 'P', e.g. "AB12345678P77" gives
     * "P77".
     */
    public String requestEpisodeId;
    /**
     * currentChannelId and currentEpisodeId come from the server's answer in callbackEPInfo.
     * playChannelId and playEpisodeId are fixed when a playback target is chosen, and
     * playChannelId feeds the list and re-fetch requests.
     */
    public String currentChannelId;
    public String currentEpisodeId;
    public String playChannelId;
    public String playEpisodeId;
    /**
     * Start offset in milliseconds. playFileUrl or playLocalFile consume it once, seeking there
     * and resetting it to 0; a next-play mode of 1 leaves it unconsumed.
     */
    public int resumePosition = 0;
    /**
     * startTime holds the "mTime" extra; null or "0" means the saved position is used instead.
     * shareTime holds whole seconds as text and is set by updateSeekPosition.
     */
    public String startTime = "";
    public String shareTime = "";

    //share
    public LinearLayout sharePopup;
    public LinearLayout shareTimeBox;
    public LinearLayout shareEpisodeBox;
    public LinearLayout shareChannelBox;
    public TextView shareTimeText, shareEpisodeText, shareChannelText;
    public ImageView shareTimeButton;

    public ContentObserver downloadObserver;
    public BroadcastReceiver downloadReceiver;
    public DownloadTaskManager.ServiceToken downloadServiceToken;
    /**
     * Download rows keyed by played-history index. EpisodeListLoader fills it; the poller,
     * DownloadReportReceiver and EpisodeListUpdater read or update it, all inside synchronized
     * (downloadItems) blocks.
     */
    public HashMap<Integer, DataListenAgain> downloadItems = new HashMap<Integer, DataListenAgain>();
    public ItemDownloadPoller downloadPoller;

    public XmlNode channelNode;
    public XmlNode episodeNode;
    public List<XmlNode> episodeNodes;
    /**
     * Shared player taken from the application's NextPlayHelper in onCreate and cleared in
     * onDestroy. Uses in this class check it for null first.
     */
    public Mp3PlayerHelper playerHelper;

    /**
     * Invoked by NextPlayHelper. Mode 0 only stops playback. Any other mode stores the direction
     * and runs requestEpisodeInfo, which needs a current ReplayInfo to read the episode id from.
     */
    public final NextPlayCallback nextPlayCallback = new NextPlayCallback() {
        @Override
        public void onPlayNext(int mode, String direction) {
            //NextPlay 모드가 변경 된 경우
            if (mode == 0) {
                if (playerHelper != null) {
                    playerHelper.stopWithBrowser();
                }
                return;
            }

            //NextPlay URL 구성
            playDirection = direction;
            requestEpisodeInfo();
        }
    };

    /**
     * Shows an alert whose text is the generic no-retry error string followed by the player's
     * message in parentheses.
     */
    public final Mp3PlayerHelper.ErrorListener errorListener = new Mp3PlayerHelper.ErrorListener() {
        @Override
        public void onError(String errorMessage) {
            Logger.debug("     >>[팟캐스트!] onError reason: %s", errorMessage);

            String message = getString(R.string.label_message_error_unknown_no_retry) + "(" + errorMessage + ")";
            DialogUtils.alert(OnairRePlayerAt.this, "", message);
        }
    };
    /**
     * Only STATE_PLAYING shows the stop (pause) icon; paused, buffering, stopped and every other
     * state show the play icon.
     */
    public final Mp3PlayerHelper.PlaybackStateListener playbackStateListener = new Mp3PlayerHelper.PlaybackStateListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (playButton != null) {
                if (state == PlaybackStateCompat.STATE_PLAYING) {
                    playButton.setImageResource(R.drawable.gopad_player_stop);
                    stateText.setText("재생중");
                } else {
                    playButton.setImageResource(R.drawable.gopad_player_play);
                    stateText.setText("재생중");
                }
            }
        }
    };
    /**
     * The played-time label follows every progress change. Only changes made by the user's drag
     * also move the time-share marker through updateSeekPosition.
     */
    public final MediaSeekBar.TouchTrackingListener progressListener = new MediaSeekBar.TouchTrackingListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (playTimeText != null) {
                playTimeText.setText(DateUtils.msTohms(progress));
            }

            if (fromUser) {
                updateSeekPosition();
            }
        }
    };
    /**
     * A negative duration shows "00:00:00". Otherwise the formatted value replaces the label
     * unless it reads "00:00:00" or "00:00". Every non-negative report also dismisses the loading
     * dialog opened in initOnairPlayer.
     */
    public final Mp3PlayerHelper.DurationListener durationListener = new Mp3PlayerHelper.DurationListener() {
        @Override
        public void onSetDuration(long duration) {
            if (duration < 0) {
                if (totalTimeText != null) {
                    String time = "00:00:00";
                    totalTimeText.setText(time);
                }
                return;
            }

            String time = DateUtils.msTohms((int) duration);
            Logger.debug("     ++ [다시듣기!]: duration: %s, time: %s", duration, time);

            if (totalTimeText != null && !time.equals("00:00:00") && !time.equals("00:00")) {
                totalTimeText.setText(time);
            }

            // Dismissal is wrapped because the dialog's window can already be gone when the report
            // arrives; such errors are only logged.
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };
    /**
     * When run, removes its own pending posts from handler. If removal throws, it re-posts itself
     * after 1000 ms; onDestroy removes it.
     */
    public Runnable removeCallbackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                handler.removeCallbacks(this);
            } catch (Exception e) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a Looper
     * thread such as the UI thread. The runnable fires 300 ms later.
     */
    public static void scrollTitle(OnairRePlayerAt at, TextView view) {
        new Handler().postDelayed(new ScrollTitleRunnable(at, view), 300L);
    }

    /**
     * Starts playback of the helper's current ReplayInfo. It opens a cancellable indeterminate
     * loading dialog, then finishes the activity when the URL is empty, not http, https or file,
     * when there is no ReplayInfo, or when its archive_type is null. Otherwise it tries
     * playFileUrl, then playLocalFile, and shows an error dialog when both return false.
     */
    public static void initOnairPlayer(OnairRePlayerAt at) {
        Logger.debug("## initOnairAt");
        // Cleared first so that if show() fails, durationListener finds no dialog from an earlier
        // call to dismiss.
        at.loadingDialog = null;
        try {
            at.loadingDialog = ProgressDialog.show(at, "", at.getString(R.string.popup_progress_message_loading), true, true);
        } catch (Exception e) {
            Logger.error(e);
        }

        // Without a ReplayInfo, sourceUrl keeps its previous value, and the mp3Info null check
        // below finishes the activity unless the URL checks end it first.
        ReplayInfo mp3Info = at.currentReplayInfo();
        if (mp3Info == null) {
            at.getIntent().getStringExtra(INTENT_KEY_IMG_URL);
        } else {
            at.sourceUrl = mp3Info.url;
        }

        try {
            if (TextUtils.isEmpty(at.sourceUrl)) {
                at.finish();
            } else {
                // Last path segment of the URL, e.g. ".../audio/ep7.mp3" gives "ep7.mp3"; it can
                // be null for a URL without a path.
                String filename = Uri.parse(at.sourceUrl).getLastPathSegment();
                if (!(URLUtil.isHttpUrl(at.sourceUrl) || URLUtil.isHttpsUrl(at.sourceUrl) || URLUtil.isFileUrl(at.sourceUrl))) {
                    Logger.info("-- 유효한 URL이 아님!");
                    at.finish();
                } else {
                    String LISTEN_AGAIN = PlayerType.LISTEN_AGAIN.name();
                    if (mp3Info == null) {
                        at.finish();
                    } else if (mp3Info.archive_type != null) {
                        if (mp3Info.archive_type.equals("ARCHIVE_SBS")) {
                            LISTEN_AGAIN = PlayerType.ARCHIVE_SBS_AUDIO.name();
                        } else if (mp3Info.archive_type.equals("ARCHIVE_ITUNES")) {
                            LISTEN_AGAIN = PlayerType.ARCHIVE_ITUNES.name();
                        } else if (mp3Info.archive_type.equals("REPLAY_SBS_VIDEO")) {
                            LISTEN_AGAIN = PlayerType.BEST.name();
                        }

                        // Short-circuit: playLocalFile runs only when playFileUrl returns false,
                        // which happens for non-file URLs or when playFileUrl throws.
                        if (!at.playFileUrl(filename) && !at.playLocalFile(filename)) {
                            at.showErrorDialog("파일 열기에 실패하였습니다.");
                        }
                    } else {
                        at.finish();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            at.showErrorDialog("파일 열기에 실패하였습니다.");
        }

        Logger.info("++ mServiceToken: [%s]", at.serviceToken);
    }

    /**
     * Switches the live page to another episode. It stops the application's shared player,
     * requests playback, starts a fresh history record, shows the spinner, hides the history
     * panel, and lets songDataReload re-run the whole load chain.
     */
    public static void resetPage(Context context, String episodeId, String channelId) {
        pageInstance.episodeId = episodeId;
        pageInstance.channelId = channelId;
        try {
            if (context instanceof Activity) {
                ZennetoApplication mainApp = (ZennetoApplication) ((Activity) context).getApplication();
                NextPlayHelper nextPlayHelper = mainApp == null ? null : mainApp.getNextPlayHelper();
                Mp3PlayerHelper mp3PlayerHelper = nextPlayHelper == null ? null : nextPlayHelper.getMp3PlayerHelper();
                if (mp3PlayerHelper != null) {
                    mp3PlayerHelper.stopWithBrowser();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        pageInstance.playRequested = true;
        pageInstance.playedValue = null;
        pageInstance.playedValue = new EpisodePlaiedValue();
        pageInstance.playedValue.episodeid = pageInstance.episodeId;
        pageInstance.playedValue.channelvid = pageInstance.channelId;
        pageInstance.loadingProgress.setVisibility(View.VISIBLE);
        pageInstance.playedListArea.setVisibility(View.GONE);
        pageInstance.songDataReload();
    }

    /**
     * Called once the tutorial screen is done, so the view setup skipped in onCreate runs on the
     * still-open player.
     */
    public static void tutorialEnd() {
        if (activeInstance != null) {
            activeInstance.initViews();
        }
    }

    /**
     * Each message advances one frame. Starting from 1 the shown indices run 1,2,3,4,5, then 0
     * after the wrap, then 1 again. It is created with the no-arg constructor in musicWaveMove, so
     * messages are handled on the thread that called initViews.
     */
    public class EqualizerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (equalizerFrame > 5) {
                equalizerFrame = 0;
            }
            equalizerView.setImageResource(equalizerFrames[equalizerFrame]);
            equalizerFrame++;
        }
    }

    /**
     * Two fixed pages: page 0 is artwork, titles and the playback start; page 1 is the channel's
     * episode list. The pager creates adjacent pages eagerly, so both are built as soon as
     * makeUIView attaches the adapter.
     */
    public class PlayerPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;
        /**
         * Row of the current episode in the list, found by getChannelEPList and used to scroll and
         * select it.
         */
        public int focusIndex = 0;

        public PlayerPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void startUpdate(View container) {

        }

        /**
         * Page 0 binds the title views and, when playRequested is set, hands the player a
         * ReplayInfo and calls initOnairPlayer. Page 1 builds the episode list, which loads
         * artwork into channelImage, so it relies on page 0 having been instantiated first.
         */
        @Override
        public Object instantiateItem(View pager, int position) {
            View v = null;

            switch (position) {
                case 0: {
                    v = inflater.inflate(R.layout.player_main_view_a, null);
                    channelImage = (ImageView) v.findViewById(R.id.onair_img_view);
                    episodeTitleText = (TextView) v.findViewById(R.id.episode_player_eptitle);
                    channelTitleText = (TextView) v.findViewById(R.id.episode_player_chntitle);
                    accessibilityHelper.releaseAccessibilityProperties(v);

                    channelTitleText.setText(channelTitle);
                    // The title is re-set and re-scrolled only when it changed, so re-inflating
                    // page 0 for the same episode leaves the running scroll alone.
                    if (!episodeTitle.equals(shownEpisodeTitle)) {
                        shownEpisodeTitle = episodeTitle;
                        episodeTitleText.setText(episodeTitle);
                        scrollTitle(OnairRePlayerAt.this, episodeTitleText);
                    }
                    // Playback starts here because this point is reached only after both XML
                    // responses arrived, when streamingUrl, channelImageUrl and the titles are
                    // filled.
                    if (playRequested == true) {
                        ReplayInfo replayInfo = createReplayInfo3(streamingUrl, channelImageUrl, channelTitle, episodeTitle, episodeId);
                        if (playerHelper != null) {
                            playerHelper.setReplayInfo(replayInfo);
                        }
                        initOnairPlayer(OnairRePlayerAt.this);
                    }

                    // 접근성
                    accessibilityHelper.resetViewAccessibility(closeButton, getString(R.string.accessibility_close));
                    accessibilityHelper.resetViewAccessibility(previousButton, getString(R.string.accessibility_play_previous));
                    accessibilityHelper.resetViewAccessibility(backward30Button, getString(R.string.accessibility_backward_30_secs));
                    accessibilityHelper.resetViewAccessibility(backward15Button, getString(R.string.accessibility_backward_15_secs));
                    accessibilityHelper.resetViewAccessibility(playButton, getString(R.string.accessibility_resume_or_pause));
                    accessibilityHelper.resetViewAccessibility(forward15Button, getString(R.string.accessibility_forward_15_secs));
                    accessibilityHelper.resetViewAccessibility(forward30Button, getString(R.string.accessibility_forward_30_secs));
                    accessibilityHelper.resetViewAccessibility(nextButton, getString(R.string.accessibility_play_next));

                    // The title's parent container carries the spoken label, so screen readers
                    // announce the episode title for the whole title block.
                    View view_title = (View) episodeTitleText.getParent();
                    accessibilityHelper.resetViewAccessibility(view_title, episodeTitle);

                    // On API 22 and later, traversal order is set so that the close button comes
                    // before the title and the title before the previous button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        view_title.setAccessibilityTraversalAfter(closeButton.getId());
                        previousButton.setAccessibilityTraversalAfter(view_title.getId());
                    }

                    break;
                }

                case 1: {
                    v = inflater.inflate(R.layout.player_main_view_b, null);
                    episodeListView = (ListView) v.findViewById(R.id.player_episode_list);
                    getChannelEPList();
                    accessibilityHelper.releaseAccessibilityProperties(v);
                    break;
                }
            }

            // Adding at index 0 puts each new page first among the pager's children; destroyItem
            // removes it again.
            viewPager.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }


        /**
         * Turns each list node's "episodes" child into a string map with keys episodeID,
         * channelID, title, position, updateDate, songUrl, source (songUrl and source carry the
         * same stream URL) and episodeType. It stores the list in AppInstance and builds the list
         * view only while episodeListAdapter is null. An existing episodeList is appended to
         * rather than replaced.
         */
        public void getChannelEPList() {
            int size = episodeNodes.size();
            if (episodeList == null) {
                episodeList = new ArrayList<HashMap<String, String>>();
            }
            XmlNode EPInfo = null;
            for (int j = 0; j < size; j++) {
                EPInfo = episodeNodes.get(j);
                EPInfo = EPInfo.tag("episodes");

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("episodeID", EPInfo.text("id"));
                map.put("channelID", playChannelId);
                map.put("title", EPInfo.text("title"));
                map.put("position", Integer.toString(j));
                map.put("updateDate", EPInfo.text("updateDate"));
                map.put("songUrl", EPInfo.text("streamingUrl"));
                map.put("source", EPInfo.text("streamingUrl"));
                map.put("episodeType", "LISTEN_AGAIN");

                episodeList.add(map);
                // Uses containment, so a listed long id such as "AB12345678P042" matches a
                // shortened episodeId "P042"; with several matches the last one wins.
                if (EPInfo.text("id").indexOf(episodeId) > -1) {
                    focusIndex = j;
                }

                // Artwork is loaded only while handling the first row; with an empty list nothing
                // is loaded. Glide sizes it to px300 with 50-pixel rounded corners and no margin.
                if (j == 0) {
                    try {
                        Glide.with(inflater.getContext())
                                .load(channelImageUrl)
                                .override(getResources().getDimensionPixelSize(R.dimen.px300))
                                .transform(new RoundedCornersTransformation(50, 0))
                                .into(channelImage);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }
            }
            // Rows carry playChannelId, while the cached channel id is channelId as set from the
            // response in makeUIView.
            appInstance.setEpList(episodeList);
            appInstance.setEpChId(channelId);
            if (episodeListAdapter == null) {
                makeEPList_view(episodeList);
            }
        }


        public void makeEPList_gdata() {
            episodeList = appInstance.getEpList();
            makeEPList_view(episodeList);
        }

        /**
         * Builds a new adapter over the list, marks the currently playing ReplayInfo, and scrolls
         * and selects focusIndex. Row taps switch playback to the tapped episode.
         */
        public void makeEPList_view(ArrayList<HashMap<String, String>> list) {
            episodeListAdapter = new EpisodeListAdapter(OnairRePlayerAt.pageInstance.getApplicationContext());
            ReplayInfo replayInfo = currentReplayInfo();
            episodeListAdapter.setReplayInfo(replayInfo);
            episodeListAdapter.initItemList(list);
            episodeListAdapter.notifyDataSetChanged();
            episodeListView.setAdapter(episodeListAdapter);
            episodeListView.smoothScrollToPosition(focusIndex);
            episodeListView.setSelection(focusIndex);
            // Order matters here: the old playback is stopped and the new ReplayInfo set before
            // initOnairPlayer reads it, and resumePosition is loaded before playFileUrl or
            // playLocalFile consume it. resetEpInfo re-fetches the episode details and saves the
            // history row.
            episodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HashMap<String, String> listitem = null;
                    listitem = (HashMap<String, String>) episodeListView.getItemAtPosition(position);

                    if (playerHelper != null) {
                        playerHelper.stopWithBrowser();
                    }
                    String title = listitem.get("title");
                    episodeTitleText.setText(title);
                    // 제목 > Text 업데이트 이후 텍스트 보기 Label 유형 찾고 접근성 레이블 업데이트
                    scrollTitle(OnairRePlayerAt.this, episodeTitleText);
                    View titleForAcc = (View) episodeTitleText.getParent();
                    accessibilityHelper.setContentDescription(titleForAcc, title);

                    ReplayInfo replayInfo = createReplayInfo3(listitem.get("source"), channelImageUrl, channelTitle, listitem.get("title"), listitem.get("episodeID"));
                    if (playerHelper != null) {
                        playerHelper.setReplayInfo(replayInfo);
                    }

                    // serviceToken belongs to the base activity; it is released and nulled so no
                    // earlier FmPlayer binding stays attached while the new episode starts.
                    if (serviceToken != null) {
                        FmPlayer.unbindFromService(serviceToken);
                        serviceToken = null;
                    }
                    resetEpInfo(listitem.get("episodeID"));
                    resumePosition = getSavedPosition(listitem.get("episodeID"));
                    initOnairPlayer(OnairRePlayerAt.this);
                    if (episodeListAdapter != null) {
                        episodeListAdapter.setReplayInfo(replayInfo);
                        episodeListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Every 500 ms, under the downloadItems lock, checks each row index for a pending download
     * request from the adapter and starts it. The loop ends when the thread is interrupted, which
     * onPause does; onResume starts a fresh thread.
     */
    public class ItemDownloadPoller extends Thread {
        public ItemDownloadPoller(Context context) {
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Sleeping outside the lock lets the receiver and the list loader take it
                    // between polls; an interrupt during sleep exits through the catch.
                    Thread.sleep(500);

                    synchronized (downloadItems) {
                        int size = downloadItems.size();
                        for (int index = 0; index < size; index++) {
                            if (playedListAdapter.checkDownAskCheck(index)) {
                                setItemDownload(index);
                                playedListAdapter.setDownloadState(index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Stopped..
            }
        }
    }

    /**
     * Runs on a worker thread started from the history button. It reads every stored history
     * entry, marks each as liked when a bookmark row exists, builds download rows, then posts
     * EpisodeListUpdater to the UI thread.
     */
    public class EpisodeListLoader implements Runnable {

        public Context appContext;

        public EpisodeListLoader(Context context) {
            appContext = context;
        }

        @Override
        public void run() {
            // Uses the outer activity's application context; appContext is kept for ListViewUtil
            // in the updater.
            Map<Integer, EpisodePlaiedValue> items = EpisodeDbHelper.getMapFromDb(getApplicationContext());
            SparseArray<EpisodePlaiedValue> pvalues = new SparseArray<EpisodePlaiedValue>();

            int index = 0;
            if (items != null) {
                // Entries are fetched by keys 0 to size-1, so the map is expected to be keyed by
                // consecutive integers from 0.
                for (int i = 0; i < items.size(); i++) {
                    EpisodePlaiedValue si = items.get(i);

                    // A failing bookmark lookup is swallowed and leaves likeCheck at whatever
                    // value the entry already had.
                    try {
                        si.likeCheck = (EpisodeLinkDbHelper.getInfoFromDb(getApplicationContext(), si.episodeid) != null);
                    } catch (Exception e) {
                    }
                    pvalues.put(index++, si);

                    DataListenAgain data = new DataListenAgain();
                    data.aodId = si.episodeid;
                    data.subTitle = si.episodetitle;
                    data.source = si.episodeurl;
                    data.broadDate = si.episodedate;
                    data.image = si.channelimage;
                    // Only entries with a subtitle get a download row, so downloadItems can lack
                    // keys that pvalues has.
                    if (data.subTitle != null) {
                        synchronized (downloadItems) {
                            downloadItems.put(i, data);
                        }
                    }
                }
            }

            runOnUiThread(new EpisodeListUpdater(pvalues));
        }

        /**
         * UI-thread half of the loader. It hides the spinner, clears the adapter, hides the panel
         * for an empty history, and otherwise fills the rows with date headers and download
         * states.
         */
        public class EpisodeListUpdater implements Runnable {
            public SparseArray<EpisodePlaiedValue> items = new SparseArray<EpisodePlaiedValue>();

            public EpisodeListUpdater(SparseArray<EpisodePlaiedValue> items) {
                this.items = items;
            }

            @Override
            public void run() {
                loadingProgress.setVisibility(View.INVISIBLE);
                playedListAdapter.removeAll();
                int size = items.size();

                if (size == 0) {
                    playedListArea.setVisibility(View.GONE);
                } else {
                    playedListArea.setVisibility(View.VISIBLE);
                    String curDate = DateUtils.getNowDateString();
                    String prevDate = "";

                    for (int i = 0; i < size; i++) {
                        // Only the first row of each run of equal read dates carries a label. For
                        // dates [today, today, d2] the labels are ["today", "", d2 reformatted
                        // with '.' separators].
                        if (prevDate.equals(items.get(i).readdate)) {
                            items.get(i).modeDate = "";
                        } else {
                            if (items.get(i).readdate.equals(curDate)) {
                                items.get(i).modeDate = "today";
                            } else {
                                items.get(i).modeDate = DateUtils.dateMakeSub(items.get(i).readdate, ".");
                            }
                        }

                        prevDate = items.get(i).readdate;
                        DataListenAgain daa;
                        synchronized (downloadItems) {
                            daa = downloadItems.get(i);
                        }
                        HashMap<String, String> map_data = new HashMap<String, String>();
                        map_data.put("channelID", items.get(i).channelid);
                        map_data.put("channelTitle", items.get(i).channeltitle);
                        map_data.put("archive_type", items.get(i).episodetype);

                        // daa is null for rows whose entry had no subtitle; ListViewUtil receives
                        // it as is together with the channel and archive type.
                        HashMap<String, Integer> ret = ListViewUtil.getItemState(daa, map_data, appContext);
                        items.get(i).download_state = ret.get("downloadType");
                        playedListAdapter.putItem(i, items.get(i));
                    }

                    playedListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles the download service's REPORT broadcasts by the "type" extra: 4 is logged as
     * progress, 5 as complete, 2 as added and 9 as error. Each branch finds the row whose source
     * equals the "url" extra and updates the download cache or database and the list row. The
     * whole body runs under the downloadItems lock.
     */
    public class DownloadReportReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (downloadItems) {
            try {
                // Any other action is ignored; the receiver is registered only for this action in
                // onResume.
                if (intent.getAction().equals("com.selrelix.zenneto.action.download.REPORT") == false) {
                    Logger.info("-- 유효한 액션이 아님!");
                    return;
                }

                int type = intent.getIntExtra("type", -1);

                // Progress: a row in state 2 or 8 moves to 4 on its first report. Updates happen
                // only when the new percentage is strictly larger, e.g. stored "30" with a report
                // of "40" redraws at 40, while a repeated "40" does nothing. Handling stops at the
                // first matching row.
                if (type == 4) {
                    String tag = intent.getStringExtra("url");
                    if (tag == null) {
                        return;
                    }

                    String progress = intent.getStringExtra("process_progress");

                    int rows = downloadItems.size();
                    for (int i = 0; i < rows; i++) {
                        DataListenAgain da = downloadItems.get(i);

                        if (da == null) {
                            continue;
                        }
                        if (da.source == null) {
                            continue;
                        }
                        if (tag.contentEquals(da.source)) {
                            if ((da.downloadType == 2) || (da.downloadType == 8)) {
                                da.downloadType = 4;
                            }

                            if (da.downloadType == 4) {
                                int curProg = Integer.parseInt(da.progress);
                                int newProg = Integer.parseInt(progress);
                                boolean needUpdate = (da.downloadType == 4 && curProg < newProg);

                                if (needUpdate) {
                                    // Logging happens only on multiples of ten, e.g. 40 is logged
                                    // and 43 is not.
                                    int newProg10 = Integer.parseInt(progress) % 10;
                                    if (newProg10 == 0) {
                                        Logger.info("-- 리시버 : 진행중!");
                                        Logger.info("++ progress: [%s]", progress);
                                    }

                                    // 다운로드 상태 갱신 작업 수행.
                                    da.progress = progress;
                                    DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                                    // When the cache has no entry, the row's progress string has
                                    // already been updated but the cache and the view are left as
                                    // they were.
                                    if (downloadValue == null) {
                                        Logger.info("-- 캐시에 저장 안됨!");
                                        return;
                                    }

                                    downloadValue.download_state = type;
                                    downloadValue.progress = progress;
                                    downloadItems.put(i, da);

                                    adapterChange(i, newProg);
                                    return;
                                }
                            }
                        }
                    }

                } else if (type == 5) {
                    // Completion stores state 5 in both the database and the cache, then copies it
                    // to the first matching row and redraws that row's state.
                    Logger.info("-- 리시버 : 완료!");

                    String tag = intent.getStringExtra("url");
                    Logger.info("++ tag: [%s]", tag);
                    if (tag == null) {
                        return;
                    }
                    String file = intent.getStringExtra("file");
                    Logger.info("++ filePath: [%s]", file);

                    DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                    if (downloadValue == null) {
                        Logger.info("-- 캐시에 저장 안됨!");
                        return;
                    }

                    // The database is written before the cache so both hold the same state when
                    // the row is redrawn.
                    downloadValue.download_state = type;
                    DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
                    DownloadCacheManager.getInstance().updateToCache(downloadValue);

                    int rows = downloadItems.size();
                    for (int i = 0; i < rows; i++) {
                        DataListenAgain da = downloadItems.get(i);

                        if (da == null) {
                            continue;
                        }

                        if (da.source == null) {
                            continue;
                        }
                        if (tag.contentEquals(da.source)) {
                            da.downloadType = downloadValue.download_state;
                            downloadItems.put(i, da);

                            adapterStatChange(i, downloadValue.download_state);
                            break;
                        }
                    }
                } else if (type == 2) {
                    // An added download stores state 2 the same way as completion stores 5, then
                    // updates the first matching row.
                    Logger.info("-- 리시버 : 추가!");

                    String tag = intent.getStringExtra("url");
                    Logger.info("++ tag: [%s]", tag);
                    if (tag == null) {
                        return;
                    }
                    String file = intent.getStringExtra("file");
                    Logger.info("++ filePath: [%s]", file);

                    DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                    if (downloadValue == null) {
                        Logger.info("-- 캐시에 저장 안됨!");
                        return;
                    }

                    downloadValue.download_state = type;

                    DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
                    DownloadCacheManager.getInstance().updateToCache(downloadValue);

                    int rows = downloadItems.size();
                    for (int i = 0; i < rows; i++) {
                        DataListenAgain da = downloadItems.get(i);

                        if (da == null) {
                            continue;
                        }
                        if (da.source == null) {
                            continue;
                        }

                        if (tag.contentEquals(da.source)) {
                            da.downloadType = downloadValue.download_state;
                            downloadItems.put(i, da);
                            adapterStatChange(i, downloadValue.download_state);
                            break;
                        }
                    }

                } else if (type == 9) {
                    // Error report. Error code 2 is treated like completion and stores state 5.
                    // Any other code deletes the download from the database and cache, marks the
                    // row with 9, and shows a toast for codes 4 and 5.
                    Logger.info("-- 리시버 : 에러!");

                    int error_code = intent.getIntExtra("error_code", 0);
                    String error_info = intent.getStringExtra("error_info");
                    Logger.info("++ errorCode: [%d]", error_code);
                    Logger.info("++ errorInfo: [%s]", error_info);

                    String tag = intent.getStringExtra("url");
                    if (tag == null) {
                        return;
                    }

                    String file = intent.getStringExtra("file");
                    Logger.info("++ filePath: [%s]", file);

                    DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                    if (downloadValue == null) {
                        Logger.info("-- 캐시에 저장 안됨!");
                        return;
                    }

                    if (error_code == 2) {
                        downloadValue.download_state = 5;
                        DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
                        DownloadCacheManager.getInstance().updateToCache(downloadValue);

                        int rows = downloadItems.size();
                        for (int i = 0; i < rows; i++) {
                            DataListenAgain da = downloadItems.get(i);
                            if (da == null) {
                                continue;
                            }
                            if (da.source == null) {
                                continue;
                            }
                            if (tag.contentEquals(da.source)) {
                                da.downloadType = 5;
                                downloadItems.put(i, da);
                                adapterStatChange(i, downloadValue.download_state);
                                break;
                            }
                        }
                    } else {
                        String errorMsg = "";

                        // Code 4 shows a fixed communication-error text; code 5 shows the
                        // service's own error_info. Other codes show nothing.
                        if (error_code == 4) {
                            Logger.info("-- MP3 파일이 아님!");
                            errorMsg = "서버 통신 오류 입니다.";
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();

                        } else if (error_code == 5) {
                            Logger.info("-- 저장할 수 없음!");
                            errorMsg = error_info;
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        // The entry is removed from both stores before the row update, so a later
                        // download tap starts from scratch.
                        DownloadCacheManager.getInstance().deleteFromDb(context, tag);
                        DownloadCacheManager.getInstance().deleteFromCache(tag);

                        int rows = downloadItems.size();
                        for (int i = 0; i < rows; i++) {
                            DataListenAgain da = downloadItems.get(i);
                            if (da == null) {
                                continue;
                            }
                            if (da.source == null) {
                                continue;
                            }

                            if (tag.contentEquals(da.source)) {
                                da.downloadType = type;
                                downloadItems.put(i, da);
                                adapterStatChange(i, downloadValue.download_state);
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                Logger.error(e);
            }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A launch with saved state finishes at once instead of restoring. Otherwise it publishes the
     * static instances, reads the ids and start time from the intent, wires the shared player's
     * listeners and seek bar, and chooses which episode to play. It then either builds the views
     * or opens the tutorial first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle data = savedInstanceState;

        // Returning here skips the static assignments, so pageInstance and activeInstance keep
        // whatever they held before.
        if (data != null) {
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pageInstance = this;
        activeInstance = this;
        activityContext = this;
        shownEpisodeTitle = "";
        setContentView(R.layout.onair_re_player_at);

        Intent intent = getIntent();
        episodeId = intent.getStringExtra("episode_id");
        channelId = intent.getStringExtra("channel_id");
        startTime = intent.getStringExtra("mTime");

        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        NextPlayHelper nextPlayHelper = mainApp == null ? null : mainApp.getNextPlayHelper();
        if (nextPlayHelper != null) {

            // The listeners and seek bar are attached before any playback call below, so state,
            // progress and duration reports reach this screen.
            playerHelper = nextPlayHelper.getMp3PlayerHelper();
            if (playerHelper != null) {
                //리스너 바인딩
                playerHelper.setPlaybackStateChangedListener(playbackStateListener);
                playerHelper.setOnProgressListener(progressListener);
                playerHelper.setDurationChangedListener(durationListener);
                playerHelper.setErrorListener(errorListener);

                //시크바 생성
                playerHelper.create(OnairRePlayerAt.this, (MediaSeekBar) findViewById(R.id.episode_player_progress));
            }

            // Lets the helper restore its ReplayInfo before currentReplayInfo is read below.
            nextPlayHelper.recoverReplayInfoIfNeeded();
        }

        // Without an episode_id extra, the screen replays whatever the helper already holds; no
        // ReplayInfo, or one with an empty subtitle, closes the screen. The channel comes from
        // that episode's stored history row when there is one.
        if (episodeId == null) {
            ReplayInfo mp3PlayerInfo = currentReplayInfo();
            if (mp3PlayerInfo == null || mp3PlayerInfo.subtitle.equals("")) {
                finish();
            } else {
                if (playerHelper != null) {
                    playerHelper.stopWithBrowser();
                }
                playRequested = true;
                episodeId = mp3PlayerInfo.episodeID;
                EpisodePlaiedValue mEPInfo = getEpisodeTime(episodeId);
                if (mEPInfo != null) {
                    channelId = mEPInfo.channelid;
                }
                playChannelId = channelId;
                playEpisodeId = episodeId;
            }
        } else {
            ReplayInfo mp3PlayerInfo = currentReplayInfo();
            // Both branches stop the player and request playback. Only a different episode, or no
            // current ReplayInfo, also shortens an id longer than 12 characters.
            if (mp3PlayerInfo == null || mp3PlayerInfo.episodeID == null || !mp3PlayerInfo.episodeID.equals(episodeId)) {
                // vid가 긴 경우 vid 축약 처리
                if (episodeId.length() > 12) {
                    // Shortening keeps the text from the first 'P', e.g. "AB12345678CDEP042"
                    // becomes "P042"; an id without 'P' is kept whole.
                    int idx = episodeId.indexOf("P");
                    if (idx > -1) {
                        episodeId = episodeId.substring(idx);
                    }
                }
                playChannelId = channelId;
                playEpisodeId = episodeId;

                if (playerHelper != null) {
                    playerHelper.stopWithBrowser();
                }
                playRequested = true;

            } else {
                if (playerHelper != null) {
                    playerHelper.stopWithBrowser();
                }
                playRequested = true;
                playChannelId = channelId;
                playEpisodeId = episodeId;
            }
        }

        // A fresh history record with only ids set; makeUIView fills in titles, URL and category
        // once the response arrives.
        playedValue = new EpisodePlaiedValue();
        playedValue.episodeid = episodeId;
        playedValue.channelvid = channelId;
        // An explicit start time in milliseconds wins over the stored position; a non-numeric
        // mTime makes parseInt throw.
        if (startTime != null && !startTime.equals("0")) {
            resumePosition = Integer.parseInt(startTime);
        } else {
            resumePosition = getSavedPosition(episodeId);
        }

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("TUTORIAL", MODE_PRIVATE);

        boolean isShowPodcasTutorial = preferences.getBoolean("podcastplayer", false);
        boolean isShowOnairReplayTutorial = preferences.getBoolean("onarireplayer", false);

        // Views are built now if either tutorial flag is set or touch exploration is on. Otherwise
        // the tutorial opens and initViews waits for tutorialEnd; this method never writes these
        // flags.
        if (isShowPodcasTutorial || isShowOnairReplayTutorial || AppStateUtils.isTouchExplorationEnabled(getApplicationContext())) {
            initViews();
        } else {
            Intent int_tutoral = new Intent(this, TutorialActivity.class);
            int_tutoral.putExtra("target", "onarireplayer");
            startActivity(int_tutoral);
        }
    }

    /**
     * Releases the next-play button, sets the helper's dependence back to 1 and drops its
     * callback, stops the equalizer timer, partly closes the player and clears the static
     * instances.
     */
    @Override
    public void onDestroy() {
        NextPlayButton nextPlayButton = (NextPlayButton) findViewById(R.id.episode_player_next_play_btn);
        if (nextPlayButton != null) {
            nextPlayButton.release();
        }

        ZennetoApplication app = (ZennetoApplication) getApplication();
        if (app != null) {
            NextPlayHelper nextPlayHelper = app.getNextPlayHelper();
            // Undoes the dependence of 2 and the callback set by registerNextPlay.
            nextPlayHelper.setDependence(1); //clear dependency
            nextPlayHelper.setNextPlayCallback(null); //remove callback
        }

        handler.removeCallbacks(removeCallbackRunnable);
        // A cancelled Timer cannot schedule again, so musicWaveMove must not run on this instance
        // afterwards.
        equalizerTimer.cancel();

        // closePartially runs before the reference is dropped, so the shared helper releases what
        // this screen attached to it.
        if (playerHelper != null) {
            playerHelper.closePartially();
        }
        playerHelper = null;

        super.onDestroy();
        activityContext = null;
        activeInstance = null;
        pageInstance = null;
    }

    /**
     * Mirror of onResume: unbinds the download service, unregisters the observer and receiver,
     * stops the poller and saves the listening progress.
     */
    @Override
    public void onPause() {
        super.onPause();

        // downloadServiceToken and downloadPoller are created in onResume, which always runs
        // before onPause.
        DownloadTaskManager.unbindFromService(downloadServiceToken);

        try {
            getContentResolver().unregisterContentObserver(downloadObserver);
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }

        downloadPoller.interrupt();
        // Saves position and duration on every pause so history reflects where the user left off.
        setEpisodeInsert();
    }

    /**
     * Registers the REPORT receiver, binds the download service, watches the download provider's
     * content URI including descendants, and starts a new poller; onPause undoes each step.
     */
    @Override
    public void onResume() {
        super.onResume();

        downloadReceiver = new DownloadReportReceiver();
        if (downloadReceiver != null) {
            IntentFilter intentFilter = new IntentFilter("com.selrelix.zenneto.action.download.REPORT");
            ReceiverRegistrar.register(this, downloadReceiver, intentFilter);
        }

        // The connection does nothing on connect; a disconnect unbinds the token.
        downloadServiceToken = DownloadTaskManager.bindToService(this, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName classname, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName classname) {
                DownloadTaskManager.unbindFromService(downloadServiceToken);
            }
        });

        try {
            ContentResolver resolver = getContentResolver();
            downloadObserver = new DownloadObserver(this, new Handler());
            resolver.registerContentObserver(ItunesProvider.CONTENT_URI, true, downloadObserver);
        } catch (Exception e) {
            Logger.error(e);
        }

        downloadPoller = new ItemDownloadPoller(OnairRePlayerAt.this);
        downloadPoller.start();
    }

    /**
     * Every finish path, including the error dialog and the failed checks in initOnairPlayer, gets
     * the slide exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
    }

    /**
     * Linear search on exact id equality; when nothing matches, episodeIndex keeps its previous
     * value.
     */
    public void findEpIndex() {
        for (int index = 0; index < episodeList.size(); index++) {
            if (episodeList.get(index).get("episodeID").equals(episodeId)) {
                episodeIndex = index;
                break;
            }
        }
    }

    /**
     * Binds every control to its view and click handler, starts the equalizer, shows the spinner,
     * adjusts margins on large screens, and starts the load chain through makeEpisodeInfo. It
     * needs the content view set by onCreate.
     */
    public final void initViews() {
        loadingProgress = (ProgressBar) findViewById(R.id.my_pb_loading);
        equalizerView = (ImageView) findViewById(R.id.player_eq_view);
        playButton = (ImageView) findViewById(R.id.episode_pleyer_play);
        playButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.episode_player_share_btn);
        shareArea = (RelativeLayout) findViewById(R.id.episode_player_share_area);
        shareArea.setOnClickListener(this);
        ImageView downloadButton = (ImageView) findViewById(R.id.episode_player_download_btn);
        downloadArea = (RelativeLayout) findViewById(R.id.episode_player_download_area);
        downloadArea.setOnClickListener(this);
        bookmarkButton = (ImageView) findViewById(R.id.episode_player_bookmark_btn);
        bookmarkArea = (RelativeLayout) findViewById(R.id.episode_player_bookmark_area);
        bookmarkArea.setOnClickListener(this);
        nextPlayArea = (RelativeLayout) findViewById(R.id.episode_player_next_play_area);
        if (nextPlayArea != null) {
            nextPlayArea.setOnClickListener(this);
        }
        playedListButton = findViewById(R.id.episode_player_plaied_list_btn);
        playedListButton.setOnClickListener(this);

        nextButton = (ImageButton) findViewById(R.id.episode_player_f_btn);
        nextButton.setOnClickListener(this);
        forward15Button = (ImageButton) findViewById(R.id.episode_player_f_15_btn);
        forward15Button.setOnClickListener(this);
        forward30Button = (ImageButton) findViewById(R.id.episode_player_f_30_btn);
        forward30Button.setOnClickListener(this);
        backward15Button = (ImageButton) findViewById(R.id.episode_player_b_15_btn);
        backward15Button.setOnClickListener(this);
        backward30Button = (ImageButton) findViewById(R.id.episode_player_b_30_btn);
        backward30Button.setOnClickListener(this);
        previousButton = (ImageButton) findViewById(R.id.episode_player_b_btn);
        previousButton.setOnClickListener(this);

        sharePopup = (LinearLayout) findViewById(R.id.share_pop_list);
        shareTimeBox = (LinearLayout) findViewById(R.id.share_time_box);
        shareEpisodeBox = (LinearLayout) findViewById(R.id.share_ep_box);
        shareChannelBox = (LinearLayout) findViewById(R.id.share_ch_box);
        LinearLayout snsTimeShareBtn = (LinearLayout) findViewById(R.id.sns_time_shar_box);
        shareTimeText = (TextView) findViewById(R.id.share_time_text);
        shareEpisodeText = (TextView) findViewById(R.id.share_ep_text);
        shareChannelText = (TextView) findViewById(R.id.share_ch_text);
        shareTimeButton = (ImageView) findViewById(R.id.sns_share_time_btn);
        shareTimeBox.setOnClickListener(this);
        shareEpisodeBox.setOnClickListener(this);
        shareChannelBox.setOnClickListener(this);
        shareTimeButton.setOnClickListener(this);

        indicatorFirst = (ImageView) findViewById(R.id.episode_player_center_indicator_1);
        indicatorSecond = (ImageView) findViewById(R.id.episode_player_center_indicator_2);
        stateText = (TextView) findViewById(R.id.episode_player_state_text);
        episodeText = (TextView) findViewById(R.id.episode_player_episode_text);
        playedListCloseButton = (ImageView) findViewById(R.id.my_newsong_list_close);
        playedListCloseButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.episode_player_end_btn);
        closeButton.setOnClickListener(this);

        // The equalizer animates on a fixed 200 ms timer whether or not audio is playing.
        musicWaveMove();
        loadingProgress.setVisibility(ProgressBar.VISIBLE);


        // dp is the short screen side in whole inches by integer division, e.g. 1080 px at 420 dpi
        // gives 2 and keeps the layout, while 1600 px at 320 dpi gives 5 and sets the equalizer
        // top margin to 550 px and the share popup right margin to 375 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.densityDpi;

        if (dp <= 2.0f) {
        } else {
            RelativeLayout.LayoutParams params_pop_share_list = (RelativeLayout.LayoutParams) equalizerView.getLayoutParams();
            params_pop_share_list.topMargin = 550;
            equalizerView.setLayoutParams(params_pop_share_list);

            params_pop_share_list = (RelativeLayout.LayoutParams) sharePopup.getLayoutParams();
            params_pop_share_list.rightMargin = 375;
            sharePopup.setLayoutParams(params_pop_share_list);
        }

        // Starts the network chain last so every view the callbacks touch is already bound.
        makeEpisodeInfo();

        // 접근성
        View mViewContainer = findViewById(R.id.archive_player_at_view);
        accessibilityHelper.releaseAccessibilityProperties(mViewContainer);
    }

    /**
     * Called by the poller under the downloadItems lock for a history row flagged for download. It
     * creates a cache entry in state 2 when none exists, or resets an existing one to state 2 with
     * a fresh path, then hands the source to DownloadStarter.
     */
    public void setItemDownload(int pos) {
        DataListenAgain data = downloadItems.get(pos);
        EpisodePlaiedValue pvalue = playedListAdapter.getItem(pos);
        String archive_type = pvalue.episodetype;
        String itemURL = pvalue.episodeurl;
        String channelId = pvalue.channelid;
        String channelTitle = pvalue.channeltitle;
        // The lookup key is the row's episode URL, which EpisodeListLoader also copied into
        // data.source.
        DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(itemURL);
        String file = Uri.parse(data.source).getLastPathSegment();

        if (downloadValue == null) {
            downloadValue = new DownloadValue();
            downloadValue.media_type = "audio"; // 오디오
            downloadValue.archive_type = archive_type;
            downloadValue.url = data.source;
            downloadValue.vodId = channelId;
            downloadValue.path = downloadValue.vodId + "_" + file;
            downloadValue.download_state = 2;
            downloadValue.date = data.broadDate;
            downloadValue.programTitle = channelTitle;
            downloadValue.itemId = data.aodId;
            downloadValue.image = data.image;
            downloadValue.title = data.subTitle;

            Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), downloadValue));
        } else {
            // A reused entry keeps its other fields and only gets the path recomputed and state 2
            // before the database update.
            downloadValue.path = downloadValue.vodId + "_" + file;
            downloadValue.download_state = 2;
            DownloadCacheManager.getInstance().updateToDb(getApplicationContext(), downloadValue);
        }
        DownloadStarter.saveDownload(data.source, channelId, downloadValue);
    }

    /**
     * Asks the player endpoint for the current channelId and episodeId and passes the parsed XML
     * to callbackMakeUI. A null body ends the callback with nothing else done, and parse errors
     * are only printed.
     */
    public void makeEpisodeInfo() {
        String url = new StringBuilder().append("http://api.radio.example/radio-api/podcast/podcast_player")
                .append("?channelId=")
                .append(channelId)
                .append("&episodeId=")
                .append(episodeId)
                .toString();

        NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
            @Override
            public void onNetworkCallback(int requestCode, String requestTag, Exception e) {
                if (requestTag == null)
                    return;

                try {
                    XmlNode mInfo;
                    mInfo = new XmlNode(requestTag);
                    callbackMakeUI(mInfo);
                } catch (SAXException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /*ui set*/
    public void makeUIView() {
        // Copies channel and episode fields from the player response into the screen fields and
        // the history record, with position and total reset to "0" and a fixed replay type. On the
        // UI thread it then sets the bookmark icon, binds the time views and attaches the pager,
        // whose page 0 starts playback.
        channelTitle = channelNode.text("title");
        channelId = channelNode.text("id");
        episodeTitle = episodeNode.text("title");
        streamingUrl = episodeNode.text("streamingUrl");

        playedValue.episodetitle = episodeTitle;
        playedValue.episodedate = episodeNode.text("updateDate");
        playedValue.channelid = playChannelId;
        playedValue.channelimage = channelImageUrl;
        playedValue.channeltitle = channelTitle;
        playedValue.channelcategory = channelNode.text("category");
        String snsCh = channelNode.text("category");
        playedValue.episodetime = "0";
        playedValue.episodetotal = "0";
        playedValue.episodeurl = episodeNode.text("streamingUrl");
        playedValue.episodetype = "sbs_replay";

        // View work is posted to the UI thread so this method works from whatever thread delivers
        // the network result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isBookmarked()) {
                    bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
                } else {
                    bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
                }

                totalTimeText = (TextView) findViewById(R.id.episode_player_total_time);
                playTimeText = (TextView) findViewById(R.id.episode_player_play_time);
                progressSeekBar = (SeekBar) findViewById(R.id.episode_player_progress); // 시간 바
                viewPager = (ViewPager) findViewById(R.id.episode_player_viewpager);
                // Attaching the adapter instantiates both pages, which starts playback and fills
                // the episode list.
                viewPager.setAdapter(new PlayerPagerAdapter(getApplicationContext()));
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    // Page 0 shows the playback state line and page 1 the episode label, with the
                    // two indicator dots swapped to match.
                    @Override
                    public void onPageSelected(int pos) {
                        switch (pos) {
                            case 0: {
                                indicatorFirst.setImageResource(R.drawable.gopad_btn_indicator_on);
                                indicatorSecond.setImageResource(R.drawable.gopad_btn_indicator_off);
                                episodeText.setVisibility(View.GONE);
                                stateText.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 1: {
                                indicatorFirst.setImageResource(R.drawable.gopad_btn_indicator_off);
                                indicatorSecond.setImageResource(R.drawable.gopad_btn_indicator_on);
                                episodeText.setVisibility(View.VISIBLE);
                                stateText.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                });

                loadingProgress.setVisibility(ProgressBar.GONE);

                // Runs after the pager is attached so the first history write follows the new
                // episode's details.
                setEpisodeInsert();
            }
        });
    }

    /**
     * Writes listening history under the shortened id. With no stored row it inserts playedValue
     * dated today; otherwise it updates that row with the current position and duration. Any
     * exception is swallowed.
     */
    public void setEpisodeInsert() {
        try {
            String reEpisodeID = episodeId;
            if (reEpisodeID.length() > 12) {
                int idx = episodeId.indexOf("P");
                if (idx > -1) {
                    reEpisodeID = episodeId.substring(idx);
                }
            }

            EpisodePlaiedValue data = EpisodeDbHelper.getTodayInfoFromDb(getApplicationContext(), reEpisodeID);
            if (data == null) {
                playedValue.readdate = DateUtils.getNowDateString();
                playedValue.channelvid = playChannelId;
                playedValue.episodeid = reEpisodeID;
                EpisodeDbHelper.insertToDb(getApplicationContext(), playedValue);
            } else {
                // FmPlayer's static values are used only when the seek bar view or the helper is
                // missing.
                String total = Integer.toString(FmPlayer.getDuration());
                String time = Integer.toString(FmPlayer.getCurrentPosition());

                MediaSeekBar seekBar = (MediaSeekBar) findViewById(R.id.episode_player_progress);
                if (seekBar != null && playerHelper != null) {
                    total = Integer.toString(playerHelper.getDuration());
                    time = Integer.toString(playerHelper.getCurrentPosition());
                }

                data.readdate = DateUtils.getNowDateString();
                data.episodetime = time;
                data.episodetotal = total;
                data.channelvid = playChannelId;
                data.episodeid = reEpisodeID;

                // The update is skipped unless both values are positive, e.g. a duration of 0
                // before the stream loads leaves the stored row unchanged.
                if (Integer.parseInt(total) > 0 && Integer.parseInt(time) > 0) {
                    EpisodeDbHelper.dUpdateDb(getApplicationContext(), data);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored history row for the id as given by getTodayInfoFromDb, or null.
     */
    public EpisodePlaiedValue getEpisodeTime(String iid) {
        EpisodePlaiedValue ept = null;

        Context context = getApplicationContext();
        ept = EpisodeDbHelper.getTodayInfoFromDb(context, iid);
        return ept;
    }

    /**
     * Returns the stored position in milliseconds for an id, shortened like elsewhere, and 0 for
     * an empty id or no row. As a side effect a found row replaces playedValue.
     */
    public final int getSavedPosition(String episodeId) {
        if (TextUtils.isEmpty(episodeId)) {
            return 0;
        }

        int pos = 0;
        if (episodeId.length() > 12) {
            int idx = episodeId.indexOf("P");
            if (idx > -1) {
                episodeId = episodeId.substring(idx);
            }
        }

        EpisodePlaiedValue ept = getEpisodeTime(episodeId);
        if (ept != null) {
            playedValue = ept;
            // A finished episode restarts from 0: time "125000" with total "125000" gives 0, while
            // "60000" of "125000" gives 60000.
            if (ept.episodetime.equals(ept.episodetotal)) {
                pos = 0;
            } else {
                pos = Integer.parseInt(playedValue.episodetime);
            }
        }

        return pos;
    }

    /**
     * An episode counts as bookmarked when a link row exists under its shortened id.
     */
    public final boolean isBookmarked() {
        boolean bookmark = false;
        String epID = episodeId;
        if (epID.length() > 12) {
            int idx = episodeId.indexOf("P");
            if (idx > -1) {
                epID = episodeId.substring(idx);
            }
        }

        if (EpisodeLinkDbHelper.getInfoFromDb(getApplicationContext(), epID) != null) {
            bookmark = true;
        }

        return bookmark;
    }

    /**
     * Replaces the handler and any earlier task, then schedules a new task every 200 ms after a
     * 200 ms delay; each run sends one message that advances one frame.
     */
    public void musicWaveMove() {
        equalizerHandler = new EqualizerHandler();

        if (equalizerTask != null) {
            equalizerTask.cancel();
            equalizerTask = null;
        }

        equalizerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = equalizerHandler.obtainMessage();
                equalizerHandler.sendMessage(msg);
            }
        };
        equalizerTimer.schedule(equalizerTask, 200, 200); //반복시작
    }

    /**
     * Hiding the popup also hides the time-share area and guide, so closing never leaves the time
     * marker visible.
     */
    public final void toggleSharePopup() {
        if (sharePopup.getVisibility() == View.VISIBLE) {
            sharePopup.setVisibility(View.GONE);
            findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);
            findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
            shareButton.setImageResource(R.drawable.zenneto_share_icon);
        } else {
            sharePopup.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.zenneto_share_icon_on);
        }
    }

    /**
     * Resets all three tabs to white with dark text, then highlights tab 1, 2 or 3; 0 or any other
     * value leaves all unselected.
     */
    public final void selectShareTab(int idx) {
        shareTimeBox.setBackgroundColor(Color.parseColor("#ffffff"));
        shareTimeText.setTextColor(Color.parseColor("#222222"));
        shareEpisodeBox.setBackgroundColor(Color.parseColor("#ffffff"));
        shareEpisodeText.setTextColor(Color.parseColor("#222222"));
        shareChannelBox.setBackgroundColor(Color.parseColor("#ffffff"));
        shareChannelText.setTextColor(Color.parseColor("#222222"));

        switch (idx) {
            case 1:
                shareTimeBox.setBackgroundColor(Color.parseColor("#ff6e00"));
                shareTimeText.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 2:
                shareEpisodeBox.setBackgroundColor(Color.parseColor("#ff6e00"));
                shareEpisodeText.setTextColor(Color.parseColor("#ffffff"));
                break;

            case 3:
                shareChannelBox.setBackgroundColor(Color.parseColor("#ff6e00"));
                shareChannelText.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * Seeks relative to the current position in whole seconds, clamped to [0, duration]. At 10 s,
     * seekBy(-15) computes -5000 ms and seeks to 0; near the end, a target past the duration seeks
     * to the duration. Nothing happens without the seek bar view or the helper.
     */
    public final void seekBy(int sec) {
        MediaSeekBar seekBar = (MediaSeekBar) findViewById(R.id.episode_player_progress);
        if (seekBar == null || playerHelper == null) {
            return;
        }

        int position = playerHelper.getCurrentPosition() + sec * 1000;
        int duration = playerHelper.getDuration();

        if (position < 0) {
            position = 0;
        }

        if (position > duration) {
            position = duration;
        }

        playerHelper.seekToWithBrowser(position);
    }

    /**
     * Builds a share URL from the shortened episode id and opens FuncSharingAt with it as
     * "snsUrl". "time" includes shareTime seconds, "ep" uses time 0 and "ch" carries only the
     * channel; another mode opens the screen with no URL extra.
     */
    public final void shareTo(String mode) {
        String epID = episodeId;
        if (epID.length() > 12) {
            int idx = episodeId.indexOf("P");
            if (idx > -1) {
                epID = episodeId.substring(idx);
            }
        }
        String snsUrl = "";
        Intent intent = new Intent(OnairRePlayerAt.this, FuncSharingAt.class);
        // A null shareTime falls back to "0", i.e. the episode start.
        if (mode.equals("time")) {
            String chID = channelId != null ? channelId : "";
            String time = shareTime != null ? shareTime : "0";
            snsUrl = String.format("https://api.radio.example/radio-api/podcast/share/ad?c=%s&e=%s&t=%s", chID, epID, time);
            intent.putExtra("snsUrl", snsUrl);
            findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
            findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);

        } else if (mode.equals("ep")) {
            String chID = channelId != null ? channelId : "";
            snsUrl = String.format("https://api.radio.example/radio-api/podcast/share/ad?c=%s&e=%s&t=0", chID, epID);
            intent.putExtra("snsUrl", snsUrl);
            /*share popup hidden*/
            toggleSharePopup();
        } else if (mode.equals("ch")) {
            String chID = channelId != null ? channelId : "";
            snsUrl = String.format("https://api.radio.example/radio-api/podcast/share/vd?c=%s", chID);
            intent.putExtra("snsUrl", snsUrl);
            toggleSharePopup();
        }

        // The sharing screen is started for every mode.
        startActivity(intent);
    }

    /**
     * Single click handler for every control that initViews registers; the branches compare the
     * clicked view by identity.
     */
    @Override
    public void onClick(View view) {

        // Toggles against the helper's reported state; playbackStateListener updates the icon when
        // the state changes.
        if (view == playButton) {
            if (playerHelper != null) {
                if (playerHelper.getPlayState() == PlaybackStateCompat.STATE_PLAYING) {
                    playerHelper.pauseWithBrowser();
                } else {
                    playerHelper.resumeWithBrowser();
                }
            }
        } else if (view == shareArea) {
            // Opening or closing the popup starts with no tab highlighted.
            selectShareTab(0);
            /*share popup*/
            toggleSharePopup();
        } else if (view == shareTimeBox) {
            // Time share pauses playback, swaps the popup for the time-share area and places its
            // marker at the current seek position.
            selectShareTab(1);
            if (playerHelper != null) {
                playerHelper.pauseWithBrowser();
            }
            playButton.setImageResource(R.drawable.gopad_player_play);
            stateText.setText("재생중");

            /*share popup hidden*/
            toggleSharePopup();
            findViewById(R.id.sns_time_share_area).setVisibility(View.VISIBLE);
            findViewById(R.id.sns_time_share_guide).setVisibility(View.VISIBLE);
            updateSeekPosition();

        } else if (view == shareEpisodeBox) {
            selectShareTab(2);
            shareTo("ep");
        } else if (view == shareChannelBox) {
            selectShareTab(3);
            shareTo("ch");
        } else if (view == shareTimeButton) {
            shareTo("time");
        } else if (view == downloadArea) {
            //download
            DataListenAgain item = new DataListenAgain();
            // Download of the current episode. An entry already cached in state 5 or in state 2, 4
            // or 8 only shows a toast. Otherwise the branch follows item.downloadType of this
            // freshly built object, so it depends on that class's initial value.
            item.aodId = episodeId;
            item.subTitle = episodeTitle;
            item.source = streamingUrl;
            item.broadDate = playedValue.episodedate;
            item.image = channelImageUrl;

            // type is read from the new item, not from the cache entry found below.
            int type = item.downloadType;
            HashMap<String, String> map_data = new HashMap<String, String>();
            map_data.put("episodeID", playEpisodeId);
            map_data.put("title", episodeTitle);
            map_data.put("position", Integer.toString(episodeIndex));
            map_data.put("updateDate", playedValue.episodedate);
            map_data.put("source", streamingUrl);
            map_data.put("image", channelImageUrl);
            map_data.put("channelID", playChannelId);
            map_data.put("channelTitle", channelTitle);
            String tag = item.source;
            DownloadValue value = DownloadCacheManager.getInstance().getInfoFromCache(tag);
            ToastHelper toastHelper = new ToastHelper(activityContext);
            // Cache state 5 means done and 2, 4 or 8 mean in progress; both return before any task
            // is touched.
            if (value != null) {
                if (value.download_state == 5) {
                    toastHelper.showToast("이미 다운로드한 콘텐츠 입니다.", Toast.LENGTH_SHORT);
                    return;
                } else if (value.download_state == 2 || value.download_state == 4 || value.download_state == 8) {
                    toastHelper.showToast("다운로드 중 입니다.", Toast.LENGTH_SHORT);
                    return;
                }
            }
            if (type == 5) {
            } else if (type == 6) {
                // Resumes the stored task and marks both the cache entry and the item with 8.
                DownloadTaskManager.continueTask(tag);
                value.download_state = 8;
                item.downloadType = 8;
                DownloadCacheManager.getInstance().updateToCache(value);
            } else if (type == 2) {
                Log.i("DOWNLOAD", "type : 3");
                // A cached entry flagged initCached restarts through DownloadStarter with a
                // recomputed path; otherwise the task and both stored copies are deleted.
                if (value.initCached) {
                    Logger.info("-- 캐쉬되어 다시 시작!");

                    value.initCached = false;
                    String file = Uri.parse(item.source).getLastPathSegment();
                    value.path = value.vodId + "_" + file;
                    value.download_state = 2;
                    item.downloadType = 2;
                    DownloadStarter.saveDownload(item.source, map_data.get("channelID"), value);
                } else {
                    DownloadTaskManager.deleteTask(tag);
                    item.downloadType = -1;
                    DownloadValue deletedValue = DownloadCacheManager.getInstance().deleteFromCache(tag);
                    int result = DownloadCacheManager.getInstance().deleteFromDb(this, tag);
                    Logger.info("++ downloadValue: [%s]", deletedValue);
                    Logger.info("++ delete: [%d]", result);
                }
            } else if (type == 8) {
                Log.i("DOWNLOAD", "type : 4");
                Logger.info("-- 현재는 재시작!");
            } else if (type == 4) {
                Log.i("DOWNLOAD", "type : 5");
            } else {
                // Fresh download: create or update the entry in state 2, make sure a database row
                // exists, queue the task and refresh the cache.
                Log.i("DOWNLOAD", "type : 6");
                DownloadTaskManager.getDownloadingTaskCount();
                DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);

                String file = Uri.parse(item.source).getLastPathSegment();
                if (downloadValue == null) {
                    downloadValue = new DownloadValue();
                    downloadValue.media_type = "audio";
                    downloadValue.archive_type = "sbs_replay";
                    downloadValue.url = item.source;
                    downloadValue.vodId = map_data.get("channelID");
                    downloadValue.path = downloadValue.vodId + "_" + file;
                    downloadValue.download_state = 2;
                    downloadValue.date = item.broadDate;
                    downloadValue.programTitle = map_data.get("channelTitle");
                    downloadValue.itemId = item.aodId;
                    downloadValue.image = item.image;
                    downloadValue.title = item.subTitle;

                    Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), downloadValue));
                } else {
                    downloadValue.path = downloadValue.vodId + "_" + file;
                    downloadValue.download_state = 2;

                    // Inserts when the database lacks the URL even though the cache had it, so the
                    // two stores agree afterwards.
                    if (DownloadCacheManager.getInstance().getInfoFromDb(getApplicationContext(), downloadValue.url) == null) {
                        DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), downloadValue);
                    } else {
                        DownloadCacheManager.getInstance().updateToDb(getApplicationContext(), downloadValue);
                    }
                }
                DownloadTaskManager.addTask(item.source, map_data.get("channelID"));
                item.downloadType = 2;
                DownloadCacheManager.getInstance().updateToCache(downloadValue);

                if (DownloadTaskManager.getDownloadingTaskCount() > 0) {
                    Logger.info("-- 다운로드 태스크 이미 있음!");
                }
            }
        } else if (view == bookmarkArea) {
            //setBookmark
            String epID = episodeId;
            // Bookmarks are stored under the shortened id, the same key isBookmarked checks.
            if (epID.length() > 12) {
                int idx = episodeId.indexOf("P");
                if (idx > -1) {
                    epID = episodeId.substring(idx);
                }
            }

            // Toggle: an existing bookmark is deleted, otherwise one is inserted from playedValue
            // with position "0" and today's read date.
            if (isBookmarked()) {
                bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
                EpisodeLinkDbHelper.deleteFromDb(getApplicationContext(), epID);
            } else {
                bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
                EpisodeLinkValue ELV = new EpisodeLinkValue();
                ELV.episodeid = epID;
                ELV.episodetitle = playedValue.episodetitle;
                ELV.episodedate = playedValue.episodedate;
                ELV.episodetime = "0";
                ELV.episodetotal = playedValue.episodetotal;
                ELV.episodeurl = playedValue.episodeurl;
                ELV.channelid = playChannelId;
                ELV.channelcategory = playedValue.channelcategory;
                ELV.channelimage = playedValue.channelimage;
                ELV.channeltitle = playedValue.channeltitle;
                ELV.readdate = DateUtils.getNowDateString();
                ELV.episodetype = "sbs_replay";
                EpisodeLinkDbHelper.insertToDb(getApplicationContext(), ELV);
            }
        } else if (view == playedListButton) {
            // Each open builds a new adapter and reloads the history on a worker thread; the
            // spinner stays until EpisodeListUpdater hides it.
            loadingProgress.setVisibility(ProgressBar.VISIBLE);
            playedListArea = (LinearLayout) findViewById(R.id.player_new_song_area);
            playedListView = (ListView) findViewById(R.id.my_newlist_view);
            playedListAdapter = new NewSongAdapter(this);
            playedListView.setAdapter(playedListAdapter);
            EpisodeListLoader el = new EpisodeListLoader(OnairRePlayerAt.this);
            new Thread(el).start();
        } else if (view == nextButton) {

            // In next-play mode 2 the last episode wraps to the first. Otherwise "DOWN" moves one
            // row forward, and failures such as a missing ReplayInfo are ignored.
            if (handleNextPlayNav(view)) {
                return;
            }

            try {
                playDirection = "DOWN";
                requestEpisodeInfo();
            } catch (Exception ignore) {
            }

        } else if (view == forward15Button) {
            // The skip buttons move 15 or 30 seconds either way through seekBy's clamping.
            seekBy(15);

        } else if (view == forward30Button) {
            seekBy(30);

        } else if (view == backward15Button) {
            seekBy(-15);

        } else if (view == backward30Button) {
            seekBy(-30);

        } else if (view == previousButton) {

            // In next-play mode 2 the first episode wraps to the last; otherwise "UP" moves one
            // row back.
            if (handleNextPlayNav(view)) {
                return;
            }

            try {
                playDirection = "UP";
                requestEpisodeInfo();
            } catch (Exception ignore) {
            }

        } else if (view == playedListCloseButton) {
            playedListArea.setVisibility(View.GONE);
        } else if (view == closeButton) {
            finish();
        } else if (view == nextPlayArea) {
            // The area forwards its tap to the next-play button so the whole area acts as that
            // button.
            NextPlayButton nextPlayButton = (NextPlayButton) findViewById(R.id.episode_player_next_play_btn);
            if (nextPlayButton != null) {
                nextPlayButton.onClick(nextPlayButton);
            }
        }
    }

    /**
     * Plays sources whose file name ends in .mp3, case-insensitively; null or other names return
     * false. It registers the episode with NextPlayHelper, sends the current ReplayInfo to the
     * player, and unless next-play mode is 1 seeks to resumePosition once. It returns true once
     * the name check passes, even if nothing was sent.
     */
    public final boolean playLocalFile(String filename) {
        if (filename == null || !filename.toLowerCase().endsWith(".mp3")) {
            return false;
        }
        String chID = playChannelId;
        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        if (mainApp != null) {
            mainApp.getNextPlayHelper().setSvChannelId(chID);
        }

        // Registration comes before sendPlaySource so the helper knows the episode and callback
        // when playback starts.
        registerNextPlay();

        try {
            ReplayInfo replayInfo = currentReplayInfo();
            if (playerHelper != null && replayInfo != null) {
                playerHelper.sendPlaySource(replayInfo);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        // In mode 1 the saved position is not applied and resumePosition keeps its value.
        if (getNextPlayMode() == 1) {
            return true;
        }

        // 이어서 듣기
        if (resumePosition > 0) {
            // The offset is consumed once, so later calls start from the beginning unless
            // resumePosition is set again.
            if (playerHelper != null) {
                playerHelper.seekToWithBrowser(resumePosition);
            }
            resumePosition = 0;
        }
        return true;
    }

    public final boolean playFileUrl(String filename) {

        try {
            boolean isUrl = URLUtil.isFileUrl(sourceUrl);
            if (!isUrl || !filename.toLowerCase().endsWith(".mp3")) {
                return isUrl;
            }

            String chID = playChannelId;
            ZennetoApplication mainApp = (ZennetoApplication) getApplication();
            if (mainApp != null) {
                mainApp.getNextPlayHelper().setSvChannelId(chID);

            }

            registerNextPlay();

            try {
                ReplayInfo replayInfo = currentReplayInfo();
                if (playerHelper != null && replayInfo != null) {
                    playerHelper.sendPlaySource(replayInfo);
                }
            } catch (Exception e) {
                Logger.error(e);
            }

            if (getNextPlayMode() == 1) {
                return true;
            }

            // 이어서 듣기
            if (resumePosition > 0) {
                if (playerHelper != null) {
                    playerHelper.seekToWithBrowser(resumePosition);
                }
                resumePosition = 0;
            }

            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Places the time-share marker above the seek position and records the share time. The usable
     * width is the share area width minus px80, or the seek bar width minus px40 when that is
     * negative. The x offset is width times progress/max, minus half of px120, plus px40; at a
     * quarter of the way, a width of 900 contributes 225 before the fixed offsets.
     */
    public final void updateSeekPosition() {
        try {
            TextView mTime = (TextView) this.findViewById(R.id.sns_share_time);
            int shareBoxW = this.findViewById(R.id.sns_time_share_area).getWidth() - getResources().getDimensionPixelSize(R.dimen.px80);

            if (shareBoxW < 0) {
                shareBoxW = this.progressSeekBar.getWidth() - getResources().getDimensionPixelSize(R.dimen.px40);
            }

            int curTime = this.progressSeekBar.getProgress(); //재생될 시간
            int uTime = this.progressSeekBar.getMax(); //전체 시간
            int bartime = this.progressSeekBar.getProgress(); //재생될 시간
            float posX = shareBoxW * (curTime / (float) uTime) - this.getResources().getDimension(R.dimen.px120) / 2;
            posX += getResources().getDimensionPixelSize(R.dimen.px40);

            LinearLayout timeShareBtn = (LinearLayout) findViewById(R.id.sns_time_shar_box);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timeShareBtn.getLayoutParams();
            params.leftMargin = (int) posX;
            timeShareBtn.setLayoutParams(params);
            mTime.setText(DateUtils.msTohms(bartime));

            // Stored in whole seconds, e.g. progress 95500 ms gives "95"; any exception above
            // leaves the previous value.
            shareTime = Integer.toString(bartime / 1000);
        } catch (Exception e) {
        }
    }

    public ReplayInfo createReplayInfo3(String source, String imagePath, String title, String subTitle, String episodeID) {
        Logger.info(">> createReplayInfo()");
        Logger.info("++ src: [%s]", source);
        Logger.info("++ imagePath: [%s]", imagePath);

        DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(source);
        if (downloadValue != null && !TextUtils.isEmpty(downloadValue.path)) {
            File file = new File(downloadValue.path);
            if (file.exists()) {
                source = Uri.fromFile(file).toString();
            }
        }

        ReplayInfo replayInfo = new ReplayInfo();

        Logger.info(">> getReplayInfoArchiveType");
        replayInfo.archive_type = "LISTEN_AGAIN";

        replayInfo.url = source;
        replayInfo.title = title;
        replayInfo.thumb = imagePath;
        replayInfo.image = imagePath;
        replayInfo.subtitle = subTitle;
        replayInfo.episodeID = episodeID;
        Logger.info("++ info: [%s]", replayInfo);
        return replayInfo;
    }

    /**
     * null whenever the helper is missing or holds no episode.
     */
    public final ReplayInfo currentReplayInfo() {
        return playerHelper == null ? null : playerHelper.getReplayInfo();
    }

    /**
     * Both the OK button and cancelling stop playback and close the screen, so an error never
     * leaves the player running behind a finished activity.
     */
    public final void showErrorDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.popup_title_play_error)
                    .setMessage(message);

            String okString = getString(R.string.popup_btn_positive_confirm);
            builder.setNegativeButton(okString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (playerHelper != null) {
                        playerHelper.stopWithBrowser();
                    }
                    finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (playerHelper != null) {
                        playerHelper.stopWithBrowser();
                    }
                    finish();
                }
            });
            builder.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Tells the shared NextPlayHelper which episode, channel image and title are playing, sets
     * dependence to 2 (onDestroy resets it to 1) and installs nextPlayCallback.
     */
    public final void registerNextPlay() {
        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        if (mainApp != null) {
            NextPlayHelper nextPlayHelper = mainApp.getNextPlayHelper();
            nextPlayHelper.setCurrentEpisodeId(episodeId);
            Logger.info(">> getReplayInfoArchiveType");
            nextPlayHelper.setArchiveType("LISTEN_AGAIN");
            nextPlayHelper.setArchiveDownloadType("sbs_replay");
            nextPlayHelper.setChImagePath(channelImageUrl);
            nextPlayHelper.setChTitle(channelTitle);
            nextPlayHelper.setDependence(2);
        }

        ZennetoApplication mainApp2 = (ZennetoApplication) getApplication();
        if (mainApp2 != null) {
            mainApp2.getNextPlayHelper().setNextPlayCallback(nextPlayCallback);
        }
    }

    /**
     * Returns 0 without an application object, otherwise the helper's current setting.
     */
    public final int getNextPlayMode() {
        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        return mainApp == null ? 0 : mainApp.getNextPlayHelper().getNextPlaySettingMode();
    }

    /**
     * Only in next-play mode 2 does previous at index 0 jump to the last episode and next at the
     * final index jump to the first. It returns true when it issued that request, so onClick skips
     * the normal one-step move.
     */
    public final boolean handleNextPlayNav(View v) {
        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        if (mainApp != null) {
            NextPlayHelper nextPlayHelper = mainApp.getNextPlayHelper();
            if (nextPlayHelper.getNextPlaySettingMode() == 2) {
                int curPosition = nextPlayHelper.getCurrentEpisodeIndex();
                if (v == previousButton && curPosition == 0) {
                    //마지막 회차로 이동
                    playDirection = "LAST";
                    try {
                        requestEpisodeInfo();
                    } catch (Exception ignore) {
                    }
                    return true;
                }
                if (v == nextButton && curPosition == nextPlayHelper.getList().size() - 1) {
                    //처음 회차로 이동
                    playDirection = "FIRST";
                    try {
                        requestEpisodeInfo();
                    } catch (Exception ignore) {
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Updates the progress indicator of history row pos if it is on screen. Children are indexed
     * from the first visible row, e.g. first visible 3 and pos 5 use child 2; off-screen rows are
     * skipped.
     */
    public void adapterChange(int pos, int progress) {
        int visiblePosition = playedListView.getFirstVisiblePosition();
        View retView = playedListView.getChildAt(pos - visiblePosition);
        if (retView == null) {
            return;
        }

        IndicatorView pb_view = (IndicatorView) retView.findViewById(R.id.archive_channel_episord_down_btn);
        if (pb_view == null) {
            return;
        }
        pb_view.setState(1);
        pb_view.setProgress(progress);
        // The adapter receives the visible offset, not the absolute row.
        playedListAdapter.setDownProg(pos - visiblePosition, progress);
    }

    /**
     * Same offset mapping as adapterChange, then a full redraw so the new state shows.
     */
    public void adapterStatChange(int pos, int stat) {
        int visiblePosition = playedListView.getFirstVisiblePosition();
        playedListAdapter.setDownStat(pos - visiblePosition, stat);
        playedListAdapter.notifyDataSetChanged();
    }

    /**
     * Points the screen at another episode without changing the channel. It shortens the id,
     * starts a fresh history record and re-fetches the player info for playChannelId;
     * callbackReMakeUI refreshes labels and saves history.
     */
    public void resetEpInfo(final String iid) {
        // vid가 긴 경우 vid 축약 처리
        String vID = iid;
        if (iid.length() > 12) {
            int idx = iid.indexOf("P");
            if (idx > -1) {
                vID = iid.substring(idx);
            }
        }

        episodeId = vID;
        playedValue = new EpisodePlaiedValue();
        playedValue.episodeid = episodeId;

        String url = new StringBuilder().append("http://api.radio.example/radio-api/podcast/podcast_player")
                .append("?channelId=")
                .append(playChannelId)
                .append("&episodeId=")
                .append(episodeId)
                .toString();

        NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
            @Override
            public void onNetworkCallback(int requestCode, String requestTag, Exception e) {

                if (requestTag == null)
                    return;

                try {
                    XmlNode mInfo;
                    mInfo = new XmlNode(requestTag);
                    callbackReMakeUI(mInfo);
                } catch (SAXException ex) {
                    ex.printStackTrace();
                }

            }

        });
    }

    /**
     * Reloads the page for the current episodeId. When it is already the helper's episode, only
     * the channel is taken from history; otherwise the id is shortened, the play ids are fixed and
     * playback is stopped and re-requested. It then loads the stored position, drops the FmPlayer
     * binding and list adapter, and restarts the load chain.
     */
    public void songDataReload() {
        ReplayInfo replayInfo = currentReplayInfo();
        if (replayInfo != null && replayInfo.episodeID.equals(episodeId)) {
            EpisodePlaiedValue mEPInfo = getEpisodeTime(episodeId);
            if (mEPInfo != null) {
                channelId = mEPInfo.channelid;
            }
        } else {
            // vid가 긴 경우 vid 축약 처리
            if (episodeId.length() > 12) {
                int idx = episodeId.indexOf("P");
                if (idx > -1) {
                    episodeId = episodeId.substring(idx);
                }
            }
            playChannelId = channelId;
            playEpisodeId = episodeId;

            if (playerHelper != null) {
                playerHelper.stopWithBrowser();
            }
            playRequested = true;
        }

        playedValue = new EpisodePlaiedValue();
        playedValue.episodeid = episodeId;
        playedValue.channelvid = channelId;

        // The lookup uses playEpisodeId, so the resume position belongs to the episode chosen for
        // playback; a finished episode resumes at 0.
        EpisodePlaiedValue ept = getEpisodeTime(playEpisodeId);
        if (ept != null) {
            playedValue = ept;
            if (ept.episodetime.equals(ept.episodetotal)) {
                resumePosition = 0;
            } else {
                resumePosition = Integer.parseInt(ept.episodetime);
            }
        }

        if (serviceToken != null) {
            FmPlayer.unbindFromService(serviceToken);
            serviceToken = null;
        }
        // Nulling the adapter makes getChannelEPList rebuild the list view for the new page.
        episodeListAdapter = null;
        makeEpisodeInfo();
    }

    /**
     * Starts previous or next navigation from the episode the player holds, not from episodeId. It
     * needs a current ReplayInfo and passes the player response to callbackEPInfo.
     */
    public final void requestEpisodeInfo() {
        String pID = currentReplayInfo().episodeID;
        // vid가 긴 경우 vid 축약 처리
        requestEpisodeId = pID;
        // Unlike the indexOf shortening elsewhere, this keeps only the text between the first and
        // second 'P', so "AB12345678P77" gives "P77".
        if (requestEpisodeId.length() > 12) {
            int idx = requestEpisodeId.split("P").length;
            if (idx > 1) {
                String arr = requestEpisodeId.split("P")[1];
                requestEpisodeId = "P" + arr;
            }
        }
        String url = new StringBuilder().append("http://api.radio.example/radio-api/podcast/podcast_player")
                .append("?channelId=")
                .append(playChannelId)
                .append("&episodeId=")
                .append(requestEpisodeId)
                .toString();

        NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
            @Override
            public void onNetworkCallback(int requestCode, String requestTag, Exception e) {
                if (requestTag == null)
                    return;

                try {
                    XmlNode mInfo;
                    mInfo = new XmlNode(requestTag);
                    callbackEPInfo(mInfo);
                } catch (SAXException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the screen when the response is missing or its responseCode is not "200"; otherwise
     * it keeps the episode and channel nodes and requests the channel's episode list.
     */
    public void callbackMakeUI(XmlNode result) {
        //검사
        if (result == null || (!result.text("responseCode").equals("200"))) {
            finish();
            return;
        }

        episodeNode = result.tag("list");
        episodeNode = episodeNode.tag("episodes");
        channelNode = episodeNode.tag("channel");
        getChannelEpisodeList();
    }

    public void getChannelEpisodeList() {
        // playlist
        try {
            // The channel id is taken from the response rather than the intent, so the list
            // matches the episode that was returned.
            String strCh = channelNode.text("id");
            String strVid = episodeId;
            String url = "http://api.radio.example/radio-api/podcast/podcast_player_list" + "?channelId=" + strCh + "&episodeId=" + strVid;

            NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
                @Override
                public void onNetworkCallback(int requestCode, String requestTag, Exception e) {
                    if (requestTag == null)
                        return;

                    try {
                        XmlNode mInfo;
                        mInfo = new XmlNode(requestTag);
                        callbackEPList(mInfo);
                    } catch (SAXException ex) {
                        ex.printStackTrace();
                    }

                }
            });// end listener
        } catch (Exception e) {
            Logger.error(e);
            // Only a failure while building or issuing the request shows this dialog; failures in
            // the response go through the callback.
            showErrorDialog("네트워크 장애 또는 잘못된 URI 정보 입니다.");
        }
    }

    //EPList
    public void callbackEPList(XmlNode result) {
        // Stores the channel's episode list, then takes the channel image and title from the first
        // entry, so at least one entry is expected. With playRequested set, it gives the player a
        // ReplayInfo for the loaded episode, then hands the list to NextPlayHelper and builds the
        // UI.
        episodeNodes = result.tags("list");
        XmlNode INFO = episodeNodes.get(0);
        XmlNode mEPINFO = INFO.tag("episodes");

        channelNode = mEPINFO.tag("channel");
        channelImageUrl = channelNode.text("imageUrl");
        channelTitle = channelNode.text("title");

        if (playRequested == true) {
            ReplayInfo replayInfo = createReplayInfo3(episodeNode.text("streamingUrl"), channelImageUrl, channelTitle, episodeNode.text("title"), episodeId);
            if (playerHelper != null) {
                playerHelper.setReplayInfo(replayInfo);
            }
        }

        List<XmlNode> epList = episodeNodes;
        ZennetoApplication mainApp = (ZennetoApplication) getApplication();
        if (mainApp != null) {
            NextPlayHelper nextPlayHelper = mainApp.getNextPlayHelper();
            // resetList follows setXmlEpisodeList so next-play positions are computed against the
            // new list.
            nextPlayHelper.setXmlEpisodeList(epList);
            nextPlayHelper.resetList();
        }

        makeUIView();

    }

    /**
     * Picks the target episode in episodeNodes, the list stored by callbackEPList, and switches
     * playback to it on the UI thread. The current row is found by currentEpisodeId and defaults
     * to 0 when absent.
     */
    public void callbackGetEpList(XmlNode result) {
        int len = episodeNodes.size();
        int curPage = 0;
        for (int index = 0; index < len; index++) {
            XmlNode userInfoNode = episodeNodes.get(index);
            userInfoNode = userInfoNode.tag("episodes");
            if (currentEpisodeId.equals(userInfoNode.text("id"))) {
                curPage = index;
                break;
            }
        }
        // With 10 entries and the current one at 0, "UP" gives -1 and nothing happens, "DOWN"
        // gives 1, "LAST" gives 9 and "FIRST" gives 0; an unknown direction stays on the current
        // entry.
        int prevPage;
        if (playDirection.equals("UP")) {
            prevPage = curPage - 1;
        } else if (playDirection.equals("DOWN")) {
            prevPage = curPage + 1;
        } else if (playDirection.equals("CURRENT")) {
            prevPage = curPage;
        } else if (playDirection.equals("FIRST")) {
            prevPage = 0;
        } else if (playDirection.equals("LAST")) {
            prevPage = len - 1;
        } else {
            prevPage = curPage;
        }

        if (prevPage < 0 || prevPage >= len) {
            return;
        }

        final int targetIndex = prevPage;
        // Same switch sequence as a list tap: stop, update the title and its accessibility label,
        // set the new ReplayInfo, re-fetch details, load the saved position and start playback,
        // then mark and select the row.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XmlNode EPInfo = episodeNodes.get(targetIndex);
                EPInfo = EPInfo.tag("episodes");
                XmlNode CHInfo = EPInfo.tag("channel");
                // stop the player
                if (playerHelper != null) {
                    playerHelper.stopWithBrowser();
                }

                EpisodePlaiedValue ept = new EpisodePlaiedValue();
                ept.episodeid = EPInfo.text("id");
                ept.episodetitle = EPInfo.text("title");
                ept.episodedate = EPInfo.text("updateDate");
                ept.channelid = playChannelId;
                ept.channelimage = CHInfo.text("imageUrl");
                ept.channeltitle = CHInfo.text("title");
                ept.channelcategory = CHInfo.text("category");
                ept.episodetime = "0";
                ept.episodetotal = "0";
                ept.episodeurl = EPInfo.text("streamingUrl");
                String title = EPInfo.text("title");
                episodeTitleText.setText(title);

                // 제목 > Text 업데이트 이후 텍스트 보기 Label 유형 찾고 접근성 레이블 업데이트
                scrollTitle(OnairRePlayerAt.this, episodeTitleText);
                View titleForAcc = (View) episodeTitleText.getParent();
                accessibilityHelper.setContentDescription(titleForAcc, title);

                ReplayInfo replayInfo = createReplayInfo3(EPInfo.text("streamingUrl"), channelImageUrl, channelTitle, EPInfo.text("title"), EPInfo.text("id"));
                if (playerHelper != null) {
                    playerHelper.setReplayInfo(replayInfo);
                }
                episodeId = EPInfo.text("id");
                // resetEpInfo shortens the id again and saves history via callbackReMakeUI;
                // getSavedPosition must run before initOnairPlayer consumes resumePosition.
                resetEpInfo(episodeId);
                resumePosition = getSavedPosition(episodeId);

                initOnairPlayer(OnairRePlayerAt.this);

                if (episodeListAdapter != null) {
                    episodeListAdapter.setReplayInfo(replayInfo);
                    episodeListAdapter.notifyDataSetChanged();
                }

                // Containment match so a shortened id still finds its full-length row in the list.
                for (int index = 0; index < episodeList.size(); index++) {
                    if (episodeList.get(index).get("episodeID").indexOf(episodeId) > -1) {
                        episodeListView.setSelection(index);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Records the channel and episode id reported for the current episode, then fetches that
     * channel's list for the (possibly shortened) requestEpisodeId and hands it to
     * callbackGetEpList.
     */
    public void callbackEPInfo(XmlNode result) {
        XmlNode epInfo = result.tag("list");
        XmlNode episodeInfo = epInfo.tag("episodes");
        currentChannelId = episodeInfo.tag("channel").text("id");
        currentEpisodeId = episodeInfo.text("id");
        // vid가 긴 경우 vid 축약 처리
        if (requestEpisodeId.length() > 12) {
            // Repeating the shortening is harmless because an already shortened id is at most 12
            // characters long and skips this block.
            int idx = requestEpisodeId.split("P").length;
            if (idx > 1) {
                String arr = requestEpisodeId.split("P")[1];
                requestEpisodeId = "P" + arr;
            }
        }
        String url = new StringBuilder().append("http://api.radio.example/radio-api/podcast/podcast_player_list")
                .append("?channelId=")
                .append(currentChannelId)
                .append("&episodeId=")
                .append(requestEpisodeId)
                .toString();

        NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
            @Override
            public void onNetworkCallback(int requestCode, String requestTag, Exception e) {
                if (requestTag == null)
                    return;

                try {
                    XmlNode mInfo;
                    mInfo = new XmlNode(requestTag);
                    callbackGetEpList(mInfo);
                } catch (SAXException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Refreshes labels and history after resetEpInfo without rebuilding the pager. Unlike
     * makeUIView, the history's channel id comes from the response, and the channel image keeps
     * the current channelImageUrl.
     */
    public void callbackReMakeUI(XmlNode result) {

        //검사
        if (!result.text("responseCode").equals("200")) {
            // A non-"200" response closes the screen, as in callbackMakeUI.
            finish();
            return;
        }

        XmlNode mEPInfo = result.tag("list").tag("episodes");
        XmlNode channelInfo = mEPInfo.tag("channel");

        channelTitle = channelInfo.text("title");
        channelId = channelInfo.text("id");
        episodeTitle = mEPInfo.text("title");
        streamingUrl = mEPInfo.text("streamingUrl");
        String category = channelInfo.text("category");

        playedValue.episodetitle = episodeTitle;
        playedValue.episodedate = mEPInfo.text("updateDate");
        playedValue.channelid = channelInfo.text("id");
        playedValue.channelimage = channelImageUrl;
        playedValue.channeltitle = channelTitle;
        playedValue.channelcategory = channelInfo.text("category");
        playedValue.episodetime = "0";
        playedValue.episodetotal = "0";
        playedValue.episodeurl = mEPInfo.text("streamingUrl");
        playedValue.episodetype = "sbs_replay";

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isBookmarked
                if (!isBookmarked()) {
                    bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
                } else {
                    bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
                }

                // The time-share guide and area are hidden so a marker from the previous episode
                // does not stay on screen.
                if (findViewById(R.id.sns_time_share_guide).getVisibility() != View.GONE) {
                    findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
                    findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);
                }

                // Saves the history row for the newly selected episode once its details are in
                // place.
                setEpisodeInsert();
            }
        });
    }

}
