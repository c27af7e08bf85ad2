/*
 * Shows one podcast feed as an episode list where each row can be streamed, downloaded, paused,
 * resumed or cancelled, alongside a second list of finished downloads. setData derives the feed
 * URL and a numeric vodId, requestXmlParser starts an ItunesDataParser, and its result callback
 * fills mDownloadableMaps and hands rows to DownloadableAdapter 20 at a time behind a trailing
 * read-more row. Per-episode download state lives in the DownloadCacheManager singleton (memory
 * cache plus database) keyed by enclosure URL, while DownloadTaskManager runs the transfers.
 * DownloadableReceiver writes broadcast reports back onto the rows, and clickItem chooses between
 * a saved file and the stream.
 */
package com.selrelix.zenneto.archive.presentation.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.ServerReporter;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.data.ItunesListData;
import com.selrelix.zenneto.archive.database.Like;
import com.selrelix.zenneto.archive.parser.IParserListener;
import com.selrelix.zenneto.archive.parser.ItunesDataParser;
import com.selrelix.zenneto.download.dependency.manager.DownloadCacheManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import com.selrelix.zenneto.download.dependency.manager.DownloadValue;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.stream.v2.PodcastPlayer;
import com.selrelix.zenneto.stream.v2.ReplayInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * Audio archive screen for a feed; it also acts as the parser listener, so parsed episodes arrive
 * through result().
 */
public class ItunesAudioView extends ArchiveAudioView implements IParserListener<List<ItunesListData>> {

	/**
	 * Runs the superclass setup first, then may start playback at once when the program info
	 * carries an episode URL.
	 */
	public ItunesAudioView(Context context, ChannelInfo channelInfo, String id, String path) {
		super(context, channelInfo, id, path);
		playEpisodeIfNeeded();
	}

	/**
	 * Replaced on every requestXmlParser call; result() reads its description after parsing.
	 */
	private ItunesDataParser mItunesDataParser;
	/**
	 * Every parsed, non-null episode keyed 0..n-1 in feed order; the adapter copies from it page
	 * by page and the receiver searches it by enclosure URL.
	 */
	HashMap<Integer, ItunesListData> mDownloadableMaps;

	@Override
	protected void setData(ChannelInfo channelInfo, String id, String path){

		super.setData(channelInfo, id, path);
		// Paging and count start over whenever new channel data is set.
		mPage = 1;
		mTotalCount = 0;
		mUrl = channelInfo.getFeedUrl();
		Logger.info("++ mUrl: [%s]", mUrl);
		try{
			// The vodId is the decimal text of the feed URL's hash, so a hash of 12345 gives
			// "12345"; it groups downloads in the database and prefixes saved file names.
			mVodId = String.valueOf(mUrl.hashCode());
			if(mVodId.indexOf("-") > 0){
				mVodId = mVodId.replace("-", "");
			}
		}catch(Exception e){
			Logger.error(e);
		}
		Logger.info("++ mVodId: [%s]", mVodId);
    }

	@Override
	protected BroadcastReceiver createReceiver() {
		// The receiver keeps a reference to this view so it can reach both adapters and the
		// episode map.
		return new DownloadableReceiver(this);
	}
	/**
	 * Turns download report broadcasts into row updates; the "type" extra picks the branch: 4
	 * progress, 5 done, 9 error, 2 added.
	 */
	static class DownloadableReceiver extends BroadcastReceiver {
		final ItunesAudioView audioView;

		DownloadableReceiver(ItunesAudioView audioView) {
			this.audioView = audioView;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// Any other action is ignored; any exception in the handler, such as a missing
				// action or an unparsable progress string, is caught and logged below.
				if(!intent.getAction().equals("com.selrelix.zenneto.action.download.REPORT")){
					Logger.info("-- 유효한 액션이 아님!");
					return;
				}
				int notiType = intent.getIntExtra("type", -1);
				//프로그레스 업데이트
				if(notiType == 4){
					// The "url" extra is the enclosure URL, the key shared by rows, the cache and
					// tasks.
					String tag = intent.getStringExtra("url");
					if(tag != null){
						String progress = intent.getStringExtra("process_progress");
						ItunesListData mediaData;
						int size = audioView.mMainAdapter.getCount();
						for (int i=0;i<size;i++) {
							mediaData = (ItunesListData)audioView.mMainAdapter.getItem(i);
							if(mediaData != null){
								String url = mediaData.enclosureUrl;
								if(url != null && tag.contentEquals(url)){
									// An added or restarted row becomes in-progress on its first
									// progress report, so later reports pass the check below.
									if(mediaData.downloadType == 2
											|| mediaData.downloadType == 8){
										mediaData.downloadType = 4;
									}
									if(mediaData.downloadType == 4){
										// Progress only moves forward: with a stored "30", a
										// report of "40" is applied, while a report of "30" or
										// "20" is ignored.
										int pastProgress = Integer.parseInt(mediaData.progress);
										int currentProgress = Integer.parseInt(progress);
										if(pastProgress < currentProgress){
											// Logs only at multiples of ten to limit log volume.
											if(Integer.parseInt(progress) % 10 == 0){
												Logger.info("-- 리시버 : 진행중!");
												Logger.info("++ progress: [%s]", progress);
											}

                                            mediaData.progress = progress;
                                            // The row already holds the new progress at this
                                            // point; when the cache has no record, the handler
                                            // returns before the adapter map or indicator is
                                            // updated.
                                            DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
                                            if( downloadValue == null ){
                                                Logger.info("-- 캐시에 저장 안됨!");
                                                return;
                                            }
                                            downloadValue.download_state = notiType;
                                            ((DownloadableAdapter)(audioView.mMainAdapter)).putDataToMap(i, mediaData);
                                            audioView.progressIndicator(i, currentProgress);
											break;
										}
									}
								}
							}
						}
					}
				}
				//완료되면
				else if(notiType == 5){
					// Completion is first stored in both the database and the cache, and only then
					// reflected on the matching row, so a row that is not listed still has its
					// state recorded.
					Logger.info("-- 리시버 : 완료!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if(tag != null){
						String file = intent.getStringExtra("file");
						Logger.info("++ filePath: [%s]", file);

						DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
						if( downloadValue == null ){
							Logger.info("-- 캐시에 저장 안됨!");
							return;
						}

                        downloadValue.download_state = notiType;
						DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
						DownloadCacheManager.getInstance().updateToCache(downloadValue);

						ItunesListData mediaData;
						// Scans keys 0..size-1, which holds because result() stores episodes under
						// contiguous keys.
						int size = audioView.mDownloadableMaps.size();
						for (int i=0;i<size;i++) {
							mediaData = audioView.mDownloadableMaps.get(i);
							if(mediaData != null){
								String url = mediaData.enclosureUrl;
								if(url != null && tag.contentEquals(url)){
									mediaData.downloadType = notiType;
									audioView.mDownloadableMaps.put(i, mediaData);
									audioView.mMainAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
				}
				//에러가 났을 때
				else if(notiType == 9){
					Logger.info("-- 리시버 : 에러!");
					// Error code 0 stands in when the extra is missing, and code 0 falls through
					// to the delete path below.
					int errCode = intent.getIntExtra("error_code", 0);
					String errorInfo = intent.getStringExtra("error_info");
					Logger.info("++ errorCode: [%d]", errCode);
					Logger.info("++ errorInfo: [%s]", errorInfo);
					String url = intent.getStringExtra("url");
					if(url != null){
						String file = intent.getStringExtra("file");
						Logger.info("++ filePath: [%s]", file);
						DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(url);
						if( downloadValue == null ){
							Logger.info("-- 캐시에 저장 안됨!");
							return;
						}
						// Error code 2 is handled as a finished download: it is saved as state 5
						// and no record is deleted.
						if(errCode == 2){
							downloadValue.download_state = 5;
							DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
							DownloadCacheManager.getInstance().updateToCache(downloadValue);
							ItunesListData mediaData;
							int size = audioView.mDownloadableMaps.size();
							for (int i=0;i<size;i++) {
								mediaData = audioView.mDownloadableMaps.get(i);
								if(mediaData != null){
									String tempUrl = mediaData.enclosureUrl;
									if(tempUrl != null && url.contentEquals(tempUrl)){
										mediaData.downloadType = 5;
										audioView.mDownloadableMaps.put(i, mediaData);
										audioView.mMainAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
							return;
						}
						else{
							// Codes 4 and 5 only add a toast; they still reach the delete path.
							if(errCode == 4){
								Logger.info("-- MP3 파일이 아님!");
								Toast.makeText(audioView.getContext(), "서버 통신 오류 입니다.", Toast.LENGTH_SHORT).show();
							}
							else if(errCode == 5){
								Logger.info("-- 저장할 수 없음!");
								Toast.makeText(audioView.getContext(), errorInfo, Toast.LENGTH_SHORT).show();
							}
						}

						//디비에서 삭제하기
						DownloadCacheManager.getInstance().deleteFromDb(context, url);
						// After any error other than code 2 the record leaves both the database
						// and the cache, and the row takes type 9, which updateIndicatorView draws
						// as state 0.
						DownloadCacheManager.getInstance().deleteFromCache(url);

						ItunesListData mediaData;
						int size = audioView.mDownloadableMaps.size();
						for (int i=0;i<size;i++) {
							mediaData = audioView.mDownloadableMaps.get(i);
							if(mediaData != null){
								String tempUrl = mediaData.enclosureUrl;
								if(tempUrl != null && url.contentEquals(tempUrl)){
									mediaData.downloadType = notiType;
									audioView.mDownloadableMaps.put(i, mediaData);
									audioView.mMainAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
				}
				//추가
				else if(notiType == 2){
					// A newly queued download is saved as state 2 and copied onto the matching row
					// so the indicator shows it as queued.
					Logger.info("-- 리시버 : 추가!");
					String tag = intent.getStringExtra("url");
					Logger.info("++ tag: [%s]", tag);
					if(tag != null){
						String file = intent.getStringExtra("file");
						Logger.info("++ filePath: [%s]", file);

						DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
						if( downloadValue == null ){
							Logger.info("-- 캐시에 저장 안됨!");
							return;
						}

                        downloadValue.download_state = notiType;
						DownloadCacheManager.getInstance().updateToDb(context, downloadValue);
						DownloadCacheManager.getInstance().updateToCache(downloadValue);

						ItunesListData mediaData;
						int size = audioView.mDownloadableMaps.size();
						for (int i=0;i<size;i++) {
							mediaData = audioView.mDownloadableMaps.get(i);
							if(mediaData != null){
								String url = mediaData.enclosureUrl;
								if(url != null && tag.contentEquals(url)){
									mediaData.downloadType = downloadValue.download_state;
									audioView.mDownloadableMaps.put(i, mediaData);
									audioView.mMainAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
				}
			}
			catch(Exception e){
				// Swallows every failure so a bad broadcast cannot crash the receiver.
				Logger.error(e);
			}
		}
	}

    @Override
    protected String getArchiveDownloadType() {
        // The superclass value is discarded; this tag is stored as archive_type on each
        // DownloadValue and compared in updateArchiveItem.
        super.getArchiveDownloadType();
        return "itunes_archive";
    }

	@Override
	protected Uri getProviderUri() {
		// Download records for this screen go through the iTunes content provider URI.
		super.getProviderUri();
		return ItunesProvider.CONTENT_URI;
	}

	/**
	 * Plays the program's episode URL right away when it is set, then reports a stream event to
	 * the server for the program id.
	 */
	private void playEpisodeIfNeeded() {
		String episodeUrl = mArchiveProgramInfo.getEpisodeUrl();
		if (!TextUtils.isEmpty(episodeUrl)) {
			ReplayInfo replayInfo = new ReplayInfo();
			replayInfo.archive_type = "ARCHIVE_ITUNES";
			replayInfo.url = mArchiveProgramInfo.getEpisodeUrl();
			replayInfo.title =  mArchiveProgramInfo.getTitle();
			replayInfo.thumb =  mArchiveProgramInfo.getThumbnailUrl();
			replayInfo.image =  mArchiveProgramInfo.getThumbnailUrl();
			// No player argument is passed, only the replay info built above.
			PodcastPlayer.playPodcastMedia(getContext(), null, replayInfo);
			ServerReporter reporter = new ServerReporter(getContext(), mArchiveProgramInfo.getId());
			reporter.stream();
		}
	}

	@Override
	protected String getReplayInfoArchiveType() {
		super.getReplayInfoArchiveType();
		return "ARCHIVE_ITUNES";
	}

	@Override
	protected void initializeList(){

		// The superclass sets up the list first, so mListView exists before the adapters are
		// attached.
		super.initializeList();

		// The map and both adapters are created here, so methods that read them need
		// initializeList to have run.
		mDownloadableMaps = new HashMap<>();
		mMainAdapter = new DownloadableAdapter(this, getContext());
		mDownloadedAdapter = new DownloadedAdapter(this, getContext());

		// The main adapter is shown first; clickItem detects the downloaded list by checking which
		// adapter the list wraps.
		mListView.setAdapter(mMainAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setScrollingCacheEnabled(false);

		// With canUpdate false this only draws the stored like state; no server call is made.
		setLike(mArchiveProgramInfo.getId(), false);
		sendGA(mArchiveProgramInfo.getType(), mHeaderInfoText, mArchiveProgramInfo.getTitle(), "상세");
	}

	/**
	 * 더보기 데이터 읽기
	 */
	private void readItems(){
		Logger.info(">> readItems()");
		showLoading();
		// Each read-more click copies up to 20 more episodes from mDownloadableMaps; nothing is
		// fetched from the network.
		final int LIMIT_COUNT = 20;
		if(mDownloadableMaps.size() > 0){
			((DownloadableAdapter)mMainAdapter).addDataToMap(mDownloadableMaps, LIMIT_COUNT);
		}
		hideLoading();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();
		if(id == R.id.archive_header_ll_interest){
			Logger.info("-- LIKE 클릭");
			// Header like button toggles the like through the server.
			setLike(mArchiveProgramInfo.getId(), true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		clickItem(view, position);
	}

	final void clickItem(View view, int position){
		// Position 0 is the list header, so adapter indexes are one less; a header click gives -1
		// and returns.
		int itemIndex = position - 1;
		if(itemIndex < 0){
			return;
		}
		try{
			String tag = null;
			ListAdapter adapter = mListView.getAdapter();
			// With header views the list wraps its adapter, so the wrapped one tells whether the
			// downloaded list is showing.
			if(adapter != null && adapter instanceof HeaderViewListAdapter){
				ListAdapter wrappedListAdapter = ((HeaderViewListAdapter)(adapter)).getWrappedAdapter();
				//2. 다운로드 데이터 플레이
				if(wrappedListAdapter != null && wrappedListAdapter instanceof DownloadedAdapter){
					DownloadValue value = (DownloadValue) wrappedListAdapter.getItem(itemIndex);
					Logger.info("++ 다운로드 목록 아이템 value: [%s]", value);
					// Downloaded entries always play from their local path as a file URI, and the
					// first play marks them viewed in database and cache.
					String replayUrl = value.path;
					File file = new File(replayUrl);
					Uri targetUri = Uri.fromFile(file);
					String replayId = targetUri.toString();
					if(!value.viewed){
						value.viewed = true;
						DownloadCacheManager.getInstance().updateToDb(getContext(), value);
						DownloadCacheManager.getInstance().updateToCache(value);

						((DownloadedAdapter)wrappedListAdapter).notifyDataSetChanged();
					}
					playMedia(replayId, value.image, value.title);
					return;
				}
			}
			//1. 다시듣기 아이템
			ItunesListData listData = (ItunesListData)mMainAdapter.getItem(itemIndex);
			//1-1. 더보기 아이템
			if(listData.isReadmore){
				// A read-more row is ignored while loading or when called with a null view; a view
				// tagged "end" loads nothing more.
				if(!mIsLoading && view != null){
					tag = (String)view.getTag();
					Logger.info("++ tag: [%s]", tag);
					if(tag != null && tag.contentEquals("end")){
						Logger.info("-- 마지막 더보기 아이템!");
					}
					else{
						// Swaps the read-more text for a spinner before appending the next page.
						ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.cell_progress_bar);
						View wrapper = view.findViewById(R.id.cell_readmore_layout);
						progressBar.setVisibility(View.VISIBLE);
						wrapper.setVisibility(View.INVISIBLE);
						readItems();
					}
				}
			}
			//1-2. 다시듣기 아이템
			else{
				Logger.info("++ 다시듣기 목록 아이템 item: [%s]", listData);
				// Playing an episode that has no record creates one with viewed set, so its title
				// color changes even if it is never downloaded.
				DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(listData.enclosureUrl);
				if(downloadValue == null){
					downloadValue = new DownloadValue();
					downloadValue.media_type = "audio";
					downloadValue.archive_type = getArchiveDownloadType();
					downloadValue.viewed = true;
					downloadValue.url = listData.enclosureUrl;
					downloadValue.date = listData.pubDate;
					downloadValue.vodId = mVodId;
					downloadValue.programTitle = mArchiveProgramInfo.getTitle();
					downloadValue.itemId = listData.hashId;
					downloadValue.image = listData.image;
					downloadValue.title = listData.title;
					DownloadCacheManager.getInstance().insertToDb(getContext(), downloadValue);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
				}
				else if(!downloadValue.viewed){
					downloadValue.viewed = true;
					DownloadCacheManager.getInstance().updateToDb(getContext(), downloadValue);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
				}
				mMainAdapter.notifyDataSetChanged();
				// Without a saved path, or when the file at that path is gone, the enclosure URL
				// is streamed instead.
				if(TextUtils.isEmpty(downloadValue.path)){
					Logger.info("-- 다운로드 받은 적 없어서 스트리밍 플레이!");
					playMedia(listData.enclosureUrl, listData.image, listData.title);
				}
				else{
					File file = new File(downloadValue.path);
					Logger.info("++ file: [%s]", file);
					if(!file.exists()){
						Logger.info("-- 파일 없어서 스트리밍 플레이!");
						playMedia(listData.enclosureUrl, listData.image, listData.title);
					}
					else{
						// A saved file plays through a file URI with the record's image and title.
						Uri targetUri = Uri.fromFile(file);
						String replayId = targetUri.toString();
						playMedia(replayId, downloadValue.image, downloadValue.title);
					}
				}
			}
		}catch(Exception e){
			Logger.error(e);
		}
	}

	@Override
	public void result(List<ItunesListData> res) {

		// Parser callback for one feed: rebuilds the episode map, shows the first page and fills
		// the header.
		Logger.info(">> result()");
		Logger.info("++ res: [%s]", res);

		hideLoading();

		if(res != null){
			int count = res.size();
			if(count > 0){
				// Clearing first means each parse replaces the list contents instead of adding to
				// them.
				mDownloadableMaps.clear();
				int idx = 0;
				for(int i=0;i<count;i++){
					ItunesListData data = res.get(i);
                    // Null entries are skipped and idx advances only for stored ones, so [a, null,
                    // b] is stored as {0: a, 1: b}.
                    if(data == null){
                    	continue;
                    }
                    else{
                        // Only a non-null first element supplies the header thumbnail, scaled to
                        // 350 by 350.
                        if(i == 0 && mHeaderThumb != null){
                            mHeaderThumb.setScaleSize(350, 350);
                            mHeaderThumb.drawImg(data.image);
                        }
                    }
                    mDownloadableMaps.put(idx, data);
                    idx++;
				}
				mTotalCount = mDownloadableMaps.size();
    			if(mDownloadableMaps.size() > 0){
    				((DownloadableAdapter)mMainAdapter).addDataToMap(mDownloadableMaps, 20);
    			}
				// The feed description becomes header text and is later sent with analytics
				// events.
				mHeaderInfoText = mItunesDataParser.getDescription();
		        initializeHeader();
				// The count shown is the raw result size, null entries included.
				setContentCount(res.size());
				return;
			}
		}
        // A null or empty result still draws the header, with no rows added.
        initializeHeader();
	}

	@Override
	protected void requestXmlParser(int page) {

		super.requestXmlParser(page);

		// Pages of zero or less are ignored; any positive page starts a full fresh parse of the
		// feed URL.
		if (page <= 0)
		{
			return;
		}

		mPage = page;
		// A new parser is built for each request, and its result comes back through result().
		mItunesDataParser = new ItunesDataParser(mUrl, this);
		mItunesDataParser.start();
		showLoading();
	}

	@Override
	protected boolean existDownloadableData() {
		return mDownloadableMaps.size() > 0;
	}

	@Override
	protected boolean existDownloadedData() {
		return mDownloadedMaps.size() > 0;
	}

	@Override
	protected void reloadDownloadedList() {
		super.reloadDownloadedList();
		try{
			Map<Integer,DownloadValue> maps = 
					DownloadCacheManager.getInstance().getMapFromDb(getContext(), mVodId, 5);
            mDownloadedMaps.clear();
			if(maps != null && maps.size() != 0){
				int count = maps.size();
				// pubDate strings use RFC 822 style English day and month names, hence the English
				// locale.
				String format = "EEE, d MMM yyyy HH:mm:ss Z";
				SimpleDateFormat formatter = new SimpleDateFormat(format, java.util.Locale.ENGLISH);

				//리스팅 정렬(최신순)
				Date pivotDate;
				// Sorts newest first by swapping the latest remaining entry into slot i; with
				// dates Jan, Mar, Feb at keys 0..2 the passes give Mar, Jan, Feb and then Mar,
				// Feb, Jan.
				for(int i=0;i<count;i++){
					DownloadValue pivot = maps.get(i);
					pivotDate = formatter.parse(pivot.date);
					int changePivot = 0;
					for(int j=i+1;j<count;j++){
						DownloadValue value = maps.get(j);
						Date targetDate = formatter.parse(value.date);
						if(targetDate.compareTo(pivotDate) > 0){
							pivotDate = formatter.parse(value.date);
							changePivot = j;
						}
					}
					// j starts at i+1, so any chosen index is above 0, and 0 means no later entry
					// was newer.
					if(changePivot > 0){
						maps.put(i, maps.get(changePivot));
						maps.put(changePivot, pivot);
					}
				}
				// Copies the sorted entries into keys 0..count-1 of the shared downloaded map.
				int idx = 0;
				for(int i=0;i<count;i++) {
					mDownloadedMaps.put(idx++, maps.get(i));
				}
				Logger.info("++ mDownloadedMaps: [%s]", mDownloadedMaps);
			}
			else{
				// An empty result becomes one noData placeholder, which DownloadedAdapter draws as
				// an empty-state cell.
				DownloadValue dataNameValuePair = new DownloadValue();
				dataNameValuePair.noData = true;
				mDownloadedMaps.put(0, dataNameValuePair);
			}
		}catch(Exception e){
			Logger.error(e);
			// On any failure, such as an unparsable date or a missing key, the list is left empty
			// rather than half sorted.
			mDownloadedMaps.clear();
		}
	}

	private void setLike(String id, boolean canUpdate){
		Logger.debug(">> setLike()");
		Logger.debug("++ vodId : " + id);
		Logger.debug("++ canUpdate : " + canUpdate);

		// The reporter is only used when canUpdate is true; otherwise just the icon is set.
		ServerReporter reporter = new ServerReporter(mContext, id);
		//setLike 갱신
		if(Like.isOk(getContext(), id)){
			// A liked program is unliked through the server, with the icon switched to none on the
			// reporter's side.
			if(canUpdate){
				reporter.setProgress(mProgressBar);
				reporter.setLikeViews(mHeaderLikeCount, mHeaderLikeIcon,
						R.drawable.gopad_list_icon_like_none);
				reporter.cancelLike();
			}
			else{
				// Without an update the icon only mirrors the stored like state.
				mHeaderLikeIcon.setImageResource(R.drawable.gopad_list_icon_like_on);
			}
		}
		else{
			if(canUpdate){
				reporter.setProgress(mProgressBar);
				reporter.setLikeViews(mHeaderLikeCount, mHeaderLikeIcon,
						R.drawable.gopad_list_icon_like_on);
				reporter.okLike();
			}
			else{
				mHeaderLikeIcon.setImageResource(R.drawable.gopad_list_icon_like_none);
			}
		}
	}

	@Override
	protected void hideLoading() {
		super.hideLoading();

		// Posting to the main looper runs the adapter refresh on the UI thread even if hideLoading
		// is called from another thread.
		final Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable(){
			public void run(){
				try {
					if(mDownloadableMaps.size() > 0){
						mMainAdapter.notifyDataSetChanged();
					}
				}catch(Exception e){
					Logger.error(e);
				}
			}
		});
	}

	/**
	 * Main list adapter over the paged episode rows plus one trailing read-more row; it also
	 * drives the per-row download button.
	 */
	static class DownloadableAdapter extends AbsDownloadableAdapter {
		final ItunesAudioView audioView;

		public DownloadableAdapter(ItunesAudioView audioView, Context context) {
			audioView.super(context);
			this.audioView = audioView;
		}

		/**
		 * Visible rows keyed 0..n; the last key always holds a read-more marker once addDataToMap
		 * has run.
		 */
		private final Map<Integer, ItunesListData> _map = new HashMap<Integer, ItunesListData>();

		/**
		 * Appends the next page from a source map whose keys run from 0 without gaps.
		 */
		public void addDataToMap(Map<Integer,ItunesListData> maps, final int limit){

			// Drops the previous read-more marker so new rows start where it was.
			int startPos = _map.size();
			if(startPos > 0){
				_map.remove(startPos-1);
				startPos = _map.size();
			}
			// With 45 source items calls add rows 0-19, 20-39 and 40-44, each followed by a new
			// marker; a fourth call copies nothing and only puts the marker back at 45.
			int loopend = maps.size();
			if(loopend > startPos+limit){
				loopend = startPos+limit;
			}
			for(int i=startPos;i<loopend;i++){
				ItunesListData dataNameValuePair = maps.get(i); 
				_map.put(i, dataNameValuePair);
			}
			// The marker is re-added even when no items remain, so the list always ends in a
			// read-more row.
			ItunesListData readmoreItem = new ItunesListData();
			readmoreItem.isReadmore = true;
			_map.put(_map.size(), readmoreItem);
			Logger.info("++ _map: [%s]", _map);
			notifyDataSetChanged();
		}

		/**
		 * Replaces one visible row and returns the previous value, or null when pos is past the
		 * row count.
		 */
		public Object putDataToMap(int pos, ItunesListData value){

			if(getCount() <= pos){
				return null;
			}
			return _map.put(pos, value);
		}

		@Override
		public int getMapCount() {
			return _map.size();
		}

		@Override
		public Object getMapItem(int position) {
			return _map.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Picks the read-more cell or the audio cell; a failure is logged and whatever view
			// exists is returned.
			ItunesListData mediaData = (ItunesListData)getItem(position);
			View view = convertView;

			try{
				if(mediaData.isReadmore){
					view = getCellReadmore(position, view);
					updateReadmoreLayout(view, position);
				}
				else{
					view = getCellArchiveAudio(position, view);
					updateArchiveItem(view, position);
				}
			}
			catch(Exception e){
				Logger.error(e);
			}
			return view;
		}

		/**
		 * Moves one row through its download states; the current downloadType decides the action
		 * and the next state.
		 */
		final void performDownloadClick(final IndicatorView indicatorView,
				final int position) {

			ItunesListData mediaData = (ItunesListData)getItem(position);
			int state = mediaData.downloadType;
			String tag = mediaData.enclosureUrl;
			Context context = audioView.getContext();

			DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
			// A finished row plays, with position+1 passed because clickItem subtracts one for the
			// header.
			if(state == 5){//완료했을 때(재생)
				Logger.info("-- 현재는 완료!");
				audioView.clickItem(null, position+1);
			}
			else if(state == 6){//멈추었을 때(시작)
				// Resumes a paused task and marks it restarted (8) in the row and the cache.
				Logger.info("-- 현재는 멈춰있음!");
				DownloadTaskManager.continueTask(tag);
				downloadValue.download_state = 8;
				mediaData.downloadType = 8;
				DownloadCacheManager.getInstance().updateToCache(downloadValue);
				indicatorView.setState(5);
				indicatorView.setProgress(Integer.valueOf(mediaData.progress));
			}
			else if(state == 2){//추가했을 때(시작)
				Logger.info("-- 현재는 추가!");
				// A cached entry that was queued before restarts with a rebuilt path of FILE_ROOT,
				// then vodId, an underscore and the URL's last segment, so vodId 12345 and ep1.mp3
				// give 12345_ep1.mp3.
				if(downloadValue.initCached){
					Logger.info("-- 캐쉬되어 다시 시작!");
					downloadValue.initCached = false;
					String file = Uri.parse(mediaData.enclosureUrl).getLastPathSegment();
					downloadValue.path = DownloadTaskManager.FILE_ROOT + File.separator
							+ downloadValue.vodId + "_" + file;
					downloadValue.download_state = 2;
					mediaData.downloadType = 2;
					DownloadTaskManager.addTask(mediaData.enclosureUrl, audioView.mVodId);
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
				}
				else{
					// Otherwise a queued download is cancelled and its record removed from cache
					// and database; type -1 falls into the not-downloaded branch when redrawn.
					DownloadTaskManager.deleteTask(tag);
					mediaData.downloadType = -1;
					DownloadValue deletedValue = DownloadCacheManager.getInstance().deleteFromCache(tag);
					int success = DownloadCacheManager.getInstance().deleteFromDb(context, tag);
					Logger.info("++ downloadValue: [%s]", deletedValue);
					Logger.info("++ delete: [%d]", success);
					indicatorView.setState(0);
				}
			}
			else if(state == 8){//재시작했을 때(멈춤)
				Logger.info("-- 현재는 재시작!");
				// Pausing a restarted task switches the row and record to state 6 and the button
				// to state 2.
				DownloadTaskManager.pauseTask(tag);
				downloadValue.download_state = 6;
				mediaData.downloadType = 6;
				indicatorView.setState(2);
			}
			else if(state == 4){//진행중일 때(멈춤)
				Logger.info("-- 현재는 진행 중!");
				DownloadTaskManager.pauseTask(tag);
				downloadValue.download_state = 6;
				mediaData.downloadType = 6;
				// The current indicator progress is kept in the cache so a redraw of the paused
				// row can read it back.
				downloadValue.progress = String.valueOf(indicatorView.getProgress());
				DownloadCacheManager.getInstance().updateToCache(downloadValue);
				indicatorView.setState(2);
			}
			else{//추가해야 할 경우
				// Any other type, such as -1 or 9, starts a new download.
				Logger.info("-- 추가해야 하는 경우!");
				//when.1 테스크가 이미 실행되고 있을 경우
				int nowTaskCount = DownloadTaskManager.getDownloadingTaskCount();
				// Before Ice Cream Sandwich only one download may run at a time; a toast explains
				// the refusal.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && nowTaskCount > 0){
					Toast.makeText(context, R.string.archive_not_available_to_download_legacy, Toast.LENGTH_SHORT).show();
					return;
				}

				//when.2 테스크가 없을 경우
				DownloadValue dbData =  DownloadCacheManager.getInstance().getInfoFromCache(tag);
				// The saved file name is the last path segment of the enclosure URL.
				String file = Uri.parse(mediaData.enclosureUrl).getLastPathSegment();
				//캐시에 없을 경우
				if( dbData == null ){
					// A first download creates the full record with state 2 and inserts it; a
					// known URL keeps its record and only gets a new path and state.
					dbData = new DownloadValue();
					dbData.media_type = "audio";
					dbData.archive_type = audioView.getArchiveDownloadType();
					dbData.url = mediaData.enclosureUrl;
					dbData.vodId = audioView.mVodId;
					dbData.path = DownloadTaskManager.FILE_ROOT + File.separator
							+ dbData.vodId + "_" + file;
					dbData.download_state = 2;
					dbData.date = mediaData.pubDate;
					dbData.programTitle = audioView.mArchiveProgramInfo.getTitle();
					dbData.itemId = mediaData.hashId;
					dbData.image = mediaData.image;
					dbData.title = mediaData.title;
					long insertedRowId = DownloadCacheManager.getInstance().insertToDb(audioView.getContext(), dbData);
					Logger.info("++ insert: [%s]",	insertedRowId);
				}
				else{
					dbData.path = DownloadTaskManager.FILE_ROOT + File.separator
							+ dbData.vodId + "_" + file;
					dbData.download_state = 2;
					DownloadCacheManager.getInstance().updateToDb(audioView.getContext(), dbData);
				}
				// The task is queued before the cache is updated, and the row is marked added (2).
				DownloadTaskManager.addTask(mediaData.enclosureUrl, audioView.mVodId);
				mediaData.downloadType = 2;

				Logger.info("++ downloadValue: [%s]",
						DownloadCacheManager.getInstance().updateToCache(dbData));

				// The count is read again after adding; when tasks exist the button shows state 2
				// with zero progress.
				nowTaskCount = DownloadTaskManager.getDownloadingTaskCount();
				if(nowTaskCount > 0){
					Logger.info("-- 다운로드 태스크 이미 있음!");
					indicatorView.setState(2);
					indicatorView.setProgress(0);
				}
				// Records a download analytics event with the feed description as label.
				audioView.sendGA(audioView.mArchiveProgramInfo.getType(),
						audioView.mHeaderInfoText, audioView.mArchiveProgramInfo.getTitle(),
						"다운로드");
			}
		}

		private void updateArchiveItem(final View view, final int position) {

			// Binds one episode row: title color, formatted date, download button listeners and
			// indicator.
			setCellBackground(view, position);

			ItunesListData mediaData = (ItunesListData)getItem(position);
			TextView titleTv = (TextView)view.findViewById(R.id.cell_tv_title);
			TextView dateTv = (TextView)view.findViewById(R.id.cell_tv_date);
			RelativeLayout btnRightRl = (RelativeLayout)view.findViewById(R.id.cell_rl_btn_right);
			final IndicatorView indicatorView = (IndicatorView)view.findViewById(R.id.cell_inv_btn_right);

			titleTv.setText(mediaData.title);


			// The title uses the viewed color only for a viewed audio record of this archive type;
			// otherwise the normal color applies.
			DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(mediaData.enclosureUrl);
			if(downloadValue != null
					&& downloadValue.media_type.equals("audio")
					&& downloadValue.archive_type.equals(audioView.getArchiveDownloadType())
					&& downloadValue.viewed){
				titleTv.setTextColor(audioView.getResources().getColorStateList(R.color.fg_cell_title_main_view));
			}
			else{
				titleTv.setTextColor(audioView.getResources().getColorStateList(R.color.fg_cell_title_main));
			}

			try{
				// The feed pubDate is reparsed for each row and shown as yyyy.MM.dd; a parse
				// failure is logged and the date text left as it was.
				String format = "EEE, d MMM yyyy HH:mm:ss Z";
				SimpleDateFormat formatter = new SimpleDateFormat(format, java.util.Locale.ENGLISH);
				Date archiveDate = formatter.parse(mediaData.pubDate);
				String dateFormat = "yyyy.MM.dd";
				formatter = new SimpleDateFormat(dateFormat);
				String dateString = formatter.format(archiveDate);
				dateTv.setText(dateString);
				if(downloadValue != null
						&& downloadValue.viewed){
					dateTv.setTextColor(audioView.getResources().getColor(R.color.text_cell_viewed_date));
				}
				else{
					dateTv.setTextColor(audioView.getResources().getColor(R.color.text_cell_date));
				}
			}catch(Exception e){
				Logger.error(e);
			}

			// The button area and the indicator share one listener, so either starts
			// performDownloadClick.
			View.OnClickListener onClickListener = new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					performDownloadClick(indicatorView, position);
				}
			};
			btnRightRl.setOnClickListener(onClickListener);
			indicatorView.setOnClickListener(onClickListener);
			// The indicator is redrawn every time the row is bound.
			updateIndicatorView(indicatorView, position);
		}

		/**
		 * Draws a row's download indicator from cache state and the file on disk, and writes the
		 * chosen type back onto the row.
		 */
		private void updateIndicatorView(final IndicatorView indicatorView,
				final int position) {

			int state = 0;
			ItunesListData mediaData = (ItunesListData)getItem(position);

			int downloadType = mediaData.downloadType;
			String tag = mediaData.enclosureUrl;
			// A file on disk takes priority over any cached or row state.
			boolean existFile = DownloadCacheManager.getInstance().existFile(tag);
			int stateType = DownloadCacheManager.getInstance().getTypeFromCache(tag);
			// A positive cached state replaces the row's type, so the cache wins over the row
			// object.
			if(stateType > 0){
				downloadType = stateType;
				mediaData.downloadType = downloadType;
			}
			if(existFile){
				mediaData.downloadType = 5;
				state = 4;
				indicatorView.setState(state);
				int progress = getProgress(mediaData.progress);
				// Both branches give 100, so a saved file always shows a full indicator.
				indicatorView.setProgress(progress == 100 ? progress : 100);
				DownloadValue downloadValue = DownloadCacheManager.getInstance().getInfoFromCache(tag);
				// A file with no record gets one rebuilt from the row, inserted and cached as
				// completed (5).
				if(downloadValue == null){
					Logger.info("-- 파일 있는데 기록 없음!");
					String file = Uri.parse(tag).getLastPathSegment();
					downloadValue = new DownloadValue();
					downloadValue.media_type = "audio";
					downloadValue.archive_type = audioView.getArchiveDownloadType();
					downloadValue.url = tag;
					downloadValue.vodId = audioView.mVodId;
					downloadValue.path = DownloadTaskManager.FILE_ROOT + File.separator
							+ downloadValue.vodId + "_" + file;
					downloadValue.download_state = 5;
					downloadValue.date = mediaData.pubDate;
					downloadValue.programTitle = audioView.mArchiveProgramInfo.getTitle();
					downloadValue.itemId = mediaData.hashId;
					downloadValue.image = mediaData.image;
					downloadValue.title = mediaData.title;
					long insertedRowId = DownloadCacheManager.getInstance().insertToDb(audioView.getContext(), downloadValue);
					Logger.info("++ insert: [%s]",	insertedRowId);
					//캐쉬에 담기
					DownloadCacheManager.getInstance().updateToCache(downloadValue);
				}
			}
			else{
				// Type 4 (in progress) shows state 1 with the row's progress.
				if(downloadType == 4){
					state = 1;
					indicatorView.setState(state);
					int progress = getProgress(mediaData.progress);
					indicatorView.setProgress(progress);
				}
				else if(downloadType == 6){
					// Paused rows take their progress from the cache record written when they were
					// paused.
					state = 2;
					indicatorView.setState(state);
					mediaData.progress = DownloadCacheManager.getInstance().getInfoFromCache(tag).progress;
					int progress = getProgress(mediaData.progress);
					indicatorView.setProgress(progress);
				}
				else if(downloadType == 8){
					// Restarted rows show state 5 with the row's last progress.
					state = 5;
					indicatorView.setState(state);
					int progress = getProgress(mediaData.progress);
					indicatorView.setProgress(progress);
				}
				else if(downloadType == 2){
					// Queued rows show state 2 with zero progress.
					state = 2;
					indicatorView.setState(state);
					indicatorView.setProgress(0);
				}
				else{
					// Any other type, including -1, is drawn as state 0 and stored as 9.
					state = 0;
					mediaData.downloadType = 9;
					indicatorView.setState(state);
				}
			}
		}
	}

	/**
	 * Adapter for the completed-downloads list built by reloadDownloadedList.
	 */
	static class DownloadedAdapter extends
	com.selrelix.zenneto.archive.presentation.audio.ArchiveAudioView.AbsDownloadedAdapter {
		final ItunesAudioView audioView;

		public DownloadedAdapter(ItunesAudioView audioView, Context context) {
			audioView.super(context);
			this.audioView = audioView;
		}

		@Override
		protected void updateDate(View itemView, DownloadValue value) {
			try{
				TextView dateTv = (TextView)itemView.findViewById(R.id.cell_tv_date);

				// Converts the saved pubDate into yyyy.MM.dd the same way the main list does;
				// failures are logged and the view is left as it was.
				String format = "EEE, d MMM yyyy HH:mm:ss Z";
				SimpleDateFormat formatter = new SimpleDateFormat(format, java.util.Locale.ENGLISH);
				Date archiveDate = formatter.parse(value.date);
				String dateFormat = "yyyy.MM.dd";
				formatter = new SimpleDateFormat(dateFormat);
				String dateString = formatter.format(archiveDate);
				dateTv.setText(dateString);
			}catch(Exception e){
				Logger.error(e);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			DownloadValue value = (DownloadValue) getItem(position);
			try{
				// The noData placeholder from reloadDownloadedList gets the empty-state cell; any
				// other record is bound as an audio row.
				if(value != null && value.noData){
					view = getCellNoData(position, view);
				}
				else{
					view = getCellArchiveAudio(position, view);
					updateArchiveItem(view, position, value);
				}
			}
			catch(Exception e){
				Logger.error(e);
			}
			return view;
		}
	}
}
