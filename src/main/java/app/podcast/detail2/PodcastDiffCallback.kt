/*
 * Tells DiffUtil whether two rows of the podcast detail list are the same item and whether their
 * shown content changed. It handles four model types: PodCastItemModel, PodCastEpisodeItemModel,
 * ProgramsItem and PodcastsItem. Identity uses each type's vodId plus its own second key where it
 * has one, and content compares those keys plus the text fields each row displays. A pair of
 * differing types, or of any other type, is never treated as the same item or the same content.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem

class PodcastDiffCallback : DiffUtil.ItemCallback<IPodCastDetailListItemModel>() {
    override fun areItemsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        return when {
            // equals() must hold before the keys are checked. When equals fails, the pair counts
            // as a different item even if the keys match, so DiffUtil reports a removal plus an
            // insertion rather than a change.
            oldItem == newItem -> {
                when {
                    oldItem is PodCastItemModel && newItem is PodCastItemModel -> oldItem.vodId == newItem.vodId && oldItem.programId == newItem.programId
                    oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel -> oldItem.vodId == newItem.vodId && oldItem.episodeId == newItem.episodeId
                    // ProgramsItem is keyed by vodId alone.
                    oldItem is ProgramsItem && newItem is ProgramsItem -> oldItem.vodId == newItem.vodId
                    oldItem is PodcastsItem && newItem is PodcastsItem -> oldItem.vodId == newItem.vodId && oldItem.podcastId == newItem.podcastId
                    else -> false
                }
            }

            else -> false
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. Returning false here makes
     * ListAdapter dispatch a change, so the row is bound again.
     */
    override fun areContentsTheSame(oldItem: IPodCastDetailListItemModel, newItem: IPodCastDetailListItemModel): Boolean {
        return when {
            oldItem is PodCastItemModel && newItem is PodCastItemModel -> {
                // PodCastItemModel content is the two keys plus category, title and image_url.
                if (oldItem.vodId == newItem.vodId &&
                    oldItem.programId == newItem.programId &&
                    oldItem.category == newItem.category &&
                    oldItem.title == newItem.title &&
                    oldItem.image_url == newItem.image_url
                ) {
                    true
                } else {
                    false
                }
            }

            // For episodes, only the two ids and the title are compared.
            oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel -> {
                oldItem.vodId == newItem.vodId && oldItem.episodeId == newItem.episodeId && oldItem.title == newItem.title
            }

            // ProgramsItem content is vodId and pgmNm.
            oldItem is ProgramsItem && newItem is ProgramsItem -> {
                if (oldItem.vodId == newItem.vodId &&
                    oldItem.pgmNm == newItem.pgmNm
                ) {
                    true
                } else {
                    false
                }
            }

            // PodcastsItem content is both keys plus title and conTitle.
            oldItem is PodcastsItem && newItem is PodcastsItem -> {
                if (oldItem.vodId == newItem.vodId &&
                    oldItem.podcastId == newItem.podcastId &&
                    oldItem.title == newItem.title &&
                    oldItem.conTitle == newItem.conTitle
                ) {
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }
}
