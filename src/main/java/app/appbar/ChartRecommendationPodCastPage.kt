/*
 * Builds a podcast chart section: a page item inflates a ViewPager and starts two requests for
 * weekly popular programs and episodes, and a state pager adapter turns each chart page model into
 * a list fragment, or into an error fragment when there are no pages. Each list fragment rebuilds
 * its page model from its argument bundle and shows the items in a vertical RecyclerView whose
 * first row uses a larger layout. Only on the page with the episode title does the fragment follow
 * the app view model's playing-item and playback-state LiveData, refreshing play icons and
 * progress bars. Tapping a row opens a detail or player screen and sends analytics through the
 * same view model.
 */
package app.appbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.databinding.ItemPagePodcastChartRecommendationBinding
import app.databinding.ItemPodcastChartRecommendationBinding
import app.databinding.MainPodcastChartRecommendationBinding
import app.databinding.PodcastChartRecommendationBigItemBinding
import app.databinding.PodcastErrorBinding
import app.network.PodCastApiFactory
import app.podcast2.setEpisodeDuration01
import app.podcast2.setEpisodeRegDate01
import app.podcast2.shortNumber
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.isPodCast
import app.podcast2.resetPodCastEpisodeItemModel
import app.podcast2.resetPodCastItemModel
import app.podcast2.runPodCastDetailFragment
import app.podcast2.runPodCastPlayerFragment
import app.ui.click.ClickHandler
import app.ui.timetable.LiveDataObserver
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Page item that owns the chart ViewPager binding; setData must run after a fragment manager is
 * available, and layout must run while the host fragment has a view.
 */
class ChartRecommendationPodCastPage(parent: Fragment) : PodcastMainItem(parent) {

    /**
     * Set by inflate and dropped by destroy, so every later use checks it for null first.
     */
    var binding: MainPodcastChartRecommendationBinding? = null
    val pageItems: ArrayMap<Any, Any?> = ArrayMap<Any, Any?>()

    val pageLiveData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Registered in layout against pageLiveData with the host fragment's view lifecycle, so it
     * stops receiving values when that view is destroyed.
     */
    val pageObserver: LiveDataObserver = LiveDataObserver(this, 9)

    override fun inflate(inflater: LayoutInflater): View? {
        binding = MainPodcastChartRecommendationBinding.inflate(inflater)
        // Returns the inflated root, or null when no binding was produced, so callers must handle
        // a missing view.
        return if (binding != null) binding!!.root else null
    }

    override fun destroy() {
        super.destroy()
        if (binding != null) {
            binding = null
        }
    }

    override fun layout() {
        super.layout()
        if (fragment != null) {
            // viewLifecycleOwner is only available while the fragment has a view, so layout must
            // not be called before the view exists or after it is gone.
            pageLiveData.observe(fragment!!.viewLifecycleOwner, pageObserver)
        }
        if (binding != null) {
            val pager: ViewPager? = binding!!.mainPodcastChartRecommendationContent
            // With saving turned off the pager does not store or restore its own state, such as
            // the current page, across recreation.
            pager?.isSaveEnabled = false
            // The listener is handed this page, so it can reach the page's binding and data while
            // the pager is alive.
            pager?.addOnPageChangeListener(ChartPageChangeListener(this))
        }
        if (binding != null) {
            // The click handler receives this page along with a constant that the handler itself
            // interprets.
            binding!!.setMoreClick(ClickHandler(this, 27))
        }
    }

    override fun getApiUrl(): String {
        return ""
    }

    /**
     * Empties the page map, then starts two independent requests; each callback is handed this
     * page so it can deliver its results to it.
     */
    override fun resetData() {
        if (!pageItems.isEmpty()) {
            pageItems.clear()
        }
        // Both requests use the same arguments ("week", 0, 10), so the program and episode charts
        // cover the same period and request size.
        val programListApi =
            PodCastApiFactory.createPodCastApi(false, true).getPodCastPopularProgramList("week", 0, 10)
        programListApi.enqueue(PodCastListCallback(this))
        val episodeListApi =
            PodCastApiFactory.createPodCastApi(false, true).getPodCastPopularEpisodeList("week", 0, 10)
        // The second request is enqueued without waiting for the first, so the two callbacks may
        // complete in either order.
        episodeListApi.enqueue(PodcastEpisodeCallback(this))
    }

    override fun setData() {
        // Fails fast with IllegalArgumentException when no fragment manager is set, before any
        // network request is started.
        fragmentManager ?: throw IllegalArgumentException("프래그먼트 매니저가 없음!")
        resetData()
    }

    override fun getItemCount(): Int {
        // Counts the child views currently attached to the pager, not its pages, and returns -1
        // when the binding or pager is missing.
        return binding?.mainPodcastChartRecommendationContent?.childCount ?: -1
    }

    /**
     * Adapter over a mutable page list that submitList edits in place; the behavior flag 1 passed
     * to FragmentStatePagerAdapter resumes only the current fragment, and every other page stays
     * at most started.
     */
    class ChartRecommendationPagerAdapter(
        fm: FragmentManager,
        val pages: ArrayList<ChartRecommendationPageModel>?
    ) : FragmentStatePagerAdapter(fm, 1) {

        override fun getCount(): Int {
            // A non-null empty list still reports one page so the error fragment can appear, a
            // null list reports none, and otherwise the count is the list size; for example, two
            // pages give 2.
            return if (pages != null && pages.isEmpty()) 1 else pages?.size ?: 0
        }

        override fun getItem(position: Int): Fragment {
            // The empty case returns the error fragment for its single position, without reading
            // any page.
            if (pages != null && pages.isEmpty()) {
                return PodCastErrorFragment()
            }
            val fragment: ChartRecommendationListFragment = ChartRecommendationListFragment()
            val bundle: Bundle = Bundle()
            pages?.get(position)?.let { page ->
                bundle.putString("title", page.title)
                // Only models that are Parcelable can go into the bundle; the others are dropped
                // from the page the fragment will show.
                val models = ArrayList<Parcelable>().also { models ->
                    page.list?.forEach { model ->
                        if (model is Parcelable) {
                            models.add(model)
                        }
                    }
                }
                // The "list" key is left out when no model qualified, and the fragment then builds
                // its model from an empty list.
                if (!models.isNullOrEmpty()) {
                    bundle.putParcelableArrayList("list", models)
                }
            }
            // Arguments are attached even when the page lookup gives nothing, so the fragment gets
            // an empty bundle and shows a page with no title or rows.
            fragment.arguments = bundle
            return fragment
        }

        fun submitList(items: ArrayList<ChartRecommendationPageModel>?) {
            // Clearing is skipped only when count is 0, which with a non-null list cannot happen,
            // so pages is cleared on every call; passing the adapter's own pages list would
            // therefore empty it before it is copied.
            if (count > 0 && pages != null) {
                pages.clear()
            }
            // A null or empty submission leaves pages empty, and getCount then reports the single
            // error page; for example, replacing [A, B] with [C] leaves one chart page.
            if (items != null && items.isNotEmpty() && pages != null) {
                pages.addAll(items)
            }
            // Together with POSITION_NONE below, this makes the pager drop and recreate every page
            // fragment on each submission.
            notifyDataSetChanged()
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reporting every fragment as gone forces the pager to rebuild all pages on each
            // notifyDataSetChanged, instead of reusing fragments that were built for older data.
            return PagerAdapter.POSITION_NONE
        }
    }

    /**
     * Fragment that shows one chart page; its data comes only from the arguments written by the
     * pager adapter's getItem.
     */
    class ChartRecommendationListFragment : Fragment() {

        /**
         * Passed to each new item adapter so that ListAdapter can compare old and new rows when
         * submitList is called.
         */
        val diffCallback: PodCastDetailDiffCallback = PodCastDetailDiffCallback()
        var binding: ItemPagePodcastChartRecommendationBinding? = null

        /**
         * Created once per fragment but registered only when the page is the episode page, and
         * then only for the lifetime of the current view.
         */
        val playingChangeObserver: PodcastChartObserver = PodcastChartObserver(this, 0)

        val playingPositionObserver: PodcastChartObserver = PodcastChartObserver(this, 1)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            binding = ItemPagePodcastChartRecommendationBinding.inflate(inflater, container, false)
            // Inflated without attaching to the container; the pager adds the returned root
            // itself.
            return if (binding != null) binding!!.root else null
        }

        override fun onDestroyView() {
            if (binding != null) {
                // Dropping the binding releases the views once they are destroyed, while the
                // fragment instance can outlive them.
                binding = null
            }
            super.onDestroyView()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Without a live activity nothing is bound and no observers are registered, so the
            // page stays empty.
            if (activity == null || activity!!.isFinishing) {
                return
            }
            if (binding != null) {
                val title: String? = arguments?.getString("title")
                val models = ArrayList<IPodCastDetailListItemModel>()
                // A missing list argument leaves models empty; Parcelables that do not implement
                // the item interface are skipped.
                arguments?.getParcelableArrayList<Parcelable>("list")?.forEach { parcelable ->
                    if (parcelable is IPodCastDetailListItemModel) {
                        models.add(parcelable)
                    }
                }
                // The rebuilt model is stored on the binding, and the code below reads the list
                // and title back from it.
                binding!!.setItem(ChartRecommendationPageModel(title, models))
            }
            // A new adapter is created each time the view is created, so its rows always come from
            // the current arguments.
            val adapter: ChartRecommendationListFragment.ChartRecommendationItemAdapter =
                ChartRecommendationListFragment.ChartRecommendationItemAdapter(
                    diffCallback,
                    this
                )
            if (binding != null) {
                val content: RecyclerView = binding!!.itemPagePodcastChartRecommendationContent
                if (content != null) {
                    // Rows are stacked vertically; every row gets the same side insets from
                    // SpacingItemDecoration.
                    content.layoutManager = LinearLayoutManager(
                        content.context,
                        RecyclerView.VERTICAL,
                        false
                    )
                    // The decoration is added once per view creation to a newly inflated
                    // RecyclerView, so insets do not accumulate.
                    content.addItemDecoration(SpacingItemDecoration())
                    content.adapter = adapter
                }
            }
            val items: ArrayList<IPodCastDetailListItemModel>? =
                if (binding != null) binding!!.getItem()?.list else null
            // With no binding, null is submitted and the adapter shows no rows.
            adapter.submitList(items)
            if (binding != null) {
                val model: ChartRecommendationPodCastPage.ChartRecommendationPageModel? =
                    binding!!.getItem()
                if (model != null) {
                    // Only the page whose title equals this literal listens for playback changes;
                    // rows on other pages are drawn once and never refreshed for playback.
                    if (model.title?.equals("에피소드별") == true) {
                        val viewModel: HomeViewModel? =
                            getAppViewModel(requireActivity().application)
                        if (viewModel != null) {
                            // These observe with viewLifecycleOwner, so the registration lasts
                            // only as long as this fragment's view.
                            viewModel.podcastPlayingChangeData.observe(
                                viewLifecycleOwner,
                                playingChangeObserver
                            )
                            viewModel.podcastPlayingPositionData.observe(
                                viewLifecycleOwner,
                                playingPositionObserver
                            )
                        }
                    }
                }
            }
        }

        /**
         * Row holder for the small layout that is also the base of BigPodCastViewHolder; it acts
         * as its own click listener and reads the clicked item back from the binding.
         */
        open class PodCastViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

            /**
             * Stored as the generic binding type; each method checks the concrete binding class
             * and does nothing when it does not match, which is how the subclass skips the
             * small-row logic.
             */
            val binding: ViewDataBinding

            constructor(binding: ViewDataBinding) : super(binding.root) {
                this.binding = binding
            }

            open fun bind(
                model: IPodCastDetailListItemModel,
                position: Int,
                appViewModel: HomeViewModel?
            ) {
                if (binding !is ItemPodcastChartRecommendationBinding) {
                    return
                }
                // onClick reads the item stored by setItem, so setItem must happen in the same
                // bind for a click to do anything.
                binding.setItemClick(this)
                if (model is PodCastItemModel) {
                    // The binding's item is the model returned by resetPodCastItemModel, and that
                    // is what a later click acts on.
                    binding.setItem(resetPodCastItemModel(model, model))
                    val item: PodCastItemModel? = resetPodCastItemModel(model, model)
                    if (item != null) {
                        // When the URL is null the thumbnail view is not touched, so it keeps
                        // whatever image it showed before.
                        val imageUrl: String? = item.image_url
                        if (imageUrl != null) {
                            val image: ImageView? = binding.itemPodcastChartRecommendationThumb
                            if (image != null) {
                                Glide.with(image.context).load(imageUrl)
                                    .transition(
                                        DrawableTransitionOptions.withCrossFade()
                                    ).into(image)
                            }
                        }
                        binding.itemPodcastChartRecommendationTitle.text = item.title
                        binding.itemPodcastChartRecommendationCategory.text =
                            item.category?.title
                        val subscribers = binding.itemPodcastChartRecommendationSubscribers
                        // A negative subscriber count means there is none to show; zero is still
                        // shown.
                        if (item.subscribe_count < 0L) {
                            subscribers.visibility = View.GONE
                        } else {
                            subscribers.visibility = View.VISIBLE
                            shortNumber(
                                subscribers,
                                item.subscribe_count,
                                -1
                            )
                        }
                        val viewCount = binding.itemPodcastChartRecommendationViewCount
                        if (item.view_cnt < 0L) {
                            binding.itemPodcastChartRecommendationDot.visibility = View.GONE
                            binding.itemPodcastChartRecommendationEye.visibility = View.GONE
                            viewCount.visibility = View.GONE
                        } else {
                            // The dot separating the two counts is shown only when both are
                            // visible; for example, 5 subscribers and 12 views show both with the
                            // dot, while -1 subscribers and 12 views hide the dot and pull the eye
                            // icon to a zero left margin.
                            if (item.subscribe_count < 0L) {
                                binding.itemPodcastChartRecommendationDot.visibility = View.GONE
                                val params: ViewGroup.LayoutParams? =
                                    binding.itemPodcastChartRecommendationEye.layoutParams
                                val marginLayoutParams: ViewGroup.MarginLayoutParams? =
                                    if (params is ConstraintLayout.LayoutParams) params else null
                                marginLayoutParams?.leftMargin = 0
                            } else {
                                binding.itemPodcastChartRecommendationDot.visibility = View.VISIBLE
                                val params: ViewGroup.LayoutParams? =
                                    binding.itemPodcastChartRecommendationEye.layoutParams
                                val marginLayoutParams: ViewGroup.MarginLayoutParams? =
                                    if (params is ConstraintLayout.LayoutParams) params else null
                                // The margin applies only when the eye icon's layout params are
                                // ConstraintLayout params; for any other params type the margin is
                                // left unchanged.
                                marginLayoutParams?.leftMargin =
                                    viewCount.resources.getDimenSizeFromPixel(3.5f)
                            }
                            binding.itemPodcastChartRecommendationEye.visibility = View.VISIBLE
                            viewCount.visibility = View.VISIBLE
                            // The subscriber call passes the count second with -1 third, and this
                            // call passes -1 second with the view count third.
                            shortNumber(viewCount, -1, item.view_cnt)
                        }
                    }
                } else if (model is PodCastEpisodeItemModel) {
                    // Episode rows reuse the same views: the subscriber slot shows the broadcast
                    // date and the view-count slot shows the duration.
                    binding.setItem(resetPodCastEpisodeItemModel(model, model))
                    val item: PodCastEpisodeItemModel? = resetPodCastEpisodeItemModel(model, model)
                    if (item != null) {
                        val imageUrl = item.imageUrl
                        if (imageUrl != null) {
                            val image: ImageView? = binding.itemPodcastChartRecommendationThumb
                            if (image != null) {
                                Glide.with(image.context).load(imageUrl)
                                    .placeholder(R.drawable.bg_thumbnail_square_loading)
                                    .transition(
                                        DrawableTransitionOptions.withCrossFade()
                                    ).into(image)
                            }
                        }
                        // A full bind also sets the playing icon and progress, using the view
                        // model's current LiveData values.
                        updateEpisodePlayingPosition(model, position, appViewModel)
                        binding.itemPodcastChartRecommendationTitle.text = item.title
                        binding.itemPodcastChartRecommendationCategory.text = item.programTitle
                        // The eye icon is always hidden for episodes, yet its margin is still
                        // adjusted below by the same dot rule.
                        binding.itemPodcastChartRecommendationEye.visibility = View.GONE
                        val subscribers: TextView =
                            binding.itemPodcastChartRecommendationSubscribers
                        if (item.broadDate.isNullOrEmpty()) {
                            subscribers.visibility = View.GONE
                        } else {
                            subscribers.visibility = View.VISIBLE
                            setEpisodeRegDate01(subscribers, item.broadDate)
                        }
                        var viewCount: TextView = binding.itemPodcastChartRecommendationViewCount
                        // A zero or negative duration hides both the duration and the dot.
                        if (item.duration <= 0L) {
                            binding.itemPodcastChartRecommendationDot.visibility = View.GONE
                            viewCount.visibility = View.GONE
                        } else {
                            // As with programs, the dot is shown only when both the date and the
                            // duration are visible.
                            if (item.broadDate.isNullOrEmpty()) {
                                binding.itemPodcastChartRecommendationDot.visibility = View.GONE
                                val params: ConstraintLayout.LayoutParams? =
                                    binding.itemPodcastChartRecommendationEye.layoutParams as? ConstraintLayout.LayoutParams
                                params?.leftMargin = 0
                            } else {
                                binding.itemPodcastChartRecommendationDot.visibility = View.VISIBLE
                                val params: ConstraintLayout.LayoutParams? =
                                    binding.itemPodcastChartRecommendationEye.layoutParams as? ConstraintLayout.LayoutParams
                                params?.leftMargin =
                                    viewCount.resources.getDimenSizeFromPixel(3.5f)
                            }
                            viewCount.visibility = View.VISIBLE
                            setEpisodeDuration01(viewCount, item.duration)
                        }
                    }

                }
                // In ChartRecommendationItemAdapter position 0 always uses the big holder, so this
                // small layout shows ranks from 2 upward.
                binding.itemPodcastChartRecommendationRanking.text = (position + 1).toString()
            }

            /**
             * Tapping a row opens the program detail screen or the episode player, depending on
             * the model type stored on the binding.
             */
            override fun onClick(view: View) {
                if (binding !is ItemPodcastChartRecommendationBinding) {
                    return
                }
                // No click action happens when the binding has no item yet.
                val item: IPodCastDetailListItemModel = binding.getItem() ?: return
                val context: Context = binding.root.context
                // The click is ignored unless the view's context is a FragmentActivity, since the
                // navigation helpers are called on one.
                val activity: FragmentActivity =
                    if (context is FragmentActivity) context else return
                if (item is PodCastItemModel) {
                    // The section falls back to pgm_sct when section is null, and the third
                    // argument is -1 for items where isPodCast() is true and 1 otherwise.
                    activity.runPodCastDetailFragment(item.vodId,
                        item.section ?: item.pgm_sct,
                        if (item.isPodCast()) -1 else 1,
                        "3"
                    )

                    val appViewModel: HomeViewModel? =
                        getAppViewModel(activity.application)
                    // Both analytics calls go through the view model and are skipped when it
                    // cannot be obtained; the navigation above has already happened.
                    appViewModel?.sendFAEvent(
                        "podcast_main",
                        "podcast_main",
                        "click_popular_episode"
                    )
                    appViewModel?.sendRaasAT(
                        activity.applicationContext,
                        "A7",
                        "",
                        "3",
                        "3",
                        ""
                    )
                } else if (item is PodCastEpisodeItemModel) {
                    // Unlike the program path, the player is opened before the analytics events
                    // are sent.
                    activity.runPodCastPlayerFragment(item)

                    val appViewModel: HomeViewModel? =
                        getAppViewModel(activity.application)
                    appViewModel?.sendFAEvent(
                        "podcast_main",
                        "podcast_main",
                        "chart_episode_click"
                    )

                    appViewModel?.sendRaasAT(
                        activity.applicationContext,
                        "B4",
                        "",
                        "3",
                        item.vodId + item.episodeId,
                        item.vodId
                    )
                }
            }

            /**
             * Refreshes only the playing icon and the progress bar; it is used both from a full
             * bind and from the "update_episode_position" payload path, and does nothing for
             * bindings other than the small row.
             */
            fun updateEpisodePlayingPosition(
                model: IPodCastDetailListItemModel?,
                position: Int,
                appViewModel: HomeViewModel?
            ) {
                if (binding !is ItemPodcastChartRecommendationBinding) {
                    return
                }
                // A program row skips everything here, while a null model passes and is treated as
                // an episode that can never match the playing one.
                if (model == null || model is PodCastEpisodeItemModel) {
                    val playing: ImageView =
                        binding.itemPodcastChartRecommendationThumbPlaying
                    // The playing icon is always visible on episode rows; only its image changes
                    // below.
                    if (playing.visibility != View.VISIBLE) {
                        playing.visibility = View.VISIBLE
                    }

                    if (appViewModel != null) {
                        // The id comes from the item currently set as playing; when none is set,
                        // the row shows the pause image.
                        val episodeId: String? =
                            (appViewModel.podcastPlayingChangeData.value as? PodCastEpisodeItemModel?)?.episodeId
                        // When nothing is playing the pause icon is shown; the icon is left
                        // untouched when there is no playback state yet.
                        if (episodeId != null) {
                            (appViewModel.podcastPlayingPositionData.value as? PlaybackStateCompat?)?.let { state ->
                                if (episodeId == (model as? PodCastEpisodeItemModel?)?.episodeId && state.state == PlaybackStateCompat.STATE_PLAYING) {
                                    playing.setImageResource(R.drawable.ic_playing_episode_01)
                                } else {
                                    // A row shows the playing image only when its episode id
                                    // matches and the state is STATE_PLAYING; a paused playing row
                                    // and every other row show the pause image.
                                    playing.setImageResource(R.drawable.ic_playing_episode_pause_01)
                                }
                            }
                        } else {
                            playing.setImageResource(R.drawable.ic_playing_episode_pause_01)
                        }
                    }

                    // The progress bar changes only when the view model is available; without it,
                    // the bar keeps its earlier state.
                    val progress: ProgressBar = binding.itemPodcastChartRecommendationThumbProgress
                    if (appViewModel != null) {
                        (appViewModel.podcastPlayingChangeData.value as? PodCastEpisodeItemModel?)?.let { playingItem ->
                            val modelItem: PodCastEpisodeItemModel? =
                                model as? PodCastEpisodeItemModel?
                            if (playingItem.episodeId == modelItem?.episodeId && playingItem.vodId == modelItem?.vodId) {
                                // The duration read here belongs to the playing item, which for
                                // this row matches on both episodeId and vodId; a zero or missing
                                // duration leaves the bar as it was.
                                val duration: Float = (appViewModel.podcastPlayingChangeData.value as? PodCastEpisodeItemModel?)?.duration?.toFloat() ?: 0.0f
                                if (duration > 0.0f) {
                                    if (progress.visibility != View.VISIBLE) {
                                        progress.visibility = View.VISIBLE
                                    }
                                    val position: Float = (appViewModel.podcastPlayingPositionData.value as? PlaybackStateCompat?)?.let { state ->
                                        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                                            // While playing, the last reported position is
                                            // projected forward by speed × elapsed time; for
                                            // example, a position of 50000, speed 1.0 and 10000
                                            // elapsed give 60000.
                                            val delta: Long = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                                            return@let (state.playbackSpeed * delta + state.position.toFloat()).toLong().toFloat()
                                        } else {
                                            return@let state.position.toFloat()
                                        }
                                    } ?: 0.0f
                                    // The ratio assumes position and duration use the same unit;
                                    // 60000 of 200000 gives 0.3, which sets the progress to 30,
                                    // and the fraction is truncated.
                                    val percentile: Float = position / duration
                                    progress.progress = (percentile * 100).toInt()
                                }
                            } else {
                                // Rows for other episodes hide a visible bar so that only the
                                // playing row shows progress.
                                if (progress.visibility == View.VISIBLE) {
                                    progress.visibility = View.GONE
                                }
                            }
                        } ?: run {
                            // When nothing is set as playing, the bar is hidden on every episode
                            // row.
                            progress.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * ListAdapter for one chart page that chooses between the big layout for the first row and
         * the small layout for all others.
         */
        class ChartRecommendationItemAdapter(
            callback: DiffUtil.ItemCallback<IPodCastDetailListItemModel>,
            fragment: Fragment?
        ) :
            ListAdapter<IPodCastDetailListItemModel, PodCastViewHolder>(callback) {

            /**
             * The view model is looked up once when the adapter is created, and the same instance
             * is passed to every bind and partial update.
             */
            val appViewModel: HomeViewModel? = getAppViewModel(if (fragment != null) fragment.requireActivity().application else null)

            override fun getItemViewType(position: Int): Int {
                // The first row always gets view type -1, which onCreateViewHolder maps to the big
                // layout; other rows get the default type.
                return if (position == 0) {
                    -1
                } else {
                    super.getItemViewType(position)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodCastViewHolder {
                val holder: PodCastViewHolder
                if (viewType == -1) {
                    val binding: PodcastChartRecommendationBigItemBinding =
                        PodcastChartRecommendationBigItemBinding.inflate(
                            LayoutInflater.from(parent.context)
                        )
                    // These are set explicitly because the layout is inflated without a parent.
                    val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    binding.root.setLayoutParams(params)
                    // Big rows use BigPodCastViewHolder, whose updateEpisodePlayingPosition
                    // returns early, so the top row never shows the playing icon or progress.
                    holder = BigPodCastViewHolder(binding)
                } else {
                    val binding: ViewDataBinding = ItemPodcastChartRecommendationBinding.inflate(
                        LayoutInflater.from(parent.context)
                    )
                    val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Set explicitly because the layout is inflated without a parent, matching the
                    // big-row branch above.
                    binding.root.setLayoutParams(params)
                    holder = PodCastViewHolder(binding)
                }
                return holder
            }

            override fun onBindViewHolder(holder: PodCastViewHolder, position: Int) {
                // The holder's current adapter position is used instead of the position parameter,
                // to read the item that is bound now.
                val index: Int = holder.bindingAdapterPosition
                val item: IPodCastDetailListItemModel? = getItem(index)
                // The item is asserted non-null, so this relies on the holder's position being
                // valid when bind runs.
                holder.bind(item!!, index, appViewModel)
            }

            override fun onBindViewHolder(
                holder: PodCastViewHolder,
                position: Int,
                payloads: MutableList<Any?>
            ) {
                // Only the first payload is checked; any other payload value leaves the row
                // unchanged without a full rebind.
                if (payloads.isNotEmpty()) {
                    val index: Int = holder.bindingAdapterPosition
                    val item: Any? = getItem(index)
                    if (payloads[0] == "update_episode_position") {
                        holder.updateEpisodePlayingPosition(
                            item as? IPodCastDetailListItemModel?,
                            index,
                            appViewModel
                        )
                    }
                } else {
                    // An empty payload list goes through the default path, which leads to the full
                    // bind above.
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }


        /**
         * Holder for the first, larger row; it overrides both bind and onClick and relies on the
         * base class only for the shared binding field.
         */
        class BigPodCastViewHolder(binding: PodcastChartRecommendationBigItemBinding) :
            PodCastViewHolder(binding) {

            override fun bind(
                model: IPodCastDetailListItemModel,
                position: Int,
                appViewModel: HomeViewModel?
            ) {
                // The base class stores the binding as the generic type, so this check is what
                // allows the big-layout fields to be used.
                if (binding !is PodcastChartRecommendationBigItemBinding) {
                    return
                }
                binding.setItemClick(this)
                // Unlike the small row, no thumbnail is loaded here and the title and category are
                // read from the model itself, not from the reset copy.
                if (model is PodCastItemModel) {
                    binding.setItem(resetPodCastItemModel(model, model))
                    binding.itemPodcastChartRecommendationBigProgram.text = model.title
                    binding.itemPodcastChartRecommendationBigCategory.text =
                        model.category?.title
                    val subscribers: TextView =
                        binding.itemPodcastChartRecommendationBigSubscribers
                    if (model.subscribe_count < 0L) {
                        subscribers.visibility = View.GONE
                    } else {
                        subscribers.visibility = View.VISIBLE
                        shortNumber(
                            subscribers,
                            model.subscribe_count,
                            -1
                        )
                    }
                    var viewCount: TextView = binding.itemPodcastChartRecommendationBigViewCount
                    if (model.view_cnt < 0L) {
                        binding.itemPodcastChartRecommendationBigDot.visibility = View.GONE
                        binding.itemPodcastChartRecommendationBigEye.visibility = View.GONE
                        viewCount.visibility = View.GONE
                    } else {
                        // Here the eye icon is hidden along with the dot when there are no
                        // subscribers, and no margin is adjusted, whereas the small row keeps the
                        // eye and resets its margin.
                        if (model.subscribe_count < 0L) {
                            binding.itemPodcastChartRecommendationBigDot.visibility = View.GONE
                            binding.itemPodcastChartRecommendationBigEye.visibility = View.GONE
                        } else {
                            binding.itemPodcastChartRecommendationBigDot.visibility = View.VISIBLE
                            binding.itemPodcastChartRecommendationBigEye.visibility = View.VISIBLE
                        }
                        viewCount.visibility = View.VISIBLE
                        shortNumber(viewCount, -1, model.view_cnt)
                    }
                } else if (model is PodCastEpisodeItemModel) {
                    // Episode big rows use the same slots as the small layout: the broadcast date
                    // takes the subscriber slot and the duration takes the view-count slot.
                    binding.setItem(resetPodCastEpisodeItemModel(model, model))
                    binding.itemPodcastChartRecommendationBigProgram.text = model.title
                    binding.itemPodcastChartRecommendationBigCategory.text = model.programTitle
                    binding.itemPodcastChartRecommendationBigEye.visibility = View.GONE
                    val subscribers: TextView =
                        binding.itemPodcastChartRecommendationBigSubscribers
                    if (model.broadDate.isNullOrEmpty()) {
                        subscribers.visibility = View.GONE
                    } else {
                        subscribers.visibility = View.VISIBLE
                        setEpisodeRegDate01(subscribers, model.broadDate)
                    }
                    var viewCount: TextView = binding.itemPodcastChartRecommendationBigViewCount
                    // A zero or negative duration hides the duration and the dot; otherwise the
                    // dot depends only on whether a date is shown.
                    if (model.duration <= 0L) {
                        binding.itemPodcastChartRecommendationBigDot.visibility = View.GONE
                        viewCount.visibility = View.GONE
                    } else {
                        if (model.broadDate.isNullOrEmpty()) {
                            binding.itemPodcastChartRecommendationBigDot.visibility = View.GONE
                        } else {
                            binding.itemPodcastChartRecommendationBigDot.visibility = View.VISIBLE
                        }
                        viewCount.visibility = View.VISIBLE
                        setEpisodeDuration01(viewCount, model.duration)
                    }
                }
                // Always rank 1 inside ChartRecommendationItemAdapter, because this holder is
                // created only for position 0.
                binding.itemPodcastChartRecommendationBigRanking.text = (position + 1).toString()
            }

            /**
             * Same navigation as the small row, but only the RaasAT event is sent, with no FA
             * event, and for episodes it is sent before the player opens.
             */
            override fun onClick(view: View) {
                if (binding !is PodcastChartRecommendationBigItemBinding) {
                    return
                }
                binding.getItem()?.let { item ->
                    val context = binding.root.context
                    if (context is FragmentActivity) {
                        if (item is PodCastItemModel) {
                            context.runPodCastDetailFragment(item.vodId,
                                item.section ?: item.pgm_sct,
                                if (item.isPodCast()) -1 else 1,
                                "3"
                            )
                            val appViewModel: HomeViewModel? =
                                getAppViewModel(context.application)
                            appViewModel?.sendRaasAT(
                                context.applicationContext,
                                "A7",
                                "",
                                "3",
                                "3",
                                ""
                            )
                        } else if (item is PodCastEpisodeItemModel) {
                            val appViewModel: HomeViewModel? =
                                getAppViewModel(context.application)
                            appViewModel?.sendRaasAT(
                                context.applicationContext,
                                "B4",
                                "",
                                "3",
                                item.vodId + item.episodeId,
                                item.vodId
                            )
                            context.runPodCastPlayerFragment(item)
                        }
                    }
                }
            }
        }

        /**
         * Adds equal left and right insets to every row and no vertical spacing.
         */
        class SpacingItemDecoration : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val res: Resources = view.resources
                // Both sides use the size getDimenSizeFromPixel returns for 20.0f on the view's
                // resources.
                outRect.left = res.getDimenSizeFromPixel(20.0f)
                outRect.right = res.getDimenSizeFromPixel(20.0f)
            }
        }
    }

    /**
     * 데이터가 비어있을 경우를 위한 프래그먼트
     */
    class PodCastErrorFragment : Fragment() {

        /**
         * Kept only between onCreateView and onDestroyView.
         */
        var binding: PodcastErrorBinding? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Shown when the pager has an empty page list and fills the single page the adapter
            // reports for that case.
            val bind: PodcastErrorBinding =
                PodcastErrorBinding.inflate(inflater, container, false)
            var params: ViewGroup.LayoutParams? = bind.podcastErrorRoot.layoutParams
            // The height -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the error root fills the
            // pager page.
            params?.height = -1
            params = bind.podcastErrorContainer.layoutParams
            // The inner container's height is set to 0, so its size comes from how its parent
            // layout measures a zero height.
            params?.height = 0
            bind.podcastErrorTitle.text = getString(R.string.podcast_error_title_00)
            binding = bind
            return if (binding != null) binding!!.root else null
        }

        override fun onDestroyView() {
            if (binding != null) {
                binding = null
            }
            super.onDestroyView()
        }
    }

    /**
     * Carries one chart page's title and items; the pager adapter reads it when it builds argument
     * bundles, and the list fragment rebuilds it from them and stores it on its binding.
     */
    data class ChartRecommendationPageModel(
        var title: String?,
        var list: ArrayList<IPodCastDetailListItemModel>?
    )
}
