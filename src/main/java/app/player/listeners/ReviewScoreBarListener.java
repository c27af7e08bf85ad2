/*
 * Keeps the user from picking a score below one on the review score bar.
 */
package app.player.listeners;

import android.widget.RatingBar;

import com.selrelix.zenneto.ui.common.view.PodCastReviewScoreBar;

public final class ReviewScoreBarListener implements RatingBar.OnRatingBarChangeListener {
    public final PodCastReviewScoreBar scoreBar;

    public ReviewScoreBarListener(PodCastReviewScoreBar scoreBar) {
        this.scoreBar = scoreBar;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes not made by the user pass through untouched, so code that sets the rating to 0
        // keeps that value; a user drag to 0 or 0.5 is raised to progress 1.
        if (!fromUser) {
            return;
        }
        if (rating < ((float) 1)) {
            scoreBar.setProgress(1);
        }
    }
}
