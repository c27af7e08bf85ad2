/*
 * Builds a podcast archive home screen from a category grid, a recommendation pager, a
 * newest-channel grid, a top-ten grid and a short list of up to three recently played archive
 * episodes that shows their download state. initUI wires the click handlers and registers two
 * broadcast receivers. It then starts three ChannelFetchTask requests (modes 2, 0 and 1) and a
 * background EpisodeLoader thread; each fetch callback hands its response to setRecommViewPager,
 * setNewPost or setTenPost according to its mode. Navigation replaces this view inside its parent
 * with a recommendation or chart view. EpisodeLoader fills downloadItems and archiveEpisodes, the
 * download receivers update them, and setItemDownload reads them to create or refresh
 * DownloadCacheManager entries. Both receivers are unregistered in onDetachedFromWindow.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.archive.presentation.ArchiveAt_new;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.my.MyAt;

import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import analytics.raas.UserTrackingManager;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.parser.PodcastParser;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveBaseView;
import com.selrelix.zenneto.archive.presentation.EpisodeListAdapter;
import com.selrelix.zenneto.archive.db.EpisodeDbHelper;
import com.selrelix.zenneto.helper.ListViewUtil;

import logging.Logger;
import com.selrelix.zenneto.utils.NetworkClient;

import com.selrelix.zenneto.utils.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArchiveTotalView_new extends ArchiveBaseView implements View.OnClickListener{

	public static final int DEFAULT_INDEX = 0;
	public ListView episodeListView;
	public ArchiveChannelListAdapter newAdapter;
	public ArchiveChannelListAdapter tenAdapter;
	/**
	 * Written by EpisodeLoader on its worker thread with the result of
	 * EpisodeDbHelper.getNewMapFromDb(…, 3), then read as if keyed by 0 to size-1.
	 */
	public Map<Integer, EpisodePlaiedValue> dbEpisodes;
	/**
	 * Keyed by the same match count (0 to 2) as downloadItems, so setItemDownload can look up both
	 * maps with one list position; it must exist before the loader thread starts.
	 */
	public Map<Integer, EpisodePlaiedValue> archiveEpisodes;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view, and
	 * EpisodeLoader posts its UI updates through it.
	 */
	public Handler handler = new Handler();




	public GridView newGrid;
	public GridView tenGrid;
	
	public ViewPager recommPager;
	public RecommPagerAdapter recommAdapter;
	
	public LinearLayout newEpMore;
	public LinearLayout newMore;
	public LinearLayout topMore;
	public LinearLayout cateMore;
	public LinearLayout noEpisodeLayout;
	public GridView        cateGrid;
	public CategoryGridAdapter cateAdapter;
	public Context context;

	public ArchiveChartView_new 	   		chartView;


	public EpisodeListAdapter episodeAdapter;

	public ArchiveRecommendationView_new recommendationView;

	
	/**
	 * Shared by the loader thread, both receivers and the episode adapter (via setDownMap); each
	 * value's source URL is what incoming broadcasts are matched against.
	 */
	public HashMap<Integer, DataListenAgain> downloadItems = new HashMap<Integer, DataListenAgain>();
	public ArchiveTotalView_new(Context context) {
		super(context);
		this.context = context;
	}
	public ArchiveTotalView_new(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	public ArchiveTotalView_new(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context = context;
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP) 
	public ArchiveTotalView_new(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	/**
	 * Removes every child of the parent, this view included, and puts a freshly inflated
	 * recommendation view in its place after selecting menu tab 1. cat must not be null because
	 * equals is called on it. "00" runs newSortCatePopInitUI, "99" runs newSortInitUI, and any
	 * other code is passed to categoryInitUI.
	 */
	public final void openCategory(String cat)
	{
		ViewGroup vp = (ViewGroup) this.getParent();
		vp.removeAllViews();

		// Clearing the adapter makes a still-pending EpisodeLoader post return early at its null
		// check.
		episodeAdapter = null;
		
		recommendationView = (ArchiveRecommendationView_new) ViewGroup.inflate(getContext(), R.layout.archive_recommendation_list_view_new, null);
		
		ArchiveHomeView.changeMenuTab(1);

		if(cat.equals("00"))
		{
			recommendationView.newSortCatePopInitUI();
		}
		else if(cat.equals("99"))
		{
			recommendationView.newSortInitUI();
		}
		else
		{
			recommendationView.categoryInitUI(cat);	
		}
		
		vp.addView(recommendationView);
	}

	/**
	 * Loads every download entry through getMapFromDb with a null filter and 0, and only logs how
	 * many there are.
	 */
	public void downCnt()
	{
		Map<Integer, DownloadValue> down = DownloadCacheManager.getInstance().getMapFromDb(this.context, null, 0);
		Logger.debug("downcount " + down.size());
	}

	/**
	 * The adapter is created before the thread starts so the loader's posted runnable finds it
	 * non-null; the list stays disabled and is filled later on the UI thread.
	 */
	public void initListview()
	{
		noEpisodeLayout = (LinearLayout) findViewById(R.id.lv_episode_none);

		episodeListView = (ListView) findViewById(R.id.lv_episode);
		episodeListView.setEnabled(false);
		

		episodeAdapter = null;
		episodeAdapter = new EpisodeListAdapter(getContext());

		Thread thread = new Thread(new EpisodeLoader(getContext()));
		thread.start();

	}
	
	/**
	 * Starts a mode 0 fetch for the first ten channels of category 00 sorted by newest (limit=10,
	 * offset=0); its response reaches setNewPost through the callback.
	 */
	public void initNewPost() {
		
		newMore = (LinearLayout) findViewById(R.id.new_more);
		newMore.setOnClickListener(this);
		
		ArrayList<Object> arrayList = new ArrayList<Object>();

		String query = "https://podcast.example/g4/podcast/apis/channel/get_category.jsp";
		query += "?category=00&sort=new&limit=10&offset=0";
		ChannelFetchTask task = new ChannelFetchTask();
		task.url = query;
		task.mode = 0;
		task.execute(null, null);

	}

	public void initUI()
	{
		// Must be created before initListview starts EpisodeLoader, which puts into this map from
		// its worker thread.
		archiveEpisodes = new HashMap<Integer, EpisodePlaiedValue>();
		
		newEpMore = (LinearLayout) findViewById(R.id.newep_more);
		newEpMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context
				// is not an Activity.
				Intent intent = new Intent(context, MyAt.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		
		Button btn = (Button)findViewById(R.id.lv_episode_none_go_btn);
		// The button shown for an empty episode list swaps this view for a chart view on menu tab
		// 2 initialised with episodeInitUI.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArchiveHomeView.changeMenuTab(2);
				
				ViewGroup vp = (ViewGroup) ArchiveTotalView_new.this.getParent();
				vp.removeAllViews();

				episodeAdapter = null;

				chartView = (ArchiveChartView_new) ViewGroup.inflate(getContext(), R.layout.archive_chart_list_view_new, null);
				chartView.episodeInitUI();
				
				vp.addView(chartView);
			}
		});

		cateGrid = (GridView) findViewById(R.id.lv_new_main_cate_grid);

		// Blocks drag moves so the grid does not scroll by itself.
		cateGrid.setOnTouchListener(moveBlocker);

		cateAdapter = new CategoryGridAdapter(this.context);
		ArrayList<HashMap<String, String>> cateArray = new ArrayList<HashMap<String, String>>();;
		

		// imgIDs, categoryCodes and titles are parallel arrays: entry i of each describes the same
		// tile, and a clicked grid position indexes categoryCodes. Reordering one means reordering
		// all three, and all three must keep the same length (twelve).
		int[] imgIDs = {	
				R.drawable.gopad_category_icon_06,
				R.drawable.gopad_category_icon_13,
				R.drawable.gopad_category_icon_02,
				R.drawable.gopad_category_icon_08,
				R.drawable.gopad_category_icon_03,
				R.drawable.gopad_category_icon_04,
				R.drawable.gopad_category_icon_05,
				R.drawable.gopad_category_icon_07,
				R.drawable.gopad_category_icon_09,
				R.drawable.gopad_category_icon_10,
				R.drawable.gopad_category_icon_11,
				R.drawable.gopad_category_icon_12};
		
		final String[] categoryCodes = {"05","12","01","07","02","03","04","06","08","09","10","11"};
		
	
		String[] titles = { "뉴스 및\n정치","TV 및\n영화","교육","사회 및\n문화","과학기술","예술","과학 및\n의학","비즈니스","스포츠 및\n레크레이션","음악","종교 및 \n역학","코메디"};
		String[] imgs = new String[imgIDs.length];
		for(int index=0; index < imgIDs.length; index++)
		{
			// The adapter takes string maps, so each drawable resource ID is stored as its decimal
			// text under "cateimage".
			imgs[index] = Integer.toString(imgIDs[index]);
		}
	
		
		int length = imgIDs.length;
		for(int index=0; index < length; index++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("catetitle", titles[index]);
			map.put("cateimage", imgs[index]);
			cateArray.add(map);
		}
		
		cateAdapter.initItemList(cateArray);
		cateGrid.setAdapter(cateAdapter);
		
		cateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// For example, tapping the third tile (position 2) opens category "01".
				String category = categoryCodes[position];
				openCategory(category);
			}
		});
		
		cateMore = (LinearLayout) findViewById(R.id.cate_more);
		cateMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory("00");
			}
		});

		// Drop any earlier registration, then always register both receivers again.
		try {
			// If the first unregister throws, the second is skipped, but the finally block
			// registers both receivers in every case. RECEIVER_NOT_EXPORTED limits delivery to
			// broadcasts sent from within this app.
			this.context.unregisterReceiver(downloadReportReceiver);
			this.context.unregisterReceiver(downloadItemReceiver);
		} catch (IllegalArgumentException e) {
			
		}
		catch (Exception e) {
			
		}
		finally {
			try {
				this.context.registerReceiver(downloadReportReceiver, new IntentFilter("com.selrelix.zenneto.action.download.REPORT"), Context.RECEIVER_NOT_EXPORTED);
				this.context.registerReceiver(downloadItemReceiver, new IntentFilter("MAIN_DOWNLOAD_ITEM"), Context.RECEIVER_NOT_EXPORTED);
			} catch (Exception e) {
				
			}
		}
		
		
		// The mode chosen for each task decides which setter handles its response: 2 feeds the
		// pager, 0 the newest grid and 1 the top-ten grid.
		ChannelFetchTask task = null;
		task = new ChannelFetchTask();
		task.url = "https://podcast.example/g4/podcast/xml/channel/recomm.xml";
		task.mode = 2;
		task.execute(null, null);

		// The episode loader and the newest-channel fetch start after the recommendation fetch and
		// before the top-ten fetch.
		initListview();
		initNewPost();

		topMore = (LinearLayout) findViewById(R.id.top_more);
		topMore.setOnClickListener(this);
		
		ArrayList<Object> arrayList = new ArrayList<Object>();
		
		task = null;
		task = new ChannelFetchTask();
		task.url = "https://podcast.example/g4/podcast/xml/channel/subscribe_top10.xml";
		task.mode = 1;
		task.execute(null, null);


	}
	
	@Override
	public void onClick(View v) {
		if(v == null) {
			openCategory("05");
		}
		else if(v == null) {
			openCategory("12");
		}
		else if(v == null) {
			openCategory("01");
		}
		else if(v == null) {
			openCategory("07");
		}
		else if(v == newMore) {
			openCategory("99");
		}
		else if(v == topMore) {
			ArchiveHomeView.changeMenuTab(2);
			ViewGroup vp = (ViewGroup) ArchiveTotalView_new.this.getParent();
			vp.removeAllViews();

			episodeAdapter = null;

			chartView = (ArchiveChartView_new) ViewGroup.inflate(getContext(), R.layout.archive_chart_list_view_new, null);
			chartView.recommInitUI();
			
			vp.addView(chartView);
		}
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// An IllegalArgumentException from the first unregister skips the second.
		try {
			this.context.unregisterReceiver(downloadReportReceiver);
			this.context.unregisterReceiver(downloadItemReceiver);
		} catch (IllegalArgumentException e) {
		}

	}

	/**
	 * Runs from the network callback. The grid adapter and its click handler are built only on the
	 * first call, so later responses for the same view do not change the list.
	 */
	public void setNewPost(String response,boolean error) {
		try {
			// xml 파싱 한다.
			final ArrayList<ChannelInfo> channels = PodcastParser.parseGorealrapodChannels(response);
			
			// UI 연결해 준다.
			newGrid = (GridView) findViewById(R.id.lv_new_main_grid);
			newGrid.setOnTouchListener(moveBlocker);
			
			if (newAdapter == null) {
				newAdapter = new ArchiveChannelListAdapter(context, ArchiveChannelListAdapter.TYPE_ALL);
				newAdapter.initItemList(channels);
				
				// The shorter screen side in pixels divided by densityDpi uses integer division
				// before the comparison. For example, 1080 / 420 = 2 gives 3 columns, while 1600 /
				// 240 = 6 gives 6 columns.
				if(Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / getResources().getDisplayMetrics().densityDpi <= 2.0f)
				{
					newGrid.setNumColumns(3);
				}
				else
				{
					newGrid.setNumColumns(6);
				}
				
				newGrid.setAdapter(newAdapter);
				newGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						// Reads the channels list captured on the first call and opens
						// ArchiveAt_new with that channel's id as the "channelID" extra.
						String channelId = channels.get(position).id;
						Intent intent = new Intent(context,ArchiveAt_new.class);
						intent.putExtra("channelID", channelId);
						context.startActivity(intent);
					} 
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This refresh runs 100 ms later even if parsing threw, and the null check covers the case
		// where no adapter was ever built.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(newAdapter != null) {
					newAdapter.notifyDataSetChanged();
				}
			}
		}, 100);
		
	}
	
	/**
	 * Unlike the two grids, the pager adapter and indicator dots are rebuilt on every call. One
	 * dot is added per channel, and only the first starts in the "on" state.
	 */
	public void setRecommViewPager(String response,boolean error) {
		final ArrayList<ChannelInfo> channels = PodcastParser.parseGorealrapodChannels(response);
		
		recommPager = (ViewPager) findViewById(R.id.vp_home);
		recommAdapter = new RecommPagerAdapter(context,channels);
		recommPager.setAdapter(recommAdapter);

		final LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.iv_banner_bol);
		indicatorLayout.removeAllViews();
		
		// One LayoutParams instance is shared by all dots, giving each the px16 size, side margins
		// of px12 and a bottom margin of px16.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)context.getResources().getDimension(R.dimen.px16),
				(int)context.getResources().getDimension(R.dimen.px16));
		params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.px12);
		params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.px12);
		params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.px16);

		for(int i=0; i < channels.size(); i++) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(params);
			if(i==0) {
				img.setImageResource(R.drawable.gopad_btn_indicator_on);
			}
			else {
				img.setImageResource(R.drawable.gopad_btn_indicator_off);
			}
			indicatorLayout.addView(img);
		}
		
		recommPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {

				// Relies on the indicator layout holding exactly channels.size() children, which
				// the loop above guarantees.
				for(int i=0; i < channels.size(); i++) {
					ImageView img = (ImageView)indicatorLayout.getChildAt(i);
					if(i==pos) {
						img.setImageResource(R.drawable.gopad_btn_indicator_on);
					}
					else {
						img.setImageResource(R.drawable.gopad_btn_indicator_off);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// for tablet
		if(Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / getResources().getDisplayMetrics().densityDpi > 2.0f) {
			RelativeLayout.LayoutParams viewpagerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
			recommPager.setLayoutParams(viewpagerParam);
		}
	}
	
	/**
	 * Same first-call-only pattern as setNewPost, using the TYPE_CHART adapter layout and the same
	 * 3 or 6 column test.
	 */
	public void setTenPost(String response,boolean error) {
		final ArrayList<ChannelInfo> channels = PodcastParser.parseGorealrapodChannels(response);
		
		if (tenAdapter == null) {
			tenAdapter = new ArchiveChannelListAdapter(context, ArchiveChannelListAdapter.TYPE_CHART);
			tenAdapter.initItemList(channels);

			tenGrid = (GridView) findViewById(R.id.lv_ten_main_grid);
			tenGrid.setOnTouchListener(moveBlocker);
			
			// for tablet
			if(Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / getResources().getDisplayMetrics().densityDpi <= 2.0f)
			{
				tenGrid.setNumColumns(3);
			}
			else
			{
				tenGrid.setNumColumns(6);
			}
			
			tenGrid.setAdapter(tenAdapter);
			
			tenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{	
					String channelId = channels.get(position).id;
					Intent intent = new Intent(context,ArchiveAt_new.class);
					intent.putExtra("channelID", channelId);
					context.startActivity(intent);
				}
			});
		}
	}

	//Non Touch Event
	public View.OnTouchListener moveBlocker = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Consuming ACTION_MOVE stops drag scrolling, while down and up events return false so
			// item clicks still reach the grid.
			if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	};


	/**
	 * Each report carries an int "type" and the download's "url". The receiver updates the
	 * DownloadCacheManager entry and the downloadItems entry whose source equals that url, then
	 * refreshes the episode adapter; it handles at most one matching item per broadcast.
	 */
	public final BroadcastReceiver downloadReportReceiver = new BroadcastReceiver() {		
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (!intent.getAction().equals("com.selrelix.zenneto.action.download.REPORT") ) {
					Logger.info("-- 유효한 액션이 아님!");
					return;
				}

				// A missing "type" extra gives -1, which no branch handles, so the broadcast is
				// ignored.
				int type = intent.getIntExtra("type", -1);

				// An item whose downloadType is 2 or 8 is moved to 4 first. Progress strings are
				// parsed as ints and only a strictly larger value is applied: stored "30" then
				// "40" updates it, while a repeated "40" is skipped and the loop keeps searching.
				if(type == 4)
				{
					String tag = intent.getStringExtra("url");
					if (tag==null) {
						return;
					}

					String progress = intent.getStringExtra("process_progress");

					DataListenAgain data = null;
					int itemSize = downloadItems.size();

					for (int index : downloadItems.keySet()) {
						data = downloadItems.get(index);
						if (data!=null && data.source!=null && tag.contentEquals(data.source))
						{
							if(data.downloadType==2 || data.downloadType==8)
							{
								data.downloadType = 4;
							}
							
							if (data.downloadType == 4)
							{
								int currProgress = Integer.parseInt(data.progress);
								int newProgress  = Integer.parseInt(progress);
								boolean isChanged = (data.downloadType == 4 && newProgress > currProgress);

								if (isChanged)
								{
									// Logs only on multiples of ten, for example 10, 20, 30, to
									// keep the log small.
									if (Integer.parseInt(progress) % 10 == 0) {
										Logger.info("-- 리시버 : 진행중!");
										Logger.info("++ progress: [%s]", progress);
									}

									data.progress = progress;

									// data.progress is already set above, so when the cache has no
									// entry the item keeps the new value but the adapter is not
									// told.
									DownloadValue info = DownloadCacheManager.getInstance().getInfoFromCache(tag);

									if (info==null) {
										Logger.info("-- 캐시에 저장 안됨!");
										return;
									}

									info.download_state = type;
									info.progress = progress;

									downloadItems.put(index, data);
									
									// setDownPer receives the same map key used when the loader
									// filled downloadItems.
									episodeAdapter.setDownPer(index, newProgress);
									episodeAdapter.notifyDataSetChanged();

									return ;
								}
							}
						}
					}
				}
				else if (type == 5)
				{
					Logger.info("-- 리시버 : 완료!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if (tag==null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));

					DownloadValue info = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (info==null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}

					info.download_state = type;
					DownloadCacheManager.getInstance().updateToDb(context, info);
					DownloadCacheManager.getInstance().updateToCache(info);

					DataListenAgain data = null;
					int itemSize = downloadItems.size();

					for (int index : downloadItems.keySet())
					{
						data = downloadItems.get(index);
						if (data!=null && data.source!=null && tag.contentEquals(data.source))
						{
							data.downloadType = info.download_state;
							downloadItems.put(index, data);
							episodeAdapter.notifyDataSetChanged();
							return ;
						}
					}
				}
				else if (type == 2)
				{
					Logger.info("-- 리시버 : 추가!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if (tag==null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));

					DownloadValue info = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (info==null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}

					info.download_state = type;
					DownloadCacheManager.getInstance().updateToDb(context, info);
					DownloadCacheManager.getInstance().updateToCache(info);

					DataListenAgain data = null;
					int itemSize = downloadItems.size();

					for (int index : downloadItems.keySet()) {
						data = downloadItems.get(index);
						if (data!=null && data.source!=null && tag.contentEquals(data.source)) {
							data.downloadType = info.download_state;
							downloadItems.put(index, data);
							episodeAdapter.notifyDataSetChanged();
							return ;
						}
					}
				}
				else if (type == 9)
				{
					Logger.info("-- 리시버 : 에러!");
					int errorCode = intent.getIntExtra("error_code", 0);
					String errorInfo = intent.getStringExtra("error_info");
					Logger.info("++ errorCode: [%d]", errorCode);
					Logger.info("++ errorInfo: [%s]", errorInfo);

					String tag = intent.getStringExtra("url");
					if (tag==null) {
						return;
					}
					Logger.info("++ filePath: [%s]", intent.getStringExtra("file"));


					DownloadValue info = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (info==null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}

					if (errorCode == 2)
					{
						info.download_state = 5;
						DownloadCacheManager.getInstance().updateToDb(context, info);
						DownloadCacheManager.getInstance().updateToCache(info);

						DataListenAgain data = null;
						int itemSize = downloadItems.size();

						for (int index : downloadItems.keySet()) {
							data = downloadItems.get(index);
							if (data!=null && data.source!=null && tag.contentEquals(data.source)) {
								data.downloadType = 5;
								downloadItems.put(index, data);
								episodeAdapter.notifyDataSetChanged();
								return ;
							}
						}
					}
					else
					{
						if (errorCode == 4) {
							Logger.info("-- MP3 파일이 아님!");
							// Code 4 shows a fixed message, while code 5 shows the broadcast's own
							// error_info text.
							Toast.makeText(ArchiveTotalView_new.this.context, "서버 통신 오류 입니다.", Toast.LENGTH_SHORT).show();
						}
						else if (errorCode == 5)
						{
							Logger.info("-- 저장할 수 없음!");
							Toast.makeText(ArchiveTotalView_new.this.context, errorInfo, Toast.LENGTH_SHORT).show();
						}

						DownloadCacheManager.getInstance().deleteFromDb(context, tag);
						DownloadCacheManager.getInstance().deleteFromCache(tag);

						DataListenAgain data = null;
						int itemSize = downloadItems.size();

						for (int index : downloadItems.keySet()) {
							data = downloadItems.get(index);
							if (data!=null && data.source!=null && tag.contentEquals(data.source)) {
								data.downloadType = type;
								downloadItems.put(index, data);
								episodeAdapter.notifyDataSetChanged();
								return ;
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}

		}
	};

	// Starts the download of the episode at the reported list position.
	public final BroadcastReceiver downloadItemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A missing "POSITION" extra defaults to 0. The download starts only when the
				// adapter's checkDownAskCheck allows it, and the cache entry is written before the
				// adapter row is updated; exceptions are silently dropped.
				int position = intent.getIntExtra("POSITION", 0);
				if (episodeAdapter.checkDownAskCheck(position)) {
					setItemDownload(position);
					episodeAdapter.setDownloadState(position);
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Runs on a plain thread so the database read stays off the UI thread. It fills the outer
	 * maps, then posts every view change through handler.
	 */
	public class EpisodeLoader implements Runnable {
		public Context context;
		public ArrayList<EpisodePlaiedValue> archiveItems = new ArrayList<EpisodePlaiedValue>();
		
		public EpisodeLoader(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			dbEpisodes = EpisodeDbHelper.getNewMapFromDb(context.getApplicationContext(), 3);

			if(dbEpisodes!=null) {
				int zenneto_count = 0;

				// Fetches rows with get(i), so it relies on keys running from 0 to size-1. Only
				// "itunes_archive" rows are counted, and the loop stops after three matches. For
				// example, with archive rows at 0, 2 and 3, keys 0, 1 and 2 map to rows 0, 2 and
				// 3.
				for(int i=0; i < dbEpisodes.size(); i++) {
					EpisodePlaiedValue data = dbEpisodes.get(i);
					if(data.episodetype.equals("itunes_archive")) {
						// archiveEpisodes and downloadItems below are both keyed by the
						// match count (0 to 2).
						archiveEpisodes.put(zenneto_count, data);

						HashMap<String, String> map = null;
						map = new HashMap<String, String>();
						map.put("episodeID", data.episodeid);
						map.put("position", Integer.toString(i));
						map.put("channel", data.channeltitle);
						map.put("episore", data.episodetitle);
						map.put("regdate", data.episodedate);

						archiveItems.add(data);

						DataListenAgain dataListen = new DataListenAgain();

						dataListen.aodId = data.episodeid;
						dataListen.subTitle = data.episodetitle;
						dataListen.source = data.episodeurl;
						dataListen.broadDate = data.episodedate;
						dataListen.image	= data.channelimage;

						// A row with a null title gets no downloadItems entry, so that key exists
						// in archiveEpisodes but not in downloadItems.
						if(dataListen.subTitle != null)
						{
							downloadItems.put(zenneto_count, dataListen);
						}

						zenneto_count++;
					}

					if(zenneto_count == 3) {
						break;
					}
				}

				// Posted to the UI thread. The null check covers openCategory or the empty-list
				// button clearing the adapter while the load was running.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (episodeAdapter == null) {
							return;
						}
						episodeAdapter.setItemSize(archiveItems.size());
						episodeAdapter.initItemList(archiveItems);
						episodeAdapter.notifyDataSetChanged();
						episodeAdapter.setDownMap(downloadItems);

						episodeListView.setAdapter(episodeAdapter);

						// Sizes the list to its children's total height.
						ListViewUtil.setListViewHeightBasedOnChildren(episodeListView);

						// Visibility changes only when there are items; with zero matches the
						// layout stays as the XML defines it.
						if(archiveItems.size() > 0) {
							episodeListView.setVisibility(View.VISIBLE);
							noEpisodeLayout.setVisibility(View.GONE);
						}
					}
				});
			}

			else {
				// A null map from the database hides the list and shows the empty-state layout.
				handler.post(new Runnable() {
					@Override
					public void run() {
						episodeListView.setVisibility(View.GONE);
						noEpisodeLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	/**
	 * position must be a key in both archiveEpisodes and downloadItems. A missing cache entry
	 * creates a new record in state 2; an existing one only has its path and state reset. Either
	 * way the cache is then refreshed with the source URL and channel id.
	 */
	public void setItemDownload(int position) {
		EpisodePlaiedValue episodePlaiedInfo = null;
		episodePlaiedInfo = archiveEpisodes.get(position);

		DataListenAgain data = downloadItems.get(position);
		boolean isInsert = true;

		DownloadValue info = DownloadCacheManager.getInstance().getInfoFromCache(episodePlaiedInfo.episodeurl);

		Uri sparse = Uri.parse(data.source);
		// The local file name is the channel id, an underscore and the URL's last path segment;
		// for example, channel "77" with a URL ending in "ep12.mp3" gives "77_ep12.mp3".
		String name = sparse.getLastPathSegment();

		if (info==null)
		{
			info = new DownloadValue();
		}
		else
		{
			isInsert = false;
		}

		if (isInsert)
		{
			info.media_type = "audio";
			info.archive_type = episodePlaiedInfo.episodetype;
			info.url = data.source;
			info.vodId = episodePlaiedInfo.channelid;
			info.path = info.vodId+"_"+name;
			info.download_state = 2;
			info.date = data.broadDate;
			info.programTitle = episodePlaiedInfo.channeltitle;
			info.itemId = data.aodId;
			info.image = data.image;

			info.title = data.subTitle;

			long result = DownloadCacheManager.getInstance().insertToDb(context, info);
			Logger.info("++ insert: [%s]", result);
			// The tracking call is wrapped so that a failure there cannot stop the cache update
			// below.
			try {
				UserTrackingManager musicLogger = new UserTrackingManager(getContext().getApplicationContext());
				musicLogger.sendPodcastDownloading(episodePlaiedInfo.channelid);
			}catch(Exception e) {
				Logger.error(e);
			}
		}
		else
		{
			info.path = info.vodId+"_"+name;
			info.download_state = 2;
			DownloadCacheManager.getInstance().updateToDb(context, info);
		}
		DownloadCacheManager.getInstance().updateToCache(data.source, episodePlaiedInfo.channelid, info);
	}
	
	/**
	 * Set url and mode before execute. The response is delivered through NetworkClient's callback
	 * rather than onPostExecute, and the returned value is only logged.
	 */
	public class ChannelFetchTask extends AsyncTask<Object, Object, Object>{
		public String 	url = null;
		@SuppressWarnings("unused")
		public String 	param = null;
		public int mode = 0;
		
		public ChannelFetchTask() {}
		
		@Override
		public Object doInBackground(Object... params) {
			String response = null;
			try {
				response = NetworkClient.getInstance().get(context, url,new NetworkCallback(){
					@Override
					public void onNetworkCallback(int callbackFlag,String responseBody,Exception exception){
						// An empty body is dropped, and a mode outside 0 to 2 matches no branch.
						// callbackFlag == 0 is passed on as the setters' error argument.
						if(responseBody==null){
							return;
						}
						if(mode == 0) 
						{
							setNewPost(responseBody, callbackFlag==0);	
						}
						else if(mode == 1)
						{
							setTenPost(responseBody, callbackFlag==0);
						}
						else if(mode == 2)
						{
							setRecommViewPager(responseBody, callbackFlag==0);
						}
					}
				});
				
				Logger.debug("response:"+ response);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	
}
