/*
 * State is kept in plain fields plus one LiveData. Program and podcast results are public and
 * writable directly. The clip and Instagram counts and lists can only be written through their
 * setters, and each setter replaces the stored value rather than adding to it.
 */
package app.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment

/** The keyword screen's state: the recent/autocomplete rows it shows, and the last results of each list. */
class SearchViewModel : ViewModel() {
    /**
     * Observers of this LiveData receive the keyword rows, and its value may be null.
     */
    val liveData = MutableLiveData<ArrayList<SearchKeywordFragment.KeywordModel>?>()

    var programTotalCount = 0
    var programResult: ArrayList<ProgramsItem> = arrayListOf()
    var podcastTotalCount = 0
    var podcastResult: ArrayList<PodcastsItem> = arrayListOf()
    private var clipTotal = 0
    private var clipList: ArrayList<ClipsItem> = arrayListOf()
    private var instarTotal = 0
    private var instarList: ArrayList<InstagramItem> = arrayListOf()

    /**
     * Totals start at 0 and lists start empty until a setter stores the given value as is.
     */
    fun setClipTotalCount(count: Int) {
        clipTotal = count
    }

    fun setClipResult(list: ArrayList<ClipsItem>) {
        clipList = list
    }

    fun setInstarTotalCount(count: Int) {
        instarTotal = count
    }

    fun setInstarResult(list: ArrayList<InstagramItem>) {
        instarList = list
    }
}
