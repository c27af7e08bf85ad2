/*
 * Sends the score a user settles on, when lifting a finger from a reply rating bar, to the detail
 * view model's user-rating data; the start of a touch is ignored.
 */
package app.player.listeners;

import android.widget.RatingBar;

import androidx.lifecycle.MutableLiveData;

import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

public final class ReplyUserRatingListener implements RatingTouchListener {
    public final PodcastDetailViewModel viewModel;

    public ReplyUserRatingListener(PodcastDetailViewModel podcastDetailViewModel) {
        viewModel = podcastDetailViewModel;
    }

    @Override
    public void onStartTrackingTouch(RatingBar ratingBarView) {
    }

    @Override
    public void onStopTrackingTouch(RatingBar ratingBarView,float userRating) {
        if (this.viewModel != null) {
            MutableLiveData<Object> podcastDetailReplyUserRating = this.viewModel.getPodcastDetailReplyUserRating();
            if (podcastDetailReplyUserRating != null) {
                // The float rating is truncated toward zero, so 3.5 is posted as 3 and 0.9 as 0.
                // Because this uses setValue, it must run on the main thread.
                podcastDetailReplyUserRating.setValue(Integer.valueOf((int) userRating));
            }
        }
    }
}
