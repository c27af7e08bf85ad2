/*
 * Inflates its layout, sends a page-view log that names the previously recorded page, and then
 * marks its own page as current. The binding is released when the view is destroyed.
 */
package com.selrelix.zenneto.ui.search.view

import analytics.raas.RaasLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.SearchKeywordBinding2
import app.radio.data.BroadcastStateStore

class SearchResultFragment : Fragment() {

  var binding: SearchKeywordBinding2? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = SearchKeywordBinding2.inflate(inflater, container, false)

    // A page view is sent only when a previous page is recorded and the fragment has a context.
    BroadcastStateStore.instance.currentPage?.let { currentPage ->
      context?.let { RaasLogger.getInstance().sendPV(it, "5_1", currentPage) }
    }
    // Set after the log call, so the logged value is the prior page rather than this one.
    BroadcastStateStore.instance.currentPage = "5_1"

    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }
}
