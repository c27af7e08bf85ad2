/*
 * Shows PodcastProgramsItem rows through data binding. bindList copies the given list into items,
 * and onBindViewHolder passes the item at each position to its holder. The holder sets a new model
 * built from that item and attaches two click objects that carry the item.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchCurationItemBinding
import app.download.list.ClickDispatcher
import app.ui.click.ClickHandler
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem

class PodcastProgramsAdapter(val positionIndex: Int) :
    RecyclerView.Adapter<PodcastProgramsAdapter.PodcastProgramsViewHolder>() {
    var binding: SearchCurationItemBinding? = null
    var items: ArrayList<PodcastProgramsItem> = arrayListOf()

    fun bindList(itemlist: ArrayList<PodcastProgramsItem>) {
        // Removing the list from itself empties it while keeping the same ArrayList, and addAll
        // copies the elements. Later changes to the caller's list therefore do not show here, and
        // nothing here notifies the adapter.
        items.removeAll(items)
        items.addAll(itemlist)
    }
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: PodcastProgramsViewHolder, position: Int) {
        items[position].let {
            item -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): PodcastProgramsViewHolder {
        // The field keeps only the most recently inflated row; each holder keeps its own binding.
        binding = SearchCurationItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val binding = binding!!
        return PodcastProgramsViewHolder(binding, positionIndex)
    }

    class PodcastProgramsViewHolder(val binding: SearchCurationItemBinding, viewType: Int) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PodcastProgramsItem) {

            // The model is a new PodcastProgramsItem built from all eleven of the item's fields,
            // passed in the constructor's order.
            binding.curationModel = PodcastProgramsItem(
                item.pgmSct, item.viewCnt, item.imageUrl, item.dj, item.programId, item.homepageUrl,
                item.pcImageUrl, item.vodId, item.title, item.category, item.likeCnt
            )

            binding.clSearchCurationContent.setOnClickListener(
                ClickHandler(item, 10)
            )

            binding.itemClick = ClickDispatcher(9,this,item)
        }

        companion object {
            const val defaultViewType = 0
        }
    }
}
