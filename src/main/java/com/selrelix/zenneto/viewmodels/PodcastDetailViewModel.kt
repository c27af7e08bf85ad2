/*
 * Backs a podcast detail screen by keeping the last episode and podcast in the SavedStateHandle
 * and exposing lazily created LiveData and event holders that screens observe. Like and
 * subscription toggles read and write Room-backed stores on the IO dispatcher and report through a
 * MutableStateFlow the caller passes in. The like path writes the new state into that flow, while
 * the subscription path reads the requested state from it. Episode downloads go through
 * DownloadManager: a click finds or builds a task, then enqueues it, cancels it or reports it
 * already finished, and returns a state string.
 */
package com.selrelix.zenneto.viewmodels

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.raas.UserTrackingManager
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase
import app.download.BaseDownloadConfig
import app.download.DownloadException
import app.download.DownloadListenerAdapter
import app.download.DownloadManager
import app.download.DownloadTask
import app.download.DownloadTaskImpl
import app.download.ItemViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import db.LikeDB
import logging.Logger
import app.download.list.RecentPlayAdapter
import app.player.listeners.PodcastDetailEpisodeViewHolder
import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.repositories.SubscriptionRepository
import app.radio.data.BroadcastStateStore
import subscription.SubscriptionDb
import app.podcast2.PendingLiveEvent
import app.podcast2.SingleLiveEvent
import app.podcast2.getLocalDate
import app.podcast2.getOnAirChannelId
import app.podcast2.isLiked
import app.podcast2.isPodCast

/**
 * Uses the SavedStateHandle so that the last episode and podcast are restored after the process is
 * recreated; every other field is rebuilt from scratch.
 */
class PodcastDetailViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        const val KEY_AUTO_PLAY = "podcast_video_clip_auto_play"

        /**
         * Keys for values kept in the SavedStateHandle; they must stay unique within this handle.
         */
        const val KEY_SAVE_STATE_LAST_EPISODE = "last_episode"
        const val KEY_SAVE_STATE_LAST_PODCAST = "last_podcast"
    }

    /**
     * The live broadcast store takes priority, and each non-null read copies that episode into
     * saved state, so the saved copy is only the fallback when the store returns null.
     */
    var lastEpisode: PodCastEpisodeItemModel?
    get() {
        val episode = BroadcastStateStore.getInstance().podCastEpisodeItem
        if (episode != null) {
            savedStateHandle[KEY_SAVE_STATE_LAST_EPISODE] = episode
        }
        return episode ?: savedStateHandle[KEY_SAVE_STATE_LAST_EPISODE]
    }
    set(value) {
        savedStateHandle[KEY_SAVE_STATE_LAST_EPISODE] = value
    }
    
    /**
     * Backed only by saved state, so this is null until something assigns it.
     */
    var lastPodCast: PodCastItemModel?
    get() = savedStateHandle[KEY_SAVE_STATE_LAST_PODCAST]
    set(value) {
        savedStateHandle[KEY_SAVE_STATE_LAST_PODCAST] = value
    }

    /**
     * Each holder is created on first access, so observers and posters share one instance for the
     * life of this view model.
     */
    val podcastDetailTabPageScrollUpData by lazy { MutableLiveData<Any?>() }
    val podcastDetailEpisodeItemClickData by lazy { SingleLiveEvent<Any?>() }
    val podcastDetailEpisodeItemClickDownloadData by lazy { SingleLiveEvent<Any?>() }
    @Deprecated("not used")
    val podcastDetailEpisodeItemDownloadUpdateData by lazy { MutableLiveData<Any?>() }
    val podcastDetailVideoClipItemClickData by lazy { SingleLiveEvent<Any?>() }
    val podcastDetailVideoClipItemClickInPlayerData by lazy { SingleLiveEvent<Any?>() }
    val podcastDetailVideoClipItemChangeData by lazy { SingleLiveEvent<Any?>() }
    val podcastDetailInstagramClickData by lazy { SingleLiveEvent<Any?>() }
    val podcastDetailReplyUserRating by lazy { MutableLiveData<Any?>() }
    val podcastDetailReplyUserRatingUpdateData by lazy { MutableLiveData<Any?>() }
    val podcastPlayingChangeData by lazy { MutableLiveData<Any?>() }
    val podcastPlayingPauseChangeData by lazy { MutableLiveData<Any?>() }
    val podcastSubscriptionData by lazy { PendingLiveEvent() }
    val podcastLikeClickData by lazy { PendingLiveEvent() }
    val podcastSubscriptionButtonUpdateData by lazy { MutableLiveData<Any?>() }
    val podcastLikeButtonUpdateData by lazy { MutableLiveData<Any?>() }
    val listUpdateExternalData by lazy { MutableLiveData<Any?>() }
    val imeVisibleData by lazy { PendingLiveEvent() }
    val podcastPushRegisterData by lazy { PendingLiveEvent() }
    val adsPagerHeightChangeData by lazy { MutableLiveData<Any?>() }
    val podcastMyReplyDeleteClickData by lazy { SingleLiveEvent<Any?>() }
    val podcastReplyBlockClickData by lazy { SingleLiveEvent<Any?>() }
    val podcastReplyBlockListData by lazy { MutableLiveData<Any?>() }
    val podcastReplyReviewScoreModel by lazy { MutableLiveData<Any?>() }
    val reloadStoryData by lazy { MutableLiveData<Any?>() }


    /**
     * Built on the first subscribing call and reused; onCleared drops it.
     */
    var subscriptionRepository: SubscriptionRepository? = null

    /**
     * Bound to the main looper; onCleared removes every pending callback and message on it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The fourth argument is passed on as checkOnly, so true only reads the stored like state. The
     * callback runs on an IO thread with the state useLike returns, for example true after a new
     * like.
     */
    fun like(context: Context, model: PodCastItemModel?, isLike: MutableStateFlow<Boolean>, addDebounce: Boolean = false, callback: ((Boolean) -> Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            callback.invoke(useLike(context, model, isLike, addDebounce))
        }
    }

    /**
     * Returns the new like state after a toggle, the stored state when checkOnly is true, and
     * false when model is null. When the podcast is stored as liked but its vodId is null or its
     * row cannot be loaded, the stored state comes back and nothing changes.
     */
    internal suspend fun useLike(context: Context, model: PodCastItemModel?, flow: MutableStateFlow<Boolean>, checkOnly: Boolean): Boolean {
        var result = false
        if (model != null) {
            Logger.info("useLike")
            val database = LikeDatabase.getInstance(context.applicationContext)
            // The stored state decides the direction of the toggle; the flow's current value is
            // not consulted.
            val liked = isLiked(database, model.vodId)
            result = !liked
            val like: LikeDB
            if (liked) {
                val vodId = model.vodId ?: return liked
                like = database?.likeDB()?.getLike(vodId) ?: return liked
            } else {
                like = LikeDB()
            }
            Logger.info("vodId: ${model.vodId}, liked: $liked")
            // Only reports the stored state, nothing is toggled
            if (checkOnly) {
                return liked
            }
            // The flow changes before the row is written, so observers see the new state even
            // while the insert or delete is still running.
            flow.value = !liked
            val likeCount = model.like_cnt
            // Example: like_cnt 5 on a podcast that is not yet liked becomes 6; undoing a like on
            // 5 gives 4. The model is changed in place.
            model.like_cnt = if (!liked) likeCount + 1L else likeCount - 1L
            like.setData(model)
            // A null or empty start or end time is stored as an empty string.
            like.start_time = if (!model.start_time.isNullOrEmpty()) model.start_time ?: "" else ""
            like.end_time = if (!model.end_time.isNullOrEmpty()) model.end_time ?: "" else ""
            if (!liked) {
                // The like time is stamped only on insert; a delete uses the row loaded from the
                // database.
                like.subscript_time = getLocalDate()
                database?.likeDB()?.insert(like)
            } else {
                database?.likeDB()?.delete(like)
            }
            // Tells the app-wide view model to reload likes; if appViewModel is null, nothing is
            // reloaded.
            val application = context.applicationContext as Application
            (application as ZennetoApplication).appViewModel?.reloadLike(context)
        }
        return result
    }

    /**
     * Returns the holder already mapped to this episodeId, or maps the given holder and returns
     * it, so the first holder registered for an episode wins. With a null map, the given holder is
     * returned and nothing is stored.
     */
    fun getPodCastDownloadCallback(callbacks : ArrayMap<String, ItemViewHolder>?, episodeId: String, holder: ItemViewHolder) : ItemViewHolder {
        var callback: ItemViewHolder = holder
        callbacks?.get(episodeId)?.let {
            callback = it
        } ?: run {
            val newItem : ItemViewHolder = callback
            callbacks?.put(episodeId, newItem)
        }
        return callback
    }

    /**
     * The returned listener keeps a reference to this view model along with the optional callback.
     */
    fun createDownloadListUpdater(callback : DownloadListenerAdapter? = null) : ItemViewHolder  {
        return MainThreadTaskListener(this, callback)
    }

    // Refreshes the download progress of the row the updater currently points at
    fun updateDownloadState(updater: ItemViewHolder?, task: DownloadTask) {
        // Returns without effect when the updater has no current row or that row's RecyclerView is
        // null.
        val itemView = updater?.currentItemView ?: return
        val holder = updater.recyclerView?.getChildViewHolder(itemView) ?: return
        // Only these two holder types have progress views; any other holder is ignored.
        if (holder is PodcastDetailEpisodeViewHolder) {
            val progress = holder.castViewDataBinding().itemPodcastDetailListDownloadProgress
            holder.updateDownloadProgress(progress, task)
        } else if (holder is RecentPlayAdapter.RecentPlayViewHolder) {
            holder.updateDownloadProgress(task)
        }
    }

    fun createDownloadCompletedCallback(vodId : String, episodeId: String): DownloadListenerAdapter {
        return EpisodeCountRequest(vodId, episodeId)
    }

    /**
     * If SubscriptionDatabase gives no instance, no repository is made and the call does nothing.
     * The result of useSubscription is discarded here, so callers learn the outcome only through
     * the flow.
     */
    fun subscribing(context: Context,
                    model: PodCastItemModel?,
                    isSubscribe: MutableStateFlow<Boolean>) {
        if (subscriptionRepository == null) {
            subscriptionRepository = SubscriptionDatabase
                .getInstance(context.applicationContext)
                ?.let { SubscriptionRepository(it.subscriptionDB()) }
        }

        subscriptionRepository?.let { repository ->
            viewModelScope.launch(Dispatchers.IO) {
                useSubscription(repository, model, isSubscribe)
            }
        }
    }

    /**
     * The flow holds the requested state. Example: stored false and flow true inserts a new row
     * and returns true. Stored true and flow false deletes the row and returns false, but if the
     * row cannot be loaded it returns true and changes nothing.
     */
    internal suspend fun useSubscription(repository: SubscriptionRepository, model: PodCastItemModel?, flow: MutableStateFlow<Boolean>): Boolean {
        if (model == null) {
            return false
        }
        Logger.info("useSubscription")
        val isSubscribing = repository.isSubscribing(model.vodId)
        val subscribe = flow.value
        // Nothing to store when the saved state already matches the requested one
        if (isSubscribing == flow.value) {
            return isSubscribing
        }
        val subscription = if (subscribe) {
            SubscriptionDb()
        } else {
            repository.getSubscription(model.vodId) ?: return isSubscribing
        }
        subscription.setData(model)
        subscription.start_time = if (!model.start_time.isNullOrEmpty()) model.start_time ?: "" else ""
        subscription.end_time = if (!model.end_time.isNullOrEmpty()) model.end_time ?: "" else ""
        // The repository result is only logged; the return value is the requested state, not
        // whether the write succeeded.
        val result = if (subscribe) {
            subscription.subscript_time = getLocalDate()
            repository.insert(subscription)
        } else {
            repository.delete(subscription)
        }
        Logger.info("result: $result")
        return subscribe
    }

    override fun onCleared() {
        subscriptionRepository = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /**
     * Returns the task state string: STATE_END when the episode is already downloaded,
     * STATE_QUEUED after enqueueing, otherwise the state seen just before cancelling. Repeated
     * clicks therefore alternate between starting and cancelling.
     */
    fun clickDownloadPodCastEpisode(f : Fragment, recentPlayItem : RecentPlayDb, listener : DownloadListenerAdapter?) : String {
        val episodeId = recentPlayItem.episode_id
        // Tasks are matched by program id and episode id, with a null vodId matched as an empty
        // string.
        var task = DownloadManager.findTaskWithProramId(recentPlayItem.vodId ?: "", episodeId)
        if (task == null) {
            task = DownloadTaskImpl()
            task.id = episodeId
            task.url = recentPlayItem.media_url ?: ""
            task.customTag = ""
            task.fileName = "episode.mp3"
            task.programId = recentPlayItem.vodId ?: ""
            task.thumbnail = recentPlayItem.thumbnail
            task.programTitle = recentPlayItem.programTitle ?: ""
            task.episodeTitle = recentPlayItem.title ?: ""
            task.setRegDate(recentPlayItem.upload_date)
            // A playtime that is not all digits, or that is too large for a Long, gives a duration
            // of 0.
            task.duration = if (TextUtils.isDigitsOnly(recentPlayItem.playtime)) recentPlayItem.playtime.toLongOrNull() ?: 0 else 0

            // The listener is attached here only to a newly built task; an existing task keeps its
            // callbacks, and the listener is still passed to enqueue.
            task.removeCallback(listener)
            task.addCallback(listener)
        }

        val state = task.state
        // A finished download is not started again; the listener gets onError with code -1
        // instead.
        if (state == BaseDownloadConfig.STATE_END) {
            listener?.let {
                DownloadException("${recentPlayItem.media_url} has already downloaded")
                    .apply {
                        setCode(-1)
                    }.also {
                        listener.onError(task, it)
                    }
            }

            return state
        }

        // Only idle or unknown tasks are enqueued; every other state is treated as in progress and
        // cancelled below.
        if (state == BaseDownloadConfig.STATE_IDLE || state == BaseDownloadConfig.STATE_UNKNOWN) {
            DownloadManager.enqueue(f, 0, task, listener)

            // Download analytics are sent only while the fragment is visible, so clicks made while
            // it is hidden are not reported there.
            if (f.isVisible) {
                val analytics = UserTrackingManager(f.requireActivity().applicationContext)
                // The section decides between a podcast event and a relisten event that carries
                // the on-air channel id.
                if (isPodCast(recentPlayItem.section)) {
                    analytics.sendPodcastDownloading(recentPlayItem.vodId, recentPlayItem.episode_id)
                } else {
                    val channelId = getOnAirChannelId(recentPlayItem.section)
                    analytics.sendRelistenDownload(channelId, recentPlayItem.vodId, recentPlayItem.episode_id)
                }
            }

            // This tracking event is sent whether or not the fragment is visible, whenever it is
            // still attached to an activity.
            f.activity?.let { context ->
                (context.application as ZennetoApplication).let {
                    it.appViewModel?.sendRaasAT(context.applicationContext, "B5", "", BroadcastStateStore.getInstance().currentPage, recentPlayItem.vodId + recentPlayItem.episode_id, recentPlayItem.vodId)
                }
            }

            return BaseDownloadConfig.STATE_QUEUED
        } else {
            DownloadManager.cancelWithProgramId(recentPlayItem.vodId, episodeId)
        }

        return state
    }

    /**
     * Returns STATE_UNKNOWN without looking up or touching any task when the model or its
     * episodeId is null. Otherwise it follows the same start, cancel and already-finished rules as
     * the RecentPlayDb overload.
     */
    fun clickDownloadPodCastEpisode(f : Fragment, model : PodCastEpisodeItemModel?, listener : DownloadListenerAdapter?) : String {
        val episodeId = model?.episodeId
        if (model != null && episodeId != null) {
            var task = DownloadManager.findTaskWithProramId(model.vodId ?: "", episodeId)
            if (task == null) {
                task = DownloadTaskImpl()
                task.id = episodeId
                task.url = model.media_url ?: ""
                // The model itself is attached to the new task as its parcelable.
                task.parcelable = model
                task.customTag = ""
                task.fileName = "episode.mp3"
                task.programId = model.vodId ?: ""
                // Thumbnail falls back from imageUrl to the pc_app image, then to an empty string;
                // the registration date falls back from regDate to broadDate the same way.
                task.thumbnail = model.imageUrl ?: model.images?.pc_app ?: ""
                task.programTitle = model.programTitle ?: ""
                task.episodeTitle = model.title ?: ""
                task.setRegDate(model.regDate ?: model.broadDate ?: "")
                // Example: duration 0 and total_duration 1800 gives 1800; if neither is positive,
                // the duration is 0.
                task.duration = if (model.duration > 0) model.duration else if (model.total_duration > 0) model.total_duration else 0

                task.removeCallback(listener)
                task.addCallback(listener)
            }

            val state = task.state
            if (state == BaseDownloadConfig.STATE_END) {
                listener?.let {
                    DownloadException("${model.media_url} has already downloaded")
                        .apply {
                            setCode(-1)
                        }.also {
                            listener.onError(task, it)
                        }
                }

                return state
            }

            if (state == BaseDownloadConfig.STATE_IDLE || state == BaseDownloadConfig.STATE_UNKNOWN) {
                DownloadManager.enqueue(f, 0, task, listener)

                if (f.isVisible) {
                    val analytics = UserTrackingManager(f.requireActivity().applicationContext)
                    if (isPodCast(model.section)) {
                        analytics.sendPodcastDownloading(model.vodId, model.episodeId)
                    } else {
                        analytics.sendRelistenDownload(getOnAirChannelId(model.section), model.vodId, model.episodeId)
                    }

                    // Unlike the RecentPlayDb overload, this tracking event is sent only when the
                    // fragment is visible.
                    f.activity?.let { context ->
                        (context.application as ZennetoApplication).let {
                            it.appViewModel?.sendRaasAT(context.applicationContext, "B5", "", BroadcastStateStore.getInstance().currentPage, model.vodId + model.episodeId, model.vodId)
                        }
                    }
                }

                return BaseDownloadConfig.STATE_QUEUED
            } else {
                // A null vodId is passed as an empty string, matching the lookup above.
                DownloadManager.cancelWithProgramId(model.vodId ?: "", episodeId)
            }

            return state
        }


        return BaseDownloadConfig.STATE_UNKNOWN
    }
}
