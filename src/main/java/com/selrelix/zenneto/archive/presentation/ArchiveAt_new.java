/*
 * Shows one podcast channel screen: it fetches the channel details, then pages through three lists
 * (episodes, notices and listener reviews) in one list view whose adapter, header and footer
 * change with the tab. Each request is a GET whose XML reply is parsed with XmlNode and handed to
 * a callback method that updates shared state (offset, totalCount, tabType, the adapters) and the
 * views. The footer's read-more cell advances offset by pageLimit and calls the loader for the
 * current tabType. Switching tab or sort order nulls the adapter and resets offset to 0, so the
 * next reply builds a fresh list. Subscribe and like toggles write the local database before
 * asking the server, and the server's count refreshes the header. Download progress reaches the
 * episode rows through a broadcast receiver registered in onResume, which updates downloadMap and
 * the download cache and redraws the affected row.
 */
package com.selrelix.zenneto.archive.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.LoginAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.ChannelRssValue;
import com.selrelix.zenneto.archive.manager.EpisodeLikeValue;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.presentation.audio.IndicatorView;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveMainPopContent;
import com.selrelix.zenneto.archive.presentation.widget.ArchiveAtListView;
import com.selrelix.zenneto.archive.util.ArchiveFlotingTextView;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.my.MyAt;
import com.bumptech.glide.Glide;

import app.base.BaseActivity;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import com.selrelix.zenneto.utils.NumberUtils;
import com.selrelix.zenneto.utils.Mp3PlayerHelper;
import com.selrelix.zenneto.utils.XmlNode;
import com.selrelix.zenneto.utils.ToastHelper;
import com.selrelix.zenneto.archive.db.ChannelRssDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeLikeDbHelper;
import com.selrelix.zenneto.archive.db.EpisodeLinkDbHelper;
import com.selrelix.zenneto.archive.data.PlayRequestHelper;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;

import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import analytics.raas.UserTrackingManager;
import com.selrelix.zenneto.nextplay.NextPlayHelper;
import com.selrelix.zenneto.data.AppInstance;

import com.selrelix.zenneto.helper.DownloadStarter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;
import com.selrelix.zenneto.utils.NetworkCallback;
import com.selrelix.zenneto.utils.NetworkClient;

import org.xml.sax.SAXException;

public class ArchiveAt_new extends BaseActivity implements View.OnClickListener{
	
	public ProgressBar loadingBar;

	//Button
	public Button noticeTabButton, episodeTabButton, replyTabButton;
	public Button episodeTabButtonTop, replyTabButtonTop;
	public Button rssOnButton;
	public Button rssNoneButton, replyWriteButton;
	public RelativeLayout rssNoneLayout, sortLayout;

	public RelativeLayout replyWriteBackLayout;
	public LinearLayout likeLayout;
	
	public String nickName;

	//ImageView
	public ImageView backButton , readMoreTop, replyWriteViewButton;
	public RelativeLayout searchLayout;  

	public ImageView likeIcon , sortMoreIcon , sortArrowIcon;

	//EditText
	public EditText replyInput;
	
	public TextView replyInputCount;

	//TextView
	public TextView   rssCount, likeCount , sortName , readMoreTitle , readMoreCount ;
	public TextView episodeTabCount, replyTabCount ;

	//ListView
	public ArchiveAtListView listView;

	//View
	public View headerView ;
	public View footerView ;
	
	public BroadcastReceiver replyDeleteReceiver;
	
	/**
	 * Cached result of the last isSubscribed call: null means no local subscription record was
	 * found. toggleSubscribe and rssEnd decide register or unregister from this field rather than
	 * from a fresh query.
	 */
	public ChannelRssValue channelRssInfo;
	/**
	 * Cached result of the last isEpisodeLiked call, refreshed on every call to that method.
	 */
	public EpisodeLikeValue episodeLikeInfo;

	//adapter
	public NoticeAdapter  noticeAdapter  ;
	public  EpisodeAdapter episodeAdapter  ;
	public ReplyAdapter replyAdapter ;

	//Layout
	public LinearLayout readMoreLayout, listArea, tabLayout;
	public RelativeLayout titleArea, bodyLayout, infoBox;

	//player
	public Mp3PlayerHelper mp3PlayerHelper;

	/**
	 * Hidden while the review writer is open, and shown again on close only under the
	 * pendingReplyText check in toggleReplyWriteView.
	 */
	public RelativeLayout floatingPlayerView;
	public ArchiveFlotingTextView floatingEpisodeTitle;

	/**
	 * Supplies the user id that gates review writing and is sent with review and user-info
	 * requests.
	 */
	public final AppInstance userManager = AppInstance.getInstance();

	//Context
	public Context context;
	/**
	 * Same object as this activity. Inner runnables and listeners reach header and footer views
	 * through it.
	 */
	public ArchiveAt_new activity;

	//Broadcast
	public BroadcastReceiver downloadReceiver;

	//Scroll Check
	public boolean scrolledToTop = false;

	//sortType(값)
	public String sortTypeValue = "new";

	//sortType(명)
	public String sortLabel = "최신순";

	//페이징 설정 변수
	public int offset = 0;
	/**
	 * Page size for all three tabs. offset advances by this amount on each read-more click, so
	 * pages are requested at offsets 0, 50, 100 and so on.
	 */
	public int pageLimit = 50; 			// LIMIT
	/**
	 * Total item count of the current tab. It is read from the first page's totalCount, and the
	 * footer and read-more paging compare offset + pageLimit against it.
	 */
	public int totalCount = 0;
	/**
	 * Only read in toggleReplyWriteView, where a non-empty value makes the floating player
	 * reappear when the review writer closes.
	 */
	public String pendingReplyText = "";

	//현재 탭 호출분류
	public int tabType = 2 ;
	
	public TimerTask refreshTimerTask;
	/**
	 * A single Timer that lives for the activity. onCreate schedules refreshTimerTask on it,
	 * finish cancels that task, and onDestroy cancels the timer.
	 */
	public Timer refreshTimer = new Timer();
	
	public String channelId , channelImage, channelTitle;
	public String channelCategory;
	public String channelDescription;
	
	// 위치별 다운로드 상태 (어댑터)
	public HashMap<Integer, DataListenAgain> downloadMap = new HashMap<Integer, DataListenAgain>();
	
	/**
	 * Holds only the most recent review page: callbackReply replaces it on every reply before
	 * passing it to the reply adapter.
	 */
	public ArrayList<HashMap<String, String>> replyList ;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		context = this;
		activity = this;

		setContentView(R.layout.archive_new_at);
		
		loadingBar = (ProgressBar) this.findViewById(R.id.my_pb_loading);
		//adapter => null
		headerView = null;
		footerView = null;
		
		// Clearing the adapter, offset and totalCount, and choosing tabType 2 (episodes), makes
		// the first epListRun create a new episode adapter from the first page rather than append
		// to an existing one.
		episodeAdapter = null;
		offset = 0;
		totalCount = 0;
		tabType = 2 ;

		// The player helper is reached through the application's NextPlayHelper. If either link is
		// null, mp3PlayerHelper stays null, and callbackSong then skips stopping playback.
		if (mp3PlayerHelper == null) {
			ZennetoApplication application = (ZennetoApplication)getApplication();
			NextPlayHelper nextPlayHelper = (application == null ? null : application.getNextPlayHelper());
			mp3PlayerHelper = (nextPlayHelper == null ? null : nextPlayHelper.getMp3PlayerHelper());
		}

		final Intent intent = getIntent();

		// The channel id from the launching intent is appended unencoded to every channel,
		// episode, notice, review, subscribe and like request URL below.
		channelId  = intent.getStringExtra("channelID");

		bodyLayout = (RelativeLayout) findViewById(R.id.archive_new_at_body);
		
		// viewChannel only sends a request, so it can run before any view is bound.
		viewChannel();
		
		tabLayout = (LinearLayout) findViewById(R.id.archive_channel_main_tab);
		
		findViewById(R.id.podcast_iv_title_menu_f).setOnClickListener(this);
		findViewById(R.id.podcast_iv_title_my).setOnClickListener(this);
		findViewById(R.id.podcast_iv_title_search).setOnClickListener(this);
		
		episodeTabButtonTop = (Button) findViewById(R.id.tab_episord_1);
		episodeTabButtonTop.setOnClickListener(this);

		replyTabButtonTop = (Button) findViewById(R.id.tab_reply_1);
		replyTabButtonTop.setOnClickListener(this);

		replyWriteBackLayout = (RelativeLayout) findViewById(R.id.archive_channel_main_replay_write_back);
		replyWriteBackLayout.setOnClickListener(this);

		searchLayout = (RelativeLayout) findViewById(R.id.podcast_iv_title_search);  
		searchLayout.setOnClickListener(this);
		
		backButton = (ImageView) findViewById(R.id.podcast_iv_title_back);
		backButton.setOnClickListener(this);

		rssNoneButton = (Button)findViewById(R.id.archive_channel_main_rss_btn_none);
		rssNoneButton.setOnClickListener(this);
		
		rssNoneLayout = (RelativeLayout)findViewById(R.id.rl_archive_channel_main_rss_btn_none);
		rssNoneLayout.setOnClickListener(this);

		rssOnButton = (Button)findViewById(R.id.archive_channel_main_rss_btn_on);
		rssOnButton.setOnClickListener(this);
		
		likeLayout = (LinearLayout) findViewById(R.id.archive_channel_like);
		likeLayout.setOnClickListener(this);
		
		TextView likeText = (TextView) findViewById(R.id.archive_channel_like_text);
		
		likeIcon = (ImageView) findViewById(R.id.archive_channel_like_icon);

		listView = (ArchiveAtListView) findViewById(R.id.archive_container_content_tab1);

		replyInput = (EditText) findViewById(R.id.archive_channel_main_replay_write_input);

		replyWriteButton = (Button) findViewById(R.id.archive_channel_reply_tab_write_btn);  
		replyWriteButton.setOnClickListener(this); 

		listArea = (LinearLayout) findViewById(R.id.archive_main_list_area);
		titleArea = (RelativeLayout) findViewById(R.id.archive_main_title_area);
		infoBox = (RelativeLayout) findViewById(R.id.archive_channel_main_info_box);
		infoBox.setOnClickListener(this);

		RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.channel_info_progress);
		floatingEpisodeTitle = (ArchiveFlotingTextView) findViewById(R.id.floting_ep_title);

		replyInputCount = (TextView) findViewById(R.id.archive_channel_main_replay_write_input_count);
		replyInput.addTextChangedListener(new ReplyTextWatcher(this));

		// 공유하기 버튼
		SnsShareListener snsShareListener = new SnsShareListener(this);
		findViewById(R.id.sns_share_btn).setOnClickListener(snsShareListener);
		findViewById(R.id.rl_sns_share_btn).setOnClickListener(snsShareListener);

		floatingPlayerView = (RelativeLayout) findViewById(R.id.floting_player_view_at); 

		// initChannelInfo queues the channel request, and epListRun returns as soon as its loader
		// thread starts. The header and the first episode page are filled in their own callbacks,
		// in whatever order the replies arrive.
		try {
			initChannelInfo();
			epListRun();
			
			// Any earlier task is cancelled before a new RefreshTimerTask is scheduled. The timer
			// holds one task from this field, first run after 100 ms and then every 3000 ms.
			if(refreshTimerTask!=null){
				Log.e("TRACE", "작동 중 ");
				refreshTimerTask.cancel();
				refreshTimerTask = null;
			}

			refreshTimerTask = new RefreshTimerTask(this);
			refreshTimer.schedule(refreshTimerTask, 100 , 3000);  
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 채널 정보 조회
	 */
	public void initChannelInfo() {
		// The reply is parsed as XML and passed to callbackInfo. A null body or a SAX parse
		// failure ends the request with no change to the screen.
		String url = "https://radio-service.example/g4/podcast/apis/channel/get.jsp" + "?channelId=";
		String urlSet = new StringBuilder().append(url).append(channelId).toString();
		
		try {
			NetworkClient.getInstance().getAsync(this, urlSet, new NetworkCallback() {
				@Override
				public void onNetworkCallback(int statusCode, String content, Exception exception) {
					
					if (content == null) {return;}
					
					XmlNode doc;
					try {
						doc = new XmlNode( content );
						callbackInfo(doc); 
					} catch (SAXException e) {
						e.printStackTrace();
					}
		        }
			});
		} catch (Exception e) {
			Logger.info("trace status : error : " + e);
		}
	}
	
	public void callbackInfo(XmlNode doc) {
		if(doc != null){
			
		    final XmlNode channel = doc.tag( "channel"); 
			
		    // The reply is accepted only when a channel element exists, responseCode is 200 and
		    // the channel has a title. Anything else shows an alert whose button leaves the screen
		    // through onBackPressed.
		    if( channel != null && doc.text( "responseCode" ).equals( "200" ) && channel.text( "title" ) != null ) {
			    // View updates are posted with runOnUiThread rather than made on the thread that
			    // delivered the network callback.
			    runOnUiThread(new Runnable() { //UI Mainthread

					@Override
					public void run() {
						
					    String ranking = "";
						if(channel.text("subscribeRanking") != null && !channel.text("subscribeRanking").equals("")){
							ranking = channel.text("subscribeRanking");
							int temp = Integer.parseInt(ranking);

							// Index 0 holds 0, so a ranking n indexes the nth flag drawable
							// directly without subtracting one.
							final int imageArray[] = {
									0,
									R.drawable.gopad_flag_top10_v2_01,
									R.drawable.gopad_flag_top10_v2_02,
									R.drawable.gopad_flag_top10_v2_03,
									R.drawable.gopad_flag_top10_v2_04,
									R.drawable.gopad_flag_top10_v2_05,
									R.drawable.gopad_flag_top10_v2_06,
									R.drawable.gopad_flag_top10_v2_07,
									R.drawable.gopad_flag_top10_v2_08,
									R.drawable.gopad_flag_top10_v2_09,
									R.drawable.gopad_flag_top10_v2_10
							};
							// Only rankings below 11 load a flag. For example, subscribeRanking
							// "3" loads imageArray[3], the third flag drawable, while "15" leaves
							// the flag view untouched.
							if(temp < 11 ){
								try {
									Glide.with(ArchiveAt_new.this).load(imageArray[temp]).into((ImageView)findViewById(R.id.archive_channel_main_ranking_flag));    	
                                } catch (Exception e) {
                                	Logger.error(e);
                                }
							}
						} 
						
						channelCategory = channel.text("category");
						// The thumbnail is sized to the px220 dimension, cropped square, then
						// given corners of radius 10 with no margin. A Glide exception is logged
						// and does not stop the rest of the header from filling.
						int radius = getResources().getDimensionPixelSize(R.dimen.px220);
						
						try {
							Glide.with(ArchiveAt_new.this).load(channel.text("imageUrl")).override(radius).transform(new CropSquareTransformation(), new RoundedCornersTransformation(10, 0)).into((ImageView) findViewById(R.id.archive_channel_main_thum));
                        } catch (Exception e) {
                        	Logger.error(e);
                        }
						
						ImageView infoBg = (ImageView) findViewById(R.id.archive_channel_main_background);
						try {
							// The same image, blurred with radius 25, fills the header background.
							Glide.with(ArchiveAt_new.this).load(channel.text("imageUrl")).transform(new CropTransformation(0,0), new BlurTransformation(25)).into(infoBg);	
                        } catch (Exception e) {
                        	Logger.error(e);
                        }
						// The multiply filter with #888888 scales each colour channel by
						// 0x88/0xFF, about 53 percent, so the blurred background is drawn darker
						// than the image.
						infoBg.setColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.MULTIPLY);
						

						// channelImage, channelTitle and channelCategory are kept for the
						// subscribe and like records that toggleSubscribe and triggerLikeChannel
						// write. channelImage and channelDescription also go to the info popup.
						channelImage = channel.text("imageUrl");
						
						TextView channelInfo = (TextView) findViewById(R.id.archive_channel_main_info);  
						// The description is shown rendered from HTML. The raw markup is kept in
						// channelDescription and passed unchanged to the info popup.
						channelInfo.setText(Html.fromHtml(channel.text("description")));
						channelDescription = channel.text("description");

						TextView channelTitleView = (TextView) findViewById(R.id.archive_channel_main_title);
						channelTitleView.setText(channel.text("title"));
						channelTitle = channel.text("title");

						rssCount  = (TextView) findViewById(R.id.archive_channel_main_rss_count); 

						// Subscriber, like, view and ranking counts are formatted by NumberUtils.
						// rssCount and likeCount are kept in fields because rssEnd and
						// callbackLikeEnd overwrite them later.
						rssCount.setText( NumberUtils.getNumberFormat(channel.text("subscribeCount")));

						likeCount = (TextView)findViewById(R.id.archive_channel_like_count);
						likeCount.setText( NumberUtils.getNumberFormat(channel.text("likeCount")) );

						TextView viewCount  = (TextView) findViewById(R.id.archive_channel_view_count); 
						viewCount.setText( NumberUtils.getNumberFormat(channel.text("viewCount")) );

						TextView rankingCount  = (TextView) findViewById(R.id.archive_channel_ranking_count); 
						rankingCount.setText( NumberUtils.getNumberFormat(channel.text("ranking")) );

						// Both checks read the local databases and, as a side effect, refresh
						// channelRssInfo and episodeLikeInfo. toggleSubscribe later relies on that
						// cached value to choose register or unregister.
						if(isSubscribed())
						{
							rssNoneLayout.setVisibility( View.GONE);
							rssOnButton.setVisibility( View.VISIBLE);
						}						
						if(isEpisodeLiked())
						{
							likeIcon.setImageResource(R.drawable.gopad_grogram_like_on);
						}
					}
				});
			} else { 
				// 채널 정보 수신 실패 처리
				DialogUtils.alert(context,"", "채널 정보를 수신하지 못했습니다.", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}
				});
	 		}
		} else {
			Logger.info("trace status : xml null" );
		}
	}
	
	// 에피소드 재생 요청
	public void callbackSong(String url, XmlNode doc) {
		XmlNode entry;
		// A URL containing channelId carries the episode under an episodes element, and any other
		// URL carries it under episode. Both hold a channel child, read below.
		if (url.indexOf("channelId") > -1) {
			entry = doc.tag( "episodes" );
		} else {
			entry = doc.tag( "episode" );
		}
		XmlNode channel = entry.tag( "channel" );

		// Current playback is stopped through the browser path before the new request is built.
		// When no player helper was found, this step is skipped.
		Mp3PlayerHelper playerHelper = this.mp3PlayerHelper;
		if (playerHelper != null) {
			playerHelper.stopWithBrowser();
		}

		// The record carries 0 for elapsed time and total length rather than any position saved in
		// EpisodeDbHelper, together with the episode's streamingUrl.
		EpisodePlaiedValue value = new EpisodePlaiedValue();
		value.episodeid = entry.text("id");
		value.episodetitle = entry.text("title");
		value.episodedate = entry.text("updateDate");
		value.channelid = channel.text("id");
		value.channelimage = channel.text("imageUrl");
		value.channeltitle = channel.text("title");
		value.channelcategory = channel.text("category");
		value.episodetime = "0";
		value.episodetotal = "0";
		value.episodeurl = entry.text("streamingUrl");

		// The request helper gets the record and the current player helper, which may be null.
		// setReplayInfo runs before initSongServiceUtils.
		PlayRequestHelper playRequestHelper = new PlayRequestHelper(context, value);
		playRequestHelper.setReplayInfo(this.mp3PlayerHelper);
		playRequestHelper.initSongServiceUtils();
	}
	
	public void returnPopResult(String sort, String sortName) {
		// sortArrowIcon and sortName are bound when callbackEpList inflates the list header, which
		// also holds the rl_sort cell that opens the sort popup. They therefore exist by the time
		// a sort result arrives.
		sortArrowIcon.setVisibility(View.GONE);
		
		// An empty sort value from the popup restores the default "new" order and its label. Only
		// fav_high and fav_low get an arrow, each with its own drawable.
		if(sort.equals("")){

			sortTypeValue = "new";
			sortLabel = "최신순";

		} else {
			sortTypeValue = sort; 
			sortLabel = sortName; 
			
			if(sort.equals("fav_high")){
				sortArrowIcon.setVisibility(View.VISIBLE);
				sortArrowIcon.setImageResource(R.drawable.gopad_episode_sorting_arr1_none);
			} else if(sort.equals("fav_low")){
				sortArrowIcon.setVisibility(View.VISIBLE);
				sortArrowIcon.setImageResource(R.drawable.gopad_episode_sorting_arr2_none);
			} 
		}

		activity.sortName.setText(sortLabel);

		// A sort change discards the adapter and lists the new order from its first item.
		episodeAdapter = null;
		offset = 0;
		epListRun();		
	}
	
	public void viewChannel() {

		// Sends a request to the channel view endpoint for channelId. The callback does nothing
		// with the reply.
		String url = "https://radio-service.example/g4/podcast/apis/channel/view.jsp" + "?channelId=";
		String urlSet = new StringBuilder().append(url).append(channelId).toString();

		NetworkClient.getInstance().getAsync(this, urlSet, new NetworkCallback() {
			@Override
			public void onNetworkCallback(int statusCode, String content, Exception exception) {
			}
		});
	}
	
	//teh thread process episode information
	public void epListRun() {
		// The loading bar shown here is hidden at the end of callbackEpList's UI runnable. The
		// loader thread only builds the URL and queues the request.
		loadingBar.setVisibility(View.VISIBLE);
		(new Thread(new EpisodeListLoader(this))).start();
	}
	
	public class EpisodeListLoader implements Runnable {
		/**
		 * The context argument is not stored: the loader reads channelId, sortTypeValue, offset
		 * and pageLimit from the enclosing activity.
		 */
		public EpisodeListLoader(Context context) {}
		@Override
		public void run() {
			String url = "https://radio-service.example/g4/podcast/apis/episode/get_list.jsp" + "?channelId=";
			// The URL reads sort, offset and limit at the moment the thread runs. With the
			// defaults and one read-more click, it sends sort=new&offset=50&limit=50.
			String urlSet = new StringBuilder().append(url).append(channelId).append("&sort=").append(sortTypeValue).append("&offset=").append(offset).append("&limit=").append(pageLimit).toString();
			
			NetworkClient.getInstance().getAsync(ArchiveAt_new.this, urlSet, new NetworkCallback() {
				@Override
				public void onNetworkCallback(int statusCode, String content, Exception exception) {
					if (content == null) {return;}

					XmlNode doc;
					try {
						doc = new XmlNode( content );
						callbackEpList(doc);
					} catch (SAXException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public void callbackEpList(final XmlNode doc) {
		// Each list element wraps one episodes entry with a channel child. The loop flattens them
		// into string maps keyed episodeID, title, position, updateDate, source, image, channelID
		// and channelTitle, the keys EpisodeAdapter and its download records read.
		List<XmlNode> list = doc.tags( "list" );
		
		final int infoSize = list.size();
		final ArrayList<HashMap<String, String>> infoList = new ArrayList<HashMap<String, String>>();
			
		for(int i = 0 ; i < infoSize ; i++){ 
			final XmlNode entry = list.get(i).tag( "episodes" );
			final XmlNode channel = entry.tag( "channel" );
				
			final HashMap<String, String> song = new HashMap<String, String>();
			song.put("episodeID", entry.text("id") );
			song.put("title", entry.text("title") );
			// position is the index within this page only. For the second page it restarts at 0,
			// while initItemList keys downloadMap by offset plus this index.
			song.put("position", Integer.toString(i));
			song.put("updateDate", entry.text("updateDate") );	
			song.put("source", entry.text("streamingUrl") );
			
			song.put("image", channel.text("imageUrl") );
			song.put("channelID", channel.text("id") );
			song.put("channelTitle", channel.text("title"));
			
			// reTime is the remaining length in milliseconds: total minus played time from the
			// local episode record, or 0 when no record exists. With total 1800000 and time 600000
			// it is 1200000, which getView shows as 20:00 left.
			EpisodePlaiedValue episodeInfo = EpisodeDbHelper.getInfoFromDb(getApplicationContext(), entry.text("id"));

			int timeTemp = 0;
			if( episodeInfo != null ){
				timeTemp = Integer.parseInt(episodeInfo.episodetotal) - Integer.parseInt(episodeInfo.episodetime); 
			} 
			song.put("reTime", Integer.toString(timeTemp));
			infoList.add(song);
		}
		
		runOnUiThread(new Runnable() { //UI Mainthread    
			@Override
			public void run() {
				// The floating top tabs mark episodes as active, matching the header tabs styled
				// further down.
				episodeTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_on);
				episodeTabButtonTop.setTextColor(Color.parseColor("#ff6e00"));

				replyTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_none);
				replyTabButtonTop.setTextColor(Color.parseColor("#777777"));
				
				// This replaces whatever scroll listener the previous tab set. While an episode
				// adapter exists, it passes the first child's top y to viewFrontSelect. It shows
				// the floating tabLayout once the list is past the first row or that row's y is
				// below the pxm370 dimension, and hides it otherwise.
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						if (episodeAdapter != null) {
							try {
								// An empty list has no child 0. The resulting exception is
								// swallowed by the surrounding catch, and the tab layout keeps its
								// current visibility.
								View v = view.getChildAt(0);
								float y = v.getY();
	
								viewFrontSelect(y);
	
								if (firstVisibleItem > 0 || y < activity.getResources().getDimensionPixelSize( R.dimen.pxm370)) {
									tabLayout.setVisibility(View.VISIBLE);
								} else {
									tabLayout.setVisibility(View.GONE);
								}
							} catch (Exception e) {	}
						}
					}
				});
    
				try {
					// The header is inflated and added once per activity. Because this runs before
					// setEpisodeAdapter further down, the list already has its header when the
					// first adapter is set. Later pages, tab switches and sort changes reuse the
					// header and its bound buttons and sort views.
					if ( activity.headerView == null ) {
						activity.headerView = activity.getLayoutInflater().inflate(R.layout.cell_archive_channel_content_top, null, false);
						activity.listView.addHeaderView( activity.headerView);

						activity.noticeTabButton = (Button) activity.findViewById(R.id.tab_notice_0);
						activity.noticeTabButton.setOnClickListener(activity);

						activity.episodeTabButton = (Button)activity.findViewById(R.id.tab_episord_0);
						activity.episodeTabButton.setOnClickListener(activity);

						activity.replyTabButton = (Button)  activity.findViewById(R.id.tab_reply_0);
						activity.replyTabButton.setOnClickListener(activity);

						activity.replyWriteViewButton = (ImageView) activity.findViewById(R.id.archive_channel_reply_tab_write_view_btn);  
						activity.replyWriteViewButton.setOnClickListener(activity); 

						activity.episodeTabCount  = (TextView) activity.findViewById(R.id.archive_channel_episord_tab_sub_count);         	 
						activity.replyTabCount  = (TextView) activity.findViewById(R.id.archive_channel_reply_tab_sub_count);

						activity.sortLayout = (RelativeLayout)activity.findViewById(R.id.rl_sort);
						activity.sortLayout.setOnClickListener(activity);

						activity.sortMoreIcon = (ImageView)activity.findViewById(R.id.rl_sort_more);
						activity.sortName = (TextView)activity.findViewById(R.id.rl_sort_name);
						activity.sortArrowIcon = (ImageView)activity.findViewById(R.id.rl_sort_arr_iv);
					}
				} catch (Exception e) { }

				try {
					// The footer is recreated when an earlier last page removed it and set
					// footerView to null, so a tab or sort change brings read-more back when more
					// items exist.
					if ( activity.footerView == null ) { 	
						activity.footerView = activity.getLayoutInflater().inflate( R.layout.cell_listen_again_readmore, null, false );
						activity.listView.addFooterView(activity.footerView);

						activity.readMoreLayout = (LinearLayout) activity.findViewById(R.id.cell_readmore_layout);
						activity.readMoreLayout.setOnClickListener(activity);

						activity.readMoreTitle = (TextView)  activity.findViewById(R.id.cell_title_text);
						activity.readMoreCount = (TextView)  activity.findViewById(R.id.cell_title_items);
						activity.readMoreTop = (ImageView)  activity.findViewById(R.id.cell_top);
						activity.readMoreTop.setOnClickListener(activity);
					}

					// Only the first page (offset 0) sets totalCount. Later pages keep it, so the
					// read-more check and onClick paging compare against the same total.
					if(offset == 0){ 
						activity.episodeTabCount.setText(doc.text("totalCount"));
						totalCount =  Integer.parseInt( doc.text("totalCount")) ;
					}

					// Example with totalCount 120: offset 0 shows "50/120", and offset 50 shows
					// "100/120". At offset 100, 150 is not below 120, so the footer is removed and
					// footerView reset to null.
					if(offset + pageLimit < totalCount) {
						activity.footerView.setVisibility(View.VISIBLE);
						activity.readMoreTitle.setText("에피소드 더보기");
						activity.readMoreCount.setText(offset + pageLimit + "/" + totalCount);
					} else {			
						activity.listView.removeFooterView(activity.footerView);
						activity.footerView = null;
					}

				} catch (Exception e) { }
    
				// Header tabs are restyled on every episode reply: notice and review are grey and
				// plain, episode is orange and bold. The episode sub-bar (sort) is shown and the
				// review sub-bar hidden.
				activity.noticeTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
				activity.noticeTabButton.setTextColor(Color.parseColor("#777777"));
				activity.noticeTabButton.setTypeface(Typeface.DEFAULT);

				activity.episodeTabButton.setBackgroundResource(R.drawable.archive_main_button_on);
				activity.episodeTabButton.setTextColor(Color.parseColor("#ff6e00"));
				activity.episodeTabButton.setTypeface(Typeface.DEFAULT_BOLD);

				activity.replyTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
				activity.replyTabButton.setTextColor(Color.parseColor("#777777"));
				activity.replyTabButton.setTypeface(Typeface.DEFAULT);
				
				((RelativeLayout)activity.findViewById(R.id.archive_channel_reply_tab_sub)).setVisibility(View.GONE);
				((RelativeLayout)activity.findViewById(R.id.archive_channel_episord_tab_sub)).setVisibility(View.VISIBLE);
				
				// A null adapter (first load, tab switch or sort change) is built new and set on
				// the list. Otherwise initItemList appends the page to the existing items and the
				// list is notified, which is how read-more grows the list.
				if (activity.episodeAdapter == null) {
					activity.setEpisodeAdapter(infoList);	
				} else {
					activity.episodeAdapter.initItemList(infoList);
					activity.episodeAdapter.notifyDataSetChanged();
				}

				loadingBar.setVisibility(View.GONE);
			}
		});
	}
	
	public void setEpisodeAdapter(ArrayList<HashMap<String, String>> infoList) {
	
		// The page is loaded into the new adapter before setAdapter, so the list's first count
		// already includes it.
		episodeAdapter = new EpisodeAdapter(activity);
		
		episodeAdapter.initItemList(infoList);
		
		listView.setAdapter(episodeAdapter);
	}
	// ---------------------------------------------공지사항 탭
	public final void requestNotice() {
		// Shows the loading bar, greys both floating top tabs, and requests one notice page at the
		// current offset and pageLimit. callbackNotice fills the list and hides the bar.
		loadingBar.setVisibility(View.VISIBLE);
		episodeTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_none);
		episodeTabButtonTop.setTextColor(Color.parseColor("#777777"));

		replyTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_none);
		replyTabButtonTop.setTextColor(Color.parseColor("#777777"));
		
		String url = "https://radio-service.example/g4/podcast/apis/channel/get_notice.jsp" + "?channelId="+channelId+"&limit="+pageLimit+"&offset="+offset;
		
		NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
			@Override
			public void onNetworkCallback(int statusCode, String content, Exception exception) {
				if (content == null) {return;}
				
				XmlNode doc;
				try {
					doc = new XmlNode( content );
					callbackNotice(doc);
				} catch (SAXException e) {
					e.printStackTrace();
				} 
	        }
		});
	}
	
	public void callbackNotice(XmlNode doc) {
		// Each notice becomes a map of title, position, url, regDate and an empty isnotice value.
		// The url drives the item click attached below.
		List<XmlNode> list = doc.tags( "list" );
		int infoSize = list.size();
		
		ArrayList<HashMap<String, String>> infoList = new ArrayList<HashMap<String, String>>();

		for(int i = 0 ; i < infoSize ; i++) {
			HashMap<String, String> song = new HashMap<String, String>();
			
			song.put("title", list.get(i).text("title") );
			song.put("position", Integer.toString(i));
			song.put("url", list.get(i).text("url") );
			song.put("regDate", list.get(i).text("regDate") );
			song.put("isnotice", "" );
			
			infoList.add(song);
		}

		// Same scroll behaviour as the episode tab, but gated on noticeAdapter, so it only acts
		// once the notice list has an adapter.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (noticeAdapter != null) {	
					View v = view.getChildAt(0);
					float y = v.getY();
					
					viewFrontSelect(y);
					if(firstVisibleItem > 0 || y < getResources().getDimensionPixelSize( R.dimen.pxm370) ){  
						tabLayout.setVisibility(View.VISIBLE);   
						
					} else {
						tabLayout.setVisibility(View.GONE);				
					}
				}
			}
		});

		// The footer is rebuilt when a previous last page removed it. Its cells are bound through
		// the activity, exactly as in callbackEpList.
		if(footerView == null) {
			footerView = activity.getLayoutInflater().inflate( R.layout.cell_listen_again_readmore, null, false );
			listView.addFooterView(footerView);

			activity.readMoreLayout = (LinearLayout) activity.findViewById(R.id.cell_readmore_layout);
			activity.readMoreLayout.setOnClickListener(activity);

			activity.readMoreTitle = (TextView)  activity.findViewById(R.id.cell_title_text);
			activity.readMoreCount = (TextView)  activity.findViewById(R.id.cell_title_items);
			activity.readMoreTop = (ImageView)  activity.findViewById(R.id.cell_top);
			activity.readMoreTop.setOnClickListener(activity);
		}

		// The first notice page sets totalCount, which the footer below and the read-more case in
		// onClick compare against.
		if(offset == 0){  
			activity.episodeTabCount.setText(doc.text("totalCount"));
			totalCount =  Integer.parseInt( doc.text("totalCount")) ;
		}

		// The footer shows the next page's end position over the total, or is removed when this
		// page reaches the total.
		if(offset + pageLimit < totalCount) {
			footerView.setVisibility(View.VISIBLE);
			activity.readMoreTitle.setText("공지 더보기");
			activity.readMoreCount.setText(offset+pageLimit + "/" + totalCount);
		} else {			
			listView.removeFooterView(footerView);
			footerView = null;
		}
		
		noticeTabButton.setBackgroundResource(R.drawable.archive_main_button_on);
		noticeTabButton.setTextColor(Color.parseColor("#ff6e00"));
		noticeTabButton.setTypeface(Typeface.DEFAULT_BOLD);
		
		episodeTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
		episodeTabButton.setTextColor(Color.parseColor("#777777"));
		episodeTabButton.setTypeface(Typeface.DEFAULT);

		replyTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
		replyTabButton.setTextColor(Color.parseColor("#777777"));
		replyTabButton.setTypeface(Typeface.DEFAULT);
		
		((RelativeLayout)findViewById(R.id.archive_channel_episord_tab_sub)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.archive_channel_reply_tab_sub)).setVisibility(View.GONE);
		
		// The notice adapter is set on the list only when it is first created. Later notice pages
		// reuse it through initItemList and notifyDataSetChanged.
		if (noticeAdapter == null) {
			noticeAdapter = new NoticeAdapter(context);
			noticeAdapter.initItemList(infoList);
			listView.setAdapter(noticeAdapter);

			// The click listener is attached only when the notice adapter is first created. Header
			// and footer rows return null from getItemAtPosition, and rows without a url are
			// ignored.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					@SuppressWarnings("unchecked")
					HashMap<String, String> info = (HashMap<String, String>)listView.getItemAtPosition(position);
					
					if (info != null && !TextUtils.isEmpty(info.get("url"))) {
						noticeContentWebview(info.get("url"),info.get("title"));
					}
				}
			});
		} else {
			noticeAdapter.initItemList(infoList);
			noticeAdapter.notifyDataSetChanged();					
		}
		loadingBar.setVisibility(View.GONE);
	}
	
	// ---------------------------------------------청취후기 탭
	public final void requestReply() { 
		// Marks the review tab as active on the floating top tabs and requests one review page at
		// the current offset. The loading bar was shown by the caller, and callbackReply hides it.
		episodeTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_none);
		episodeTabButtonTop.setTextColor(Color.parseColor("#777777"));

		replyTabButtonTop.setBackgroundResource(R.drawable.archive_main_button_on);
		replyTabButtonTop.setTextColor(Color.parseColor("#ff6e00"));

		String url = "https://radio-service.example/g4/podcast/apis/channel/get_review.jsp" + "?channelId="+channelId+"&limit="+pageLimit+"&offset="+offset;

		NetworkClient.getInstance().getAsync(this, url, new NetworkCallback() {
			@Override
			public void onNetworkCallback(int statusCode, String content, Exception exception) {
				if (content == null) {return;}
				
				XmlNode doc;
				try {
					doc = new XmlNode( content );
					callbackReply(doc);
				} catch (SAXException e) {
					e.printStackTrace();
				} 
	        }
		});
	}

	public void callbackReply(XmlNode doc) {
		// Each review keeps content, position, datetime, id, type, userId and the nickname under
		// nickName. replyList is replaced with just this page before it reaches the adapter.
		loadingBar.setVisibility(View.GONE);

		final List<XmlNode> list = doc.tags( "list" );
		replyTabCount.setText(doc.text("totalCount"));

		final int infoSize = list.size();
		replyList = new ArrayList<HashMap<String, String>>();

		for(int i = 0 ; i < infoSize ; i++){
			HashMap<String, String> song = new HashMap<String, String>();

			song.put("content", list.get(i).text("content") );
			song.put("position", Integer.toString(i));
			song.put("datetime", list.get(i).text("datetime") );
			song.put("id", list.get(i).text("id") ); 
			song.put("type", list.get(i).text("type") );
			song.put("userId", list.get(i).text("userId") );
			try
			{
				song.put("nickName", list.get(i).text("nickname") );
			} catch (Exception e) {
				Logger.error(e);
			}
			
			replyList.add(song);
		} 

		if(footerView == null) {
			footerView = activity.getLayoutInflater().inflate( R.layout.cell_listen_again_readmore, null, false );
			listView.addFooterView(footerView);

			activity.readMoreLayout = (LinearLayout) activity.findViewById(R.id.cell_readmore_layout);
			activity.readMoreLayout.setOnClickListener(activity);

			activity.readMoreTitle = (TextView)  activity.findViewById(R.id.cell_title_text);
			activity.readMoreCount = (TextView)  activity.findViewById(R.id.cell_title_items);
			activity.readMoreTop = (ImageView)  activity.findViewById(R.id.cell_top);
			activity.readMoreTop.setOnClickListener(activity);
		}

		// The review total from the first page becomes totalCount for the footer and for read-more
		// paging.
		if(offset == 0){  
			activity.replyTabCount.setText(doc.text("totalCount"));
			totalCount =  Integer.parseInt( doc.text("totalCount")) ;
		}

		if(offset + pageLimit < totalCount) {
			footerView.setVisibility(View.VISIBLE);
			activity.readMoreTitle.setText("청취후기 더보기");
			activity.readMoreCount.setText(offset+pageLimit + "/" + totalCount);
		} else {			
			listView.removeFooterView(footerView);
			footerView = null;
		}
		
		// Same scroll behaviour as the other tabs, gated on replyAdapter.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (replyAdapter != null) {	
					View v = view.getChildAt(0);
					float y = v.getY();
					
					viewFrontSelect(y);
					if(firstVisibleItem > 0 || y < getResources().getDimensionPixelSize( R.dimen.pxm370) ){  
						tabLayout.setVisibility(View.VISIBLE);  
					} else {
						tabLayout.setVisibility(View.GONE);				
					}
				}
			}
		});
		
		noticeTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
		noticeTabButton.setTextColor(Color.parseColor("#777777"));
		noticeTabButton.setTypeface(Typeface.DEFAULT);
		
		episodeTabButton.setBackgroundResource(R.drawable.archive_main_button_none);
		episodeTabButton.setTextColor(Color.parseColor("#777777"));
		episodeTabButton.setTypeface(Typeface.DEFAULT);

		replyTabButton.setBackgroundResource(R.drawable.archive_main_button_on);
		replyTabButton.setTextColor(Color.parseColor("#ff6e00"));
		replyTabButton.setTypeface(Typeface.DEFAULT_BOLD);
		
		((RelativeLayout)findViewById(R.id.archive_channel_episord_tab_sub)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.archive_channel_reply_tab_sub)).setVisibility(View.VISIBLE);
		
		// A null replyAdapter (tab switch, new review or deletion) is created and set on the list.
		// Otherwise the existing adapter is reloaded with the new page and notified.
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(context);
			replyAdapter.initItemList(replyList);
			listView.setAdapter(replyAdapter);
		} else {
			replyAdapter.initItemList(replyList);
			replyAdapter.notifyDataSetChanged();					
		}
	}
	
	public void replaySendServer() {
		// nickName is filled only by callbackGetUserNick, so a review can be sent only after the
		// writer was opened through replayWriteViewSlide's nickname lookup.
		if(nickName == null || nickName.equals("")){			
			new ToastHelper(context).showToast("등록된 닉네임이 없습니다.", 0); 
			
		} else {
				
			// Empty input shows a toast and sends nothing.
			if (replyInput.getText().toString().length() > 0) {
				loadingBar.setVisibility(View.VISIBLE);
				//to url encode
				String content = Uri.encode(replyInput.getText().toString());
							
				String url = "https://radio-service.example/g4/podcast/apis/channel/write_review.jsp" + "?userId=";
				String urlSet = new StringBuilder().append(url).append(userManager.getUserId()).append("&channelId=").append(channelId).append("&content=").append(content).toString();
				
				NetworkClient.getInstance().getAsync(this, urlSet, new NetworkCallback() {
					@Override
					public void onNetworkCallback(int statusCode, String content, Exception exception) {
						if (content == null) {return;}
						
						XmlNode doc;
						try {
							doc = new XmlNode( content );
							callbackReplyWriteEnd(doc);
						} catch (SAXException e) {
							e.printStackTrace();
						}              
			        }
				});
			} else {							
				new ToastHelper(context).showToast("후기를 입력하세요.", 0);
			}
		}
	}
	
	public void callbackReplyWriteEnd(XmlNode doc) {

		// On 200, the runnable clears the input and calls replayWriteViewSlide, which closes the
		// open writer because a nickname is present. It then resets replyAdapter and offset so
		// requestReply rebuilds the list from the first review. Any other code shows a
		// connection-failure toast.
		if(doc.text("responseCode").equals("200"))
		{
			runOnUiThread(new Runnable() { //UI Mainthread

				@Override
				public void run() {
					loadingBar.setVisibility(View.VISIBLE);
					replyInput.setText(null);
					replayWriteViewSlide();
					replyAdapter = null;
					offset = 0;	
					requestReply();
					loadingBar.setVisibility(View.GONE);

				}
			});
		} else {	
			new ToastHelper(context).showToast("서버와 연결에 실패하였습니다. \n잠시후 다시 이용하세요.", 0);
		}	
	}
	
	public void replayWriteViewSlide() {
		// An empty or null user id sends the user to LoginAt. The writer opens only for a
		// logged-in user whose nickname is known.
		if(userManager.getUserId() == null || userManager.getUserId().equals("")) {
			Intent intent = new Intent(this, LoginAt.class);
			startActivity(intent);
		} else {
			
			if(nickName == null || nickName.equals("")) {
				// Without a cached nickname, the user record is requested first. UserInfoCallback
				// receives the reply instead of the writer toggling immediately.
				String url = "https://radio-service.example/g4/podcast/apis/user/get.jsp" + "?id=";
				String urlSet = new StringBuilder().append(url).append(userManager.getUserId()).toString();

				NetworkClient.getInstance().getAsync(this, urlSet, new UserInfoCallback(this));
			} else {
				toggleReplyWriteView();
			}
		}
		
		
	}
	
	public void callbackGetUserNick(XmlNode doc) {
		int replayWriteCheck = ((LinearLayout) findViewById(R.id.archive_channel_main_replay_write)).getVisibility();
		// The writer opens only when responseCode is 200 and the nickname is non-empty. The
		// nickname is then cached in nickName, so later toggles and replaySendServer skip the
		// lookup.
		int responseCode = Integer.parseInt(doc.text("responseCode"));
		String tempNick = "";
		try
		{
			tempNick = doc.text("nickname");
    	} catch (Exception e)
    	{
    		Logger.error(e);
    	} 
		
		if (responseCode== 200 && !tempNick.equals(""))
		{
			nickName = tempNick;
			toggleReplyWriteView();
		} else{
			
			// Without a nickname, the user is sent to MyAt with a nickName extra in a new task,
			// and the writer stays closed.
			Intent intent = new Intent(this, MyAt.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("nickName", "nickname");	
			startActivity(intent);	
		}		
	}
	
	public final void toggleReplyWriteView() {
		final LinearLayout replyWriteLayout = (LinearLayout) findViewById(R.id.archive_channel_main_replay_write);

		// Opening hides the floating player and slides the writer up. Focus and the soft keyboard
		// are requested only when the slide finishes.
		if (replyWriteLayout.getVisibility() == View.GONE) {
			floatingPlayerView.setVisibility(View.GONE);
			replyWriteLayout.setVisibility(View.VISIBLE);
			
			Animation anim = AnimationUtils.loadAnimation(this,R.anim.slide_bottom_to_top);
	   	 	anim.setAnimationListener(new Animation.AnimationListener() {
					
				@Override public void onAnimationStart(Animation animation) {}
	
				@Override public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {       
					replyInput.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
				}
			});
	   	 	replyWriteLayout.setAnimation(anim);

		} else {
			// Closing sets the writer to INVISIBLE now and to GONE only when the closing animation
			// ends. Until then onBackPressed, which tests for GONE, still treats the writer as
			// open.
			replyWriteLayout.setVisibility(View.INVISIBLE);

			// The floating player, hidden when the writer opened, is shown again only when
			// pendingReplyText is non-empty.
			if(!pendingReplyText.equals("")){
				floatingPlayerView.setVisibility(View.VISIBLE);
			}

			Animation anim = AnimationUtils.loadAnimation(this,R.anim.slide_bottom_to_top_end);

	   	 	anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override public void onAnimationStart(Animation animation) {}

				@Override public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					replyWriteLayout.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
				}
			});
	   	 	replyWriteLayout.setAnimation(anim);
		}
		loadingBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 comes back from the sort popup started with request code 0 in onClick. Its
		// sortNum and sortName extras go to returnPopResult.
		if (resultCode == 1) {
			String sort = data.getStringExtra("sortNum");
			String sortName = data.getStringExtra("sortName");
			
			returnPopResult(sort,sortName);
		}
	}

	//구독 서버 요청
	public final void toggleSubscribe() {
		String type = null;
		
		// The choice uses channelRssInfo as cached by the last isSubscribed call. Null inserts a
		// local subscription record and registers, and anything else deletes it and unregisters.
		// The local record changes before the server is asked.
		if(channelRssInfo == null) {
			ChannelRssValue value = new ChannelRssValue();
			value.channelid = channelId;
			value.channelrssdate = DateUtils.getNowDateString();
			value.channelcategory = channelCategory;
			value.channeltitle = channelTitle;
			value.channelimage = channelImage;
			ChannelRssDbHelper.insertToDb(getApplicationContext(), value);
			type = "register";
		} else { 
			ChannelRssDbHelper.deleteFromDb(getApplicationContext(), channelId);
			type = "unregister";
		}
		
		String url = "https://radio-service.example/g4/podcast/apis/channel/subscribe.jsp" + "?channelId=";
		String urlSet = new StringBuilder().append(url).append(channelId).append("&type=").append(type).toString();
		
		NetworkClient.getInstance().getAsync(this, urlSet, new NetworkCallback() {
			@Override
			public void onNetworkCallback(int statusCode, String content, Exception exception) {
				if (content == null) {return;}

				XmlNode doc;
				try {
					doc = new XmlNode( content );
					rssEnd(doc);
				} catch (SAXException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void rssEnd(XmlNode doc) {
		// Here channelRssInfo still holds the state from before the toggle, so null means a
		// subscription was just registered. isSubscribed then reloads it from the database for the
		// next toggle, and the header count takes the server's count.
		if( doc.text("responseCode").equals("200") ) 
		{
			if(channelRssInfo == null) {
				isSubscribed();
				rssNoneLayout.setVisibility( View.GONE);
				rssOnButton.setVisibility( View.VISIBLE);
				rssCount.setText(doc.text("count"));

			} else {
				isSubscribed();
				rssNoneLayout.setVisibility( View.VISIBLE);
				rssOnButton.setVisibility( View.GONE);
				rssCount.setText(doc.text("count"));
			}
		}
	}
	
	//채널 좋아요 처리
	private void triggerLikeChannel() {
		String type = null;
		
		// Unlike toggleSubscribe, this reads the like state fresh from the database before
		// inserting or deleting the local record and choosing register or unregister.
		if(!isEpisodeLiked()) {
			EpisodeLikeValue value = new EpisodeLikeValue();
			value.channelid = channelId;
			value.channelcategory = channelCategory;
			value.channeltitle = channelTitle;
			value.channelimage = channelImage;
			
			EpisodeLikeDbHelper.insertToDb(getApplicationContext(), value);
			
			type = "register";
		} else {
			EpisodeLikeDbHelper.deleteFromDb(getApplicationContext(), channelId);
			type = "unregister";
		}
		
		String url = "https://radio-service.example/g4/podcast/apis/channel/like.jsp" + "?channelId=";
		url = new StringBuilder().append(url).append(channelId).append("&type=").append(type).toString();
		
		NetworkClient.getInstance().getAsync(this, url, new LikeCallback(this));
	}
	
	public void callbackLikeEnd(XmlNode doc) {
		// On 200 the count comes from the server. The icon follows the local database, which
		// triggerLikeChannel already changed before the request.
		if( doc.text("responseCode").equals("200") ) {
			likeCount.setText(doc.text("count"));
			
			if(isEpisodeLiked()) {
				likeIcon.setImageResource(R.drawable.gopad_grogram_like_on);
			} else {
				likeIcon.setImageResource(R.drawable.gopad_grogram_like_none);    			
			}
		}
	}
	
	public final boolean isSubscribed() { 
		// Queries the local subscription record for channelId and caches it in channelRssInfo,
		// which toggleSubscribe and rssEnd read.
		channelRssInfo = ChannelRssDbHelper.getInfoFromDb(getApplicationContext(), channelId);
		return channelRssInfo != null ? true : false;
	}
	
	//채널 좋아요 여부
	public final boolean isEpisodeLiked() {
		// Queries the local like record for channelId and caches it in episodeLikeInfo.
		episodeLikeInfo  = EpisodeLikeDbHelper.getInfoFromDb(getApplicationContext(), channelId);
		
		return episodeLikeInfo != null ? true :  false;
	}

	public class ReplyDeleteReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A del extra equal to "del" drops the reply adapter and reloads reviews from the
			// first page. Any other value is ignored.
			String del = intent.getStringExtra("del");
			
			if(del.equals("del"))
			{
				replyAdapter = null;
				offset = 0;	

				requestReply();
			}
		}
	}

	//Receiver for download
	public class DownloadReportReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles download report broadcasts by type: 4 is progress, 5 is finished, 2 is added
			// and 9 is an error. Each updates the download cache and the matching row in
			// downloadMap, and any exception is logged.
			try {
				String action = intent.getAction();
				// Only the download report action is handled. The filter registered in onResume
				// uses the same action, so this check rejects anything else delivered here.
				if (!action.equals("com.selrelix.zenneto.action.download.REPORT")) {
					Logger.info("-- 유효한 액션이 아님!");
					return;
				}

				int type = intent.getIntExtra("type", -1);

				if (type == 4) { // 진행중!
					String tag = intent.getStringExtra("url");
					if (tag == null) {
						return;
					}
					
					String progress = intent.getStringExtra("process_progress");
					
					final int len = downloadMap.size();

					// Walks positions 0 to size minus 1, the keys initItemList writes, and matches
					// rows by source URL against the broadcast's url extra.
					for (int i = 0; i < len; i++) {
						final DataListenAgain value = downloadMap.get(i);
						if (value == null || value.source == null || !tag.contentEquals(value.source)) {
							continue;
						}

						// A row that is waiting (2) or resumed (8) is promoted to downloading (4)
						// on its first progress report, so the check below applies to it.
						if (value.downloadType == 2 || value.downloadType == 8) {
							value.downloadType = 4; 
						} 
						
						if(value.downloadType == 4) {
						
							// Only a changed progress value is stored and drawn. Logging happens
							// when the new value is a multiple of 10, for example 30 but not 31.
							int oldVal = Integer.parseInt(value.progress);
							int newVal = Integer.parseInt(progress);
							boolean isChanged = value.downloadType == 4 && oldVal != newVal;

							if (isChanged) {
								if (Integer.parseInt(progress) % 10 == 0) {
									Logger.info("-- 리시버 : 진행중!");
									Logger.info("++ progress: [%s]", progress);
								}
								
								value.progress = progress;
								// When the cache has no record for the URL, the method returns
								// before the cache update and redraw. value.progress already holds
								// the new value by then.
								DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
								if (downloadValue == null) {
									Logger.info("-- 캐시에 저장 안됨!");
									return;
								}
								
								downloadValue.download_state = type;
								downloadValue.progress = progress;
								
								downloadMap.put(i, value);

								final int position = i;
								final int newProgress = newVal;

								// The row is redrawn on the UI thread through doProgress, and the
								// method returns after the first matching row.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										doProgress(position, newProgress);
									}
								});
								
								return;
							} 
							
						}
					}
				} else if (type == 5) { // 성공!
					Logger.info("-- 리시버 : 완료!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if (tag == null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					
					// The finished state is written to both the database and the cache before the
					// first matching row takes it. The episode list is then notified to redraw.
					DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (downloadValue == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					
					downloadValue.download_state = type;
					DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
					
					for (int i = 0, len = downloadMap.size(); i < len; ++i) {
						final DataListenAgain value = downloadMap.get(i);
						if (value == null || value.source == null || !tag.contentEquals(value.source)) {
							continue;
						}
						
						value.downloadType = downloadValue.download_state;
						downloadMap.put(i, value);
						episodeAdapter.notifyDataSetChanged();
						break;
					}
				} else if (type == 2) { // 추가!
					Logger.info("-- 리시버 : 추가!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if (tag == null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					
					// An added download is recorded the same way as a finished one, with state 2,
					// and only the first row with that source is updated.
					DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (downloadValue == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					
					downloadValue.download_state = type;
					DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
					
					for (int i = 0, len = downloadMap.size(); i < len; ++i) {
						final DataListenAgain value = downloadMap.get(i);
						if (value == null || value.source == null || !tag.contentEquals(value.source)) {
							continue;
						}
						value.downloadType = downloadValue.download_state;
						downloadMap.put(i, value);
						episodeAdapter.notifyDataSetChanged();
						break;
					}
				} else if (type == 9) {
					Logger.info("-- 리시버 : 에러!");
					
					int errorCode = intent.getIntExtra("error_code", 0);
					String errorInfo = intent.getStringExtra("error_info");
					Logger.info("++ errorCode: [%d]", errorCode);
					Logger.info("++ errorInfo: [%s]", errorInfo);
					
					String tag = intent.getStringExtra("url");
					if (tag == null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));
					
					DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (downloadValue == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					
					// Error code 2 is treated as a finished download: the record is kept with
					// state 5, and the row becomes 5.
					if (errorCode == 2) {
						downloadValue.download_state = 5;
						DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
						DownloadCacheManager.getInstance().updateToCache(downloadValue);
						
						for (int i = 0, len = downloadMap.size(); i < len; ++i) {
							final DataListenAgain value = downloadMap.get(i);
							if (value == null || value.source == null || !tag.contentEquals(value.source)) {
								continue;
							}
							value.downloadType = 5;
							downloadMap.put(i, value);
							episodeAdapter.notifyDataSetChanged();
							break;
						}
					} else {
						// Codes 4 and 5 show a toast first. For any code other than 2, the record
						// is removed from the database and cache, and the row takes type 9, which
						// getView draws with indicator state 0.
						if (errorCode == 4) {
							Logger.info("-- MP3 파일이 아님!");
							Toast.makeText(getApplicationContext(),"서버 통신 오류 입니다.", Toast.LENGTH_SHORT).show();
						} else if (errorCode == 5) {
							Logger.info("-- 저장할 수 없음!");
							Toast.makeText(getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
						}
						
						DownloadCacheManager.getInstance().deleteFromDb(context, tag);
						DownloadCacheManager.getInstance().deleteFromCache(tag);
						
						for (int i = 0, len = downloadMap.size(); i < len; ++i) {
							final DataListenAgain value = downloadMap.get(i);
							if (value == null || value.source == null || !tag.contentEquals(value.source)) {
								continue;
							}
							value.downloadType = type;
							downloadMap.put(i, value);
							episodeAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		} // end of 수신처리.
		
	}
	
	// 다운로드 진행률을 보이는 셀에 반영
	private void doProgress(int position, int newProgress) {
		
		try { 
		  Logger.info("++ position: [%d]", position); 
		  // Example with a header present: position 12 with first visible position 10 gives child
		  // 12 - 10 + 1 = 3.
		  int firstVisiblePosition = listView.getFirstVisiblePosition();
		  // Converts an adapter position into a child index of the list. It subtracts the first
		  // visible position and adds one when a header exists, because the header occupies list
		  // position 0. A result below 0 means the row is above the screen, and it is
		  // skipped.
		  int childPosition = position - firstVisiblePosition; if
		  (listView.getHeaderViewsCount() > 0) { childPosition += 1; }
		  Logger.info("++ firstVisiblePosition: [%d]", firstVisiblePosition); 
		  
		  // Rows off screen are skipped. They pick up the progress stored in their downloadMap
		  // entry when getView next draws them.
		  if (childPosition >= 0) { View v = listView.getChildAt(childPosition);
		  
			  if (v != null) { IndicatorView indicator =
			  (IndicatorView)  v.findViewById(R.id.archive_channel_episord_down_btn);
			  
				  if ( indicator != null ) {
					  indicator.setState(1);
					  indicator.setProgress(newProgress);
					  indicator.requestLayout(); 
				  } 
			  } 
		  } 
		} catch (Exception e) { Logger.error(e); }
		 
	}

	@Override
	public void onClick(View v) {

		// Tabs map to tabType values: 1 for notices, 2 for episodes and 3 for reviews. read-more
		// uses the same values to pick the loader.
		switch (v.getId()) {

		case R.id.tab_notice_1 : case R.id.tab_notice_0 : {

			// Each tab case drops its adapter and resets offset and totalCount, so its callback
			// builds a new adapter from the first page and rereads the total.
			noticeAdapter = null;
			offset = 0;	
			totalCount = 0 ;
			tabType = 1;

			loadingBar.setVisibility(View.VISIBLE);

			requestNotice();

			break;
		}
		
		case R.id.tab_episord_1 : case R.id.tab_episord_0 : {

			episodeAdapter = null;
			offset = 0;
			totalCount = 0 ;
			tabType = 2 ;

			loadingBar.setVisibility(View.VISIBLE);

			epListRun();
			break;
		}

		case R.id.tab_reply_1 : case R.id.tab_reply_0 : {

			replyAdapter = null;
			offset = 0;	
			totalCount = 0 ;
			tabType = 3 ;

			loadingBar.setVisibility(View.VISIBLE);

			requestReply();
			break;
		}

		case R.id.archive_channel_reply_tab_write_btn : {
			replaySendServer();
			break;
		}
		
		case R.id.archive_channel_main_replay_write_back: {
			replayWriteViewSlide();
			break;
		}
		
		case R.id.archive_channel_reply_tab_write_view_btn: {
			replayWriteViewSlide();
			break;
		}

		// Both the off button and its surrounding layout, as well as the on button, call the same
		// toggle. toggleSubscribe decides the direction from the cached record.
		case R.id.archive_channel_main_rss_btn_none:
		case R.id.rl_archive_channel_main_rss_btn_none:
			toggleSubscribe();
			break;

		case R.id.archive_channel_main_rss_btn_on: {
			toggleSubscribe();
			break;
		}

		case R.id.archive_channel_like:
			triggerLikeChannel();
			break;

		case R.id.rl_sort: {
			// The sort popup gets the current sort value, and its result returns through
			// onActivityResult with request code 0.
			sortMoreIcon.setImageResource(R.drawable.gopad_list_sorting2_arr);
			Intent newIntent = new Intent(this, ArchiveSort2Pop.class);
			newIntent.putExtra("sort", sortTypeValue);
			startActivityForResult(newIntent, 0);
			break;
		}

		case R.id.archive_channel_main_info_box:
			TextView archive_channel_main_info = (TextView) findViewById(R.id.archive_channel_main_info);

			// The info popup receives the image URL and the raw HTML description stored by
			// callbackInfo.
			Intent intent = new Intent(this, ArchiveMainPopContent.class);
			intent.putExtra("imageUrl", channelImage );
			intent.putExtra("channelContent", channelDescription );

			startActivity(intent);
			break;

		case R.id.cell_readmore_layout:
			
			// Read-more advances offset only while another page exists. For example, offset 50
			// with total 120 moves to 100. Adapters are kept, so the episode adapter appends the
			// new page.
			if(offset+pageLimit < totalCount) {
				loadingBar.setVisibility(View.VISIBLE);

				offset = offset+pageLimit;

				if(tabType == 1){
					requestNotice();
				}else if(tabType == 2) {
					epListRun();
				}else if(tabType == 3){
					requestReply();
				}

			}
			break;

		case R.id.cell_top:
			// Scrolls the list back to its first position, the header.
			listView.setSelection(0);
			break;
			
		case R.id.podcast_iv_title_back:
		case R.id.podcast_iv_title_menu_f: {
			// The back and menu buttons both leave through onBackPressed, which first closes an
			// open review writer.
			Logger.info("-- 탑 백 버튼 클릭!");
			onBackPressed();
			break;
		}
		case R.id.podcast_iv_title_search:
			Intent intentSearch = new Intent(this, SearchAt.class);

			startActivity(intentSearch);
			break;
		case R.id.podcast_iv_title_my: {
			Logger.info("-- 마이 버튼 클릭!");
			Intent intentMy = new Intent(this, MyAt.class);
			intentMy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentMy.putExtra("CALL_ACTIVITY", "podcast");
			startActivity(intentMy);
			break;
		}

		}
	}
	
	/*
	 * 스크롤 위치에 따라 제목 영역 또는 목록/탭 영역을 앞으로 가져온다.
	 */
	public void viewFrontSelect(float view) {
		try {

			// y equal to 0 means the first row sits at the list top. scrolledToTop is true while
			// it does not, and layers are reordered only when that flag changes. The title area
			// comes forward at the top, and the list and tabs come forward once scrolled.
			if (view == 0) { //뷰포인트의 최대값은 0
	
				if(activity.scrolledToTop == true){
					activity.titleArea.bringToFront();
					activity.titleArea.invalidate();		//새로그림
					listView.invalidate();
				}

				activity.scrolledToTop = false;

			} else {
				
				if(activity.scrolledToTop == false){
					listArea.bringToFront();
					tabLayout.bringToFront();
					activity.titleArea.invalidate();		//새로그림
					listArea.invalidate();
				}
				
				activity.scrolledToTop = true;
			}

		}catch (Exception e) 
		{
	        Logger.debug("++++ err ++++ "+ e.toString());
	    }
	}
	
	
	/**
	 * Keeps every loaded page in items. downloadMap, keyed by absolute list position, holds one
	 * DataListenAgain per row with the row's download state, source URL and progress.
	 */
	public class EpisodeAdapter extends BaseAdapter {
		
		public Context _context;
		public ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		public int _count = 0; 
		
		public EpisodeAdapter(Context context) {
			super();
			_context = context;

		}
		
		/**
		 * Returns 0 for a null or non-numeric value, so a missing progress draws as 0 percent.
		 */
		public int parseIntSafe(String src) {
			try {
				return Integer.parseInt(src);
			} catch (Exception e) {
				Logger.error(e);
				return 0;
			}
		}
		      
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public HashMap<String, String> getItem(int position) {
			
			return items.get(position);                    
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			HashMap<String, String> programInfo = items.get(position);

			if (v == null) {
				LayoutInflater vi = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell_archive_channel_main_episord, parent, false);
			}	

			final String episodeId = programInfo.get("episodeID"); 
			
			LinearLayout textLayout = (LinearLayout)v.findViewById(R.id.archive_channel_episord_list_text);
			// Tapping the text area opens the player with the episode id captured for this row.
			// This listener is set again every time the row view is reused.
			textLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(_context, ArchivePlayerAt.class);
					intent.putExtra("episode_id", episodeId);

					_context.startActivity(intent);
				}
			});
			
			final TextView title = (TextView) v.findViewById(R.id.archive_channel_episord_title); 
			title.setText(programInfo.get("title")); 				
			final TextView date = (TextView) v.findViewById(R.id.archive_channel_episord_date); 
			date.setText(DateUtils.dateMakeSub(programInfo.get("updateDate"),"."));

			// The bookmark icon shows when EpisodeLinkDbHelper has a record for the episode id.
			if(EpisodeLinkDbHelper.getInfoFromDb(getApplicationContext(), programInfo.get("episodeID")) != null){
				v.findViewById(R.id.archive_ep_bookmark_icon).setVisibility(View.VISIBLE);
			} else {
				v.findViewById(R.id.archive_ep_bookmark_icon).setVisibility(View.GONE);
			}

			LinearLayout list_time_area = (LinearLayout)v.findViewById(R.id.ep_time_area);
			final TextView list_time = (TextView) v.findViewById(R.id.archive_ep_time);

			if(list_time_area != null && list_time != null){
				// Remaining time in milliseconds is split into hours, minutes and seconds.
				// Example: 3725000 gives 3725 s, so sec 5 and min 62, then hour 1 and min 2, shown
				// as "1:02:05" left. Below one hour only minutes and seconds show, for example
				// "20:00".
				if(programInfo.containsKey("reTime") && !programInfo.get("reTime").equals("0") ){
					list_time_area.setVisibility(View.VISIBLE);
					StringBuilder sb = new StringBuilder();

					int time = Integer.parseInt( programInfo.get("reTime") ) / 1000 ;
					int hour = 0;
					int min = 0;
					int sec = 0;
					String hourS, minS, secS;

					sec = time % 60 ;

					min = ( time - sec) / 60;

					if( min > 59 ){
						hour = min / 60;
						min = min % 60;
					}

					hourS = Integer.toString(hour);
					minS = Integer.toString(min);
					secS = Integer.toString(sec);

					if( minS.length() == 1){
						minS = "0" + minS;
					}
					if(secS.length() == 1){
						secS = "0" + secS;
					}

					if( hour > 0 ){
						list_time.setText( sb.append( hourS ).append(':').append( minS ).append(':').append( secS ).append(" 남음").toString());
					} else {
						list_time.setText( sb.append( minS ).append(':').append( secS ).append(" 남음").toString());
					}

				} else {
					list_time_area.setVisibility(View.GONE);
				}
			}

			final IndicatorView downloadButton = (IndicatorView)v.findViewById(R.id.archive_channel_episord_down_btn);
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The click acts on the row's current download state: 5 opens the player, 6
					// resumes, 2 restarts or cancels, 8 pauses, 4 pauses and removes the record,
					// and any other value starts a new download.
					DataListenAgain downloadInfo =  downloadMap.get(position);					
					int downloadStatus = downloadInfo.downloadType;					
					HashMap<String, String> value = items.get(position);					
					String key = downloadInfo.source;
					
					DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(key);
					
					if( downloadStatus == 5 ) {	// 다운로드 완료: 플레이어로 이동
						Log.i("TRACE", "type : 1");
						
						Intent intent = new Intent(_context, ArchivePlayerAt.class);
						intent.putExtra("episode_id", downloadInfo.aodId);
						_context.startActivity(intent);
						
					} else if( downloadStatus == 6 ) {		// 일시정지 상태: 이어받기
						Log.i("TRACE", "type : 2");
						
						// Resuming sets both the cache record and the row to 8, which getView
						// draws with indicator state 5.
						DownloadTaskManager.continueTask(key);
						downloadValue.download_state = 8;
						downloadInfo.downloadType = 8;
						DownloadCacheManager.getInstance().updateToCache(downloadValue);
						downloadButton.setState(5);
						
					} else if (downloadStatus == 2) {
						Log.i("TRACE", "type : 3");
						
						// A waiting record flagged initCached is restarted with a rebuilt path.
						// Otherwise the waiting task is cancelled, its cache and database records
						// are removed, and the row becomes -1.
						if( downloadValue.initCached ){	// 캐시가 초기화된 경우 다시 받음
							
							Logger.info("-- 캐쉬되어 다시 시작!");
							downloadValue.initCached = false;
							
							Uri uri = Uri.parse(downloadInfo.source);
							String fileName = uri.getLastPathSegment();
							downloadValue.path = new StringBuilder().append(downloadValue.vodId).append("_").append(fileName).toString();
							
							downloadValue.download_state = 2;
							downloadInfo.downloadType = 2;
							DownloadStarter.saveDownload( downloadInfo.source, value.get("channelID"), downloadValue );

						} else{	// 대기 중인 작업 취소
							DownloadTaskManager.deleteTask(key);
							downloadInfo.downloadType = -1;
							DownloadValue deletedValue = DownloadCacheManager.getInstance().deleteFromCache(key);
							
							int result = DownloadCacheManager.getInstance().deleteFromDb(_context, key);
							Logger.info("++ downloadValue: [%s]", deletedValue);
							Logger.info("++ delete: [%d]", result);
							downloadButton.setState(0);
						}
						
					} else if( downloadStatus == 8 ) {
						Log.i("TRACE", "type : 4");
						
						Logger.info("-- 현재는 재시작!");
						// Pausing sets the row and the record to 6, which getView draws as state
						// 2, reading progress from the cache.
						DownloadTaskManager.pauseTask(key);
						downloadValue.download_state = 6;
						downloadInfo.downloadType = 6;
						
						downloadButton.setState(2);
					
					} else if( downloadStatus == 4 ) {	// 다운로드 중: 중지하고 기록 삭제
						Log.i("TRACE", "type : 5");
						
						// The task is paused, and then the record is removed from cache and
						// database. The row ends at -1 with progress 0 and indicator state 2.
						DownloadTaskManager.pauseTask(key);
						
						downloadValue.download_state = 6;
						downloadInfo.downloadType = 6;
						downloadInfo.downloadType = -1;
						DownloadCacheManager.getInstance().deleteFromCache(key);
						DownloadCacheManager.getInstance().deleteFromDb(_context, key);
						
						downloadButton.setProgress(0);
						downloadButton.setState(2);
						
					} else {	// 그 외: 새로 다운로드 등록
						Log.i("TRACE", "type : 6");
						
						DownloadTaskManager.getDownloadingTaskCount();
						
						downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(key);
					
						Uri uri = Uri.parse(downloadInfo.source);
						String fileName = uri.getLastPathSegment();
						
						// A new record is created when the cache has none, otherwise the cached
						// one is reused with state 2 and updated in the database.
						if( downloadValue == null ) {
							
							downloadValue = new DownloadValue();
							downloadValue.media_type = "audio";
							downloadValue.archive_type = "itunes_archive";
							downloadValue.url = downloadInfo.source;
							downloadValue.vodId = value.get("channelID");
							// The file path is the channel id, an underscore and the URL's last
							// path segment. For example, channel 77 with source ending in ep12.mp3
							// gives 77_ep12.mp3.
							downloadValue.path = new StringBuilder().append(downloadValue.vodId).append("_").append(fileName).toString();
							downloadValue.download_state = 2;
							downloadValue.date = downloadInfo.broadDate;
							downloadValue.programTitle = value.get("channelTitle");
							downloadValue.itemId = downloadInfo.aodId;
							downloadValue.image = downloadInfo.image;
							downloadValue.title = downloadInfo.subTitle;
							
							Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), downloadValue));
							
						} else {	// 캐시 값이 남아 있으면 갱신
							downloadValue.path = new StringBuilder().append(downloadValue.vodId).append("_").append(fileName).toString();
							downloadValue.download_state = 2;
							
							DownloadCacheManager.getInstance().updateToDb(getApplicationContext(), downloadValue);
						}
						
						// The task is queued, the row and cache move to waiting (2), and a podcast
						// download event is sent. A tracking failure is only logged.
						DownloadTaskManager.addTask(downloadInfo.source, value.get("channelID"));
						downloadInfo.downloadType = 2;
						Logger.info("++ downloadValue: [%s]", DownloadCacheManager.getInstance().updateToCache(downloadValue));
						
						// When any task is already downloading, the button shows the waiting state
						// with progress 0.
						if( DownloadTaskManager.getDownloadingTaskCount() > 0 ){
							Logger.info("-- 다운로드 태스크 이미 있음!");
							
							downloadButton.setState(2);
							downloadButton.setProgress(0);
						}
					
						try {
							UserTrackingManager musicLogger = new UserTrackingManager(getApplicationContext());
							musicLogger.sendPodcastDownloading(channelId);
						} catch(Exception e){
							Logger.error(e);
						}
					}
				}
			});		
			
			// When no entry exists for this position, the map and item sizes are logged for
			// diagnosis.
			DataListenAgain downloadInfo =  downloadMap.get(position);
			if( downloadInfo == null ){
				Logger.info("mDownloadMaps position " + position);
				Logger.info("mDownloadMaps position "+ "mDownloadableMaps"+ downloadMap.size());
				Logger.info("mDownloadMaps position "+ "infoList"+ items.size());
			}
			
			HashMap<String, String> info = items.get(position);
			
			int downloadStatus = 0;
			String id = "";
			boolean isDownloaded;
			int cachedType;
			
			// Any failure while reading the row's state falls back to not downloaded with no
			// cached type, so the state checks below still run.
			try {
				downloadStatus = downloadInfo.downloadType;
				id = downloadInfo.source;
				isDownloaded = DownloadCacheManager.getInstance().existFile(getApplicationContext(), id);	// 파일이 저장되어 있는지
				try {
					cachedType = DownloadCacheManager.getInstance().getTypeFromCache(id);	// 캐시에 기록된 다운로드 상태
				} catch (Exception e) {
					cachedType = 0;
				}
			} catch (Exception e) {
				isDownloaded = false;
				cachedType = 0;
			}
			// A positive state recorded in the download cache overrides the row's own state.
			if(  cachedType > 0 ){
				downloadInfo.downloadType = cachedType;
				downloadStatus = cachedType;
			}
			
			//파일 다운로드가 완료가 되었다면.
			if(isDownloaded == true){
				downloadInfo.downloadType = 5;
				downloadButton.setState(4);
				
				int progress = parseIntSafe(downloadInfo.progress);
				downloadButton.setProgress(progress != 100 ? 100 : progress);

				// 캐시에 정보가 없을 경우 새로 삽입
				if(DownloadCacheManager.getInstance().getInfoFromCache(id) == null){
					Logger.info("-- 파일 있는데 기록 없음!");
					
					Uri uri = Uri.parse(id);
					String fileName = uri.getLastPathSegment();
					
					DownloadValue downloadValue1 = new DownloadValue();
					downloadValue1.media_type = "audio";
					downloadValue1.archive_type = "itunes_archive";
					downloadValue1.url = id;
					downloadValue1.vodId = info.get("channelID");
					downloadValue1.path = new StringBuilder().append(downloadValue1.vodId).append("_").append(fileName).toString();
					downloadValue1.download_state = 2;
					downloadValue1.date = downloadInfo.broadDate;
					downloadValue1.programTitle = info.get("channelTitle");
					downloadValue1.itemId = downloadInfo.aodId;
					downloadValue1.image = downloadInfo.image;
					downloadValue1.title = downloadInfo.subTitle;
					
					Logger.info("++ insert: [%s]", DownloadCacheManager.getInstance().insertToDb(getApplicationContext(), downloadValue1));
					
					// 캐시에 삽입
					DownloadCacheManager.getInstance().updateToCache(downloadValue1);
				}
				
			} else if( downloadStatus == 4 ){ // 다운로드 중 일 경우
				downloadButton.setState(1);
				downloadButton.setProgress(parseIntSafe(downloadInfo.progress));				
			
			} else if( downloadStatus == 6 ){ // 다운로드 중지 상태일 경우
				downloadButton.setState(2);
				// A paused row shows the progress stored in the cache and copies it into the row.
				String progress = DownloadCacheManager.getInstance().getInfoFromCache(id).progress; // 캐시에 있는 진행률 사용
				downloadInfo.progress = progress;
				downloadButton.setProgress(parseIntSafe(progress));
				
			} else if ( downloadStatus == 8 ){
				downloadButton.setState(5);
				downloadButton.setProgress(parseIntSafe(downloadInfo.progress));
				
			} else if ( downloadStatus == 2 ) { // 대기 상태 일 경우
				downloadButton.setState(2);
				downloadButton.setProgress(0);
				
			} else { // 그외 일반적 상태
				// Any other state is normalised to 9 and drawn with indicator state 0.
				downloadInfo.downloadType = 9;
				downloadButton.setState(0);
			}
			
			return v;
		}

		public void initItemList(ArrayList<HashMap<String, String>> infoList) {			
			// Items are appended, not replaced, and each row's download entry is keyed by offset
			// plus its index. With offset 50 and a 20-item page, keys 50 to 69 are written.
			this._count = infoList.size();
			
			for (int i = offset; i < offset + _count; i++) {
				HashMap<String, String> localInfo = infoList.get(i - offset);
				items.add(localInfo);
				
				DataListenAgain dli = new DataListenAgain();
				dli.aodId = localInfo.get("episodeID");
				dli.subTitle = localInfo.get("title");
				dli.source = localInfo.get("source");
				dli.broadDate = localInfo.get("updateDate");
				dli.image = localInfo.get("image");
				downloadMap.put(i, dli);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Both receivers are created and registered on each resume, and onPause unregisters them.
		// Download reports that arrive while the activity is paused are not received, and rows
		// catch up from the cache when getView next draws them.
		downloadReceiver = new DownloadReportReceiver();
		if (downloadReceiver != null) {
			IntentFilter filter2 = new IntentFilter("com.selrelix.zenneto.action.download.REPORT");
			registerAppReceiver(downloadReceiver, filter2);
		}
		
		replyDeleteReceiver = new ReplyDeleteReceiver();
		IntentFilter filter3 = new IntentFilter("REPLY_DELETE");
		registerAppReceiver(replyDeleteReceiver, filter3);
	}

	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the receivers are registered with RECEIVER_NOT_EXPORTED, so they do not
		// receive broadcasts sent by other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		try {
			// An unregister failure is swallowed, and no receiver fields are reset.
			unregisterReceiver(downloadReceiver);
			unregisterReceiver(replyDeleteReceiver);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// The refresh task is cancelled when the activity finishes. The Timer itself is
		// cancelled in onDestroy.
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	}
	
	public void noticeContentWebview(String url, String title) {
		// The notice page opens with its url and title, sliding in from the right.
		Intent intent = new Intent(this, ArchiveNoticeAt.class);

		intent.putExtra("notice_url", url);
		intent.putExtra("notice_title", title);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_to_left, 0);
	}
	
	@Override
	public void onBackPressed() {
		LinearLayout replyWriteLayout = (LinearLayout) findViewById(R.id.archive_channel_main_replay_write);

		// While the review writer is anything but GONE, back closes it through
		// replayWriteViewSlide instead of leaving the screen.
		if (replyWriteLayout.getVisibility() != View.GONE) {
			replayWriteViewSlide();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onDestroy()
	{ 
		super.onDestroy();   
		
		// Cancelling the timer stops any scheduled task from running after the activity is
		// destroyed. The player reference is then dropped.
		refreshTimer.cancel();
		mp3PlayerHelper = null;
	}
}
