/*
 * Shows an audio archive list with an optional header (thumbnail, title, like and view counts, and
 * a collapsible info line), starts playback through FmPlayer and the OnairAt activity, and keeps
 * download rows in step with a content provider. initializeView inflates the list and, for every
 * type but "best", builds the header, fills it through initializeHeader and adds it to the
 * ListView. Attaching to the window registers a content observer and a broadcast receiver when the
 * subclass hooks supply them, and detaching unregisters both. DownloadObserver reloads the
 * downloaded rows when the list shows an AbsDownloadedAdapter, and the two inner adapters render
 * the read-more row and the downloaded rows.
 */
package com.selrelix.zenneto.archive.presentation.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.log.PageTracker;
import com.selrelix.zenneto.archive.ServerReporter;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.AbstractArchiveAdapter;
import com.selrelix.zenneto.archive.presentation.ArchiveContentView;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import analytics.raas.UserTrackingManager;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import app.playlist.DateUtils;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtil;
import app.playlist.NetworkUtils;
import app.playlist.Prefs;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import logging.Logger;

	/**
	 * Abstract base for audio archive screens. Hooks such as existDownloadableData,
	 * getProviderUri, createReceiver and reloadDownloadedList return false or null, or do nothing,
	 * until a subclass overrides them.
	 */
	public abstract class ArchiveAudioView extends ArchiveContentView {
		protected ZDLImageView mHeaderThumb;
		protected boolean mShowDeletion;
		/**
		 * Current expansion state of the header info text; onClick passes its negation to
		 * expandHeaderInfo, so each tap flips it.
		 */
		private boolean mExpandHeaderInfo;
		/**
		 * Downloaded rows keyed by list position, read by AbsDownloadedAdapter through size() and
		 * get(position), so keys must run 0..n-1 or rows come back null. initializeList replaces
		 * it with an empty map.
		 */
		protected HashMap<Integer, DownloadValue> mDownloadedMaps;

		protected int mPage;
		/**
		 * Total item count reported for the list; the read-more row compares it with the loaded
		 * count to choose between "more" and "end".
		 */
		protected int mTotalCount;
		
		public ArchiveAudioView(Context context, ChannelInfo info, String date, String type) {
			super(context, info, date, type);
		}

		@Override
		protected void expandHeaderInfo(boolean expand) {
			// Applies only while the info text is visible. The text's one-line pixel width is
			// measured against the px620 dimension: if wider, the arrow bar is shown and the line
			// limit becomes unlimited when expanded or 1 when collapsed; if it fits, the bar is
			// hidden and the limit is left alone.
			super.expandHeaderInfo(expand);
			
			if (mHeaderInfo.getVisibility() == View.VISIBLE) {
				mExpandHeaderInfo = expand;

				if (getResources().getDimensionPixelSize(R.dimen.px620) < (int) mHeaderInfo.getPaint().measureText(mHeaderInfoText)) {
					mHeaderBar.setVisibility(View.VISIBLE);
					mHeaderBar.setImageResource(mExpandHeaderInfo ? R.drawable.btn_arrow_archive_on: R.drawable.btn_arrow_archive_none);
					mHeaderInfo.setMaxLines(mExpandHeaderInfo ? Integer.MAX_VALUE : 1);
				} else {
					mHeaderBar.setVisibility(View.GONE);
				}
			}
		}

		protected boolean existDownloadableData() {
			return false;
		}

		protected boolean existDownloadedData() {
			return false;
		}
		
		/**
		 * A null return means initializeObserver creates no DownloadObserver for this view.
		 */
		protected Uri getProviderUri() {
			Logger.info(">> getProviderUri()");
			return null;
		}

		@Override
		protected void initialize() {
			super.initialize();

			requestXmlParser(1);

			// Rows start out of deletion mode, so the adapters use the normal title colours.
			mShowDeletion = false;
		}

		@Override
		protected void initializeHeader() {
			super.initializeHeader();

			final ChannelInfo information = mArchiveProgramInfo;
			
			String title = information.getTitle();
			information.getThumbnailUrl();
			// Only podcasts get the interest controls and counts. Other types hide them with
			// INVISIBLE, which keeps their layout space. The default-locale NumberFormat adds
			// grouping, so 12345 likes become "12,345".
			if (information.getType().equalsIgnoreCase("podcast")) {
				NumberFormat formatter = NumberFormat.getInstance();
				mHeaderInterest.setOnClickListener(this);
				mHeaderLikeCount.setText(formatter.format(information.getLikeCount()));
				mHeaderViewCount.setText(String.format("%s %s", getContext().getString(R.string.podcast_viewcount), formatter.format(information.getViewCount())));
			} else {
				mHeaderInterest.setVisibility(View.INVISIBLE);
			}
			
			// Shows a count of zero until real data arrives.
			setContentCount(0);
			mHeaderTitle.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.archive_title_when_no_data) : title);
			mHeaderThumb.setDefaultImgResourceId(R.drawable.default_song_img);
			
			// The info row appears only for non-empty text. The click listener stays only when the
			// text is wider than px620, because only then is there anything to expand. Otherwise
			// it is cleared, which overrides the listener initializeView set just before calling
			// this.
			if (!TextUtils.isEmpty(mHeaderInfoText)) {
				mHeaderInfo.setText(mHeaderInfoText);
				mHeaderInfo.setVisibility(View.VISIBLE);
				mHeaderInfoLayout.setVisibility(View.VISIBLE);

				if (getResources().getDimensionPixelSize(R.dimen.px620) < (int) mHeaderInfo.getPaint().measureText(mHeaderInfoText)) {
					mHeaderBar.setVisibility(View.VISIBLE);
					mHeaderInfoLayout.setOnClickListener(this);
				} else {
					mHeaderBar.setVisibility(View.GONE);
					mHeaderInfoLayout.setOnClickListener(null);
				}
			} else {
				mHeaderInfoLayout.setVisibility(View.GONE);
				mHeaderInfoLayout.setOnClickListener(null);
			}
		}

		@Override
		protected void initializeList() {
			super.initializeList();
			
			// A new map on each list initialisation drops any entries left from an earlier load.
			mDownloadedMaps = new HashMap<Integer, DownloadValue>();
		}
		
		protected void initializeObserver() {
			Logger.info(">> initializeObserver()");
			
			Uri uri = getProviderUri();
			Logger.info("++ uri: [%s]", uri);
			// The observer exists only when a provider URI does. With notifyForDescendants false,
			// it hears changes to that exact URI only.
			if (uri != null) {
				mObserver = new DownloadObserver(mHandler);
			}
			
			Logger.info("++ mObserver: [%s]", mObserver);
			if (mObserver != null) {
				getContext().getContentResolver().registerContentObserver(uri, false, mObserver);
			}
		}
		
		protected void initializeReceiver() {
			Logger.info(">> initializeReceiver()");

			mReceiver = createReceiver();
			Logger.info("++ mReceiver: [%s]", mReceiver);
			if (mReceiver != null) {
				// Listens only for the download REPORT action. Registration uses the view's
				// context and is undone in releaseReceiver.
				IntentFilter intentFilter = new IntentFilter("com.selrelix.zenneto.action.download.REPORT");
				getContext().registerReceiver(mReceiver, intentFilter);
			}
		}
		
		protected BroadcastReceiver createReceiver() {
			return null;
		}
		
		@Override
		protected void initializeView() {
			super.initializeView();

			View global = null;
			
			// Inflating with this view as the root attaches the layout to it, so the returned view
			// is the root used for the lookups below.
			global = View.inflate(getContext(), R.layout.archive_list_audio, this);
			
			mProgressBar = (ProgressBar) global.findViewById(R.id.archive_pb_loading);
			mListView = (ListView) global.findViewById(R.id.archive_lv_list);
			
			// "best" lists get the best title bar and no header, so the header fields stay unset.
			// setContentCount checks for that null.
			if (mArchiveProgramInfo.getType().equalsIgnoreCase("best")) {
				mBestTitle = (RelativeLayout) global.findViewById(R.id.archive_best_rl);
			} else {
				mHeader = View.inflate(getContext(), R.layout.archive_header_audio, null);
				mHeaderInterest = (LinearLayout) mHeader.findViewById(R.id.archive_header_ll_interest);
				mHeaderLike =  (LinearLayout) mHeader.findViewById(R.id.archive_header_ll_like);
				mHeaderLikeIcon = (ImageView) mHeader.findViewById(R.id.archive_header_iv_like);
				mHeaderLikeCount = (TextView) mHeader.findViewById(R.id.archive_header_tv_like_count);
				mHeaderViewCount = (TextView) mHeader.findViewById(R.id.archive_header_tv_view_count);
				
				mHeaderContentCountLayout = (LinearLayout) mHeader.findViewById(R.id.archive_header_ll_content_count);
				mHeaderContentCount = (TextView) mHeader.findViewById(R.id.archive_header_tv_content_count);
				mHeaderThumb = (ZDLImageView) mHeader.findViewById(R.id.archive_header_ziv_thumb);
				mHeaderTitle = (TextView) mHeader.findViewById(R.id.archive_header_tv_title);
				// The title must be selected for its marquee to scroll, and a repeat limit of -1
				// makes the marquee repeat forever.
				mHeaderTitle.setSelected(true);
				mHeaderTitle.setMarqueeRepeatLimit(-1);
				
				mHeaderInfoLayout = (RelativeLayout) mHeader.findViewById(R.id.archive_header_rl_info);
				mHeaderInfo = (TextView) mHeader.findViewById(R.id.archive_header_tv_info);
				mHeaderBar = (ImageView) mHeader.findViewById(R.id.archive_header_iv_bar_expanded);
				mHeaderInfoLayout.setOnClickListener(this);
				
				mHeaderI1 = (RelativeLayout) mHeader.findViewById(R.id.archive_header_rl_info_i1);
				mHeaderI2 = (RelativeLayout) mHeader.findViewById(R.id.archive_header_rl_info_i2);
				mHeaderI3 = mHeader.findViewById(R.id.archive_header_iv_info_i3);
				initializeHeader();
				
				// Adding a header view makes the ListView wrap its adapter in a
				// HeaderViewListAdapter. DownloadObserver casts to that type.
				mListView.addHeaderView(mHeader);
			}
			
		}

		@Override
		protected void onAttachedToWindow() {
			Logger.info(">> onAttachedToWindow()");
			super.onAttachedToWindow();
			
			// Registration happens on attach and release on detach, so the view holds no observer
			// or receiver while it is off screen.
			initializeObserver();
			initializeReceiver();
		}
		
		@Override
		public void onClick(View v) {
			super.onClick(v);
			
			int id = v.getId();
			// cell_top is the top image in the read-more row, wired up in updateReadmoreLayout.
			// Tapping it jumps the list back to the first row.
			if (id == R.id.cell_top) {
				Logger.info("-- 탑 셀 클릭!");
				mListView.setSelection(0);
			} else if (id == R.id.archive_header_rl_info) {
				Logger.info("-- 확장바 클릭!");
				expandHeaderInfo(!mExpandHeaderInfo);
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			
			// Both release calls catch and log their own exceptions. For example,
			// unregisterReceiver throws IllegalArgumentException when no receiver was registered.
			releaseReceiver();
			releaseObserver();
		}
		
		/**
		 * Takes one of three paths. Local file URLs play whatever the network state. With no
		 * network an alert is shown. With network status 1 and the KEY_3G_ACCESS_FM preference
		 * off, a dialog offers the settings screen. Otherwise the stream starts. Both playing
		 * paths stop the player, store a ReplayInfo and open OnairAt.
		 */
		protected void playMedia(final String mediaUrl, final String thumb, final String title) {
			Logger.info(">> playMedia()");
			Logger.info("++ src: [%s]", mediaUrl);
			Logger.info("++ imagePath: [%s]", thumb);
			Logger.info("++ mArchiveProgramInfo.getType() : " + mArchiveProgramInfo.getType());
			Logger.info("++ mArchiveProgramInfo.getTitle() : " + mArchiveProgramInfo.getTitle());
			Logger.info("++ mHeaderInfoText : " + mHeaderInfoText);
			
			boolean is3GAccessFM;
			
			// Before Honeycomb the preference is read with the plain getter; later versions use
			// the multi-process variant.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				is3GAccessFM = Prefs.getBoolean("KEY_3G_ACCESS_FM", getContext());
			} else {
				is3GAccessFM = Prefs.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM", getContext());
			}
			
			int networkStatus = NetworkUtils.getCheckNetwork(getContext());
			boolean isFile = URLUtil.isFileUrl(mediaUrl);
			Logger.info("++ isFile: [%d]", isFile);
			if (isFile) {
				// The playing state must be read before stop(), which would otherwise make it
				// report false. It goes to OnairAt as KEY_INTENT_IS_PLAYING.
				boolean isPlaying = FmPlayer.isPlaying();
				FmPlayer.stop();
				
				ReplayInfo replayInfo = createReplayInfo(mediaUrl, thumb, title);
				FmPlayer.setReplayInfo(replayInfo);
				
				try {
					Intent intent = new Intent(getContext(), OnairAt.class);
					intent.putExtra("INTENT_KEY_VIDEO_URL", replayInfo.url);
					intent.putExtra("INTENT_KEY_IMG_URL", replayInfo.image);
					intent.putExtra("program_title", replayInfo.title);
					intent.putExtra("program_thumb", replayInfo.thumb);
					intent.putExtra("KEY_INTENT_IS_PLAYING", isPlaying);
					((Activity) getContext()).startActivityForResult(intent, 1004);
										
					sendGA(mArchiveProgramInfo.getType(), mHeaderInfoText, mArchiveProgramInfo.getTitle(), "듣기");
					
				} catch (Exception e) {
					Logger.error(e);
				}
			} else if (networkStatus <= 0) {
				DialogUtils.alert(getContext(), "", getContext().getString(R.string.popup_message_network_disconnected_internet));
			} else if ((networkStatus == 1) && (is3GAccessFM == false)) {		//알림창 노출
				new AlertDialog.Builder(getContext())
				.setTitle("")
				.setMessage(R.string.popup_message_network_recommend_mobile_data_setting)
				.setNegativeButton(R.string.popup_btn_negative_settings,
				 new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int id) {
				    	 Logger.info("++ go settings");
				    	 
				    	 // The settings button works only when the static ZennetoAt instance is
				    	 // set; otherwise the dialog just closes.
				    	 if (ZennetoAt.staticZennetoAt != null) {
				    		 ZennetoAt.staticZennetoAt.selectSettingsData();
				    	 }
				     }
				 })
				.setPositiveButton(R.string.popup_btn_positive_confirm,
				 new DialogInterface.OnClickListener() {
				     // The confirm button and cancelling have no action beyond dismissing the
				     // dialog, so playback does not start from this path.
				     public void onClick(DialogInterface dialog, int id) {
				         // User clicked OK button
				     }
				 })
				 .setOnCancelListener(new DialogInterface.OnCancelListener() {
				   public void onCancel(DialogInterface dialog) {
				      // 동작 없음.
				   }
				 }).create().show();
			} else {
				FmPlayer.stop();
				
				ReplayInfo replayInfo = createReplayInfo(mediaUrl, thumb, title);
				FmPlayer.setReplayInfo(replayInfo);
				
				try {
					Intent intent = new Intent(getContext(), OnairAt.class);
					intent.putExtra("INTENT_KEY_VIDEO_URL", replayInfo.url);
					intent.putExtra("INTENT_KEY_IMG_URL", replayInfo.image);
					intent.putExtra("program_title", replayInfo.title);
					intent.putExtra("program_thumb", replayInfo.thumb);
					getContext().startActivity(intent);
					
					// Only podcast playback is also reported to the server through
					// ServerReporter.stream().
					if (mArchiveProgramInfo.getType().equalsIgnoreCase("podcast")) {
						new ServerReporter(getContext(), mArchiveProgramInfo.getId()).stream();
					}
					
					sendGA(mArchiveProgramInfo.getType(), mHeaderInfoText, mArchiveProgramInfo.getTitle(), "듣기");
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		}
		
		/**
		 * Converts an adapter position into a child index of the visible rows. The first visible
		 * position is subtracted and one is added when a header exists. For example, position 5
		 * with first visible 3 and a header gives child 3, and that row's indicator is set to
		 * state 1 with the given progress.
		 */
		protected void progressIndicator(int position, int progress) {
			try {
				Logger.info("++ position: [%d]", position);
				
				int pos = position;
				int firstVisiblePosition = mListView.getFirstVisiblePosition();
				pos -= firstVisiblePosition;
				
				if (mListView.getHeaderViewsCount() > 0) {
					pos += 1;
				}
				
				Logger.info("++ firstVisiblePosition: [%d]", firstVisiblePosition);
				// Rows scrolled above the screen (negative index) are skipped. A
				// row below the screen makes getChildAt return null, which the next check drops.
				if (pos >= 0) {
					View view = mListView.getChildAt(pos);
					if (view != null) {
						IndicatorView indicatorView = (IndicatorView) view.findViewById(R.id.cell_inv_btn_right);
						if (indicatorView != null) {
							indicatorView.setState(1);
							indicatorView.setProgress(progress);
						}
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		
		protected void releaseObserver() {
			Logger.info(">> releaseObserver()");
			
			try {
				getContext().getContentResolver().unregisterContentObserver(mObserver);
			} catch (Exception e) {
				Logger.error(e);
			}
			
			try {
				// Clearing every pending message on the handler stops queued observer callbacks
				// from running after detach.
				mHandler.removeCallbacksAndMessages(null);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		
		protected void releaseReceiver() {
			Logger.info(">> releaseReceiver()");
			
			try {
				getContext().unregisterReceiver(mReceiver);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		
		protected void reloadDownloadedList() {
			Logger.info(">> reloadDownloadedList()");
		}
		
		/**
		 * Builds an analytics page path from the program type, channel text, program name and
		 * action label. It sends it through PageTracker only when non-empty and swallows every
		 * exception silently. Types other than relisten, podcast and best produce no page and no
		 * tracking.
		 */
		protected void sendGA(String program_type, String fm, String dj, String label) {
			Logger.debug(">> sendGA()");
			Logger.debug("++ type : " + program_type);
			Logger.debug("++ channel : " + fm);
			Logger.debug("++ program : " + dj);
			Logger.debug("++ action : " + label);
			
			try {
				String page = "";
				if (program_type.equalsIgnoreCase("relisten")) {
					String category = "";
					// Needs both channel and program. A channel containing "POWER FM" maps to
					// powerFM and category RA02; anything else maps to loveFM and RA01. For
					// example, a channel containing "POWER FM", program "Morning" and label "듣기"
					// give "다시듣기/powerFM/Morning/듣기".
					if (!TextUtils.isEmpty(fm) && !TextUtils.isEmpty(dj)) {
						if (fm.contains("POWER FM")) {
							fm = "powerFM";
							category = "RA02";
						} else {
							fm = "loveFM";
							category = "RA01";
						}
	
						page = String.format("다시듣기/%s/%s/%s", fm, dj, label);
					}
	
					// Relisten streaming is tracked even when the category stayed empty because
					// the channel or program was missing.
					if (label.equals("듣기")) {
						new UserTrackingManager(getContext()).sendRelistenStreaming(category, mArchiveProgramInfo.getId());
					}
	
				} else if (program_type.equalsIgnoreCase("podcast") || program_type.equalsIgnoreCase("best")) {
					// "best" shares the podcast page path but sends no streaming or download
					// tracking. Those are for podcast only.
					if (!TextUtils.isEmpty(dj)) {
						page = String.format("팟캐스트/%s/%s", dj, label);
					}
	
					if (program_type.equalsIgnoreCase("podcast") && label.equals("듣기")) {
						new UserTrackingManager(getContext()).sendPodcastStreaming(mArchiveProgramInfo.getId());
					}
	
					if (program_type.equalsIgnoreCase("podcast") && label.equals("다운로드")) {
						new UserTrackingManager(getContext()).sendPodcastDownloading(mArchiveProgramInfo.getId());
					}
				}
				
				Logger.debug("++ page : " + page);
				
				if (!TextUtils.isEmpty(page)) {
					PageTracker.sendPageWithString(mContext,  page);
				}
			} catch (Exception e) {}
		}

		protected void setContentCount(int count) {
			if (mHeaderContentCount != null) {
				// Renders the count in bold with the number coloured; a count of 12 reads "총 12개".
				mHeaderContentCount.setText(Html.fromHtml(String.format("<b>총 <font color=\"#ff6e00\">%d</font>개</b>", count)));
			}
		}
		
		/**
		 * Runs onChange on the view's handler. It acts only when the list's wrapped adapter is an
		 * AbsDownloadedAdapter. It reloads the data and then posts a zero-delay task to the main
		 * looper that hides the loading bar and refreshes mDownloadedAdapter. Any failure, such as
		 * the list adapter not being a HeaderViewListAdapter, is logged.
		 */
		public class DownloadObserver extends ContentObserver {

			public DownloadObserver(Handler handler) {
				super(handler);
			}

			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);

				try {
					HeaderViewListAdapter adapter = (HeaderViewListAdapter) ArchiveAudioView.this.mListView.getAdapter();
					if (adapter.getWrappedAdapter() instanceof AbsDownloadedAdapter) {
						ArchiveAudioView.this.reloadDownloadedList();

						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public void run() {
								if (ArchiveAudioView.this.mProgressBar.getVisibility() == View.VISIBLE) {
									ArchiveAudioView.this.mProgressBar.setVisibility(View.GONE);
								}
								ArchiveAudioView.this.mDownloadedAdapter.notifyDataSetChanged();
							}
						}, 0L);
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		}
		
		/**
		 * Adapter base for rows loaded page by page. The last row is a read-more cell that shows a
		 * progress bar while the view is loading and the read-more layout otherwise.
		 */
		public abstract class AbsDownloadableAdapter extends AbstractArchiveAdapter {
			
			public AbsDownloadableAdapter(Context context) {
				super(context);
			}

			@Override
			protected View getCellReadmore(int position, View convertView) {
				View view = super.getCellReadmore(position, convertView);
				ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.cell_progress_bar);
				View cell_readmore_layout = view.findViewById(R.id.cell_readmore_layout);

				if (ArchiveAudioView.this.mIsLoading) {
					progressBar.setVisibility(View.VISIBLE);
					cell_readmore_layout.setVisibility(View.INVISIBLE);
				} else {
					progressBar.setVisibility(View.INVISIBLE);
					cell_readmore_layout.setVisibility(View.VISIBLE);
				}

				return view;
			}

			@Override
			protected boolean isReadingMore() {
				return ArchiveAudioView.this.mIsLoading;
			}
			
			/**
			 * The read-more row counts itself, so the loaded count is getCount()-1. With 21 rows
			 * and a total of 20 it shows "20 / 20", the no-more text and tag "end". With a total
			 * of 50 it shows "20 / 50", the look-more text and tag "readmore". It also registers
			 * the top image with the view's onClick, which scrolls to the top.
			 */
			@Override
			protected void updateReadmoreLayout(View convertView, int position) {
				setCellBackground(convertView, position);

				TextView items = (TextView) convertView.findViewById(R.id.cell_title_items);
				ArchiveAudioView.this.mTopImageView = (ImageView) convertView.findViewById(R.id.cell_top);
				ArchiveAudioView.this.mTopImageView.setOnClickListener(ArchiveAudioView.this);

				int curCount = getCount()-1;
				int totalCount = ArchiveAudioView.this.mTotalCount;
				items.setText(curCount + " / " + totalCount);

				TextView text = (TextView) convertView.findViewById(R.id.cell_title_text);
				text.setText(curCount == totalCount ? R.string.archive_no_more_previous_items: R.string.archive_look_more_items);

				convertView.setTag(curCount == totalCount ? "end": "readmore");
			}
		}
		
		/**
		 * Adapter base for downloaded rows, served from mDownloadedMaps by position. A missing
		 * position returns null from getMapItem.
		 */
		public abstract class AbsDownloadedAdapter extends AbstractArchiveAdapter {

			public AbsDownloadedAdapter(Context context) {
				super(context);
			}

			@Override
			public int getMapCount() {
				return ArchiveAudioView.this.mDownloadedMaps.size();
			}

			@Override
			public Object getMapItem(int position) {
				return ArchiveAudioView.this.mDownloadedMaps.get(position);
			}
			
			/**
			 * Chooses the title colour from deletion mode alone and always clears the indicator's
			 * play state.
			 */
			protected void setCellPressedState(View convertView, int position) {
				TextView title = (TextView) convertView.findViewById(R.id.cell_tv_title);
				IndicatorView indicatorView = (IndicatorView) convertView.findViewById(R.id.cell_inv_btn_right);

				ColorStateList titleHighlight = ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main);
				title.setTextColor(ArchiveAudioView.this.mShowDeletion ? ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main_delete) : titleHighlight);

				indicatorView.setPlayState(false);
			}
			
			/**
			 * Order matters: updateTitle runs after setCellPressedState and replaces its title
			 * colour with one that also depends on whether the item was viewed.
			 */
			protected void updateArchiveItem(View convertView, int position, DownloadValue value) {
				setCellBackground(convertView, position);
				setCellPressedState(convertView, position);
				
				updateTitle(convertView, value);
				updateDate(convertView, value);
			}
			
			/**
			 * Parses the stored date string and shows it as yyyy.MM.dd. A row with an empty date
			 * leaves the field's existing text, and a parse failure is logged.
			 */
			protected void updateDate(View convertView, DownloadValue value) {
				try {
					if (!TextUtils.isEmpty(value.date)) {
						TextView date = (TextView) convertView.findViewById(R.id.cell_tv_date);
						Date temp = DateUtils.getDateFromDateString(value.date);
						date.setText(new SimpleDateFormat("yyyy.MM.dd").format(temp));
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
			
			/**
			 * Deletion mode takes priority over the viewed flag. Outside it, viewed items use the
			 * "view" colour and unviewed items the main colour.
			 */
			protected void updateTitle(View convertView, DownloadValue value) {
				TextView title = (TextView) convertView.findViewById(R.id.cell_tv_title);
				title.setText(value.title);

				if (value.viewed) {
					if (ArchiveAudioView.this.mShowDeletion) {
						title.setTextColor(ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main_delete));
					} else {
						title.setTextColor(ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main_view));
					}
				} else {
					if (ArchiveAudioView.this.mShowDeletion) {
						title.setTextColor(ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main_delete));
					} else {
						title.setTextColor(ArchiveAudioView.this.getResources().getColorStateList(R.color.fg_cell_title_main));
					}
				}
			}
		}
	}
