/*
 * A one-item adapter that binds its header model into the row's data binding. The title comes from
 * the list type, and the model, type and total count are bound directly. The "more" button is
 * shown only when viewMore is set. Its click goes to a ClickDispatcher with code 12, this holder
 * and the list type. The holder keeps the listener and the last bound model as public fields.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultHeaderBinding
import app.download.list.ClickDispatcher
import app.search.common.VIEW_TYPE_SEARCH_HEADER
import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel

/** The one header row above a result list: its title, count and, when more results wait, its "more". */
class SearchResultHeaderAdapter(val model: SearchResultHeaderModel, val listener: OnMoreClickListener) :
    RecyclerView.Adapter<SearchResultHeaderViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_SEARCH_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultHeaderViewHolder =
        SearchResultHeaderViewHolder(
            SearchResultHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener
        )

    override fun onBindViewHolder(holder: SearchResultHeaderViewHolder, position: Int) {
        holder.bind(model)
    }
}

class SearchResultHeaderViewHolder(val binding: SearchResultHeaderBinding, val listener: OnMoreClickListener) :
    RecyclerView.ViewHolder(binding.root) {
    var model: SearchResultHeaderModel? = null

    fun bind(item: SearchResultHeaderModel) {
        model = item
        binding.data = item
        binding.type = item.type
        // Only the three listed types get their own titles; any other type, "instagram" or not,
        // gets the Instagram title.
        binding.title = when (item.type) {
            "program_list" -> "프로그램"
            "podcast_list" -> "팟캐스트"
            "clip_list" -> "클립"
            else -> "인스타그램"
        }
        binding.totalCount = item.totalCount
        // Flushes the pending bindings now, so the texts are set before the row is measured
        // instead of on the next frame.
        binding.executePendingBindings()
        // When viewMore is false the button is GONE and keeps no space. Its click listener is set
        // either way.
        binding.tvSearchResultHeaderMore.visibility = if (item.viewMore) View.VISIBLE else View.GONE
        binding.tvSearchResultHeaderMore.setOnClickListener(ClickDispatcher(12, this, item.type))
    }
}
