/*
 * Turns a tap on a podcast item into an event on the detail view model. A clickType of 0 posts the
 * item to the like event, and any other value posts it to the subscription event. Item, view model
 * and type are fixed when the listener is built, so each instance serves one item and one action.
 */
package app.player.listeners;

import android.view.View;

import app.podcast2.PendingLiveEvent;

import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

public final class PodCastLikeSubscribeClickListener implements View.OnClickListener {

    public final int clickType;
    public final PodCastItemModel item;
    public final PodcastDetailViewModel viewModel;

    public PodCastLikeSubscribeClickListener(PodcastDetailViewModel podcastDetailViewModel, PodCastItemModel podCastItemModel, int clickType) {
        this.clickType = clickType;
        viewModel = podcastDetailViewModel;
        item = podCastItemModel;
    }

    @Override
    public final void onClick(View view) {
        PodCastItemModel podCastItemModel = item;
        PodcastDetailViewModel podcastDetailViewModel = viewModel;
        switch (clickType) {
            case 0:
                if (podcastDetailViewModel != null) {
                    PendingLiveEvent podcastLikeClickData = podcastDetailViewModel.getPodcastLikeClickData();
                    // A like tap is dropped while the like event reports itself pending, so a
                    // quick second tap does not post the item again. A null event or null view
                    // model also makes the tap a no-op.
                    if (podcastLikeClickData != null && !podcastLikeClickData.isPending()) {
                        podcastLikeClickData.setValue(podCastItemModel);
                        return;
                    }
                    return;
                }
                return;
            // Subscription has no pending check, so every tap posts the item.
            default:
                if (podcastDetailViewModel != null) {
                    PendingLiveEvent podcastSubscriptionData = podcastDetailViewModel.getPodcastSubscriptionData();
                    if (podcastSubscriptionData != null) {
                        podcastSubscriptionData.setValue(podCastItemModel);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
