package com.selrelix.zenneto.archive.presentation;

import android.view.View;

/** Shows or hides SearchAt's channel results; the show/hide button is selected while they show. */
public class ChannelShowHideClickListener implements View.OnClickListener {
    public final SearchAt activity;

    public ChannelShowHideClickListener(SearchAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = activity.channelListView.getVisibility() != View.VISIBLE;
        activity.channelListView.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.channelShowHideButton.setSelected(show);
    }
}
