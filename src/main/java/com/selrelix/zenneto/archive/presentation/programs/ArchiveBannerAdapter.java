/*
 * Builds each banner page on demand from the episode list, adds it to the pager's container, and
 * returns the page itself as its key. isViewFromObject matches on that identity, and destroyItem
 * removes the same view.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.PodcastEpisode;
import com.selrelix.zenneto.dlimageview.ZDLImageView;

import java.util.ArrayList;

/** The recommended episodes' banner pages: the channel's image, the episode's and the channel's titles. */
public class ArchiveBannerAdapter extends PagerAdapter {
	private final Context mContext;
	/**
	 * The list is kept by reference, so changes to it affect getCount and any later pages.
	 */
	private final ArrayList<PodcastEpisode> mEpisodes;

	public ArchiveBannerAdapter(Context context, ArrayList<PodcastEpisode> episodes) {
		mContext = context;
		mEpisodes = episodes;
	}

	@Override
	public int getCount() {
		return mEpisodes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page's image, title and channel name all come from the episode at this position,
		// including its nested channel.
		View page = View.inflate(mContext, R.layout.cell_archive_recommendation_pager_view, null);
		PodcastEpisode episode = mEpisodes.get(position);
		((ZDLImageView) page.findViewById(R.id.cell_recommendation_ziv_thumb)).drawImg(episode.channel.thumbnailUrl);
		((TextView) page.findViewById(R.id.cell_recommendation_tv_title)).setText(Html.fromHtml(episode.title));
		((TextView) page.findViewById(R.id.cell_recommendation_tv_channel_name)).setText(episode.channel.title);
		// The adapter must add the page to the container itself; the pager does not do it.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
