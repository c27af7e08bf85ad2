/*
 * Shows a paged list of podcast programs or episodes in a RecyclerView, with the kind of list
 * picked by a type string read from the fragment arguments. onViewCreated sets the status bar
 * colors, fills queryInfo, and builds a ConcatAdapter that chains a HeaderAdapter, a
 * PodCastListAdapter and a spacer adapter. It then registers the observers and the scroll listener
 * and calls loadPrograms(0, "new"). loadPrograms finds the header and list adapters inside the
 * ConcatAdapter on each call and passes them to a network callback chosen by type. Paging stops
 * once the offset reaches the total count held in the header's first item. PodCastListAdapter maps
 * each item class and the type to a view type and a bind method on PodCastViewHolder, whose
 * onClick sends an analytics event and opens a detail or player screen.
 */
package app.podcast.detail2

import app.popup.ActionClickListener
import analytics.raas.RaasLogger
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.share2.ShareFragment
import app.ui.click.ClickHandler
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastErrorModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.core.content.ContextCompat
import app.databinding.EpisodeItemBinding
import app.databinding.PodCastDetailListItemBinding
import app.databinding.PodcastDetailHeaderBinding
import app.databinding.PodcastErrorBinding
import app.databinding.PodcastListWithTitleBinding
import app.databinding.ProgramListItemBinding
import logging.Logger
import app.network.PodCastApiFactory
import app.network.SearchApiProvider
import androidx.core.content.res.ResourcesCompat
import app.radio.data.BroadcastStateStore
import app.podcast2.getAppViewModel
import app.podcast2.PendingLiveEvent
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getLastStatusBarColorThenSetStatusBarColor
import app.podcast2.getPodCastProgramSection
import app.podcast2.getSubscribersNumber
import app.podcast2.getViewCountNumber
import app.podcast2.isPodCast
import app.podcast2.resetPodCastEpisodeItemModel
import app.podcast2.resetPodCastItemModel
import app.podcast2.runPodCastDetailFragment
import app.podcast2.runPodCastPlayerFragment
import app.podcast2.setEpisodeDuration01
import app.podcast2.setEpisodeRegDate01
import app.player.listeners.BindingViewHolder
import app.player.listeners.HeaderViewHolder
import app.player.listeners.PodcastErrorViewHolder
import app.player.listeners.VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER
import app.player.listeners.VIEW_TYPE_PODCAST_ERROR
import app.player.listeners.VIEW_TYPE_PODCAST_LIST_EPISODE
import app.player.listeners.VIEW_TYPE_PODCAST_LIST_PROGRAM
import app.player.listeners.VIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR
import app.player.listeners.VIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION

class PodCastListFragment : ShareFragment(), ActionClickListener {
    /**
     * Set to true in onViewCreated only when the main content layout had a color background other
     * than black and was switched to black. onDestroyView puts the default main status bar color
     * back only when this flag is set.
     */
    private var mainStatusbarChanged = false
    /**
     * Keeps the status bar color that was in place before onViewCreated changed it, so that
     * onDestroyView can restore it. It stays black if onViewCreated never ran.
     */
    private var statusBarColor = Color.BLACK
    @JvmField var binding: PodcastListWithTitleBinding? = null
    /**
     * Filled from the arguments in onViewCreated. loadPrograms reads type, categoryKeyword and
     * searchKeyword from it on every page request, and the title view shows categoryTitle.
     */
    private val queryInfo = Info()

    /**
     * Scoped to this fragment. It gets the sort list for the current type, it drives the two sort
     * observers, and it is handed to HeaderAdapter for binding the header.
     */
    val viewModel by viewModels<SortOptionViewModel>()

    /**
     * A single diff callback instance, given to the PodCastListAdapter that onViewCreated creates.
     */
    private val diffCallback = PodcastDiffCallback()
    /**
     * Requests one page starting at offset; every request that takes a size asks for 10 items. An
     * offset of 0 or less clears the list first, so the first page does not append to old rows. A
     * later offset is first checked against the header's total count. The sort string reaches only
     * the category request; the search and weekly requests do not take it.
     */
    fun loadPrograms(offset: Int, sort: String) {
        // A null keyword becomes "all", and the capitalized "All" is folded into it, so both reach
        // the "all" branch of the page-id table below. Other spellings, such as "ALL", pass
        // through unchanged.
        var category = queryInfo.categoryKeyword ?: "all"
        if (category == "All") {
            category = "all"
        }

        val type = queryInfo.type
        // The category branch uses oldApi and the two search branches use api. The recommendation
        // branch builds its own API instance with different arguments.
        val oldApi = PodCastApiFactory.createPodCastApi()

        val api = SearchApiProvider.createSearchOnlyApi()

        // Looked up from the ConcatAdapter on every call instead of being kept in a field. If the
        // binding is gone or the adapter is not a ConcatAdapter, this is null, and the null is
        // passed on to the callbacks.
        val headerAdapter = binding?.podcastListContent
            ?.adapter
            ?.run {
                this as? ConcatAdapter
            }
            ?.adapters
            ?.find {
                it is HeaderAdapter
            }
            ?.run {
                this as HeaderAdapter
            }

        // Found the same way as the header adapter. When it is null, the clear, setType and
        // callback steps below get null and skip their list updates through safe calls.
        val adapter = binding?.podcastListContent?.adapter
            ?.run {
                this as? ConcatAdapter
            }
            ?.adapters
            ?.find {
                it is PodCastListAdapter
            }
            ?.run {
                this as PodCastListAdapter
            }

        if (offset <= 0) {
            adapter?.submitList(ArrayList())
        } else {
            // Stops paging once offset reaches the total. Example: with a total of 35, offsets 0,
            // 10, 20 and 30 load, and offset 40 returns here. getHeaderCount gives -1 for an empty
            // header, and a missing header counts as 0, so in both cases any positive offset stops
            // here. The pending state of lastItemVisibleData is reset before returning, even
            // though nothing loads.
            if (offset >= (headerAdapter?.getHeaderCount() ?: 0)) {
                Logger.debug("no more loading available.: total count: ${headerAdapter?.getHeaderCount() ?: 0}, offset: $offset")
                lastItemVisibleData.resetPending()
                return
            }
        }

        // Set before the request, so getItemViewType sees the new type when the callback submits
        // items. It picks the on-air and recommendation view types from it.
        adapter?.setType(type)
        when (type) {
            "category_programs",
            "category_programs_onair",
            -> {
                // Maps the category to a page id used only for the page-view log. Any category not
                // listed here gives null, which skips sendPV, but the list request below still
                // runs.
                val page = when (category) {
                    "Arts" -> "G_04_01_03_P12"
                    "Business" -> "G_04_01_03_P9"
                    "Education" -> "G_04_01_03_P13"
                    "Broadcast" -> "G_04_01_03_P2"
                    "Comedy" -> "G_04_01_03_P4"
                    "Music" -> "G_04_01_03_P6"
                    "News & Politics" -> "G_04_01_03_P10"
                    "Religion & Spirituality" -> "G_04_01_03_P5"
                    "Science & Medicine" -> "G_04_01_03_P11"
                    "Sports & Recreation" -> "G_04_01_03_P7"
                    "Society & Culture" -> "G_04_01_03_P8"
                    "TV & Film" -> "G_04_01_03_P3"
                    "all" -> "3_2"
                    else -> {
                        null
                    }
                }
                // The current page is passed along with the page id. onCreateView set it to "3_4"
                // for this screen.
                val p = BroadcastStateStore.getInstance().currentPage
                // Logging is skipped when the fragment has no context, for example after it is
                // detached.
                context?.let { c ->
                    page?.let {
                        RaasLogger.getInstance().sendPV(c, it, p)
                    }
                }

                // Category list request: the category and sort are filled in, the other string
                // filters are empty, and 10 items are asked for from offset. The callback receives
                // both adapters, the type, the offset and this fragment.
                oldApi.getPodCastProgramList("", category, "", "", sort, offset, 10)
                    .enqueue(PodCastListCallback(headerAdapter, adapter, type, offset, this))
            }

            "search_programs" -> {
                // A null search keyword is sent as an empty string rather than skipping the
                // request. The episode search below does the same.
                val keyword = queryInfo.searchKeyword ?: ""
                api.getSearchProgram(keyword, offset, 10)
                    .enqueue(
                        SearchProgramsCallback(
                            headerAdapter,
                            adapter,
                            type,
                            offset,
                            this,
                        ),
                    )
            }

            "search_episodes" -> {
                val keyword = queryInfo.searchKeyword ?: ""
                api.getSearchPodcast(keyword, offset, 10)
                    .enqueue(
                        SearchPodcastsCallback(
                            headerAdapter,
                            adapter,
                            type,
                            offset,
                            this,
                        ),
                    )
            }

            "recommendation_programs" -> {
                // The weekly list request takes no offset or size, so every call asks for the same
                // list. onViewCreated does not observe last-item events for this type, so only the
                // first call normally happens.
                PodCastApiFactory
                    .createPodCastApi(false, true)
                    .getPodCastWeeklyList()
                    .enqueue(
                        WeeklyListCallback(
                            headerAdapter,
                            adapter,
                            type,
                            offset,
                            this,
                        ),
                    )
            }
        }
    }

    /**
     * One holder class serves three layouts: PodCastDetailListItemBinding, EpisodeItemBinding and
     * ProgramListItemBinding. Each bind method casts the binding and does nothing when the layout
     * is a different one. onClick branches on the binding class in the same way.
     */
    class PodCastViewHolder(viewDataBinding: ViewDataBinding) :
        BindingViewHolder(viewDataBinding),
        View.OnClickListener {
        /**
         * The page code that onClick sends for program items. bindPodCast switches it to "3_3"
         * when it binds a chart_programs list.
         */
        var page = "3_4"

        /**
         * Returns the binding held by BindingViewHolder; every bind method and onClick casts this
         * value to its own binding class.
         */
        override fun castViewDataBinding(): ViewDataBinding {
            return binding
        }

        /**
         * Binds a program row. The item and click listener are always set. With a null model
         * nothing else changes, so the views keep whatever the holder showed before. For
         * chart_programs the ranking shows position + 1; for example, position 0 shows "1". For
         * any other type, the ranking visibility is left untouched.
         */
        fun bindPodCast(model: PodCastItemModel?, position: Int, type: String?) {
            val dataBinding =
                castViewDataBinding() as? PodCastDetailListItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        if (type != null && "chart_programs" == type) {
                            dataBinding.tvProgramRanking.apply {
                                if (visibility != View.VISIBLE) {
                                    visibility = View.VISIBLE
                                }

                                text = (position + 1).toString()
                            }

                            page = "3_3"
                        }

                        dataBinding.tvProgramContentTitle.text = model.title
                        // getPodCastProgramSection may return null, and then the section view
                        // keeps its previous visibility and text. An empty section hides the view,
                        // and a non-empty one shows it.
                        dataBinding.tvProgramContentSection.let { tv ->
                            model.pgm_sct.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        // The 80 value is converted by getDimenSizeFromPixel, and override makes
                        // Glide decode a square image of that size. The placeholder shows until
                        // the load finishes, and the image then cross-fades in.
                        dataBinding.ivProgramThumbnail.let { iv ->
                            val wh = iv.resources.getDimenSizeFromPixel(80f)
                            Glide.with(iv.context)
                                .load(model.image_url)
                                .placeholder(R.drawable.ic_placeholder)
                                .override(wh, wh)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        // The drawable is cleared because bindPodCastOnAir puts a play icon on
                        // this same view. A holder that was reused from an on-air row would
                        // otherwise keep that icon beside the subscriber count.
                        dataBinding.tvProgramContentViewCount.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv.text = tv.context.run {
                                getSubscribersNumber(this, model.subscribe_count)
                            }
                        }

                        // The sub-content line shows the play icon with the view count taken from
                        // view_cnt.
                        dataBinding.tvProgramContentSubContent.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    tv.resources,
                                    R.drawable.ic_podcast_list_ic_play,
                                    tv.context
                                        .theme
                                ),
                                null,
                                null,
                                null
                            )
                            tv.text = tv.context.run {
                                getViewCountNumber(this, model.view_cnt)
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * The on-air variant of bindPodCast. It has no ranking. The count view shows a play icon
         * with view_cnt, and the sub-content view shows the favorite icon with like_cnt, instead
         * of subscribers and views.
         */
        fun bindPodCastOnAir(model: PodCastItemModel?, position: Int, type: String?) {
            val dataBinding =
                castViewDataBinding() as? PodCastDetailListItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        dataBinding.tvProgramContentTitle.text = model.title
                        dataBinding.tvProgramContentSection.let { tv ->
                            model.pgm_sct.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        dataBinding.ivProgramThumbnail.let { iv ->
                            val wh = iv.resources.getDimenSizeFromPixel(80f)
                            Glide.with(iv.context)
                                .load(model.image_url)
                                .placeholder(R.drawable.ic_placeholder)
                                .override(wh, wh)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        dataBinding.tvProgramContentViewCount.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    tv.resources,
                                    R.drawable.ic_podcast_list_ic_play,
                                    tv.context.theme
                                ),
                                null,
                                null,
                                null
                            )
                            tv.text = tv.context.run {
                                getViewCountNumber(this, model.view_cnt)
                            }
                        }

                        dataBinding.tvProgramContentSubContent.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    tv.resources,
                                    R.drawable.ic_podcast_on_air_ic_favoriate,
                                    tv.context.theme
                                ),
                                null,
                                null,
                                null
                            )
                            tv.text = tv.context.run {
                                getViewCountNumber(this, model.like_cnt)
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * Binds a recommendation row in ProgramListItemBinding. The ranking always shows position
         * + 1 whatever the type. The count comes from view_count, not view_cnt, and no drawable is
         * set on it.
         */
        fun bindPodCastRecommendation(
            model: PodCastItemModel?,
            position: Int,
        ) {
            val dataBinding =
                castViewDataBinding() as? ProgramListItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        dataBinding.tvProgramRanking.text = (position + 1).toString()
                        dataBinding.tvProgramContentTitle.text = model.title
                        dataBinding.tvProgramContentSection.let { tv ->
                            model.pgm_sct.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        dataBinding.ivProgramThumbnail.let { iv ->
                            val wh = iv.resources.getDimenSizeFromPixel(80f)
                            Glide.with(iv.context)
                                .load(model.image_url)
                                .placeholder(R.drawable.ic_placeholder)
                                .override(wh, wh)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        dataBinding.tvProgramContentViewCount.let { tv ->
                            tv.text = tv.context.run {
                                getViewCountNumber(this, model.view_count)
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * Binds a search result episode from PodcastsItem. conTitle is the episode title and title
         * is the program name. The duration arrives as a string, and the duration and its dot are
         * shown only when it is non-empty and parses above 0; for example, "0" or an empty string
         * hides both.
         */
        fun bindSearchEpisode(model: PodcastsItem?, position: Int) {
            val dataBinding =
                castViewDataBinding() as? EpisodeItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        dataBinding.tvEpisodeContentTitle.text = model.conTitle
                        dataBinding.tvEpisodeContentProgramName.text = model.title
                        dataBinding.tvEpisodeContentSection.let { tv ->
                            model.pgmSct.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        dataBinding.ivEpisodeThumbnail.let { iv ->
                            val wh = iv.resources.getDimenSizeFromPixel(80f)
                            Glide.with(iv.context)
                                .load(model.image)
                                .placeholder(R.drawable.ic_placeholder)
                                .override(wh, wh)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        // broadDate is formatted onto the view by setEpisodeRegDate01.
                        dataBinding.tvEpisodeContentDate.let { tv ->
                            tv.setEpisodeRegDate01(model.broadDate)
                        }

                        dataBinding.tvEpisodeContentDuration.let { tv ->
                            val duration = model.duration
                            when {
                                !duration.isNullOrEmpty() && duration.toLong() > 0L -> {
                                    dataBinding.vEpisodeDot.visibility = View.VISIBLE
                                    tv.visibility = View.VISIBLE
                                    tv.setEpisodeDuration01(duration.toLong())
                                }

                                else -> {
                                    dataBinding.vEpisodeDot.visibility = View.GONE
                                    tv.visibility = View.GONE
                                }
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * Binds a search result program. pgmNm is the title, and subscribeCnt and viewCnt are
         * converted to Long for the count helpers. The thumbnail has no size override, unlike the
         * other binders, so Glide sizes it to the view.
         */
        fun bindSearchProgram(model: ProgramsItem?, position: Int) {
            val dataBinding =
                castViewDataBinding() as? PodCastDetailListItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        dataBinding.tvProgramContentTitle.text = model.pgmNm
                        dataBinding.tvProgramContentSection.let { tv ->
                            model.pgmSct.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        dataBinding.ivProgramThumbnail.let { iv ->
                            Glide.with(iv.context)
                                .load(model.image)
                                .placeholder(R.drawable.ic_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        dataBinding.tvProgramContentViewCount.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            tv.text = tv.context.run {
                                getSubscribersNumber(this, model.subscribeCnt.toLong())
                            }
                        }

                        dataBinding.tvProgramContentSubContent.let { tv ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(
                                ResourcesCompat.getDrawable(
                                    tv.resources,
                                    R.drawable.ic_podcast_list_ic_play,
                                    tv.context
                                        .theme
                                ),
                                null,
                                null,
                                null
                            )
                            tv.text = tv.context.run {
                                getViewCountNumber(this, model.viewCnt.toLong())
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * Binds an episode row. For chart_episodes, the ranking shows position + 1. The playing
         * icon is set here, and updateEpisodePlayingPosition then sets both the icon and the
         * progress bar, so a full bind and a payload update end in the same state. homeViewModel
         * can be null, and then the icon image and the progress bar are left as they were.
         */
        fun bindPodCastEpisode(
            model: PodCastEpisodeItemModel?,
            position: Int,
            homeViewModel: HomeViewModel? = null,
            type: String?,
        ) {
            val dataBinding =
                castViewDataBinding() as? EpisodeItemBinding
            dataBinding?.let {
                it.item = model
                it.setItemClick(this)

                when {
                    model != null -> {
                        if (type != null && "chart_episodes" == type) {
                            dataBinding.tvEpisodeRanking.apply {
                                if (visibility != View.VISIBLE) {
                                    visibility = View.VISIBLE
                                }

                                text = (position + 1).toString()
                            }
                        }
                        dataBinding.tvEpisodeContentTitle.text = model.title
                        dataBinding.tvEpisodeContentProgramName.text = model.programTitle
                        dataBinding.tvEpisodeContentSection.let { tv ->
                            model.section.getPodCastProgramSection()?.let { section ->
                                if (TextUtils.isEmpty(section)) {
                                    tv.visibility = View.GONE
                                } else {
                                    tv.visibility = View.VISIBLE
                                    tv.text = section
                                }
                            }
                        }

                        dataBinding.ivEpisodeThumbnail.let { iv ->
                            val wh = iv.resources.getDimenSizeFromPixel(80f)
                            Glide.with(iv.context)
                                .load(model.imageUrl)
                                .placeholder(R.drawable.ic_placeholder)
                                .override(wh, wh)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv)
                        }

                        // 이미지 바인딩 후 플레이어 아이콘 변경
                        dataBinding.ivEpisodeThumbnailPlaying.let { iv ->
                            if (iv.visibility != View.VISIBLE) {
                                iv.visibility = View.VISIBLE
                            }

                            // Shows the playing icon only when this episode's id equals the
                            // playing episode id and the state is STATE_PLAYING. A matching
                            // episode that is paused shows the other icon. If either LiveData
                            // value is null, the image is left as the previous bind set it.
                            homeViewModel?.run {
                                podcastPlayingChangeData.value?.episodeId?.let { playingEpisodeId ->
                                    podcastPlayingPositionData.value?.let { playingState ->
                                        if (playingEpisodeId == model.episodeId &&
                                            playingState.state ==
                                            PlaybackStateCompat.STATE_PLAYING
                                        ) {
                                            iv.setImageResource(R.drawable.ic_episode_playing)
                                        } else {
                                            iv.setImageResource(R.drawable.ic_episode_purse)
                                        }
                                    }
                                }
                            }
                        }

                        // Called during a full bind so that a freshly bound row already shows its
                        // progress. The payload path in the adapter calls only this method.
                        updateEpisodePlayingPosition(model, position, homeViewModel)

                        dataBinding.tvEpisodeContentDate.let { tv ->
                            tv.setEpisodeRegDate01(model.broadDate)
                        }

                        // The duration here is already a Long. A value of 0 or less hides both the
                        // duration and the separating dot.
                        dataBinding.tvEpisodeContentDuration.let { tv ->
                            val duration = model.duration
                            when {
                                duration <= 0L -> {
                                    dataBinding.vEpisodeDot.visibility = View.GONE
                                    tv.visibility = View.GONE
                                }

                                else -> {
                                    dataBinding.vEpisodeDot.visibility = View.VISIBLE
                                    tv.visibility = View.VISIBLE
                                    tv.setEpisodeDuration01(duration)
                                }
                            }
                        }
                    }

                    else -> {
//                        NOP
                    }
                }
            }
        }

        /**
         * Takes the interface type because the payload path passes the raw list item. Items of any
         * other type are skipped. A null model enters the first branch, and its id never equals
         * the playing id, so it gets the paused icon and its progress bar is hidden.
         */
        fun updateEpisodePlayingPosition(
            model: IPodCastDetailListItemModel?,
            position: Int,
            homeViewModel: HomeViewModel?,
        ) {
            val dataBinding =
                castViewDataBinding() as? EpisodeItemBinding
            dataBinding?.let {
                when {
                    model == null ||
                        model is PodCastEpisodeItemModel
                    -> {
                        val episodeModel = model as PodCastEpisodeItemModel?
                        dataBinding.ivEpisodeThumbnailPlaying.let { iv ->
                            if (iv.visibility != View.VISIBLE) {
                                iv.visibility = View.VISIBLE
                            }

                            homeViewModel?.run {
                                podcastPlayingChangeData.value?.episodeId?.let { playingEpisodeId ->
                                    podcastPlayingPositionData.value?.let { playingState ->
                                        if (playingEpisodeId == episodeModel?.episodeId &&
                                            playingState.state ==
                                            PlaybackStateCompat.STATE_PLAYING
                                        ) {
                                            iv.setImageResource(R.drawable.ic_episode_playing)
                                        } else {
                                            iv.setImageResource(R.drawable.ic_episode_purse)
                                        } // 재생/일시중지
                                    }
                                }
                            }
                        }

                        // The progress bar is shown only for the playing episode when it has a
                        // positive duration. With a duration of 0, its visibility and value are
                        // left unchanged. Any other episode has its bar hidden.
                        dataBinding.prEpisodeThumbnailPlayingProgress.let { pr ->
                            homeViewModel?.run {
                                podcastPlayingChangeData.value?.episodeId?.let { playingEpisodeId ->
                                    if (playingEpisodeId == episodeModel?.episodeId) {
                                        val duration =
                                            podcastPlayingChangeData.value?.duration?.toFloat() ?: 0f
                                        if (duration > 0f) {
                                            if (pr.visibility != View.VISIBLE) {
                                                pr.visibility = View.VISIBLE
                                            }
                                            var currentPosition = 0f
                                            // While playing, the position is extrapolated: stored
                                            // position plus the time since the last update, times
                                            // the playback speed. Example: position 30000, updated
                                            // 2000 ms ago, speed 1.0 and duration 120000 give
                                            // 32000 / 120000 × 100 = 26.67, shown as 26. When
                                            // paused, the stored position is used. With no state,
                                            // the value stays 0.
                                            podcastPlayingPositionData.value?.let { playingState ->
                                                currentPosition =
                                                    if (playingState.state == PlaybackStateCompat.STATE_PLAYING) {
                                                        val delta = SystemClock
                                                            .elapsedRealtime() -
                                                            playingState.lastPositionUpdateTime
                                                        (playingState.position + delta * playingState.playbackSpeed).toLong()
                                                    } else {
                                                        playingState.position
                                                    }.toFloat()
                                            }
                                            pr.progress = (currentPosition / duration * 100).toInt()
                                        }
                                    } else {
                                        if (pr.visibility == View.VISIBLE) {
                                            pr.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * Branches first on the binding class and then on the item class. Each handled branch
         * sends an analytics event through the app view model and then opens a screen. A null item
         * or an unlisted class does nothing.
         */
        override fun onClick(view: View?) {
            when (
                val dataBinding =
                    castViewDataBinding()
            ) {
                is PodCastDetailListItemBinding -> {
                    // A program row opens the detail fragment. The page code sent is this holder's
                    // page field. The section is model.section with pgm_sct as the fallback. The
                    // third argument is 1 for a non-podcast and -1 for a podcast. The navigation
                    // itself always passes "3_4".
                    when (dataBinding.item) {
                        null,
                        is PodCastItemModel,
                        is ProgramsItem,
                        -> {
                            dataBinding.item?.let { model ->
                                (dataBinding.root.context as FragmentActivity?)?.run {
                                    val pdl = getAppViewModel(this.application)
                                    pdl?.sendRaasAT(
                                        applicationContext,
                                        "A7",
                                        "",
                                        page,
                                        "21",
                                        "",
                                    )
                                    if (model is PodCastItemModel) {
                                        this.runPodCastDetailFragment(
                                            model.vodId,
                                            model.section ?: model.pgm_sct,
                                            if (!model.isPodCast()) 1 else -1,
                                            "3_4",
                                        )
                                    } else if (model is ProgramsItem) {
                                        this.runPodCastDetailFragment(model.vodId, model.pgmSct, if (!isPodCast(model.pgmSct)) 1 else -1, "3_4")
                                    }
                                }
                            }
                        }

                        else -> {
//                            NOP
                        }
                    }
                }

                is EpisodeItemBinding -> {
                    // In an episode layout, a program model opens the detail fragment with the
                    // fixed page "3_4". A search episode or a podcast episode opens the player
                    // instead.
                    when (dataBinding.item) {
                        null,
                        is PodCastItemModel,
                        -> {
                            dataBinding.item?.let { model ->
                                (dataBinding.root.context as FragmentActivity?)?.run {
                                    val pdl = getAppViewModel(this.application)
                                    pdl?.sendRaasAT(
                                        applicationContext,
                                        "A7",
                                        "",
                                        "3_4",
                                        "21",
                                        "",
                                    )
                                    if (model is PodCastItemModel) {
                                        this.runPodCastDetailFragment(
                                            model.vodId,
                                            model.section ?: model.pgm_sct,
                                            if (!model.isPodCast()) 1 else -1,
                                            "3_4",
                                        )
                                    }
                                }
                            }
                        }

                        is PodcastsItem -> {
                            (dataBinding.item as? PodcastsItem)?.let { model ->
                                (dataBinding.root.context as FragmentActivity?)?.run {
                                    val pdl = getAppViewModel(this.application)
                                    pdl?.sendRaasAT(
                                        applicationContext,
                                        "B4",
                                        "",
                                        BroadcastStateStore.getInstance().currentPage,
                                        "${model.vodId}${model.podcastId}",
                                        model.vodId,
                                    )
                                    // The B4 label joins vodId and podcastId with no separator;
                                    // for example, "V1" and "P9" become "V1P9". The page code is
                                    // whatever BroadcastStateStore currently holds.
                                    this.runPodCastPlayerFragment(
                                        model.vodId,
                                        model.podcastId,
                                    )
                                }
                            }
                        }

                        is PodCastEpisodeItemModel -> {
                            (dataBinding.item as? PodCastEpisodeItemModel)?.let { model ->
                                (dataBinding.root.context as FragmentActivity?)?.run {
                                    val pdl = getAppViewModel(this.application)
                                    pdl?.sendRaasAT(
                                        applicationContext,
                                        "B4",
                                        "",
                                        "3_3",
                                        "${model.vodId}${model.episodeId}",
                                        model.vodId,
                                    )
                                    // Same as the search case, but the page is fixed to "3_3" and
                                    // the label and player call use episodeId.
                                    this.runPodCastPlayerFragment(
                                        model.vodId,
                                        model.episodeId,
                                    )
                                }
                            }
                        }

                        else -> {
//                            NOP
                        }
                    }
                }
            }
        }
    }

    /**
     * A ListAdapter that diffs submitted lists with the given callback. The type set by
     * loadPrograms decides the view types and the bind method. In this file it is built without a
     * fragment, so getAppViewModel receives a null application. The result, possibly null, is the
     * HomeViewModel used for the playing state.
     */
    class PodCastListAdapter(
        diffCallback: DiffUtil.ItemCallback<IPodCastDetailListItemModel>,
        fragment: Fragment? = null,
    ) : ListAdapter<IPodCastDetailListItemModel, BindingViewHolder>(diffCallback) {
        val viewModel: HomeViewModel? = getAppViewModel(fragment?.requireActivity()?.application)
        private var type: String? = null

        /**
         * Called by loadPrograms before each request. It does not rebind existing rows; the new
         * type takes effect as rows are bound or created again.
         */
        fun setType(t: String) {
            type = t
        }

        /**
         * The recommendation type forces one view type for every row, whatever the item class.
         * Otherwise: error models map to the error type, both episode classes to the episode type,
         * PodCastItemModel to on-air or program depending on the type, and all else to program.
         */
        override fun getItemViewType(position: Int): Int {
            when {
                position < 0 -> {
                    return super.getItemViewType(position)
                }

                else -> {
                    when (type) {
                        "recommendation_programs" -> {
                            return VIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION
                        }
                    }

                    val item = getItem(position)
                    when (item) {
                        null -> {
                            return super.getItemViewType(position)
                        }

                        is PodCastErrorModel -> {
                            return VIEW_TYPE_PODCAST_ERROR
                        }

                        is PodCastEpisodeItemModel,
                        is PodcastsItem,
                        -> {
                            return VIEW_TYPE_PODCAST_LIST_EPISODE
                        }

                        is PodCastItemModel -> {
                            when (type) {
                                "category_programs_onair" -> {
                                    return VIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR
                                }

                                else -> {
                                    return VIEW_TYPE_PODCAST_LIST_PROGRAM
                                }
                            }
                        }

                        else -> {
                            return VIEW_TYPE_PODCAST_LIST_PROGRAM
                        }
                    }
                }
            }
        }

        /**
         * Error rows get PodcastErrorViewHolder; episode and recommendation rows get
         * PodCastViewHolder with their own layouts. Every other view type, both program kinds
         * included, gets PodCastDetailListItemBinding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            when (viewType) {
                VIEW_TYPE_PODCAST_ERROR -> {
                    return PodcastErrorViewHolder(
                        PodcastErrorBinding.inflate(
                            LayoutInflater.from(
                                parent.context,
                            ),
                            parent,
                            false,
                        ),
                    )
                }
                VIEW_TYPE_PODCAST_LIST_EPISODE -> {
                    return PodCastViewHolder(
                        EpisodeItemBinding.inflate(
                            LayoutInflater.from(
                                parent.context,
                            ),
                            parent,
                            false,
                        ),
                    )
                }
                VIEW_TYPE_PODCAST_LIST_PROGRAM_RECOMMENDATION -> {
                    return PodCastViewHolder(
                        ProgramListItemBinding.inflate(
                            LayoutInflater.from(
                                parent.context,
                            ),
                            parent,
                            false,
                        ),
                    )
                }
                else -> {
                    return PodCastViewHolder(
                        PodCastDetailListItemBinding.inflate(
                            LayoutInflater.from(
                                parent.context,
                            ),
                            parent,
                            false,
                        ),
                    )
                }
            }
        }

        /**
         * Uses bindingAdapterPosition, the holder's position within this adapter inside the
         * ConcatAdapter. A null item or a PodCastItemModel is passed through resetPodCastItemModel
         * before binding. Search items are bound as they are.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val pos = holder.bindingAdapterPosition
            val item = getItem(pos)
            when {
                holder is PodCastViewHolder -> {
                    when {
                        item == null || item is PodCastItemModel -> {
                            val model = item as PodCastItemModel?
                            val resetModel = resetPodCastItemModel(model, model)
                            when (type) {
                                "recommendation_programs" -> {
                                    holder.bindPodCastRecommendation(
                                        resetModel,
                                        pos,
                                    )
                                }

                                else -> {
                                    // The view type is computed again from the item and the type,
                                    // so an on-air PodCastItemModel gets the on-air binder and all
                                    // other program rows get bindPodCast.
                                    when (getItemViewType(pos)) {
                                        VIEW_TYPE_PODCAST_LIST_PROGRAM_ONAIR -> {
                                            holder.bindPodCastOnAir(
                                                resetModel,
                                                pos,
                                                type,
                                            )
                                        }

                                        else -> {
                                            holder.bindPodCast(resetModel, pos, type)
                                        }
                                    }
                                }
                            }
                        }

                        // The episode is passed through resetPodCastEpisodeItemModel and bound
                        // together with the adapter's HomeViewModel, so the playing icon and
                        // progress can be computed.
                        item is PodCastEpisodeItemModel -> {
                            holder.bindPodCastEpisode(
                                resetPodCastEpisodeItemModel(item, item),
                                pos,
                                viewModel,
                                type,
                            )
                        }

                        item is ProgramsItem -> {
                            holder.bindSearchProgram(item, pos)
                        }

                        item is PodcastsItem -> {
                            holder.bindSearchEpisode(item, pos)
                        }
                    }
                }

                // An error holder shows the error model's message. A null item gives a null
                // message.
                holder is PodcastErrorViewHolder -> {
                    when {
                        item == null || item is PodCastErrorModel -> {
                            holder.bindError((item as PodCastErrorModel?)?.message, pos)
                        }
                    }
                }
            }
        }

        /**
         * Only the first payload is read. "update_episode_position" refreshes only the playing
         * icon and progress, without a full rebind. Any other payload does nothing, and an empty
         * payload list falls back to the full bind.
         */
        override fun onBindViewHolder(
            holder: BindingViewHolder,
            position: Int,
            payloads: MutableList<Any>,
        ) {
            when {
                payloads.isNotEmpty() -> {
                    val pos = holder.bindingAdapterPosition
                    val item = getItem(pos)

                    when {
                        holder is PodCastViewHolder -> {
                            when (payloads[0]) {
                                "update_episode_position" -> {
                                    holder.updateEpisodePlayingPosition(item, pos, viewModel)
                                }
                            }
                        }
                    }
                }

                else -> {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /**
     * Holds a single header model at index 0, whose totalCount is the paging limit read by
     * loadPrograms. viewHolder keeps the most recently created holder so that onDestory can
     * release it.
     */
    class HeaderAdapter(
        diffCallback: DiffUtil.ItemCallback<IPodCastDetailListItemModel> = PodcastDiffCallback(),
        val viewModel: SortOptionViewModel?,
    ) : ListAdapter<IPodCastDetailListItemModel, HeaderViewHolder>(diffCallback) {
        var viewHolder: HeaderViewHolder? = null

        /**
         * Every header row reports this type. SpacingDecoration uses it to leave the header
         * without bottom spacing.
         */
        override fun getItemViewType(position: Int): Int {
            return VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER
        }

        /**
         * Returns the first item's totalCount, or -1 when the list is empty or the count is null.
         * Example: a header holding 35 returns 35, and an empty header returns -1, which stops all
         * paging past offset 0.
         */
        fun getHeaderCount(): Int {
            return when {
                itemCount > 0 -> {
                    (getItem(0) as PodCastDetailListHeaderModel?)?.totalCount ?: -1
                }

                else -> {
                    -1
                }
            }
        }

        /**
         * The header object is changed in place, so a diff against the same object would find no
         * change. The manual range notify makes the header rebind with the new count. An empty
         * header ignores the call.
         */
        fun setHeaderCount(count: Int) {
            when {
                itemCount > 0 -> {
                    (getItem(0) as PodCastDetailListHeaderModel?)?.let { item ->
                        item.totalCount = count
                        notifyItemRangeChanged(0, itemCount)
                    }
                }

                else -> {
//            NOP
                }
            }
        }

        /**
         * The item is cast to the header model and bound together with the sort view model.
         */
        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            val pos = holder.bindingAdapterPosition
            val item = getItem(pos)
            holder.bindHeader(item as PodCastDetailListHeaderModel?, pos, viewModel)
        }

        /**
         * Passes null as the holder's second argument, and records the new holder in viewHolder.
         * Only the latest holder is kept.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            return HeaderViewHolder(
                PodcastDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                null,
            ).apply {
                viewHolder = this
            }
        }

        /**
         * Forwards to the recorded holder. onDestroyView calls it before the binding is cleared.
         */
        fun onDestory() {
            viewHolder?.onDestory()
        }
    }

    /**
     * Query settings for the list. The default type is "category_programs", and the fields are
     * mutable so onViewCreated can fill them from arguments.
     */
    data class Info(
        var type: String = "category_programs",
        var categoryTitle: String? = null,
        var categoryKeyword: String? = null,
        var searchKeyword: String? = null,
        var podCast: CategoryPodCastItemModel? = null,
    )

    /**
     * Adds a bottom gap, 16 passed through getDimenSizeFromPixel, below every row whose view type
     * is not the header type.
     */
    open class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val adapter = when (
                val adapter =
                    parent.adapter
            ) {
                null -> {
                    0
                }

                else -> {
                    adapter.itemCount
                }
            }
            val catAdapter = when (
                val catAdapter =
                    parent.adapter
                        ?.run {
                            this as? ConcatAdapter
                        }
            ) {
                null -> {
                    0
                }

                else -> {
                    catAdapter.adapters
                        .find {
                            it is PodCastListAdapter
                        }
                        ?.run {
                            this as PodCastListAdapter
                        }?.itemCount
                        ?: 0
                }
            }

            // The position and view type come from the child's own adapter inside the
            // ConcatAdapter, so each sub-adapter answers for its own rows. A holder with no
            // position gets -1, which is not the header type, so it still gets the gap.
            val pos = parent.getChildViewHolder(view).bindingAdapterPosition
            val itemTypeViewCount =
                when {
                    pos < 0 -> {
                        -1
                    }

                    else -> {
                        parent.getChildViewHolder(view).bindingAdapter?.getItemViewType(pos)
                    }
                }

            when {
                itemTypeViewCount != VIEW_TYPE_PODCAST_CATEGORY_PROGRAM_LIST_HEADER -> {
                    outRect.bottom = parent.resources.getDimenSizeFromPixel(16f)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Sends the A2 event, then pops the parent fragment's child back stack. popBackStackImmediate
     * returns a non-null Boolean, so the activity is finished only when there is no parent
     * fragment. Finally, the current page is set back to the last page.
     */
    override fun finish() {
        activity?.run {
            getAppViewModel(application)?.run {
                sendRaasAT(
                    applicationContext,
                    "A2",
                    "",
                    "3_4",
                    "",
                    "",
                )
            }
        }

        parentFragment
            ?.run {
                childFragmentManager.popBackStackImmediate()
            } ?: requireActivity().finish()
        BroadcastStateStore.getInstance().currentPage = BroadcastStateStore.getInstance().lastPage
    }

    /**
     * Inflates the layout, wires the back button, and marks the current page as "3_4", which
     * finish later swaps back to the last page.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PodcastListWithTitleBinding.inflate(inflater, container, false)
        binding?.setBackClickListener(backClickListener)
        BroadcastStateStore.getInstance().currentPage = "3_4"
        return binding?.root
    }

    /**
     * Undoes onViewCreated: restores the saved status bar color, removes the back callback,
     * releases the header holder, clears the binding, and puts back the main status bar color if
     * it was changed. super runs last.
     */
    override fun onDestroyView() {
        val window = requireActivity()
        window.getLastStatusBarColorThenSetStatusBarColor(statusBarColor)
        backPressedCallback.remove()

        // The header holder is released before the binding is cleared.
        binding?.run {
            podcastListContent.adapter?.run {
                this as? ConcatAdapter
            }
                ?.adapters
                ?.find {
                    it is HeaderAdapter
                }
                ?.run {
                    this as HeaderAdapter
                }?.onDestory()
        }
        binding = null

        (activity as? MainAct)?.run {
            findViewById<RelativeLayout>(R.id.main_content_layout)?.let {
                if (mainStatusbarChanged) {
                    setMainStatusbarColor(it, R.color.main_statusbar_default)
                }
            }
        }
        super.onDestroyView()
    }

    /**
     * The steps run in order: status bar colors, query info from arguments, title, list and
     * adapters, observers, back callback, first page request, page-view event. loadPrograms needs
     * the adapters already attached, since it looks them up from the RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainAct)?.run {
            // Only a ColorDrawable background that is not already black is switched to black. The
            // flag records the change so that onDestroyView undoes only its own change.
            findViewById<RelativeLayout>(R.id.main_content_layout)?.let {
                if (it.background is ColorDrawable) {
                    val old = ContextCompat.getColor(this, R.color.black)
                    val cur = (it.background as ColorDrawable).color
                    if (cur != old) {
                        setMainStatusbarColor(it, R.color.black)
                        mainStatusbarChanged = true
                    }
                }
            }
        }

        // Sets the status bar to color_f7 and keeps the color it replaced, for onDestroyView to
        // restore.
        requireActivity().run {
            val colorDefault = ResourcesCompat.getColor(resources, R.color.color_f7, theme)
            statusBarColor = getLastStatusBarColorThenSetStatusBarColor(colorDefault)
        }

        // When there are no arguments, queryInfo keeps its defaults: type "category_programs" and
        // a null keyword, which loadPrograms turns into "all".
        arguments?.let {
            PodCastDetailAct.run {
                queryInfo.type =
                    getPodCastDetailListType(this@PodCastListFragment) ?: "category_programs"
                queryInfo.categoryKeyword = getCategoryKeyword(this@PodCastListFragment)
                queryInfo.categoryTitle = getCategoryTitle(this@PodCastListFragment)
                queryInfo.searchKeyword = getCategorySearchKeyword(this@PodCastListFragment)
                queryInfo.podCast = getPodCastCategoryItem(this@PodCastListFragment)
            }

            queryInfo.podCast ?: kotlin.run {
//                NOP
            }
        }

        binding?.root?.let { root ->
            root.setBackgroundColor(root.resources.getColor(R.color.color_f7))
        }
        binding?.podcastListTitle?.commonTitleBlackTextTitle?.text = queryInfo.categoryTitle

        // The header adapter comes first, so the header model sits at the top of the list,
        // followed by the list rows and then the spacer. The scroll listener is removed before
        // being added, so it is never attached twice.
        binding?.podcastListContent?.run {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false,
            )
            addItemDecoration(SpacingDecoration())
            adapter = ConcatAdapter().apply {
                addAdapter(HeaderAdapter(viewModel = viewModel))
                addAdapter(PodCastListAdapter(diffCallback))
                addAdapter(PodCastSpacerAdapter())
            }

            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }

        // The recommendation type does not listen for last-item events, so no further pages are
        // requested for it.
        if (queryInfo.type != "recommendation_programs") {
            lastItemVisibleData.observe(viewLifecycleOwner, lastItemVisibleObserver)
        }

        // The sort list is set from the type before the sort observers are attached.
        viewModel.setSortList(queryInfo.type)
        viewModel
            .sortButtonClickData
            .observe(viewLifecycleOwner, sortButtonObserver)
        viewModel.sortSelectedData
            .observe(viewLifecycleOwner, sortSelectedObserver)

        // Removed again in onDestroyView, so the back callback lives only as long as the view.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        // The first page starts at offset 0 with the "new" sort, which also clears any old list.
        loadPrograms(0, "new")

        getAppViewModel(requireActivity().application)?.apply {
            sendFAEvent("page_view", "page_view", "view_podcast_list")
        }
    }

    /**
     * Applies the empty message to this fragment.
     */
    fun showEmptyMessage(keyword: String) = showEmptyMessage(this, keyword)

    /**
     * Replaces the list with one error row. Removing the scroll listener stops further page loads,
     * and emptying the header makes getHeaderCount return -1. The argument is compared with type
     * names: the three program types give the first fixed message, an empty string gives the
     * string resource, and anything else, such as "search_episodes", gives the second fixed
     * message.
     */
    fun showEmptyMessage(fragment: PodCastListFragment, keyword: String) {
        fragment.binding?.podcastListContent?.let { cv ->
            val context = cv.context
            cv.layoutManager = LinearLayoutManager(context)
            cv.removeOnScrollListener(fragment.scrollListener)
            // header 제거
            cv.adapter?.run {
                this as? ConcatAdapter
            }
                ?.adapters
                ?.find {
                    it is HeaderAdapter
                }
                ?.run {
                    this as HeaderAdapter
                }?.submitList(ArrayList())

            cv.adapter?.run {
                this as? ConcatAdapter
            }
                ?.adapters
                ?.find {
                    it is PodCastListAdapter
                }
                ?.run {
                    this as PodCastListAdapter
                }?.submitList(
                    arrayListOf<IPodCastDetailListItemModel>(
                        PodCastErrorModel(
                            StringBuilder().let {
                                when (keyword) {
                                    "category_programs",
                                    "search_programs",
                                    "category_programs_onair",
                                    -> {
                                        it.append("등록된 프로그램이 없습니다.")
                                    }

                                    else -> {
                                        if (keyword.isEmpty()) {
                                            it.append(fragment.getString(R.string.text_empty_error_message))
                                        } else {
                                            it.append("등록된 에피소드가 없습니다.")
                                        }
                                    }
                                }
                            }.toString(),
                        ),
                    ),
                )
        }
    }

    /**
     * Property initializers run in declaration order while the fragment is constructed, so all of
     * these exist before onCreateView and onViewCreated use them, even though they are declared at
     * the end of the class.
     */
    private val backPressedCallback = FinishOnBackCallback(this)
    private val backClickListener = ClickHandler(this, 7)
    private val sortButtonObserver = SortObserver(this, 0)
    private val sortSelectedObserver = SortObserver(this, 1)
    /**
     * Created lazily on first access and cast to PendingLiveEvent. loadPrograms resets its pending
     * state when paging stops, and onViewCreated observes it for list types other than
     * recommendation.
     */
    val lastItemVisibleData by lazy(InitFactory(6) as () -> PendingLiveEvent)
    private val lastItemVisibleObserver = SortObserver(this, 2)
    @JvmField internal val scrollListener = ListScrollListener(this)
}
