/*
 * Shows reply review score rows. Each holder gets its own inflated
 * PodcastDetailReplyReviewBinding, and ReplyReviewViewHolder.bindReplyReview receives each model
 * together with the optional PodcastDetailViewModel.
 */
package app.podcast.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.PodcastDetailReplyReviewBinding
import app.player.listeners.ReplyReviewViewHolder
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

/**
 * callback defaults to ReplyReviewDiffCallback, so callers can pass only viewModel, as a named
 * argument because it follows the defaulted parameter.
 */
class ReplyReviewAdapter(
    callback: DiffUtil.ItemCallback<PodCastReplyReviewScoreModel> = ReplyReviewDiffCallback(),
    private val viewModel: PodcastDetailViewModel?,
) :
    ListAdapter<PodCastReplyReviewScoreModel, ReplyReviewViewHolder>(callback) {

    override fun onBindViewHolder(holder: ReplyReviewViewHolder, position: Int) {
        // The item is fetched with the position argument, while the index passed to the holder is
        // bindingAdapterPosition.
        val adapterPosition = holder.bindingAdapterPosition
        holder.bindReplyReview(getItem(position), adapterPosition, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyReviewViewHolder {
        val binding: PodcastDetailReplyReviewBinding =
            PodcastDetailReplyReviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ReplyReviewViewHolder(binding)
    }

}
