/*
 * Shows a popular-chart detail screen as a ViewPager2 with two tabs, a program chart and an
 * episode chart, joined to a TabLayout. Each tab is a PodCastChartTabFragment that requests chart
 * items from the podcast API ten at a time for a chosen sort period and asks for more when the
 * list is scrolled to its bottom. The outer fragment darkens the status bar and the main container
 * while shown and restores both in onDestroyView. The back button and the system back press both
 * go through finish(). In onViewCreated the pager adapter must be set before pages are submitted,
 * the tabs are attached and the start page is chosen.
 */
package app.podcast.detail2

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.databinding.PodcastListBinding
import app.databinding.PodcastPagerBinding
import app.databinding.SortOptionBinding
import app.popup.ActionClickListener
import app.network.PodCastApiFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.player.listeners.PodCastViewTypes
import app.podcast.detail2.PodCastListFragment.HeaderAdapter
import app.podcast.detail2.PodCastListFragment.PodCastListAdapter as ItemAdapter
import app.podcast.detail2.PodCastListFragment.SpacingDecoration
import app.podcast2.PendingLiveEvent
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getLastStatusBarColorThenSetStatusBarColor
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastChartDetailTabPageModel
import com.selrelix.zenneto.models.podcast.PodCastErrorModel
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.google.android.material.tabs.TabLayoutMediator

class PodCastChartDetailFragment : Fragment(), ActionClickListener
{
    // Leaves the screen. It reports the exit through the app view model, then sets the shared
    // current page to "3". When this fragment sits inside a parent fragment, it pops that parent's
    // child back stack at once and returns. The activity is finished only when there is no parent
    // fragment.
    override fun finish()
    {
        val currentActivity = activity
        if (currentActivity != null)
        {
            val appViewModel = getAppViewModel(currentActivity.application)
            if (appViewModel != null)
            {
                appViewModel.sendRaasAT(currentActivity.applicationContext, "A2", "", "3_3", "", "")
            }
        }

        BroadcastStateStore.getInstance().currentPage = "3"
        val parent = parentFragment
        if (parent != null)
        {
            val fragmentManager = parent.childFragmentManager
            if (fragmentManager != null)
            {
                fragmentManager.popBackStackImmediate()
                return
            }
        }

        requireActivity().finish()
    }

    // Holds the pager layout only between onCreateView and onDestroyView; code that reads it
    // outside that span sees null.
    var binding: PodcastPagerBinding? = null
    // Set in onViewCreated only when the main container's color was actually changed, so
    // onDestroyView resets the container only in that case.
    var needRecoverStatusBarColor = false

    // Status bar color in use before this screen, restored in onDestroyView
    private var statusBarColor = Color.BLACK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // firstSelect is reset to true each time a view is created and again when it is destroyed,
        // so every new view starts from the same state.
        firstSelect = true
        val pagerBinding = PodcastPagerBinding.inflate(inflater, container, false)
        binding = pagerBinding
        return pagerBinding.getRoot()
    }

    override fun onDestroyView()
    {
        // Passes back the color that getLastStatusBarColorThenSetStatusBarColor returned in
        // onViewCreated.
        getLastStatusBarColorThenSetStatusBarColor(requireActivity(), statusBarColor)

        // The callback was added to the activity dispatcher without a lifecycle owner. It has to
        // be removed here, or back presses would keep calling finish() after the view is gone. It
        // is added again on the next onViewCreated.
        backPressedCallback.remove()
        if (binding != null)
        {
            binding = null
        }

        firstSelect = true
        val currentActivity = activity
        if (currentActivity != null && currentActivity is MainAct)
        {
            val appContainer = currentActivity.findViewById<RelativeLayout>(R.id.app_container)
            // Puts the main container back to black only if onViewCreated switched it to the dark
            // header color.
            if (appContainer != null && needRecoverStatusBarColor)
            {
                currentActivity.setMainStatusbarColor(appContainer, R.color.md_black)
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = requireActivity()
        val headerColor = ResourcesCompat.getColor(fragmentActivity.resources, R.color.colorHeaderNewView, fragmentActivity.theme)
        // Sets the status bar to the header color and keeps the returned color so onDestroyView
        // can hand it back.
        statusBarColor = getLastStatusBarColorThenSetStatusBarColor(fragmentActivity, headerColor)

        val pagerBinding = binding
        if (pagerBinding != null)
        {
            pagerBinding.setBackClickListener(backClickListener)

            pagerBinding.podcastPagerTitle.commonTitleBlackTextTitle.setText(getString(R.string.podcast_popular_detail_title))
            val pager = pagerBinding.podcastPagerContent
            // With only two pages, a limit of 2 keeps both tab fragments created. Switching tabs
            // therefore does not rebuild a tab and rerun its first load.
            pager.offscreenPageLimit = 2
            pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            pager.adapter = PodCastChartPagerAdapter(this)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            backPressedCallback
        )
        // Each page pairs a tab title with the api key that PodCastChartTabFragment.loadPage
        // switches on: "chart_programs" for programs and "chart_episodes" for episodes.
        val pages = arrayListOf(
            PodCastChartDetailTabPageModel("프로그램", "chart_programs"),
            PodCastChartDetailTabPageModel("에피소드", "chart_episodes")
        )

        val contentBinding = binding
        if (contentBinding != null)
        {
            val pager = contentBinding.podcastPagerContent
            val pagerAdapter = pager.adapter
            if ((pagerAdapter != null) && pagerAdapter is PodCastChartPagerAdapter)
            {
                // The pages are submitted before the mediator is attached and before
                // setCurrentItem, because both need an adapter that already has its items.
                pagerAdapter.submitList(pages)
            }

            TabLayoutMediator(
                contentBinding.podcastPagerTab, pager,
                TabTitleConfigurator(pages, 0)
            ).attach()
            pager.registerOnPageChangeCallback(PageSelectListener(this))

            val args = arguments
            if (args != null)
            {
                // A page_index of 1 opens the episode tab directly, without the scroll animation.
                // Any other value leaves the pager on the program tab.
                val pageIndex = args.get("page_index") as Int
                if (pageIndex == 1)
                {
                    val currentBinding = binding
                    if (currentBinding != null)
                    {
                        val currentPager = currentBinding.podcastPagerContent
                        if (currentPager != null)
                        {
                            currentPager.setCurrentItem(1, false)
                        }
                    }
                }
            }
        }

        val appViewModel = getAppViewModel(requireActivity().application)
        if (appViewModel != null)
        {
            appViewModel.sendFAEvent("page_view", "page_view", "view_podcast_chat")
        }

        // Switch the main status bar to the dark header color while this screen is shown
        val currentActivity = activity
        if (currentActivity != null && currentActivity is MainAct)
        {
            val appContainer = currentActivity.findViewById<RelativeLayout>(R.id.app_container)
            if (appContainer != null && appContainer.background is ColorDrawable)
            {
                val darkColor = ContextCompat.getColor(currentActivity, R.color.colorDarkSurfaceHeader)
                // Changes the container only when it is not already the dark color. This keeps the
                // recover flag false when there is nothing to restore.
                if ((appContainer.background as ColorDrawable).color != darkColor)
                {
                    currentActivity.setMainStatusbarColor(appContainer, R.color.colorDarkSurfaceHeader)
                    needRecoverStatusBarColor = true
                }
            }
        }
    }

    // Carries the sort key chosen in a tab ("week", "month" or "total") as a PendingLiveEvent.
    class SortViewModel : ViewModel()
    {
        val sortSelectData = PendingLiveEvent()
    }

    // A single chart tab. Its list is a ConcatAdapter with a header, the chart items and a
    // trailing spacer. Tapping a sort option reloads from page 0. Reaching the bottom of the list
    // requests the next batch, using the current item count as the page argument.
    class PodCastChartTabFragment : Fragment(), View.OnClickListener
    {
        // Read back from the fragment arguments in onViewCreated. loadPage and the sort setup both
        // depend on its api and sort.
        lateinit var model: PodCastChartDetailTabPageModel
        var binding: PodcastListBinding? = null

        // Created directly rather than through a provider, so each tab fragment instance has its
        // own sort state.
        val sortViewModel = SortViewModel()

        private val listTracker = PodcastDiffCallback()
        // A new sort key restarts loading at page 0. loadPage clears the item list first in that
        // case.
        private val sortButtonObserver = Observer<Any?>
        { value ->
            val sort = value as String?
            if (sort != null)
            {
                loadPage(0, sort)
            }
        }

        // Created lazily on first use. The scroll listener posts the current item count to it, and
        // itemObserver reacts.
        val lastItemVisibleData by
            lazy { PendingLiveEvent() }

        // Receives the number of loaded items once the end of the list is reached
        private val itemObserver = Observer<Any?>
        { value ->
            val loadedCount = value as Int?
            if (loadedCount != null && loadedCount > 0)
            {
                // If the user has never tapped a sort option, the event has no value and the tab's
                // default model.sort is used. For example, with 10 items loaded and no sort
                // tapped, this calls loadPage(10, model.sort), which does not clear the list.
                loadPage(loadedCount, sortViewModel.sortSelectData.value as String? ?: model.sort)
            }
        }

        private val playingChangeObserver = Observer<Any?>
        {
            // Redraws the whole item list so that the playing state shown on episode rows follows
            // the player.
            programAdapter?.notifyDataSetChanged()
        }

        private val playingPositionObserver = Observer<Any?>
        {
            programAdapter?.notifyDataSetChanged()
        }

        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                // Fires only on a downward scroll that has reached the end. dy > 0 excludes upward
                // scrolls and layout passes, and canScrollVertically(1) being false means nothing
                // is left below.
                if (dy > 0 && !recyclerView.canScrollVertically(1))
                {
                    // Posts the item adapter's count, or 0 when there is no adapter. itemObserver
                    // ignores 0.
                    lastItemVisibleData.setValue(programAdapter?.itemCount ?: 0)
                }
            }
        }

        // Handles taps on the sort options. It first publishes the sort key that matches the
        // tapped view's id; an unknown id publishes nothing. It then clears the background of
        // every option and gives TextView options the secondary color. Last, it gives the tapped
        // view the selected background and white text, so exactly one option looks selected.
        override fun onClick(v: View?)
        {
            if (v != null)
            {
                val listBinding = binding
                if (listBinding != null)
                {
                    val sortLayout = listBinding.podcastListSort
                    if (sortLayout != null)
                    {
                        val id = v.id

                        if (id == R.id.podcast_list_sort_month)
                        {
                            sortViewModel.sortSelectData.setValue("month")
                        }
                        else if (id == R.id.podcast_list_sort_total)
                        {
                            sortViewModel.sortSelectData.setValue("total")
                        }
                        else if (id == R.id.podcast_list_sort_week)
                        {
                            sortViewModel.sortSelectData.setValue("week")
                        }

                        var i = 0
                        val childCount = sortLayout.childCount
                        while (i < childCount)
                        {
                            val child = sortLayout.getChildAt(i)
                            if (child != null)
                            {
                                child.setBackgroundResource(0)
                                if ((child is TextView))
                                {
                                    child.setTextColor(child.resources.getColor(R.color.textSecondary))
                                }
                            }
                            i = i + 1
                        }

                        v.setBackgroundResource(R.drawable.bg_contentsview_pager)
                        if ((v is TextView))
                        {
                            v.setTextColor(v.resources.getColor(R.color.textWhite))
                        }
                    }
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View
        {
            // Marks the chart tab as the current page. finish() later sets it back to "3".
            if (BroadcastStateStore.getInstance().currentPage != "3_3")
            {
                BroadcastStateStore.getInstance().currentPage = "3_3"
            }
            val listBinding = PodcastListBinding.inflate(inflater, container, false)
            binding = listBinding
            return listBinding.getRoot()
        }

        override fun onDestroyView()
        {
            if (binding != null)
            {
                binding = null
            }
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?)
        {
            super.onViewCreated(view, savedInstanceState)
            val tabPage = PodCastDetailAct.getPodCastChartDetailTabPage(this)
            if (tabPage != null)
            {
                model = tabPage
            }

            val listBinding = binding
            if (listBinding != null)
            {
                val sortLayout = listBinding.podcastListSort
                // The week option is added first and styled as selected (white label, pager
                // background), so it starts out highlighted.
                val weekOption =
                    SortOptionBinding.inflate(LayoutInflater.from(sortLayout.getContext()), sortLayout, false)
                weekOption.sort = "일주일간"
                weekOption.setSortClick(this)
                weekOption.labelColor = getResources().getColor(R.color.textWhite)
                weekOption.background =
                    ResourcesCompat.getDrawable(getResources(), R.drawable.bg_contentsview_pager, sortLayout.getContext().theme)
                val weekView = weekOption.getRoot()
                weekView.setId(R.id.podcast_list_sort_week)
                weekView.setBackgroundResource(R.drawable.bg_contentsview_pager)
                sortLayout.addView(weekView)

                val monthOption =
                    SortOptionBinding.inflate(LayoutInflater.from(sortLayout.getContext()), sortLayout, false)
                monthOption.sort = "한달간"
                monthOption.setSortClick(this)
                monthOption.labelColor = getResources().getColor(R.color.textSecondary)
                monthOption.background = null
                val monthView = monthOption.getRoot()
                monthView.setId(R.id.podcast_list_sort_month)
                sortLayout.addView(monthView)

                var showProgramTotal = false
                // A "total" option is offered only when the intro model does not hide the total
                // ranking for this tab's chart type. Programs and episodes each have their own
                // flag.
                if (model.api == "chart_programs")
                {
                    val introModel = BroadcastStateStore.getInstance().introModel
                    showProgramTotal = !introModel!!.isHidePopularProgramTotal
                }

                var showEpisodeTotal = false
                if (model.api == "chart_episodes")
                {
                    val introModel = BroadcastStateStore.getInstance().introModel
                    showEpisodeTotal = !introModel!!.isHidePopularEpisodeTotal
                }

                if (showProgramTotal || showEpisodeTotal)
                {
                    val totalOption =
                        SortOptionBinding.inflate(LayoutInflater.from(sortLayout.getContext()), sortLayout, false)
                    totalOption.sort = "누적"
                    totalOption.setSortClick(this)
                    totalOption.labelColor = getResources().getColor(R.color.textSecondary)
                    totalOption.background = null
                    val totalView = totalOption.getRoot()
                    totalView.setId(R.id.podcast_list_sort_total)
                    sortLayout.addView(totalView)
                }

                val listContent = listBinding.podcastListContent
                listContent.layoutManager =
                    LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
                listContent.addItemDecoration(HeaderSpacingDecoration())

                // The adapter order is header, then items, then spacer. programAdapter and
                // episodeAdapter find the item and header adapters by type inside this
                // ConcatAdapter.
                val concatAdapter = ConcatAdapter()
                concatAdapter.addAdapter(HeaderAdapter(viewModel = null))

                val itemAdapter = ItemAdapter(this.listTracker, this)
                itemAdapter.setType(model.api)
                concatAdapter.addAdapter(itemAdapter)
                concatAdapter.addAdapter(PodCastSpacerAdapter())
                listContent.adapter = concatAdapter

                val listener = scrollListener
                // Removing the listener before adding it keeps it from being registered twice on
                // the same RecyclerView.
                listContent.removeOnScrollListener(listener)
                listContent.addOnScrollListener(listener)
            }

            lastItemVisibleData.observe(getViewLifecycleOwner(), itemObserver)
            sortViewModel.sortSelectData.observe(getViewLifecycleOwner(), sortButtonObserver)
            // Playback observers are registered only on the tab titled as the episode tab.
            if (model.title == "에피소드")
            {
                val appViewModel = getAppViewModel(requireActivity().application)
                if (appViewModel != null)
                {
                    // These two are observed with the view lifecycle owner, so they are removed
                    // when this fragment's view is destroyed; the observers reach the adapter
                    // through programAdapter, which returns null once binding is cleared, so a
                    // late notification does nothing.
                    appViewModel.podcastPlayingChangeData
                        .observe(getViewLifecycleOwner(), playingChangeObserver)
                    appViewModel.podcastPlayingPositionData
                        .observe(getViewLifecycleOwner(), playingPositionObserver)
                }
            }

            // The first load uses the tab's default sort at page 0.
            loadPage(0, model.sort)
        }

        // Turns the tab into an empty state. It sets a fresh LinearLayoutManager and removes the
        // scroll listener, so scrolling no longer asks for more items. It then empties the header
        // adapter and shows one PodCastErrorModel in the item adapter. The message depends on api:
        // a fixed text for programs, another for episodes, and the podcast_error_unknow string for
        // anything else. For example, loadPage passes null, which falls to that last string.
        fun showEmpty(fragment: PodCastChartTabFragment, api: String?)
        {
            val listBinding = fragment.binding
            if (listBinding != null)
            {
                val listContent = listBinding.podcastListContent
                if (listContent != null)
                {
                    listContent.layoutManager = LinearLayoutManager(fragment.getContext())
                    listContent.removeOnScrollListener(fragment.scrollListener)
                }
            }

            val headerAdapter = fragment.episodeAdapter
            if (headerAdapter != null)
            {
                headerAdapter.submitList(ArrayList())
            }

            val itemAdapter = fragment.programAdapter
            if (itemAdapter != null)
            {
                val message: String
                if (api == "chart_programs")
                {
                    message = "등록된 프로그램이 없습니다."
                }
                else if (api == "chart_episodes")
                {
                    message = "등록된 에피소드가 없습니다."
                }
                else
                {
                    message = fragment.getString(R.string.podcast_error_unknow)
                }
                itemAdapter.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastErrorModel(message)))
            }
        }

        // Looks up the item adapter inside the ConcatAdapter of the list
        val programAdapter: ItemAdapter?
            get()
            {
                // The result is null when there is no binding or adapter, or when the
                // ConcatAdapter holds no ItemAdapter; in those cases callers skip their work.
                val listBinding = binding
                var found: RecyclerView.Adapter<*>? = null
                val listContent = listBinding?.podcastListContent
                val currentAdapter = listContent?.adapter
                if (currentAdapter == null || currentAdapter is ConcatAdapter)
                {
                    val concatAdapter = listContent?.adapter as? ConcatAdapter
                    val adapters = concatAdapter?.adapters

                    val count = adapters?.size ?: 0

                    var index = 0
                    while (index < count)
                    {
                        val adapter = adapters?.get(index)
                        if (adapter == null || adapter is ItemAdapter)
                        {
                            found = adapter
                            break
                        }
                        index++
                    }
                }
                return if (found is ItemAdapter) found else null
            }

        // Looks up the header adapter inside the ConcatAdapter of the list
        val episodeAdapter: HeaderAdapter?
            get()
            {
                // Same search as programAdapter, but for the first HeaderAdapter.
                val listBinding = binding
                var found: RecyclerView.Adapter<*>? = null
                val listContent = listBinding?.podcastListContent
                val currentAdapter = listContent?.adapter
                if (currentAdapter == null || currentAdapter is ConcatAdapter)
                {
                    val concatAdapter = listContent?.adapter as? ConcatAdapter
                    val adapters = concatAdapter?.adapters

                    val count = adapters?.size ?: 0

                    var index = 0
                    while (index < count)
                    {
                        val adapter = adapters?.get(index)
                        if (adapter == null || adapter is HeaderAdapter)
                        {
                            found = adapter
                            break
                        }
                        index++
                    }
                }
                return if (found is HeaderAdapter) found else null
            }

        // Requests one batch of 10 chart items for the tab's api and sort. page is 0 on a first or
        // re-sorted load and the loaded item count on later loads. Only when page is 0 or less is
        // the item list cleared first. The api key picks the program or episode endpoint and its
        // callback, which receives both adapters, the page, this fragment and the api. An unknown
        // api shows the empty state and resets the pending sort event.
        fun loadPage(page: Int, sort: String)
        {
            val api = model.api
            // A fresh API instance is created from the factory on every call.
            val podCastApi = PodCastApiFactory.createPodCastApi(false, true)
            val itemAdapter = programAdapter
            val headerAdapter = episodeAdapter
            if (page <= 0 && itemAdapter != null)
            {
                itemAdapter.submitList(ArrayList())
            }

            if (api == "chart_programs")
            {
                podCastApi.getPodCastPopularProgramList(sort, page, 10)
                    .enqueue(ChartPodCastPageCallback(itemAdapter, page, headerAdapter, this, api))
            }
            else if (api == "chart_episodes")
            {
                podCastApi.getPodCastPopularEpisodeList(sort, page, 10)
                    .enqueue(ChartEpisodePageCallback(itemAdapter, page, headerAdapter, this, api))
            }
            else
            {
                showEmpty(this, null)
                sortViewModel.sortSelectData.resetPending()
            }
        }

        // Adds top spacing after the base SpacingDecoration has set its offsets. A list header
        // gets 21.0f and an error row gets 30.0f, both passed through getDimenSizeFromPixel. The
        // view type is read from the holder's own binding adapter, since positions inside the
        // ConcatAdapter are not local to the child adapter.
        class HeaderSpacingDecoration : SpacingDecoration()
        {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            )
            {
                super.getItemOffsets(outRect, view, parent, state)
                val holder = parent.getChildViewHolder(view)
                if (holder != null)
                {
                    val bindingAdapter = holder.getBindingAdapter()
                    if (bindingAdapter != null)
                    {
                        val viewType = bindingAdapter.getItemViewType(holder.getBindingAdapterPosition())
                        if (viewType == PodCastViewTypes.VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER)
                        {
                            val resources = view.getResources()
                            outRect.top = getDimenSizeFromPixel(resources, 21.0f)
                        }
                        else if (viewType == PodCastViewTypes.VIEW_TYPE_PODCAST_ERROR)
                        {
                            val resources = view.getResources()
                            outRect.top = getDimenSizeFromPixel(resources, 30.0f)
                        }
                    }
                }
            }
        }

        companion object
        {
            // Stores the page model in the arguments bundle through PodCastDetailAct.
            // onViewCreated reads it back with getPodCastChartDetailTabPage. An existing bundle is
            // reused if there is one; otherwise a new one is created.
            @JvmStatic
            fun newInstance(model: PodCastChartDetailTabPageModel): PodCastChartTabFragment
            {
                val fragment = PodCastChartTabFragment()
                var args = fragment.getArguments()
                if (args == null)
                {
                    args = Bundle()
                }
                PodCastDetailAct.putPodCastChartItemModel(args, model)
                fragment.setArguments(args)
                return fragment
            }
        }
    }

    // Supplies one PodCastChartTabFragment per submitted page model. The page count equals the
    // size of the list given to submitList.
    class PodCastChartPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment)
    {
        private val items = ArrayList<PodCastChartDetailTabPageModel>()

        override fun createFragment(position: Int): Fragment
        {
            val model = items[position]
            return PodCastChartTabFragment.newInstance(model)
        }

        override fun getItemCount(): Int
        {
            return items.size
        }

        /**
         * Replaces the pages with the given list and redraws. A null or empty list leaves zero
         * pages.
         */
        fun submitList(list: ArrayList<PodCastChartDetailTabPageModel>?)
        {
            if (itemCount > 0)
            {
                items.clear()
            }

            if (list != null && !list.isEmpty())
            {
                items.addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    // Always enabled, so while it is registered every system back press goes to finish() instead
    // of the default back handling.
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                finish()
            }
        }

    var firstSelect = true

    // Bound to the pager layout's back button in onViewCreated. It leaves the screen the same way
    // a system back press does.
    private val backClickListener = View.OnClickListener { finish() }
}
