package app.podcast.detail2

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdMuteTouchListener
import app.databinding.PodCastDetailBottomBinding
import app.emoticon.EmoticonPopup
import app.emoticon.EmoticonPreviewView
import app.network.PodCastApiFactory
import app.playlist.DialogHelper
import app.playlist.Prefs
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast.detail.ReplyReviewAdapter
import app.podcast2.KeyboardHeightTracker
import app.podcast2.PendingLiveEvent
import app.podcast2.TypefaceSpan
import app.podcast2.audioBrowserHelper
import app.podcast2.getAppViewModel
import app.podcast2.getDetailListDiffCallback
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getListUrlWithParameters
import app.radio.data.BroadcastStateStore
import app.share2.ShareFragment
import app.spacing.PodCastSpacingDecoration
import app.ui.click.ClickHandler
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import com.selrelix.zenneto.models.podcast.PodCastErrorModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel

class PodCastDetailFragment2 : ShareFragment() {
    private var binding: PodCastDetailBottomBinding? = null
    private var emoticonPreviewView: EmoticonPreviewView? = null
    private val emoticonPopup = EmoticonPopup()
    private var keyboardHeightTracker: KeyboardHeightTracker? = null
    /**
     * This view model is shared with the activity, so every tab fragment sees the same click and
     * update data. The sort options are scoped to this fragment alone.
     */
    private val viewModel by activityViewModels<PodcastDetailViewModel>()
    private val sortOptionViewModel by viewModels<SortOptionViewModel>()

    init {
        PodCastDetailHelper()
    }

    /**
     * The observers are built once per fragment and told apart by the number passed in; they are
     * attached again each time a view is created.
     */
    private val detailListDiffCallback = getDetailListDiffCallback()
    private val scrollListener = PodCastScrollListener(this)
    private val pageScrollUpObserver = PodCastDetailObserver2(this, 0)
    private val episodeItemClickObserver = PodCastDetailObserver2(this, 1)
    private val episodeItemDownloadObserver = PodCastDetailObserver2(this, 2)
    private val videoClipClickObserver = PodCastDetailObserver2(this, 3)
    private val instagramClickObserver = PodCastDetailObserver2(this, 4)
    private val lastItemVisibleObserver = PodCastDetailObserver2(this, 5)
    private val replyEmptyObserver = PodCastDetailObserver2(this, 8)
    private val storyReloadObserver = PodCastDetailObserver2(this, 11)
    private val sortButtonObserver = PodCastDetailObserver2(this, 6)
    private val sortSelectedObserver = PodCastDetailObserver2(this, 7)
    private val subscriptionButtonObserver = PodCastDetailObserver2(this, 12)
    private val likeButtonObserver = PodCastDetailObserver2(this, 13)
    private val ratingUpdateObserver = PodCastDetailObserver2(this, 14)
    private val myReplyDeleteObserver = PodCastDetailObserver2(this, 15)
    private val replyBlockObserver = PodCastDetailObserver2(this, 16)
    private val playingChangeObserver = PodCastDetailObserver2(this, 9)
    private val playingPauseObserver = PodCastDetailObserver2(this, 10)
    internal val lastItemVisibleData by lazy {
        PendingLiveEvent<Boolean>()
    }
    private val adMuteTouchListener = AdMuteTouchListener(this, 4)
    private val playbackListener = PodCastPlaybackListener(this)

    internal val podcast: PodCastItemModel?
        get() = tabModel()?.podcast

    internal fun sendDownloadCompleted(podcastId: String, episodeId: String) =
        viewModel.createDownloadCompletedCallback(podcastId, episodeId)

    /**
     * Maps the tab type to a page code. Episode lists give "1_2" inside a program detail and "3_1"
     * otherwise, and unknown types also give "3_1".
     */
    fun getPage(): String {
        val type = tabModel()?.type
        return when (type) {
            "program_information" -> "1_1"
            "episode_list" -> {
                if (tabModel()?.isProgramDetail == true) {
                    "1_2"
                } else {
                    "3_1"
                }
            }
            "video_clips" -> "1_3"
            "instagram",
            "story_report" ->
                "1_4"
            else -> "3_1"
        }
    }

    /**
     * Updates the reply flags in place from the current block list. When the list is empty, every
     * reply marked "Y" is cleared; otherwise each reply is checked against every block entry
     * before moving on.
     */
    fun cancelBlock(blocks: ArrayList<PodCastReplyBlockItemModel>) {
        listAdapter()?.let { adapter ->
            val items = adapter.currentList
            val itemCount = items.size
            val blockCount = blocks.size
            // An empty block list means nothing is blocked any more, so all "Y" flags are dropped.
            if (blockCount <= 0) {
                for (i in 0 until itemCount) {
                    when (val item = items[i]) {
                        is PodCastReplyItemModel -> {
                            if (item.blocked == "Y") {
                                item.blocked = null
                            }
                        }
                    }
                }
            } else {
                // blockIndex walks the block list for the current item and i only advances once a
                // reply has been checked against every entry. With 3 replies and 2 blocks the loop
                // body runs 6 times. A non-reply item skips the inner check and advances after one
                // pass.
                var blockIndex = 0
                var i = 0
                while (blockCount > 0 && i < itemCount) {
                    when (val item = items[i]) {
                        is PodCastReplyItemModel -> {
                            val blockNo = blocks[blockIndex].block_no
                            // A reply's flag is cleared as soon as any entry with a non-null
                            // block_no differs from its regUno. A missing regUno is compared as an
                            // empty string.
                            if (blockNo != null && blockNo != (item.regUno ?: "")) {
                                if (item.blocked == "Y") {
                                    item.blocked = null
                                }
                            }
                            // continue skips the ++i below, so the same item is checked against
                            // the next block entry.
                            if (++blockIndex < blockCount) {
                                continue
                            }
                        }
                    }
                    ++i
                    blockIndex = 0
                }
            }
            // The items were changed in place, so a new list would not show a difference. The
            // whole range is redrawn instead.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PodCastDetailBottomBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The playback listener is removed before the views are released so no callback reaches a view
     * that has been torn down. binding is cleared before super so no later access finds a stale
     * binding.
     */
    override fun onDestroyView() {
        requireActivity().application.audioBrowserHelper?.removePlaybackStateListener(playbackListener)
        emoticonPreviewView?.hidePerview()
        emoticonPopup.release()
        binding?.podcastDetailBottomEmojiContainer?.run {
            removeAllViews()
            // The bottom emoji container is collapsed to zero height as well as emptied.
            if (layoutParams != null)
                layoutParams?.height = 0
        }
        keyboardHeightTracker?.release()
        tabModel()?.podcast?.run {
            // A missing vodId or id is passed as an empty string.
            listAdapter()?.release(vodId ?: "", id ?: "")
        }
        replyAdapter()?.release()
        binding = null
        super.onDestroyView()
    }

    /**
     * The whole setup is keyed on the tab type from the arguments. If there is no type, no adapter
     * or observer is attached, but the data load below still runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so it is removed with the view, and the
        // observers kept as fields can be added again when the view is recreated.
        tabModel()?.type?.let { type ->
            binding?.podcastDetailItemListContent?.apply listContent@{
                // The instagram tab uses a two-column grid; its span lookup is given the list
                // view.
                val lm = if (type == "instagram") {
                    GridLayoutManager(context, 2).apply {
                        spanSizeLookup = SpanSizeLookup(this@listContent)
                    }
                } else {
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
                layoutManager = lm
                // Story tabs only observe the reload signal. return@let also skips the adapters,
                // the scroll listener and every observer registered below.
                if (type == "story_report") {
                    viewModel.reloadStoryData.observe(viewLifecycleOwner, storyReloadObserver)
                    return@let
                }
                // With isolated view types turned off, the child adapters' view types are passed
                // through unchanged, so they share view types across adapters in the grid.
                val adapterConfig = if (type == "instagram") {
                    ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
                } else ConcatAdapter.Config.DEFAULT
                val mergeAdapter = ConcatAdapter(adapterConfig)
                val detailListAdapter = PodCastDetailListAdapter(
                    detailListDiffCallback,
                    type,
                    viewModel,
                    this@PodCastDetailFragment2.parentFragment ?: this@PodCastDetailFragment2)
                // The adapter order sets the row order: header, then review, then the list, then
                // the bottom adapter, then spacing.
                if (type != "program_information" &&
                    type != "story_report") {
                    mergeAdapter.addAdapter(
                        PodCastDetailHeaderAdapter(
                            sortOptionViewModel,
                            ReplyHeaderModel(),
                            when(type) {
                                "reply_list" -> getString(R.string.podcast_detail_tab_reply)
                                "episode_list" -> {
                                    if (tabModel()?.isProgramDetail == true) {
                                        getString(R.string.podcast_detail_tab_program_episode)
                                    } else {
                                        getString(R.string.podcast_detail_tab_episode)
                                    }
                                }
                                "video_clips" -> {
                                    getString(R.string.podcast_detail_tab_video_clip)
                                }
                                else -> getString(R.string.podcast_detail_tab_instagram)
                            }
                        )
                    )
                }
                if (type == "reply_list") {
                    mergeAdapter.addAdapter(
                        ReplyReviewAdapter(viewModel = viewModel)
                    )
                }
                mergeAdapter.addAdapter(detailListAdapter)
                if (type == "instagram") {
                    mergeAdapter.addAdapter(
                        PodCastBottomAdapter(fragment = parentFragment)
                    )
                }
                if (type != "program_information") {
                    mergeAdapter.addAdapter(
                        PodCastSpacingDecoration(
                            when (type) {
                                "reply_list" -> {
                                    // Reply lists get 100 px of bottom spacing, converted to a
                                    // dimension; other types pass -1.
                                    getDimenSizeFromPixel(
                                        resources,
                                        100f
                                    )
                                }
                                else -> -1
                            }
                        )
                    )
                }
                adapter = mergeAdapter
                // Removing first prevents the same listener field from being added twice.
                removeOnScrollListener(scrollListener)
                addOnScrollListener(scrollListener)
            }
            viewModel.podcastDetailTabPageScrollUpData.observe(viewLifecycleOwner, pageScrollUpObserver)
            when(type) {
                "program_information" -> {
                    viewModel.podcastSubscriptionButtonUpdateData.observe(viewLifecycleOwner, subscriptionButtonObserver)
                    viewModel.podcastLikeButtonUpdateData.observe(viewLifecycleOwner, likeButtonObserver)
                }
                "instagram" -> {
                    viewModel.podcastDetailInstagramClickData.observe(viewLifecycleOwner, instagramClickObserver)
                }
                "video_clips" -> {
                    viewModel.podcastDetailVideoClipItemClickData.observe(viewLifecycleOwner, videoClipClickObserver)
                }
                "episode_list" -> {
                    viewModel.podcastDetailEpisodeItemClickData.observe(viewLifecycleOwner, episodeItemClickObserver)
                    viewModel.podcastDetailEpisodeItemClickDownloadData.observe(viewLifecycleOwner, episodeItemDownloadObserver)
                    requireActivity().application.getAppViewModel()
                        ?.podcastDetailEpisodeItemDownloadUpdateData?.observe(viewLifecycleOwner, replyEmptyObserver)
                }
            }
            if (type != "program_information") {
                lastItemVisibleData.observe(viewLifecycleOwner, lastItemVisibleObserver)
                sortOptionViewModel.setSortList(type, false)
                sortOptionViewModel.sortButtonClickData.observe(viewLifecycleOwner, sortButtonObserver)
                sortOptionViewModel.sortSelectedData.observe(viewLifecycleOwner, sortSelectedObserver)
            }
            // The emoji, input and hint setup only runs when the emoji container is not GONE; the
            // reply observers below are registered either way.
            if (type == "reply_list") {
                // The emoji and input setup is skipped while the emoji container is gone
                run emojiSetup@{
                    binding?.podcastDetailEmojiContainer?.run {
                        if (visibility == View.GONE) {
                            return@emojiSetup
                        }
                        setOnTouchListener(EmojiTouchListener(
                            this,
                            this@PodCastDetailFragment2,
                            1))
                    }
                    binding?.setInputEmojiClick(ClickHandler(this@PodCastDetailFragment2, 6))
                    binding?.podcastDetailBottomEmojiContainer?.let { emojiContainer ->
                        val context = requireContext()
                        val previewView = EmoticonPreviewView(emojiContainer.context)
                        binding?.podcastDetailBottomEmojiPreviewContainer?.addView(previewView)
                        emoticonPreviewView = previewView
                        emoticonPopup.setup(context, emojiContainer, previewView)
                    }
                    keyboardHeightTracker = KeyboardHeightTracker(requireActivity()).apply {
                        setListener(ImeVisibilityListener(this@PodCastDetailFragment2))
                    }
                    binding?.podcastDetailBottomInputContainer?.visibility = View.VISIBLE
                    binding?.podcastDetailBottomInput?.apply {
                        setOnTouchListener(adMuteTouchListener)
                        addTextChangedListener(EmojiInputTextWatcher(
                            this@apply,
                            this@PodCastDetailFragment2)
                        )
                    }
                    binding?.podcastDetailBottomInputHint?.run {
                        val boldFont =
                            TypefaceCompat.create(context, ResourcesCompat.getFont(context, 2131296256), Typeface.BOLD)
                        val regularFont =
                            TypefaceCompat.create(
                                context,
                                ResourcesCompat.getFont(context, 2131296258),
                                Typeface.NORMAL
                            )
                        // With no stored user ID, the login prompt is used as the leading bold
                        // part.
                        val userId = Prefs.getString("KEY_USER_ID", this.context)
                        val loginText = if (userId.isNullOrEmpty()) "로그인 후" else "$userId 으로"
                        // The bold part ends where this text starts in the hint
                        val descText =
                            if (userId.isNullOrEmpty()) " 후 후기를 남겨보세요!" else " 으로 후기를 남겨보세요!"
                        val fullText = SpannableString("$loginText 후기를 남겨보세요!")
                        // endIndex is where the trailing part starts, so the bold span covers only
                        // the leading word. For user "abc", the text is "abc 으로 후기를 남겨보세요!",
                        // descText starts at 3, bold covers 0..3, and regular starts at 4, after
                        // the space.
                        val endIndex = fullText.indexOf(descText)

                        fullText.setSpan(
                            TypefaceSpan.newSpan(boldFont),
                            0,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        fullText.setSpan(
                            TypefaceSpan.newSpan(regularFont),
                            endIndex + 1,
                            fullText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = fullText
                    }
                }
                viewModel.podcastDetailReplyUserRatingUpdateData.observe(viewLifecycleOwner, ratingUpdateObserver)
                viewModel.listUpdateExternalData.observe(viewLifecycleOwner, lastItemVisibleObserver)
                viewModel.podcastMyReplyDeleteClickData.observe(viewLifecycleOwner, myReplyDeleteObserver)
                viewModel.podcastReplyBlockClickData.observe(viewLifecycleOwner, replyBlockObserver)
            }
            if (type == "episode_list") {
                requireActivity().application.getAppViewModel()
                    ?.podcastPlayingChangeData.observe(viewLifecycleOwner, playingChangeObserver)
                viewModel.podcastPlayingPauseChangeData.observe(viewLifecycleOwner, playingPauseObserver)
                requireActivity().application.audioBrowserHelper?.addPlaybackStateListener(playbackListener)
            }
        }
        // Reply tabs do not call setData here; they push the vodId into the rating update data
        // instead. Every other tab loads its first page.
        tabModel()?.let { tab ->
            if (tab.type == "reply_list") {
                viewModel.podcastDetailReplyUserRatingUpdateData.value = tab.podcast?.vodId
            } else {
                setData(0)
            }
        }
    }

    /**
     * Loads one page for this tab starting at offset, with a page size of 10. If the tab has no
     * podcast, vodId or type, the empty state is shown instead.
     */
    fun setData(offset: Int) {
        tabModel()?.podcast.let { model ->
            if (model == null) {
                showEmpty(null)
                return@let
            }
            binding?.setInfo(model)
            model.vodId?.let { ownerId ->
                tabModel()?.type?.let { type ->
                    val sort = sortOptionViewModel.sort
                    val listAdapter = listAdapter()
                    val headerAdapter = headerAdapter()
                    reviewAdapter()
                    val replyAdapter = replyAdapter()
                    if (type == "instagram" ||
                        type == "video_clips" ||
                        type == "episode_list" ||
                        type == "story_report") {
                        // Offset 0 starts a fresh load, so the old rows are cleared first. A later
                        // offset at or past the header's total stops here. For example, with a
                        // total of 25, offset 30 makes no request.
                        if (offset <= 0) {
                            listAdapter?.submitList(ArrayList())
                        } else if (offset >= (headerAdapter?.totalCount ?: 0)) {
                            Logger.debug("no more loading available.: total count: ${headerAdapter?.totalCount ?: 0}, offset: $offset")
                            // Resetting the pending flag lets a later last-item-visible event
                            // trigger another load attempt.
                            lastItemVisibleData.resetPending()
                            return
                        }
                    }
                    when(type) {
                        "program_information" -> {
                            listAdapter?.submitList(arrayListOf(model))
                        }
                        "reply_list" -> {
                            val boardCode = model.board_code
                            if (headerAdapter != null) {
                                // Only the first page resets the header, with a count of 0, before
                                // the reply request fills it.
                                if (offset <= 0) {
                                    headerAdapter.submitList(
                                        arrayListOf(
                                            PodCastDetailListHeaderModel(type, 0)
                                        )
                                    )
                                }
                            }
                            val completion = PodcastReplyCallback(offset, headerAdapter, listAdapter, this, type)
                            PodCastApiFactory.createReplyApi()
                                .getReplyList(boardCode = boardCode, vodId = ownerId, offset = offset, limit = 10)
                                .enqueue(completion)
                        }
                        "instagram" -> {
                            val instagram = model.instagram
                            val snsUrl = model.snsUrl
                            // The list URL is built only when the tab's config is enabled and has
                            // an api_url; otherwise null is passed and the factory picks the
                            // request.
                            val url = if (instagram?.isuse == true && instagram.api_url != null) {
                                getListUrlWithParameters(instagram.api_url!!, sort, offset, 10)
                            } else null
                            PodCastApiFactory.getPodCastInstagramList(url, ownerId, sort, offset, 10).enqueue(
                                InstagramCallback(this, headerAdapter, offset, type, listAdapter, replyAdapter, snsUrl)
                            )
                        }
                        "video_clips" -> {
                            val videoClip = model.vod
                            val podcastId = model.onairChannelId
                            val url = if (videoClip?.isuse == true && videoClip.api_url != null) {
                                getListUrlWithParameters(videoClip.api_url!!, sort, offset, 10)
                            } else null
                            PodCastApiFactory.getPodCastVideoClipList(url, podcastId ?: "", ownerId, sort, offset, 10).enqueue(
                                ClipSearchCallback(offset, headerAdapter, listAdapter, this, type)
                            )
                        }
                        "episode_list" -> {
                            val episode = model.podcast
                            val url = if (episode?.isuse == true && model.podcast?.api_url != null) {
                                getListUrlWithParameters(model.podcast!!.api_url!!, sort, offset, 10)
                            } else null
                            PodCastApiFactory.getPodCastEpisodeList(url, ownerId, sort, offset, 10).enqueue(
                                EpisodeCallback(offset, headerAdapter, listAdapter, this, type)
                            )
                        }
                        "story_report" -> {
                            // Story tabs are not loaded here; they are reloaded through the view
                            // model signal observed in onViewCreated.
                            viewModel.reloadStoryData.postValue(true)
                        }
                        else -> {
                            lastItemVisibleData.resetPending()
                            showEmpty(type)
                        }
                    }
                } ?: run {
                    showEmpty(null)
                }
            } ?: run {
                showEmpty(null)
            }
        }
    }

    /**
     * Switches to a plain linear list and drops the scroll listener, so no further pages load
     * while the empty message is shown. The header is reset to this type with no count.
     */
    private fun showEmpty(type: String?) {
        binding?.podcastDetailItemListContent?.apply {
            val lm = LinearLayoutManager(context)
            layoutManager = lm
            removeOnScrollListener(scrollListener)
            headerAdapter()?.submitList(
                arrayListOf(
                    PodCastDetailListHeaderModel(type)
                )
            )
            listAdapter()?.let { adapter ->
                val message = when(type) {
                    "program_information" -> "등록된 프로그램 정보가 없습니다."
                    "reply_list" -> "청취자 후기가 없어요.\n첫번째 후기를 남겨주세요."
                    "instagram" -> "등록된 인별로그가 없습니다."
                    "video_clips" -> "등록된 방송클립이 없습니다."
                    "episode_list" -> "등록된 팟캐스트가 없습니다."
                    "story_report" -> "사연진품명품에\n첫번째 첫번째 사연을  남겨주세요."
                    else -> getString(R.string.podcast_detail_item_empty_text)
                }
                adapter.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastErrorModel(message)))
            }
        }
    }

    private fun tabModel(): PodCastDetailTabModel? {
        return arguments?.getParcelable("tab")
    }

    private fun listAdapter(): PodCastDetailListAdapter? {
        return findNestedAdapter(PodCastDetailListAdapter::class.java)
    }

    private fun headerAdapter(): PodCastDetailHeaderAdapter? {
        return findNestedAdapter(PodCastDetailHeaderAdapter::class.java)
    }

    private fun replyAdapter(): PodCastBottomAdapter? {
        return findNestedAdapter(PodCastBottomAdapter::class.java)
    }

    private fun reviewAdapter(): ReplyReviewAdapter? {
        return findNestedAdapter(ReplyReviewAdapter::class.java)
    }

    /**
     * Returns the first child adapter that is either null or an instance of cls. The cast is
     * unchecked, so a null child ends the search with null.
     */
    private fun <T> findNestedAdapter(cls: Class<T>): T? {
        return binding?.podcastDetailItemListContent?.run {
            val concatAdapter = adapter as? ConcatAdapter
            if (concatAdapter == null) {
                null
            } else {
                concatAdapter.adapters.find {
                    if (it == null) {
                        true
                    } else {
                        cls.isInstance(it)
                    }
                } as? T
            }
        }
    }

    /**
     * The sheet goes on the parent's child fragment manager when a parent exists, and on this
     * fragment's parent manager otherwise. The other popups below follow the same rule.
     */
    fun showBlockPopup(token: String?, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, BlockConfirmListener(this, userNo, token)
        )
    }

    fun showCancelBlockPopup(token: String, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, CancelBlockConfirmListener(this, userNo, token)
        )
    }

    fun showReportPopup(token: String?, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, ReportConfirmListener(this, userNo, token)
        )
    }

    fun showSimplePopup(msg: String) {
        DialogHelper.showSimpleMessageBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, LoginPopupListener()
        )
    }

    /**
     * Marks as "Y" every reply whose regUno equals the block_no of any entry, using the same
     * nested walk as cancelBlock. It then shows the confirmation, publishes the block list and
     * records userNo in the shared store.
     */
    fun updateBlockUser(
        userNo: String,
        blocks: ArrayList<PodCastReplyBlockItemModel>) {
        listAdapter()?.let { adapter ->
            val items = adapter.currentList
            val itemCount = items.size
            val blockCount = blocks.size
            var blockIndex = 0
            var i = 0
            // With an empty block list the loop never runs, and no reply is marked.
            while (blockCount > 0 && i < itemCount) {
                when (val item = items[i]) {
                    is PodCastReplyItemModel -> {
                        val blockNo = blocks[blockIndex].block_no
                        if (blockNo != null && blockNo == (item.regUno ?: "")) {
                            item.blocked = "Y"
                        }
                        if (++blockIndex < blockCount) {
                            continue
                        }
                    }
                }
                ++i
                blockIndex = 0
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            DialogHelper.showSimpleMessageBottomSheet(
                parentFragment?.childFragmentManager ?: parentFragmentManager,
                "차단이 완료되었습니다.", BlockDoneListener())
            viewModel.podcastReplyBlockListData.postValue(blocks)
            // The store is only updated while the fragment is attached to an activity.
            activity?.run { BroadcastStateStore.getInstance().addBlockUser(userNo) }
        }
    }

    /**
     * This follows the same clearing rules as cancelBlock, then shows the report message and
     * removes userNo from the shared block store.
     */
    fun updateReportedUser(
        userNo: String,
        blocks: ArrayList<PodCastReplyBlockItemModel>
    ) {
        listAdapter()?.let { adapter ->
            adapter.currentList
            val detailListAdapter = listAdapter()
            detailListAdapter?.currentList?.let { items ->
                val itemCount = items.size
                val blockCount = blocks.size
                if (blockCount <= 0) {
                    for (i in 0 until itemCount) {
                        when (val item = items[i]) {
                            is PodCastReplyItemModel -> {
                                if (item.blocked == "Y") {
                                    item.blocked = null
                                }
                            }
                        }
                    }
                } else {
                    var blockIndex = 0
                    var i = 0
                    while (blockCount > 0 && i < itemCount) {
                        when (val item = items[i]) {
                            is PodCastReplyItemModel -> {
                                val blockNo = blocks[blockIndex].block_no
                                if (blockNo != null && blockNo != (item.regUno ?: "")) {
                                    if (item.blocked == "Y") {
                                        item.blocked = null
                                    }
                                }
                                if (++blockIndex < blockCount) {
                                    continue
                                }
                            }
                        }
                        ++i
                        blockIndex = 0
                    }
                }
            }
            detailListAdapter?.notifyItemRangeChanged(0, detailListAdapter.itemCount)

            showSimplePopup("신고가 완료되었습니다.")
            viewModel.podcastReplyBlockListData.postValue(blocks)
            activity?.run {
                BroadcastStateStore.getInstance().removeBlockUser(userNo)
            }
        }
    }
}
