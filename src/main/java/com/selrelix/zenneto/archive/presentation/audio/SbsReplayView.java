/*
 * Lists a program's replay episodes from its paged feed URL and lets the user stream them,
 * download, pause, resume or delete copies, and play finished downloads from disk.
 * requestXmlParser builds the URL for one page and starts a JsonHelper. Its DownloadableXmlParser
 * appends best rows, episode rows and a trailing read-more row to mDownloadableMaps, then posts a
 * list refresh to the main thread. DownloadableAdapter draws those rows and sends right-button
 * taps to performDownloadClick, which drives DownloadTaskManager and keeps DownloadCacheManager
 * records keyed by source URL. DownloadableReceiver applies broadcast download reports to the same
 * rows and records.
 */
package com.selrelix.zenneto.archive.presentation.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;
import com.selrelix.zenneto.data.DataListenAgain;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.onair.OnairView;
import app.playlist.JsonHelper;
import app.playlist.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class SbsReplayView extends ArchiveAudioView {
	/**
	 * Set only while the title click is enabled through setHandleClickEnabled. onClick uses it
	 * once and then clears it, so a second title tap does nothing until the click is enabled
	 * again.
	 */
	private OnairView mOnairView;
	/**
	 * Rows of the main list, keyed by position starting at 0 with no gaps, because the adapter
	 * looks items up by position and the receiver scans keys 0 to size-1. It holds best rows
	 * first, then episode rows, then one read-more row.
	 */
	HashMap<Integer, DataListenAgain> mDownloadableMaps; //다운로드 맵
	/**
	 * Number of best rows added by the last parse. It is reset to 0 on every parse, so it stays 0
	 * after a parse that appends to a non-empty list.
	 */
	int mBestItemCount; //베스트 카운트
	
	public SbsReplayView(Context context, ChannelInfo archiveProgramInfo, String headerTitle, String searchKeyword) {
		super(context, archiveProgramInfo, headerTitle, searchKeyword);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		// Set after super.initialize() so this value is the one left in place.
		mShowDeletion = false; //삭제 여부
	}
	
	@Override
	protected void initializeList() {
		super.initializeList();
		
		// Created before the adapters because DownloadableAdapter reads this map through
		// getMapCount and getMapItem.
		mDownloadableMaps = new HashMap<Integer, DataListenAgain>();	
		mMainAdapter = new DownloadableAdapter(this, getContext());
		// Only the main adapter is attached here. clickItem recognises the downloaded adapter when
		// the list shows it wrapped in a HeaderViewListAdapter.
		mDownloadedAdapter = new DownloadedAdapter(this, getContext());
		
		mListView.setAdapter(mMainAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setScrollingCacheEnabled(false);
		
		// Calls sendGA with the program type, the header text, the title and a fixed detail label.
		sendGA(mArchiveProgramInfo.getType(), mHeaderInfoText, mArchiveProgramInfo.getTitle(), "상세");
	}
	
	@Override
	protected void initializeView() {
		super.initializeView();
		
		// The relisten type hides the content count, drops the row dividers and uses the
		// relistening header images. Any other type shows the best title bar instead.
		if (mArchiveProgramInfo.getType().equalsIgnoreCase("relisten")) { //sbs 다시 듣기(아카이브)
			mListView.setDividerHeight(0);
			
			mHeaderContentCountLayout.setVisibility(View.GONE);
			mHeaderI1.setBackgroundResource(R.drawable.bg_archive_program_relistening_1);
			mHeaderI2.setBackgroundResource(R.drawable.bg_archive_program_relistening_2);
			mHeaderI3.setBackgroundResource(R.drawable.bg_archive_program_relistening_3);
		} else {
			mBestTitle.setVisibility(View.VISIBLE);
			
			final TextView tv = (TextView) mBestTitle.findViewById(R.id.archive_best_tv_title);
			// A TextView marquee only scrolls while the view is selected, and a repeat limit of -1
			// keeps it scrolling without end.
			tv.setSelected(true);
			tv.setMarqueeRepeatLimit(-1);
			tv.setText(mArchiveProgramInfo.getTitle());
		}
	}
	
	@Override
	protected void setData(ChannelInfo archiveProgramInfo, String headerTitle, String searchKeyword) {
		super.setData(archiveProgramInfo, headerTitle, searchKeyword);
		
		// Each new program restarts at the first page with no known total. parserDidEnd takes the
		// total from the feed only while mTotalCount is 0.
		mPage = 1;
		mTotalCount = 0;
		
		// The feed URL is kept as the page 1 address, and requestXmlParser rewrites its page
		// parameter for later pages.
		mUrl = archiveProgramInfo.getFeedUrl();
		Logger.info("++ mUrl: [%s]", mUrl);
	}
	
	@Override
	protected void reloadDownloadedList() {
		super.reloadDownloadedList();
		
		try {
			// Loads the saved download records for this vod id and rebuilds mDownloadedMaps from
			// them. When there are none, it stores a single noData record that DownloadedAdapter
			// draws as an empty-list cell.
			final Map<Integer, DownloadValue> map = DownloadCacheManager.getInstance().getMapFromDb(getContext(), mVodId, 5);
			mDownloadedMaps.clear();
			
			if ((map == null) || (map.size() == 0)) {
				//데이터가 없음
				final DownloadValue dv = new DownloadValue();
				dv.noData = true;
				
				mDownloadedMaps.put(0, dv);
			} else {
				final int size = map.size();
				// Records are expected under keys 0 to size-1 with dates in yyyyMMdd form. A
				// missing key or an unparsable date throws, and the catch below then leaves the
				// downloaded list empty.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				
				//역순 정렬
				for (int i = 0; i < size; ++i) {
					DownloadValue dv1 = map.get(i);
					Date d1 = sdf.parse(dv1.date);
					
					int changeIndex = 0;
					DownloadValue dv2 = dv1;
					
					for (int j = i + 1; j < size; ++j) {
						final DownloadValue dv3 = map.get(j);
						final Date d2 = sdf.parse(dv3.date);
						
						//날짜 비교
						if (d2.compareTo(d1) > 0) {
							d1 = sdf.parse(dv3.date);
							
							dv2 = dv3;
							changeIndex = j;
						}
					}
						
					// changeIndex stays 0 when no later record is newer. A real swap partner
					// always has j of at least 1, so 0 can only mean no swap.
					if (changeIndex > 0) {
						map.put(i, dv2);
						map.put(changeIndex, dv1);
					}
				}
				
				// Copies the sorted records in order, keeping keys 0 to size-1.
				int k = 0;
				for (int i = 0; i < size; ++i, ++k) {
					mDownloadedMaps.put(k, map.get(i));
				}
				
				Logger.info("++ mDownloadedMaps: [%s]", mDownloadedMaps);
			}
		} catch (Exception e) {
			Logger.error(e);
			
			// Any failure while reading or sorting leaves the downloaded list empty, with no
			// placeholder record.
			mDownloadedMaps.clear();
		}
	}
	
	@Override
	protected String getReplayInfoArchiveType() {
		// The base call's result is discarded, and this fixed string is always returned.
		super.getReplayInfoArchiveType();
		
		return "REPLAY_SBS";
	}
	
	@Override
	protected String getArchiveDownloadType() {
		// This value is stored as archive_type on every download record this view creates.
		// updateArchiveItem compares against it to decide whether a row is drawn as viewed.
		super.getArchiveDownloadType();
		
		return "sbs_replay";
	}
	
	@Override
	protected Uri getProviderUri() {
		// The base result is ignored, and the ItunesProvider content URI is always returned.
		super.getProviderUri();
		
		return ItunesProvider.CONTENT_URI;
	}
	
	@Override
	protected boolean existDownloadableData() {
		// The count includes best and read-more rows, so any completed parse makes this true even
		// when there are no episodes.
		return mDownloadableMaps.size() > 0;
	}
	
	@Override
	protected boolean existDownloadedData() {
		// This is also true when the list holds only the noData placeholder added by
		// reloadDownloadedList.
		return mDownloadedMaps.size() > 0;
	}
	
	//HTTP
	@Override
	protected void requestXmlParser(int page) {
		super.requestXmlParser(page);
		
		// Page numbers start at 1. A zero or negative page returns without a request, after the
		// base call has already run.
		if (page <= 0) {
			return;
		}
		
		// Remembered so that parserDidEnd can drop responses for a page that is no longer current.
		mPage = page;
		
		String url = mUrl;
		String query;
		
		// Only http and https feed URLs are fetched; anything else is logged and skipped.
		if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
			final Uri uri = Uri.parse(url);
			query = uri.getQuery();
			
			// The page parameter is rewritten only when &page=1 appears after the start of the
			// query. For the query vod_id=A&page=1&from=android and page 3, the result is
			// vod_id=A&page=3&from=android. A query that begins with page=1 is left unchanged.
			if (query.indexOf("&page=1") > 0) {
				query = query.replace("&page=1", String.format("&page=%d", page));
			}
			
			Logger.info("++ query: [%s]", query);
			
			final String baseUrl;
			// baseUrl keeps everything up to and including the question mark, so appending the
			// query rebuilds the full URL. For a URL ending list.jsp?vod_id=A&page=1 and page 2,
			// the result ends list.jsp?vod_id=A&page=2.
			int p = url.indexOf("?");
			if ((p <= 0) || (p >= url.length())) {
				baseUrl = url;
			} else {
				baseUrl = url.substring(0, url.indexOf("?") + 1);
			}
			
			url = baseUrl + query;
			Logger.info("++ url: [%s]", url);
			
			final JsonHelper xmlParser = new JsonHelper(url, new DownloadableXmlParser());
			// The vod id and page travel with the request so that parserDidEnd can tell whether
			// the response still matches the view's current program and page.
			xmlParser.mUserData1 = mVodId;
			xmlParser.mUserData2 = String.valueOf(mPage);

			xmlParser.start();
		} else {
			Logger.info("-- url 오류!");
		}
	}
	
	@Override
	protected BroadcastReceiver createReceiver() {
		// Supplies the receiver that applies download broadcasts to the rows of mDownloadableMaps.
		return new DownloadableReceiver();
	}
	
	//Listener
	final void clickItem(View v, int position) {
		try {
			if (mListView.getHeaderViewsCount() > 0) {
				// Only one is subtracted, however many headers there are, so a tap on a single
				// header row is ignored and the rest map onto adapter data.
				--position;
				
				if (position < 0) {
					return;
				}
			}
			
			final ListAdapter adapter = mListView.getAdapter();
			if (adapter != null) {
				// The downloaded list is detected only through the header wrapper. Without one,
				// the tap falls through to the main adapter.
				if (adapter instanceof HeaderViewListAdapter) {
					final HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
					final ListAdapter wrappedAdapter = headerViewListAdapter.getWrappedAdapter();
					
					if (wrappedAdapter != null) {
						if (wrappedAdapter instanceof DownloadedAdapter) { //다운로드 리스트
							final DownloadValue downloadItem = (DownloadValue)wrappedAdapter.getItem(position);
							Logger.info("++ 다운로드 목록 아이템 value: [%s]", downloadItem);
							
							final String path = downloadItem.path;
							final Uri fileUri = Uri.fromFile(new File(path));
							
							// The first play marks the record viewed in both the database and the
							// cache, then redraws the list so the row's viewed styling appears.
							if (!downloadItem.viewed) {
								downloadItem.viewed = true;
								
								DownloadCacheManager.getInstance().updateToDb(getContext(), downloadItem);
								DownloadCacheManager.getInstance().updateToCache(downloadItem);
								
								((DownloadedAdapter)wrappedAdapter).notifyDataSetChanged();
							}
							
							playMedia(fileUri.toString(), downloadItem.image, downloadItem.title);
							
							return;
						}
					}
				}
			}
			
			final DataListenAgain dla = (DataListenAgain) mMainAdapter.getItem(position);
			
			// A read-more row asks for the next page. The tap is ignored while a load is running,
			// when there is no cell view to show progress in, or when the cell is tagged end.
			if (dla.isReadmore) {
				if (mIsLoading) {
					return;
				}
				
				if (v == null) {
					return;
				}
				
				final String tag = (String) v.getTag();
				Logger.info("++ tag: [%s]", tag);
				
				if ((tag != null) && tag.contentEquals("end")) { //마지막 더보기 이식!
					Logger.info("-- 마지막 더보기 아이템!");
					return;
				}
				
				final ProgressBar cellPb = (ProgressBar) v.findViewById(R.id.cell_progress_bar);
				final View cellReadmoreLayout = v.findViewById(R.id.cell_readmore_layout);
				
				// The cell swaps its read-more label for a spinner until the new page refreshes
				// the list.
				cellPb.setVisibility(View.VISIBLE);
				cellReadmoreLayout.setVisibility(View.INVISIBLE);
				
				// The page counter is advanced before the request, and requestXmlParser stores it
				// again as the current page.
				++mPage;
				requestXmlParser(mPage);
				
			} else {
				if (dla.isBest) { //베스트
					// A best row opens a new archive screen for that program, starting at page 1
					// of its feed. The ChannelInfo is placed inside an inner bundle, with the
					// content type 2 and the vod id passed alongside it.
					String url = String.format("http://podcast.example/g4/protocol/xmlPodcastList_rev1.jsp?vod_id=%s&page=%d&from=android", dla.bestVodId, 1);
					
					final ChannelInfo channelInfo = new ChannelInfo("best", dla.bestVodId, dla.bestTitle, null, url, "", 0, 0);
					
					final Intent intent = new Intent(getContext(), ArchiveAt.class);
					final Bundle bundle = new Bundle();
					// The class loader is set so that the parcelable ChannelInfo can be read back
					// out of the bundle.
					bundle.setClassLoader(ChannelInfo.class.getClassLoader());
					bundle.putParcelable("KEY_BUNDLE_INFO", channelInfo);
					
					final Bundle addBundle = new Bundle();
					addBundle.putBundle("KEY_BUNDLE_INFO_INNER", bundle);
					addBundle.putInt("KEY_BUNDLE_TYPE_CONTENT", 2);
					addBundle.putString("KEY_BUNDLE_ID_VOD", channelInfo.getId());
					
					intent.putExtras(addBundle);
					
					getContext().startActivity(intent);
				} else {
					Logger.info("++ 다시듣기 목록 아이템 item: [%s]", dla);
					
					String uri = dla.source;
					
					// Playing an episode always leaves a cache record for its source URL marked
					// viewed. Either a new record is stored in the database and cache, or an
					// existing unviewed record is updated.
					DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(uri);
					
					if (downloadValue == null) {
						downloadValue = new DownloadValue();
						downloadValue.media_type = "audio";
						downloadValue.archive_type = getArchiveDownloadType();
						// 다운로드 후 열었을시 Viewed Check(* 굵은색)
						downloadValue.viewed = true;
						
						downloadValue.url = dla.source;
						downloadValue.date = dla.broadDate;
						downloadValue.vodId = mVodId;
						downloadValue.programTitle = mArchiveProgramInfo.getTitle();
						downloadValue.itemId = dla.aodId;
						downloadValue.image = dla.image;
						downloadValue.title = dla.subTitle;
						
						DownloadCacheManager.getInstance().insertToDb(getContext(), downloadValue);
						DownloadCacheManager.getInstance().updateToCache(downloadValue);
					} else {
						if (!downloadValue.viewed) {
							downloadValue.viewed = true;//Viewed Check
							DownloadCacheManager.getInstance().updateToDb(getContext(), downloadValue);
							DownloadCacheManager.getInstance().updateToCache(downloadValue);
						}
					}
					
					// Redraws the main list so the played row takes the viewed title and date
					// colors.
					mMainAdapter.notifyDataSetChanged();
					
					//다운로드 체크(*)
					if (TextUtils.isEmpty(downloadValue.path)) { //다운로드 안받은 경우
						Logger.info("-- 다운로드 받은 적 없어서 스트리밍 플레이!");
						playMedia(dla.source, dla.image, dla.subTitle);
					} else {
						//다운로드 후 파일 존재하는지 체크
						final File file = new File(downloadValue.path);
						Logger.info("++ file: [%s]", file);
						
						if (!file.exists()) {
							Logger.info("-- 파일 없어서 스트리밍 플레이!");
							
							//스트리밍 플레이
							playMedia(dla.source, dla.image, dla.subTitle);
						} else {
							//로컬 파일 플레이
							final Uri fileUri = Uri.fromFile(file);
							// A downloaded file plays from disk but keeps the row's sub title.
							playMedia(fileUri.toString(), downloadValue.image, dla.subTitle);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/** 리스너 이벤트 클릭 설정 */
	public void setHandleClickEnabled(final OnairView onairView, boolean state) {
		Logger.debug(">> setHandleClickEnabled()");
		
		final View titleView = findViewById(R.id.archive_title_ll_center);
		if (titleView == null) {
			Logger.warning("-- 타이틀 뷰 엑세스 못함!");
			
			return;
		}
		
		if (state) {
			mOnairView = onairView;
			
			titleView.setOnClickListener(this);
		} else {
			mOnairView = null;
			
			titleView.setOnClickListener(null);
		}
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		// A title tap fires clickListenAgainBtn once and drops the reference, so repeated taps
		// need setHandleClickEnabled again. Other ids go to the base handler.
		if (id == R.id.archive_title_ll_center) {
			if (mOnairView != null) {
				mOnairView.clickListenAgainBtn();
				mOnairView = null;
			}			
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The base handling runs first, then clickItem is called with the raw list position, which
		// still includes any header row.
		super.onItemClick(parent, view, position, id);
		
		clickItem(view, position);
	}
	
	
	//--- 다운로드 ---//
	private final class DownloadableAdapter extends ArchiveAudioView.AbsDownloadableAdapter {
		
		public DownloadableAdapter(final SbsReplayView xcDownloadableView, final Context context) {
			// The qualified superclass call is needed because the base adapter is an inner class
			// of ArchiveAudioView and requires an enclosing view instance.
			xcDownloadableView.super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DataListenAgain dataListenAgain = (DataListenAgain) getItem(position);
			// bUpdate marks read-more and best rows, which are filled by their own updaters after
			// the cell is built. Episode rows go to updateArchiveItem instead.
			boolean bUpdate = false;
			
			try {
				if (dataListenAgain.isReadmore) {
					convertView = getCellReadmore(position, convertView);
					bUpdate = true;
				} else if (dataListenAgain.isBest) {
					convertView = getCellBest(position, convertView);
					bUpdate = true;
				} else {
					convertView = getCellArchiveAudio(position, convertView);
				}
			} catch (Exception e) {
				Logger.error(e);
				// If building the cell fails, the incoming convertView is returned unfilled.
				return convertView;
			}
			
			if (bUpdate) {
				try {
					if (dataListenAgain.isReadmore) {
						updateReadmoreLayout(convertView, position);
					} else if (dataListenAgain.isBest) {
						updateBestItem(convertView, position);
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			} else {
				try {
					updateArchiveItem(convertView, position);
				} catch (Exception e) {
					Logger.error(e);
				}
			}
			
			return convertView;
		}

		/**
		 * Fills an episode cell with its title, broadcast date, viewed colors and download button.
		 * The download state is looked up again from the cache by the row's source URL.
		 */
		private void updateArchiveItem(final View cell, final int position) {
			setCellBackground(cell, position);
			
			final DataListenAgain dataListenAgain = (DataListenAgain) getItem(position);
			final TextView cellTitle = (TextView) cell.findViewById(R.id.cell_tv_title);
			final TextView cellDate = (TextView) cell.findViewById(R.id.cell_tv_date);
			final RelativeLayout cellRightBtn = (RelativeLayout) cell.findViewById(R.id.cell_rl_btn_right); 
			final IndicatorView cellRightBtnIn = (IndicatorView) cell.findViewById(R.id.cell_inv_btn_right);
			
			cellTitle.setText(dataListenAgain.subTitle);
			
			//다운로드 체크
			final DownloadValue dv = DownloadCacheManager.getInstance().getInfoFromCache(dataListenAgain.source);
			final String mediaType = (dv != null) ? dv.media_type : "";
			final String archiveType = (dv != null) ? dv.archive_type : "";
			boolean isViewed = (dv != null) ? dv.viewed : false;
			
			// The title takes the viewed color only when the cache record is an audio record of
			// this view's archive type and is marked viewed.
			if ((dv != null) && mediaType.equals("audio") && archiveType.equals(SbsReplayView.this.getArchiveDownloadType()) && isViewed) {
				cellTitle.setTextColor(getResources().getColorStateList(R.color.fg_cell_title_main_view));
			} else {
				cellTitle.setTextColor(getResources().getColorStateList(R.color.fg_cell_title_main));
			}
			
			try {
				// broadDate is reformatted into yyyy.MM.dd form, such as 2020.03.05. If it cannot
				// be parsed, the date text and color are left as they were.
				final Date date = DateUtils.getDateFromDateString(dataListenAgain.broadDate);
				final SimpleDateFormat dstSdf = new SimpleDateFormat("yyyy.MM.dd");
				cellDate.setText(dstSdf.format(date));
				
				// Unlike the title, the date color needs only a viewed record, whatever its media
				// or archive type.
				if ((dv != null) && isViewed) {
					cellDate.setTextColor(getResources().getColor(R.color.text_cell_viewed_date));
				} else {
					cellDate.setTextColor(getResources().getColor(R.color.text_cell_date));
				}
			} catch (Exception e) {
				Logger.error(e);
			}
			
			//구분선 좌우 체크(*2번처리)
			cell.findViewById(R.id.cell_v_divider).setVisibility(View.VISIBLE);
			
			//오른쪽 버튼 처리
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performDownloadClick(cellRightBtnIn, position);
				}
			};
			
			cellRightBtn.setOnClickListener(listener);
			cellRightBtnIn.setOnClickListener(listener);
			
			//다운로드 right-button(*2번처리)
			updateIndicatorView(cellRightBtnIn, position);
		}
		
		/**
		 * Fills a best row with its title as an endless marquee, and shows the top divider for the
		 * row at position 0.
		 */
		private void updateBestItem(final View cell, final int position) {
			final DataListenAgain dataListenAgain = (DataListenAgain) getItem(position);
			
			if (position == 0) {
				cell.findViewById(R.id.cell_best_v_top_divider).setVisibility(View.VISIBLE);
			}
			
			final TextView cellTitle = (TextView) cell.findViewById(R.id.cell_best_tv_title);
			cellTitle.setSelected(true);
			cellTitle.setMarqueeRepeatLimit(-1);
			cellTitle.setText(dataListenAgain.bestTitle);
		}
		
		/**
		 * Advances one row's download according to its current downloadType. State 5 plays the
		 * item, 6 resumes the task and sets 8, and 8 or 4 pause it and set 6. State 2 either
		 * restarts a cached task or cancels and deletes it, and any other value starts a new
		 * download. Each branch keeps the row's downloadType and the record's download_state equal
		 * and sets the indicator to match.
		 */
		final void performDownloadClick(final IndicatorView cellRightBtnIn, final int position) {
			final DataListenAgain dataListenAgain = (DataListenAgain) getItem(position);
			
			final int state = dataListenAgain.downloadType;
			final String uri = dataListenAgain.source;
			final Context context = SbsReplayView.this.getContext();
			
			// The 6, 8, 4 and 2 branches require a cache record for this URL.
			final DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(uri);
			
			if (state == 5) {
				int rowPosition = position;
				
				// clickItem subtracts one when there is a header, so the header count is added
				// back first. With a single header the two steps cancel, and the same row is
				// played.
				if (mListView.getHeaderViewsCount() > 0) {
					rowPosition += mListView.getHeaderViewsCount();
				}
				
				SbsReplayView.this.clickItem(null, rowPosition);
			} else if (state == 6) {
				Logger.info("-- 현재는 멈춰있음!");
				DownloadTaskManager.continueTask(uri);
				
				downloadValue.download_state = 8;
				dataListenAgain.downloadType = 8;
				DownloadCacheManager.getInstance().updateToCache(downloadValue);
				
				cellRightBtnIn.setState(5);
				
				// The indicator resumes from the progress last stored on the row, which must be a
				// numeric string.
				cellRightBtnIn.setProgress(Integer.valueOf(dataListenAgain.progress));
			} else if (state == 2) {
				Logger.info("-- 현재는 추가!");
				
				// An initCached record gets a fresh target path and download state, and its task
				// is queued again. Otherwise the queued download is cancelled and its record is
				// removed from both the cache and the database.
				if (downloadValue.initCached) {
					Logger.info("-- 캐쉬되어 다시 시작!");
					downloadValue.initCached = false;
					
					String name = Uri.parse(dataListenAgain.source).getLastPathSegment();
					// The file path is FILE_ROOT, a separator, the vod id, an underscore and the
					// last URL segment. A source ending b/ep01.mp3 with vod id V1 gives
					// FILE_ROOT/V1_ep01.mp3.
					downloadValue.path = DownloadTaskManager.FILE_ROOT + File.separator + downloadValue.vodId + "_" + name;
					downloadValue.download_state = 2;
					
					dataListenAgain.downloadType = 2;
					DownloadTaskManager.addTask(dataListenAgain.source, mVodId);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
				} else {
					DownloadTaskManager.deleteTask(uri);
					
					dataListenAgain.downloadType = -1;
					
					final DownloadValue deleteDownloadValue = DownloadCacheManager.getInstance().deleteFromCache(uri);
					final int delete = DownloadCacheManager.getInstance().deleteFromDb(context, uri);
					
					Logger.info("++ downloadValue: [%s]", deleteDownloadValue);
					Logger.info("++ delete: [%d]", delete);
					
					cellRightBtnIn.setState(0);
				}
			} else if (state == 8) {
				Logger.info("-- 현재는 재시작!");
				DownloadTaskManager.pauseTask(uri);
				
				downloadValue.download_state = 6;
				dataListenAgain.downloadType = 6;
				
				cellRightBtnIn.setState(2);
			} else if (state == 4) {
				Logger.info("-- 현재는 진행 중!");
				DownloadTaskManager.pauseTask(uri);
				
				downloadValue.download_state = 6;
				dataListenAgain.downloadType = 6;
				
				// The paused progress is read from the indicator and saved in the cache, so a
				// later redraw of state 6 can show it.
				downloadValue.progress = String.valueOf(cellRightBtnIn.getProgress());
				DownloadCacheManager.getInstance().updateToCache(downloadValue);
				
				cellRightBtnIn.setState(2);
			} else {
				Logger.info("-- 추가해야 하는 경우!");
				int downloadingTaskCount = DownloadTaskManager.getDownloadingTaskCount();
				
				// Below Android 4.0, a new download is refused while any other download is
				// running.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//이전버전 다운로드 안되도록
					if (downloadingTaskCount > 0) {
						Toast.makeText(context, R.string.archive_not_available_to_download_legacy,Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// An existing record, such as one made when the episode was played, is reused with
				// a new path and state and keeps its viewed flag. Otherwise a full record is built
				// from the row.
				DownloadValue dv = DownloadCacheManager.getInstance().getInfoFromCache(uri);
				
				final String name = Uri.parse(dataListenAgain.source).getLastPathSegment();
				
				if (dv == null) {
					dv = new DownloadValue();
					dv.media_type = "audio";
					dv.archive_type = getArchiveDownloadType();
					dv.url = dataListenAgain.source;
					dv.vodId = mVodId;
					dv.path = DownloadTaskManager.FILE_ROOT + File.separator + dv.vodId + "_" + name;
					dv.download_state = 2;
					dv.date = dataListenAgain.broadDate;
					dv.programTitle = mArchiveProgramInfo.getTitle();
					dv.itemId = dataListenAgain.aodId;
					dv.image = dataListenAgain.image;
					dv.title = dataListenAgain.subTitle;
					
					long insert = DownloadCacheManager.getInstance().insertToDb(SbsReplayView.this.getContext(), dv);
					Logger.info("++ insert: [%s]", insert);
				} else {
					dv.path = DownloadTaskManager.FILE_ROOT + File.separator + dv.vodId + "_" + name;
					dv.download_state = 2;
					
					DownloadCacheManager.getInstance().updateToDb(SbsReplayView.this.getContext(), dv);
				}
				
				DownloadTaskManager.addTask(dataListenAgain.source, mVodId);
				
				dataListenAgain.downloadType = 2;
				
				final DownloadValue downloadValue2 = DownloadCacheManager.getInstance().updateToCache(dv);
				
				Logger.info("++ downloadValue: [%s]", downloadValue2);
				
				// The indicator is set to state 2 with zero progress only while some task is
				// running. Otherwise it is left for the next redraw or for the receiver to set.
				if (DownloadTaskManager.getDownloadingTaskCount() > 0) {
					Logger.info("-- 다운로드 태스크 이미 있음!");
					cellRightBtnIn.setState(2);
					cellRightBtnIn.setProgress(0);
				}
				
				// Each started download is reported through sendGA with a fixed download label.
				SbsReplayView.this.sendGA(mArchiveProgramInfo.getType(), mHeaderInfoText, mArchiveProgramInfo.getTitle(), "다운로드");
			}
		}
		
		/**
		 * Brings the row's downloadType in line with the cache and the disk, then sets the
		 * indicator. A positive cache state overrides the row's own value, and an existing file
		 * overrides both.
		 */
		private void updateIndicatorView(final IndicatorView cellRightBtnIn, final int position) {
			final DataListenAgain dataListenAgain = (DataListenAgain) getItem(position);
			
			int state = dataListenAgain.downloadType;
			String sourceUri = dataListenAgain.source;
			
			final boolean fileExist = DownloadCacheManager.getInstance().existFile(sourceUri);
			int downloadCacheState = DownloadCacheManager.getInstance().getTypeFromCache(sourceUri);
			
			if (downloadCacheState > 0) {
				state = downloadCacheState;
				
				dataListenAgain.downloadType = state;
			}
			
			if (fileExist) {
				dataListenAgain.downloadType = 5;
				
				cellRightBtnIn.setState(4);
				
				int progress = getProgress(dataListenAgain.progress);
				
				// A file on disk always shows full progress of 100, whatever progress the row had
				// stored.
				if (progress != 100) {
					progress = 100;
				}
				
				cellRightBtnIn.setProgress(progress);
				
				//캐쉬 체크
				if (DownloadCacheManager.getInstance().getInfoFromCache(sourceUri) == null) {
					Logger.info("-- 파일 있는데 기록 없음!");
					String name = Uri.parse(sourceUri).getLastPathSegment();
					DownloadValue dv = new DownloadValue();
					dv.media_type = "audio";
					dv.archive_type = getArchiveDownloadType();
					dv.url = sourceUri;
					dv.vodId = mVodId;
					dv.path = DownloadTaskManager.FILE_ROOT + File.separator + dv.vodId + "_" + name;
					dv.download_state = 5;
					dv.date = dataListenAgain.broadDate;
					dv.programTitle = mArchiveProgramInfo.getTitle();
					dv.itemId = dataListenAgain.aodId;
					dv.image = dataListenAgain.image;
					dv.title = dataListenAgain.subTitle;
					
					long insert = DownloadCacheManager.getInstance().insertToDb(getContext(), dv);
					Logger.info("++ insert: [%s]", insert);
					
					DownloadCacheManager.getInstance().updateToCache(dv);
				}
			} else {
				if (state == 4) {
					cellRightBtnIn.setState(1);
					cellRightBtnIn.setProgress(getProgress(dataListenAgain.progress));
				} else if (state == 6) {
					cellRightBtnIn.setState(2);
					
					// State 6 takes its progress from the cache record, where performDownloadClick
					// stored it on pause.
					dataListenAgain.progress = DownloadCacheManager.getInstance().getInfoFromCache(sourceUri).progress;
					cellRightBtnIn.setProgress(getProgress(dataListenAgain.progress));
				} else if (state == 8) {
					cellRightBtnIn.setState(5);
					
					cellRightBtnIn.setProgress(getProgress(dataListenAgain.progress));
				} else if (state == 2) {
					cellRightBtnIn.setState(2);
					cellRightBtnIn.setProgress(0);
				} else {
					// Any other state, including no state yet, resets the row to 9 and shows
					// indicator state 0. The next button tap then takes performDownloadClick's
					// new-download branch.
					dataListenAgain.downloadType = 9;
					
					cellRightBtnIn.setState(0);
				}
			}
		}
		
		@Override
		public int getMapCount() {
			return mDownloadableMaps.size();
		}
		
		@Override
		public Object getMapItem(int position) {
			// Rows are looked up by position key, so the keys must run from 0 without gaps.
			return mDownloadableMaps.get(position);
		}
	}
	
	/**
	 * Draws the saved downloads built by reloadDownloadedList. A noData record becomes a single
	 * empty-list cell, and every other record is filled by updateArchiveItem.
	 */
	private final class DownloadedAdapter extends ArchiveAudioView.AbsDownloadedAdapter {

		public DownloadedAdapter(final SbsReplayView xcDownloadedView, final Context context) {
			xcDownloadedView.super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DownloadValue dv = (DownloadValue) getItem(position);
			
			try {
				if ((dv != null) && dv.noData) {
					return getCellNoData(position, convertView);
				}
				
				convertView = getCellArchiveAudio(position, convertView);
			} catch (Exception e) {
				Logger.error(e);
				return convertView;
			}
			
			try {
				updateArchiveItem(convertView, position, dv);
			} catch (Exception e) {
				Logger.error(e);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Applies download reports to mDownloadableMaps and the cache. Each report carries a type and
	 * a url that is matched against each row's source.
	 */
	private final class DownloadableReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				final String action = intent.getAction();
				if (!action.equals("com.selrelix.zenneto.action.download.REPORT")) {
					Logger.info("-- 유효한 액션이 아님!");
					return;
				}
				
				// Report types match the row states: 4 for progress, 5 for complete, 9 for error
				// and 2 for added. Any other type is ignored.
				final int type = intent.getIntExtra("type", -1);
				if (type == 4) { //진행중
					final String tag = intent.getStringExtra("url");
					if (tag == null) {
						return;
					}
					
					final String processProgress = intent.getStringExtra("process_progress");
					
					final int size = mDownloadableMaps.size();

					for (int i = 0; i < size; ++i) {
						final DataListenAgain dataListenAgain = mDownloadableMaps.get(i);
						if (dataListenAgain == null) {
							continue;
						}
						
						final String uri = dataListenAgain.source;
						if (uri == null) {
							continue;
						}
						
						if (tag.contentEquals(uri)) {
							// A row in state 2 or 8 becomes state 4 on its first progress report.
							if (dataListenAgain.downloadType == 2 || dataListenAgain.downloadType == 8) {
								dataListenAgain.downloadType = 4;
							}
							
							if (dataListenAgain.downloadType == 4) {
								// Both progress strings must be integers. A null or non-numeric
								// value throws, and the catch at the end drops the report.
								final int progress = Integer.parseInt(dataListenAgain.progress);
								final int maxProgress = Integer.parseInt(processProgress);

								// Progress only moves forward. With a stored 30 and a report of
								// 40, the row and record take 40; a later report of 35 changes
								// nothing.
								final boolean b = (dataListenAgain.downloadType == 4) && (progress < maxProgress);

								if (b) {
									// Only multiples of 10 are logged.
									if (Integer.parseInt(processProgress) % 10 == 0) {
										Logger.info("-- 리시버 : 진행중!");
										Logger.info("++ progress: [%s]", processProgress);
									}
									
									dataListenAgain.progress = processProgress;
									
									final DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
									// Without a cache record, the report is dropped, but the row's
									// progress has already been set.
									if (downloadValue == null) {
										Logger.info("-- 캐시에 저장 안됨!");
										return;
									} 
									
									downloadValue.download_state = type;
									downloadValue.progress = processProgress;
									
									mDownloadableMaps.put(i, dataListenAgain);
									
									progressIndicator(i, maxProgress);
									
									// The loop stops at the first matching row, so each report
									// updates one row at most.
									break;
								}
							}
						}
					}
				} else if (type == 5) { //완료
					Logger.info("-- 리시버 : 완료!");
					final String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					
					if (tag == null) {
						return;
					}
					
					final String filePath = intent.getStringExtra("file");
					Logger.info("++ filePath: [%s]", filePath);
					
					final DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (downloadValue == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					}
					
					// The completed state is persisted to the database as well as the cache before
					// the matching row is updated.
					downloadValue.download_state = type;
					
					DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
					
					final int size = mDownloadableMaps.size();
					
					for (int i = 0; i < size; ++ i) {
						final DataListenAgain dataListenAgain = mDownloadableMaps.get(i);
						if (dataListenAgain == null) {
							continue;
						}
						
						final String uri = dataListenAgain.source;
						if (uri == null) {
							continue;
						}
						
						if (tag.contentEquals(uri)) {
							dataListenAgain.downloadType = downloadValue.download_state;
							
							mDownloadableMaps.put(i, dataListenAgain);
							mMainAdapter.notifyDataSetChanged();
							
							break;
						}
					}
				} else if (type == 9) { //에러
					Logger.info("-- 리시버 : 에러!");
					final int errorCode = intent.getIntExtra("error_code", 0);
					
					final String errorInfo = intent.getStringExtra("error_info");
					
					Logger.info("++ errorCode: [%d]", errorCode);
					Logger.info("++ errorInfo: [%s]", errorInfo);
					
					final String tag = intent.getStringExtra("url");
					
					if (tag == null) {
						return;
					}
					
					final String filePath = intent.getStringExtra("file");
					Logger.info("++ filePath: [%s]", filePath);
					
					final DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
					if (downloadValue == null) {
						Logger.info("-- 캐시에 저장 안됨!");
						return;
					} else {
						// Error code 2 is handled like a finished download: the record and the row
						// are both set to 5.
						if (errorCode == 2) {
							downloadValue.download_state = 5;
							
							DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
							DownloadCacheManager.getInstance().updateToCache(downloadValue);
							
							final int size = mDownloadableMaps.size();
							
							for (int i = 0; i < size; ++ i) {
								final DataListenAgain dataListenAgain = mDownloadableMaps.get(i);
								if (dataListenAgain == null) {
									continue;
								}
								
								final String uri = dataListenAgain.source;
								if (uri == null) {
									continue;
								}
								
								if (tag.contentEquals(uri)) {
									dataListenAgain.downloadType = 5;
									
									mDownloadableMaps.put(i, dataListenAgain);
									mMainAdapter.notifyDataSetChanged();
									
									break;
								}
							}
						} else {
							// Codes 4 and 5 show a message, and code 5 uses the report's
							// error_info. For every code other than 2, the record is deleted from
							// the database and cache and the row is set to 9, so its button starts
							// a new download.
							if (errorCode == 4) {
								Logger.info("-- MP3 파일이 아님!");
								Toast.makeText(SbsReplayView.this.getContext(), "서버 통신 오류 입니다.", Toast.LENGTH_SHORT).show();
							} else if (errorCode == 5) {
								Logger.info("-- 저장할 수 없음!");
								Toast.makeText(SbsReplayView.this.getContext(), errorInfo, Toast.LENGTH_SHORT).show();
							}
							
							DownloadCacheManager.getInstance().deleteFromDb(context, tag);
							DownloadCacheManager.getInstance().deleteFromCache(tag);
							
							final int size = mDownloadableMaps.size();
							
							for (int i = 0; i < size; ++ i) {
								final DataListenAgain dataListenAgain = mDownloadableMaps.get(i);
								if (dataListenAgain == null) {
									continue;
								}
								
								final String uri = dataListenAgain.source;
								if (uri == null) {
									continue;
								}
								
								if (tag.contentEquals(uri)) {
									dataListenAgain.downloadType = type;
									
									mDownloadableMaps.put(i, dataListenAgain);
									mMainAdapter.notifyDataSetChanged();
									
									break;
								}
							}
						}
					}
				} else if (type == 2) { //추가
                    Logger.info("-- 리시버 : 추가!");
                    final String tag = intent.getStringExtra("url");
                    Logger.info("++ tag: [%s]", tag);

                    if (tag == null) {
                         return;
                    }

                    final String filePath = intent.getStringExtra("file");
                    Logger.info("++ filePath: [%s]", filePath);

                    final DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                    if (downloadValue == null) {
                         Logger.info("-- 캐시에 저장 안됨!");
                         return;
                    }

                    // The added state is persisted and copied to the matching row, which the
                    // redraw shows as indicator state 2 with zero progress.
                    downloadValue.download_state = type;

                    DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
                    DownloadCacheManager.getInstance().updateToCache(downloadValue);

                    final int size = mDownloadableMaps.size();

                    for (int i = 0; i < size; ++ i) {
                         final DataListenAgain dataListenAgain = mDownloadableMaps.get(i);
                         if (dataListenAgain == null) {
                              continue;
                         }

                         final String uri = dataListenAgain.source;
                         if (uri == null) {
                              continue;
                         }

                         if (tag.contentEquals(uri)) {
                              dataListenAgain.downloadType = downloadValue.download_state;

                              mDownloadableMaps.put(i, dataListenAgain);
                              mMainAdapter.notifyDataSetChanged();

                              break;
                         }
                    }
               }
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
	
	/**
	 * Receives the JsonHelper callbacks for one page request. Loading is shown at the start and
	 * hidden on failure or at the end.
	 */
	private final class DownloadableXmlParser implements JsonHelper.ParserListener {

		@Override
		public void parserWillStart(JsonHelper xmlParser) {
			showLoading();
		}
		
		@Override
		public void parserDidFailWithError(JsonHelper xmlParser) {
			Logger.info(">> parserDidFailWithError()");
			Logger.info("++ xmlParser: [%s]", xmlParser);
			
			hideLoading();
		}
		
		@Override
		public void parserDidEnd(JsonHelper xmlParser, Object rootMap) {
			Logger.info(">> parserDidEnd()");
			Logger.info("++ xmlParser: [%s]", xmlParser);
			
			hideLoading();
			
			// mUserData2 carries the page number as a string, set by requestXmlParser.
			final int page = Integer.parseInt((String) xmlParser.mUserData2);
			
			// Responses for another vod id, or for a page that is no longer current, are dropped
			// so an older request cannot overwrite the list.
			if ((xmlParser.mUserData1 != mVodId) || (mPage != page)) {
				return;
			}
			
			// Page 1 starts the list over. Later pages first remove the trailing read-more row, so
			// new rows continue at the next key and a fresh read-more row can go at the end.
			if (page == 1) {
				mDownloadableMaps.clear();
				mTotalCount = 0;
			} else {
				//important
				if ((mDownloadableMaps.size() > 0) && (mDownloadableMaps.get(mDownloadableMaps.size() - 1).isReadmore)) {
					mDownloadableMaps.remove(mDownloadableMaps.size() - 1);
				}
			}
			
			@SuppressWarnings("unchecked")
			final HashMap<String, HashMap<String, Object>> root = (HashMap<String, HashMap<String, Object>>) rootMap;
			// The response is expected to hold a program map under root.
			final HashMap<String, Object> program = (HashMap<String, Object>) root.get("root").get("program");
			
			final String totalCountString = (String) program.get("totalcnt");
			
			// The total is taken once per program, from the first response that carries it.
			if ((totalCountString != null) && (mTotalCount == 0)) {
				mTotalCount = Integer.parseInt(totalCountString);
			}
			
			// This is the next free key; new rows are appended from here so the keys stay
			// contiguous.
			int readmoreStartIndex = mDownloadableMaps.size();
			
			//get data
			try {
				//best
				mBestItemCount = 0;
				
				// Best rows are read only when the list is empty, which places them at the top of
				// the first page.
				if (readmoreStartIndex == 0) {
					final ArrayList<Object> bests = JsonHelper.getItemArray((HashMap<String, Object>) program.get("best_list"), "best");
					
					final int size = bests.size();
					
					for (int i = 0; i < size; ++i) {
						final HashMap<String, Object> hm = (HashMap<String, Object>) bests.get(i);
						
						final DataListenAgain rb = new DataListenAgain();
						rb.bestTitle = (String) hm.get("best_title");
						rb.bestVodId = (String) hm.get("best_vod_id");
						rb.isBest = true;
						
						mDownloadableMaps.put(readmoreStartIndex++, rb);
						++mBestItemCount;
					}
				}
			} catch (Exception e) {
				//베스트 목록 오류는 무시하고 다시듣기 목록 처리
			}
			
			try {
				//aods
				final ArrayList<Object> aods = JsonHelper.getItemArray((HashMap<String, Object>) program.get("aods"), "aod");
				
				final int size = aods.size();
				
				// Each aod entry becomes an episode row. If a failure happens partway, the rows
				// already added are kept.
				for (int i = 0; i < size; ++i) {
					final HashMap<String, Object> hm = (HashMap<String, Object>) aods.get(i);
					
					final DataListenAgain rb = new DataListenAgain();
					rb.aodId = (String) hm.get("aod_id");
					rb.subTitle = (String) hm.get("sub_title");
					rb.source = (String) hm.get("source");
					rb.broadDate = (String) hm.get("broad_date");
					rb.image = (String) hm.get("image");
					
					if (rb.subTitle != null) {
						// Aod items without a sub title are skipped and take no key.
						mDownloadableMaps.put(readmoreStartIndex++, rb);
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
			
			// A size is never negative, so every response, the last page included, ends with one
			// read-more row at the next key.
			if (mDownloadableMaps.size() >= 0) {
				final DataListenAgain rb = new DataListenAgain();
				rb.isReadmore = true;
				
				mDownloadableMaps.put(mDownloadableMaps.size(), rb);
			}
			
			//update UI
			final Handler handler = new Handler(Looper.getMainLooper());
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The count passed includes best and read-more rows.
						setContentCount(mDownloadableMaps.size());
						
						if (mDownloadableMaps.size() > 0) {
							final int size = mDownloadableMaps.size();
							
							// The header thumbnail uses the image of the first episode row,
							// skipping best and read-more rows.
							for (int i = 0; i < size; ++i) {
								final DataListenAgain dla = mDownloadableMaps.get(i);
								
								if (dla.isBest) {
									continue;
								}
								
								if (dla.isReadmore) {
									continue;
								}
								
								if (mHeaderThumb != null) {
									mHeaderThumb.drawImg(dla.image);
								}
								
								break;
							}
							
							mMainAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			});
		}
		
		@Override
		public void parserWillEnd(JsonHelper xmlParser, Object rootMap) {
			
		}
	}
}
