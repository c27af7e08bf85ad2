/*
 * Routes a tap on a video clip to the detail view model, trying the in-player click event first
 * and falling back to the regular detail click event. The in-player event is used only while it
 * has active observers, which in LiveData means observers whose lifecycle is at least started.
 * Case 0 and the default branch run the same steps, so clickType does not change where a tap goes.
 */
package app.player.listeners;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.podcast2.SingleLiveEvent;

import com.selrelix.zenneto.ui.search.model.ClipsItem;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

public final class VideoClipClickListener implements View.OnClickListener {

    public final int clickType;
    public final ClipsItem item;
    public final PodcastDetailViewModel viewModel;

    /**
     * Arguments come in the order item, type, view model, matching the reply listener.
     */
    public VideoClipClickListener(ClipsItem clipsItem, int clickType, PodcastDetailViewModel podcastDetailViewModel) {
        this.clickType = clickType;
        viewModel = podcastDetailViewModel;
        item = clipsItem;
    }

    @Override
    public final void onClick(View view) {
        ClipsItem clipsItem = item;
        PodcastDetailViewModel podcastDetailViewModel = viewModel;
        switch (clickType) {
            case 0:
                if (podcastDetailViewModel != null) {
                    LiveData clickInPlayerData = podcastDetailViewModel.getPodcastDetailVideoClipItemClickInPlayerData();
                    // An active in-player observer takes the click before the regular detail handler
                    if (clickInPlayerData != null && clickInPlayerData.hasActiveObservers()) {
                        podcastDetailViewModel.getPodcastDetailVideoClipItemClickInPlayerData().setValue(clipsItem);
                        return;
                    }
                }
                // Reached when the view model is null, the in-player event is null, or no one
                // observes it. A null view model or null detail event ends the tap with nothing
                // posted.
                if (podcastDetailViewModel != null) {
                    SingleLiveEvent<Object> podcastDetailVideoClipItemClickData = podcastDetailViewModel.getPodcastDetailVideoClipItemClickData();
                    if (podcastDetailVideoClipItemClickData != null) {
                        podcastDetailVideoClipItemClickData.setValue(clipsItem);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Every clickType other than 0 repeats case 0 step for step, with the same in-player
            // preference and the same fallback.
            default:
                if (podcastDetailViewModel != null) {
                    LiveData clickInPlayerData = podcastDetailViewModel.getPodcastDetailVideoClipItemClickInPlayerData();
                    if (clickInPlayerData != null && clickInPlayerData.hasActiveObservers()) {
                        podcastDetailViewModel.getPodcastDetailVideoClipItemClickInPlayerData().setValue(clipsItem);
                        return;
                    }
                }
                if (podcastDetailViewModel != null) {
                    SingleLiveEvent<Object> podcastDetailVideoClipItemClickData = podcastDetailViewModel.getPodcastDetailVideoClipItemClickData();
                    if (podcastDetailVideoClipItemClickData != null) {
                        podcastDetailVideoClipItemClickData.setValue(clipsItem);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
