/*
 * Lists keyword rows of two kinds. Rows with isServer set show autoComplete's contTitle and
 * highlight the current keyword. Other rows show searchDB's keyword and a close button. bindList
 * diffs the old and new lists before swapping contents and dispatching the changes. A partial bind
 * with a payload stores it as keyword and rebinds. Each holder gets listener when it is created,
 * so setOnItemClickListener must run before any row exists. Clicks go to
 * SearchKeywordClickListener: type 1 for server rows, 0 for other rows and 2 for their close
 * button.
 */
package app.search.adapter

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchRecentKeywordBinding
import app.search.SearchDb
import app.search.viewmodel.SearchViewModel
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment.KeywordModel

class SearchKeywordAdapter(
    liveData: LiveData<List<SearchDb>>,
    viewModel: SearchViewModel
) :
    RecyclerView.Adapter<SearchKeywordAdapter.SearchKeywordViewHolder>() {
    var viewModel = viewModel
    var items: ArrayList<KeywordModel> = arrayListOf()
    var curItem: SearchDb? = null
    /**
     * This holds the last payload received. Full binds reuse it, so the highlight stays on later
     * rebinds until a new payload arrives.
     */
    var keyword : String? = null
    var listener: OnSearchItemClickListener? = null


    fun bindList(itemlist: ArrayList<KeywordModel>) {

        // The diff must be computed before items is cleared, because the callback's oldList is
        // this same ArrayList; clearing it first would diff against an empty list. Passing items
        // itself as itemlist leaves the adapter empty, because clear runs before addAll reads it.
        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(SearchKeywordDiffCallback(items, itemlist))
        if(items.isNotEmpty()){
            items.clear()
        }
        items.addAll(itemlist)
        // Dispatch runs after the contents are swapped, so the notified adapter already reports
        // the new size.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = this.items.size

    fun setOnItemClickListener(listener: OnSearchItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: SearchKeywordViewHolder, position: Int) {
        holder.bind(this.items[position],keyword, viewModel)
    }

    override fun onBindViewHolder(
        holder: SearchKeywordViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
            if (payloads.size > 0) {
                // Only the first payload is used, turned into text with toString.
                keyword = payloads[0].toString() //넘겨받은 payload를 검색어로 사용한다.
                holder.bind(this.items[position], keyword, viewModel)
            } else {
                // With no payload, the base call falls through to the two-argument
                // onBindViewHolder, which reuses the stored keyword.
                super.onBindViewHolder(holder, position, payloads);
            }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): SearchKeywordViewHolder {
        // The !! throws if no listener has been set when a row is first created.
        return SearchKeywordViewHolder(
            SearchRecentKeywordBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            ), listener!!
        )
    }

    class SearchKeywordViewHolder(val binding: SearchRecentKeywordBinding, val listener: OnSearchItemClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: KeywordModel, s: String?, viewModel: SearchViewModel) {
            if(item.isServer){
                // Highlighting happens only for a non-null, non-empty keyword; otherwise the plain
                // title is shown.
                if(s!==null&&s.isNotEmpty()) {
                    var title = SpannableString(item.autoComplete?.contTitle)
                    // indexOf finds only the first match and is case-sensitive. For title "abcab"
                    // and s "ab", the span covers 0 to 2 and the second "ab" stays plain. With no
                    // match the index is -1 and no span is set.
                    val indexStartB = title.indexOf(s)
                    val indexEndB = indexStartB + s.length
                    if(indexStartB >= 0 && indexStartB < title.length) {
                        if (indexEndB <= title.length) {
                            val color = ForegroundColorSpan(Color.parseColor("#3dadff"))
                            title.setSpan(color, indexStartB, indexEndB, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                    }
                    binding.tvSearchRecentKeyword.text = title
                } else {
                    binding.tvSearchRecentKeyword.text= item.autoComplete?.contTitle
                }
                // The row's context must be an Activity, or the cast on the next line throws.
                var drawable = ResourcesCompat.getDrawable(binding.root.context.resources, R.drawable.arrow_topleft, null)
                (binding.root.context as Activity).runOnUiThread(Runnable {
                    binding.ivCloseBtn.setImageDrawable(drawable)
                })
                binding.clSearchResultContent.setOnClickListener(SearchKeywordClickListener(this, item, 1))
            } else {
                    binding.tvSearchRecentKeyword.text = item.searchDB?.keyword
                // In night mode the _light selector is chosen, and in any other mode the plain
                // one.
                var currentNightMode = binding.root.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val drawable = ResourcesCompat.getDrawable(binding.root.context.resources, if (currentNightMode == Configuration.UI_MODE_NIGHT_YES)
                    R.drawable.ic_search_recent_close_selector_light else R.drawable.ic_search_recent_close_selector, null)
                (binding.root.context as Activity).runOnUiThread(Runnable {
                    binding.ivCloseBtn.setImageDrawable(drawable)
                })
                binding.clSearchResultContent.setOnClickListener(SearchKeywordClickListener(this, item, 0))
                binding.ivCloseBtn.setOnClickListener(SearchKeywordClickListener(this, item, 2))
                }

            }
        }



    /**
     * Items are matched with KeywordModel's equals, and contents are matched by searchDB id. Two
     * rows whose searchDB is null on both sides count as having the same contents.
     */
    inner class SearchKeywordDiffCallback(val oldList: ArrayList<KeywordModel>, val newList: ArrayList<KeywordModel>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].searchDB?.id == newList[newItemPosition].searchDB?.id
        }


    }
}
