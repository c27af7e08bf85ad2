package app.podcast.detail

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel

/** The review score row: one row a program, redrawn when any of its values change. */
class ReplyReviewDiffCallback : DiffUtil.ItemCallback<PodCastReplyReviewScoreModel>() {
    override fun areItemsTheSame(oldItem: PodCastReplyReviewScoreModel, newItem: PodCastReplyReviewScoreModel): Boolean = true

    override fun areContentsTheSame(oldItem: PodCastReplyReviewScoreModel, newItem: PodCastReplyReviewScoreModel): Boolean =
        oldItem == newItem
}
