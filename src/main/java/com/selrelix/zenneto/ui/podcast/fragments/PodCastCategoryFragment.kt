/*
 * Shows podcast categories in a two-column grid, fills its ListAdapter from an asynchronous
 * categories request, and opens a category's program list in the parent fragment's child container
 * when an item is clicked. The fragment owns a back-press callback, a click handler bound to the
 * title's back button, and a flag that records whether it recoloured the main container.
 * onDestroyView reads that flag to undo the change. It also maintains the current page in
 * BroadcastStateStore: on entry it logs a page view from the previous page, and finish and item
 * clicks set the page again.
 */
package com.selrelix.zenneto.ui.podcast.fragments

import androidx.core.content.ContextCompat
import app.popup.ActionClickListener
import logging.Logger
import analytics.raas.RaasLogger
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryPodcastItemBinding
import app.databinding.PodcastListWithTitleBinding
import app.network.PodCastApiFactory
import app.podcast.detail2.CategoryItemDiffCallback
import app.podcast.detail2.PodCastBackCallback
import app.podcast.detail2.PodCastListFragment
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.radio.data.BroadcastStateStore
import app.ui.click.ClickHandler
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct

class PodCastCategoryFragment : Fragment(), ActionClickListener {

    // 뷰바인딩 처리
    var binding: PodcastListWithTitleBinding? = null
    private val diffCallback: CategoryItemDiffCallback = CategoryItemDiffCallback()
    /**
     * Added to the activity's dispatcher in onViewCreated and removed again in onDestroyView.
     */
    private val backPressedCallback: PodCastBackCallback = PodCastBackCallback(this)
    private val clickHandler: ClickHandler = ClickHandler(this, 4)
    /**
     * True only when onViewCreated actually changed the container colour, so toolbar_normal is
     * restored only in that case.
     */
    private var statusbarColorChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PodcastListWithTitleBinding.inflate(inflater, container, false)
        binding?.setBackClickListener(clickHandler)

        // The page stored before this screen overwrites it is sent as the source of the page view.
        // Nothing is sent while it is still null or when the fragment has no context.
        val prevPage = BroadcastStateStore.getInstance().currentPage
        if (prevPage != null && context != null) {
            RaasLogger.getInstance().sendPV(
                context!!,
                "3_2",
                prevPage
            )
        }
        BroadcastStateStore.getInstance().currentPage = "3_2"

        return binding?.root
    }

    override fun onDestroyView() {
        // The callback was added without a lifecycle owner, so it stays active until it is removed
        // explicitly here.
        backPressedCallback.remove()
        binding?.let {
            (it.podcastListContent?.adapter as? PodCastCategoryAdapter)?.release()
            binding = null;
        }

        (activity as? MainAct)?.findViewById<RelativeLayout>(R.id.clMainContainter)?.let {
            if (statusbarColorChanged) {
                (activity as? MainAct)?.run {
                    setMainStatusbarColor(it, R.color.toolbar_normal)
                }
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainAct)?.let { act ->
            act.findViewById<RelativeLayout>(R.id.clMainContainter)?.let {
                // Only a ColorDrawable has a colour to compare. With any other background, or
                // none, the colour is left unchanged and the flag stays false.
                if (it.background is ColorDrawable) {
                    val changeColor = ContextCompat.getColor(act, R.color.mainColor)
                    val bgColor = (it.background as ColorDrawable).color
                    if (bgColor != changeColor) {
                        act.setMainStatusbarColor(it, R.color.mainColor)
                        statusbarColorChanged = true

                    }
                }
            }
        }

        /*
            statusbar에 대한 layout의 background가 없는 경우가 생길수있다....
            상위컨테이너의 모양변경시 여기 부분을 체크하자
         */
        binding?.podcastListTitle?.commonTitleBlackTextTitle?.text = getString(R.string.podcast_title)
        // The callback is registered against the activity rather than the view lifecycle, which is
        // why onDestroyView removes it by hand.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        val adapter = PodCastCategoryAdapter(diffCallback, this)
        binding?.podcastListContent?.let {
            // Two spans match the even and odd column logic in PodCastItemDecoration.
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.addItemDecoration(PodCastItemDecoration())
            it.adapter = adapter
        }

        // The request is queued asynchronously. The adapter is handed to CategoryPodCastCallback,
        // which receives the response after this method has returned.
        PodCastApiFactory.createPodCastApi(false, true).getCategories().enqueue(
            CategoryPodCastCallback(adapter)
        )

        val appViewModel = getAppViewModel(requireActivity().application)
        appViewModel?.sendFAEvent("page_view", "page_view", "view_podcast_category")
    }

    /**
     * Analytics failures are caught and printed so the page reset and navigation still run. Inside
     * a parent fragment it pops the parent's child back stack; with no parent it finishes the
     * whole activity.
     */
    override fun finish() {
        try {
            val appViewModel = getAppViewModel(requireActivity().application)
            if (appViewModel != null) {
                appViewModel.sendRaasAT(
                    requireActivity().applicationContext,
                    "A2",
                    "",
                    "3_2",
                    "",
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BroadcastStateStore.getInstance().currentPage = "3"

        parentFragment?.run {
            childFragmentManager.popBackStackImmediate()
        } ?: requireActivity().finish()
    }

    /**
     * The fragment is held as a nullable var so release can drop it. After that, onBindViewHolder
     * passes null to every holder.
     */
    class PodCastCategoryAdapter(callback : DiffUtil.ItemCallback<CategoryPodCastItemModel>, private var fragment : Fragment?) : ListAdapter<CategoryPodCastItemModel, PodCastCategoryViewHolder>(callback) {
        fun release() {
            fragment?.let {
                fragment = null
            }
        }

        override fun onBindViewHolder(holder: PodCastCategoryViewHolder, i: Int) {
            // The holder's own adapter position is used rather than the index argument, and it is
            // both read from the list and stored for onClick.
            val position = holder.bindingAdapterPosition
            val item = getItem(position)
            holder.bind(item, fragment, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): PodCastCategoryViewHolder {
            val binding = CategoryPodcastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false);
            return PodCastCategoryViewHolder(binding)
        }
    }

    /**
     * Acts as the click listener for its row through the binding's itemClick. onClick later reads
     * the model, fragment and position back from the binding, not from the adapter.
     */
    class PodCastCategoryViewHolder(val binding: CategoryPodcastItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        fun bind(model: CategoryPodCastItemModel?, fragment: Fragment?, pos: Int) {
            binding.item = model
            binding.fragment = fragment
            binding.itemClick = this
            binding.position = pos

            model?.apply {
                // This changes the model's own category, not just the displayed text. A later
                // onClick therefore passes "All" as the category keyword.
                if (model.category == "all") {
                    binding.item?.category = "All"
                }
            }
        }

        override fun onClick(view: View?) {
            // Used only as the analytics fallback when no category name is found for the title.
            // For example, the first row (position 0) reports "2".
            val categoryId: Int = binding.position + 2
            if(BroadcastStateStore.getInstance().currentPage != "3_2"){
                BroadcastStateStore.getInstance().currentPage = "3_2"
            }

            try {
                binding.fragment?.run {
                    val appViewModel = getAppViewModel(requireActivity().application)
                    if (appViewModel != null) {
                        appViewModel.sendRaasAT(
                            requireActivity().applicationContext,
                            "AE",
                            "",
                            "3_2",
                            appViewModel.getPodcastCategoryByName(binding.item?.title) ?: "$categoryId",
                            ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            binding.fragment?.run {
                parentFragment?.run {
                    val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                    val fragment = PodCastListFragment()

                    binding.item?.let { item ->
                        val args = Bundle()
                        // A "Broadcast" category opens the on-air program list type. Every other
                        // category opens the plain category program list.
                        PodCastDetailAct.putPodCastDetailListType(args, if (item.category == "Broadcast") "category_programs_onair" else "category_programs")
                        PodCastDetailAct.putCategoryKeyword(args, item.category)
                        PodCastDetailAct.putCategoryTitle(args, item.title)
                        PodCastDetailAct.putPodCastCategoryItem(args, item)
                        PodCastDetailAct.putCallPage(args, "3_2")
                        fragment.arguments = args
                    }

                    // The list is added on top of this grid rather than replacing it. With the
                    // back-stack entry, popBackStackImmediate in finish removes it again.
                    transaction.add(R.id.fragmentContainerView, fragment)
                    transaction.addToBackStack(null)
                    transaction.commit()

                    val appViewModel = getAppViewModel(requireActivity().application)
                    appViewModel?.sendFAEvent("podcast_list", "podcast_list", "podcast_category_item_click")
                }
            }
        }
    }

    /**
     * Spaces the two-column grid and pads the last item above the bottom navigation bar.
     */
    class PodCastItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.adapter?.itemCount ?: 0
            val position = parent.getChildAdapterPosition(view) // item position
            val resources = view.resources

            // RecyclerView zeroes outRect before each decoration, so these += start from zero.
            // Every item gets a bottom offset of 10 and 5 on each side, all converted by
            // getDimenSizeFromPixel.
            outRect.bottom = getDimenSizeFromPixel(resources, 10.0f)
            outRect.left += getDimenSizeFromPixel(resources, 5.0f)
            outRect.right += getDimenSizeFromPixel(resources, 5.0f)

            // An even position is the left column in the two-span grid. For example, position 0
            // ends with left 5+15 and right 5, and position 1 with left 5 and right 5+15.
            if(position % 2 == 0){
                //좌측
                outRect.left += getDimenSizeFromPixel(resources, 15.0f)
            }else{
                outRect.right += getDimenSizeFromPixel(resources, 15.0f)
            }

            // 마지막 아이템은 하단 네비와 간격띄우기
            if(position >= childCount - 1){
                outRect.bottom += resources.getDimensionPixelSize(R.dimen.navi_bar_height)
            }

            Logger.info("++ getItemOffsets position: $position, bottom: ${outRect.bottom}")
        }
    }



}
