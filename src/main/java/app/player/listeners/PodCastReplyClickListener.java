/*
 * Routes a tap on a reply row to the detail view model, posting the reply item to a click event
 * chosen by clickType. Type 0 goes to the delete-my-reply event. Types 1 and every other value go
 * to the reply block event, so only 0 ever reaches delete. A null view model or null event turns
 * the tap into a no-op rather than a crash.
 */
package app.player.listeners;

import android.view.View;

import app.podcast2.SingleLiveEvent;

import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

public final class PodCastReplyClickListener implements View.OnClickListener {

    public final int clickType;
    public final PodCastReplyItemModel item;
    public final PodcastDetailViewModel viewModel;

    /**
     * Arguments come in the order item, type, view model, unlike the like/subscribe listener,
     * which takes the view model first.
     */
    public PodCastReplyClickListener(PodCastReplyItemModel podCastReplyItemModel, int clickType, PodcastDetailViewModel podcastDetailViewModel) {
        this.clickType = clickType;
        viewModel = podcastDetailViewModel;
        item = podCastReplyItemModel;
    }

    @Override
    public final void onClick(View view) {
        PodCastReplyItemModel podCastReplyItemModel = item;
        PodcastDetailViewModel podcastDetailViewModel = viewModel;
        switch (clickType) {
            case 0:
                if (podcastDetailViewModel != null) {
                    SingleLiveEvent<Object> podcastMyReplyDeleteClickData = podcastDetailViewModel.getPodcastMyReplyDeleteClickData();
                    if (podcastMyReplyDeleteClickData != null) {
                        podcastMyReplyDeleteClickData.setValue(podCastReplyItemModel);
                        return;
                    }
                    return;
                }
                return;
            // Type 1 posts to the block event, the same event the default branch uses.
            case 1:
                if (podcastDetailViewModel != null) {
                    SingleLiveEvent<Object> podcastReplyBlockClickData = podcastDetailViewModel.getPodcastReplyBlockClickData();
                    if (podcastReplyBlockClickData != null) {
                        podcastReplyBlockClickData.setValue(podCastReplyItemModel);
                        return;
                    }
                    return;
                }
                return;
            // Any type other than 0 and 1, such as 2 or -1, lands here and also posts to the block
            // event, so an unknown type is handled as a block tap and never as a delete.
            default:
                if (podcastDetailViewModel != null) {
                    SingleLiveEvent<Object> podcastReplyBlockClickData = podcastDetailViewModel.getPodcastReplyBlockClickData();
                    if (podcastReplyBlockClickData != null) {
                        podcastReplyBlockClickData.setValue(podCastReplyItemModel);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
