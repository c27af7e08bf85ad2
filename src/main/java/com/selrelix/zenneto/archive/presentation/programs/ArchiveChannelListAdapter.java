/*
 * Serves ChannelInfo rows from a SparseArray keyed by row position, filled by putItem or
 * initItemList and emptied by removeAllItem. getView inflates the row layout only when no view is
 * recycled, then sets the alternating background and binds the thumbnail, title, counts, like
 * state, new badge and ranking. The type fixed at construction decides two things: the new badge
 * is updated only for TYPE_ALL, and the ranking is shown only for TYPE_CHART. The new badge
 * compares the first eight characters of the channel date with a server date string read once in
 * the constructor.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.database.Like;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.dlimageview.ZDLImageView;

import java.text.NumberFormat;

import logging.Logger;

/**
 * 채널 목록(전체, 차트, 추천)
 */
public class ArchiveChannelListAdapter extends BaseAdapter {

	/**
	 * Assigned 0, 1 and 2 by the static block in declaration order; they are public and not final.
	 */
	public static int TYPE_ALL;
	public static int TYPE_CHART;
	public static int TYPE_RECOMMENDATION;
	static {
		int id = 0;
		TYPE_ALL = id++;
		TYPE_CHART = id++;
		TYPE_RECOMMENDATION = id++;
	}

	private int mType = TYPE_ALL;

	private Context mContext;
	/**
	 * getCount returns the entry count, so keys are expected to run from 0 without gaps; with keys
	 * 0 and 2 the count is 2, but position 1 yields null and that row's binding fails inside
	 * getView's catch.
	 */
	private final SparseArray<ChannelInfo> mMap;
	private String mTodayDate;

	public ArchiveChannelListAdapter(final Context context, final int type) {
		mContext = context;
		mType = type;

		mMap = new SparseArray<ChannelInfo>();
		// Read only here, so the new badge compares against this value for the adapter's whole
		// life.
		mTodayDate = AppInstance.getInstance().getRealServerSting();
	}

	@Override
	public int getCount() {
		return mMap.size();
	}

	@Override
	public Object getItem(final int position) {
		return mMap.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	private View inflateCellView(final View convertView) {
		View cellView = convertView;

		// A recycled view is reused as is, since this adapter inflates only this one layout.
		if (convertView == null) {
			cellView = View.inflate(mContext, R.layout.cell_archive_channel_list, null);
		}

		return cellView;
	}

	/**
	 * Play Count
	 */
	private String makeViewCount(final int playCount) {

		// Locale grouping applies, e.g. 12345 becomes "12,345" in an English locale, placed after
		// the view-count label and a space.
		NumberFormat nf = NumberFormat.getInstance();
		return String.format("%s %s", mContext.getString(R.string.podcast_viewcount), nf.format(playCount));

	}

	private void setBackground(final View cellView, final int position) {
		boolean isEven = (position % 2 == 0) ? true : false;
		cellView.setBackgroundResource((isEven) ? R.drawable.bg_cell_archive_even : R.drawable.bg_cell_archive_odd);
	}

	private void setLikeIcon(final View cellView, final ChannelInfo info) {
		ImageView likeView = (ImageView) cellView.findViewById(R.id.cell_podcast_iv_like);
		// Like state is looked up with Like.isOk for the channel id on every bind.
		if (Like.isOk(mContext, info.getId())) {
			likeView.setImageResource(R.drawable.gopad_list_icon_like_on);
		} else {
			likeView.setImageResource(R.drawable.gopad_list_icon_like_none);
		}
	}

	private void setNewIcon(final View cellView, final ChannelInfo info) {
		// For the other types the badge keeps whatever visibility the layout or the recycled row
		// left.
		if (mType == TYPE_ALL) {
			ImageView newView = (ImageView) cellView.findViewById(R.id.cell_podcast_iv_thumbnail_new);
			try {
				// A null date or one under eight characters throws inside the try and hides the
				// badge.
				if (info.getDate().substring(0, 8).equals(mTodayDate)) {
					newView.setVisibility(View.VISIBLE);
				} else {
					newView.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				newView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setRanking(final View cellView, final ChannelInfo info) {
		TextView rankingView = (TextView) cellView.findViewById(R.id.cell_podcast_tv_ranking);
		// Non-chart rows keep the ranking view but reset its width to wrap its content.
		if (mType != TYPE_CHART) {
			rankingView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {

			int ranking = info.getRanking();

			Resources res = mContext.getResources();
			rankingView.setVisibility(View.VISIBLE);
			rankingView.setText(String.valueOf(ranking));
			rankingView.setWidth(res.getDimensionPixelSize(R.dimen.px80));

			// Ranks 1 to 3 get the top colour and 4 and above the normal one; a rank of 0 or below
			// also falls into the top colour.
			if (ranking < 4) {
				rankingView.setTextColor(res.getColor(R.color.podcast_channel_item_ranking_top_color));
			} else {
				rankingView.setTextColor(res.getColor(R.color.podcast_channel_item_ranking_normal_color));
			}
		}
	}

	private void updateCell(final View cellView, final int position) {
		
		ChannelInfo info = mMap.get(position);

		ZDLImageView thumbView = (ZDLImageView) cellView.findViewById(R.id.cell_podcast_ziv_thumb);

		thumbView.setDefaultImgResourceId(R.drawable.vod_channel_img_program_thumbnail_no);
		thumbView.drawImg(info.getThumbnailUrl());

		((TextView) cellView.findViewById(R.id.cell_podcast_tv_title)).setText(info.getTitle());
		((TextView) cellView.findViewById(R.id.cell_podcast_tv_like_count)).setText(NumberFormat.getInstance().format(
				info.getLikeCount()));
		((TextView) cellView.findViewById(R.id.cell_podcast_tv_view_count)).setText(makeViewCount(info.getViewCount()));

		setLikeIcon(cellView, info);
		setNewIcon(cellView, info);
		setRanking(cellView, info);

	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		View cellView = convertView;

		// If inflating or binding throws, the error is logged and whichever view had been reached
		// is returned.
		try {
			cellView = inflateCellView(convertView);

			setBackground(cellView, position);
			updateCell(cellView, position);
		} catch (Exception e) {
			Logger.error(e);
		}

		return cellView;
	}

	/**
	 * The three mutators share the adapter's lock, but the read methods do not take it; none of
	 * them notify the list, so callers must trigger the refresh.
	 */
	public synchronized void putItem(int index, ChannelInfo info) {
		try {
			mMap.put(index, info);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/** Shows the given channels in their order, in place of the ones shown before. */
	public synchronized void initItemList(java.util.List<ChannelInfo> list) {
		mMap.clear();
		// Entry i of the list goes to position i, so keys run from 0 to size-1 with no gaps; a
		// null list throws out of the method after the map is cleared.
		for (int i = 0; i < list.size(); i++) {
			mMap.put(i, list.get(i));
		}
	}

	public synchronized void removeAllItem() {
		try {
			mMap.clear();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
