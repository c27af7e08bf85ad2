/*
 * Tells RecyclerView's DiffUtil how to match and compare entries of a podcast detail list that
 * mixes episodes, clips, Instagram posts and replies. Identity needs both items to be the same
 * concrete type, equal under equals and equal in their id fields. Contents equality compares
 * chosen display fields for each type. Reply items never match, so each update treats every reply
 * as removed and re-inserted.
 */
package app.podcast2

import androidx.recyclerview.widget.DiffUtil
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem

/**
 * 팟캐스트 상세 (에피소드, 댓글, 동영상 클립, 인스타그램) 용 Diff 콜백
 */
class PodcastDetailDiffCallback : DiffUtil.ItemCallback<IPodCastDetailListItemModel>() {

    override fun areItemsTheSame(
        oldItem: IPodCastDetailListItemModel,
        newItem: IPodCastDetailListItemModel
    ): Boolean {
        return if (oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel) {
            return (oldItem == newItem &&
                    oldItem.vodId == newItem.vodId &&
                    oldItem.episodeId == newItem.episodeId)
        }
        else if (oldItem is ClipsItem && newItem is ClipsItem) {
            return (oldItem == newItem) &&
                    (oldItem.mediaid == newItem.mediaid) &&
                    (oldItem.channelid == newItem.channelid)
        }
        else if (oldItem is InstagramItem && newItem is InstagramItem) {
            return (oldItem == newItem) &&
                    (oldItem.id == newItem.id)
        }
        else if (oldItem is PodCastReplyItemModel && newItem is PodCastReplyItemModel) {
            return false
        }
        else {
            // Any other pairing, including two different concrete types, is decided by equals
            // alone.
            return (oldItem == newItem)
        }
    }

    override fun areContentsTheSame(
        oldItem: IPodCastDetailListItemModel,
        newItem: IPodCastDetailListItemModel
    ): Boolean {
        return if (oldItem is PodCastEpisodeItemModel && newItem is PodCastEpisodeItemModel) {
            // Episode contents match only when both ids, the title, the registration date and the
            // broadcast date are all equal, so a changed title rebinds the same row.
            return (oldItem.vodId == newItem.vodId &&
                    oldItem.episodeId == newItem.episodeId &&
                    oldItem.title == newItem.title &&
                    oldItem.regDate == newItem.regDate &&
                    oldItem.broadDate == newItem.broadDate)
        }
        else if (oldItem is ClipsItem && newItem is ClipsItem) {
            (oldItem.mediaid == newItem.mediaid) &&
                    (oldItem.channelid == newItem.channelid)
            // Clip contents are judged by title, registration time and broadcast date.
            return (oldItem.title == newItem.title) &&
                    (oldItem.regDateTime == newItem.regDateTime) &&
                    (oldItem.broaddate == newItem.broaddate)
        }
        else if (oldItem is InstagramItem && newItem is InstagramItem) {
            // An Instagram post counts as unchanged while its id and timestamp stay the same.
            return (oldItem.id == newItem.id) &&
                    (oldItem.timestamp == newItem.timestamp)
        }
        else if (oldItem is PodCastReplyItemModel && newItem is PodCastReplyItemModel) {
            return false
        }
        else {
            // Unrecognised or mixed types always report changed contents, so DiffUtil rebinds
            // them.
            return false;
        }
    }
}
