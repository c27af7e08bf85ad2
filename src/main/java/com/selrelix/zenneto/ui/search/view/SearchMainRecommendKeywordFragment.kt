/*
 * Shows recommended search keywords from the shared SearchCurationViewModel in a horizontal
 * staggered grid. onViewCreated sets up the RecyclerView and registers the observer. Each Curation
 * emitted by searchData goes through setData, which turns its keywords into adapter items and
 * picks one or two rows. onDestroyView unregisters the observer and drops the binding.
 */
package com.selrelix.zenneto.ui.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.search.adapter.SearchRecommendAdapter
import com.selrelix.zenneto.ui.search.model.Curation
import com.selrelix.zenneto.ui.search.model.SearchKeywordModel
import app.databinding.SearchRecommendBinding
import app.search.adapter.SpacingItemDecoration
import app.search.listeners.RecommendKeywordClickListener
import app.search.viewmodel.SearchCurationViewModel

class SearchMainRecommendKeywordFragment : Fragment() {
  /**
   * Held in a field so the same instance can be passed to removeObserver in onDestroyView.
   */
  val curationObserver = Observer<Curation> {
    setData(it)
  }
  private var binding: SearchRecommendBinding? = null
  /**
   * activityViewModels returns the instance owned by the activity, shared with its other
   * fragments.
   */
  private val viewModel: SearchCurationViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SearchRecommendBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewModel.searchData.removeObserver(curationObserver)
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
      view,
      savedInstanceState
    )
    val searchRecommendAdapter = SearchRecommendAdapter()
    val spanCount = 2
    val spacing = 20
    binding?.rvSearchRecommendKeyword?.addItemDecoration(SpacingItemDecoration(spacing))
    binding?.rvSearchRecommendKeyword?.adapter = searchRecommendAdapter
    binding?.rvSearchRecommendKeyword?.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL)
    // Observing with viewLifecycleOwner limits delivery to the lifetime of this view.
    viewModel.searchData.observe(viewLifecycleOwner, curationObserver)
  }

  fun setData(data: Curation){
    // With the view destroyed there is nothing to fill; the observer fills the next view.
    if (binding == null) return
    // The casts below assume onViewCreated has already installed a SearchRecommendAdapter and a
    // StaggeredGridLayoutManager.
    val list = arrayListOf<SearchKeywordModel>()
    // data.keyword must not be null, or the !! throws. Each title is paired with its index, so the
    // first keyword gets 0.
    for (j in 0 until data.keyword!!.size) {
      list.add(
        SearchKeywordModel(
          data.keyword[j]?.title, j
        )
      )
    }
    (binding?.rvSearchRecommendKeyword?.adapter as SearchRecommendAdapter).bindList(list)
    // In this horizontal grid spans are rows, so 3 keywords give one row and 7 give two. A new
    // click listener is attached on every call.
    binding?.rvSearchRecommendKeyword?.adapter?.notifyDataSetChanged()
    // A few keywords fit in a single row
    if(list.size<=4){
      (binding?.rvSearchRecommendKeyword?.layoutManager as StaggeredGridLayoutManager).spanCount = 1
    } else {
      (binding?.rvSearchRecommendKeyword?.layoutManager as StaggeredGridLayoutManager).spanCount = 2
    }
    (binding?.rvSearchRecommendKeyword?.adapter as SearchRecommendAdapter).setOnItemClickListener(
      RecommendKeywordClickListener(this)
    )
  }
}
