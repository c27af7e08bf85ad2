/*
 * Holds a ViewModel for a video clip screen that owns one ClipPlayer and a set of LiveData
 * channels through which playback code talks to the UI. ClipPlayer wraps a SimpleExoPlayer
 * together with an ordered clip list and a current index. PlayerControls binds the inflated
 * controller views to that player and handles their clicks. ClipPlayer.initialize must run first:
 * it inflates the binding, builds the ExoPlayer and only then creates PlayerControls. Button taps
 * go through PlayerControls.onClick, which sends tracking events and then calls ClipPlayer
 * methods; next and previous post the chosen ClipsItem to loadClipItemData, and expand posts an
 * orientation. ClipPlayer.release tears both objects down.
 */
package com.selrelix.zenneto.viewmodels

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import app.databinding.VideoPlayerControllerBinding
import app.playlist.Prefs
import app.podcast2.SingleLiveEvent
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getOnAirChannelId
import app.podcast2.getClipTimeText
import analytics.raas.UserTrackingManager
import logging.Logger

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.common.view.MediaSeekBar
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

import java.util.concurrent.TimeUnit

/**
 * The player is created eagerly, while each LiveData field below is created lazily on first
 * access, so a channel that nobody reads never allocates.
 */
class ClipPlayerViewModel : ViewModel() {

    /**
     * Unusable until ClipPlayer.initialize runs, because its ExoPlayer is null and its controller
     * is lateinit until then.
     */
    val player: ClipPlayer = ClipPlayer()

    /**
     * loadClipItem writes the item at the new index here before it updates currentIndex.
     */
    val loadClipItemData: MutableLiveData<ClipsItem> by lazy {
        MutableLiveData()
    }
    /**
     * The expand click writes the same ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE value here
     * and to orientationData.
     */
    val fullScreenChangeData: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }
    val videoSizeChangeData: MutableLiveData<Rect> by lazy {
        MutableLiveData()
    }
    val controllerVisibleData: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }
    val orientationData: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }

    /**
     * Both references are nullable so that release can drop them; every view getter below reads
     * through binding and yields null once binding is cleared.
     */
    class PlayerControls(
        var player: ClipPlayer?,
        var binding: VideoPlayerControllerBinding?
    ) : View.OnClickListener {
        /**
         * Built from controllerView at construction and null when binding has no controller view;
         * showController replaces them with fresh instances on every animated call.
         */
        @JvmField var showAnimator: ObjectAnimator? = createShowAnimator()
        @JvmField var hideAnimator: ObjectAnimator? = createHideAnimator()
        /**
         * Every value posted to visibilityData becomes an animated showController call; init
         * registers it with observeForever, so only release removes it.
         */
        val visibilityObserver = Observer<Boolean> { controllerVisible ->
            showController(controllerVisible, true)
        }
        val visibilityData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
        /**
         * Used here only to drop pending posts of controllerFadeOutDelayRunnable before the
         * controller visibility changes, and to clear everything on release.
         */
        @JvmField val handler = Handler(Looper.getMainLooper()) // The UI Thread
        val controllerFadeOutDelayRunnable = ControllerHideRunnable(this)

        val controllerView: View?
            get() {
                return binding?.videoPlayerController
            }

        val root: View?
            get() {
                return binding?.videoPlayerContainer
            }

        val surfaceView: PlayerView?
            get() {
                return binding?.videoPlayerSurface
            }

        val seekBar: MediaSeekBar?
            get() {
                return binding?.videoPlayerSeekbar
            }

        val seekBarThumb: TextView?
            get() {
                return binding?.videoPlayerSeekbarThumb
            }

        val expandButton: ImageView?
            get() {
                return binding?.videoPlayerExpand
            }

        val coverView: ImageView?
            get() {
                return binding?.videoPlayerSurfaceCover
            }

        /**
         * Fades alpha from 0 to 1 over 400 ms no matter what the current alpha is; returns null
         * when there is no controller view.
         */
        fun createShowAnimator(): ObjectAnimator? {
            return controllerView?.let { target ->
                ObjectAnimator.ofFloat(target, View.ALPHA.name, 0.0f, 1.0f)
                    .apply {
                        duration = 400L
                        addListener(ShowAnimatorListener(this@PlayerControls, target))
                    }
            }
        }

        /**
         * Mirror of createShowAnimator, fading from 1 to 0 over 400 ms, with HideOnAnimationEnd
         * attached to the same target.
         */
        fun createHideAnimator(): ObjectAnimator? {
            return controllerView?.let { target ->
                ObjectAnimator.ofFloat(target, View.ALPHA.name, 1.0f, 0.0f)
                    .apply {
                        duration = 400L
                        addListener(HideOnAnimationEnd(target))
                    }
            }
        }

        /**
         * Only VISIBLE counts as showing, so a tap on a GONE or INVISIBLE controller posts true.
         */
        fun isShowingController(): Boolean {
            return controllerView?.visibility == View.VISIBLE
        }

        /**
         * The seek listeners and the root click handler are attached only when a player was passed
         * in, but the visibility observer is registered in every case.
         */
        init {
            val playerHolderPlaybackListener = SeekBarPlaybackListener(this)
            val seekBarChangeListener = SeekBarChangeListener(this)
            // Tapping the player area toggles the controller
            val rootViewClickHandler = View.OnClickListener {
                // Posts the opposite of the current visibility; visibilityObserver then runs the
                // matching fade.
                visibilityData.value = !isShowingController()
            }
            player?.let { holder ->
                holder.getPlayer()?.addListener(playerHolderPlaybackListener)
                seekBar?.apply {
                    setOnProgressChangedListener(seekBarChangeListener)
                    setStandAlone(true)
                }
                root?.setOnClickListener(rootViewClickHandler)
            }
            visibilityData.observeForever(visibilityObserver)
        }

        override fun onClick(v: View?) {
            // A null view maps to id 0, which matches no branch, so the click is ignored.
            when (v?.id ?: 0) {
                R.id.video_player_previous -> {
                    val context: Context? = v?.context
                    // Tracking is sent only when the application context is ZennetoApplication;
                    // playPrevious runs either way.
                    if (context?.applicationContext is ZennetoApplication) {
                        val application = v?.context?.applicationContext as ZennetoApplication
                        application.appViewModel?.sendRaasAT(
                            application.applicationContext,
                            "B3",
                            "",
                            getPage(v?.context),
                            "",
                            ""
                        )
                    }
                    player?.playPrevious()
                }
                R.id.video_player_next -> {
                    player?.playNext()
                }
                R.id.video_player_play -> {
                    player?.apply {
                        // Type "0" means the tap happens while playing, so it is a pause; "1"
                        // means a start.
                        val type = if (isPlaying) {
                            "0"
                        } else {
                            "1"
                        }
                        if (v?.context?.applicationContext is ZennetoApplication) {
                            val application = v?.context?.applicationContext as ZennetoApplication
                            application.appViewModel?.sendRaasAT(
                                application.applicationContext,
                                "B3",
                                "",
                                getPage(v?.context),
                                type,
                                ""
                            )
                        }
                        // With no ExoPlayer both values fall back to 0, so the end-of-clip check
                        // below fails.
                        val currentPlayer = getPlayer()
                        val position = currentPlayer?.currentPosition ?: 0L
                        val duration = currentPlayer?.duration ?: 0L
                        // Playback reached the end: restart from the beginning
                        if (1L <= duration && duration <= position) {
                            currentPlayer?.seekTo(0L)
                            return
                        }
                        // The order matters: playing pauses, ready but paused resumes, and
                        // buffering flips playWhenReady so that a tap during loading cancels or
                        // re-requests the start. Any other state, including -1 when there is no
                        // player, rebuilds playback from currentMediaItem.
                        if (isPlaying) {
                            pause()
                        } else if (isReady && !isPlaying) {
                            resume()
                        } else if (isBuffering) {
                            currentPlayer?.playWhenReady = !(currentPlayer?.playWhenReady ?: false)
                        } else {
                            // Before the first setItem currentMediaItem is null, so the tap does
                            // nothing.
                            currentMediaItem?.let { mediaItem ->
                                val mediaUri = mediaItem.playbackProperties?.uri
                                mediaUri?.also { uri ->
                                    setItem(
                                        v?.context?.applicationContext,
                                        uri.toString(),
                                        mediaItem.mediaId,
                                        player?.channelId,
                                        player?.vodId
                                    )
                                }
                            }
                        }
                    }
                }
                R.id.video_player_expand -> {
                    player?.let { clipPlayer ->

                        val type = if (clipPlayer.isFullScreen) {
                            "0"
                        } else {
                            "1"
                        }
                        if (v?.context?.applicationContext is ZennetoApplication) {
                            val application = v?.context?.applicationContext as ZennetoApplication
                            application.appViewModel?.sendRaasAT(
                                application.applicationContext,
                                "B9",
                                "",
                                if (type == "1") "2_3" else "2_4",
                                type,
                                clipPlayer.vodId ?: ""
                            )
                        }
                        clipPlayer.viewModel?.apply {
                            // The requested orientation is the opposite of the current mode: full
                            // screen asks for portrait. isFullScreen itself is not changed here.
                            val orientationType = if (clipPlayer.isFullScreen) {
                                Configuration.ORIENTATION_PORTRAIT
                            } else {
                                Configuration.ORIENTATION_LANDSCAPE
                            }
                            orientationData.value = orientationType
                            fullScreenChangeData.value = orientationType
                        }
                    }
                }

            }
        }

        /**
         * Every path first removes the pending fade-out runnable and cancels both animators, so
         * only one transition runs at a time. The animated paths start a new fade from a fixed
         * alpha. The non-animated path switches between VISIBLE and GONE without touching alpha.
         */
        fun showController(visible: Boolean, animate: Boolean) {
            controllerView?.also { target ->
                handler.apply {
                    if (animate) {
                        if (visible) {
                            removeCallbacks(controllerFadeOutDelayRunnable)
                            hideAnimator?.cancel()
                            showAnimator?.cancel()
                            showAnimator = createShowAnimator()
                            showAnimator?.start()
                        } else {
                            removeCallbacks(controllerFadeOutDelayRunnable)
                            showAnimator?.cancel()
                            hideAnimator?.cancel()
                            hideAnimator = createHideAnimator()
                            hideAnimator?.start()
                        }
                    } else {
                        removeCallbacks(controllerFadeOutDelayRunnable)
                        // stop 'visible' anim if not already completed
                        hideAnimator?.cancel()
                        showAnimator?.cancel()

                        target.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        /**
         * Each cancel has its own try so that a failure in one does not skip the rest.
         * removeCallbacksAndMessages(null) empties this handler completely.
         */
        fun release() {
            try {
                hideAnimator?.cancel()
            } catch (e: Exception) {
                Logger.error(e)
            }
            try {
                showAnimator?.cancel()
            } catch (e: Exception) {
                Logger.error(e)
            }
            handler.removeCallbacksAndMessages(null)
            visibilityData.removeObserver(visibilityObserver)

            player = null
            // The listener must be cleared before binding is nulled, because seekBar reads through
            // binding and would already be null afterwards, leaving the listener attached.
            seekBar?.setOnProgressChangedListener(null)
            binding = null
        }

        /**
         * Only ConstraintLayout params are changed. -1 is ConstraintLayout.LayoutParams.UNSET, and
         * it detaches the side that is not used.
         */
        fun updateControllerOrientation(orientation: Int) {
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    // Portrait pins the button to the controller's right edge with a 20 margin.
                    expandButton?.also { target ->
                        val params = target.layoutParams
                        if (params != null && params is ConstraintLayout.LayoutParams) {
                            params.rightToRight = controllerView?.id ?: 0
                            params.leftToLeft = -1
                            params.leftMargin = 0
                            params.rightMargin = target.resources.getDimenSizeFromPixel(20f)
                            target.requestLayout()
                        }
                    }
                }
                else -> {
                    // Landscape and every other value pin it to the left edge instead.
                    expandButton?.also { target ->
                        val params = target.layoutParams
                        if (params != null && params is ConstraintLayout.LayoutParams) {
                            params.rightToRight = -1
                            params.leftToLeft = controllerView?.id ?: 0
                            params.leftMargin = target.resources.getDimenSizeFromPixel(20f)
                            params.rightMargin = 0
                            target.requestLayout()
                        }
                    }
                }
            }
        }

        /**
         * Returns "2_3" by default, including for a null context, and "2_4" only when the
         * configuration is landscape.
         */
        fun getPage(context: Context?): String {
            var page = "2_3"
            context?.also {
                if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    page = "2_4"
                }
            }
            return page
        }

        // Formats "elapsed/total" from the seek bar's millisecond values
        fun getTimeString(seekBar: MediaSeekBar): String {
            val unit = TimeUnit.SECONDS
            // TimeUnit.convert truncates, so a progress of 65999 ms becomes 65 seconds and a max
            // of 120000 ms becomes 120 seconds.
            val elapsed = getClipTimeText(unit.convert(seekBar.progress.toLong(), TimeUnit.MILLISECONDS))
            val total = getClipTimeText(unit.convert(seekBar.max.toLong(), TimeUnit.MILLISECONDS))
            return "$elapsed/$total"
        }

        fun updatePlayButton(isPlaying: Boolean) {
            // Shows the pause icon while playing and the play icon otherwise.
            binding?.videoPlayerPlaying?.setImageResource(if (isPlaying) R.drawable.media_ic_pause else R.drawable.media_ic_play)
        }
    }

    /**
     * Owns the ExoPlayer, the clip list with its current index, and two listener lists; it stays
     * inert until initialize and after release.
     */
    class ClipPlayer {
        private var exoPlayer: SimpleExoPlayer? = null
        /**
         * Null before initialize and after release.
         */
        fun getPlayer(): Player? {
            return exoPlayer
        }

        // No format is reported here; isPortraitFrame falls back to the frame size
        val videoFormat: Format?
            get() = null

        private val clipList: MutableList<ClipsItem> = ArrayList()


        var currentIndex: Int = 0

        /**
         * Throws IndexOutOfBoundsException for any index outside 0 until listSize.
         */
        fun getCurrentItem(index: Int): ClipsItem {
            return clipList[index]
        }

        /**
         * Set by initialize and cleared by release; loadClipItem does nothing while it is null.
         */
        var viewModel: ClipPlayerViewModel? = null
            private set
        var isAutoPlay: Boolean = true

        val listSize: Int
            get() {
                return clipList.size
            }

        val playbackState: Int
            get() {
                // -1 matches none of the Player.STATE_ constants, so isReady and isBuffering are
                // false when there is no player.
                return exoPlayer?.playbackState ?: -1
            }

        val isPlaying: Boolean
            get() {
                return exoPlayer?.isPlaying ?: false
            }

        /**
         * reset zeroes this rectangle; isPortraitFrame treats a zero size as portrait because 0 <=
         * 0.
         */
        @JvmField val videoFrameSize: Rect = Rect()

        private val playerListeners = mutableListOf<Player.EventListener>()
        private val analyticsListeners = mutableListOf<AnalyticsListener>()

        /**
         * Null and duplicate listeners are ignored; removing a listener that is absent does
         * nothing.
         */
        fun addPlayerListener(listener: Player.EventListener?) {
            listener?. let { item ->
                playerListeners.let { list ->
                    if (!list.contains(item)) {
                        list.add(item)
                    }
                }
            }
        }

        fun removePlayerListener(listener: Player.EventListener?) {
            listener?. let { item ->
                playerListeners.let { list ->
                    if (list.contains(item)) {
                        list.remove(item)
                    }
                }
            }
        }

        fun addAnalyticsListener(listener: AnalyticsListener?) {
            listener?.let { item ->
                analyticsListeners.let { list ->
                    if (!list.contains(item)) {
                        list.add(item)
                    }
                }
            }
        }

        fun removeAnalyticsListener(listener: AnalyticsListener?) {
            listener?.let { item ->
                analyticsListeners.let { list ->
                    if (list.contains(item)) {
                        list.remove(item)
                    }
                }
            }
        }

        /**
         * The dispatch methods call the callback once for each registered listener, in the order
         * they were added.
         */
        @Synchronized
        fun dispatchPlayerListener(listener: (Player.EventListener) -> Unit) {
            playerListeners.forEach { item ->
                listener(item)
            }
        }

        @Synchronized
        fun dispatchAnalyticsListener(listener: (AnalyticsListener) -> Unit) {
            analyticsListeners.forEach { item ->
                listener(item)
            }
        }

        fun initialize(context: Context, rootView: ViewGroup, ownerViewModel: ClipPlayerViewModel?) {
            viewModel = ownerViewModel
            // Read once here; it keeps its default of true until initialize runs.
            isAutoPlay = Prefs.getBoolean("podcast_video_clip_auto_play", context)
            // attachToParent is true, so the controller layout is added to rootView at once.
            val binding = VideoPlayerControllerBinding.inflate(
                LayoutInflater.from(context), rootView, true
            )?.apply binding@{
                val player = SimpleExoPlayer.Builder(context)
                    .setBandwidthMeter(
                        DefaultBandwidthMeter.Builder(context).build()
                    )
                    .setTrackSelector(
                        DefaultTrackSelector(
                            context,
                            AdaptiveTrackSelection.Factory()
                        )
                    )
                    .build().apply {
                        addVideoListener(VideoSizeListener(this@binding, this@ClipPlayer, ownerViewModel))
                        addListener(PlayerHolderPlaybackListener(this@ClipPlayer))
                        addAnalyticsListener(PlayerAnalyticsListener(this@ClipPlayer))
                        // The second argument tells ExoPlayer to manage audio focus for these
                        // media attributes.
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(C.USAGE_MEDIA)
                                .setContentType(C.CONTENT_TYPE_MOVIE)
                                .build(),
                            true
                        )
                    }
                videoPlayerSurface?.apply {
                    setPlayer(player)
                    // The PlayerView's built-in controller is disabled, so the bound controller
                    // views are the only controls.
                    useController = false
                }
                // exoPlayer has to be set before PlayerControls is built below, because its init
                // reads getPlayer() to attach the seek listener.
                exoPlayer = player
            }
            controller = PlayerControls(
                this@ClipPlayer,
                binding
            ).apply {
                // One PlayerControls instance handles all four buttons and dispatches by view id
                // in onClick.
                binding?.also { target ->
                    target.setPlayClick(this)
                    target.setPreviousClick(this)
                    target.setNextClick(this)
                    target.setExpandClick(this)
                }
            }
        }

        /**
         * Requires a non-empty list. With size 3, index 2 and i=1 the index wraps to 0; with index
         * 0 and i=-1 it wraps to 2; i=0 reposts the current item. The decrement runs only when i <
         * 0, because && short-circuits.
         */
        fun loadClipItem(i: Int) {
            viewModel?.let { viewModel: ClipPlayerViewModel ->
                val size = listSize
                var index = currentIndex
                if (i > 0) {
                    if (++index >= size) {
                        index = 0
                    }
                } else if (i < 0 && --index < 0) {
                    index = size - 1
                }
                // LiveData setValue notifies observers synchronously, so an observer reading
                // currentIndex here still sees the old index.
                viewModel.loadClipItemData.value = getCurrentItem(index)
                currentIndex = index
            }
        }

        /**
         * Stays set through reset and stop, which lets the play button rebuild playback from it.
         */
        var currentMediaItem: MediaItem? = null
            private set
        /**
         * Accessing it before initialize throws UninitializedPropertyAccessException.
         */
        lateinit var controller: PlayerControls
            private set
        var channelId: String? = null
        var vodId: String? = null
        var isFullScreen: Boolean = false
        val isBuffering: Boolean
            get() {
                return playbackState == Player.STATE_BUFFERING
            }
        val isReady: Boolean
            get() {
                return playbackState == Player.STATE_READY
            }
        /**
         * videoFormat is always null, so the decision rests on videoFrameSize: 1080x1920 gives
         * true, 1920x1080 gives false.
         */
        val isPortraitFrame: Boolean
            get() {
                var res = true
                videoFormat?. let { format ->
                    res = format.width <= format.height
                } ?: run {
                    videoFrameSize.let { frame ->
                        res = frame.width() <= frame.height()
                    }
                }
                return res
            }

        /**
         * After this call isPortraitFrame reports true until a frame size is stored again.
         */
        fun reset() {
            exoPlayer?.stop()
            exoPlayer?.clearMediaItems()
            videoFrameSize.set(0, 0, 0, 0)
        }

        /**
         * pause and resume act only in STATE_READY, so onClick handles buffering separately.
         */
        fun pause() {
            if (isReady) {
                if (isPlaying) {
                    exoPlayer?.pause()
                }
            }
        }

        fun resume() {
            if (isReady) {
                if (!isPlaying) {
                    exoPlayer?.play()
                }
            }
        }

        fun playNext() {
            loadClipItem(1)
        }

        fun playPrevious() {
            loadClipItem(-1)
        }

        /**
         * The item is stored as currentMediaItem even when there is no player. Otherwise the
         * player is reset, loaded with this one item, prepared and played. The viewing event is
         * sent only for a non-null context and only when both the id from getOnAirChannelId and
         * vodId are non-empty.
         */
        fun setItem(context: Context?, uri: String?, mediaId: String?, channelId: String?, vodId: String?) {
            val builder: MediaItem.Builder = MediaItem.Builder().setUri(uri)
            var mediaItem = builder.setMediaId(mediaId!!).build()
            currentMediaItem = mediaItem
            exoPlayer?. also { player ->
                reset()
                player.addMediaItem(mediaItem)
                player.prepare()
                player.play()
                if (context != null) {
                    UserTrackingManager(context).apply {
                        val id = getOnAirChannelId(channelId)
                        if (!id.isNullOrEmpty() && !vodId.isNullOrEmpty()) {
                            sendReviewViewing(id, vodId)
                        }
                    }
                }
            }
        }

        fun setList(list: List<ClipsItem>?) {
            // The lambda's list shadows the parameter, so this clears clipList itself.
            // currentIndex is not reset.
            clipList.let { list ->
                if (list.isNotEmpty()) {
                    list.clear()
                }
            }
            // A null or empty argument leaves the clip list empty.
            list?. let { items ->
                if (items.isNotEmpty()) {
                    clipList.addAll(items)
                }
            }
        }

        fun start() {
            // Only requests playback; it begins once the player is prepared and ready.
            exoPlayer?.playWhenReady = true
        }

        fun stop() {
            exoPlayer?.stop()
        }

        fun prepare() {
            exoPlayer?.prepare()
        }

        /**
         * viewModel is dropped before the player teardown. controller.release is wrapped in try
         * because it throws if initialize never assigned the controller.
         */
        fun release() {
            playerListeners.apply {
                if (isNotEmpty()) {
                    clear()
                }
            }
            analyticsListeners.apply {
                if (isNotEmpty()) {
                    clear()
                }
            }
            viewModel = null
            exoPlayer?. also { holder ->
                reset()
                holder.release()
                exoPlayer = null
            }
            try {
                controller.release()
            } catch (e: Exception) {
                Logger.error(e)
            }
            clipList.clear()
        }
    }

}
