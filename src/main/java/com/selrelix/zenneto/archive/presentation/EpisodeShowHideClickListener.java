package com.selrelix.zenneto.archive.presentation;

import android.view.View;

/** Shows or hides SearchAt's episode results; the show/hide button is selected while they show. */
public class EpisodeShowHideClickListener implements View.OnClickListener {
    public final SearchAt activity;

    public EpisodeShowHideClickListener(SearchAt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = activity.episodeListView.getVisibility() != View.VISIBLE;
        activity.episodeListView.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.episodeShowHideButton.setSelected(show);
    }
}
