package com.selrelix.zenneto.archive.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;
import com.selrelix.zenneto.data.DataListenAgain;

import java.util.ArrayList;
import java.util.HashMap;

import app.playlist.DateUtils;

/**
 * The podcast screens' episode rows (search results, the player's played list): each episode's title
 * over its date, in the channel screen's episode cell; the download infos are kept by row, and a
 * row's download starts only when it isn't queued (2), downloading (8) or done (5) yet.
 */
public class EpisodeListAdapter extends BaseAdapter {
	private final Context mContext;
	protected final ArrayList<EpisodePlaiedValue> mItems = new ArrayList<>();
	public HashMap<Integer, DataListenAgain> downMap = new HashMap<>();
	private int mItemSize = -1;

	public EpisodeListAdapter(Context context) {
		mContext = context;
	}

	public void initItemList(ArrayList<EpisodePlaiedValue> items) {
		mItems.clear();
		mItems.addAll(items);
	}

	public void setDownMap(HashMap<Integer, DataListenAgain> downMap) {
		this.downMap = downMap;
	}

	public boolean checkDownAskCheck(int position) {
		int state = mItems.get(position).download_state;
		return state != 2 && state != 5 && state != 8;
	}

	/** Marks the row's download as queued. */
	public void setDownloadState(int position) {
		mItems.get(position).download_state = 2;
		mItems.get(position).download_state_change = true;
	}

	/** Shows at most this many rows (the podcast home's recent episodes). */
	public void setItemSize(int itemSize) {
		mItemSize = itemSize;
	}

	/** Keeps a row's download progress (percent). */
	public void setDownPer(int position, int progress) {
		if (position >= 0 && position < mItems.size()) mItems.get(position).progress = String.valueOf(progress);
	}

	@Override
	public int getCount() {
		return mItemSize < 0 ? mItems.size() : Math.min(mItemSize, mItems.size());
	}

	@Override
	public EpisodePlaiedValue getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: View.inflate(mContext, R.layout.cell_archive_channel_main_episord, null);
		EpisodePlaiedValue item = mItems.get(position);
		((TextView) row.findViewById(R.id.archive_channel_episord_title)).setText(item.episodetitle);
		((TextView) row.findViewById(R.id.archive_channel_episord_date)).setText(DateUtils.dateMakeSub(item.episodedate, "."));
		return row;
	}
}
