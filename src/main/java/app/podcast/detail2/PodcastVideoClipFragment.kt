/*
 * Runs a video clip player screen with a list of further clips under or beside it. onViewCreated
 * darkens the status bar, attaches the player to the video container, registers LiveData observers
 * and a back callback, then calls loadVideoClip. That call plays the clip stored in the arguments
 * and asks the podcast api for the clip list. updateClipList merges each api result into the list
 * adapter and also passes it to the player as its playlist. An orientation change goes from
 * onConfigurationChanged to applyOrientation and then to applyListLayout, which rebuilds the list
 * for the new direction. onDestroyView undoes the window changes, releases the player and resumes
 * any background audio this screen paused.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.getPodCastParcelableListApiUrl
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.getPodCastSelectedVideoClip
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.getPodCastVideoClipInfo
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.getPodCastVodId
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.putPodCastDetailFragmentType
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.putPodCastParcelableListApiUrl
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.putPodCastSelectedVideoClip
import com.selrelix.zenneto.ui.activities.PodCastDetailAct.Companion.putPodCastVideoClipInfo
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.bumptech.glide.Glide
import app.popup.ActionClickListener
import app.databinding.ProgramContentBinding
import app.popup.MessageDialog
import app.download.list.ClickDispatcher
import app.network.createZennetoPodCastApi
import app.podcast.HorizontalSpacingItemDecoration
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast.detail.VideoClipListAdapter
import app.share2.ShareFragment
import app.ui.click.ClickHandler
import app.podcast2.PendingLiveEvent
import app.podcast2.detailListDiffCallback
import app.podcast2.findConcatChild
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getLastStatusBarColorThenSetStatusBarColor
import app.podcast2.getListUrlWithParameters
import app.podcast2.getStatusBarHeight2
import app.podcast2.getUrlQueryParameter
import app.podcast2.hideSystemBars
import app.podcast2.showSystemBars
import app.podcast2.transparentStatusBarFromWindow

class PodcastVideoClipFragment : ShareFragment(), ActionClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later use goes through a null
     * check.
     */
    var binding: ProgramContentBinding? = null
    /**
     * Created in onViewCreated and enabled there only when system auto-rotate is on. onResume and
     * onConfigurationChanged enable it again, and onPause disables it.
     */
    var orientationListener: AutoRotateListener? = null
    /**
     * Holds the value returned when onViewCreated sets the dark status bar color. onDestroyView
     * passes it back to the same helper.
     */
    private var statusBarColor: Int = Color.BLACK
    val podcastViewModel by activityViewModels<PodcastDetailViewModel>()
    val player get() = videoViewModel.player
    /**
     * Scoped to this fragment rather than the activity, unlike podcastViewModel. Each instance of
     * this screen therefore gets its own player and orientation data.
     */
    private val clipPlayerViewModel by viewModels<ClipPlayerViewModel>()
    /**
     * Added to the activity's back dispatcher in onViewCreated and removed by hand in
     * onDestroyView.
     */
    private val backPressCallback = ClipPlayerBackCallback(this)
    private val playerClipClickObserver = VideoClipObserver(this, 3)
    private val clipChangeObserver = VideoClipObserver(this, 4)
    private val clipClickObserver = VideoClipObserver(this, 5)
    private val fullScreenObserver = VideoClipObserver(this, 6)
    private val videoSizeObserver = VideoClipObserver(this, 0)
    /**
     * Delivers on the main thread. It watches the auto-rotate setting only between onResume and
     * onPause.
     */
    private val contentObserver = RotationSettingObserver(this, Handler(Looper.getMainLooper()))
    private val lastItemVisibleObserver = VideoClipObserver(this, 1)
    /**
     * updateClipList calls resetPending on this after every result, including an empty one.
     */
    val lastItemVisibleData by lazy {
        PendingLiveEvent()
    }
    private val scrollListener = ProgramContentScrollListener(this)
    private val controllerVisibleObserver = VideoClipObserver(this, 2)
    private val playerListener = PlayerEventListener(this)
    private val analyticsListener = PlayerAnalyticsListener(this)
    // Set when this screen pauses background audio that was playing; only then is it resumed on leave.
    var pausedBackgroundAudio = false

    // "limit" query value of the list api url, or -1 when missing or not numeric
    val videoClipListApiUrlLimit: Int
        get() {
            // Example: a url ending in "?offset=20&limit=10" gives 10. A "limit" of "-5" gives -1,
            // because the minus sign is not a digit.
            val limit = getPodCastParcelableListApiUrl(this@PodcastVideoClipFragment).getUrlQueryParameter("limit")
            return if (limit != null && TextUtils.isDigitsOnly(limit)) limit.toInt() else -1
        }

    val videoViewModel get() = clipPlayerViewModel
    /**
     * Reads the orientation that onConfigurationChanged stored in the view model, not the live
     * Configuration.
     */
    val isHorizontal get() = videoViewModel.orientationData.value == Configuration.ORIENTATION_LANDSCAPE

    /**
     * A null context counts as not landscape, so it returns "2_3".
     */
    fun getClipPlayerPage(context: Context?): String {
        val landscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        return if (landscape) "2_4" else "2_3"
    }

    /**
     * Returns null when the arguments hold no list url. Otherwise it returns that url with the
     * given offset and limit put in.
     */
    fun buildPageUrl(offset: Int, limit: Int): String? {
        return getPodCastParcelableListApiUrl(this@PodcastVideoClipFragment)?.let { getListUrlWithParameters(it, offset = offset, limit = limit) }
    }

    override fun finish() {
        // If the parent's child back stack pops an entry, the activity stays open. With no parent
        // or an empty stack, the activity finishes with its exit transition.
        if (parentFragment?.childFragmentManager?.popBackStackImmediate() != true)
            ActivityCompat.finishAfterTransition(requireActivity())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stored before applyOrientation runs, because applyListLayout calls updateClipList, which
        // checks isHorizontal against this value.
        videoViewModel.orientationData.value = newConfig.orientation
        applyOrientation(newConfig.orientation)
        orientationListener?.enable()
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets the activity rotate while this view exists. onDestroyView pins it back to portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        binding = ProgramContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @SuppressLint("WrongConstant")
    override fun onDestroyView() {
        val activity = requireActivity()

        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val window = activity.window
        window.showSystemBars()
        window.transparentStatusBarFromWindow(false)
        // Restores the status bar color that onViewCreated saved in statusBarColor.
        activity.getLastStatusBarColorThenSetStatusBarColor(statusBarColor)

        backPressCallback.remove()

        // The player is released before binding is cleared, while its container view still exists.
        videoViewModel.player.release()
        binding = null

        val application = requireActivity().application
        val audioBrowserHelper = application.getAudioBrowserHelper()
        audioBrowserHelper?.apply {
            try {
                // Playback resumes only if loadVideoClip found the audio playing. The flag is then
                // cleared so a later pass does not resume it again. Errors from the audio
                // controller are printed rather than rethrown, so super.onDestroyView still runs.
                if (pausedBackgroundAudio) audioBrowserHelper.transportControls.play()
                pausedBackgroundAudio = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Auto-rotate handling and playback stop before super.onPause. The settings observer is
        // unregistered afterwards.
        orientationListener?.disable()
        player.pause()
        super.onPause()
        this.activity?.contentResolver?.unregisterContentObserver(contentObserver)
    }

    override fun onResume() {
        super.onResume()
        player.resume()
        // The false flag means changes to URIs under this setting's URI are not reported, only
        // changes to the setting itself.
        this.activity?.contentResolver?.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            contentObserver
        )
        orientationListener?.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()

        activity.window.transparentStatusBarFromWindow(true)
        // The dark overlay color is applied, and the value the helper returns is kept for
        // onDestroyView to restore.
        statusBarColor = activity.getLastStatusBarColorThenSetStatusBarColor(
            ResourcesCompat.getColor(activity.resources, R.color.ico_black_alpha_80, activity.theme)
        )

        orientationListener = AutoRotateListener(activity).apply {
            // A value of 1 means auto-rotate is on. Only then does the listener start enabled.
            if (Settings.System.getInt(
                    activity.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 1
            ) enable()
        }

        binding?.run {
            closeClick = ClickHandler(this@PodcastVideoClipFragment, 9)

            // Top padding equal to the status bar height keeps content below the transparent bar.
            // Landscape sets it to zero and portrait sets it again.
            val baseMargin = resources.getStatusBarHeight2()
            root.setPadding(0, baseMargin, 0, 0)

            programContentList.layoutManager = LinearLayoutManager(programContentList.context)
            programContentList.addItemDecoration(PodcastItemDecoration())

            val videoListAdapter = VideoClipListAdapter(viewModel = videoViewModel)
            val listAdapter = PodCastDetailListAdapter(
                detailListDiffCallback,
                "video_clips",
                podcastViewModel
            )
            // The selected-clip adapter comes first and the clip list second. Later code finds
            // each one by type through findConcatChild.
            val concat = ConcatAdapter(videoListAdapter, listAdapter)

            programContentList.adapter = concat
            programContentList.addOnScrollListener(scrollListener)

            setShowListClick(ClickDispatcher(8, this, this@PodcastVideoClipFragment))

            programContentVideoContainer.visibility = View.VISIBLE

            binding?.programContentVideoContainer?.let { videoContainer ->
                player.apply {
                    // The player is initialized into the container before its listeners are
                    // attached.
                    initialize(requireActivity(), videoContainer, videoViewModel)
                    addPlayerListener(playerListener)
                    addAnalyticsListener(analyticsListener)
                }
            }
        }

        // This observer is attached only when the click LiveData has no active observer yet. The
        // same clipClickObserver is also attached to loadClipItemData below.
        if (!podcastViewModel.podcastDetailVideoClipItemClickData.hasActiveObservers()) podcastViewModel.podcastDetailVideoClipItemClickData.observe(
            viewLifecycleOwner,
            clipClickObserver
        )
        podcastViewModel.podcastDetailVideoClipItemChangeData.observe(
            viewLifecycleOwner,
            clipChangeObserver
        )
        podcastViewModel.podcastDetailVideoClipItemClickInPlayerData
            .observe(viewLifecycleOwner, playerClipClickObserver)
        videoViewModel.loadClipItemData.observe(viewLifecycleOwner, clipClickObserver)
        videoViewModel.fullScreenChangeData.observe(viewLifecycleOwner, fullScreenObserver)
        videoViewModel.videoSizeChangeData.observe(viewLifecycleOwner, videoSizeObserver)
        lastItemVisibleData.observe(viewLifecycleOwner, lastItemVisibleObserver)
        videoViewModel.controllerVisibleData.observe(viewLifecycleOwner, controllerVisibleObserver)

        // Registered against the activity rather than viewLifecycleOwner, which is why
        // onDestroyView removes it explicitly.
        activity.onBackPressedDispatcher.addCallback(backPressCallback)

        val apiUrl = getPodCastParcelableListApiUrl(this@PodcastVideoClipFragment)
        val nextPage =
            apiUrl?.let {
                // Example: "offset=20&limit=10" gives a first request with offset 0 and limit 30,
                // covering every item through that page. A missing offset counts as 0 and a
                // missing limit as 10.
                val offset = it.getUrlQueryParameter("offset")?.toInt() ?: 0
                val limit = it.getUrlQueryParameter("limit")?.toInt() ?: 10
                buildPageUrl(
                    offset = 0,
                    limit = offset + limit,
                )
            }

        loadVideoClip(nextPage)
    }

    /**
     * Shows the clip from the arguments: a thumbnail cover, the media on the player, then the
     * title. It finishes by reloading the clip list from nextPageApi with clearing on.
     */
    fun loadVideoClip(nextPageApi: String?) {
        val clipInfo = getPodCastVideoClipInfo(this@PodcastVideoClipFragment)
        // Without clip info, an error dialog is shown on the parent's child fragment manager, or
        // on this fragment's own if there is no parent. Nothing is loaded.
        if (clipInfo == null) {
            MessageDialog.error(
                a = null,
                fm = parentFragment?.childFragmentManager
                    ?: childFragmentManager,
                tag = null,
                e = null,
                handler = { InitFactory(8)() },
                cancel = { InitFactory(9)() },
            )

            return
        }

        val thumbnailUrl = clipInfo.vod?.source?.thumbnail?.medium
        val mediaUrl = clipInfo.vod?.source?.mediasource?.mediaurl
        val mediaId = clipInfo.vod?.info?.mediaid

        // The cover view is made visible and filled only when a medium thumbnail exists.
        if (thumbnailUrl != null) {
            player.controller.coverView?.let { coverView ->
                if (coverView.visibility != View.VISIBLE) {
                    coverView.visibility = View.VISIBLE
                }

                Glide.with(this).load(thumbnailUrl).into(coverView)
            }
        }

        // Media is set only when both the url and the media id exist. The title and the list are
        // loaded either way.
        if (mediaUrl != null && mediaId != null) {
            // When this returns true, a network usage dialog has taken over and this call stops.
            // Neither the title nor the list is loaded in this pass, and the positive action
            // carries nextPageApi.
            if (MessageDialog.networkUsageError(
                    fragment = parentFragment,
                    positive = DeferredAction(2, this, nextPageApi),
                    negative = { LambdaInvoker(this, 1)() },
                )
            ) {
                return
            }

            val selectedClip = getPodCastSelectedVideoClip(this@PodcastVideoClipFragment)
            val channelId = selectedClip?.channelid ?: getPodCastSelectedVideoClip(this@PodcastVideoClipFragment)?.channelid
            // The selected clip's vodId is used first, with the vod id argument as the fallback.
            val vodId = selectedClip?.vodId ?: getPodCastVodId(this@PodcastVideoClipFragment)

            player.setItem(
                context = requireActivity().applicationContext,
                uri = mediaUrl,
                mediaId = mediaId,
                channelId = channelId,
                vodId = vodId
            )

            val application = requireActivity().application
            val audioBrowserHelper = application.getAudioBrowserHelper()
            audioBrowserHelper?.apply {
                try {
                    // Background audio is paused once the clip is set, and resumed in
                    // onDestroyView if it was playing.
                    if (audioBrowserHelper.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) pausedBackgroundAudio = true
                    // Pause is sent whether or not anything was playing. The flag is set only when
                    // the state was STATE_PLAYING.
                    audioBrowserHelper.transportControls.pause()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        clipInfo.vod?.info?.title?.let { binding?.programContentTopTitle?.text = it }

        binding?.programContentList?.let { listView -> loadClipList(listView, nextPageApi, true) }
    }

    /**
     * Does nothing when nextPageApi is null. With isClear, the detail list is emptied before the
     * request. The response goes to SearchClipsCallback with the same listView and isClear.
     */
    fun loadClipList(listView: RecyclerView?, nextPageApi: String?, isClear: Boolean) {
        nextPageApi?.apply {
            if (isClear) listView?.findConcatChild<PodCastDetailListAdapter>()?.submitList(ArrayList())

            createZennetoPodCastApi().getPodCastVideoClipList(nextPageApi).enqueue(
                SearchClipsCallback(this@PodcastVideoClipFragment, listView, isClear)
            )
        }
    }

    /**
     * The early return inside run leaves updateClipList itself. Both the empty path and the normal
     * path call resetPending.
     */
    fun updateClipList(listView: RecyclerView?, result: List<Any?>?, isClear: Boolean) {
        lastItemVisibleData.run {
            if (result.isNullOrEmpty()) {
                resetPending()
                return
            }

            // In portrait, the top adapter shows just the selected clip. In landscape, it keeps
            // the empty list that applyListLayout gave it.
            if (!isHorizontal) {
                listView?.findConcatChild<VideoClipListAdapter>()?.apply {
                    getPodCastSelectedVideoClip(this@PodcastVideoClipFragment)?.let { selected ->
                        submitList(ArrayList<IPodCastDetailListItemModel>().apply { add(selected) })
                        notifyDataSetChanged()
                    }
                }
            }

            listView?.findConcatChild<PodCastDetailListAdapter>()?.let { adapter ->
                val list = ArrayList<IPodCastDetailListItemModel>()
                if (!isClear) { // 다음페이지
                    val original = adapter.currentList
                    // Existing items are kept only if every one is a ClipsItem. Example: 10 kept
                    // clips plus a page of 10 gives 20 items.
                    if (original.all { it is ClipsItem }) list.addAll(original)
                }
                @Suppress("UNCHECKED_CAST")
                list.addAll(result as List<IPodCastDetailListItemModel>)
                @Suppress("UNCHECKED_CAST")
                player.setList(list.takeIf { it.all { obj -> obj is ClipsItem } } as List<ClipsItem>?)
                adapter.submitList(list)
                // Posted with zero delay, so it runs on a later pass of the main loop, after this
                // submitList call.
                if (isClear) podcastViewModel.mainHandler.postDelayed(
                    TaskRunnable(this@PodcastVideoClipFragment, 1, result, listView),
                    0
                )
            }

            resetPending()
        }
    }

    /**
     * Landscape, undefined and -101 are all treated as full screen, and portrait restores the
     * normal layout. Any other value changes nothing.
     */
    fun applyOrientation(orientation: Int) {
        val activity = requireActivity()
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED, -101 -> {
                (activity.application as ZennetoApplication).appViewModel?.sendRaasAT(
                    context = activity.applicationContext,
                    appId = "B7", category = "", categoryCh = "2_3", subCategory = "",
                    subCategoryCh = getPodCastSelectedVideoClip(this@PodcastVideoClipFragment)?.vodId.orEmpty(),
                )
                videoViewModel.player.isFullScreen = true
                player.controller.updateControllerOrientation(orientation)
                // The controller is hidden without animation on each switch. applyListLayout then
                // reads its visibility for the bottom bar.
                player.controller.showController(visible = false, animate = false)
                ConstraintSet().run {
                    clone(activity, R.layout.fragment_program_content_detail)
                    applyTo(binding?.programContentRoot)
                }
                binding?.root?.setPadding(0, 0, 0, 0)// 상단 여백 제거
                // Runs after the new constraints are applied, so the list changes happen on the
                // new layout.
                applyListLayout(Configuration.ORIENTATION_LANDSCAPE)
                activity.window.hideSystemBars()
                binding?.programContentTopClose?.setImageResource(R.drawable.btn_playervod_new_exit)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                (activity.application as ZennetoApplication).appViewModel?.sendRaasAT(
                    context = activity.applicationContext,
                    appId = "B8", category = "", categoryCh = "2_4", subCategory = "",
                    subCategoryCh = getPodCastSelectedVideoClip(this@PodcastVideoClipFragment)?.vodId.orEmpty()
                )
                videoViewModel.player.isFullScreen = false
                player.controller.updateControllerOrientation(orientation)
                player.controller.showController(visible = false, animate = false)
                ConstraintSet().run {
                    clone(activity, R.layout.fragment_program_content_detail_land)
                    applyTo(binding?.programContentRoot)
                }
                applyListLayout(Configuration.ORIENTATION_PORTRAIT)
                activity.window.run {
                    showSystemBars()
                    transparentStatusBarFromWindow(true)
                }
                binding?.programContentTopClose?.setImageResource(R.drawable.btn_playervod_new)
                // Restores the same status bar padding that onViewCreated set.
                binding?.root?.let { root ->
                    val baseMargin = activity.resources.getStatusBarHeight2()
                    root.setPadding(0, baseMargin, 0, 0)
                }
            }

            else -> Unit
        }
    }

    /**
     * Has no effect unless isHorizontal. With both visible and overlay set, the bottom bar becomes
     * black at alpha 204 of 255, about 80 percent opaque, and the opener arrow changes image.
     */
    fun setListVisible(visible: Boolean, overlay: Boolean) {
        if (!isHorizontal) return

        binding?.run {
            programContentList.visibility = if (visible) View.VISIBLE else View.GONE
            programContentBottom.run {
                this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                setBackgroundColor(if (visible && overlay) Color.argb(204, 0, 0, 0) else Color.TRANSPARENT)
            }
            programContentListOpenerArrow.setImageResource(
                if (visible && overlay) R.drawable.next_arrow_el else R.drawable.next_arrow
            )
        }
    }

    fun applyListLayout(orientation: Int) {
        // Returns when there is no binding. Nothing happens when no PodCastDetailListAdapter is
        // found in the concat adapter.
        val listView = binding?.programContentList ?: return
        listView.findConcatChild<PodCastDetailListAdapter>()?.apply {
            when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED, -101 -> {
                    listView.layoutParams?.let { layoutParams ->
                        layoutParams.height = listView.resources.getDimenSizeFromPixel(161f)
                    }

                    // In landscape the list starts hidden behind the opener. The bottom bar
                    // follows whether the controller is showing.
                    listView.visibility = View.GONE
                    binding?.programContentBottom?.run {
                        visibility = if (player.controller.isShowingController()) View.VISIBLE else View.INVISIBLE
                    }
                    binding?.programContentListOpener?.visibility = View.VISIBLE
                    (listView.layoutManager as? LinearLayoutManager)?.orientation =
                        OrientationHelper.HORIZONTAL
                    // Replaces the first decoration, the PodcastItemDecoration added in
                    // onViewCreated, so the two spacings are never stacked.
                    if (listView.itemDecorationCount > 0) listView.removeItemDecorationAt(0)
                    listView.addItemDecoration(HorizontalSpacingItemDecoration())
                    listView.findConcatChild<VideoClipListAdapter>()?.submitList(ArrayList())

                    // The current items are captured, the adapter is emptied, and its type is
                    // switched. They are then rebuilt through updateClipList with clearing on. If
                    // any old item is not a ClipsItem, null is passed, so the list stays empty and
                    // only resetPending runs.
                    val old = currentList
                    submitList(ArrayList())
                    notifyItemRangeRemoved(0, old.size)
                    type = "video_clips_horizontal"
                    updateClipList(listView, if (old.all { it is ClipsItem }) old else null, true)
                    notifyItemRangeInserted(0, itemCount)
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    listView.layoutParams?.let { layoutParams ->
                        layoutParams.height = 0
                    }

                    listView.visibility = View.VISIBLE
                    binding?.programContentBottom?.run {
                        visibility = View.VISIBLE
                        setBackgroundColor(Color.TRANSPARENT)
                    }
                    binding?.programContentListOpener?.visibility = View.GONE
                    (listView.layoutManager as? LinearLayoutManager)?.orientation =
                        OrientationHelper.VERTICAL
                    // Swaps the horizontal spacing back for the vertical PodcastItemDecoration
                    // before the items are rebuilt.
                    if (listView.itemDecorationCount > 0) listView.removeItemDecorationAt(0)
                    listView.addItemDecoration(PodcastItemDecoration())
                    listView.findConcatChild<VideoClipListAdapter>()?.submitList(ArrayList())

                    // Same rebuild as in landscape, but with the vertical type "video_clips".
                    // updateClipList then also refills the top adapter with the selected clip.
                    val old = currentList
                    submitList(ArrayList())
                    notifyItemRangeRemoved(0, old.size)
                    type = "video_clips"
                    updateClipList(listView, if (old.all { it is ClipsItem }) old else null, true)
                    notifyItemRangeInserted(0, itemCount)
                }

                else -> Unit
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(clip: ClipsItem, info: VideoClipInfoModel, nextPageApi: String? = null): PodcastVideoClipFragment {
            return PodcastVideoClipFragment().apply {
                arguments = Bundle().apply {
                    putPodCastDetailFragmentType(this, "video_player")
                    putPodCastSelectedVideoClip(this, clip)
                    putPodCastVideoClipInfo(this, info)
                    putPodCastParcelableListApiUrl(this, nextPageApi)
                }
            }
        }
    }
}
