/*
 * Shows a podcast's rating panel in one of three states picked from the item. A results panel
 * appears when both the user's score id and a score distribution exist, both panels are hidden
 * when only the id exists, and an input panel appears otherwise. Results draw on the average, the
 * per-star percentages and the user's own score, while the input panel passes rating changes to
 * listeners tied to the view model.
 */
package app.player.listeners

import android.text.TextUtils
import android.view.View
import app.databinding.PodcastDetailReplyReviewBinding
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import kotlin.math.ceil
import kotlin.math.floor

class ReplyReviewViewHolder(binding: PodcastDetailReplyReviewBinding) : BindingViewHolder(binding) {
    override fun castViewDataBinding(): PodcastDetailReplyReviewBinding = binding as PodcastDetailReplyReviewBinding

    fun bindReplyReview(item: PodCastReplyReviewScoreModel?, position: Int, viewModel: PodcastDetailViewModel?) {
        val podcastDetailReplyReviewBinding = this.castViewDataBinding()
        // A null item returns before any view is touched, so the row keeps its previous state.
        if(item == null) {
            return
        }

        if(!item.scoreInfo?.id.isNullOrEmpty() && !item.scoreCount.isNullOrEmpty()) {
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewFirst.visibility = View.GONE
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewApplied.visibility = View.VISIBLE

            // An average such as "4.3" parses to 4.3, and a null or non-numeric string gives 0.
            val starAvg = item.average?.toFloatOrNull() ?: DEFAULT_VALUE.toFloat()
            val starAvgUp = ceil(starAvg.toDouble()).toFloat()
            val starAvgDown = floor(starAvg.toDouble()).toFloat()
            if (starAvg - starAvgUp <= 0.5f) {
                podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewRating.rating = starAvg

            } else
                podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewRating.rating = starAvgDown


            // The label shows the raw average string, not the parsed value.
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewPoint.text = item.average

            item.scoreCount?.let { scoreCount ->
                scoreCount.withIndex().forEach {

                    // Only plain digits are used, so "40" gives 40 while "12.5" or null gives 0.
                    val percent = it.value.percent?.let { per ->
                        if (TextUtils.isDigitsOnly(per)) per.toInt()
                        else DEFAULT_VALUE
                    } ?: DEFAULT_VALUE

                    podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewDistributionChart.setGauge(it.index, percent)
                }
            }

            // A missing score info or score shows as 0.
            val score = item.scoreInfo?.score ?: DEFAULT_VALUE.toFloat()
            val scoreUp = ceil(score.toDouble()).toFloat()
            val scoreDown = floor(score.toDouble()).toFloat()
            if (score - scoreUp <= 0.5f) {
                podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewRatingMy.rating = score
            } else
                podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewRatingMy.rating = scoreDown

        }else if(!item.scoreInfo?.id.isNullOrEmpty()) {
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewApplied.visibility = View.GONE
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewFirst.visibility = View.GONE

        }else {
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewApplied.visibility = View.GONE
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewFirst.visibility = View.VISIBLE
            podcastDetailReplyReviewBinding.itemPodcastDetailReplyReviewFirstRating.run {
                // The bar gets a change listener that holds the bar itself and a tracking listener
                // that holds the view model, which may be null.
                onRatingBarChangeListener = ReviewScoreBarListener(this)
                setBarTrackingListener(ReplyUserRatingListener(viewModel))
            }
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
