package app.search.listeners

import android.view.View
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment

/**
 * Puts the fragment's keyword rows into the recent list on the UI thread: after a search (type 0) and after the
 * stored keywords are read (type 1, which also shows the recent list).
 */
class UpdateKeywordUiRunnable(private val fragment: SearchKeywordFragment, private val type: Int) : Runnable {
    override fun run() {
        fragment.mRecentKeywordAdapter?.let { adapter ->
            adapter.bindList(ArrayList(fragment.mRealKeywordList ?: arrayListOf()))
            adapter.notifyDataSetChanged()
        }
        if (type == 1) fragment.binding?.llSearchKeywordRecent?.visibility = View.VISIBLE
    }
}
