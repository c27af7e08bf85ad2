/*
 * Builds one banner page per channel for a ViewPager. instantiateItem inflates the page, loads the
 * thumbnail through ZDLImageView and sets the HTML-decoded title. It then adds the page to the
 * container and returns the page itself, which isViewFromObject and destroyItem use as its key.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.dlimageview.ZDLImageView;

import java.util.ArrayList;

/** The podcast home's recommended channels' banner pages: each channel's image and title. */
public class RecommPagerAdapter extends PagerAdapter {
	private final Context mContext;
	private final ArrayList<ChannelInfo> mChannels;

	public RecommPagerAdapter(Context context, ArrayList<ChannelInfo> channels) {
		mContext = context;
		// The caller's list is kept, not copied, so later changes to it change what getCount
		// reports.
		mChannels = channels;
	}

	@Override
	public int getCount() {
		return mChannels.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the page view itself, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = View.inflate(mContext, R.layout.cell_archive_recommendation_pager_view, null);
		ChannelInfo channel = mChannels.get(position);
		((ZDLImageView) page.findViewById(R.id.cell_recommendation_ziv_thumb)).drawImg(channel.thumbnailUrl);
		((TextView) page.findViewById(R.id.cell_recommendation_tv_title)).setText(Html.fromHtml(channel.title));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key object is the page view, so it can be removed from the container directly.
		container.removeView((View) object);
	}
}
