/*
 * Shows the search main screen, which hosts child fragments for personal curation, recommended
 * keywords and an ad slot. Curation data lives in an activity-scoped view model and is fetched
 * over the network only when that model is empty. It is saved into the instance state and restored
 * from it, then pushed to the two curation children again. Tapping the search input or calling
 * goSearch leads to performSearch, which navigates to the result screen with shared-element
 * transitions. selectKeyword is set by goSearch, consumed by performSearch and then cleared.
 */
package com.selrelix.zenneto.ui.search.view

import logging.Logger
import app.search.viewmodel.SearchCurationViewModel
import app.databinding.SearchBinding
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import analytics.raas.RaasLogger
import app.podcast2.getAppViewModel
import app.network.SearchApiProvider
import app.radio.data.BroadcastStateStore
import app.search.listeners.SearchBackPressCallback
import app.search.listeners.SearchMainCallback
import app.share2.ShareFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.common.adpopcon.AdPopconFragment
import com.selrelix.zenneto.ui.search.model.Curation

class SearchFragment : ShareFragment(), View.OnClickListener {
    /**
     * The model is scoped to the activity, so data already loaded outlives this fragment's view
     * and stops loadCuration from fetching again.
     */
    val searchViewModel : SearchCurationViewModel by activityViewModels()

    var mContext: Context? = null
    var binding : SearchBinding? = null
    /**
     * This is null except between goSearch and the end of performSearch, so tapping the input
     * navigates without a keyword.
     */
    var selectKeyword : String? = null // 선택된 키워드

    /**
     * Sends the "AD" action event, then navigates with title as the keyword.
     */
    fun goSearch(title : String) {
        Logger.info("title : ${title}")
        activity?.let { act ->
            getAppViewModel(act.application)?.let {  appvm ->
                appvm.sendRaasAT(act.applicationContext, "AD", "", "5", "", "")
            }
        }

        selectKeyword = title
        performSearch()
    }

    fun loadCuration() {
        if ( searchViewModel.getSearchData() == null) {
            // The response is handled by SearchMainCallback, which is given this fragment.
            SearchApiProvider.createSearchApi().getMainCuration().enqueue(SearchMainCallback(this))
        } else {
            searchViewModel.getSearchData()?.let { data ->
                // 1. 퍼스널 큐레이션
                childFragmentManager.findFragmentById(R.id.search_curation_para)?.let {
                    if ( it is SearchMainCurationFragment) {
                        it.setData(data)
                    }
                }

                // 2. 추천 검색어
                childFragmentManager.findFragmentById(R.id.search_reco_keyword)?.let {
                    if ( it is SearchMainRecommendKeywordFragment) {
                        it.setData(data)
                    }
                }

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(v: View) {
        val id = v.id
        // If binding is null, the id is compared with null and never matches, so the click does
        // nothing.
        if(id == binding?.tvSearchInput?.id) {

            activity?.let { act ->
                getAppViewModel(act.application)?.let {  appvm ->
                    appvm.sendRaasAT(act.applicationContext, "A8", "", "5", "", "") // 검색 중심 (검색창 선택) 사용자 Action 정의
                }
            }
            performSearch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so when onCreateView runs again the same
        // view hierarchy is returned.
        if ( binding == null) {
            binding = SearchBinding.inflate(inflater, container, false)
        }

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_search_bt_search, null)
        binding?.tvSearchInput?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        loadCuration()

        binding?.tvSearchInput?.setOnClickListener(this)

        // 이전 페이지 기준으로 PV 전송 후 현재 페이지를 검색으로 설정
        var pvId  = BroadcastStateStore.getInstance().currentPage
        if(pvId != null){
            context?.let {
                RaasLogger.getInstance().sendPV(it, "5", pvId)
            }
        }
        BroadcastStateStore.getInstance().currentPage = "5"


        // 검색창 키보드 숨김
        context?.let {
            val imm = it.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(binding?.tvSearchInput?.windowToken, 0)
        }

        // 광고 place id 설정
        val placeId = getString(R.string.pop_place_ad_id_01)
        (childFragmentManager.findFragmentById(R.id.frag_adpopcon) as AdPopconFragment).placeId = placeId




        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        // Marks this screen as current again each time it resumes.
        BroadcastStateStore.getInstance().currentPage = "5"
    }

    /**
     * The child is looked up on each access, and the result is null if it is not attached.
     */
    val keywordFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.keyword_fragment)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.debug(">>>onSaveInstanceState()")

        // 데이터 저장
        outState.putParcelable("searchData", searchViewModel.getSearchData())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.root?.context as? FragmentActivity)?.let { act ->
            getAppViewModel(act.application)?.let {
                it.sendFAEvent("page_view", "page_view", "view_search");
            }
        }

        val backPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed, so recreating the view does not stack up callbacks.
        backPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

    }

    private val backPressedCallback = SearchBackPressCallback(this)


    // 이전에 저장한 정보가 있다면 복원
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        Logger.debug(">>>onViewStateRestored()")
        // This runs after onCreateView. Only a Curation is accepted, and it is pushed to the
        // children through loadCuration even if onCreateView already started a fetch.
        savedInstanceState?.getParcelable<Parcelable>("searchData")?.let {
            if ( it is Curation) {
                searchViewModel.setSearchData(it)
                loadCuration()
            }
        }
    }

    fun performSearch() {
        binding?.let { b ->
            val searchChangeTransaction = FragmentNavigator.Extras.Builder()
                .addSharedElement(b.tvSearchInput, "search_input")
                .addSharedElement(b.vSearchBorder, "search_border")
                .addSharedElement(b.nsvSearchMain, "search_list")
                .addSharedElement(b.tvSearchInfo, "search_title")
                .build()

            val bundle = Bundle()
            selectKeyword.let {
                // A null or empty keyword leaves the bundle without a "keyword" entry.
                if (!it.isNullOrEmpty()) {
                    bundle.putString("keyword", selectKeyword)
                }
            }

            // An exception from the application cast or from navigate is printed and swallowed,
            // and the user stays on this screen.
            try {
                activity?.let {  act ->
                    (act.application as ZennetoApplication).appViewModel?.let {
                        it.searchIndex = 1
                    }

                    NavHostFragment.findNavController(this).navigate(R.id.action_search_result_search, bundle, null, searchChangeTransaction)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The keyword is cleared whether or not navigation happened, even when binding is null.
        selectKeyword = null
    }
}
