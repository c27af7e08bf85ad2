/*
 * ListAdapter for the podcast detail header, where every row is inflated from
 * PodcastDetailHeaderBinding and bound through HeaderViewHolder.bindHeader with the sort view
 * model and ad placement id. Header data is read from, and patched in place on, the item at index
 * 0.
 */
package app.podcast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.player.listeners.HeaderViewHolder
import app.player.listeners.VIEW_TYPE_PODCAST_TAB_PAGE_HEADER
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel

class PodCastDetailHeaderAdapter(
    private var viewModel: SortOptionViewModel?,
    callback: DiffUtil.ItemCallback<PodCastDetailListHeaderModel>,
    adpopconPlacementId: String
) : ListAdapter<PodCastDetailListHeaderModel, HeaderViewHolder>(callback) {

    var list = ArrayList<PodCastDetailListHeaderModel>()

    /**
     * Handed to each HeaderViewHolder only at creation, so a later change reaches only holders
     * created afterwards.
     */
    var adPlacementId: String = adpopconPlacementId

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_PODCAST_TAB_PAGE_HEADER
    }

    /**
     * Binds after this pass a null view model to bindHeader.
     */
    fun release() {
        if(viewModel !=null){
            viewModel = null
        }
    }

    /**
     * Returns -1 when the first item or its totalCount is null; needs at least one item in the
     * current list.
     */
    fun getTotalCount(): Int {
        val model = getItem(0)            // 첫 아이템
        return model?.totalCount ?: -1
    }

    /**
     * Copies type and totalCount into the existing first item instead of submitting a new list, so
     * DiffUtil sees no change and notifyItemRangeChanged is what rebinds the rows. Does nothing
     * for a null item or an empty list.
     */
    fun updateHeaderModel(item:PodCastDetailListHeaderModel?){
        if(item != null && itemCount > 0) {
            getItem(0)?.apply {
                type = item.type
                totalCount = item.totalCount

                if (itemCount > 0) {
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val position = holder.bindingAdapterPosition
        holder.bindHeader(getItem(position),position,viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = app.databinding.PodcastDetailHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding,adPlacementId)
    }
}
