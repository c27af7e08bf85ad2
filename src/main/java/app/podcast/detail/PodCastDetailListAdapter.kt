/*
 * Drives one podcast detail tab list, where the type string chooses the row layout and the item's
 * class does not. getItemViewType turns null items and PodCastErrorModel into error rows and maps
 * everything else by tab type. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder picks a branch by holder class, binding only when the item is null or of the
 * class that holder expects. The payload overload applies small updates for subscribe, like,
 * report and block changes. downloadCallbackMap and podCastViewModel are shared: binds update map
 * entries' positions, and release hands the entries to DownloadManager and drops the view model.
 */
package app.podcast.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.download.DownloadCallback
import app.download.DownloadManager
import app.download.ItemViewHolder
import app.databinding.PodcastEpisodeItemBinding
import app.databinding.PodcastErrorBinding
import app.databinding.PodcastDetailInstagramBinding
import app.databinding.PodcastProgramInformationBinding
import app.databinding.PodcastReplyItemBinding
import app.databinding.NoticeStoryBinding
import app.databinding.PodcastVideoClipBinding
import app.databinding.PodcastVideoClipBinding2
import app.player.listeners.BindingViewHolder
import app.player.listeners.PodcastCardViewHolder
import app.player.listeners.PodcastDetailEpisodeViewHolder
import app.player.listeners.PodcastErrorViewHolder
import app.player.listeners.PodcastStoryReportViewHolder
import app.player.listeners.PodcastVideoClipSmallViewHolder
import app.player.listeners.PodcastVideoClipViewHolder
import app.player.listeners.PodcastReplyViewHolder
import app.player.listeners.ProgramInformationViewHolder
import app.player.listeners.VIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL
import app.player.listeners.VIEW_TYPE_PODCAST_ERROR
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST
import app.player.listeners.VIEW_TYPE_STORY_REPORT
import app.podcast2.resetPodCastEpisodeItemModel
import app.podcast2.resetPodCastItemModel
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastErrorModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

/**
 * type must be one of the tab strings matched in getItemViewType, and callback is the DiffUtil
 * item callback that ListAdapter uses to diff submitted lists.
 */
class PodCastDetailListAdapter(
    callback: DiffUtil.ItemCallback<IPodCastDetailListItemModel>,
    var type: String,
    private var podCastViewModel: PodcastDetailViewModel?,
    private val parentFragment: Fragment? = null,
) :
    ListAdapter<IPodCastDetailListItemModel, BindingViewHolder>(callback) {

    /**
     * Download callbacks keyed by episode id. release hands every entry back to DownloadManager.
     */
    val downloadCallbackMap = ArrayMap<String, ItemViewHolder>()

    /**
     * For example, type "reply_list" with a PodCastReplyItemModel gives
     * VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST and therefore a PodcastReplyViewHolder. An
     * unrecognised type gives -1, which onCreateViewHolder also turns into an error row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The error check comes before the tab type, so an error row can appear in any tab.
        return if (item == null || item is PodCastErrorModel) {
            VIEW_TYPE_PODCAST_ERROR
        } else {
            // the view type follows the tab type, not the item class
            when (type) {
                "program_information" -> {
                    VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION
                }

                "reply_list" -> {
                    VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST
                }

                "instagram" -> {
                    VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST
                }

                "video_clips_horizontal" -> {
                    VIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL
                }

                "video_clips" -> {
                    VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST
                }

                "episode_list" -> {
                    VIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST
                }

                "story_report" -> {
                    VIEW_TYPE_STORY_REPORT
                }

                else -> {
                    -1
                }
            }
        }
    }

    /**
     * Returns null outside the episode_list tab or when the item at that position is not a
     * PodCastEpisodeItemModel. position must lie within the current list.
     */
    fun getPodCastEpisodeItemModel(position: Int): PodCastEpisodeItemModel? {
        return if (type == "episode_list") {
            val item = getItem(position)
            item as? PodCastEpisodeItemModel
        } else null
    }

    /**
     * Each map entry is passed to DownloadManager.releaseCallback together with programId and its
     * episode id key. Nulling the view model afterwards means later binds and newly inflated
     * episode bindings receive null.
     */
    fun release(programId: String, episodeId: String) {
        downloadCallbackMap.entries.let {
            for (entry in it) {
                DownloadManager.releaseCallback(programId, entry.key, entry.value)
            }
        }
        if (podCastViewModel != null) {
            podCastViewModel = null
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // The holder's current adapter position replaces the passed one, so the item lookup, the
        // bound index and the stored download position all agree.
        val position = holder.bindingAdapterPosition
        val item = getItem(position)
        // Each branch needs both the holder class and the item class (or null) to match. If a
        // tab's items do not fit its type, for example a PodCastItemModel in a reply_list tab, no
        // branch runs and nothing is bound.
        if (holder is PodcastErrorViewHolder && (item == null || item is PodCastErrorModel)) {
            // Here item is null or a PodCastErrorModel, so the nullable cast holds, and a null
            // item binds a null message.
            holder.bindError((item as PodCastErrorModel?)?.message, position)
        } else if (holder is PodcastDetailEpisodeViewHolder && (item == null || item is PodCastEpisodeItemModel)) {
            // The same item goes in as both arguments. Whatever resetPodCastEpisodeItemModel
            // returns, which may be null, is what gets bound and used as the download map key.
            val dst = resetPodCastEpisodeItemModel(
                item as? PodCastEpisodeItemModel,
                item as? PodCastEpisodeItemModel
            )
            // After binding, any download callback already stored under this episode id gets the
            // bound position.
            holder.bindPodCastEpisodeDownload(dst, position, podCastViewModel)
            (downloadCallbackMap[dst?.episodeId] as ItemViewHolder?)?.position = position
        } else if (holder is app.player.listeners.PodcastReplyViewHolder && (item == null || item is PodCastReplyItemModel)) {
            holder.bindPodCastReply(
                item as? PodCastReplyItemModel,
                position,
                podCastViewModel
            )
        } else if (holder is ProgramInformationViewHolder && (item == null || item is PodCastItemModel)) {
            // As in the episode branch, the same item is passed twice and the possibly null result
            // is bound together with the parent fragment.
            val podCastItemModel =
                resetPodCastItemModel(item as? PodCastItemModel, item as? PodCastItemModel)
            holder.bindProgramInformation(
                podCastItemModel,
                position,
                podCastViewModel,
                parentFragment
            )
        } else if (holder is app.player.listeners.PodcastVideoClipViewHolder && (item == null || item is ClipsItem)) {
            holder.bindVideoClip(item as? ClipsItem, position, podCastViewModel)
        } else if (holder is PodcastCardViewHolder && (item == null || item is InstagramItem)) {
            holder.bindInstagramPost(item as? InstagramItem, position, podCastViewModel)
        } else if (holder is PodcastStoryReportViewHolder && (item == null || item is BoardPost)) {
            holder.bindBoardPost(item as? BoardPost, position, podCastViewModel)
        }
    }

    /**
     * Only payloads[0] is inspected. A non-empty payload that matches no branch, or that arrives
     * for a holder other than a program information or reply holder, changes nothing. An empty
     * list falls through to super, which runs the full bind.
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            val adapterPosition = holder.bindingAdapterPosition
            // Every item lookup below uses the holder's adapter position, not the passed position.
            if (holder is ProgramInformationViewHolder) {
                // Subscription payloads read no item; they only switch the button to subscribed or
                // unsubscribed.
                if (payloads[0] == "subscribing") {
                    holder.updateSubscriptionButton(true)
                } else if (payloads[0] == "unsubscribing") {
                    holder.updateSubscriptionButton(false)
                } else if (payloads[0] == "like") {
                    // When the holder has no adapter position, no item is read and the call is
                    // passed to super.
                    if (adapterPosition < 0) {
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }
                    // Any item that is not a PodCastItemModel becomes null before it goes through
                    // resetPodCastItemModel to updateLikeButton.
                    val item =
                        getItem(adapterPosition).let { t -> if (t is PodCastItemModel) t else null }
                    val dst = resetPodCastItemModel(item, item)
                    holder.updateLikeButton(dst, true)
                } else if (payloads[0] == "unlike") {
                    if (adapterPosition < 0) {
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }

                    val item =
                        getItem(adapterPosition).let { t -> if (t is PodCastItemModel) t else null }
                    val dst = resetPodCastItemModel(item, item)
                    holder.updateLikeButton(dst, false)
                }
            } else if (holder is app.player.listeners.PodcastReplyViewHolder) {
                // Reply payloads follow the same pattern: a negative position is passed to super,
                // and otherwise the item is narrowed to PodCastReplyItemModel or null. blocked and
                // unblocked differ only in the flag given to updateBlocked.
                if (payloads[0] == "reported") {
                    if (adapterPosition < 0) {
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }
                    holder.updateReported(
                        getItem(adapterPosition).let { t -> if (t is PodCastReplyItemModel) t else null })
                } else if (payloads[0] == "blocked") {
                    if (adapterPosition < 0) {
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }
                    holder.updateBlocked(
                        getItem(adapterPosition).let { t -> if (t is PodCastReplyItemModel) t else null },
                        true
                    )
                } else if (payloads[0] == "unblocked") {
                    if (adapterPosition < 0) {
                        super.onBindViewHolder(holder, position, payloads)
                        return
                    }
                    holder.updateBlocked(
                        getItem(adapterPosition).let { t -> if (t is PodCastReplyItemModel) t else null },
                        false
                    )
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each known view type gets its own binding and holder class. Any other value goes to the
     * error row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder: BindingViewHolder
        if (viewType == VIEW_TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION) {
            val binding: PodcastProgramInformationBinding =
                PodcastProgramInformationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            // The request_view string is read from resources each time a holder is created and
            // handed to the holder.
            holder = ProgramInformationViewHolder(binding, parent.context.getString(R.string.request_view))
        } else if (viewType == VIEW_TYPE_PODCAST_TAB_PAGE_EPISODE_LIST) {
            val binding: PodcastEpisodeItemBinding =
                PodcastEpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Only the episode binding receives the view model at inflation, so episode rows
            // created after release get null.
            binding.podcastViewModel = podCastViewModel
            holder = PodcastDetailEpisodeViewHolder(binding)
        } else if (viewType == VIEW_TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST) {
            val binding: PodcastVideoClipBinding =
                PodcastVideoClipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = PodcastVideoClipViewHolder(binding)
        } else if (viewType == VIEW_TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST) {
            val binding: PodcastDetailInstagramBinding =
                PodcastDetailInstagramBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder = PodcastCardViewHolder(binding)
        } else if (viewType == VIEW_TYPE_PODCAST_TAB_PAGE_REPLY_LIST) {
            val binding: PodcastReplyItemBinding =
                PodcastReplyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = app.player.listeners.PodcastReplyViewHolder(binding)
        } else if (viewType == VIEW_TYPE_PODCAST_DETAIL_VIDEO_CLIP_HORIZONTAL) {
            val binding: PodcastVideoClipBinding2 =
                PodcastVideoClipBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder = app.player.listeners.PodcastVideoClipSmallViewHolder(binding)
        } else if (viewType == VIEW_TYPE_STORY_REPORT) {
            val binding: NoticeStoryBinding =
                NoticeStoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            holder = PodcastStoryReportViewHolder(binding)
        } else {
            // This branch covers VIEW_TYPE_PODCAST_ERROR as well as the -1 returned for an unknown
            // tab type.
            val binding: PodcastErrorBinding =
                PodcastErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = PodcastErrorViewHolder(binding)
        }
        return holder
    }
}
