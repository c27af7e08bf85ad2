/*
 * Shows two horizontal rows of podcast programs taken from the first two curations held by an
 * activity-scoped search curation view model, and opens a category program list when a row's
 * "more" label is tapped. onCreateView builds one adapter per row, stores both on the binding and
 * registers curationObserver, so each emitted Curation flows through setData, which copies the
 * programs into new lists and rebinds both adapters. onClick reads the view model's current value
 * again rather than the adapters. From the first program of the matching curation it fills a
 * Bundle with a list type, category keyword and title, then adds a PodCastListFragment to the back
 * stack. The binding is nulled in onDestroyView, so every view access goes through safe calls.
 */
package com.selrelix.zenneto.ui.search.view

import app.search.adapter.PodcastProgramsAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.Curation
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem
import app.databinding.SearchCurationBinding
import app.search.adapter.SpacingItemDecoration
import app.podcast.detail2.PodCastListFragment
import app.podcast2.getAppViewModel
import app.search.viewmodel.SearchCurationViewModel

class SearchMainCurationFragment : Fragment(), View.OnClickListener  {

    /**
     * Set in onCreateView and cleared in onDestroyView; between those points every binding?.… call
     * silently does nothing.
     */
    var binding: SearchCurationBinding? = null

    /**
     * Returns the activity-scoped instance, so other fragments in the same activity see the same
     * searchData.
     */
    fun getCurationViewModel() = viewModel

    // Scoped to the host activity
    private val viewModel: SearchCurationViewModel by activityViewModels()
    /**
     * Kept as a field so onDestroyView can remove exactly the instance that onCreateView
     * registered.
     */
    val curationObserver: Observer<Curation> = Observer { setData(it) }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = SearchCurationBinding.inflate(inflater, container, false)

        // Each row gets its own adapter instance, so binding one row's list never changes the
        // other.
        var curationAdapterTop: PodcastProgramsAdapter = PodcastProgramsAdapter(1)
        var curationAdapterBottom: PodcastProgramsAdapter = PodcastProgramsAdapter(2)
        val topLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val bottomLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // One decoration instance is shared by both RecyclerViews.
        val spacingItemDecoration : SpacingItemDecoration = SpacingItemDecoration(30)

        binding?.rvSearchCurationTop?.addItemDecoration(spacingItemDecoration)
        binding?.rvSearchCurationTop?.adapter = curationAdapterTop
        binding?.rvSearchCurationTop?.setLayoutManager(topLayoutManager)

        binding?.rvSearchCurationBottom?.addItemDecoration(spacingItemDecoration)
        binding?.rvSearchCurationBottom?.adapter = curationAdapterBottom
        binding?.rvSearchCurationBottom?.setLayoutManager(bottomLayoutManager)

        // The adapters are stored on the binding so setData can reach them later without keeping
        // locals from this method.
        binding?.curationAdapterTop = curationAdapterTop
        binding?.curationAdapterBottom = curationAdapterBottom

        binding?.tvSearchCurationTopMore?.setOnClickListener(this)
        binding?.tvSearchCurationBottomMore?.setOnClickListener(this)
        // Observing with the view lifecycle means a recreated view receives the latest Curation
        // once it starts, so both rows are refilled without a new request.
        getCurationViewModel().searchData.observe(getViewLifecycleOwner(), curationObserver)

        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the same observer instance before the binding reference is dropped below.
        getCurationViewModel().searchData.removeObserver(curationObserver)
        // Releases the view hierarchy; any later setData or onClick that reaches the binding finds
        // null and skips all view work.
        binding = null
    }

    override fun onClick(v: View?) {
        // Top "more": the size check below guards get(0), which would throw on an empty list; the
        // description is only logged.
        if (v == binding?.tvSearchCurationTopMore) {
            this.getActivity()?.let {
                getAppViewModel(it.application)?.sendRaasAT(it.applicationContext, "A9", "", "5", "11", "")
            }
            if(getCurationViewModel().searchData.value?.searchCurations != null &&
                    getCurationViewModel().searchData.value?.searchCurations!!.size != 0){
                var curDescription = getCurationViewModel().searchData.value?.searchCurations?.get(0)?.description
                Log.i("DEV","searchCurations.description : " + curDescription)
            }
            var curSearchCurations = getCurationViewModel().searchData.value?.searchCurations?.toString()
            Log.i("DEV","curationViewModel.searchData.value?.searchCurations : " + curSearchCurations)
            val bundle = Bundle()
            // add rather than replace keeps this fragment's view under the new one, and
            // addToBackStack(null) lets Back remove the list and show the curations again.
            val ftrans: FragmentTransaction = parentFragmentManager.beginTransaction()
            var podcastListFragment = PodCastListFragment()
            PodCastDetailAct.putPodCastDetailListType(
                bundle,
                "category_programs"
            )
            // Keyword and title are put only when the list is non-empty, the first curation has at
            // least one program and each value is non-null. For example, a first curation with an
            // empty program list leaves only the list type in the bundle.
            if(getCurationViewModel().searchData.value?.searchCurations != null &&
                    getCurationViewModel().searchData.value?.searchCurations!!.size != 0){
                if(getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms != null &&
                        getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms!!.size != 0){
                    if(getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms!![0]?.category?.category != null){
                        PodCastDetailAct.putCategoryKeyword(bundle, getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms!![0]?.category?.category!!)
                    }
                    if(getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms!![0]?.category?.title != null){
                        PodCastDetailAct.putCategoryTitle(bundle, getCurationViewModel().searchData.value?.searchCurations!![0]?.podcastPrograms!![0]?.category?.title!!)
                    }
                }
            }

            podcastListFragment.arguments = bundle
            ftrans.add(R.id.search_frame_fragment, podcastListFragment).addToBackStack(null).commit()

        } else if (v == binding?.tvSearchCurationBottomMore) {
            // getOrNull(1) yields null when fewer than two curations arrived.
            var curDescription = getCurationViewModel().searchData.value?.searchCurations?.getOrNull(1)?.description
            Log.i("DEV","curationViewModel.searchData.value?.searchCurations.description : " + curDescription)
            this.getActivity()?.let {
                getAppViewModel(it.application)?.sendRaasAT(it.applicationContext, "A9", "", "5", "12", "")
            }
            val bundle = Bundle()
            val ftrans: FragmentTransaction = parentFragmentManager.beginTransaction()
            var podcastListFragment = PodCastListFragment()
            PodCastDetailAct.putPodCastDetailListType(
                bundle,
                "category_programs"
            )
            // getOrNull yields null when the second curation or its first program is missing, and
            // the keyword may be passed as null.
            PodCastDetailAct.putCategoryKeyword(bundle, getCurationViewModel().searchData.value?.searchCurations?.getOrNull(1)?.podcastPrograms?.getOrNull(0)?.category?.category)
            // The title is only added when non-null, whereas the keyword above is passed even when
            // null.
            getCurationViewModel().searchData.value?.searchCurations?.getOrNull(1)?.podcastPrograms?.getOrNull(0)?.category?.title?.let {
                PodCastDetailAct.putCategoryTitle(bundle, it)
            }
            podcastListFragment.arguments = bundle
            ftrans.add(R.id.search_frame_fragment, podcastListFragment).addToBackStack(null).commit()
        }
    }

    /**
     * Builds fresh top and bottom lists from curations 0 and 1, then rebinds both adapters with
     * them. A null or empty searchCurations returns early in effect, so both rows keep their
     * previous contents and titles.
     */
    fun setData(data: Curation) {
        data.let {
            var searchCurations = it.searchCurations

            // null 값 처리
            var curCurationList = it.searchCurations
            // Nothing happens in this branch: no adapter is rebound and no title is reset.
            if (curCurationList == null || curCurationList.size == 0) {
            } else {

                var topPodcastList: ArrayList<PodcastProgramsItem> = arrayListOf()
                var bottomPodcastList: ArrayList<PodcastProgramsItem> = arrayListOf()
                if (searchCurations != null && searchCurations.size > 0) {
                    var curPodcastList = searchCurations!![0]?.podcastPrograms
                    if(curPodcastList != null && curPodcastList.size > 0){
                        binding?.tvSearchCurationTopTitle?.text = searchCurations!![0]?.description
                        // Copies each program field by field into a new PodcastProgramsItem; a
                        // null entry in podcastPrograms yields an item whose fields are all null
                        // rather than being skipped.
                        for (i in curPodcastList.indices) {
                            topPodcastList.add(
                                PodcastProgramsItem(
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.pgmSct,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.viewCnt,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.imageUrl,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.dj,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.programId,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.homepageUrl,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.pcImageUrl,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.vodId,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.title,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.category,
                                    it.searchCurations?.get(0)?.podcastPrograms?.get(i)?.likeCnt
                                )
                            )
                        }
                    }
                    // The bottom row is filled only when a second curation exists and its
                    // podcastPrograms is non-null; an empty program list still sets the title and
                    // adds nothing.
                    if(searchCurations.size > 1){
                        if(searchCurations!![1]?.podcastPrograms != null){
                            binding?.tvSearchCurationBottomTitle?.text = searchCurations!![1]?.description
                            var curPodcastList = searchCurations!![1]?.podcastPrograms
                            if(curPodcastList != null){
                                for (i in curPodcastList.indices) {
                                    bottomPodcastList.add(
                                        PodcastProgramsItem(
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.pgmSct,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.viewCnt,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.imageUrl,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.dj,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.programId,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.homepageUrl,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.pcImageUrl,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.vodId,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.title,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.category,
                                            it.searchCurations?.get(1)?.podcastPrograms?.get(i)?.likeCnt
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Both adapters are always rebound, even with empty lists, so a Curation
                    // carrying just one curation clears the bottom row instead of leaving old
                    // programs there.
                    binding?.curationAdapterTop?.bindList(topPodcastList)
                    binding?.curationAdapterTop?.notifyDataSetChanged()
                    binding?.curationAdapterBottom?.bindList(bottomPodcastList)
                    binding?.curationAdapterBottom?.notifyDataSetChanged()

                    // Titles are rewritten last, with "" for a missing description, so a row never
                    // keeps a stale title. With one curation, getOrNull(1) is null and the bottom
                    // title becomes "".
                    binding?.tvSearchCurationTopTitle?.text = if (curCurationList[0]?.description == null) {""} else {curCurationList[0]!!.description}
                    binding?.tvSearchCurationBottomTitle?.text = if (curCurationList.getOrNull(1)?.description == null) {""} else {curCurationList[1]!!.description}
                }
            }
        }
    }
}
