/*
 * Runs a podcast episode player screen. onCreate takes an episode id from the intent, or from the
 * replay info of whatever is already playing, and attaches listeners to the shared Mp3PlayerHelper
 * held by the application's NextPlayHelper. initViews then fetches the episode's metadata, and
 * callbackMakeUI stores it in fields and rebuilds a two-page ViewPager. Page 0 shows the artwork
 * and calls initPlayer when needsReload is set; page 1 loads the channel's episode list into
 * AppInstance, and prev, next and list clicks navigate through that list. Bookmarks, subscription,
 * downloads, sharing and a played-history list with broadcast-driven download progress all share
 * episodeId, playedEpisode and resumePosition.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.FuncSharingAt;
import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.ChannelRssValue;
import com.selrelix.zenneto.archive.manager.EpisodeLinkValue;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.presentation.audio.IndicatorView;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.nextplay.NextPlayButton;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.tutorial.TutorialActivity;
import com.selrelix.zenneto.ui.common.view.MediaSeekBar;
import com.bumptech.glide.Glide;

import app.base.BaseActivity;
import com.selrelix.zenneto.utils.ToastHelper;
import com.selrelix.zenneto.archive.db.ChannelRssDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeLinkDbHelper;
import com.selrelix.zenneto.helper.ListViewUtil;
import com.selrelix.zenneto.onair.EpisodeListAdapter;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import analytics.raas.UserTrackingManager;
import com.selrelix.zenneto.nextplay.NextPlayCallback;
import com.selrelix.zenneto.nextplay.NextPlayHelper;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import com.selrelix.zenneto.utils.Mp3PlayerHelper;
import com.selrelix.zenneto.utils.XmlNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;
import com.selrelix.zenneto.stream.v2.PlayerType;
import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.NetworkClient;

import org.xml.sax.SAXException;

public class ArchivePlayerAt extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy. The static resetPage dereferences it, so it may
	 * only be called while this activity exists.
	 */
	public static ArchivePlayerAt instance;
	/**
	 * Used only by tutorialEnd. It has the same lifetime as instance.
	 */
	public static ArchivePlayerAt currentInstance;
	public static final String INTENT_KEY_IMG_URL 				= "INTENT_KEY_IMG_URL";
	public static final String INTENT_KEY_NORMALCLOSE 			= "normalClose";
	public static final String INTENT_KEY_PROGRAM_CHANNEL 		= "INTENT_KEY_PROGRAM_CHANNEL";

	public RelativeLayout unsubscribedArea;
	public Mp3PlayerHelper mp3Player;
	public ImageButton prevButton, nextButton, backward30Button, backward15Button, forward30Button, forward15Button;
	public RelativeLayout bookmarkArea, downloadArea;
	public TextView episodeTitleText, channelTitleText;
	public TextView playTimeText, totalTimeText;
	public TextView stateText;
	public ListView episodeListView;
	/**
	 * Filled from the episode XML's streamingUrl in callbackMakeUI and callbackReMakeUI. Page 0
	 * passes it to createReplayInfo2, and the download button uses it as the download source.
	 */
	public String 	streamUrl;
	public SeekBar seekBar;
	public EpisodeListAdapter episodeAdapter;
	public ProgressBar loadingBar;
	/**
	 * Replaced with a new list on every episode-list response in callbackEPList. findEpIndex
	 * searches it by episodeID.
	 */
	public ArrayList<HashMap<String, String>> episodeList;
	/**
	 * Set only by findEpIndex. The download button copies it into the "position" entry of its
	 * preview map.
	 */
	public int episodeIndex;
	/**
	 * The row that setEpisodeInsert writes to the played-history database. A fresh value holding
	 * only the episode id is created whenever the episode changes. getSavedPosition replaces it
	 * with the stored row when one exists.
	 */
	public EpisodePlaiedValue playedEpisode;
	/**
	 * A non-null value means the channel has a stored subscription row. This decides whether the
	 * subscribe click sends register or unregister, and callbackRssEnd keeps it in step with the
	 * database.
	 */
	public ChannelRssValue channelRssInfo;
	public String channelCategory;
	public LinearLayout newSongArea;
	public Context activityContext;
	public ListView newSongListView;
	public NewSongAdapter newSongAdapter;
	public ViewPager viewPager;
	public ImageView newSongCloseButton;
	public PlayerPagerAdapter pagerAdapter;
	public String episodeId;
	public String channelId;
	public PlayerWaveHandler waveHandler;
	public String imageUrl;
	public String channelTitle;
	public TimerTask waveTask;
	public String episodeTitle;
	/**
	 * Remembers the title last written by page 0, so that a re-inflated page does not reset the
	 * text and restart the marquee for the same episode.
	 */
	public String shownEpisodeTitle;
	public ImageView endButton, playedListButton, bookmarkButton, shareButton, homeButton, playButton, onAirImage;
	public ImageView indicatorOne, indicatorTwo;
	public ImageView eqView;
	public LinearLayout sharePopupList, shareTimeBox, shareEpisodeBox, shareChannelBox;
	public TextView shareTimeText, shareEpisodeText, shareChannelText;
	public TextView episodeText;
	public ImageView snsShareTimeButton;
	public Button subscribedButton, unsubscribedButton;
	public BroadcastReceiver reportReceiver;

	public final AppInstance appInstance = AppInstance.getInstance();
	/**
	 * When true, inflating page 0 builds a new ReplayInfo from the parsed fields and calls
	 * initPlayer. onCreate, resetPage and songDataReload set it.
	 */
	public boolean needsReload = false;
	public Handler handler = new Handler();
	/**
	 * Taken from the current ReplayInfo's url in initPlayer. When there is no replay info, it
	 * keeps its previous value.
	 */
	public String sourceUrl = null;
	public ProgressDialog 		loadingDialog 	= null;
	/**
	 * Keyed by the row index in the played-history list. EpisodeListLoader fills it on the UI
	 * thread, and the report receivers walk keys 0 to size-1 to match a download url against each
	 * entry's source.
	 */
	public HashMap<Integer, DataListenAgain> downloadItems = new HashMap<Integer, DataListenAgain>();
	/**
	 * The index of the next equalizer frame to show. PlayerWaveHandler wraps it back to 0 once it
	 * passes the last index of eqDrawables.
	 */
	public int eqFrame = 1;
	public int[] eqDrawables = new int[] {
			R.drawable.equalizer_01,
			R.drawable.equalizer_02,
			R.drawable.equalizer_03,
			R.drawable.equalizer_04,
			R.drawable.equalizer_05,
			R.drawable.equalizer_06
	};
	/**
	 * One timer serves the whole activity. musicWaveMove schedules on it and onDestroy cancels it.
	 */
	public Timer waveTimer = new Timer();
	/**
	 * The playback position to jump to once playback starts, in the millisecond units that
	 * seekToWithBrowser takes (seekBy multiplies seconds by 1000). A value of 0 means no jump, and
	 * the seek paths reset it to 0 after seeking.
	 */
	public int resumePosition = 0;
	/**
	 * The "mTime" intent extra. When it is present and not "0", onCreate uses it instead of the
	 * saved position.
	 */
	public String startTime = "";
	/**
	 * Put into the time-share link's t parameter. A null value is sent as "0".
	 */
	public String shareTime = "";

	// 0: 정지, 1: 다음 에피소드, 2: 처음 또는 다음 다운로드 에피소드
	public final NextPlayCallback nextPlayListener = new NextPlayCallback() {
		@Override
		public void onPlayNext(final int playEventType, final String playType) {
			// The event types are 0 (stop), 1 (the entry after the current episode's list
			// position) and 2 (first episode, or the next one after a download, chosen by
			// playType).
			if (playEventType == 0) {
				// The stop event is handled on the calling thread. The other two event types touch
				// views, so they are posted to the UI thread below.
				mp3Player.stopWithBrowser();
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (playEventType == 1) {

						int epSize = appInstance.getEpSize();
						// The + 1 selects the entry after the current one. For example, with
						// epSize 10 and the current episode at 9, thisEp is 10 and nothing
						// changes.
						int thisEp = appInstance.getEpInfoPosition(episodeId) + 1;

						if(thisEp < epSize){
							HashMap<String, String> epInfo = appInstance.getEpInfo(thisEp);
							if(mp3Player!=null){
								mp3Player.stopWithBrowser();
							}
							episodeTitleText.setText(epInfo.get("title"));
							startMarquee(episodeTitleText);
							// The ReplayInfo must be set on mp3Player before initPlayer, because
							// initPlayer reads its source url back through getCurrentReplayInfo.
							ReplayInfo replayInfo = createReplayInfo2(epInfo.get("source"), imageUrl, channelTitle, epInfo.get("title"), epInfo.get("episodeID"));
							mp3Player.setReplayInfo(replayInfo);
							if(serviceToken != null){
								FmPlayer.unbindFromService(serviceToken);
								serviceToken = null;
							}
							// resetEpInfo swaps episodeId and creates a fresh playedEpisode.
							// getSavedPosition has to run after it, because a stored row it finds
							// replaces that fresh value; reversing the two calls would discard the
							// stored row.
							resetEpInfo(epInfo.get("episodeID"));
							resumePosition=getSavedPosition(epInfo.get("episodeID"));
							initPlayer();
							if(episodeAdapter != null){
								episodeAdapter.setReplayInfo(replayInfo);
								episodeAdapter.notifyDataSetChanged();
							}
						}
					} else if (playEventType == 2) {
						// playType is compared with equals, so it must be non-null whenever the
						// event type is 2.
						if (playType.equals("FIRST")) {
							playFirstEpisode();
						} else if (playType.equals("DOWN")) {
							playNext();
						}
					}
				}
			});
		}
	};
	public final Mp3PlayerHelper.ErrorListener errorListener = new Mp3PlayerHelper.ErrorListener() {
		@Override
		public void onError(String error) {
			Logger.debug("     >>[팟캐스트!] onError reason: %s", error);
			// Shows the player's error text in parentheses after a generic message. The player is
			// not stopped here.
			DialogUtils.alert(ArchivePlayerAt.this, "", getString(R.string.label_message_error_unknown_no_retry)+"("+error+")");
		}
	};
	public final Mp3PlayerHelper.PlaybackStateListener playbackStateListener = new Mp3PlayerHelper.PlaybackStateListener() {
		@Override
		public void onPlaybackStateChanged(int state) {
			if(playButton != null){
				// State 3 is the value this class treats as playing; onClick uses the same test to
				// choose pause or resume. Every other state shows the play icon.
				if(state == 3){
					playButton.setImageResource(R.drawable.gopad_player_stop);
					stateText.setText("재생중");
				}else{
					playButton.setImageResource(R.drawable.gopad_player_play);
					stateText.setText("일시정지");
				}
			}
		}
	};
	public final MediaSeekBar.TouchTrackingListener progressListener = new MediaSeekBar.TouchTrackingListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (playTimeText != null) {
				// progress is in milliseconds and is formatted as hours, minutes and seconds. Only
				// user drags refresh the share time, through ShareTimeUpdater on the UI thread.
				playTimeText.setText(DateUtils.msTohms(progress));
			}
			if(fromUser){
				runOnUiThread(new ShareTimeUpdater(ArchivePlayerAt.this));
			}
		}
	};
	public final Mp3PlayerHelper.DurationListener durationListener = new Mp3PlayerHelper.DurationListener() {
		@Override
		public void onSetDuration(long duration_long) {
			// A negative duration shows zero time and returns before the loading dialog is
			// dismissed, so the dialog stays up until a non-negative duration arrives.
			if(duration_long < 0){
				if(totalTimeText != null){
					totalTimeText.setText("00:00:00");
				}
				return;
			}
			String duration = DateUtils.msTohms((int) duration_long);
			Logger.debug("     ++ [팟캐스트!]: duration: %s, time: %s", duration_long, duration);
			// Zero-looking durations do not overwrite a total already shown. The dialog is still
			// dismissed for any non-negative duration.
			if (totalTimeText != null && !duration.equals("00:00:00") && !duration.equals("00:00")) {
				totalTimeText.setText(duration);
			}
			try{
				if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
			}
			catch (Exception e) {	Logger.error(e);	}
		}
	};
	@Deprecated
	public Runnable selfRemovingRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				handler.removeCallbacks(this);
				return;
			} catch (Exception e) {
				handler.postDelayed(this, 1000L);
				return;
			}
		}
	};
	/**
	 * Registered for the "DOWNLOAD_ITEM" action in onResume. POSITION defaults to 0. Until the
	 * history list has been opened, newSongAdapter is null, and the resulting exception is caught
	 * and logged.
	 */
	public final BroadcastReceiver downloadItemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				int downItem = intent.getIntExtra("POSITION", 0);
				if (newSongAdapter.checkDownAskCheck(downItem)) {
					setItemDownload(downItem);
					newSongAdapter.setDownloadState(downItem);
				}
			} catch (Exception ex) {
				Logger.error(ex);
			}
		}
	};

	/**
	 * Besides returning whether a subscription row exists for channelId, this overwrites
	 * channelRssInfo. callbackRssEnd relies on that to resync after inserting or deleting.
	 */
	public static boolean loadChannelRss(ArchivePlayerAt instance) {
		instance.channelRssInfo = ChannelRssDbHelper.getInfoFromDb(instance.getApplicationContext(), instance.channelId);
		return instance.channelRssInfo != null;
	}
	/**
	 * Sends the current channelId and episodeId and hands the response to StreamCallback. It is
	 * called at the end of callbackMakeUI and callbackReMakeUI, after channelId has been taken
	 * from the response.
	 */
	public static void requestStream(ArchivePlayerAt instance) {
		String url = "https://podcast-api.example/g4/podcast/apis/episode/stream.jsp?channelId=" + instance.channelId
				+ "&episodeId=" + instance.episodeId;

		NetworkClient.getInstance().getAsync(instance, url, new StreamCallback(instance));
	}
	/**
	 * A static entry point that works on instance. It stops playback through the application's
	 * helper, marks a reload, starts a fresh playedEpisode, shows the loading bar, hides the
	 * history list and fetches the new episode through songDataReload. Failures while stopping are
	 * logged and do not stop the reload.
	 */
	public static void resetPage(final Context context,final String episode_id,final String channel_id) {
		instance.episodeId = episode_id;
		instance.channelId = channel_id;
		try{
			if(context instanceof Activity){
				ZennetoApplication app = (ZennetoApplication) ((Activity)context).getApplication();
				NextPlayHelper nph = (app == null ? null : app.getNextPlayHelper());
				Mp3PlayerHelper mp3Player = (nph == null ? null : nph.getMp3PlayerHelper());
				if (mp3Player != null) {
					mp3Player.stopWithBrowser();
				}
			}
		}
		catch (Exception e) {
			Logger.error(e);
		}
		boolean needsReload = true;
		instance.needsReload = needsReload;
		instance.playedEpisode = null;
		instance.playedEpisode = new EpisodePlaiedValue();
		instance.playedEpisode.episodeid = instance.episodeId;
		instance.loadingBar.setVisibility(View.VISIBLE);
		instance.newSongArea.setVisibility(View.GONE);
		instance.songDataReload();
	}
	/**
	 * onCreate skips initViews while the tutorial is shown, so the views are built here once the
	 * tutorial finishes.
	 */
	public static void tutorialEnd() {
		currentInstance.initViews();
	}
	/**
	 * pos is an absolute list position, while getChildAt expects an index among the visible rows.
	 * For example, pos 7 with first visible 5 gives child 2. A row scrolled off screen has no
	 * child, and the method returns early without recording the progress.
	 */
	public void adapterChange(int pos,int prog){
		int itemPos = pos - newSongListView.getFirstVisiblePosition();
		View v = newSongListView.getChildAt(itemPos);
		if(v == null)
			return;
		IndicatorView downloadView = (IndicatorView)v.findViewById(R.id.archive_channel_episord_down_btn);
		if(downloadView == null)
			return;
		downloadView.setState(1);
		downloadView.setProgress(prog);
		newSongAdapter.setDownProg(itemPos, prog);
	}
	/**
	 * Applies the same visible-relative index conversion, stores the status under that index and
	 * then refreshes every row.
	 */
	public void adapterStatChange(int pos,int stat){
		int itemPos = pos - newSongListView.getFirstVisiblePosition();
		newSongAdapter.setDownStat(itemPos, stat);
		newSongAdapter.notifyDataSetChanged();
	}
	/**
	 * Runs only on a "200" response code, and toggles against the local database rather than the
	 * response. If a row exists, it is deleted and the empty icon is shown. Otherwise a link row
	 * is copied from playedEpisode with time "0" and the current date. Other codes change nothing.
	 */
	public void callbackLinkEnd(XmlNode xmlWrapper){
		String resultData = xmlWrapper.text("responseCode");
		if(resultData.equals("200"))
		{
			if(isBookmarked()){
				bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
				EpisodeLinkDbHelper.deleteFromDb(getApplicationContext(), episodeId);
			}else{
				bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
				EpisodeLinkValue linkInfo = new EpisodeLinkValue();
				linkInfo.episodeid = playedEpisode.episodeid;
				linkInfo.episodetitle = playedEpisode.episodetitle;
				linkInfo.episodedate = playedEpisode.episodedate;
				linkInfo.episodetime = "0";
				linkInfo.episodetotal = playedEpisode.episodetotal;
				linkInfo.episodeurl = playedEpisode.episodeurl;
				linkInfo.channelid = playedEpisode.channelid;
				linkInfo.channelcategory = playedEpisode.channelcategory;
				linkInfo.channelimage = playedEpisode.channelimage;
				linkInfo.channeltitle = playedEpisode.channeltitle;
				linkInfo.readdate = DateUtils.getNowDateString();
				linkInfo.episodetype = "itunes_archive";
				EpisodeLinkDbHelper.insertToDb(getApplicationContext(), linkInfo);
			}
		}
	}
	/**
	 * Field assignments run on the callback's thread, while all view work is posted with
	 * runOnUiThread. Stored values become the source for page 0's ReplayInfo, the bookmark row and
	 * the download entries.
	 */
	public void callbackMakeUI(XmlNode xmlWrapper) {
		final XmlNode xmlWrapperEpisode = xmlWrapper.tag("episode");
		final XmlNode xmlWrapperChannel = xmlWrapperEpisode.tag("channel");
		String resultData = xmlWrapper.text("responseCode");
		if(resultData.equals("200"))
		{}else{
			finish();
		}
		// 채널 이미지 주소
		imageUrl 		 = xmlWrapperChannel.text("imageUrl");
		channelTitle 	 = xmlWrapperChannel.text("title");
		channelId 		 = xmlWrapperChannel.text("id");
		episodeTitle	 = xmlWrapperEpisode.text("title");
		streamUrl 		 = xmlWrapperEpisode.text("streamingUrl");
		channelCategory = xmlWrapperChannel.text("category");
		playedEpisode.episodetitle = episodeTitle;
		playedEpisode.episodedate = xmlWrapperEpisode.text("updateDate");
		playedEpisode.channelid = xmlWrapperChannel.text("id");
		playedEpisode.channelimage = imageUrl;
		playedEpisode.channeltitle = channelTitle;
		playedEpisode.channelcategory = xmlWrapperChannel.text("category");
		// Placeholders for the first history insert. Because they are equal, getSavedPosition
		// returns 0 for a row still holding them.
		playedEpisode.episodetime = "0";
		playedEpisode.episodetotal = "0";
		playedEpisode.episodeurl = xmlWrapperEpisode.text("streamingUrl");
		playedEpisode.episodetype = "itunes_archive";


		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isBookmarked()){
					bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
				}else{
					bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
				}
				// When there is no subscription row, the subscribe views keep whatever visibility
				// they already have.
				if(loadChannelRss(ArchivePlayerAt.this)){
					unsubscribedArea.setVisibility(View.GONE);
					subscribedButton.setVisibility(View.VISIBLE);
				}

				totalTimeText	= (TextView)findViewById(R.id.episode_player_total_time);
				playTimeText	= (TextView)findViewById(R.id.episode_player_play_time);
				seekBar			= (SeekBar)findViewById(R.id.episode_player_progress);
				viewPager		= (ViewPager) findViewById(R.id.episode_player_viewpager);
				// The adapter is created once. On later responses the pager's children are removed
				// before setAdapter, so both pages are inflated again; that reruns page 0's
				// initPlayer check and page 1's list request.
				if(pagerAdapter == null){
					pagerAdapter = new PlayerPagerAdapter(getApplicationContext());
				}else{
					viewPager.removeAllViews();
				}
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Page 0 shows the playback state text and page 1 shows the episode text.
						// The two indicator images swap accordingly.
						if(position == 0){
							indicatorOne.setImageResource(R.drawable.gopad_btn_indicator_on);
							indicatorTwo.setImageResource(R.drawable.gopad_btn_indicator_off);
							episodeText.setVisibility(View.GONE);
							stateText.setVisibility(View.VISIBLE);
						}else{
							indicatorOne.setImageResource(R.drawable.gopad_btn_indicator_off);
							indicatorTwo.setImageResource(R.drawable.gopad_btn_indicator_on);
							episodeText.setVisibility(View.VISIBLE);
							stateText.setVisibility(View.GONE);
						}
					}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				loadingBar.setVisibility(View.GONE);
				try {
					new UserTrackingManager(getApplicationContext()).sendPodcastStreaming(channelId);
				} catch (Exception e){
					Logger.error(e);
				}
				// Records the history row for this episode before the stream request goes out.
				setEpisodeInsert();
				requestStream(ArchivePlayerAt.this);
			}});
	}
	/**
	 * Parses the same fields as callbackMakeUI but leaves the pager and loading bar alone.
	 * resetEpInfo uses it while the caller starts playback itself through initPlayer, so only the
	 * bookmark, subscription and time-share views are refreshed here.
	 */
	public void callbackReMakeUI(XmlNode xmlWrapper) {
		final XmlNode xmlWrapperEpisode = xmlWrapper.tag("episode");
		final XmlNode xmlWrapperChannel = xmlWrapperEpisode.tag("channel");
		String resultData = xmlWrapper.text("responseCode");
		if(resultData.equals("200"))
		{
		}else{
			finish();
		}
		// 채널 이미지 주소
		imageUrl 		 = xmlWrapperChannel.text("imageUrl");
		channelTitle 	 = xmlWrapperChannel.text("title");
		channelId 		 = xmlWrapperChannel.text("id");
		episodeTitle	 = xmlWrapperEpisode.text("title");
		streamUrl 		 = xmlWrapperEpisode.text("streamingUrl");
		channelCategory = xmlWrapperChannel.text("category");
		playedEpisode.episodetitle = episodeTitle;
		playedEpisode.episodedate = xmlWrapperEpisode.text("updateDate");
		playedEpisode.channelid = xmlWrapperChannel.text("id");
		playedEpisode.channelimage = imageUrl;
		playedEpisode.channeltitle = channelTitle;
		playedEpisode.channelcategory = xmlWrapperChannel.text("category");
		playedEpisode.episodetime = "0";
		playedEpisode.episodetotal = "0";
		playedEpisode.episodeurl = xmlWrapperEpisode.text("streamingUrl");
		playedEpisode.episodetype = "itunes_archive";



		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isBookmarked()){
					bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_none);
				}else{
					bookmarkButton.setImageResource(R.drawable.gopad_player_bookmark_on);
				}
				if(loadChannelRss(ArchivePlayerAt.this)){
					unsubscribedArea.setVisibility(View.GONE);
					subscribedButton.setVisibility(View.VISIBLE);
				}

				// The guide and the share area are shown and hidden together, so checking the
				// guide alone decides for both.
				if(findViewById(R.id.sns_time_share_guide).getVisibility()!=View.GONE){
					findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
					findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);
				}
				setEpisodeInsert();
				requestStream(ArchivePlayerAt.this);
			}});
	}
	/**
	 * On a "200" response, the local subscription is toggled by the channelRssInfo held when the
	 * response arrives. With none, a row is inserted from the current channel fields; otherwise
	 * the row is deleted. loadChannelRss then resyncs the field, so the next click sends the
	 * opposite request type.
	 */
	public void callbackRssEnd(XmlNode xmlWrapper) {
		String resultData = xmlWrapper.text("responseCode");
		if(resultData.equals("200"))
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if(channelRssInfo == null){
						ChannelRssValue newInfo = new ChannelRssValue();
						newInfo.channelid = channelId;
						newInfo.channelrssdate = DateUtils.getNowDateString();
						newInfo.channelcategory = channelCategory;
						newInfo.channeltitle = channelTitle;
						newInfo.channelimage= imageUrl;
						ChannelRssDbHelper.insertToDb(getApplicationContext(), newInfo);
						loadChannelRss(ArchivePlayerAt.this);
						unsubscribedArea.setVisibility(View.GONE);
						subscribedButton.setVisibility(View.VISIBLE);
					}else{
						ChannelRssDbHelper.deleteFromDb(getApplicationContext(), channelId);
						loadChannelRss(ArchivePlayerAt.this);
						unsubscribedArea.setVisibility(View.VISIBLE);
						subscribedButton.setVisibility(View.GONE);
					}
				}
			});
		}
	}

    /**
     * Prefers a finished local copy. When the download cache has a path for src and that file
     * exists, the url becomes a file URI, which sends initPlayer down the tryPlayFileUrl branch;
     * otherwise src is used unchanged. The archive type is fixed, and imagePath fills both thumb
     * and image.
     */
    public ReplayInfo createReplayInfo2(String src, String imagePath, String title, String episodeName, String episodeID) {
        Logger.info(">> createReplayInfo()");
        Logger.info("++ src: [%s]", src);
        Logger.info("++ imagePath: [%s]", imagePath);
        String url = src;
        DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(src);
        if (downloadValue != null && !TextUtils.isEmpty(downloadValue.path)) {
            File file = new File(downloadValue.path);
            if (file.exists()) {
                url = Uri.fromFile(file).toString();
			}
		}
        ReplayInfo replayInfo = new ReplayInfo();
		Logger.info(">> getReplayInfoArchiveType");
		replayInfo.archive_type = "ARCHIVE_ITUNES";
		replayInfo.url = url;
		replayInfo.title = title;
		replayInfo.thumb = imagePath;
		replayInfo.image = imagePath;
		replayInfo.subtitle = episodeName;
        replayInfo.episodeID = episodeID;
		Logger.info("++ info: [%s]", replayInfo);
		return replayInfo;
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_bottom_to_top_end);
	}
    /**
     * Moves to the next entry of the AppInstance episode list. For example, with epSize 5 and the
     * current episode at 4, the index becomes 5, which fails the bound, and nothing happens.
     */
    public final void playNext() {
        int epSize = appInstance.getEpSize();
        int thisEp = appInstance.getEpInfoPosition(episodeId);
            thisEp++;
        if (thisEp < epSize) {
            HashMap<String, String> epInfo = appInstance.getEpInfo(thisEp);
            if (mp3Player != null) {
                mp3Player.stopWithBrowser();
            }
            episodeTitleText.setText(epInfo.get("title"));
            startMarquee(episodeTitleText);
            ReplayInfo replayInfo = createReplayInfo2(epInfo.get("source"), imageUrl, channelTitle, epInfo.get("title"), epInfo.get("episodeID"));
            mp3Player.setReplayInfo(replayInfo);
            if (serviceToken != null) {
                FmPlayer.unbindFromService(serviceToken);
                serviceToken = null;
            }
            resetEpInfo(epInfo.get("episodeID"));
            resumePosition = getSavedPosition(epInfo.get("episodeID"));
            initPlayer();
            if (episodeAdapter != null) {
                episodeAdapter.setReplayInfo(replayInfo);
                episodeAdapter.notifyDataSetChanged();
            }
        }
    }
	/**
	 * A linear scan by episodeID that stops at the first match. When no entry matches,
	 * episodeIndex keeps its previous value.
	 */
	public void findEpIndex(){
		for(int i = 0; i < episodeList.size(); i++) {
			HashMap<String, String> info = episodeList.get(i);
			if(info.get("episodeID").equals(episodeId)){
				episodeIndex = i;
				break;
			}
		}
	}
	/**
	 * Callers treat a null result as having no history row for the episode.
	 */
	public EpisodePlaiedValue getEpisodeTime(String id) {
		return EpisodeDbHelper.getTodayInfoFromDb(getApplicationContext(), id);
	}
	// 플레이리스트 모드에서 목록 처음/끝일 때 이전/다음 버튼 처리
	public final boolean handleNextPlayClick(View button) {
		ZennetoApplication app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			NextPlayHelper nph = app.getNextPlayHelper();
			if (nph.getNextPlaySettingMode() == 2) {
				final int currentIndex = nph.getCurrentEpisodeIndex();
				if (button == prevButton && currentIndex == 0) {
					int epSize = appInstance.getEpSize();
					int thisEp = appInstance.getEpInfoPosition(episodeId);
					if (thisEp == 0) {
						thisEp = epSize - 1;
						HashMap<String, String> epInfo = appInstance.getEpInfo(thisEp);
						if (mp3Player != null) {
							mp3Player.stopWithBrowser();
						}
						episodeTitleText.setText(epInfo.get("title"));
						startMarquee(episodeTitleText);
		                ReplayInfo replayInfo = createReplayInfo2(epInfo.get("source"), imageUrl, channelTitle, epInfo.get("title"), epInfo.get("episodeID"));
						mp3Player.setReplayInfo(replayInfo);
						if (serviceToken != null) {
							FmPlayer.unbindFromService(serviceToken);
							serviceToken = null;
						}
						resetEpInfo(epInfo.get("episodeID"));
						resumePosition = getSavedPosition(epInfo.get("episodeID"));
						initPlayer();
						if (episodeAdapter != null) {
							episodeAdapter.setReplayInfo(replayInfo);
							episodeAdapter.notifyDataSetChanged();
						}
					}
					return true;
				}
				if (button == nextButton && currentIndex == nph.getList().size() - 1) {
					playFirstEpisode();
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Wraps to entry 0 only when the current episode is the last AppInstance entry, and returns
	 * whether it did. For example, with epSize 6 and the current episode at 5 it plays 0 and
	 * returns true; at 2 it does nothing and returns false.
	 */
	public final boolean playFirstEpisode() {
        boolean playing = false;
		int epSize = appInstance.getEpSize();
		int thisEp = appInstance.getEpInfoPosition(episodeId);

		if(thisEp == (epSize -1)){
            playing = true;
			HashMap<String, String> epInfo = appInstance.getEpInfo(0);
			if(mp3Player!=null){
				mp3Player.stopWithBrowser();
			}
			episodeTitleText.setText(epInfo.get("title"));
			startMarquee(episodeTitleText);
			ReplayInfo replayInfo = createReplayInfo2(epInfo.get("source"), imageUrl, channelTitle, epInfo.get("title"), epInfo.get("episodeID"));
			mp3Player.setReplayInfo(replayInfo);
			if(serviceToken != null){
				FmPlayer.unbindFromService(serviceToken);
				serviceToken = null;
			}
			resetEpInfo(epInfo.get("episodeID"));
			resumePosition=getSavedPosition(epInfo.get("episodeID"));
			initPlayer();
			if(episodeAdapter != null){
				episodeAdapter.setReplayInfo(replayInfo);
				episodeAdapter.notifyDataSetChanged();
			}
		}
        return playing;
	}
	/**
	 * Checks the bookmark table for the current episodeId, so the result follows episode switches
	 * made by resetEpInfo.
	 */
	public final boolean isBookmarked() {
		EpisodeLinkValue linkInfo = EpisodeLinkDbHelper.getInfoFromDb(getApplicationContext(), episodeId);
		return (linkInfo != null);
	}
	/**
	 * The parameter shadows the field of the same name. A stored row also replaces playedEpisode.
	 * A finished episode restarts: "1800000" against "1800000" returns 0, while "600000" against
	 * "1800000" returns 600000. A non-numeric episodetime makes parseInt throw
	 * NumberFormatException.
	 */
	public final int getSavedPosition(String episodeId) {
		EpisodePlaiedValue info= getEpisodeTime(episodeId);
        int pos = 0;
		if(info != null){
			playedEpisode = info;
			if(!info.episodetime.equals(info.episodetotal)){
				pos = Integer.parseInt(info.episodetime);
			}
		}
        return pos;
	}
	/**
	 * Returns 0 without an application. Mode 1 makes both try methods return before any seek to
	 * resumePosition.
	 */
	public final int getNextPlaySettingMode() {
		ZennetoApplication app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			return app.getNextPlayHelper().getNextPlaySettingMode();
		}
		return 0;
	}
	public final ReplayInfo getCurrentReplayInfo() {
        Mp3PlayerHelper mp3Player = this.mp3Player;
        return mp3Player == null ? null : mp3Player.getReplayInfo();
    }
	// 이퀄라이저 이미지를 200ms마다 바꿈
	public void musicWaveMove() {
		waveHandler = new PlayerWaveHandler();
		if (waveTask != null) {
			waveTask.cancel();
			waveTask = null;
		}
		waveTask = new TimerTask() {
			@Override
			public void run() {
				Message message = waveHandler.obtainMessage();
				waveHandler.sendMessage(message);
			}
		};
		waveTimer.schedule(waveTask, 200L, 200L);
	}
	/**
	 * The loading dialog is cancelable and is dismissed by durationListener. An empty source or a
	 * scheme other than http, https or file closes the screen. With replay info and an archive
	 * type, it tries the local-file route and then the mp3-url route, and shows the error dialog
	 * when neither plays. Without replay info or an archive type, it finishes. Any exception also
	 * leads to the error dialog.
	 */
	public final void initPlayer() {
        Logger.debug("## initArchivePlayerAt");
        loadingDialog = null;
        try {
            loadingDialog = ProgressDialog.show(ArchivePlayerAt.this, "", getString(R.string.popup_progress_message_loading), true, true);
        } catch (Exception e) {
            Logger.error(e);
        }
        ReplayInfo replayInfo = getCurrentReplayInfo();
        if (replayInfo == null) {
            getIntent().getStringExtra(INTENT_KEY_IMG_URL);
        } else {
            sourceUrl = replayInfo.url;
        }
        try {
            if (TextUtils.isEmpty(sourceUrl)) {
                finish();
            } else {
                // This is the last path segment unchanged, for example "ep12.MP3". Both try
                // methods compare it in lower case, so ".MP3" qualifies.
                String lowerCaseFileName = Uri.parse(sourceUrl).getLastPathSegment();
                if (!URLUtil.isHttpUrl(sourceUrl) && !URLUtil.isHttpsUrl(sourceUrl) && !URLUtil.isFileUrl(sourceUrl)) {
                    Logger.info("-- 유효한 URL이 아님!");
                    finish();
                } else {
                    String archiveType = PlayerType.ARCHIVE_ITUNES.name();
                    if (replayInfo != null && replayInfo.archive_type != null) {
                        if (replayInfo.archive_type.equals("ARCHIVE_SBS")) {
                            archiveType = PlayerType.ARCHIVE_SBS_AUDIO.name();
                        } else if (replayInfo.archive_type.equals("ARCHIVE_ITUNES")) {
                            archiveType = PlayerType.ARCHIVE_ITUNES.name();
                        } else if (replayInfo.archive_type.equals("REPLAY_SBS_VIDEO")) {
                            archiveType = PlayerType.BEST.name();
                        }
                        if (tryPlayFileUrl(lowerCaseFileName) || tryPlayMp3Url(lowerCaseFileName)) {
                            return;
                        }
                        showPlayErrorDialog("파일 열기에 실패하였습니다.");
                        return;
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            showPlayErrorDialog("파일 열기에 실패하였습니다.");
        }
    }
	/**
	 * Binds every control to this activity as click listener, starts the equalizer animation and
	 * requests the episode's metadata, which flows into callbackMakeUI. A null response body
	 * returns silently, leaving the loading bar visible. A parse failure is only printed.
	 */
	public final void initViews(){
		loadingBar			= (ProgressBar)findViewById(R.id.my_pb_loading);

		ImageView backGroundImg = (ImageView) findViewById(R.id.episode_player_audio_background);
		eqView = (ImageView) findViewById(R.id.player_eq_view);
		playButton = (ImageView) findViewById(R.id.episode_pleyer_play);
		playButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.episode_player_home_btn);
		homeButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.episode_player_share_btn);
		shareButton.setOnClickListener(this);

		ImageView downloadButton = (ImageView) findViewById(R.id.episode_player_download_btn);
		downloadArea = (RelativeLayout) findViewById(R.id.episode_player_download_area);
		downloadArea.setOnClickListener(this);
		bookmarkButton = (ImageView) findViewById(R.id.episode_player_bookmark_btn);
		bookmarkArea = (RelativeLayout) findViewById(R.id.episode_player_bookmark_area);
		bookmarkArea.setOnClickListener(this);
		playedListButton = (ImageView) findViewById(R.id.episode_player_plaied_list_btn);
		playedListButton.setOnClickListener(this);
		endButton = (ImageView) findViewById(R.id.episode_player_end_btn);
		endButton.setOnClickListener(this);

		subscribedButton = (Button)findViewById(R.id.archive_channel_main_rss_btn_on);
		subscribedButton.setOnClickListener(this);
		unsubscribedButton = (Button) findViewById(R.id.archive_channel_main_rss_btn_none);
		unsubscribedButton.setOnClickListener(this);
		unsubscribedArea = (RelativeLayout) findViewById(R.id.rl_archive_channel_main_rss_btn_none);
		unsubscribedArea.setOnClickListener(this);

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

		prevButton = (ImageButton) findViewById(R.id.episode_player_b_btn);
		prevButton.setOnClickListener(this);

		//SNS 공유
		sharePopupList = (LinearLayout) findViewById(R.id.share_pop_list);
		shareTimeBox = (LinearLayout) findViewById(R.id.share_time_box);
		shareEpisodeBox = (LinearLayout) findViewById(R.id.share_ep_box);
		shareChannelBox = (LinearLayout) findViewById(R.id.share_ch_box);
		LinearLayout snsTimeShareBox = (LinearLayout) findViewById(R.id.sns_time_shar_box);
		shareTimeText = (TextView) findViewById(R.id.share_time_text);
		shareEpisodeText = (TextView) findViewById(R.id.share_ep_text);
		shareChannelText = (TextView) findViewById(R.id.share_ch_text);
		snsShareTimeButton = (ImageView) findViewById(R.id.sns_share_time_btn);
		shareTimeBox.setOnClickListener(this);
		shareEpisodeBox.setOnClickListener(this);
		shareChannelBox.setOnClickListener(this);
		snsShareTimeButton.setOnClickListener(this);

		//페이저 관련
		indicatorOne = (ImageView) findViewById(R.id.episode_player_center_indicator_1);
		indicatorTwo = (ImageView) findViewById(R.id.episode_player_center_indicator_2);
		stateText = (TextView) findViewById(R.id.episode_player_state_text);
		episodeText = (TextView) findViewById(R.id.episode_player_episode_text);

		newSongCloseButton = (ImageView) findViewById(R.id.my_newsong_list_close);
		newSongCloseButton.setOnClickListener(this);
		musicWaveMove();
		loadingBar.setVisibility(View.VISIBLE);

		String url = "https://podcast-api.example/g4/podcast/apis/episode/get.jsp?episodeId=" + episodeId;

		NetworkClient.getInstance().getAsync(this,url,new NetworkCallback() {
			@Override
			public void onNetworkCallback(int resultCode, String data,	Exception e) {
				XmlNode xmlWrapper = null;
				if(data == null){
					return;
				}
				try {
					xmlWrapper = new XmlNode(data);
					callbackMakeUI(xmlWrapper);
				} catch (SAXException e1) {
					e1.printStackTrace();
				}
			}
		});
		// The division is done in integers before the float conversion. For example, 1080 / 420
		// gives 2, so dp is 2.0 and the margins stay; 1440 / 320 gives 4, which applies the fixed
		// pixel margins.
		int shortSide = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		float dp = shortSide / getResources().getDisplayMetrics().densityDpi;
		if(!(dp <= 2.0f)){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) eqView.getLayoutParams();
			lp.topMargin = 550;
			eqView.setLayoutParams(lp);
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) sharePopupList.getLayoutParams();
			lp2.rightMargin = 310;
			sharePopupList.setLayoutParams(lp2);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View view) {
		if (view == playButton) {
			if(mp3Player.getPlayState() == 3){
				mp3Player.pauseWithBrowser();
			}else{
				mp3Player.resumeWithBrowser();
			}
		}else if(view == homeButton){
			// Opens the channel screen for the current channelId in a new task and closes this
			// player.
			Intent AT = new Intent(this,ArchiveAt_new.class);
			AT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AT.putExtra("channelID", channelId);
			startActivity(AT);
			finish();
		}else if(view == shareButton){
			highlightShareTab(0);
			toggleSharePopup();
		}else if(view == shareTimeBox){
			// toggleSharePopup runs first because closing the popup hides the time-share area and
			// guide. Making them visible afterwards keeps them on screen.
			highlightShareTab(1);
			if (mp3Player != null)
				mp3Player.pauseWithBrowser();
			playButton.setImageResource(R.drawable.gopad_player_play);
			stateText.setText("재생중");
			toggleSharePopup();
			findViewById(R.id.sns_time_share_area).setVisibility(View.VISIBLE);
			findViewById(R.id.sns_time_share_guide).setVisibility(View.VISIBLE);
			runOnUiThread(new ShareTimeUpdater(this));
		}else if(view == shareEpisodeBox){
			highlightShareTab(2);
			shareContent("ep");
		}else if(view == shareChannelBox){
			highlightShareTab(3);
			shareContent("ch");
		}else if(view == snsShareTimeButton){
			shareContent("time");
		}else if(view == downloadArea){
			DataListenAgain songData = new DataListenAgain();
			songData.aodId = episodeId;
			songData.subTitle = episodeTitle;
			songData.source = streamUrl;
			songData.broadDate = playedEpisode.episodedate;
			songData.image = imageUrl;
			// The download state starts as the new DataListenAgain's own downloadType and is
			// replaced by the cached download_state when the url is already in the download cache.
			int downstatClickos = songData.downloadType;
			HashMap<String, String> episodePreviewInfo = new HashMap<String, String>();  // hash map creation
			episodePreviewInfo.put("episodeID", episodeId);
			episodePreviewInfo.put("title", episodeTitle);
			episodePreviewInfo.put("position", Integer.toString(episodeIndex));
			episodePreviewInfo.put("updateDate", playedEpisode.episodedate);
			episodePreviewInfo.put("source", streamUrl);
			episodePreviewInfo.put("image", imageUrl);
			episodePreviewInfo.put("channelID", channelId);
			episodePreviewInfo.put("channelTitle", channelTitle);
			String souzUrl = songData.source;
			DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(souzUrl);
			if (downloadValue != null) {
				downstatClickos = downloadValue.download_state;
			}
			ToastHelper toast = new ToastHelper(activityContext);

			if(downloadValue != null){
				// A finished download (state 5) only shows a toast. States 2, 4 and 8 show a toast
				// and still fall into the switch, where state 2 cancels.
				if (downloadValue.download_state == 5){
					toast.showToast("이미 다운로드한 콘텐츠 입니다.", Toast.LENGTH_SHORT);
					return;
				}
				if(downloadValue.download_state == 2
					|| downloadValue.download_state == 4
					|| downloadValue.download_state == 8
				){
					toast.showToast("다운로드 중 입니다.", Toast.LENGTH_SHORT);
				}
			}

			// The switch uses the cached download state when there is one, and otherwise
			// songData.downloadType.
			switch (downstatClickos) {
				case 5:
					break;
				// Continues the paused task and marks both the cache entry and songData as state
				// 8.
				case 6:
					DownloadTaskManager.continueTask(souzUrl);
					downloadValue.download_state = 8;
					songData.downloadType = 8;
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
					break;
				case 2:
					try {
						new UserTrackingManager(getApplicationContext()).sendPodcastDownloading(channelId);
					} catch (Exception e){
						Logger.error(e);
					}
					Log.i("PLAYER_DL", "type : 3");
					// A cached entry flagged initCached is restarted with a path of vodId,
					// underscore and file name, for example "C1_ep.mp3". Otherwise tapping during
					// state 2 cancels: the task, the cache entry and the database row are all
					// removed.
					if (downloadValue.initCached) {
						Logger.info("-- 캐쉬되어 다시 시작!");
						downloadValue.initCached = false;
						String fileName = Uri.parse(songData.source).getLastPathSegment();
						downloadValue.path = downloadValue.vodId + "_" + fileName;
						downloadValue.download_state = 2;
						songData.downloadType = 2;
						DownloadTaskManager.addTask(songData.source, episodePreviewInfo.get("channelID"));
						DownloadCacheManager.getInstance().updateToCache(downloadValue);
					} else {
						DownloadTaskManager.deleteTask(souzUrl);
						songData.downloadType = -1;
						DownloadValue deleted = DownloadCacheManager.getInstance().deleteFromCache(souzUrl);
						int deleteCount = DownloadCacheManager.getInstance().deleteFromDb(this, souzUrl);
						Logger.info("++ downloadValue: [%s]", deleted);
						Logger.info("++ delete: [%d]", deleteCount);
					}
					break;
				case 8:
					Log.i("PLAYER_DL", "type : 4");
					Logger.info("-- 현재는 재시작!");
					break;
				case 4:
					Log.i("PLAYER_DL", "type : 5");
					break;
				// Covers having no cache entry or any state not listed above. It creates or
				// updates the row with state 2 and queues a task for the source. Here vodId holds
				// the channel id, so the file name is channel id, underscore and the url's last
				// segment.
				default:
					Log.i("PLAYER_DL", "type : 6");
					DownloadTaskManager.getDownloadingTaskCount();
					DownloadValue cached = DownloadCacheManager.getInstance().getInfoFromCache(souzUrl);
					String fileName = Uri.parse(songData.source).getLastPathSegment();

					if (cached == null) {
						cached = new DownloadValue();
						cached.media_type = "audio";
						cached.archive_type = "itunes_archive";
						cached.url = songData.source;
		                cached.vodId = episodePreviewInfo.get("channelID");
		                cached.path = cached.vodId + "_" + fileName;
		                cached.download_state = 2;
						cached.date = songData.broadDate;
		                cached.programTitle = episodePreviewInfo.get("channelTitle");
		                cached.itemId = songData.aodId;
		                cached.image = songData.image;
		                cached.title = songData.subTitle;
		                Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), cached));
		            } else {
						cached.path = cached.vodId + "_" + fileName;
		            	cached.download_state = 2;
						DownloadCacheManager.getInstance().updateToDb(getApplicationContext(), cached);
					}
					DownloadTaskManager.addTask(songData.source, episodePreviewInfo.get("channelID"));
					songData.downloadType = 2;
					DownloadCacheManager.getInstance().updateToCache(cached);
		            if (DownloadTaskManager.getDownloadingTaskCount() > 0) {
		            	Logger.info("-- 다운로드 태스크 이미 있음!");
		            }
		            break;
			}
		}else if(view == bookmarkArea){
			// The request type follows the local bookmark table. The local row is changed only
			// after the response, in callbackLinkEnd.
			String requestType = "register";
			if(isBookmarked()){
				requestType = "unregister";
			}else{
				requestType = "register";
			}

			StringBuilder urlBuffer = new StringBuilder();
			urlBuffer.append("https://podcast-api.example/g4/podcast/apis/episode/favorite.jsp");
			urlBuffer.append("?channelId=").append(channelId);
			urlBuffer.append("&episodeId=").append(episodeId);
			urlBuffer.append("&type=").append(requestType);
			final String url = urlBuffer.toString();

			NetworkClient.getInstance().getAsync(this, url, new FavoriteCallback(this));

		}
		else if(view == playedListButton){
			loadingBar.setVisibility(View.VISIBLE);
			newSongArea = (LinearLayout) findViewById(R.id.player_new_song_area);
			newSongListView = (ListView) findViewById(R.id.my_newlist_view);
			newSongAdapter = new NewSongAdapter(this);
			newSongListView.setAdapter(newSongAdapter);
			EpisodeListLoader episodeListLoader = new EpisodeListLoader(this);
			new Thread(episodeListLoader).start();
		}else if(view == endButton){
			onBackPressed();
		}else if(view == nextButton){
			if (handleNextPlayClick(view))
				return;
			playNext();
		}else if (view == forward15Button){
			seekBy(15);
		}else if (view == forward30Button){
			seekBy(30);
		}else if (view == backward15Button){
			seekBy(-15);
		}else if (view == backward30Button){
			seekBy(-30);
		}else if (view == prevButton){
			if (handleNextPlayClick(view))
				return;
			// Moves to the previous AppInstance entry. At position 0 the index becomes -1, and
			// nothing happens.
			int epSize = appInstance.getEpSize();
			int thisEp = appInstance.getEpInfoPosition(episodeId);
				thisEp= thisEp-1;
			if(thisEp>=0){
				HashMap<String, String> epInfo = appInstance.getEpInfo(thisEp);
				if(mp3Player!=null){
					mp3Player.stopWithBrowser();
				}
				episodeTitleText.setText(epInfo.get("title"));
				startMarquee(episodeTitleText);
				ReplayInfo replayInfo = createReplayInfo2(epInfo.get("source"), imageUrl, channelTitle, epInfo.get("title"), epInfo.get("episodeID"));
				mp3Player.setReplayInfo(replayInfo);
				if(serviceToken != null){
					FmPlayer.unbindFromService(serviceToken);
					serviceToken = null;
				}
				resetEpInfo(epInfo.get("episodeID"));
				resumePosition=getSavedPosition(epInfo.get("episodeID"));
				initPlayer();
				if(episodeAdapter != null){
					episodeAdapter.setReplayInfo(replayInfo);
					episodeAdapter.notifyDataSetChanged();
				}
			}
		}else if(view == subscribedButton || view == unsubscribedButton || view ==unsubscribedArea){
			String requestType = "";
			if(channelRssInfo == null){
				requestType = "register";
			}else{
				requestType = "unregister";
			}

			StringBuilder urlBuffer = new StringBuilder();
			urlBuffer.append("https://podcast-api.example/g4/podcast/apis/channel/subscribe.jsp");
			urlBuffer.append("?channelId=").append(channelId);
			urlBuffer.append("&type=").append(requestType);

			final String url = urlBuffer.toString();
			NetworkClient.getInstance().getAsync(this, url, new SubscribeCallback(this));
		}
		else if(view == newSongCloseButton){
				newSongArea.setVisibility(View.GONE);

		}
	}
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		AppInstance.getInstance().setFmChannel("GPOD");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        instance = this;
        currentInstance = this;
		activityContext = this;
		shownEpisodeTitle = "";
        setContentView(R.layout.archive_player_at);

		Intent intent = getIntent();
		episodeId = intent.getStringExtra("episode_id");
		startTime = intent.getStringExtra("mTime");
        ZennetoApplication app = (ZennetoApplication) this.getApplication();
        NextPlayHelper nph = (app == null ? null : app.getNextPlayHelper());
        // The listeners are attached before create so that the seek bar and state callbacks reach
        // this screen's views. A missing helper leaves mp3Player null.
        if (nph != null) {
            mp3Player = nph.getMp3PlayerHelper();
            if (mp3Player != null) {
				mp3Player.setPlaybackStateChangedListener(playbackStateListener);
				mp3Player.setOnProgressListener(progressListener);
				mp3Player.setDurationChangedListener(durationListener);
				mp3Player.setErrorListener(errorListener);
				mp3Player.create(this, (MediaSeekBar) findViewById(R.id.episode_player_progress));
            }
            nph.recoverReplayInfoIfNeeded();
        }

        // Without an intent id, the screen reuses the episode id of the replay info already
        // loaded, provided its subtitle is not empty; otherwise it closes. Both branches below
        // stop current playback and set needsReload, so page 0 always builds a new ReplayInfo.
        if (episodeId == null) {
            //intent에서 에피소드 아이디를 못 받아온 경우

            //현재 무언가 플레이 중인지 알아보기 위해 ReplayInfo 가져오기
            ReplayInfo currentReplayInfo = getCurrentReplayInfo();
            if (currentReplayInfo != null&&!currentReplayInfo.subtitle.equals("")) {
                //현재 플레이 중인 객체가 있음 -> 해당 에피소드ID 사용

                mp3Player.stopWithBrowser(); //현재 재생중인 정보 멈춤.
                needsReload = true; //정보를 다시 가져와야함
                episodeId = currentReplayInfo.episodeID;
            } else {
                //플레이 중인 객체가 없음 -> 액티비티 종료
                finish();
            }
        } else {
            //intent에서 에피소드 아이디를 받아온 경우
            ReplayInfo currentReplayInfo = getCurrentReplayInfo();
            if (currentReplayInfo != null && currentReplayInfo.episodeID != null && currentReplayInfo.episodeID.equals(episodeId)) {
				EpisodePlaiedValue info= getEpisodeTime(episodeId);
				if(info != null){
					playedEpisode = info;
					if(info.episodetime.equals(info.episodetotal)){
						resumePosition = 0;
					}else{
						resumePosition= Integer.parseInt(info.episodetime);
					}
				}
	            mp3Player.stopWithBrowser();
				needsReload = true;
            } else {
	            //플레이 중인 객체의 episodeID와 intent로 받은 episodeID가 다름, 다시 로드함
	            needsReload = true;
                mp3Player.stopWithBrowser(); //현재 재생중인 정보 멈춤.
            }
        }


		playedEpisode = new EpisodePlaiedValue();
		playedEpisode.episodeid = episodeId;

		// An explicit start time wins over the saved position. For example, an "mTime" of "90000"
		// gives resumePosition 90000, while "0" or no extra falls back to getSavedPosition.
		if(startTime != null&&!startTime.equals("0"))
		{
			resumePosition=Integer.parseInt(startTime);
		}else{
			resumePosition=getSavedPosition(episodeId);
		}
		// The tutorial opens only when neither flag is set. initViews is then deferred until
		// tutorialEnd.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE);
		boolean isPodcastPlayerSeen = prefs.getBoolean("podcastplayer", false);
		boolean isReplayerSeen = prefs.getBoolean("onarireplayer", false);
		if (!isPodcastPlayerSeen && !isReplayerSeen) {
			Intent intentTutorial = new Intent(this, TutorialActivity.class);
			intentTutorial.putExtra("target", "podcastplayer");
			startActivity(intentTutorial);
		} else {
			initViews();
		}
    }
	@Override
	public void onDestroy() {
		NextPlayButton nextPlayButton = (NextPlayButton) findViewById(R.id.episode_player_next_play_btn);
		if (nextPlayButton != null) {
			nextPlayButton.release();
		}
		// unset nph callback
		ZennetoApplication app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			NextPlayHelper nph = app.getNextPlayHelper();
			nph.setDependence(1);
			nph.setNextPlayCallback(null);
		}
		if (mp3Player != null) {
			mp3Player.closePartially();
		}
		mp3Player = null;
		handler.removeCallbacks(selfRemovingRunnable);
		waveTimer.cancel();
		if (waveHandler != null) {
			waveHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		activityContext = null;
		currentInstance = null;
		instance = null;
	}
	@Override
	public void onPause() {
		super.onPause();
		try {
			unregisterReceiver(reportReceiver);
			unregisterReceiver(downloadItemReceiver);
			setEpisodeInsert();
		} catch (Exception e) {
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		reportReceiver = new ArchiveReportReceiver();
		if (reportReceiver != null) {
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction("com.selrelix.zenneto.action.download.REPORT");
		    registerReceiver(reportReceiver, intentFilter);
		}
		registerReceiver(downloadItemReceiver, new IntentFilter("DOWNLOAD_ITEM"));
	}
	/**
	 * Closing the popup also hides the time-share area and guide, which onClick's time-share
	 * branch relies on.
	 */
	public final void toggleSharePopup(){
		if(sharePopupList.getVisibility() != View.VISIBLE) {
			sharePopupList.setVisibility(View.VISIBLE);
			shareButton.setImageResource(R.drawable.zenneto_share_icon_on);
		} else {
			sharePopupList.setVisibility(View.GONE);
			findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);
			findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
			shareButton.setImageResource(R.drawable.zenneto_share_icon);
		}
	}
	/**
	 * Handles file URLs ending in ".mp3" in any case. Local playback may not have started when
	 * sendPlaySource returns, so the seek is left to SeekRetryRunnable, which waits for FmPlayer
	 * to report playing. A null file name throws inside the try and yields false, letting
	 * initPlayer try the mp3-url route.
	 */
	public final boolean tryPlayFileUrl(String lowerCaseFileName) {
		try {
			if (URLUtil.isFileUrl(sourceUrl) && lowerCaseFileName.toLowerCase().endsWith(".mp3")) {
				ZennetoApplication app = (ZennetoApplication) this.getApplication();
				if (app != null) {
					app.getNextPlayHelper().setSvChannelId(channelId);
				}
				setNextPlayInfo();
				try {
					ReplayInfo replayInfo = getCurrentReplayInfo();
					if (mp3Player != null && replayInfo != null)
						mp3Player.sendPlaySource(replayInfo);
				} catch (Exception e) {
					Logger.error(e);
				}

				if (getNextPlaySettingMode() == 1)
					return true;

				// seek to the previous position
				if (resumePosition > 0) {
					(new Thread(new SeekRetryRunnable(activityContext))).start();
				}
				return true;
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return false;
	}

	/**
	 * Accepts any scheme whose last segment ends in ".mp3". Unlike the file route, it seeks at
	 * once through the helper and clears resumePosition. setNextPlayInfo runs before
	 * sendPlaySource, so the next-play callback is in place when playback begins.
	 */
	public final boolean tryPlayMp3Url(String lowerCaseFileName) {
		if (!(lowerCaseFileName != null && lowerCaseFileName.toLowerCase().endsWith(".mp3")))
			return false;

		ZennetoApplication app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			app.getNextPlayHelper().setSvChannelId(channelId);
		}
		setNextPlayInfo();
		try {
			ReplayInfo replayInfo = getCurrentReplayInfo();
			if (mp3Player != null && replayInfo != null)
				mp3Player.sendPlaySource(replayInfo);
		} catch (Exception e) {
			Logger.error(e);
		}

		if (getNextPlaySettingMode() == 1)
			return true;

		if (resumePosition > 0) {
			mp3Player.seekToWithBrowser(resumePosition);
			resumePosition = 0;
		}
		return true;
	}

	/**
	 * episodeId and playedEpisode change synchronously, which lets callers' later getSavedPosition
	 * read the new episode. The metadata request completes later in callbackReMakeUI.
	 */
	public void resetEpInfo(String id) {
		episodeId=id;
		playedEpisode = new EpisodePlaiedValue();
		playedEpisode.episodeid = episodeId;

		StringBuilder urlBuffer = new StringBuilder();
		urlBuffer.append("https://podcast-api.example/g4/podcast/apis/episode/get.jsp");
		urlBuffer.append("?episodeId=").append(episodeId);
		final String url = urlBuffer.toString();

		NetworkClient.getInstance().getAsync(this,url,new NetworkCallback() {
			@Override
			public void onNetworkCallback(int resultCode, String data,	Exception e) {
				XmlNode xmlWrapper = null;
				try {
					if(data == null){
						return;
					}
					xmlWrapper= new XmlNode(data);
					callbackReMakeUI(xmlWrapper);
				} catch (SAXException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Clamps the target to the range 0 to duration. For example, at 10000 with -15 the target is
	 * -5000, which becomes 0; at 50000 with +30 and duration 60000, 80000 becomes 60000.
	 */
	public final void seekBy(int seconds) {
		MediaSeekBar seekBar = (MediaSeekBar) findViewById(R.id.episode_player_progress);
		if (seekBar == null) {
			return;
		}
		int pos = mp3Player.getCurrentPosition() + 1000 * seconds;
		int duration_rw = mp3Player.getDuration();
		if (pos < 0) {
			pos = 0;
		} else if (pos > duration_rw) {
			pos = duration_rw;
		}
		mp3Player.seekToWithBrowser(pos);
	}

	/**
	 * Inserts playedEpisode when today has no row for the episode. Otherwise it updates the row
	 * with the current position and duration, preferring mp3Player's values over FmPlayer's. The
	 * update is skipped unless both are positive, so a stopped player does not overwrite a stored
	 * position with 0.
	 */
	public void setEpisodeInsert(){
        EpisodePlaiedValue info = EpisodeDbHelper.getTodayInfoFromDb(getApplicationContext(), episodeId);

        if(info == null){
            playedEpisode.readdate = DateUtils.getNowDateString();
            EpisodeDbHelper.insertToDb(getApplicationContext(), playedEpisode);
        }else{
            String duration 	= Integer.toString(FmPlayer.getDuration());
            String playTime	= Integer.toString(FmPlayer.getCurrentPosition());
            MediaSeekBar seekBar = (MediaSeekBar) findViewById(R.id.episode_player_progress);
            if(seekBar != null&&mp3Player != null){
                duration 	= Integer.toString(mp3Player.getDuration());
                playTime	= Integer.toString(mp3Player.getCurrentPosition());
            }

            info.readdate = DateUtils.getNowDateString();
            info.episodetime = playTime;
            info.episodetotal = duration;
    		if(Integer.parseInt(duration) > 0&&Integer.parseInt(playTime) > 0){
                EpisodeDbHelper.dUpdateDb(getApplicationContext(), info);
            }
        }
	}
	/**
	 * pos indexes both downloadItems and the history adapter. The cache lookup uses the row's
	 * episodeurl, while the file name comes from the download item's source. Only a newly created
	 * row sends the tracking event. Both branches set state 2 and queue a task.
	 */
	public void setItemDownload(int pos) {
		DataListenAgain downloadItem = downloadItems.get(pos);
		EpisodePlaiedValue downItem  = newSongAdapter.getItem(pos);
		String archiveDownloadType = downItem.episodetype;
		String channelUrl = downItem.episodeurl;
		String channelId = downItem.channelid;
		String channelTitle = downItem.channeltitle;
		DownloadValue cached = DownloadCacheManager.getInstance().getInfoFromCache(channelUrl);
		String fileName = Uri.parse(downloadItem.source).getLastPathSegment();
		if (cached == null) {
			cached = new DownloadValue();
			cached.media_type = "audio";
	        cached.archive_type = archiveDownloadType;
			cached.url = downloadItem.source;
	        cached.vodId = channelId;
	        cached.path = cached.vodId + "_" + fileName;
	        cached.download_state = 2;
			cached.date = downloadItem.broadDate;
	        cached.programTitle = channelTitle;
	        cached.itemId = downloadItem.aodId;
	        cached.image = downloadItem.image;
	        cached.title = downloadItem.subTitle;
	        Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), cached));
	        try {
	            new UserTrackingManager(getApplicationContext()).sendPodcastDownloading(channelId);
	        } catch (Exception e){
	            Logger.error(e);
	        }
		} else {
			cached.path = cached.vodId + "_" + fileName;
	    	cached.download_state = 2;
			DownloadCacheManager.getInstance().updateToDb(getApplicationContext(), cached);
		}
		DownloadTaskManager.addTask(downloadItem.source, channelId);
		DownloadCacheManager.getInstance().updateToCache(cached);
	}
    /**
     * Unbinds the service and clears episodeAdapter so that callbackEPList builds a new list view
     * for the new episode. The request then feeds callbackMakeUI, which re-inflates both pages.
     */
    public void songDataReload() {
        ReplayInfo replayInfo = getCurrentReplayInfo();

        if (replayInfo == null || replayInfo.episodeID == null || !replayInfo.episodeID.equals(episodeId)) {
            //플레이 중인 객체의 episodeID와 intent로 받은 episodeID가 다름, 다시 로드함
            needsReload = true;
            EpisodePlaiedValue info= getEpisodeTime(episodeId);
            if(info != null){
                playedEpisode = info;
                if(info.episodetime.equals(info.episodetotal)){
                    resumePosition = 0;
                }else{
                    resumePosition= Integer.parseInt(info.episodetime);
                }
            }
            if(mp3Player != null){
                mp3Player.stopWithBrowser(); //현재 재생중인 정보 멈춤.
            }
        }

        playedEpisode = new EpisodePlaiedValue();
	    playedEpisode.episodeid = episodeId;
	    if(serviceToken != null){
		    FmPlayer.unbindFromService(serviceToken);
		    serviceToken = null;
	    }
	    episodeAdapter = null;
        StringBuilder urlBuffer = new StringBuilder();
        urlBuffer.append("https://podcast-api.example/g4/podcast/apis/episode/get.jsp");
        urlBuffer.append("?episodeId=").append(episodeId);
        final String url = urlBuffer.toString();

        NetworkClient.getInstance().getAsync(this,url,new NetworkCallback() {
            @Override
            public void onNetworkCallback(int resultCode, String data,	Exception e) {
                XmlNode xmlWrapper = null;
                if(data == null){
                    return;
                }
                try {
                    xmlWrapper = new XmlNode(data);
                    callbackMakeUI(xmlWrapper);
                } catch (SAXException e1) {
                    e1.printStackTrace();
                }
            }
        });
	}
	/**
	 * An id longer than 12 characters is cut from its first "P". For example, "X0000000000P55" (14
	 * characters) becomes "P55". Types other than time, ep and ch start the sharing screen with no
	 * snsUrl extra, and a null channelId is sent as an empty string.
	 */
	public final void shareContent(String type) {
		String shareEpisodeId = episodeId;
		if (shareEpisodeId.length() > 12 ) {
			int index = episodeId.indexOf("P");

			if (index > -1)
				shareEpisodeId = episodeId.substring(index);
		}
		Intent shareIntent =  new Intent(this, FuncSharingAt.class);
		if(type.equals("time")){
			shareIntent.putExtra("snsUrl",String.format("https://share-host.example/radio-api/podcast/share/ep?c=%s&e=%s&t=%s", (channelId != null ? channelId : ""), shareEpisodeId, (shareTime == null ? "0" : shareTime)));
			findViewById(R.id.sns_time_share_guide).setVisibility(View.GONE);
			findViewById(R.id.sns_time_share_area).setVisibility(View.GONE);
		}else if(type.equals("ep")){
			shareIntent.putExtra("snsUrl", String.format("https://share-host.example/radio-api/podcast/share/ep?c=%s&e=%s&t=0", (channelId != null ? channelId : ""), shareEpisodeId));
			toggleSharePopup();
		}else if(type.equals("ch")){
			shareIntent.putExtra("snsUrl", String.format("https://share-host.example/radio-api/podcast/share/ch?c=%s", (channelId != null ? channelId : "")));
			toggleSharePopup();
		}
		startActivity(shareIntent);
	}
    /**
     * Hands the current episode and channel details to the shared helper and sets dependence 6. It
     * then registers nextPlayListener, which onDestroy clears again.
     */
    public final void setNextPlayInfo() {
		ZennetoApplication app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			NextPlayHelper nph = app.getNextPlayHelper();
			nph.setCurrentEpisodeId(episodeId);
			Logger.info(">> getReplayInfoArchiveType");
			nph.setArchiveType("ARCHIVE_ITUNES");
			nph.setArchiveDownloadType("itunes_archive");
			nph.setChImagePath(imageUrl);
			nph.setChTitle(channelTitle);
			nph.setDependence(6);
		}
		app = (ZennetoApplication) this.getApplication();
		if (app != null) {
			app.getNextPlayHelper().setNextPlayCallback(nextPlayListener);
		}
    }

	/**
	 * Both the confirm button and cancelling stop playback and close the screen. A failure to show
	 * the dialog is only logged.
	 */
	public final void showPlayErrorDialog(String message) {
	    try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    		alertDialogBuilder.setTitle(R.string.popup_title_play_error).setMessage(message);

    		alertDialogBuilder.setNegativeButton(getString(R.string.popup_btn_positive_confirm), new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				if (mp3Player != null) {
    					mp3Player.stopWithBrowser();
    				}
    				// 종료
    				finish();
    			}
    		});
    		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

    		    @Override
    		    public void onCancel(DialogInterface dialog) {
                    if (mp3Player != null) {
                        mp3Player.stopWithBrowser();
                    }
                    finish();
    		    }
    		});
    		alertDialogBuilder.show();
        }
        catch (Exception e) {
            Logger.error(e);
        }
	}

	/**
	 * All three tabs are reset to the plain colors before one is highlighted, so type 0 clears the
	 * highlight.
	 */
	public final void highlightShareTab(int type) {
			shareTimeBox.setBackgroundColor(Color.parseColor("#ffffff"));
			shareTimeText.setTextColor(Color.parseColor("#222222"));
			shareEpisodeBox.setBackgroundColor(Color.parseColor("#ffffff"));
			shareEpisodeText.setTextColor(Color.parseColor("#222222"));
			shareChannelBox.setBackgroundColor(Color.parseColor("#ffffff"));
			shareChannelText.setTextColor(Color.parseColor("#222222"));
			switch (type) {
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
	 * A marquee TextView scrolls only while selected. The 300 ms delay on the main looper applies
	 * the selection after the new text is set.
	 */
	public final void startMarquee(TextView view) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override public void run() {view.setSelected(true); }
		}, 300);
	}

	// 다운로드 진행 상황 방송을 받아 목록 상태를 갱신
	public class ArchiveReportReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
            try {
                // Other actions are ignored. Each branch below matches the broadcast url against
                // downloadItems sources and updates the first matching row.
                if (!intent.getAction().equals("com.selrelix.zenneto.action.download.REPORT")) {
                    Logger.info("-- 유효한 액션이 아님!");
                    return;
                }
                int type = intent.getIntExtra("type", -1);
                // Progress events promote states 2 and 8 to 4 and apply only increasing values;
                // for example, a current 40 and an incoming 50 are applied, while an incoming 30
                // is ignored. The cache entry is changed in place without updateToCache. Every
                // tenth percent is logged.
                if (type == 4) {
					String url = intent.getStringExtra("url");
					if (url == null) return;

					String progressText = intent.getStringExtra("process_progress");
                    for (int i = 0, size = downloadItems.size(); i < size; i++) {
                    	DataListenAgain downloadItem = downloadItems.get(i);
                    	if (downloadItem == null)
                    		continue;
                    	if (downloadItem.source == null)
                    		continue;
                    	if (url.contentEquals(downloadItem.source) == false)
                    		continue;
                        if (downloadItem.downloadType == 2 || downloadItem.downloadType == 8) {
		                	downloadItem.downloadType = 4;
		                }
						if (downloadItem.downloadType == 4) {
							int currentProgress = Integer.parseInt(downloadItem.progress);
							int progress = Integer.parseInt(progressText);
							if (downloadItem.downloadType == 4 && currentProgress < progress) {
								if (Integer.parseInt(progressText) % 10 == 0) {
									Logger.info("-- 리시버 : 진행중!");
									Logger.info("++ progress: [%s]", progressText);
								}
								downloadItem.progress = progressText;

								DownloadValue dv = DownloadCacheManager.getInstance().getInfoFromCache(url);
								if (dv == null) {
									Logger.info("-- 캐시에 저장 안됨!");
									return;
								}
								dv.download_state = type;
								dv.progress = progressText;

								downloadItems.put(i, downloadItem);
								adapterChange(i, progress);
								return;
							}
						}
                    }
				} else if (type == 5) {
                    Logger.info("-- 리시버 : 완료!");
                    String url = intent.getStringExtra("url");
                    Logger.info("++ tag: [%s]", url);
                    if (url == null) return;
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					DownloadCacheManager dcm = DownloadCacheManager.getInstance();
					DownloadValue dv = dcm.getInfoFromCache(url);
					if (dv == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					dv.download_state = type;
					dcm.updateToDb(context, dv);
					dcm.updateToCache(dv);

					for(int i=0, size = downloadItems.size(); i<size; i++){
						DataListenAgain downloadData = downloadItems.get(i);
						if(null == downloadData || null == downloadData.source){
							continue;
						}
						if(url.contentEquals(downloadData.source)){
							downloadData.downloadType = dv.download_state;
							downloadItems.put(i, downloadData);
							adapterStatChange(i, dv.download_state);
							return;
						}
					}
				} else if (type == 9) {
					Logger.info("-- 리시버 : 에러!");
					int errorCode = intent.getIntExtra("error_code", 0);
					String errorInfo = intent.getStringExtra("error_info");
					Logger.info("++ errorCode: [%d]", errorCode);
					Logger.info("++ errorInfo: [%s]", errorInfo);

					String url = intent.getStringExtra("url");
					if (url == null) return;
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					DownloadCacheManager dcm = DownloadCacheManager.getInstance();
					DownloadValue dv = dcm.getInfoFromCache(url);
					if (dv == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					// Error code 2 is recorded as a finished download (state 5). Any other code
					// removes the download from the database and cache and gives the row the error
					// type as its downloadType, with toasts shown only for codes 4 and 5.
					if (errorCode == 2) {
						dv.download_state = 5;
						dcm.updateToDb(context, dv);
						dcm.updateToCache(dv);
						for(int i=0, size = downloadItems.size(); i<size; i++){
							DataListenAgain downloadData = downloadItems.get(i);
							if(null == downloadData || null == downloadData.source){
								continue;
							}
							if(url.contentEquals(downloadData.source)){
								downloadData.downloadType = 5;
								downloadItems.put(i, downloadData);
								adapterStatChange(i, dv.download_state);
								return;
							}
						}
					} else {
						if (errorCode == 4) {
							Logger.info("-- MP3 파일이 아님!");
							Toast.makeText(context, "서버 통신 오류 입니다.", Toast.LENGTH_SHORT).show();
						} else if (errorCode == 5) {
							Logger.info("-- 저장할 수 없음!");
							Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
						}
						dcm.deleteFromDb(context, url);
						dcm.deleteFromCache(url);
						for(int i=0, size = downloadItems.size(); i<size; i++){
							DataListenAgain downloadData = downloadItems.get(i);
							if(null == downloadData || null == downloadData.source){
								continue;
							}
							if(url.contentEquals(downloadData.source)){
								downloadData.downloadType = type;
								downloadItems.put(i, downloadData);
								adapterStatChange(i, dv.download_state);
								return;
							}
						}
					}
				} else if (type == 2) {
					Logger.info("-- 리시버 : 추가!");
					String url = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", url);
					if (url == null) return;
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					DownloadCacheManager dcm = DownloadCacheManager.getInstance();
					DownloadValue dv = dcm.getInfoFromCache(url);
					if (dv == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					dv.download_state = type;
					dcm.updateToDb(context, dv);
					dcm.updateToCache(dv);
					for(int i=0, size = downloadItems.size(); i<size; i++){
						DataListenAgain downloadData = downloadItems.get(i);
						if(null == downloadData || null == downloadData.source){
							continue;
						}
						if(url.contentEquals(downloadData.source)){
							downloadData.downloadType = dv.download_state;
							downloadItems.put(i, downloadData);
							adapterStatChange(i, dv.download_state);
							return;
						}
					}
				}
			} catch (Exception e) {
                Logger.error(e);
            }
		}
	}

	/**
	 * Shows one equalizer frame per message. eqFrame starts at 1, so the first cycle shows frames
	 * 1 to 5; once it reaches 6 it resets to 0, and later cycles run 0 to 5.
	 */
	public class PlayerWaveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(eqFrame > 5){
				eqFrame = 0;
			}
			eqView.setImageResource(eqDrawables[eqFrame]);
			eqFrame++;
		}
	}

	/**
	 * Runs on a background thread. The download map is posted to the UI thread before
	 * EpisodeListUpdater, and both posts run in order, so downloadItems is already filled when the
	 * updater reads it.
	 */
	public class EpisodeListLoader implements Runnable {
		public EpisodeListLoader(Context context) {
		}
		@Override
		public void run() {
			Map<Integer, EpisodePlaiedValue> episodeListMap = EpisodeDbHelper.getMapFromDb(getApplicationContext());
			SparseArray<EpisodePlaiedValue> newSongList = new SparseArray<EpisodePlaiedValue>();
			final HashMap<Integer, DataListenAgain> loadedItems = new HashMap<Integer, DataListenAgain>();
			if(episodeListMap != null) {
				// The map is read with keys 0 to size-1. A failed bookmark lookup leaves likeCheck
				// as it was. Download entries are keyed by the same i and are skipped when the
				// title is null.
				for(int i = 0, index = 0; i < episodeListMap.size(); i++){
					EpisodePlaiedValue data = episodeListMap.get(i);
                    try {
                        data.likeCheck = (EpisodeLinkDbHelper.getInfoFromDb(getApplicationContext(), data.episodeid) != null);
                    }
                    catch (Exception e) {
                    }
					newSongList.put(index++, data);
					DataListenAgain durationDup = new DataListenAgain();

					durationDup.aodId = data.episodeid;
					durationDup.subTitle = data.episodetitle;
					durationDup.source = data.episodeurl;
					durationDup.broadDate = data.episodedate;
					durationDup.image = data.channelimage;
					if(durationDup.subTitle != null){
						loadedItems.put(i, durationDup);
					}
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					downloadItems.putAll(loadedItems);
				}
			});
			runOnUiThread(new EpisodeListUpdater(newSongList));
		}
        /**
         * Runs on the UI thread. An empty list hides the history area. Otherwise a date label is
         * set only where readdate differs from the previous row: for today's date followed by
         * another today's row and then an older date, the labels are "today", empty, and the
         * formatted older date.
         */
        public class EpisodeListUpdater implements Runnable {
            public SparseArray<EpisodePlaiedValue> items = new SparseArray<EpisodePlaiedValue>();
            public EpisodeListUpdater(SparseArray<EpisodePlaiedValue> episodeList){
                items = episodeList;
            }
            @Override
            public void run() {
                loadingBar.setVisibility(View.INVISIBLE);
                newSongAdapter.removeAll();
                int itmeSize = items.size();
                if(itmeSize == 0){
                    newSongArea.setVisibility(View.GONE);
                }else{
                    newSongArea.setVisibility(View.VISIBLE);
                    String todayDate = DateUtils.getNowDateString();
                    String beforeDate = "";
                    for(int i = 0; i < itmeSize; i++){
                        if(beforeDate.equals(items.get(i).readdate)){
                            items.get(i).modeDate = "";
                        }else{
                            if(items.get(i).readdate.equals(todayDate)){
                                items.get(i).modeDate = "today";
                            }
                            else{
                                items.get(i).modeDate = DateUtils.dateMakeSub(items.get(i).readdate, ".");
                            }
                        }
                        beforeDate = items.get(i).readdate;
                        DataListenAgain itemData = downloadItems.get(i);

                        HashMap<String, String> map = new HashMap<String, String>();
    					map.put("channelID", items.get(i).channelid);
    					map.put("channelTitle", items.get(i).channeltitle);
    					map.put("archive_type", items.get(i).episodetype);

                        // The row's download_state comes from ListViewUtil, built from the
                        // download entry at the same index and the row's channel and archive type.
                        HashMap<String, Integer> infoMap = ListViewUtil.getItemState(itemData, map, getApplicationContext());
                        items.get(i).download_state= infoMap.get("downloadType");
                        newSongAdapter.putItem(i, items.get(i));
                    }
                    newSongAdapter.setDownMap(downloadItems);
                    newSongAdapter.notifyDataSetChanged();
                }
            }
        }
	}

	/**
	 * Has two pages. Page 0 shows the artwork and title and may start playback; page 1 shows the
	 * channel's episode list.
	 */
	public class PlayerPagerAdapter extends PagerAdapter {
		/**
		 * The index of the current episode in the last parsed list, or 0 when it is not found.
		 */
		public int initialPosition = 0;
		public LayoutInflater inflater;
		public PlayerPagerAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		/**
		 * Each "list" element becomes a map with both "songUrl" and "source" set to the streaming
		 * url. The list is stored in AppInstance, which prev, next and the next-play listener
		 * read, and the raw nodes go to NextPlayHelper. A list view is built only when no adapter
		 * exists yet.
		 */
		public void callbackEPList(XmlNode xmlWrapper) {

			List<XmlNode> list = xmlWrapper.tags("list");
			int len = list.size();
			// A fresh list is created for each response, so earlier entries are not kept.
			episodeList = new ArrayList<HashMap<String, String>>();
			for(int i = 0; i < len; i++){
				XmlNode episodeWrapper =list.get(i).tag("episodes");
				final XmlNode ChannelWrapper =episodeWrapper.tag("channel");

				HashMap<String, String> episodePreviewInfo = new HashMap<String, String>();  // hash map creation
				episodePreviewInfo.put("episodeID", episodeWrapper.text("id"));
				episodePreviewInfo.put("channelID", channelId);
				episodePreviewInfo.put("title", episodeWrapper.text("title"));
				episodePreviewInfo.put("position", Integer.toString(i));
				episodePreviewInfo.put("updateDate", episodeWrapper.text("updateDate"));
				episodePreviewInfo.put("songUrl", episodeWrapper.text("streamingUrl"));
				episodePreviewInfo.put("source", episodeWrapper.text("streamingUrl"));
				episodePreviewInfo.put("image",ChannelWrapper.text("imageUrl"));
				episodePreviewInfo.put("episodeType", "ARCHIVE_ITUNES");
				episodeList.add(episodePreviewInfo);
				// The match uses the full episodeId, even though the request sent the trimmed id.
				if(episodeId.equals(episodeWrapper.text("id"))){
					initialPosition = i;
				}
			}
			appInstance.setEpList(episodeList);
			appInstance.setEpChId(channelId);
			ZennetoApplication app = (ZennetoApplication) getApplication();
        	if (app != null) {
        		NextPlayHelper nph = app.getNextPlayHelper();
            		nph.setXmlEpisodeList(list);
            		nph.resetList();
        	}
			if(episodeAdapter == null){
				makeEPList_view(episodeList);
			}
		}
		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = null;
			if(position == 0){
				view = inflater.inflate(R.layout.player_main_view_a, null);
				onAirImage = (ImageView)view.findViewById(R.id.onair_img_view);
				episodeTitleText	= (TextView)view.findViewById(R.id.episode_player_eptitle);
				channelTitleText	= (TextView)view.findViewById(R.id.episode_player_chntitle);
				try{
					Glide
							.with(inflater.getContext())
							.load(imageUrl)
							.override(getResources().getDimensionPixelSize(R.dimen.px300))
							.transform(new CropSquareTransformation(), new RoundedCornersTransformation(10,  0))
							.into(onAirImage);
				}catch(Exception e){
					Logger.error(e);
				}
				channelTitleText.setText(channelTitle);
				// Skips resetting the title and marquee when page 0 is re-inflated for the same
				// episode.
				if(!episodeTitle.equals(shownEpisodeTitle)){
					shownEpisodeTitle = episodeTitle;
					episodeTitleText.setText(shownEpisodeTitle);
					startMarquee(episodeTitleText);
				}
				// The ReplayInfo is built from the fields callbackMakeUI just set, so page 0 must
				// be inflated after that response.
				if (needsReload) {
                    ReplayInfo replayInfo = createReplayInfo2(streamUrl, imageUrl, channelTitle, episodeTitle, episodeId);
					mp3Player.setReplayInfo(replayInfo);
					initPlayer();
				}
			}else{
				view = inflater.inflate(R.layout.player_main_view_b, null);
				episodeListView = (ListView)view.findViewById(R.id.player_episode_list);
				String refineId =episodeId;
				// Unlike shareContent, this keeps only the text between the first and second "P".
				// For example, "XXXXXXXXXXXXP1P2" gives "P1", where shareContent would give
				// "P1P2". Ids of 12 characters or fewer, or with no "P", are sent unchanged.
				if(refineId.length() > 12){
					String strArray[] = refineId.split("P");
					if(strArray.length > 1){
						refineId = "P"+strArray[1];
					}
				}
				StringBuilder urlBuffer = new StringBuilder();
				urlBuffer.append("https://podcast-api.example/g4/podcast/apis/episode/get_player_list.jsp");
				urlBuffer.append("?channelId=").append(channelId);
				urlBuffer.append("&episodeId=").append(refineId);
				final String url = urlBuffer.toString();

				// The response goes to EpisodeListCallback.
				NetworkClient.getInstance().getAsync(ArchivePlayerAt.this, url, new EpisodeListCallback(this));

			}
			viewPager.addView(view,0);
			notifyDataSetChanged();
			return view;
		}

		/**
		 * Rebuilds the list view from the list already held in AppInstance, without a request.
		 */
		public void makeEPList_gdata() {
			episodeList = appInstance.getEpList();
			makeEPList_view(episodeList);
		}
		/**
		 * Uses the static instance's context for the adapter and scrolls to initialPosition. An
		 * item click runs the same switch sequence as playNext, and stops playback first.
		 */
		public void makeEPList_view(ArrayList<HashMap<String, String>> episodeList){
			episodeAdapter = new EpisodeListAdapter(instance.getApplicationContext());
			ReplayInfo replayInfo = ArchivePlayerAt.this.getCurrentReplayInfo();
			episodeAdapter.setReplayInfo(replayInfo);
			episodeAdapter.initItemList(episodeList);
			episodeAdapter.notifyDataSetChanged();
			episodeListView.setAdapter(episodeAdapter);
			episodeListView.smoothScrollToPosition(initialPosition);
			episodeListView.setSelection(initialPosition);
			episodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					@SuppressWarnings("unchecked")
					HashMap<String, String> correctInfo =
						(HashMap<String, String>) episodeListView.getItemAtPosition(position);
					mp3Player.stopWithBrowser();
					episodeTitleText.setText(correctInfo.get("title"));
					startMarquee(episodeTitleText);
					ReplayInfo replayInfo = createReplayInfo2(correctInfo.get("source"), imageUrl, channelTitle, correctInfo.get("title"), correctInfo.get("episodeID"));
					mp3Player.setReplayInfo(replayInfo);
					if(serviceToken != null){
						FmPlayer.unbindFromService(serviceToken);
						serviceToken = null;
					}
					resetEpInfo(correctInfo.get("episodeID"));
					resumePosition=getSavedPosition(correctInfo.get("episodeID"));
					initPlayer();
					if(episodeAdapter != null){
						episodeAdapter.setReplayInfo(replayInfo);
						episodeAdapter.notifyDataSetChanged();
					}
				}
			});
		}

		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return 2;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		/**
		 * Returning null, together with the empty restoreState, means the pager keeps no state
		 * across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
	}

	// 재생이 시작될 때까지 기다렸다가 저장된 위치로 이동
	public class SeekRetryRunnable implements Runnable {
		public SeekRetryRunnable(Context context) {
		}
		@Override
		public void run() {
			while (resumePosition > 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignored) { }
				try {
					if (!FmPlayer.isPlaying()) continue;
					FmPlayer.seekTo(resumePosition);
					resumePosition = 0;
				} catch (Exception ignored) {
					continue;
				}
				break;
			}
		}
	}
}
