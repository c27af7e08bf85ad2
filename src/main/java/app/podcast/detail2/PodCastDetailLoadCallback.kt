/*
 * Handles the Retrofit reply for a podcast detail request and fills the detail screen from it. The
 * requested model is merged with the fetched one, and the result is bound to the layout and stored
 * as the view model's lastPodCast. It then loads the header images, builds the episode and reply
 * tabs, sends the subscription and like updates, shows the like count, posts a view-count
 * increment, decides whether the synopsis "more" view appears, and shows the mini player while
 * audio is active. A failed status or an empty body is sent to onFailure, and nothing happens if
 * the fragment is no longer attached.
 */
package app.podcast.detail2

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import app.network.PodCastApiFactory
import app.podcast.detail.PodCastDetailTabAdapter
import app.podcast2.createAndResetPodCastItemModel
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getFormattedNumber
import app.podcast2.resetPodCastItemModel
import app.podcast2.retrofitFailException
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.GuardedCallbackRouter

/**
 * 팟캐스트 디테일 로드
 */
class PodCastDetailLoadCallback(
    val fragment: PodCastDetailFragment,
    val requestedModel: PodCastItemModel?,
    val tabAdapter: PodCastDetailTabAdapter?
) : Callback<PodCastItemModel> {
    /**
     * Unlike onResponse, this path is not gated on the fragment being attached, so
     * fragment.error() runs for network errors and also for the failed or empty replies that
     * onResponse forwards here.
     */
    override fun onFailure(call: Call<PodCastItemModel>, t: Throwable) {
        Logger.error(t)
        fragment.error()
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(
        call: Call<PodCastItemModel>,
        response: Response<PodCastItemModel>
    ) {
        // Replies that arrive after the fragment is detached are dropped, because requireActivity
        // and the binding used below would not be usable then.
        if (fragment.isAdded && fragment.activity != null) {
            if (response.isSuccessful) {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:${requestUrl}")
                val model = response.body()
                if (model != null) {
                    // Clears any player views left from an earlier load, so a reload does not
                    // stack a second set.
                    if ((fragment.binding?.playerContainer?.childCount ?: 0) > 0) {
                        fragment.binding?.playerContainer?.removeAllViews()
                    }
                    val fetchedItemModel = model
                    // The merged model can still come out null, so the steps below use safe calls
                    // and skip binding, episode matching and the like count in that case.
                    val finalModel =
                        requestedModel
                            // 요청 모델에 응답으로 받은 모델을 merge함
                            .createAndResetPodCastItemModel()
                            // merge한값 반환
                            .resetPodCastItemModel(fetchedItemModel)
                    if (finalModel != null) {
                        fragment.binding?.info = finalModel
                        // 현재 들고 있는 에피소드 아이디와 팟캐스트 아이디가 같은 중 비교
                        val lastEpisodeModel: PodCastEpisodeItemModel? =
                            fragment.viewModel.lastEpisode
                        if (lastEpisodeModel != null) {
                            val lastEpisodeModelVodId = lastEpisodeModel.vodId
                            // 현재 들고 있는 에피소드 아이디와 팟캐스트 아이디가 같음
                            if (lastEpisodeModelVodId != null && lastEpisodeModelVodId == finalModel.vodId) {
                                // Restores the playing episode only when the stored last episode
                                // belongs to this podcast. An exception here is printed and
                                // swallowed so the rest of the screen still binds.
                                try {
                                    fragment.requireActivity().application.getAppViewModel()?.setPodCastPlayingEpisode(
                                        lastEpisodeModel
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // 상태값 리셋
                    fragment.viewModel.lastPodCast = finalModel

                    // 이미지 넣기
                    fragment.binding?.podcastDetailTopImage?.let { topImageView ->
                        if (topImageView.measuredWidth > 0) {
                            // 화면 폭보다 넓으면 화면 폭으로 제한
                            if (topImageView.resources.displayMetrics.widthPixels < topImageView.measuredWidth) {
                                // Once measured, the header image is clamped to the screen width.
                                // For example, with a 1080-pixel screen and a 1200-pixel measured
                                // width, the width is set to 1080.
                                topImageView.layoutParams?.width =
                                    topImageView.resources.displayMetrics.widthPixels
                                topImageView.requestLayout()
                            }
                            topImageView.requestLayout()
                        }
                        // Glide.with(fragment) ties the request to the fragment lifecycle, so the
                        // load is cancelled if the fragment goes away.
                        Glide.with(fragment)
                            .load(finalModel?.image_url)
                            .placeholder(R.drawable.ic_placeholder_square)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .centerCrop()
                            .into(topImageView)
                    }

                    // 이미지 넣기
                    fragment.binding?.podcastDetailTopImageBackground?.let { topImageView ->
                        Glide.with(fragment)
                            .load(finalModel?.image_url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .centerCrop()
                            .into(topImageView)
                    }

                    // Tabs are built only when an adapter was supplied. The episode tab is added
                    // before the reply tab, so they take positions 0 and 1 in both the pager and
                    // the tab strip.
                    tabAdapter?.let { adapter ->
                        val tabItems = ArrayList<PodCastDetailTabModel>().also { tab ->
                            tab.add(
                                PodCastDetailTabModel(
                                    fragment.resources.getString(R.string.podcast_detail_tab_episode),
                                    "episode_list",
                                    finalModel,
                                    false
                                )
                            )
                            tab.add(
                                PodCastDetailTabModel(
                                    fragment.resources.getString(R.string.podcast_detail_tab_reply),
                                    "reply_list",
                                    finalModel,
                                    false
                                )
                            )
                        }

                        // The mediator is attached before the list is submitted, and it takes its
                        // titles from the same tabItems list.
                        fragment.binding?.let { binding ->
                            TabLayoutMediator(
                                binding.podcastDetailAppbarTab,
                                binding.podcastDetailPager,
                                TabTitleConfigurator(tabItems, 1)
                            ).attach()
                        }

                        adapter.submitList(tabItems)
                        // Announces every item now in the adapter as newly inserted, starting at
                        // position 0.
                        adapter.notifyItemRangeInserted(0, adapter.itemCount)
                    }

                    fragment.viewModel.podcastSubscriptionButtonUpdateData.value = true
                    // The like call sits in its own try block, so if it throws, the like label,
                    // view count and mini player steps below still run.
                    try {
                        fragment.viewModel.like(
                            fragment.requireActivity(),
                            finalModel,
                            fragment.pendingState,
                            true,
                            { GuardedCallbackRouter(fragment, 1)(it) }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // When the merged model is null, the count stays 0 and the label keeps its
                    // previous text.
                    var finalLikeCnt = 0L
                    if (finalModel != null) {
                        finalLikeCnt = finalModel.like_cnt
                        fragment.binding?.let { binding ->
                            binding.podcastDetailAppbarLikeLabel?.text =
                                finalLikeCnt.getFormattedNumber()
                        }
                    }
                    // One view-count increment is sent per successful load, and none without a
                    // vodId. The reply goes to StringResponseCallback and is not awaited here.
                    finalModel?.vodId?.let { vodId ->
                        PodCastApiFactory.createPodCastSimpleApi()
                            .getPodCastCount("view", vodId, "up").enqueue(StringResponseCallback())
                    }
                    fragment.binding?.let { binding ->
                        binding.podcastDetailAppbarSynopsysTitle?.let { view ->
                            finalModel?.description?.let { description ->
                                if (description.isNotEmpty()) {
                                    fragment.binding?.podcastDetailAppbarSynopsysMore?.let { moreView ->
                                        if (moreView.visibility != View.VISIBLE) {
                                            // The "more" view is only ever switched on here, never
                                            // hidden, so once it is visible later loads skip this
                                            // measurement.
                                            val textWidth =
                                                view.paint.measureText(description)
                                            val screenWidth =
                                                view.resources.displayMetrics.widthPixels - view.resources.getDimenSizeFromPixel(
                                                    20f
                                                ) * 2
                                            // Shows "more" when the description would fill about
                                            // two lines of the available width. For example, with
                                            // an available width of 1000 the threshold is 1950, so
                                            // a description that measures 2000 shows it.
                                            if (textWidth >= screenWidth * 2 - 50) {
                                                moreView.visibility =
                                                    View.VISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    try {
                        // Playing, buffering and connecting all count as active. Paused, or having
                        // no helper or no state, leaves the mini player as it is.
                        if (!fragment.requireActivity().isFinishing) {
                            var isPlaying: Boolean
                            isPlaying = false
                            val application = fragment.requireActivity().application
                            val audioBrowserHelper =
                                (application as ZennetoApplication).getAudioBrowserHelper()
                            if (audioBrowserHelper != null) {
                                val playbackState = audioBrowserHelper.playbackState
                                if (playbackState != null) {
                                    if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_CONNECTING) {
                                        isPlaying = true
                                    }
                                }
                            }
                            if (isPlaying) {
                                // 미니바 보여줌
                                val miniPlayerFragment = fragment.findMiniPlayer()
                                miniPlayerFragment?.showMiniPlayer()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A successful status with no body is treated as a failure.
                    onFailure(call, response.retrofitFailException())
                }
            } else {
                onFailure(call, response.retrofitFailException())
            }
        }
    }
}
