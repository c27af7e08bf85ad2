/*
 * Lists episodes on the platform's two-line row. initItemList replaces a private copy of the list.
 * getView numbers each row from its position and fills in the episode title above its channel
 * title.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelix.zenneto.archive.data.PodcastEpisode;

import java.util.ArrayList;

/** The chart tab's episode ranking: each episode's rank and title over its channel's title, on the platform's two-line row. */
public class EpisodeRankingAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<PodcastEpisode> mItems = new ArrayList<>();

	public EpisodeRankingAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Clearing first makes each call a replacement, not an addition. A null list makes addAll
	 * throw.
	 */
	public void initItemList(ArrayList<PodcastEpisode> items) {
		mItems.clear();
		mItems.addAll(items);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public PodcastEpisode getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: View.inflate(mContext, android.R.layout.simple_list_item_2, null);
		// The rank is the position plus one, so position 0 reads "1. " before the title. Joining
		// the Spanned from Html.fromHtml to a String keeps the decoded text but drops any styling.
		// The channel title below is shown as given, without HTML decoding.
		PodcastEpisode episode = mItems.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText((position + 1) + ". " + Html.fromHtml(episode.title));
		((TextView) row.findViewById(android.R.id.text2)).setText(episode.channel.title);
		return row;
	}
}
