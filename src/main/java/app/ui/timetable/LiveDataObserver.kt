/*
 * Serves as one Observer for several screens: the integer type fixed at construction picks a
 * branch in onChanged, which casts both the emitted value and target to the classes that branch
 * expects. Depending on type, lists are rebound to an adapter and redrawn, curation data is handed
 * to search fragments, values are forwarded into a coroutine channel, the player controller is
 * faded in or out, a photo container is resized, chart pages are built, or subscription screens
 * are reloaded. Type 7 and any unlisted number fall to the else branch. A target or value of the
 * wrong class fails with a ClassCastException at its cast.
 */
package app.ui.timetable

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import app.appbar.ChartRecommendationPodCastPage
import logging.Logger
import app.menu.recentplay.LikeFragment
import app.menu.recentplay.SubscriptionListFragment
import app.player.listeners.PhotoPagerViewHolder
import app.podcast2.forceFinishApp
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import com.selrelix.zenneto.models.podcast.PodCastListModel
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.home.SubscriptionPodCast
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.search.model.Curation
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import com.selrelix.zenneto.ui.search.view.SearchMainCurationFragment
import com.selrelix.zenneto.ui.search.view.SearchMainRecommendKeywordFragment
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.runBlocking

/**
 * Callers must pair target and type as the branches expect, because type is never checked against
 * target's class before the cast.
 */
class LiveDataObserver(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // The cast checks only that the value is an ArrayList; the element type is erased
                // and is not verified until items are read, and a null adapter skips both binding
                // and redraw.
                val items = t as ArrayList<TimeTableSubFragment.ExpandableTimeTableItem>
                Logger.info("TimeTableSubFragment ListViewObserver observe")
                (target as TimeTableSubFragment).adapter?.apply {
                    this.bindList(items)
                }?.notifyDataSetChanged()
            }
            1 -> {
                val keywords = t as ArrayList<SearchKeywordFragment.KeywordModel>
                Logger.info("Search mViewObserver")
                (target as SearchKeywordFragment).recentKeywordAdapter?.apply {
                    this.bindList(keywords)
                }?.notifyDataSetChanged()
            }
            2 -> {
                val data = t as Curation
                (target as SearchMainCurationFragment).setData(data)
            }
            3 -> {
                val data = t as Curation
                (target as SearchMainRecommendKeywordFragment).setData(data)
            }
            // Forwards each value into a producer coroutine's channel; trySend does not suspend
            // and its result is discarded, so a closed or full channel silently drops the value.
            4 -> {
                (target as ProducerScope<Any?>).trySend(t)
            }
            // The Boolean is cast but not read, so a null value throws here; the branch toggles on
            // the controller view's current visibility instead.
            5 -> {
                (t as Boolean)

                (target as ClipPlayerViewModel.PlayerControls).run {
                    // Nothing happens while controllerView is null.
                    controllerView?.let { view ->
                        if (view.visibility != View.VISIBLE) {
                            // The pending fade-out callback and the opposite animator are
                            // cancelled before the new animator starts, so a queued or running
                            // hide cannot undo this show.
                            handler.removeCallbacks(controllerFadeOutDelayRunnable)
                            hideAnimator?.cancel()
                            createShowAnimator().also { animator ->
                                showAnimator = animator
                                animator?.start()
                            }
                            // controllerVisibleData mirrors the new state: true after a show,
                            // false after a hide.
                            player?.viewModel?.controllerVisibleData?.run {
                                value = true

                            }

                        } else {
                            handler.removeCallbacks(controllerFadeOutDelayRunnable)
                            showAnimator?.cancel()
                            createHideAnimator().also { animator ->
                                hideAnimator = animator
                                animator?.start()
                            }
                            player?.viewModel?.controllerVisibleData?.run {
                                value = false

                            }
                        }
                    }
                }
            }

            // Any Boolean value, true or false, ends the app through forceFinishApp; only a null
            // value fails, at the cast.
            6 -> {
                (t as Boolean).apply {
                    forceFinishApp(target as MainAct)
                }
            }

            // Resizes the photo container so the rect keeps its aspect ratio at full screen width.
            8 -> {
                (t as Rect).let { rect ->
                    val binding = (target as PhotoPagerViewHolder).castViewDataBinding()

                    binding.itemPhotoPagerContentContainer.apply {
                        // Returns from onChanged entirely if the container has no layout params
                        // yet.
                        val params = this.layoutParams ?: return
                        val metrics = binding.root.resources.displayMetrics
                        // The height is recomputed only when the measured height differs from the
                        // raw rect height.
                        if (this.measuredHeight != rect.height()) {
                            // Height is screen width divided by rect width, times rect height;
                            // e.g. a 1080 px screen and a 540x300 rect give (1080/540)*300 = 600.
                            params.height = ((metrics.widthPixels / rect.width().toFloat()) * rect.height()).toInt()
                            this.requestLayout()
                        }
                    }
                }
            }

            // Expects an ArrayMap whose key 0 holds the program chart and key 1 the episode chart.
            9 -> {
                (t as ArrayMap<Int, IPodCastDetailListItemModel>).apply {
                    val index = 0
                    // chartIn and episodeIn read the map again on every call.
                    fun chartIn() = this.get(index)
                    fun episodeIn() = this.get(1)

                    // This local target shadows the constructor property for the rest of the
                    // branch.
                    val target = target as ChartRecommendationPodCastPage
                    target.binding?.apply {
                        // Both entries must be present; if either is missing the page is cleared
                        // with a transparent background, a hidden indicator and an empty pager
                        // adapter.
                        if (chartIn() != null && episodeIn() != null) {
                            // Exactly two pages are built, programs first and episodes second; a
                            // model of an unexpected class gives an empty page through the safe
                            // cast as? instead of failing.
                            val models = arrayListOf<ChartRecommendationPodCastPage.ChartRecommendationPageModel>()
                            // 프로그램별
                            ArrayList<IPodCastDetailListItemModel>().apply {
                                (chartIn() as? PodCastListModel)?.list?.forEach {
                                    add(it)
                                }
                            }.also {
                                // 프로그램별 페이지
                                models.add(ChartRecommendationPodCastPage.ChartRecommendationPageModel("프로그램별", it))
                            }
                            // 에피소드별
                            ArrayList<IPodCastDetailListItemModel>().apply {
                                (episodeIn() as? PodCastEpisodeListModel)?.list?.forEach {
                                    add(it)
                                }
                            }.also {
                                // 에피소드별 페이지
                                models.add(ChartRecommendationPodCastPage.ChartRecommendationPageModel("에피소드별", it))
                            }

                            mainPodcastChartRecommendationContentIndicator?.apply {
                                visibility = View.VISIBLE
                                // Indicator dots are added once, one per page, while the indicator
                                // has none; later updates only reselect the first dot.
                                if (count <= 0) {
                                    for (i in models.indices) {
                                        add(i)
                                    }
                                } else select(0, false)
                            }

                            target.fragmentManager?.apply {
                                // A new pager adapter is set on each update; if fragmentManager is
                                // null the pager keeps its old adapter.
                                mainPodcastChartRecommendationContent?.adapter = ChartRecommendationPodCastPage.ChartRecommendationPagerAdapter(this, models)
                            }

                            mainPodcastChartRecommendationContainer?.let {
                                it.setBackgroundColor(it.resources.getColor(R.color.color_242833))
                            }
                        } else {
                            mainPodcastChartRecommendationContainer?.setBackgroundColor(Color.TRANSPARENT)
                            mainPodcastChartRecommendationContentIndicator?.visibility = View.GONE

                            // Setting an adapter with no pages empties the pager rather than
                            // leaving stale pages.
                            target.fragmentManager?.apply {
                                mainPodcastChartRecommendationContent?.adapter = ChartRecommendationPodCastPage.ChartRecommendationPagerAdapter(this, arrayListOf<ChartRecommendationPodCastPage.ChartRecommendationPageModel>())
                            }
                        }
                    }
                }
            }

            // Clears the current subscription adapter's list, then calls setData so the screen
            // reloads.
            10 -> {
                (t as SubscriptionResponse).apply {
                    val podCast = target as SubscriptionPodCast
                    var adapter: SubscriptionPodCast.PodCastSubscriptionAdapter? = null
                    val content = podCast.binding?.mainPodcastSubscriptionContent
                    // The search runs only when the content's adapter is null or a ConcatAdapter;
                    // with no adapter the loop runs zero times and adapter stays null.
                    if (content?.adapter == null || content?.adapter is ConcatAdapter) {
                        val adapters = (content?.adapter as? ConcatAdapter)?.adapters
                        for (index in 0 until (adapters?.size ?: 0)) {
                            val item = adapters?.get(index)
                            // the first subscription adapter inside the concat adapter
                            if (item == null || item is SubscriptionPodCast.PodCastSubscriptionAdapter) {
                                // A null slot also ends the search, leaving adapter null.
                                adapter = item as SubscriptionPodCast.PodCastSubscriptionAdapter?
                                break
                            }
                        }
                    }
                    // When a subscription adapter was found it gets an empty list before setData
                    // runs; otherwise only setData runs.
                    adapter?.submitList(arrayListOf())
                    podCast.setData()
                }
            }
            // The emitted list is used only for its size in the log; the fragment reloads itself
            // through updateData.
            11 -> {
                (target as LikeFragment).let { fragment ->
                    (t as ArrayList<*>).apply {
                        Logger.info(">>> Subscription ListViewObserver observe size:${this.size}")
                        // Any exception from updateData is caught and printed, so one failed
                        // reload does not stop later notifications.
                        try {
                            // Skipped while fragment.items is null.
                            if (fragment.items != null) {
                                // runBlocking holds the calling thread until the suspending
                                // updateData completes.
                                runBlocking {
                                    fragment.updateData()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Handles every other type: a null list only logs a warning, otherwise the list is
                // bound to the subscription adapter and redrawn.
                val items = t as ArrayList<ProgramsItem>?
                Logger.info(">>> Subscription ListViewObserve()")
                if (items == null) Logger.warning(">>> Subscription List is null")
                else {
                    (target as SubscriptionListFragment).let {
                        it.subscriptionAdapter?.apply {
                            bindList(items)
                        }?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
