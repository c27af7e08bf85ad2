/*
 * Lists recommended keywords as title rows. bindList replaces the contents of items in place, and
 * each holder shows the item's title. Clicks on the content view go to a ClickDispatcher that
 * carries the holder and the item. setOnItemClickListener must run before rows are created,
 * because onCreateViewHolder passes listener with !!.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchRecommendBinding2
import app.download.list.ClickDispatcher
import com.selrelix.zenneto.ui.search.model.SearchKeywordModel

class SearchRecommendAdapter :
    RecyclerView.Adapter<SearchRecommendAdapter.SearchRecommendViewHolder>() {
    var items: ArrayList<SearchKeywordModel> = arrayListOf()
    var listener: ItemClickListener? = null

    fun bindList(itemlist: ArrayList<SearchKeywordModel>) {
        // Passing items itself as itemlist empties it, because clear runs before addAll copies
        // from it.
        if(items.size>0) {
            items.clear()
        }
        items.addAll(itemlist)
    }

    override fun getItemCount(): Int = this.items.size

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: SearchRecommendViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): SearchRecommendViewHolder {
        // The listener is fixed per holder when it is created; setting a new one later does not
        // reach holders that already exist.
        return SearchRecommendViewHolder(
            SearchRecommendBinding2.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false),
            listener!!
        )
    }

    class SearchRecommendViewHolder(val binding: SearchRecommendBinding2, val listener: ItemClickListener) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SearchKeywordModel) {
            binding.tvSearchRecommendTitle.text = item.title
            binding.clSearchRecommendContent.setOnClickListener(ClickDispatcher(10,this,item))
        }
    }
}
