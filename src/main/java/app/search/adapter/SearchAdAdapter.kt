package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdPopcornNativeAdBinding
import app.search.common.VIEW_TYPE_SEARCH_AD

/**
 * Yields one native-ad row per string in list, and every row has the view type
 * VIEW_TYPE_SEARCH_AD. The strings never reach a holder, because each bind passes null to
 * bindPlacementId.
 */
class SearchAdAdapter(var list: ArrayList<String>) :
    RecyclerView.Adapter<SearchAdViewHolder>()
{

    /**
     * Ids equal positions, so the row at position 2 has id 2.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_SEARCH_AD
    }

    override fun onBindViewHolder(holder: SearchAdViewHolder, position: Int) {
        holder.bindPlacementId(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAdViewHolder {
        val itemBinding = AdPopcornNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchAdViewHolder(itemBinding)
    }
}
