/*
 * Shows the songs played on one channel on one day, with controls to step between days, jump to a
 * weekday or today, and pick another program. init wires the views and listeners after inflation.
 * The first onLayout schedules one delayed load. setData changes channel, program or date, redraws
 * the header and week bar, and usually reloads. loadSongs tags each JsonHelper request with the
 * channelId and dateString objects current when it starts, and parserListener checks those tags so
 * that only replies for what is still shown change the list. Parsed songs fill songList, which
 * SongAdapter renders along with per-row buttons that act on each song's link.
 */
package com.selrelix.zenneto.SelectedSong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrelix.zenneto.EpgAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.db.SongLikeDb;
import com.selrelix.zenneto.archive.manager.SongLikeValue;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.DataSelectMusic;
import com.selrelix.zenneto.epg.EpgView;
import com.selrelix.zenneto.helper.GListView;
import com.selrelix.zenneto.my.MyAt;
import com.selrelix.zenneto.onair.OnairView;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.helper.PullRefresher;
import analytics.raas.UserTrackingManager;
import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.utils.ImageBorderView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import logging.Logger;

@SuppressLint("DrawAllocation")
public class SelectedSongView extends LinearLayout {
	public static final int NO_ARG = 0;

	/**
	 * Shared singleton that supplies the server's today string in init and the current program's
	 * title when setData has no title.
	 */
	public final AppInstance appState = AppInstance.getInstance();
	/**
	 * Cleared and refilled by parserDidEnd and read by SongAdapter; each change is followed by
	 * notifyDataSetChanged so the list view matches it.
	 */
	public final ArrayList<DataSelectMusic> songList = new ArrayList<DataSelectMusic>();
	
	/**
	 * Created on the main looper in init; onLayout posts the first load through it, so init must
	 * run before the first layout pass or the post throws and is silently caught.
	 */
	public Handler handler;
	
	// 외부 액티비티
	public ZennetoAt mZennetoAt = null;
	/**
	 * When set, the view sits inside the on-air screen: the first load waits 400 ms instead of 50,
	 * the done button delegates to it, and init leaves the menu button's visibility as the layout
	 * set it.
	 */
	public OnairView mOnairView = null;

	// 현재 채널
	public String channelCode = "RA01";
	/**
	 * Null until setData receives a title; setData then falls back to the current program's title.
	 */
	public String programTitle = null;
	/**
	 * Fills the first path segment of the request URL, and its object identity tags each request.
	 */
	public String channelId = null;
	/**
	 * Day shown, in yyyyMMdd form; it starts empty, so a load that runs before setData requests an
	 * empty date segment.
	 */
	public String dateString = "";
	/**
	 * Server's today string, read in init; the Today button jumps to it and is hidden while
	 * dateString equals it.
	 */
	public String nowDate = null;

	// 화면의 최초 생성 여부
	public boolean needsInitialLayout = true;

	// UI
	public RelativeLayout leftButton;
	public RelativeLayout rightButton;
	public LinearLayout emptyLayout;
	public ImageView programButton;
	public ImageView menuButton;
	public ImageView myButton;
	public GListView listView;
	public BaseAdapter adapter;
	public ProgressBar progressBar;

	public TextView dateText;
	public TextView fmText;
	public TextView programText;
	public TextView todayButton;

	/**
	 * Each row is {view id, off resource, on resource} for one weekday, with Sunday at index 0
	 * through Saturday at 6. drawWeek picks column 2 for the shown day and column 1 otherwise, and
	 * weekClickListener turns row index i into weekday i + 1.
	 */
	public int[][] weekParentIds = { { R.id.selected_song_btn_sun_parent,
			R.color.music_weekend_off_color, R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_mon_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_tue_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_wed_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_thu_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_fri_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_btn_sat_parent,
					R.color.music_weekend_off_color,
					R.color.music_weekend_on_color }, };

	/**
	 * Same row layout for the weekday labels; these entries are resolved with
	 * ContextCompat.getColor and used as text colors rather than backgrounds.
	 */
	public int[][] weekdayIds = { { R.id.selected_song_btn_sun,
			R.color.music_weekday_day_none_color,
			R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_mon,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_tue,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_wed,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_thu,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_fri,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color },
			{ R.id.selected_song_btn_sat,
					R.color.music_weekday_day_none_color,
					R.color.music_weekday_day_on_color }, };

	/**
	 * Underline views below each weekday; the on color is the same resource as the parent
	 * highlight.
	 */
	public int[][] weekLineIds = { { R.id.selected_song_line_sun,
			R.color.music_weekline_off_color, R.color.music_weekend_on_color },
			{ R.id.selected_song_line_mon,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_line_tue,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_line_wed,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_line_thu,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_line_fri,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color },
			{ R.id.selected_song_line_sat,
					R.color.music_weekline_off_color,
					R.color.music_weekend_on_color }, };

	// 콜백 관련
	public PullRefresher.RefreshListener refreshListener = new PullRefresher.RefreshListener() {
		// Pull-to-refresh reloads the same channel and date without showing the center progress
		// bar.
		public void onRefresh() {
			loadSongs(false);
		}
	};

	public JsonHelper.ParserListener parserListener = new JsonHelper.ParserListener() {
		public void parserWillStart(JsonHelper xmlParser) {
		}

		public void parserWillEnd(JsonHelper xmlParser, Object result) {
		}

		public void parserDidEnd(JsonHelper xmlParser, Object result) {
			Logger.info(">> parserDidEnd()");
			Logger.info("++ xmlParser: [%s]", xmlParser);

			// The list is emptied only for the current request's reply; a reply for an earlier
			// request leaves whatever is shown.
			try {
				// Comparison is by reference. It matches only while channelId and dateString still
				// hold the exact String objects copied into the tags in loadSongs, so any later
				// setData that assigns a new value, even an equal one, makes this reply stale.
				if (xmlParser.mUserData1 == channelId
						&& xmlParser.mUserData2 == dateString) {
					songList.clear();
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				Logger.error(e);
			}

			// Hidden for every reply, stale or not.
			progressBar.setVisibility(View.INVISIBLE);

			if (xmlParser.mUserData1 == channelId
					&& xmlParser.mUserData2 == dateString) {
				// Expected shape: a map whose "selectmusic" entry is itself a map holding "songs",
				// from which getItemArray pulls the "song" items. Any other shape shows the empty
				// layout.
				if (result != null && result instanceof HashMap< ? , ? >) {
					HashMap<Object, Object> dict = (HashMap<Object, Object>) result;

					Object item = dict.get("selectmusic");
					if (item == null || !(item instanceof HashMap< ? , ? >))
						emptyLayout.setVisibility(View.VISIBLE);
					else {
						dict = (HashMap<Object, Object>) item;

						// A null array adds nothing and falls through to the empty case below.
						ArrayList<Object> music = JsonHelper.getItemArray(
								dict.get("songs"), "song");
						if (music != null) {
							for (int i = 0; i < music.size(); i++) {
								DataSelectMusic song = new DataSelectMusic(
										music.get(i));
								songList.add(song);
							}
						}

						// With songs, pulling from the top is enabled and any refresh in progress
						// is finished; with none, pulling is disabled so the empty day reloads
						// only through setData.
						if (songList.size() > 0) {
							emptyLayout.setVisibility(View.INVISIBLE);
							adapter.notifyDataSetChanged();

							listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							if (listView.isPullToRefreshEnabled())
								listView.completeRefresh();
						} else {
							emptyLayout.setVisibility(View.VISIBLE);

							listView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}
				} else
					emptyLayout.setVisibility(View.VISIBLE);
			}
		}

		// A failed current request shows the empty layout and disables pulling, while songList
		// keeps whatever it held before.
		public void parserDidFailWithError(JsonHelper xmlParser) {
			Logger.info(">> parserDidFailWithError()");
			Logger.info("++ xmlParser: [%s]", xmlParser);

			progressBar.setVisibility(View.INVISIBLE);

			if (xmlParser.mUserData1 == channelId
					&& xmlParser.mUserData2 == dateString) {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
	};

	public View.OnClickListener doneClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			// Only acts when embedded in OnairView, handing the click to its schedule button
			// handler.
			if (mOnairView != null)
				mOnairView.clickSelectedSongPlanBtn();
		}
	};

	public View.OnClickListener dateClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				Calendar date = null;

				// Left and right shift the shown day by one; Calendar handles month and year
				// rollover, so stepping back from the first of a month lands on the previous
				// month's last day.
				if (paramView == leftButton) {
					date = calendarForDate(SelectedSongView.this, dateString);
					date.add(Calendar.DAY_OF_MONTH, -1);
				} else if (paramView == rightButton) {
					date = calendarForDate(SelectedSongView.this, dateString);
					date.add(Calendar.DAY_OF_MONTH, +1);
				} else if (paramView == todayButton) {
					// Today jumps to nowDate rather than the device clock.
					date = calendarForDate(SelectedSongView.this, nowDate);
				}

				// If parsing failed, date is null and getTime throws; the catch logs it and the
				// view stays unchanged.
				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
				String today = simpleDate.format(date.getTime());
				// Only the date changes, and load true starts a new tagged request.
				setData(null, null, null, today, true);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	};

	public EpgView.EpgListener epgListener = new EpgView.EpgListener() {
		public void epg(String channelCode, String programTitle,
				String channelId) {
			// The program picker's result replaces channel, title and id but keeps the shown date,
			// then reloads.
			setData(channelCode, programTitle, channelId, null, true);
		}
	};

	public View.OnClickListener menuClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			if (paramView == programButton) {
				// The listener is passed through a static field on EpgAt and is assigned before
				// the activity starts; the picked program comes back through epgListener.epg.
				Intent intent = new Intent(mZennetoAt, EpgAt.class);
				EpgAt.staticEpgListener = epgListener;

				mZennetoAt.startActivity(intent);
				mZennetoAt.overridePendingTransition(
						R.anim.slide_bottom_to_top, 0);
			} else if (paramView == menuButton) {
				// Opens page 0 of the host activity's sliding menu.
				mZennetoAt.mSlidingMenuView.setNextPage(0);
			} else if (paramView == myButton) {

				Intent intent = new Intent(getContext(), MyAt.class);
				// The start goes through the view's context rather than mZennetoAt, and NEW_TASK
				// lets that work when the context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("CALL_ACTIVITY", "listening");

				getContext().startActivity(intent);
			}
		}
	};

	// Week 시작=============================
	public View.OnClickListener weekClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			// currWeek counts 1-based up to the tapped weekday; if no row matches, it ends at 8
			// and the click is ignored below.
			int currWeek = 1;

			for (int i = 0; i < weekParentIds.length; i++) {
				RelativeLayout layout = (RelativeLayout) findViewById(weekParentIds[i][0]);
				if (layout == paramView)
					break;

				currWeek++;
			}

			if (currWeek < 1 || currWeek > 7)
				return;

			// week stays 0 if dateString cannot be parsed.
			int week = 0;
			try {
				Date date = DateUtils.getDateFromDateString(dateString);
				week = DateUtils.getWeekFromDate(date);
			} catch (Exception e) {
			}

			// Example, with weeks numbered as in drawWeek (Sunday 1): the shown day is a Tuesday
			// (week 3) and Friday (currWeek 6) is tapped, so dayBias is 3 and the date moves three
			// days forward within the same Sunday-to-Saturday week. Tapping the shown day gives 0
			// and does nothing.
			int dayBias = currWeek - week;
			if (dayBias != 0) {
				Calendar date = calendarForDate(SelectedSongView.this, dateString);
				date.add(Calendar.DAY_OF_MONTH, dayBias);

				SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
				String today = simpleDate.format(date.getTime());
				setData(null, null, null, today, true);
			}
		}
	};
	
	// Week 끝=============================	

	//
	// 공용 
	//
	public static Calendar calendarForDate(SelectedSongView view, String date) {
		// 로컬 날짜로 변환한다.
		Calendar calendar = null;
		
		// Any parse failure yields null instead of an exception, so the caller receives null.
		try {
			Date dateString = DateUtils.getDateFromDateString(date);
			calendar = DateUtils.getCalendarFromDate(dateString);			
		} catch (Exception e) {
			calendar = null;
		}
		
		return calendar;
	}

	//
	// 생성자
	//
	public SelectedSongView(Context context) {
		super(context);
	}

	/**
	 * Both constructors only call super; init must be called separately once the child views
	 * exist, because every findViewById lookup happens there.
	 */
	public SelectedSongView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Builds the URL from channelId and dateString, tags the request with those same objects for
	 * the staleness check in parserListener, and starts it. progress decides whether the center
	 * bar is shown; parserListener hides it on any reply.
	 */
	public final void loadSongs(boolean progress) {
		String url = String
				.format("https://static.apis.radio.example/zenneto-api/api/xml/%s/%s.xml",
						channelId, dateString);

		JsonHelper xmlParser = new JsonHelper(url, parserListener);

		xmlParser.mUserData1 = channelId;
		xmlParser.mUserData2 = dateString;
		xmlParser.setIsTrim(true);
		xmlParser.setSyncAvailable(true);

		xmlParser.start();

		if (progress)
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * A cWeek of 1 to 7 highlights index cWeek - 1; 0 or any other value leaves all seven days in
	 * the off style.
	 */
	public void drawWeek(int cWeek) {
		int week = cWeek;
		for (int i = 0; i < weekParentIds.length; i++) {
			RelativeLayout parent = (RelativeLayout) findViewById(weekParentIds[i][0]);

			View line = findViewById(weekLineIds[i][0]);
			TextView textView = (TextView) findViewById(weekdayIds[i][0]);

			if (week - 1 == i) {
				textView.setTextColor(ContextCompat.getColor(mZennetoAt,
						weekdayIds[i][2]));
				parent.setBackgroundResource(weekParentIds[i][2]);
				line.setBackgroundResource(weekLineIds[i][2]);

			} else {

				textView.setTextColor(ContextCompat.getColor(mZennetoAt,
						weekdayIds[i][1]));
				parent.setBackgroundResource(weekParentIds[i][1]);
				line.setBackgroundResource(weekLineIds[i][1]);
			}
		}
	}

	/**
	 * Must run after inflation and before setData or the first layout pass, because it creates the
	 * handler and looks up every view those use. An exception stops the wiring at that point and
	 * is swallowed, leaving later fields null.
	 */
	public void init() {
		try {
			handler = new Handler(Looper.getMainLooper());

			nowDate = appState.getRealServerSting();
			Logger.debug(">> mNowDate : " + nowDate);

			// 편성표
			LinearLayout btn = (LinearLayout) findViewById(R.id.selected_song_navi_done);
			btn.setOnClickListener(doneClickListener);

			// 메뉴
			menuButton = (ImageView) findViewById(R.id.selected_song_navi_menu);
			menuButton.setOnClickListener(menuClickListener);
			// The menu button is made visible only when the view stands alone, outside OnairView.
			if (mOnairView == null)
				menuButton.setVisibility(View.VISIBLE);

			// 그외
			dateText = (TextView) findViewById(R.id.selected_song_text_date);
			fmText = (TextView) findViewById(R.id.selected_song_text_fm);
			programText = (TextView) findViewById(R.id.selected_song_text_program);
			todayButton = (TextView) findViewById(R.id.selected_song_btn_today);
			todayButton.setOnClickListener(dateClickListener);

			leftButton = (RelativeLayout) findViewById(R.id.selected_song_btn_left);
			leftButton.setOnClickListener(dateClickListener);
			rightButton = (RelativeLayout) findViewById(R.id.selected_song_btn_right);
			rightButton.setOnClickListener(dateClickListener);
			programButton = (ImageView) findViewById(R.id.selected_song_navi_program);
			programButton.setOnClickListener(menuClickListener);

			for (int i = 0; i < weekParentIds.length; i++) {
				RelativeLayout parent = (RelativeLayout) findViewById(weekParentIds[i][0]);
				parent.setOnClickListener(weekClickListener);
			}
			// 일정이 없을 때
			emptyLayout = (LinearLayout) findViewById(R.id.selected_song_null);

			// 리스트 뷰
			listView = (GListView) findViewById(R.id.selected_song_list_view);

			// The adapter reads songList directly, so the list needs no separate data hand-off.
			adapter = new SongAdapter();
			listView.setAdapter((SongAdapter) adapter);
			listView.setOnZRefreshableListListener(refreshListener);

			// Looked up only if not already assigned, so a myButton set beforehand is kept.
			if (myButton == null) {
				myButton = (ImageView) findViewById(R.id.epg2_my);
				myButton.setOnClickListener(menuClickListener);
			}

			// 프로그래스 바
			progressBar = (ProgressBar) findViewById(R.id.selected_song_progressbar);

			// 광고
			AdView adView = (AdView) findViewById(R.id.adview);
			// Requests a banner ad for the view's AdView with a default request.
			adView.loadAd(new AdRequest.Builder().build());

		} catch (Exception e) {
		}
	}

	/**
	 * Null arguments keep the current value, so each caller passes only what changes: the date
	 * buttons pass just a date, and the program picker passes everything except the date. The
	 * header, week bar and Today button are then redrawn from the resulting fields.
	 */
	public void setData(String channelCodeP, String messageP, String channelIdP,
			String dateStringP, boolean load) {

		if (channelIdP != null)
			channelId = channelIdP;

		if (channelCodeP != null)
			channelCode = channelCodeP;

		if (messageP != null)
			programTitle = messageP;

		if (dateStringP != null)
			dateString = dateStringP;

		String fmname = ChannelUtils.getChannelNameWithUI(getContext(), channelCode);
		
		fmText.setText(fmname);

		// 요일 처리.
		int week = 0;
		// On a parse failure week stays 0, which drawWeek shows with no day highlighted.
		try {
			String currDate = dateString;
			Date date = DateUtils.getDateFromDateString(currDate);
	
			week = DateUtils.getWeekFromDate(date);
		} catch (Exception e) {
		}

		drawWeek(week);

		// Regroups the yyyyMMdd digits as yyyy.MM.dd for display; a string that does not parse is
		// shown as it is.
		try {
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
			Date date = simpleDate.parse(dateString);
			simpleDate = new SimpleDateFormat("yyyy.MM.dd");
			String convertText = simpleDate.format(date);

			dateText.setText(convertText);
		} catch (Exception e) {
			dateText.setText(dateString);
		}

		// Throws if dateString is null; it starts as an empty string and setData never assigns
		// null. The Today button is shown only while the shown date differs from nowDate.
		if (dateString.contentEquals(nowDate) == true) {
			todayButton.setVisibility(View.GONE);
		} else {
			todayButton.setVisibility(View.VISIBLE);
		}
		
		// A null title is replaced by the current program's title from appState, and that value is
		// then kept for later calls.
		if (programTitle == null)
			programTitle = appState.getCurrentProgram().title;
		programText.setText(programTitle);

		if (load)
			loadSongs(true);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs the first load once, on the first layout pass. The flag is cleared before posting
		// so later layouts never reload, and the delay is 50 ms standalone or 400 ms inside
		// OnairView.
		if (needsInitialLayout == true) {
			needsInitialLayout = false;

			try {
				// 1 타이머
				int timeout = 50;
				if (mOnairView == null)
					timeout = 50;
				else
					timeout = 400;

				handler.postDelayed(new Runnable() {
					public void run() {
						loadSongs(true);
					}
				}, timeout);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Renders songList rows and handles each row's buttons; the row index is stored in the button
	 * tag because recycled views are rebound to other positions.
	 */
	public class SongAdapter extends BaseAdapter implements
			View.OnClickListener {
		/**
		 * The rows themselves are not selectable; only the buttons inside them react.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			return songList.size();
		}

		@Override
		public DataSelectMusic getItem(int position) {
			return songList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataSelectMusic song = null;
			View view = convertView;

			if (view == null)
				view = ViewUtils.getInflateView(getContext(),
						R.layout.cell_selected_song_normal);

			song = getItem(position);

			// Positions 0, 2, 4 get background 01 and positions 1, 3, 5 get 02, giving alternating
			// stripes.
			if ((position + 1) % 2 != 0)
				view.setBackgroundResource(R.drawable.img_list_no_arw_bg_01_none_x);
			else
				view.setBackgroundResource(R.drawable.img_list_no_arw_bg_02_none_x);

			TextView startTime = (TextView) view.findViewById(R.id.cell_start_time);
			startTime.setText(song.getStartTime());

			TextView title = (TextView) view.findViewById(R.id.cell_title);
			title.setText(song.getSongTitle());

			TextView artist = (TextView) view.findViewById(R.id.cell_artist);
			artist.setText(song.getArtistName());

			ImageBorderView thumbnail = (ImageBorderView) view.findViewById(R.id.cell_thumbnail);
			
			try {
				String imgUrl = song.getThumbnailUrl();
				Logger.info(
						"++ gorealradev selected song image url: %s",
						imgUrl);
				
				// Glide shows the default song image until the thumbnail loads, and reuses the
				// ImageBorderView when the row is recycled.
				Glide.with(getContext()).load(imgUrl)
				.placeholder(R.drawable.default_song_img).into(thumbnail);

			} catch (Exception e1) {
				Logger.error(e1);
			}

			ImageView clickButton = (ImageView) view.findViewById(R.id.cell_out_link_button);
			// The tag is reset on every bind so a recycled button reports its current row.
			clickButton.setTag(position);
			clickButton.setOnClickListener(this);

			return view;
		}

		@Override
		public void onClick(View v) {
			// Position comes from the tag, and the link is read before the branch because both
			// button cases use it.
			int position = (Integer) v.getTag();

			String link = songList.get(position).getLinkUrl();

			if (v.getId() == R.id.cell_out_link_button) {
				// An empty or null link does nothing. Otherwise a VIEW intent opens it and a click
				// log with channel code and id is sent, with any failure in logging ignored.
				if (!TextUtils.isEmpty(link)) {
					// 외부 링크를 연다.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(link));
					mZennetoAt.startActivity(i);
					
					try  {
						UserTrackingManager musicLog = new UserTrackingManager(getContext().getApplicationContext());
						musicLog.sendMusicLogClick(channelCode, channelId);
					} catch (Exception e) {
					}
					
				}
			}else if(v.getId() == R.id.cell_like_button){
				// Toggles a like keyed by the link URL. With no stored row, a SongLikeValue built
				// from the song, channel id, program title and shown date is inserted and the icon
				// is switched on; with one, the row is deleted and the icon is switched off.
				SongLikeValue value;	
				if(SongLikeDb.getInfoFromDb(getContext().getApplicationContext(), link) == null){
					value = new SongLikeValue();
					value.songurl = link;
					value.songtitle = songList.get(position).getSongTitle();
					value.songsinger =songList.get(position).getArtistName();					
					value.songchannelid = channelId;
					value.songchanneltitle =  programTitle;
					value.songtime = songList.get(position).getStartTime();
					value.songimage = songList.get(position).getThumbnailUrl();
					value.songdate =dateString;
					value.songclickdate = DateUtils.getNowDateString();
					
					SongLikeDb.insertToDb(getContext().getApplicationContext(),value);
					((ImageView) v).setImageResource(R.drawable.zenneto_like_icon_on);

				}else{
					SongLikeDb.deleteFromDb(getContext().getApplicationContext(), link);
					((ImageView) v).setImageResource(R.drawable.zenneto_like_icon_none);	

				}
				
			}
		}
	}
}
