package com.selrelix.zenneto.archive.presentation.programs;

import android.content.Context;

/**
 * The recommendation tab's channel grid: the channel cells, sized to the channels the server counts
 * so that one cell past the loaded ones stays for "more" (ArchiveRecommendationView_new).
 */
public class ArchiveGridAdapter extends ArchiveChannelListAdapter {
	private int mItemSize;

	public ArchiveGridAdapter(Context context) {
		super(context, TYPE_RECOMMENDATION);
	}

	public void setItemSize(int itemSize) {
		mItemSize = itemSize;
	}

	@Override
	public int getCount() {
		return Math.min(super.getCount() + 1, Math.max(mItemSize, super.getCount()));
	}
}
