/*
 * Turns updates from observed sources on a podcast detail tab into UI actions, and the caseIndex
 * fixed at construction picks the branch, so one Observer class serves many sources. Each branch
 * casts the untyped value to the type its source emits and then works through the fragment and its
 * viewModel. The actions are scrolling the list, opening the player, starting or reattaching
 * episode downloads, loading clips, story boards and review scores, and showing sort, report,
 * block or delete dialogs. The binding and listAdapter can be null, so most branches check them
 * before acting. Branches that fetch or download content first call
 * MessageDialog.networkUsageError and act on its result.
 */
package app.podcast.detail2

import app.network.ServerAddress
import app.playlist.MessageFormatter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import app.dispatch.PodcastPositionUpdater
import app.download.DownloadManager
import app.network.PodCastApiFactory
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getJwtToken
import app.podcast2.isLogin
import app.podcast2.runPodCastPlayerFragment
import app.popup.MessageDialog
import app.radio.data.BroadcastStateStore
import analytics.raas.RaasLogger
import ads.popup.ListSheetDialog
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import com.selrelix.zenneto.repositories.ZennetoPodCastApi
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import logging.Logger
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * caseIndex must match the value type of the source this observer is registered on, because each
 * branch casts data unchecked. A Boolean arriving at index 1 throws ClassCastException, and a null
 * arriving at a non-null cast such as index 0 throws as well.
 */
class DetailTabObserver(val fragment: PodCastDetailTabFragment, val caseIndex: Int): Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (caseIndex) {
            0 -> { // scroll the list back to the top on false
                // A non-null cast, so a null value throws here; a true value does nothing at all.
                val hide = data as Boolean
                if (!hide) fragment.binding?.podcastDetailItemListContent?.scrollToPosition(0)
            }
            1 -> { // open the episode in the player
                // The nullable cast lets a null episode through, and it is then passed on to both
                // the analytics call and the player. The id template prints missing parts as text:
                // vodId "v1" with a null episodeId gives "v1null".
                val episodeData = data as PodCastEpisodeItemModel?
                val activity = fragment.activity
                if (activity != null) {
                    activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "B4", "", fragment.getPage(), "${episodeData?.vodId}${episodeData?.episodeId}", episodeData?.vodId)
                }
                // requireActivity throws if the fragment is detached, while the analytics call
                // above was just skipped in that case.
                fragment.requireActivity().runPodCastPlayerFragment(episodeData)
                // The episode is recorded as the last one only after the player launch has been
                // requested.
                fragment.viewModel.lastEpisode = episodeData
            }
            2 -> { // download the episode at the position, or cancel its download
                // The position is an adapter position, which is why headerCount is set to 1 on the
                // callback below.
                val position = data as Int
                val adapter = fragment.listAdapter()
                val episodeData = adapter?.getPodCastEpisodeItemModel(position)
                val episodeId = episodeData?.episodeId
                // If the adapter, the episode or its id is missing, the click is dropped without
                // feedback.
                if (adapter != null && episodeData != null && episodeId != null) {
                    // The parent fragment hosts the dialog when there is one, and this fragment
                    // hosts it otherwise.
                    val isOperatorNetwork = MessageDialog.networkUsageError(fragment.parentFragment ?: fragment, NoOpAction(9), NoOpAction(10))
                    // When networkUsageError returns true, any task for this episode is cancelled
                    // instead of a download starting. A null vodId is looked up as "", and the row
                    // is redrawn to show the cancelled state.
                    if (isOperatorNetwork) {
                        val vodId = episodeData.vodId
                        DownloadManager.cancelWithProgramId(vodId ?: "", episodeId)
                        adapter.notifyItemChanged(position)
                        // This return leaves onChanged entirely, which is harmless because nothing
                        // follows the when.
                        return
                    }

                    val vodId = episodeData.vodId
                    // The completion callback exists only when vodId is known; otherwise
                    // createDownloadListUpdater receives null.
                    val updater = if (vodId != null) {
                        fragment.viewModel.createDownloadCompletedCallback(vodId, episodeId)
                    } else {
                        null
                    }
                    val listUpdater = fragment.viewModel.createDownloadListUpdater(updater)
                    // The callback is obtained through the adapter's downloadCallbackMap and the
                    // episode id. It is configured with its list view, row position and header
                    // count before clickDownloadPodCastEpisode receives it.
                    val callback = fragment.viewModel.getPodCastDownloadCallback(adapter.downloadCallbackMap, episodeId, listUpdater)
                    callback.setParentView(fragment.binding?.podcastDetailItemListContent)
                    callback.position = position
                    callback.headerCount = 1
                    fragment.viewModel.clickDownloadPodCastEpisode(fragment, episodeData, callback)
                }
            }
            3 -> { // load the video clip details
                val clipsItem = data as ClipsItem
                var fragmentRef = fragment.parentFragment
                // fragmentRef may be null here, unlike case 2, which falls back to this fragment.
                // When the check returns true, nothing else happens, not even the analytics event.
                val isOperatorNetwork = MessageDialog.networkUsageError(fragmentRef, NoOpAction(7), NoOpAction(8))
                if (!isOperatorNetwork) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // The page code is the fixed "1_3" here, while case 1 asks the fragment
                        // for getPage().
                        activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "B4", "", "1_3", clipsItem.mediaid, clipsItem.vodId)
                    }
                    val url = clipsItem.detailApiUrl
                    // Clips without a detailApiUrl send only the analytics event and open nothing.
                    if (url != null) {
                        val api = PodCastApiFactory.createZennetoPodCastApi()
                        // A new API instance is created on every click. The response is handled
                        // asynchronously by PodCastVideoClipCallback, which receives both the
                        // fragment and the clip.
                        api.getPodCastVideoClipVodAllApi(ServerAddress.of(url)).enqueue(PodCastVideoClipCallback(fragment, clipsItem))
                    }
                }
            }
            4 -> { // open the detail of the instagram item
                val instaData = data as InstagramItem
                val detailFr = InstagramPostFragment.newInstance(instaData)
                val prvPage = BroadcastStateStore.getInstance().currentPage

                val context = fragment.context
                context?.apply {
                    RaasLogger.getInstance().sendPV(this, "G_06_04_01", prvPage)
                }

                BroadcastStateStore.getInstance().currentPage = "G_06_04_01"

                // The post fragment is added to content_frame through the parent's child manager
                // and placed on the back stack, so Back removes it. With no parent fragment, the
                // page view is still logged and currentPage still changes, but nothing is shown.
                fragment.parentFragment?.let {
                    it.childFragmentManager?.apply {
                        beginTransaction()?.run {
                            add(R.id.content_frame, detailFr, "video")
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
            }
            5 -> { // scroll to
                val menuPosition = data as Int
                val currentTab = fragment.tabModel()
                // The menu position is passed to scrollTo unchanged, and only when the fragment
                // has a tab model.
                if (currentTab != null) {
                    currentTab.type?.equals("reply_list")
                    fragment.scrollTo(menuPosition)
                }
            }
            6 -> { // show the sort option sheet
                // The unchecked cast to ArrayList<String> is not verified at runtime for its
                // elements. The sheet opens with the index currently selected in
                // sortOptionViewModel already marked.
                val dialog = ListSheetDialog.newInstance(data as ArrayList<String>, fragment.sortOptionViewModel.getSelectedSortIndex())
                // The listener receives both the fragment and the dialog it belongs to.
                dialog.setBottomSheetClickListener(PodcastSortDialogListener(fragment, dialog))
                dialog.show(fragment.childFragmentManager, "")
            }
            7 -> { // apply sort option
                val sortIndex = data as Int
                Logger.info(MessageFormatter.withNumber(sortIndex, "selected sort: "))
                fragment.binding?.podcastDetailItemListContent?.apply {
                    // Removing before adding keeps exactly one registration of scrollListener.
                    // RecyclerView would otherwise call a listener added twice twice.
                    removeOnScrollListener(fragment.scrollListener)
                    addOnScrollListener(fragment.scrollListener)
                }
                // After a sort change, the list always returns to its first position.
                fragment.scrollTo(0)
            }
            8 -> { // reattach the download callback to the episode's rows
                val episode = data as PodCastEpisodeItemModel?
                val adapter = fragment.listAdapter()
                val episodeId = episode?.episodeId

                if (adapter == null || episode == null || episodeId == null) {
                    // This return leaves onChanged; an episode without an id cannot be matched to
                    // rows.
                    return
                }

                val vodId = episode.vodId

                // Rows are reattached only when a task already exists for this episode. A missing
                // vodId is looked up as "", the same key case 2 cancels with.
                val downloadTask = DownloadManager.findTaskWithProramId(vodId ?: "", episodeId)
                if (downloadTask != null) {
                    // Every row is scanned because the same episode id may appear in more than one
                    // row, and each match gets a callback bound to its own position i.
                    for (i in 0 until adapter.itemCount) {
                        val item = adapter.getPodCastEpisodeItemModel(i)

                        if (item != null && item.episodeId != null && item.episodeId == episodeId) {
                            val itemVodId = item.vodId
                            val downloadUpdater = if (itemVodId != null) {
                                // The row's own vodId, not the observed episode's, feeds the
                                // completion callback.
                                fragment.viewModel.createDownloadCompletedCallback(itemVodId, episodeId)
                            } else {
                                null
                            }
                            val downloadCallbackUpdater =
                                fragment.viewModel.createDownloadListUpdater(downloadUpdater)
                            val callback = fragment.viewModel.getPodCastDownloadCallback(adapter.downloadCallbackMap, episodeId, downloadCallbackUpdater)
                            callback.setParentView(fragment.binding?.podcastDetailItemListContent)
                            callback.headerCount = 1
                            callback.position = i

                            // If getPodCastDownloadCallback returns an instance already registered
                            // on the task, removing it first keeps repeated observations from
                            // registering it twice.
                            downloadTask.removeCallback(callback)
                            downloadTask.addCallback(callback)
                        }
                    }
                }
            }
            9 -> { // refresh the episode list
                val program = data as PodCastEpisodeItemModel?
                val adapter = fragment.listAdapter()
                // Only tabs of type "episode_list" react. notifyItemRangeChanged(0, itemCount)
                // rebinds every row without a payload and does nothing when the list is empty.
                when (fragment.tabModel()?.type) {
                    "episode_list" -> {
                        if (adapter != null) {
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        }
                    }
                }
            }
            10 -> { // refresh the episode list
                // The flag is cast but not used; the branch refreshes the same way as case 9.
                val isPci = data as Boolean
                val adapter = fragment.listAdapter()
                when (fragment.tabModel()?.type) {
                    "episode_list" -> {
                        if (adapter != null) {
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        }
                    }
                }
            }
            11 -> { // switch the list to story reports and load the story board
                // A null or false value leaves the list unchanged.
                val show = data as Boolean?
                if (show != null && show) {
                    fragment.binding?.podcastDetailItemListContent?.adapter = null
                    fragment.binding?.podcastDetailItemListContent?.apply {
                        // The new adapter chains a "story_report" detail list with a trailing
                        // spacer sized by getDimenSizeFromPixel(resources, 100F). The detail
                        // list's host is the parent fragment when present.
                        adapter = ConcatAdapter(
                                ConcatAdapter.Config.DEFAULT,
                                PodCastDetailListAdapter(
                                        app.podcast2.detailListDiffCallback,
                                        "story_report",
                                        fragment.viewModel,
                                        fragment.parentFragment ?: fragment
                                ),
                                PodCastSpacerAdapter(getDimenSizeFromPixel(resources, 100F))
                        )
                        // The position update is posted to the UI thread with this RecyclerView.
                        fragment.activity?.runOnUiThread(PodcastPositionUpdater(this, 6))

                        fragment.tabModel()?.podcast?.storyGuide?.let {
                            val boardCode = it.boardCode
                            // Without a boardCode no board request is made. A null listUrl falls
                            // back to the fixed default, and a null userNo is sent as "".
                            if (boardCode != null) {
                                val noticeApiUrl = it.listUrl ?: "https://api.board.broadcaster.example/bbs/V2.0/basic/board/lists"
                                val adapter = fragment.listAdapter()
                                // getBoardStoryList may return null, in which case nothing is
                                // enqueued. NoticeResponseCallback receives the fragment, the
                                // board code and the adapter read just before.
                                PodCastApiFactory.getBoardStoryList(noticeApiUrl, BroadcastStateStore.getInstance().userNo.orEmpty(), boardCode, 0, 10)?.enqueue(NoticeResponseCallback(fragment, boardCode, adapter))
                            }
                        }
                    }
                }
            }
            12 -> { // subscription state changed
                val isSubscribed = data as Boolean
                val adapter = fragment.listAdapter()
                // Only "program_information" tabs react. Row 0 is rebound with a string payload,
                // so true sends "subscribing" and false sends "unsubscribing".
                when (fragment.tabModel()?.type) {
                    "program_information" -> {
                        if (adapter != null) {
                            adapter.notifyItemChanged(0, if (isSubscribed) "subscribing" else "unsubscribing")
                        }
                    }
                }
            }
            13 -> { // like state changed
                val isLiked = data as Boolean
                val adapter = fragment.listAdapter()
                // Same pattern as case 12: true sends "like" to row 0 and false sends "unlike".
                when (fragment.tabModel()?.type) {
                    "program_information" -> {
                        if (adapter != null) {
                            adapter.notifyItemChanged(0, if (isLiked) "like" else "unlike")
                        }
                    }
                }
            }
            14 -> { // load the reply review score
                // The local name shadows the parameter; the string is both the request argument
                // and the value handed to the callback.
                val data = data as String
                val adapter = fragment.reviewAdapter()
                if (adapter != null) {
                    // Logged-out users get no request. They see a single default
                    // PodCastReplyReviewScoreModel, and the list scrolls to the top.
                    if (isLogin()) {
                        val callback = ReplyScoreFetchCallback(fragment, adapter, data)
                        // Unknown JSON fields are ignored and empty strings read as null objects,
                        // so extra or blank fields do not fail parsing.
                        val mapper = ObjectMapper()
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                        // A separate Retrofit client is built on every emission and does not go
                        // through PodCastApiFactory.
                        val builder = Retrofit.Builder()
                        // The helper receives a new OkHttpClient.Builder, a 10000 ms value and the
                        // Retrofit builder before the base URL and converter are set.
                        com.google.android.exoplayer2.util.RetrofitClients.withCallTimeout(OkHttpClient.Builder(), 10000L, TimeUnit.MILLISECONDS, builder)
                        builder.baseUrl(ServerAddress.of("https://apis.broadcaster.example/radio-api/zenneto/1.0/"))
                        builder.addConverterFactory(JacksonConverterFactory.create(mapper))
                        builder.build().create(ZennetoPodCastApi::class.java).getReplyReviewScore(data).enqueue(callback)
                    } else {
                        val item = PodCastReplyReviewScoreModel()
                        adapter.submitList(arrayListOf(item))
                        fragment.scrollTo(0)
                    }
                }
            }
            15 -> { // confirm deleting the reply
                val model = data as PodCastReplyItemModel?
                val activity = fragment.activity
                if (activity != null) {
                    val jwtToken = getJwtToken(activity)
                    // Nothing is shown while the fragment is not visible.
                    if (fragment.isVisible) {
                        // A null no counts as -1 and is rejected, while 0 is accepted. An empty or
                        // null token also leads to the error dialog.
                        if (model == null || (model.no ?: -1) < 0 || jwtToken.isNullOrEmpty()) {
                            MessageDialog.error(
                                a = null,
                                fm = fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager,
                                tag = null,
                                e = null,
                                handler = NoOpAction(14),
                                cancel = NoOpAction(15),
                            )
                        }
                        else {
                            // Both null checks above let model and jwtToken be used as non-null
                            // inside the confirm handler, which calls cancelReply only when the
                            // user confirms.
                            MessageDialog.confirm(
                                a = null,
                                fm = fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager,
                                tag = null,
                                title = "알림",
                                message = "청취자 후기를 삭제하시겠습니까?",
                                handler = object : () -> Unit {
                                    override fun invoke() {
                                        fragment.cancelReply(jwtToken, model)
                                    }
                                },
                                cancel = NoOpAction(16),
                            )
                        }
                    }
                }
            }
            else -> { // reply item menu
                // Every index not listed above lands here, negative values included.
                val model = data as PodCastReplyItemModel?
                if (fragment.isVisible) {
                    // Unlike case 15, a missing regUno also counts as invalid, because block and
                    // unblock act on it.
                    if (model == null || (model.no ?: -1) < 0 || model.regUno.isNullOrEmpty()) {
                        MessageDialog.error(
                            a = null,
                            fm = fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager,
                            tag = null,
                            e = null,
                            handler = NoOpAction(11),
                            cancel = NoOpAction(12),
                        )
                    }
                    else {
                        // Logged-out users get a login prompt and a "D7" analytics event, and the
                        // return stops the menu from opening.
                        if (!isLogin()) {
                            MessageDialog.confirm(
                                a = null,
                                fm = fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager,
                                tag = null,
                                title = fragment.getString(R.string.zenneto_podcast_popup_text3),
                                message = fragment.getString(R.string.zenneto_podcast_popup_message5),
                                handler = object : () -> Unit {
                                    override fun invoke() {
                                        fragment.moveToLogin()
                                    }
                                },
                                cancel = NoOpAction(13)
                            )

                            fragment.activity?.apply {
                                application.getAppViewModel()?.sendRaasAT(applicationContext, "D7", "", fragment.getPage(), "", "")
                            }

                            return
                        }

                        val activity = fragment.activity
                        if (activity != null) {
                            val jwtToken = getJwtToken(activity)
                            // With no token nothing is shown.
                            if (jwtToken != null) {
                                // A blocked author gets the unblock popup instead of the menu. If
                                // regUno is null, no popup appears, but the return still applies.
                                if (model.blocked == "Y") {
                                    val popupTitle = MessageFormatter.join("<b>", model.regId, "</b>님의 청취후기를 차단 해제하시겠습니까?<br>해제된 상대방의 모든 청취후기가 보여집니다.")
                                    model.regUno?.let { fragment.showCancelBlockPopup(jwtToken, popupTitle, it) }

                                    return
                                }

                                // The menu holds two entries, shown in this order.
                                val list = ArrayList<String>()
                                list.add("신고")
                                list.add("차단")

                                val dialog = ListSheetDialog.newInstance(list)
                                // The listener receives the fragment, the reply and the token, so
                                // it can act on whichever entry is chosen.
                                dialog.setBottomSheetClickListener(ReplyMenuActionListener(fragment, model, jwtToken))

                                // Any exception from show is logged rather than propagated.
                                try {
                                    dialog.show(fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager, null)
                                }
                                catch (e: Exception) {
                                    Logger.error(e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
