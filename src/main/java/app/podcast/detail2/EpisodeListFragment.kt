/*
 * Runs a podcast player screen: onCreateView inflates the player binding, onViewCreated builds the
 * UI, playback, subscription and download helpers, and onClick handles the layout's click targets.
 * The episode on screen lives in currentEpisode. setEpisode replaces it, registers download
 * callbacks and points media_url at a downloaded copy when one exists; onDestroyView releases
 * those callbacks. Player view-model LiveData and four PendingLiveEvent fields are observed with
 * viewLifecycleOwner, so they deliver only while the view exists. onViewCreated must run before
 * onClick, seekRelative, downloadEpisode, error or fetchPodCastDetail, because those use lateinit
 * helpers that it assigns.
 */
package app.podcast.detail2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import ads.popup.ShareBottomSheet
import ads.popup.PodcastEpisodeSheet
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.databinding.PodcastPlayerBinding
import app.podcast.PodcastPlayerUi
import app.podcast.PodCastEpisodeRepository
import app.podcast.playback.PlayerControlHelper
import app.podcast.playback.PlaybackPositionManager
import app.podcast.playback.SubscriptionManager
import app.popup.MessageDialog
import androidx.core.app.ActivityCompat
import logging.Logger
import app.podcast2.PendingLiveEvent
import app.podcast2.createAndResetPodCastEpisodeItemModel
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getDimenFromPixel
import app.podcast2.getDownloadPodCastEpisode
import app.podcast2.getStatusBarHeight2
import app.podcast2.isLogin
import app.podcast2.resetPodCastEpisodeItemModel
import app.podcast2.runLoginActivity
import app.podcast2.sendFinishActivitiesWithoutHome
import app.podcast2.timestampToMSS
import app.podcast2.transparentStatusBarFromWindow
import app.radio.data.BroadcastStateStore
import app.share2.ShareFragment
import analytics.raas.RaasLogger
import app.popup.ActionClickListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Serves as the View.OnClickListener for every click property bound on the player layout, and
 * inherits ShareFragment.
 */
class EpisodeListFragment : ShareFragment(), View.OnClickListener, ActionClickListener {

    private val loadingState = MutableStateFlow(false)

    /**
     * Set in onCreateView and cleared in onDestroyView; every use in this class goes through a
     * safe call, so work that arrives after the view is gone does nothing.
     */
    @JvmField var binding: PodcastPlayerBinding? = null

    /**
     * These lateinit helpers, like downloadManager below, are assigned only in onViewCreated;
     * touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var uiHelper: PodcastPlayerUi
    private lateinit var playbackManager: PlayerControlHelper
    lateinit var episodeRepository: PodCastEpisodeRepository
    lateinit var subscriptionManager: SubscriptionManager
    /** The subscription state the top button shows, as the last check or toggle left it. */
    val subscribedState = MutableStateFlow(false)
    /**
     * createDownloadCallback is called again for each registration and each release, in
     * setEpisode, downloadEpisode, updateDownloadProgress and onDestroyView.
     */
    lateinit var downloadManager: PodCastDownloadHelper

    /**
     * Created in onViewCreated and released in onDestroyView. Before that it is null, so the pause
     * and resume calls in onPause and onResume are skipped.
     */
    private var playerController: PodcastBackgroundPlayer? = null
    var bottomSheetHelper: PodcastEpisodeSheet? = null

    /**
     * Activity-scoped, so it is shared with the hosting activity. playerViewModel below is scoped
     * to this fragment and takes its factory from EpisodeListAction(this, 0), cast to
     * ViewModelProvider.Factory.
     */
    val podcastViewModel: PodcastDetailViewModel by activityViewModels()
    val playerViewModel: MusicPlayerViewModel by viewModels(
        factoryProducer = { EpisodeListAction(this, 0)() as ViewModelProvider.Factory }
    )
    /**
     * Registered with the activity's OnBackPressedDispatcher in onViewCreated, without a lifecycle
     * owner, so onDestroyView has to remove it by hand.
     */
    private val backPressedCallback = BackPressCallback(this)
    /**
     * Each observer is built from this fragment and an index from 0 to 7. In onViewCreated the
     * first five watch player view-model data, and the last four watch the events below:
     * finishEvent with metadataObserver, shareEvent with buttonResObserver, timerEvent with
     * positionObserver, subscribeEvent with subscribeObserver.
     */
    private val bundleObserver = PodCastPlayerObserver(this, 0)
    private val connectedObserver = PodCastPlayerObserver(this, 1)
    private val episodeChangeObserver = PodCastPlayerObserver(this, 2)
    private val loopObserver = PodCastPlayerObserver(this, 3)
    private val metadataObserver = PodCastPlayerObserver(this, 4)
    private val buttonResObserver = PodCastPlayerObserver(this, 5)
    private val positionObserver = PodCastPlayerObserver(this, 6)
    private val subscribeObserver = PodCastPlayerObserver(this, 7)
    /**
     * In this class, the list buttons post currentEpisode to shareEvent, the timer buttons post
     * true to subscribeEvent, and finish() clears finishEvent's pending value.
     */
    @JvmField val finishEvent = PendingLiveEvent()
    val shareEvent = PendingLiveEvent()
    @JvmField val timerEvent = PendingLiveEvent()
    val subscribeEvent = PendingLiveEvent()

    /**
     * Null until onViewCreated fills it from the activity's episode item or from a new model that
     * carries only the vodId and episodeId.
     */
    var currentEpisode: PodCastEpisodeItemModel? = null
    /**
     * Holds the store's page value as it was before onCreateView overwrote it with "4";
     * sendBackpressedLog writes it back.
     */
    private var currentPage: String? = null
    /**
     * Added to the audio browser helper in onViewCreated and removed in onDestroyView.
     */
    private val audioSessionCallback = PodCastSessionEventHandler(this)

    fun error(e: Throwable, onRetry: () -> Unit, onCancel: () -> Unit) {
        uiHelper.showError(e, onRetry, onCancel)
    }

    // 부모 프래그먼트가 있으면 백스택만 되돌리고, 없으면 액티비티를 닫는다
    fun finish(activity: Activity, finishAll: Boolean) {
        // With finishAll set, the activity closes even when there is a parent fragment; the parent
        // check applies only when finishAll is false.
        if (finishAll) {
            ActivityCompat.finishAfterTransition(activity)
        } else {
            val parent = parentFragment
            if (parent != null) {
                // popBackStackImmediate runs the pop at once, on the parent's child manager and
                // not on this fragment's own manager.
                parent.childFragmentManager.popBackStackImmediate()
            } else {
                ActivityCompat.finishAfterTransition(activity)
            }
        }
    }

    // 대기 중인 종료 이벤트를 지우고 액티비티를 닫는다
    override fun finish() {
        // requireActivity throws IllegalStateException when the fragment is no longer attached.
        val a = requireActivity()
        finishEvent.resetPending()
        ActivityCompat.finishAfterTransition(a)
    }

    fun downloadEpisode() {
        // With no episodeId the checks are skipped and the method goes straight to the view-model
        // download call. Otherwise an existing, finished task ends the method, and a shown network
        // notice cancels the task.
        currentEpisode?.episodeId?.let { deiId ->
            val downloadTask = DownloadManager
                .findTaskWithProramId(
                    currentEpisode?.vodId ?: "",
                    currentEpisode?.episodeId ?: ""
                )
            // A task in STATE_END means the file is already downloaded, so nothing starts again.
            if (downloadTask?.state == BaseDownloadConfig.STATE_END) return
            // 네트워크 사용 안내가 뜨면 진행 중인 다운로드를 취소한다
            if (MessageDialog
                    .networkUsageError(
                        fragment = this,
                        positive = { EpisodeListAction(this, 1)() },
                        negative = {}
                    )
            ) {
                // When vodId is null the cancel is skipped and the method falls through to start
                // the download below.
                currentEpisode?.vodId?.let { vodId ->
                    DownloadManager.cancelWithProgramId(
                        vodId,
                        deiId
                    )
                    return
                }
            }
        }
        // currentEpisode may be null here; the view model receives it as it is, along with a fresh
        // download callback.
        podcastViewModel.clickDownloadPodCastEpisode(
            this,
            currentEpisode,
            downloadManager.createDownloadCallback()
        )
    }

    fun getPlayerViewModelValue(): MusicPlayerViewModel = playerViewModel

    /**
     * The new currentEpisode is whatever resetPodCastEpisodeItemModel returns for a model built
     * from the previous episode and the incoming one. The incoming model is not used directly.
     */
    fun setEpisode(podCastEpisodeItemModel: PodCastEpisodeItemModel?) {
        val beforePodCastEpisodeItemModel = createAndResetPodCastEpisodeItemModel(currentEpisode)
        currentEpisode = resetPodCastEpisodeItemModel(
            beforePodCastEpisodeItemModel,
            podCastEpisodeItemModel
        )
        // The binding shows the combined model and not the argument that was passed in.
        binding?.episode = currentEpisode
        currentEpisode?.let { podCastEpisodeItemModel ->
            downloadManager.currentEpisode = podCastEpisodeItemModel
            // A download callback is registered only when both episodeId and vodId are present.
            podCastEpisodeItemModel.episodeId?.let { epi ->
                podCastEpisodeItemModel.vodId?.let { vod ->
                    DownloadManager.addCallback(
                        vod, epi,
                        downloadManager.createDownloadCallback()
                    )
                }
            }
            // When a download exists, networkMediaUrl keeps the original media_url and media_url
            // is set to the downloaded location. A null vodId is looked up as "".
            getDownloadPodCastEpisode(
                programId = podCastEpisodeItemModel.vodId ?: "",
                episodeId = podCastEpisodeItemModel.episodeId
            )?.let { download_media_url ->
                podCastEpisodeItemModel.networkMediaUrl =
                    podCastEpisodeItemModel.media_url
                podCastEpisodeItemModel.media_url = download_media_url
            }
        }

    }

    /**
     * Uses a duration of 0 when there is no view or no bound duration. onClick passes -1 for
     * backward and 1 for forward.
     */
    fun seekRelative(seconds: Int) {
        val totalDuration = binding?.duration ?: 0L
        playbackManager.seekRelativeTo15Seconds(seconds, totalDuration)
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id falls through with no action.
        when (v?.id) {
            R.id.podcast_player_collapse -> {
                // The page value is restored and the log sent before finish() closes the activity.
                sendBackpressedLog()
                finish()
            }
            R.id.podcast_player_playing -> {
                playbackManager.playPodCast(currentEpisode)
            }
            R.id.podcast_player_backward -> {
                seekRelative(-1)
            }
            R.id.podcast_player_forward -> {
                seekRelative(1)
            }
            R.id.podcast_player_previous_episode -> {
                activity?.let { a ->
                    a.application.getAppViewModel()?.sendRaasAT(a.applicationContext, "BC", "", "4", "0", "")
                }
                // Writing the strings "previous" or "next" triggers episodeChangeObserver, which
                // onViewCreated attached to episodeChangeData.
                playerViewModel.episodeChangeData.value = "previous"
            }
            R.id.podcast_player_next_episode -> {
                activity?.let { a ->
                    a.application.getAppViewModel()?.sendRaasAT(a.applicationContext, "BC", "", "4", "1", "")
                }
                playerViewModel.episodeChangeData.value = "next"
            }
            // The trailing comma in the branch condition is valid Kotlin syntax; both ids run the
            // same branch.
            R.id.podcast_player_recent_play, R.id.podcast_player_top_recent_play, -> {
                activity?.let {
                    sendFinishActivitiesWithoutHome(requireActivity(), "my_zenneto_recent_play")
                    it.application.getAppViewModel()?.sendRaasAT(it.applicationContext, "AB", "", "4", "", "")
                }
            }
            R.id.podcast_player_top_share, R.id.podcast_player_share -> {
                val f: ShareBottomSheet = ShareBottomSheet.newInstance()
                f.setBottomSheetClickListener(EpisodeShareListener(this, f))
                // Calling show after the host's state is saved throws IllegalStateException. Here
                // the error is logged and the sheet is simply not shown.
                try {
                    f.show(childFragmentManager, null)
                } catch (ex: Exception) {
                    Logger.error(ex)
                }


            }
            R.id.podcast_player_top_subscription -> {
                // A user who is not logged in gets the login screen with request code 48. The
                // pending subscription data is cleared and the method returns without toggling
                // anything.
                if (isLogin().not()) {
                    runLoginActivity(requestCode = 48)
                    podcastViewModel.podcastSubscriptionData.resetPending()
                    activity?.let { a ->
                        a.application.getAppViewModel()
                            ?.sendRaasAT(a.applicationContext, "D7", "", "4", "", "")
                    }
                    return
                }
                activity?.let { a ->
                    a.application.getAppViewModel()
                        ?.sendRaasAT(
                            a.applicationContext,
                            "C6",
                            "",
                            "4",
                            "",
                            currentEpisode?.vodId ?: ""
                        )
                }
                // subscribe sends its own analytics event and then launches the toggle.
                subscribe()
            }
            R.id.podcast_player_repeat_icon, R.id.podcast_player_top_repeat_icon, -> {
                // Toggles between 0 and 2. A saved value of 2 becomes 0 and is logged as "1"; a
                // saved 0 becomes 2 and is logged as "0". The analytics call is made only when a
                // vodId exists.
                val loopMode = if (playerViewModel.getSavedLoop() > 0) 0 else 2
                playerViewModel.setLoop(loopMode)
                // Setting loop.value also notifies loopObserver, which is attached in
                // onViewCreated.
                playerViewModel.loop.value = loopMode
                val isRepeat = if (loopMode == 0) "1" else "0"
                currentEpisode?.vodId?.let { vodId ->
                    activity?.let { activity ->
                        activity.application.getAppViewModel()?.sendRaasAT(
                            activity.applicationContext,
                            "D2",
                            "",
                            "4",
                            isRepeat,
                            vodId
                        )
                    }
                }
            }
            R.id.podcast_player_top_list, R.id.podcast_player_episode_list, -> {
                // The current episode, possibly null, is posted to shareEvent, which
                // buttonResObserver handles.
                shareEvent.value = currentEpisode
                activity?.let { a ->
                    a.application.getAppViewModel()?.sendRaasAT(a.applicationContext, "AC", "", "4", "", "")
                }
            }
            R.id.podcast_player_top_download, R.id.podcast_player_download, -> {
                downloadEpisode()
            }
            R.id.podcast_player_top_timer, R.id.podcast_player_timer, -> {
                // Both timer buttons post true to subscribeEvent, which subscribeObserver handles.
                subscribeEvent.value = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, and each onCreateView inflates a fresh binding.
        transparentStatusBarFromWindow(activity?.window, false)
        return PodcastPlayerBinding.inflate(inflater, container, false).run {
            Glide
                .with(podcastPlayerBackgroundPlayerCover.context)
                .load(R.drawable.ntcover_t_t)
                .into(podcastPlayerBackgroundPlayerCover)
            // binding is assigned inside run, before root is returned, so it is set by the time
            // onViewCreated runs.
            binding = this
            // The page value is read before it is replaced with "4". That earlier value is the one
            // sent as pageTitle, and sendBackpressedLog later restores it.
            currentPage = BroadcastStateStore.getInstance().currentPage
            context?.let {
                RaasLogger.getInstance().sendPV(
                    context = it,
                    page = "4",
                    pageTitle = currentPage
                )
            }
            if (BroadcastStateStore.getInstance().currentPage != "4") {
                BroadcastStateStore.getInstance().currentPage = "4"
            }
            root
        }
    }

    override fun onDestroyView() {
        // While the current episode's task is still in STATE_PROGRESS, currentEpisode is published
        // to the app view model's download-update data before this screen detaches its callback.
        DownloadManager.findTaskWithProramId(
            currentEpisode?.vodId ?: "",
            currentEpisode?.episodeId ?: ""
        )?.let { task ->
            if (task.state == BaseDownloadConfig.STATE_PROGRESS) activity?.let {
                requireActivity().application.getAppViewModel()
                    ?.podcastDetailEpisodeItemDownloadUpdateData
                    ?.value = currentEpisode
            }
        }
        // Releases a newly created callback for the current ids, using "" for ids that are
        // missing.
        DownloadManager.releaseCallback(
            currentEpisode?.vodId ?: "",
            currentEpisode?.episodeId ?: "",
            downloadManager.createDownloadCallback()
        )
        playerController?.release()
        backPressedCallback.remove()
        // Sets binding to null only when it was non-null. Safe calls made after this point become
        // no-ops.
        binding?.run { binding = null }
        activity?.application?.getAudioBrowserHelper()?.removeSessionEventListener(audioSessionCallback)
        // The superclass call comes last, after every listener and callback has been detached.
        super.onDestroyView()
    }

    override fun onPause() {
        // When loop mode 2 is saved, the auto-play helper is called with null and true on pause;
        // onResume calls it with false.
        if (playerViewModel.getSavedLoop() == 2) {
            activity?.application.getAppViewModel()?.runPodCastAutoPlayHelper(null, true)
        }
        playerController?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playerController?.resume()
        // After the auto-play helper runs again, its episode, if there is one, replaces the
        // current one. Its download progress and subscription state are then refreshed.
        if (playerViewModel.getSavedLoop() == 2) {
            activity?.application.getAppViewModel()?.run {
                runPodCastAutoPlayHelper(null, false)
                val nextEpisode = getPodCastEpisodeItemModelInAutoPlayHelper()
                if (nextEpisode != null) {
                    this@EpisodeListFragment.setEpisode(nextEpisode)
                    this@EpisodeListFragment.updateDownloadProgress(nextEpisode)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Helper construction comes before the observers and click bindings below, because those
        // paths call into uiHelper and playbackManager.
        uiHelper = PodcastPlayerUi(binding, this)
        playbackManager = PlayerControlHelper(
            application = requireActivity().application,
            playerViewModel = playerViewModel,
            podcastViewModel = podcastViewModel,
            uiHelper = uiHelper,
            coroutineScope = playerViewModel.viewModelScope
        )
        playbackManager.setNetworkUsageChecker(NetworkErrorHandlerImpl(this))
        val positionManager = PlaybackPositionManager(
            context = requireContext().applicationContext,
            coroutineScope = playerViewModel.viewModelScope
        )
        episodeRepository = PodCastEpisodeRepository()
        subscriptionManager = SubscriptionManager(requireContext().applicationContext)
        // The helper receives EpisodeListAction(this, 5), cast to a Boolean-returning function, as
        // its isFragmentAdded check.
        downloadManager = PodCastDownloadHelper(
            coroutineScope = playerViewModel.viewModelScope,
            fragmentManager = childFragmentManager,
            isFragmentAdded = EpisodeListAction(this, 5) as () -> Boolean
        )
        downloadManager.setProgressBarUpdater { bar, task -> ResultHandlerFunction(this, 0)(bar, task) }
        PodCastDetailAct.getPodCastItem(this)
        // The elvis binds before apply, so the vodId and episodeId are filled in only on the new
        // fallback model and never on an item the activity supplied.
        currentEpisode = PodCastDetailAct.getPodCastEpisodeItem(this) ?: PodCastEpisodeItemModel()
            .apply {
                vodId = PodCastDetailAct.getPodCastVodId(this@EpisodeListFragment)
                episodeId = PodCastDetailAct.getPodCastEpisodeId(this@EpisodeListFragment)
            }
        activity?.application.getAppViewModel()?.run {
            // The auto-play helper starts with the episode that onViewCreated just resolved.
            runPodCastAutoPlayHelper(currentEpisode, false)
        }
        playerViewModel.apply {
            // These three player streams use FunctionObserver wrapping PlayerStateUpdater with
            // indexes 0, 1 and 2, not the PodCastPlayerObserver fields.
            mediaMetadata.observe(viewLifecycleOwner, FunctionObserver(PlayerStateUpdater(this@EpisodeListFragment, 0)))
            mediaButtonRes.observe(viewLifecycleOwner, FunctionObserver(PlayerStateUpdater(this@EpisodeListFragment, 1)))
            mediaPosition.observe(viewLifecycleOwner, FunctionObserver(PlayerStateUpdater(this@EpisodeListFragment, 2)))
            podcastEpisodeCreateBundleData.observe(viewLifecycleOwner, bundleObserver)
            serviceConnection.isConnected.observe(viewLifecycleOwner, connectedObserver)
            episodeChangeData.observe(viewLifecycleOwner, episodeChangeObserver)
            loop.observe(viewLifecycleOwner, loopObserver)
        }
        finishEvent.observe(viewLifecycleOwner, metadataObserver)
        shareEvent.observe(viewLifecycleOwner, buttonResObserver)
        timerEvent.observe(viewLifecycleOwner, positionObserver)
        subscribeEvent.observe(viewLifecycleOwner, subscribeObserver)
        // 상태 표시줄 높이만큼 상단 영역을 내린다
        binding?.let { a ->
            a.podcastPlayerTop?.let {
                // The status bar height is added to the top margin. Each view creation inflates
                // new layout params, so repeated creation does not stack the offset.
                val statusBarHeight = (resources.getStatusBarHeight2())
                (a.podcastPlayerTop?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    topMargin += statusBarHeight
                }
            }
        }
        binding?.apply {
            podcastPlayerTimeDuration.text = timestampToMSS(0L)
            podcastPlayerTimeCurrent.text = timestampToMSS(0L)
            podcastPlayerSeekbar.run {
                setOnProgressChangedListener(SeekBarProgressListener(this@EpisodeListFragment))
                setPadding(0, 0, 0, 0)
            }
            // Any nonzero saved loop counts as on, for both the icon and the label.
            podcastPlayerLoop.isSelected = playerViewModel.getSavedLoop() != 0
            podcastPlayerLoopLabel.run {
                isSelected = playerViewModel.getSavedLoop() != 0
                text = if (isSelected) "반복" else "반복 안함"
            }
        }
        binding?.apply {
            collapseClick = this@EpisodeListFragment
            playingClick = this@EpisodeListFragment
            backwardClick = this@EpisodeListFragment
            forwardClick = this@EpisodeListFragment
            previousEpisodeClick = this@EpisodeListFragment
            nextEpisodeClick = this@EpisodeListFragment
            subscriptionClick = this@EpisodeListFragment
            shareClick = this@EpisodeListFragment
            shareTextClick = this@EpisodeListFragment
            downloadClick = this@EpisodeListFragment
            recentListClick = this@EpisodeListFragment
            loopClick = this@EpisodeListFragment
            timerClick = this@EpisodeListFragment
            episodeListClick = this@EpisodeListFragment
            rootClick = this@EpisodeListFragment
        }
        // Created after the binding and click listeners are in place, and initialized at once.
        playerController = PodcastBackgroundPlayer(binding, this)
        playerController?.initialize()
        val appViewModel = requireActivity().application.getAppViewModel()
        appViewModel?.run {
            if (isRunningTimer()) {
                // The timer label follows each tick; when the timer ends it is stopped and the
                // label and icon are reset on this fragment.
                restartTimer(
                    progress = { TimerLabelUpdater(
                        this@EpisodeListFragment,
                        this,
                        0
                    )(it) },
                    end = DeferredAction(
                        0,
                        this,
                        this@EpisodeListFragment
                    )
                )
            }
        }
        activity?.application?.getAudioBrowserHelper()?.addSessionEventListener(audioSessionCallback)
        // The callback is added without a lifecycle owner, which is why onDestroyView has to
        // remove it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        // The first load passes a null episodeId.
        fetchPodCastDetail(null)
        if (activity != null) {
            requireActivity().application.getAppViewModel()
                ?.sendFAEvent("page_view", "page_view", "view_podcastplayer")
        }
    }

    fun fetchPodCastDetail(episodeId: String?) {
        // Does nothing while currentEpisode is null. Otherwise it shows loading and launches the
        // load in the view lifecycle scope, which is cancelled when the view is destroyed.
        currentEpisode?.let { episode ->
            uiHelper.showLoading()
            viewLifecycleOwner.lifecycleScope.launch(
                block = { loadPodCastEpisode(episode, episodeId) }
            )
        }
    }

    fun updateDownloadProgress(nextEpisode: PodCastEpisodeItemModel) {

        nextEpisode.episodeId?.let { episodeId ->
            val task = DownloadManager.findTaskWithProramId(
                nextEpisode.vodId ?: "", episodeId
            )
            // A finished task fills the top progress bar to 100, a missing task resets it to 0,
            // and a task still running gets the helper's download callback again.
            when {
                task?.state == BaseDownloadConfig.STATE_END -> {
                    binding?.podcastPlayerTopDownloadProgress?.let {
                        it.secondaryProgress = 100
                        it.progress = 100
                    }
                }
                task == null -> {
                    binding?.podcastPlayerTopDownloadProgress?.let {
                        it.secondaryProgress = 0
                        it.progress = 0
                    }
                }
                else -> {
                    val callback = downloadManager.createDownloadCallback()
                    // Removing before adding means a callback equal to one already registered is
                    // not added twice.
                    task.removeCallback(callback)
                    task.addCallback(callback)
                }
            }
        }

        // The check uses currentEpisode's vodId, which matches nextEpisode in onResume only
        // because setEpisode runs first.
        currentEpisode?.vodId?.let { vodId ->
            viewLifecycleOwner.lifecycleScope.launch(
                block = { SubscriptionStatusUpdater(this@EpisodeListFragment, vodId).update() }
            )
        }

    }

    fun sendBackpressedLog() {
        activity?.let { a ->
            a.application.getAppViewModel()
                ?.sendRaasAT(a.applicationContext, "A2", "", "4", "", "")
        }

        // The page value captured in onCreateView is restored. If there is none, the store's
        // lastPage is used.
        if (currentPage != null) {
            BroadcastStateStore.getInstance().currentPage = currentPage!!
        } else {
            BroadcastStateStore.getInstance().currentPage = BroadcastStateStore.getInstance().lastPage
        }
    }

    fun showToast(message: String, iconResId: Int) {
        uiHelper.showToast(message, iconResId)
    }

    fun hideLoadingLayout() {
        // Hides the loading overlay and raises the episode image card's elevation by the value
        // getDimenFromPixel converts from 10f.
        binding?.loadingLayout?.run {
            root.visibility = View.GONE
        }
        binding?.podcastPlayerImage?.run {
            cardElevation = resources.getDimenFromPixel(10f)
        }
    }


    fun subscribe() {
        // Runs only with an attached activity and a non-empty vodId. The toggle is launched in the
        // view lifecycle scope, so it stops if the view goes away.
        currentEpisode?.vodId?.takeIf { activity != null && it.isNotEmpty() }?.let { vodId ->
            activity?.let { a ->
                a.application.getAppViewModel()?.sendRaasAT(a.applicationContext, "C6", "", "4", vodId, "")
            }
            viewLifecycleOwner.lifecycleScope.launch(
                block = SubscriptionToggleCoroutine(this@EpisodeListFragment, vodId)
            )
        }
    }
}
