/*
 * Runs the search tab's input and result screen, which switches between a recent keyword pane and
 * a result pane. onCreateView builds the adapters and listeners and starts a thread that loads the
 * stored keywords. A search needs setSearchKeyword before initUI, because every load method
 * returns at once while the keyword is null. initUI resets the state, switches panes, stores the
 * keyword on a background thread and asks for the first program results; each request's callback
 * is given its start offset and works on the lists, counts and tabs held here. Choosing a tab sets
 * exactly one mIsCheck flag and reloads that list from offset 0, while showOnly decides which
 * header and list the result view shows.
 */
package com.selrelix.zenneto.ui.search.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchKeywordBinding
import app.search.SearchDb
import app.search.adapter.SearchKeywordAdapter
import app.search.adapter.SearchResultAdapter
import app.search.adapter.SearchResultHeaderAdapter
import app.search.listeners.KeywordItemClickListener
import app.search.listeners.KeywordScrollListener
import app.search.listeners.KeywordTextWatcher
import app.search.listeners.UpdateKeywordUiRunnable
import app.search.listeners.ResultMoreClickListener
import app.search.listeners.SearchResultItemDecoration
import app.search.viewmodel.SearchViewModel
import app.network.SearchApiProvider
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.search.model.AutoCompleteItem
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem
import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel
import com.selrelix.zenneto.ui.search.room.SearchDatabase
import kotlin.jvm.internal.Ref
import unnamed.GuardedCallbackRouter

/**
 * The typing and results screen of the search tab: recent keywords from the search database and
 * autocomplete while typing; on a keyword, results for programs, podcasts, clips and Instagram
 * posts, each under its header and tab. The loading, paging and result steps live in the search
 * callbacks and coroutines beside it, which read and write the state below.
 */
class SearchKeywordFragment : Fragment() {

    /** One row of the recent/autocomplete list: a stored keyword, or a suggestion from the server. */
    data class KeywordModel(val isServer: Boolean, val searchDB: SearchDb?, val autoComplete: AutoCompleteItem?)

    /** A result tab: its frame and its label. */
    class TabItem(val cl: ConstraintLayout, val tv: TextView)

    /**
     * Returns false so that RecyclerView runs no predictive item animations for these lists.
     */
    class LinearLayoutManagerWrapper(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }

    /**
     * The grid counterpart, likewise without predictive item animations.
     */
    class GridLayoutManagerWrapper(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }

    /**
     * Cleared in onDestroyView; the methods below read it through null checks, so calls that come
     * late do nothing.
     */
    var binding: SearchKeywordBinding? = null
    /**
     * Two instances of one type: mViewModel belongs to this fragment, keywordViewModel to the
     * activity and is shared with the activity's other fragments.
     */
    lateinit var mViewModel: SearchViewModel
    lateinit var keywordViewModel: SearchViewModel
    /**
     * Set from SearchDatabase.getInstance; it serves the background delete in deleteKeyword.
     */
    var searchDB: SearchDatabase? = null

    @JvmField
    var searchKeyword: String? = null
    /**
     * Backing field of inputText, which just reads and writes it.
     */
    var mInputText: String? = null
    var inputText: String?
        get() = mInputText
        set(value) {
            mInputText = value
        }

    /**
     * The rows shown (mRealKeywordList), the server suggestions (mRealServerList) and the stored
     * keywords (mRealDBList); deleteKeyword removes a row from the first and the last.
     */
    var mRealKeywordList: ArrayList<KeywordModel>? = arrayListOf()
    var mRealServerList: ArrayList<KeywordModel>? = arrayListOf()
    var mRealDBList: ArrayList<KeywordModel>? = arrayListOf()
    /**
     * Read by others through recentKeywordAdapter; its rows come from mViewModel.liveData.
     */
    var mRecentKeywordAdapter: SearchKeywordAdapter? = null
    val recentKeywordAdapter: SearchKeywordAdapter?
        get() = mRecentKeywordAdapter

    /**
     * Holds the tabs that have results, each frame once and in the order it was added; initUI
     * clears it for every search.
     */
    val mArrTab = ArrayList<TabItem>()
    var mConcatAdapter: ConcatAdapter? = null

    /**
     * These lists are val and are passed to the result adapters by reference, so they must be
     * filled in place for the adapters to see the rows.
     */
    val mProgramList = ArrayList<ProgramsItem>()
    val mPodcastList = ArrayList<PodcastsItem>()
    val mClipList = ArrayList<ClipsItem>()
    val mInstagramList = ArrayList<InstagramItem>()
    /**
     * Totals for each list, all starting at 0.
     */
    var mProgramTotalCount = 0
    var mPodcastTotalCount = 0
    var mClipTotalCount = 0
    var mInstagramTotalCount = 0
    /**
     * Starting page sizes; onSelect requests mInstagramOffset rows for Instagram and a fixed 50
     * for the other lists.
     */
    var mProgramOffset = 50
    var mPodcastOffset = 50
    var mClipOffset = 50
    var mInstagramOffset = 100
    /**
     * After a tab tap exactly one of these is true, the one for the tab chosen.
     */
    var mIsCheckProgram = false
    var mIsCheckPodcast = false
    var mIsCheckClip = false
    var mIsCheckInstagram = false

    /**
     * Each header starts with its list key, a count of "0" and false.
     */
    val mProgramHeaderModel = SearchResultHeaderModel("program_list", "0", false)
    val mPodcastHeaderModel = SearchResultHeaderModel("podcast_list", "0", false)
    val mClipHeaderModel = SearchResultHeaderModel("clip_list", "0", false)
    val mInstagramHeaderModel = SearchResultHeaderModel("instagram_list", "0", false)
    /**
     * Built once per view in onCreateView; showOnly combines them into a new ConcatAdapter.
     */
    var mProgramHeaderAdapter: SearchResultHeaderAdapter? = null
    var mPodcastHeaderAdapter: SearchResultHeaderAdapter? = null
    var mClipHeaderAdapter: SearchResultHeaderAdapter? = null
    var mInstagramHeaderAdapter: SearchResultHeaderAdapter? = null
    var mProgramAdapter: SearchResultAdapter? = null
    var mPodcastAdapter: SearchResultAdapter? = null
    var mClipAdapter: SearchResultAdapter? = null
    var mInstagramAdapter: SearchResultAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        keywordViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // getInstance returns the database the background threads below use.
        searchDB = SearchDatabase.getInstance(requireContext())
        binding = SearchKeywordBinding.inflate(inflater, container, false)
        val b = binding!!

        // Starts with an empty LiveData; the rows arrive through bindList from the observer below.
        mRecentKeywordAdapter = SearchKeywordAdapter(MutableLiveData<List<SearchDb>>(), mViewModel).apply {
            setOnItemClickListener(KeywordItemClickListener(this@SearchKeywordFragment))
        }
        b.rvSearchKeywordRecentKeyword.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        b.rvSearchKeywordRecentKeyword.adapter = mRecentKeywordAdapter
        // A null list is shown as empty, and each delivery is copied into a new ArrayList before
        // binding.
        mViewModel.liveData.observe(viewLifecycleOwner) { list ->
            mRecentKeywordAdapter?.bindList(ArrayList(list ?: arrayListOf()))
        }

        // One listener is shared by all four headers, which tell it apart by their own models.
        val moreListener = ResultMoreClickListener(this)
        mProgramHeaderAdapter = SearchResultHeaderAdapter(mProgramHeaderModel, moreListener)
        mPodcastHeaderAdapter = SearchResultHeaderAdapter(mPodcastHeaderModel, moreListener)
        mClipHeaderAdapter = SearchResultHeaderAdapter(mClipHeaderModel, moreListener)
        mInstagramHeaderAdapter = SearchResultHeaderAdapter(mInstagramHeaderModel, moreListener)
        mProgramAdapter = SearchResultAdapter(mProgramList)
        mPodcastAdapter = SearchResultAdapter(mPodcastList)
        mClipAdapter = SearchResultAdapter(mClipList)
        mInstagramAdapter = SearchResultAdapter(mInstagramList)
        b.rvSearchKeywordResult.addItemDecoration(SearchResultItemDecoration())
        // KeywordScrollListener gets this fragment, so it can read the lists and offsets above.
        b.rvSearchKeywordResult.addOnScrollListener(KeywordScrollListener(this))

        // A tab tap reloads that tab's list from offset 0 through onSelect.
        b.clSearchResultProgram.setOnClickListener { onSelectProgram(it) }
        b.clSearchResultPodcast.setOnClickListener { onSelectPodcast(it) }
        b.clSearchResultClip.setOnClickListener { onSelectClips(it) }
        b.clSearchResultInstagram.setOnClickListener { onSelectInstar(it) }

        // Both listeners run on every text change, the watcher and then the router.
        val router = GuardedCallbackRouter(this, 7)
        b.etSearchKeywordInput.addTextChangedListener(KeywordTextWatcher(this))
        // A null Editable is passed on as an empty string.
        b.etSearchKeywordInput.doAfterTextChanged { router.invoke(it ?: "") }
        // Any editor action, not only search, starts a search; returning true consumes it.
        b.etSearchKeywordInput.setOnEditorActionListener { _, _, _ ->
            setSearchKeyword(b.etSearchKeywordInput.text.toString())
            initUI()
            true
        }
        b.ivSearchKeywordOK.setOnClickListener {
            setSearchKeyword(b.etSearchKeywordInput.text.toString())
            initUI()
        }
        // Clearing the field also fires both text listeners.
        b.ivSearchKeywordDelete.setOnClickListener { b.etSearchKeywordInput.setText("") }

        // A keyword handed in through the arguments is searched at once; an empty one is ignored.
        // It is set before setText, so the text listeners already see it.
        arguments?.getString("keyword")?.let { keyword ->
            if (keyword.isNotEmpty()) {
                setSearchKeyword(keyword)
                b.etSearchKeywordInput.setText(keyword)
                initUI()
            }
        }
        // Stored keywords are read off the main thread, with an empty ObjectRef as the holder of
        // the loaded list.
        Thread { LoadKeywordData(this, Ref.ObjectRef<ArrayList<SearchDb>>()).load() }.start()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Removes a recent keyword from the rows shown and from the search database. */
    fun deleteKeyword(item: KeywordModel) {
        // Only stored keywords can be deleted; a server suggestion, which has no searchDB, returns
        // unchanged.
        val stored = item.searchDB ?: return
        mRealKeywordList?.remove(item)
        mRealDBList?.remove(item)
        // The rows are refreshed on the caller's thread before the database delete runs on its own
        // thread, so the row vanishes even if the delete is slow.
        UpdateKeywordUiRunnable(this, 0).run()
        Thread { searchDB?.searchDB()?.delete(stored) }.start()
    }

    fun setSearchKeyword(keyword: String?) {
        searchKeyword = keyword
    }

    /** Searches the keyword that is set: stores it among the recent keywords, then loads every result list in turn. */
    fun initUI() {
        val b = binding ?: return
        // A null or empty keyword changes nothing on screen.
        if (searchKeyword.isNullOrEmpty()) return
        // The order matters: the state is reset and the tabs cleared first, so a new search keeps
        // nothing from the last one; then the panes switch and the loading view shows.
        ResetSearchStateCoroutine(this).run()
        mArrTab.clear()
        b.llSearchKeywordRecent.visibility = View.GONE
        b.llSearchKeywordResult.visibility = View.VISIBLE
        b.loadingLayout.root.visibility = View.VISIBLE
        // A new empty ConcatAdapter makes the old results vanish before any new rows arrive.
        mConcatAdapter = ConcatAdapter()
        b.rvSearchKeywordResult.adapter = mConcatAdapter
        b.rvSearchKeywordResult.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        Thread { SearchKeywordUpdateCoroutine(this).update() }.start()
        hideKeyboard()
        // Only programs are requested here, the first three rows; with keyword "abc" that is
        // getSearchProgram("abc", 0, 3).
        loadProgramResults(0, 3)
    }

    fun requestAutoCompleteAPI() {
        AutoCompleteFetchCoroutine(this, 0).run()
    }

    fun loadProgramResults(start: Int, count: Int) {
        val keyword = searchKeyword ?: return
        // The callback gets start, so it knows which page it is handling.
        SearchApiProvider.createSearchOnlyApi().getSearchProgram(keyword, start, count)
            .enqueue(app.search.listeners.SearchKeywordProgramCallback(this, start))
    }

    fun loadPodcastResults(start: Int, count: Int) {
        val keyword = searchKeyword ?: return
        SearchApiProvider.createSearchOnlyApi().getSearchPodcast(keyword, start, count)
            .enqueue(app.search.listeners.SearchKeywordPodcastCallback(this, start))
    }

    fun loadClipResults(start: Int, count: Int) {
        val keyword = searchKeyword ?: return
        SearchApiProvider.createSearchOnlyApi().getSearchClip(keyword, start, count)
            .enqueue(ClipSearchCallback(this, start))
    }

    fun loadInstagramResults(start: Int, count: Int) {
        val keyword = searchKeyword ?: return
        // The second argument of the Instagram request is passed as an empty string.
        SearchApiProvider.createSearchOnlyApi().getSearchInstargram(keyword, "", start, count)
            .enqueue(InstagramSearchCallback(this, start))
    }

    private fun addTab(cl: ConstraintLayout, tv: TextView) {
        // Frames are compared by identity, so a second add of the same tab keeps the first entry
        // and its place.
        if (mArrTab.none { it.cl === cl }) mArrTab.add(TabItem(cl, tv))
    }

    fun addProgramTab() {
        binding?.let { addTab(it.clSearchResultProgram, it.tvSearchResultProgram) }
    }

    fun addPodcastTab() {
        binding?.let { addTab(it.clSearchResultPodcast, it.tvSearchResultPodcast) }
    }

    fun addClipsTab() {
        binding?.let { addTab(it.clSearchResultClip, it.tvSearchResultClip) }
    }

    fun addInstarTab() {
        binding?.let { addTab(it.clSearchResultInstagram, it.tvSearchResultInstagram) }
    }

    /** Shows the one list of a tab, with all its rows, and marks that tab selected. */
    private fun showOnly(header: SearchResultHeaderAdapter?, list: SearchResultAdapter?, tab: View?) {
        // A new ConcatAdapter each time, with the header first and then its list; a null adapter
        // is just left out.
        mConcatAdapter = ConcatAdapter().also { concat ->
            header?.let { concat.addAdapter(it) }
            list?.let { concat.addAdapter(it) }
        }
        binding?.rvSearchKeywordResult?.adapter = mConcatAdapter
        for (item in mArrTab) {
            // Only the frame that matches is selected; a null tab deselects every tab.
            item.cl.isSelected = item.cl === tab
        }
    }

    fun showOnlyPrograms() = showOnly(mProgramHeaderAdapter, mProgramAdapter, binding?.clSearchResultProgram)

    fun showOnlyPodcast() = showOnly(mPodcastHeaderAdapter, mPodcastAdapter, binding?.clSearchResultPodcast)

    fun showOnlyClips() = showOnly(mClipHeaderAdapter, mClipAdapter, binding?.clSearchResultClip)

    fun showOnlyInstargram() = showOnly(mInstagramHeaderAdapter, mInstagramAdapter, binding?.clSearchResultInstagram)

    private fun onSelect(view: View?, reload: (Int, Int) -> Unit, tab: Int) {
        // A null view loads nothing.
        if (view == null) return
        mIsCheckProgram = tab == 0
        mIsCheckPodcast = tab == 1
        mIsCheckClip = tab == 2
        mIsCheckInstagram = tab == 3
        binding?.loadingLayout?.root?.visibility = View.VISIBLE
        // Tab 3 loads Instagram with mInstagramOffset rows, which is 100 unless changed; tab 1
        // calls loadPodcastResults(0, 50).
        reload(0, if (tab == 3) mInstagramOffset else 50)
    }

    fun onSelectProgram(view: View?) = onSelect(view, ::loadProgramResults, 0)

    fun onSelectPodcast(view: View?) = onSelect(view, ::loadPodcastResults, 1)

    fun onSelectClips(view: View?) = onSelect(view, ::loadClipResults, 2)

    fun onSelectInstar(view: View?) = onSelect(view, ::loadInstagramResults, 3)

    /** The empty notice shows when no list found anything. */
    fun setEmptyListUI() {
        // The empty notice shows, and the tab strip hides, only when all four lists are empty.
        val empty = mProgramList.isEmpty() && mPodcastList.isEmpty() && mClipList.isEmpty() && mInstagramList.isEmpty()
        binding?.clSearchResultEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
        binding?.hsvSearchKeywordTab?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    fun hideKeyboard() {
        // Without a binding there is no window token, so nothing is hidden.
        val input = binding?.etSearchKeywordInput ?: return
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun sendRaasAt(atCode: String, category: String, page: String, atValue: String, extra: String) {
        // With no activity, or no appViewModel, no event is sent.
        activity?.let { act ->
            (act.application as ZennetoApplication).appViewModel?.sendRaasAT(act, atCode, category, page, atValue, extra)
        }
    }
}
