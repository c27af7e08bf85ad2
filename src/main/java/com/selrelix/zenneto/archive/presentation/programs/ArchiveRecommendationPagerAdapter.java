/*
 * Pager adapter for recommended channels. It keeps page data in one SparseArray keyed by position
 * and the views of currently instantiated pages in another. instantiateItem inflates a fresh page
 * every time and binds the thumbnail, HTML title, names, counts and like state. It then attaches
 * the stored click listener if one is set and records the page; destroyItem removes the view and
 * its record. notifyDataSetChanged walks the recorded pages, which is why those two methods keep
 * that map in step. The page count is the number of data entries, set through putItem and
 * removeAllItem.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.RecommendationChannelInfo;
import com.selrelix.zenneto.archive.database.Like;
import com.selrelix.zenneto.dlimageview.ZDLImageView;

import java.text.NumberFormat;

import logging.Logger;

/**
 * 추천 채널 Adapter
 */
public class ArchiveRecommendationPagerAdapter extends PagerAdapter {

	private Context mContext;
	private SparseArray<RecommendationChannelInfo> mMap;
	private View.OnClickListener mListener;
	/**
	 * Holds only pages between instantiateItem and destroyItem, keyed by position, so
	 * notifyDataSetChanged can reach them.
	 */
	private SparseArray<View> mViewMap;

	public ArchiveRecommendationPagerAdapter(Context context) {
		mContext = context;
		mMap = new SparseArray<RecommendationChannelInfo>();
		mViewMap = new SparseArray<View>();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem.
		return view == object;
	}

	@Override
	public int getCount() {
		return mMap.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Dropping the record keeps later like refreshes off detached views.
		mViewMap.remove(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A new view is inflated for every page; nothing is recycled.
		View rcView = ViewGroup.inflate(mContext, R.layout.cell_archive_recommendation_pager_view, null);
		// A position without data gives null, and the next line then throws a NullPointerException
		// out of this method.
		RecommendationChannelInfo info = mMap.get(position);

		ZDLImageView thumbnail = (ZDLImageView) rcView.findViewById(R.id.cell_recommendation_ziv_thumb);
		thumbnail.drawImg(info.getThumbnailUrl());

		TextView title = (TextView) rcView.findViewById(R.id.cell_recommendation_tv_title);
		// The title is parsed as HTML, so its markup and entities are rendered rather than shown
		// literally.
		title.setText(Html.fromHtml(info.getTitle()));

		TextView name = (TextView) rcView.findViewById(R.id.cell_recommendation_tv_channel_name);
		name.setText(info.getName());

		TextView episode = (TextView) rcView.findViewById(R.id.cell_recommendation_tv_episode_name);
		episode.setText(info.getEpisode());

		TextView likeCount = (TextView) rcView.findViewById(R.id.cell_recommendation_tv_like_count);
		// The like count is shown raw, without the grouping applied to the view count.
		likeCount.setText(String.valueOf(info.getLikeCount()));

		setLike(rcView, info.getId());

		TextView viewCount = (TextView) rcView.findViewById(R.id.cell_recommendation_tv_view_count);
		viewCount.setText(makeViewCount(info.getViewCount()));

		container.addView(rcView);
		// Only pages created after setOnClickListener get the listener; pages already built keep
		// what they had.
		if (mListener != null) {
			rcView.setOnClickListener(mListener);
		}

		mViewMap.put(position, rcView);
		return rcView;

	}

	/**
	 * Play Count
	 */
	private String makeViewCount(final int playCount) {

		// Same format as the channel list: the label, a space, then the count with locale
		// grouping.
		NumberFormat nf = NumberFormat.getInstance();
		return String.format("%s %s", mContext.getString(R.string.podcast_viewcount), nf.format(playCount));

	}

	@Override
	public void notifyDataSetChanged() {
		// The pager is notified before the like icons of recorded pages are rebound.
		super.notifyDataSetChanged();

		try {
			// Rebinds only the like icon of live pages; pages without a data entry are skipped.
			for (int i = 0; i < mViewMap.size(); i++) {

				int key = mViewMap.keyAt(i);
				RecommendationChannelInfo info = mMap.get(key);
				if (info != null) {
					setLike(mViewMap.get(key), info.getId());
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}

	}

	private void setLike(View rcView, String id) {
		ImageView likeView = (ImageView) rcView.findViewById(R.id.cell_recommendation_iv_like);
		if (Like.isOk(mContext, id)) {
			likeView.setImageResource(R.drawable.gopad_list_icon_like_on);
		} else {
			likeView.setImageResource(R.drawable.gopad_list_icon_like_none);
		}
	}

	/**
	 * Returns null for a position without data, and the empty catch turns any other lookup failure
	 * into null as well.
	 */
	public RecommendationChannelInfo getItem(int position) {

		RecommendationChannelInfo info = null;
		try {
			info = mMap.get(position);
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Neither mutator notifies the pager, so callers must call notifyDataSetChanged afterwards.
	 */
	public synchronized void putItem(int index, RecommendationChannelInfo info) {
		try {
			mMap.put(index, info);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Clears only the data; recorded page views stay until the pager destroys them.
	 */
	public synchronized void removeAllItem() {
		try {
			mMap.clear();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Stored and applied only to pages instantiated afterwards.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		mListener = clickListener;
	}

}
