package com.selrelix.zenneto.archive.presentation;

import android.content.Context;

import com.selrelix.zenneto.archive.manager.EpisodePlaiedValue;

/** ArchivePlayerAt's list of recently played episodes, put in row by row, with each row's download progress and state. */
public class NewSongAdapter extends EpisodeListAdapter {

	public NewSongAdapter(Context context) {
		super(context);
	}

	public void putItem(int position, EpisodePlaiedValue item) {
		if (position < mItems.size()) {
			mItems.set(position, item);
		} else {
			mItems.add(item);
		}
	}

	public void removeAll() {
		mItems.clear();
	}

	public void setDownProg(int position, int progress) {
		setDownPer(position, progress);
	}

	public void setDownStat(int position, int state) {
		if (position >= 0 && position < mItems.size()) mItems.get(position).download_state = state;
	}
}
