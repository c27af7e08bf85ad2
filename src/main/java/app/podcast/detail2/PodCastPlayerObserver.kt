/*
 * Reacts to player-screen events for an episode list fragment. One observer class serves several
 * observed streams, and the constructor's kind picks how each incoming value is cast and handled.
 * Depending on kind, it fills the player views and starts playback, attaches the seekbar to the
 * media controller, records recent plays and refetches detail, toggles the loop controls, or
 * finishes the screen. Other kinds load the episode sheet, page more episodes, or run the
 * sleep-timer dialogs. Every branch works through the fragment's binding, scopes and helpers.
 */
package app.podcast.detail2

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.network.PodCastApiFactory
import app.podcast2.getAppViewModel
import app.podcast2.getDimenFromPixel
import app.podcast2.isInvalidPodCastEpisodeItem
import app.popup.MessageDialog
import app.popup.PopupDialog
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.Direction
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastPlayerEpisodeListUpdateModel
import app.podcast2.updateRecentPlay
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind is fixed per instance, so each observed source needs its own observer created with the
 * matching kind, or the casts in onChanged fail.
 */
class PodCastPlayerObserver(
    @JvmField val fragment: EpisodeListFragment,
    @JvmField val kind: Int,
) : Observer<Any?> {

    /**
     * Keeps the running title animation so the next episode can cancel it; otherwise several
     * infinite animations would drive the same view.
     */
    private var titleAnimator: ObjectAnimator? = null

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val episode = value as PodCastEpisodeItemModel?
                if (episode?.media_url.isNullOrEmpty()) {
                    val throwable = IllegalArgumentException("media url is empty.")
                    fragment.uiHelper.showError(
                        throwable,
                        { EpisodeListAction(fragment, 2)() },
                        { EpisodeListAction(fragment, 3)() },
                    )
                } else if (episode != null) {
                    fragment.binding?.podcastPlayerImage?.let { podcastImage ->
                        podcastImage.cardElevation =
                            getDimenFromPixel(podcastImage.resources, 10f)
                    }
                    // The image URL falls back to images.pc_app when imageUrl is null, and is
                    // sized to the view's current measured size.
                    fragment.binding?.podcastPlayerImageContent?.let { podcastImage ->
                        Glide.with(podcastImage.context)
                            .load(
                                episode.imageUrl ?: episode.images?.pc_app,
                            ).override(podcastImage.measuredWidth, podcastImage.measuredHeight)
                            .into(podcastImage)
                    }
                    fragment.binding?.podcastPlayerInfoTitle?.let { podcastInfoTitle ->
                        podcastInfoTitle.text = episode.title
                        val text = episode.title
                        if (text != null) {
                            // If the paint or the container width is unavailable, the title text
                            // stays set but does not scroll.
                            val paintWidth = podcastInfoTitle.paint?.measureText(text) ?: return@let
                            val containerWidth =
                                fragment.binding?.podcastPlayerInfoTitleContainer?.measuredWidth
                                    ?: return@let
                            // The title starts just past the container's right edge and ends fully
                            // off its left edge. For a 400 px container and a 300 px title it
                            // moves from 400 to -300.
                            val start = containerWidth.toFloat()
                            podcastInfoTitle.layoutParams?.width = paintWidth.toInt()
                            val animator =
                                ObjectAnimator.ofFloat(
                                    podcastInfoTitle,
                                    View.TRANSLATION_X,
                                    *floatArrayOf(start, -paintWidth),
                                )
                            // The duration is 10 ms per pixel of text width, so a 300 px title
                            // takes 3000 ms per pass whatever its length.
                            animator.duration = (paintWidth.toInt() * 10).toLong()
                            animator.repeatCount = ObjectAnimator.INFINITE
                            animator.interpolator = LinearInterpolator()
                            // The old animator is cancelled before the new one is stored and
                            // started, so only one scroll runs at a time.
                            titleAnimator?.cancel()
                            titleAnimator = animator
                            animator.start()
                        }
                    }
                    fragment.binding?.podcastPlayerInfoTitleSub?.let { podcastInfoTitleSub ->
                        podcastInfoTitleSub.text = episode.programTitle
                    }
                    // With the player views filled, the episode starts playing; the loading
                    // layer goes once it plays, and a failure offers retry or close.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        PlayEpisodeSuspendLambda(fragment, episode).play()
                    }
                }
            }

            // The value must be a non-null Boolean; false leaves the seekbar untouched.
            1 -> if (value as Boolean) {
                fragment.binding?.podcastPlayerSeekbar?.setMediaController(
                    fragment.playerViewModel.serviceConnection.mediaController
                )
            }

            2 -> {
                val keyword = value as String?
                if (!keyword.isNullOrEmpty()) {
                    // Only these two keywords record a recent play, but every keyword, including
                    // null or empty, still reaches fetchPodCastDetail below.
                    if (keyword == "next" || keyword == "previous") {
                        val episode = fragment.currentEpisode
                        Logger.info("episode : ${episode?.episodeId}")
                        val appContext = fragment.context?.applicationContext!!
                        val db = RecentPlayDatabase.getInstance(appContext)
                        var episodeRef: PodCastEpisodeItemModel? = null
                        if (!isInvalidPodCastEpisodeItem(fragment.currentEpisode)) {
                            // The database check and write run on the IO dispatcher, off the main
                            // thread.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                // The episode captured and checked above is the one recorded.
                                episodeRef = episode
                                // A play is recorded once an episode (position 0, stamped now);
                                // an episode already in the list keeps its saved position.
                                if (db?.recentPlayDB()?.isExist(episodeRef?.episodeId.orEmpty()) != true) {
                                    updateRecentPlay(appContext, episodeRef, 0L)
                                }
                            }
                        }
                    }
                }
                fragment.fetchPodCastDetail(keyword)
            }

            3 -> {
                val repeatMode = value as Int
                // The UI and the toast are touched only while the fragment is attached. A mode
                // change that arrives while detached is dropped without updating the controls.
                if (fragment.isAdded) {
                    // Mode 2 selects the loop button and label; every other value clears them.
                    // Each path sets its own label text and toast.
                    if (repeatMode == 2) {
                        fragment.binding?.podcastPlayerLoop?.isSelected = true
                        fragment.binding?.podcastPlayerLoopLabel?.let { loopLabel ->
                            loopLabel.isSelected = true
                            loopLabel.text = "반복"
                        }
                        fragment.showToast("전체화를 반복 재생할게요.", R.drawable.ic_toast_info_repeat)
                    } else {
                        fragment.binding?.podcastPlayerLoop?.isSelected = false
                        fragment.binding?.podcastPlayerLoopLabel?.let { loopLabel ->
                            loopLabel.isSelected = false
                            loopLabel.text = "반복 안함"
                        }
                        fragment.showToast("반복 재생을 사용하지 않아요.", R.drawable.ic_toast_alert_no_line)
                    }
                }
            }

            4 -> fragment.finish()

            5 -> {
                val episode = value as PodCastEpisodeItemModel?
                if (episode?.vodId == null || episode.episodeId == null) {
                    val throwable = IllegalArgumentException("episode id is empty.")
                    fragment.uiHelper.showError(
                        throwable,
                        { EpisodeListAction(fragment, 2)() },
                        { EpisodeListAction(fragment, 3)() },
                    )
                    fragment.shareEvent.resetPending()
                    fragment.hideLoadingLayout()
                } else {
                    // The loading layer stays visible until the sheet loader hides it.
                    fragment.binding?.loadingLayout?.root?.visibility = View.VISIBLE
                    fragment.binding?.podcastPlayerImage?.cardElevation = 0f
                    // The episode list sheet is loaded for the episode; it hides the loading
                    // layer and clears the pending request whether or not it loads.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        EpisodeSheetLoader(fragment, episode).load()
                    }
                }
            }

            6 -> {
                val listUpdate = value as PodCastPlayerEpisodeListUpdateModel
                val episode = listUpdate.episode
                // Paging needs both ids and an existing bottom sheet helper; if any is missing the
                // update is ignored without an error.
                if (episode?.vodId != null && episode.episodeId != null && fragment.bottomSheetHelper != null) {
                    val callback = EpisodeListCallback(fragment)
                    // The loading layer is shown and the image elevation dropped only if the layer
                    // is not already visible, so repeated page requests don't redo it.
                    fragment.binding?.loadingLayout?.root?.let { loading ->
                        if (loading.visibility != View.VISIBLE) {
                            fragment.binding?.podcastPlayerImage?.cardElevation = 0f
                            loading.visibility = View.VISIBLE
                        }
                    }
                    // Paging toward the top asks for 20 episodes before the anchor and none after;
                    // any other direction asks for 0 before and 20 after.
                    val beforeCount = if (listUpdate.direction == Direction.TOP) 20 else 0
                    val afterCount = if (listUpdate.direction == Direction.TOP) 0 else 20
                    // The request is enqueued asynchronously, and EpisodeListCallback handles both
                    // the result and the failure.
                    PodCastApiFactory.createPodCastApi()
                        .getPodCastPlayerEpisodes(
                            episode.vodId.orEmpty(),
                            episode.episodeId.orEmpty(),
                            beforeCount,
                            afterCount
                        ).enqueue(callback)
                }
            }

            else -> {
                // Any kind not listed above opens the sleep-timer flow, and only while the
                // fragment has an activity.
                if (fragment.activity != null) {
                    fragment.requireActivity().application.getAppViewModel()?.let { viewModel ->
                        if (viewModel.isRunningTimer()) {
                            try {
                                MessageDialog.confirm(
                                    null,
                                    fragment.childFragmentManager,
                                    null,
                                    "종료 시간 취소",
                                    "종료 시간 설정을 취소하시겠습니까?",
                                    DeferredAction(0, viewModel, fragment),
                                    { EpisodeListAction(fragment, 4)() },
                                )
                            } catch (e: Exception) {
                                // A failure while showing the confirm dialog is printed, and no
                                // dialog appears.
                                e.printStackTrace()
                            }
                        } else {
                            PopupDialog.newInstance()
                                .setPopupClickListener(TimerPickerCallback(fragment, viewModel))
                                .show(fragment.childFragmentManager, null)
                        }
                    }
                }
            }
        }
    }
}
