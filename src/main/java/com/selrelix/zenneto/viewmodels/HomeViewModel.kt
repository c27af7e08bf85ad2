/*
 * Holds the shared LiveData state of the home screens: on-air info, playlists, DJ messages and
 * players for the four channel ids "RA01", "RA02", "RA03" and "RA07", plus podcast playback, a
 * countdown timer, events, subscriptions and navigation arguments. setBroadcastData takes a
 * HomeModel, updates DJ messages and on-air entries (mostly through OnairUpdater), then merges
 * playlists through setPlaylist, and returns true when any of these reports a change. Preferences,
 * analytics, database lookups and the home-key receiver all reach the platform through the
 * application field, so setApplication must run before them or they do nothing or return defaults.
 * Many setters use LiveData.setValue and so must run on the main thread, while background work
 * publishes with postValue. onCleared cancels the timer, detaches podcast listeners and the
 * receiver, and releases the menu players.
 */
package com.selrelix.zenneto.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.PodcastPositionUpdater
import com.selrelix.zenneto.models.home.DJMessageModel
import com.selrelix.zenneto.models.home.Event
import com.selrelix.zenneto.models.home.HomeModel
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.home.PlaylistModel
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getTimerDuration
import app.playlist.OnairUpdater
import app.playlist.PlaylistHelper
import app.playlist.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore
import app.recentplay.RecentPlayDb
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import logging.Logger

class HomeViewModel : ViewModel() {
    companion object {
        /**
         * Values stored in subMenuIndex; getMenuIndex falls back to MENU_HOME's 0 when nothing was
         * set.
         */
        val MENU_HOME = 0
        val MENU_SCHDULE = 1
        val MENU_MYGOREALRA = 2
        val MENU_SETTING = 3

        /**
         * Returns false only when both messages are non-null and equal. Examples: cached null
         * gives true, both "hi" gives false, and a new message with a null text gives true, so the
         * caller replaces the cached model.
         */
        fun isDjMessageDifferent(cachedDjMessage: DJMessageModel?, newDjMesage: DJMessageModel): Boolean {
            if (cachedDjMessage?.message != null && newDjMesage.message != null) {
                return cachedDjMessage?.message != newDjMesage.message
            }

            return true
        }
    }

    /**
     * Created once by registerReceiver and reused; set back to null only after a successful
     * unregister.
     */
    private var receiver: HomeKeyReceiver? = null
    var application: Application? = null

    // timer
    private var timerJob: Job? = null
    /**
     * The initial -1 is posted, so the value stays null until the main looper runs; readers
     * therefore treat null as -1 (not running).
     */
    internal val _timer = MutableLiveData<Long>().apply { postValue(-1L) }
    val timer: LiveData<Long> get() = _timer
    private val _timerFinished = MutableLiveData<Boolean>()
    val timerFinished: LiveData<Boolean> get() = _timerFinished
    var searchIndex = 0
    var searchKeyword = ""
    var searchResultTab = -1
    val userInfo = MutableLiveData<Any?>()
    val subMenuIndex = MutableLiveData<Int>()
    /** The home pager's shown page, as the player's channel changes move it. */
    val currentPageIndex = MutableLiveData<Int>()
    val is256k = MutableLiveData<Any?>()

    // onair model
    val onairLove = MutableLiveData<OnairModel>()
    val onairPower = MutableLiveData<OnairModel>()
    var onairPick = MutableLiveData<OnairModel>()
    val onairDmb = MutableLiveData<OnairModel>()
    val currentChannel = MutableLiveData<String?>()

    // player
    val menuLovePlayer = MutableLiveData<SimpleExoPlayer?>()
    val menuPowerPlayer = MutableLiveData<SimpleExoPlayer?>()
    val menuDmplayer = MutableLiveData<SimpleExoPlayer?>()
    val menuPickPlayer = MutableLiveData<SimpleExoPlayer?>()

    // app data
    private val _events = MutableLiveData<List<Event>?>()
    val events: LiveData<List<Event>?> get() = _events
    private val _subscriptionResponseData = MutableLiveData<SubscriptionResponse>()
    val subscriptionResponseData: LiveData<SubscriptionResponse> get() = _subscriptionResponseData
    private val _subscriptionPrograms = MutableLiveData<ArrayList<ProgramsItem>?>()
    val subscriptionPrograms: LiveData<ArrayList<ProgramsItem>?> get() = _subscriptionPrograms

    private val _navArgumentData = MutableLiveData<Bundle?>()
    val navArgumentData: LiveData<Bundle?> get() = _navArgumentData
    var cachedPromotions: Array<PromotionDto>? = null
    var cachedProgramHomePromotions: Array<PromotionDto>? = null

    // PodCast -> start
    private val _podcastPlayingChangeData = MutableLiveData<PodCastEpisodeItemModel?>()
    val podcastPlayingChangeData: LiveData<PodCastEpisodeItemModel?> get() = _podcastPlayingChangeData
    /**
     * Created on first access, so the LiveData exists only once some caller touches it.
     */
    val podcastDetailEpisodeItemDownloadUpdateData by lazy { MutableLiveData<Any?>() }
    private val _podcastPlayingPositionData = MutableLiveData<PlaybackStateCompat?>()
    val podcastPlayingPositionData: LiveData<PlaybackStateCompat?> get() = _podcastPlayingPositionData
    /**
     * The loader is built on first use; onCleared calls getAutoPlayHelper().release(), which
     * creates it even if nothing used it before.
     */
    private val autoPlayHelperLazy = lazy { PodCastEpisodeLoader() }
    private val metadataListener = MediaMetadataListener()
    private val playbackStateListener = PodcastPlaybackStateListener(this)
    private val sessionEventListener = PlayerSessionEventListener(this)
    /**
     * Bound to the main looper, so the position runnable always runs on the main thread whatever
     * thread posted it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    internal val podcastPlayingPositionRunnable = PodcastPositionUpdater(this, 24)
    // PodCast -> end

    val gonggamLove = MutableLiveData<ArrayList<PlaylistModel>>()
    val gonggamPower = MutableLiveData<ArrayList<PlaylistModel>>()
    val gonggamDmb = MutableLiveData<ArrayList<PlaylistModel>>()
    val gonggamPick = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistLove = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistPower = MutableLiveData<ArrayList<PlaylistModel>>()
    var playlistDmb = MutableLiveData<ArrayList<PlaylistModel>>()
    val playlistPick = MutableLiveData<ArrayList<PlaylistModel>>()
    val djMessageLove = MutableLiveData<DJMessageModel?>()
    val djMessagePower = MutableLiveData<DJMessageModel?>()
    val djMessageDmb = MutableLiveData<DJMessageModel?>()
    val djMessagePick = MutableLiveData<DJMessageModel?>()
    var likeData = MutableLiveData<Any?>()

    internal fun getAutoPlayHelper(): PodCastEpisodeLoader = autoPlayHelperLazy.value

    // publishes the playback state and polls it again after one second
    fun updatePodCastPosition(state: PlaybackStateCompat?) {
        _podcastPlayingPositionData.postValue(state)
        // Removing before posting keeps at most one pending position runnable, so repeated calls
        // don't stack up extra polls.
        mainHandler.removeCallbacks(podcastPlayingPositionRunnable)
        mainHandler.postDelayed(podcastPlayingPositionRunnable, 1000L)
    }

    // publishes a state that is not playing and stops polling
    fun stopPodCastPosition(state: PlaybackStateCompat?) {
        mainHandler.removeCallbacks(podcastPlayingPositionRunnable)
        // setValue needs the main thread, unlike the postValue in updatePodCastPosition.
        _podcastPlayingPositionData.value = state
    }

    fun getPodCastEpisodeItemModelInAutoPlayHelper(): PodCastEpisodeItemModel? {
        return getAutoPlayHelper().currentEpisode
    }

    fun isAutoPlayHelperUsing(): Boolean {
        return getAutoPlayHelper().isUse()
    }

    /**
     * Maps each of the four channel ids to its DJ message field; a null or unknown channel gives
     * null.
     */
    fun getCurrentDjMessage(chennel: String?): DJMessageModel? {
        chennel?.let {
            when (it) {
                "RA01" -> return djMessageLove.value
                "RA02" -> return djMessagePower.value
                "RA03" -> return djMessageDmb.value
                "RA07" -> return djMessagePick.value
                else -> {}
            }
        }

        return null
    }

    /**
     * Same channel-to-field mapping as getCurrentOnair, but for a non-null channel.
     */
    fun getOnairInfo(channel: String): OnairModel? {
        when (channel) {
            "RA01" -> return onairLove.value
            "RA02" -> return onairPower.value
            "RA03" -> return onairDmb.value
            "RA07" -> return onairPick.value
        }

        return null
    }

    /**
     * The getter writes "RA01" when no channel is set, so reading it with an empty value must
     * happen on the main thread, because setValue is used.
     */
    val currentChennl: MutableLiveData<String?>
        get() {
            if (currentChannel.value == null) {
                currentChannel.value = "RA01"
            }
            return currentChannel
        }

    // The property application's setter takes this JVM name.
    @JvmName("assignApplication")
    fun setApplication(app: Application) {
        application = app
    }

    /**
     * With no application set, the getter gives false and the setter does nothing; homeStopEnabled
     * and startChannel below behave the same way with their own keys.
     */
    var autoLoginEnabled: Boolean
        get() {
            application?.applicationContext?.let {
                return Prefs.getBoolean("KEY_AUTO_LOGIN", it)
            }
            return false
        }
        set(enabled) {
            application?.applicationContext?.let {
                Prefs.putBoolean("KEY_AUTO_LOGIN", enabled, it)
            }
        }

    var homeStopEnabled: Boolean
        get() {
            application?.applicationContext?.let {
                return Prefs.getBoolean("KEY_HOME_STOP_PLAY", it)
            }
            return false
        }
        set(enabled) {
            application?.applicationContext?.let {
                Prefs.putBoolean("KEY_HOME_STOP_PLAY", enabled, it)
            }
        }

    var startChannel: String?
        get() {
            application?.applicationContext?.let {
                return Prefs.getString("KEY_FM_CHANNEL", it)
            }
            return null
        }
        set(channelId) {
            application?.applicationContext?.let {
                Prefs.putString("KEY_FM_CHANNEL", channelId, it)
            }
        }

    /**
     * Returns the first event of the list, or null when the list is null or empty.
     */
    fun getEvent(): Event? {
        val eventData = events.value
        return if (eventData.isNullOrEmpty())
            null
        else
            eventData[0]
    }

    fun getMenuIndex(): Int {
        // home, schedule, mygla, setting
        return subMenuIndex.value ?: 0
    }

    fun setMenuIndex(index: Int) {
        subMenuIndex.value = index
    }

    /**
     * Loads the episode next to or before the current one ("next", "previous") and makes it the
     * playing episode once its bundle is ready; a failed load leaves the playing episode unchanged.
     */
    fun setPodCastData(direction: String, error: (Throwable, String?) -> Unit) {
        getAutoPlayHelper().setData(autoPlay = true, direction = direction, onBundleReady = { episodeItemModel, _ ->
            setPodCastPlayingEpisode(episodeItemModel)
        }, onError = error)
    }

    /**
     * Stores the episode in the shared BroadcastStateStore at once, while observers get it only
     * after the main looper runs, because postValue is used; this lets the load callback call it
     * from any thread.
     */
    fun setPodCastPlayingEpisode(episodeItemModel: PodCastEpisodeItemModel?) {
        BroadcastStateStore.instance.podCastEpisodeItem = episodeItemModel

        _podcastPlayingChangeData.postValue(episodeItemModel)
    }

    /**
     * A null or unknown channel gives null; otherwise the channel's live list is returned, not a
     * copy.
     */
    fun getPlaylist(channel: String?): ArrayList<PlaylistModel>? {
        channel?.let {
            when (it) {
                "RA01" -> return playlistLove.value
                "RA02" -> return playlistPower.value
                "RA03" -> return playlistDmb.value
                "RA07" -> return playlistPick.value
                else -> {}
            }
        }

        return null
    }

    @SuppressLint("MissingPermission")
    fun sendFAEvent(group: String, event: String, detail: String) {
        Logger.debug("send firebase group: $group, event: $event, detail: $detail")
        application?.applicationContext?.let {
            val bundle = Bundle().apply {
                putString(group, detail)
                putString("groups", group)
            }
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
            mFirebaseAnalytics.logEvent("zenneto_50", bundle)
        }
    }

    /**
     * Maps a category display name to its numeric id string; a null or unmatched name gives null.
     */
    fun getPodcastCategoryByName(category: String?): String? {
        category?.let {
            when (it) {
                "전체" -> return "2"
                "다시듣기" -> return "3"
                "TV 및 영화" -> return "4"
                "음악" -> return "7"
                "스포츠 및 여가" -> return "8"
                "사회 및 문화" -> return "9"
                "비즈니스 및 경제" -> return "10"
                "뉴스 및 정치" -> return "11"
                "과학 및 건강" -> return "12"
                "예술" -> return "13"
                "교육 및 책" -> return "14"
                "종교 및 미스터리" -> return "6"
                "코미디 및 예능" -> return "5"
                else -> {}
            }
        }
        return null
    }

    /**
     * Setting the same list again still makes LiveData dispatch to observers, which is how changes
     * made in place to the list (clear/addAll in setBroadcastData) get shown.
     */
    fun refreshPlaylist(channel: String?) {
        channel?.let {
            when (it) {
                "RA01" -> playlistLove.value = playlistLove.value
                "RA02" -> playlistPower.value = playlistPower.value
                "RA03" -> playlistDmb.value = playlistDmb.value
                "RA07" -> playlistPick.value = playlistPick.value
                else -> {}
            }
        }
    }

    fun registerReceiver() {
        // The receiver is created even when application is null, but then it is never registered.
        val rcv = receiver ?: HomeKeyReceiver(this).also { receiver = it }

        this.application?.let { context ->
            val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            // A failed registration is only logged, and the receiver stays stored so
            // unregisterReceiver will try to remove it.
            try {
                context.applicationContext.registerReceiver(rcv, filter)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

    }

    fun removeSubscriptionObserver(o: Observer<SubscriptionResponse>) {
        subscriptionResponseData.removeObserver(o)
    }

    fun resetNavArguments() {
        _navArgumentData.value = null
    }

    /**
     * Cancels the running countdown and starts a new one from the remaining time the timer holds.
     * Example: timer at 120000 ms restarts startTimer(120000, ...); a value of -1 or null leaves
     * the timer cancelled and not restarted.
     */
    fun restartTimer(progress: (Long) -> Unit, end: () -> Unit) {
        try {
            timerJob?.cancel()
        } catch (e: Exception) {
            Logger.error(e)
        }

        val duration = timer.value ?: 0L
        if (duration > 0L) {
            startTimer(duration, progress, end)
        }
    }

    /**
     * A null episode keeps the loader's current episode and only changes its usage flag.
     */
    fun runPodCastAutoPlayHelper(podCastEpisodeItemModel: PodCastEpisodeItemModel?, isUse: Boolean) {
        getAutoPlayHelper().let {
            if (podCastEpisodeItemModel != null) {
                it.currentEpisode = podCastEpisodeItemModel
            }
            it.setUsage(isUse)
        }
    }

    fun sendRaasAT(context: Context, appId: String?, category: String?, categoryCh: String?, subCategory: String?, subCategoryCh: String?) {
        // The arguments are passed in a different order from this method's parameters (categoryCh
        // first), and the fm channel comes from BroadcastStateStore, not from a parameter.
        RaasLogger.getInstance().sendAT(context, categoryCh, appId, category, "", BroadcastStateStore.instance.fmChannel, subCategoryCh, subCategory)
    }

    fun setEventData(data: List<Event>?) {
        _events.value = data
    }

    fun setCurrentChannel(chennel: String) {
        // Goes through currentChennl, so an empty value is first defaulted to "RA01" and then
        // overwritten.
        currentChennl.value = chennel
    }

    fun setSubscriptionResponse(data: SubscriptionResponse?) {
        _subscriptionResponseData.value = data
    }

    fun setSubscriptionPrograms(data: ArrayList<ProgramsItem>?) {
        _subscriptionPrograms.value = data
    }

    /**
     * true is different
     */
    fun setBroadcastData(result: HomeModel):Boolean {
        // The result is OR-ed from the three OnairUpdater calls, the pick check and setPlaylist; a
        // missing homeData returns false before anything is touched.
        var isChanged: Boolean = false
        result.homeData ?: return false

        result.homeData?.djmessages?.let { djmessages ->
            djmessages.lovefm?.let {
                // A DJ message is replaced only when isDjMessageDifferent says so, and the
                // placeholder below guarantees each DJ LiveData is non-null after any call that
                // has a djmessages block.
                if (isDjMessageDifferent(djMessageLove.value, it)) {
                    djMessageLove.value = it
                }
            }
            if (djMessageLove.value == null) {
                djMessageLove.value = DJMessageModel("", "", "")
            }

            djmessages.powerfm?.let {
                if (isDjMessageDifferent(djMessagePower.value, it)) {
                    djMessagePower.value = it
                }
            }
            if (djMessagePower.value == null) {
                djMessagePower.value = DJMessageModel("", "", "")
            }

            djmessages.gorealram?.let {
                if (isDjMessageDifferent(djMessageDmb.value, it)) {
                    djMessageDmb.value = it
                }
            }
            if (djMessageDmb.value == null) {
                djMessageDmb.value = DJMessageModel("", "", "")
            }

            djmessages.pick?.let {
                if (isDjMessageDifferent(djMessagePick.value, it)) {
                    djMessagePick.value = it
                }
            }
            if (djMessagePick.value == null) {
                djMessagePick.value = DJMessageModel("", "", "")
            }
        }

        // OnairUpdater gets the channel's on-air, playlist and gonggam LiveData plus the current
        // channel, and reports whether to count this as a change; reading currentChennl here may
        // default it to "RA01".
        result.homeData?.onairs?.lovefm?.let { item ->
            isChanged = isChanged.or(OnairUpdater.applyOnairChange(
                item,
                onairLove,
                playlistLove,
                gonggamLove,
                currentChennl.value,
                "RA01")
            )

        }

        result.homeData?.onairs?.powerfm?.let { item ->
            isChanged = isChanged.or(OnairUpdater.applyOnairChange(item,
                onairPower,
                playlistPower,
                gonggamPower,
                currentChennl.value,
                "RA02")
            )
        }

        result.homeData?.onairs?.gorealram?.let { item ->
            isChanged = isChanged.or(OnairUpdater.applyOnairChange(item,
                onairDmb,
                playlistDmb,
                gonggamDmb,
                currentChennl.value,
                "RA03")
            )
        }

        result.homeData?.onairs?.pick?.let { onairItem ->
            if (OnairUpdater.isDifference(onairItem, onairPick.value)) {
                onairPick.value = onairItem

                // update playlist
                playlistPick.let { data ->
                    if (data.value == null) {
                        data.value = ArrayList<PlaylistModel>()
                    }
                    // clear and addAll change the list in place and don't notify observers; only
                    // the new ArrayList set when the value was null does.
                    data.value?.clear()

                    result.homeData?.playlistsModel?.let { models ->
                        models.pick?.let { pickPlaylist ->
                            data.value?.addAll(pickPlaylist.toList())
                        }
                    }
                }

                // update gonggam
                gonggamPick.let { data ->
                    if (data.value == null) {
                        data.value = ArrayList<PlaylistModel>()
                    }

                    data.value?.clear()
                }

                // A pick change counts only when pick is the current channel; otherwise the data
                // is updated quietly.
                if (currentChennl.value == "RA07") {
                    isChanged = true
                }
            }
        }

        // Kotlin's or is a plain function, not a short-circuit, so setPlaylist always runs even
        // when isChanged is already true.
        return isChanged.or(setPlaylist(result))
    }

    /**
     * Returns true when any channel's merge reports a change; pick uses its own merge and the
     * three other channels use the regular one.
     */
    fun setPlaylist(homeModel: HomeModel):Boolean {
        homeModel.homeData ?: return false
        var result:Boolean = false

        homeModel.homeData?.playlistsModel?.let { models ->
            models.lovefm?.let {
                if (PlaylistHelper.mergeRegularPlaylist(playlistLove, it)) {
                    result = true
                }

            }

            models.powerfm?.let {
                if (PlaylistHelper.mergeRegularPlaylist(playlistPower, it)) {
                    result = true
                }
            }

            models.gorealram?.let {
                if (PlaylistHelper.mergeRegularPlaylist(playlistDmb, it)) {
                    result = true
                    Logger.debug("playlistDmb.value?:${playlistDmb.value?.size}")
                }
            }

            models.pick?.let {
                if (PlaylistHelper.mergePickPlaylist(playlistPick, it)) {
                    result = true
                }
            }
        }

        return result
    }

    fun setTimerFinishState(isFinished: Boolean) {
        _timerFinished.value = isFinished
    }

    /**
     * Any earlier countdown is cancelled first, so only one job updates _timer; setting the start
     * value uses setValue and needs the main thread.
     */
    fun startTimer(duration: Long, progress: (Long) -> Unit, end: () -> Unit) {
        try {
            timerJob?.cancel()
        } catch (e: Exception) {
            Logger.error(e)
        }

        _timer.value = duration

        timerJob = viewModelScope.launch(Dispatchers.IO) {
            // counts down once a second until no time is left
            var remaining = duration
            // Example with 3000 ms: the timer posts 2000, 1000 and 0, progress gets each value on
            // the main thread, then the timer goes to -1 and end runs; a cancelled job stops
            // before end is called.
            while (remaining > 0L) {
                delay(1000L)
                remaining -= 1000L
                _timer.postValue(remaining)
                withContext(Dispatchers.Main) { progress(remaining) }
            }
            withContext(Dispatchers.Main) {
                _timer.value = -1L
                setTimerFinishState(true)
                end()
            }
        }
    }

    /**
     * A null context does nothing; otherwise all likes are read on an IO thread and posted to
     * likeData.
     */
    fun reloadLike(context: Context?) {
        if (context != null) {
            val dao = LikeDatabase.getInstance(context)
            CoroutineScope(Dispatchers.IO).launch {
                likeData.postValue(dao?.likeDB()?.getAll())
            }
        }
    }

    fun getCurrentOnair(channel: String?): OnairModel? {
        channel ?: return null
        when (channel) {
            "RA01" -> return onairLove.value
            "RA02" -> return onairPower.value
            "RA03" -> return onairDmb.value
            "RA07" -> return onairPick.value
        }
        return null
    }

    fun setNavArguments(args: Bundle?) {
        _navArgumentData.value = args
    }

    /**
     * The lookup runs on an IO thread and the callback always runs on the main thread; with no
     * application the callback receives null.
     */
    fun getRecentPlay(episodeId: String, callback: (RecentPlayDb?) -> Unit) {
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            val recentPlay = application?.let {
                RecentPlayDatabase.getInstance(it)?.recentPlayDB()?.getRecentPlay(episodeId)
            }
            scope.launch(Dispatchers.Main) { callback(recentPlay) }
        }
    }

    @Deprecated("not used")
    fun setupRecentPlay() {
        application?.let {
            val helper = getAudioBrowserHelper(it)
            // These listeners are removed again in onCleared.
            helper?.let { it.addPlaybackStateListener(playbackStateListener) }
            helper?.let { it.addMetadataListener(metadataListener) }
            helper?.let { it.addSessionEventListener(sessionEventListener) }
            // The home key stops the audio while KEY_HOME_STOP_PLAY is on (HomeKeyReceiver).
            registerReceiver()
        }
    }

    fun startTimer(minute: Int, end: () -> Unit) {
        // Passes an empty progress callback, so only end is called.
        startTimer(minute, {}, end)
    }

    fun startTimer(minute: Int, progress: (Long) -> Unit, end: () -> Unit) {
        // minute is widened to Long by the multiplication, so large minute counts don't overflow
        // Int. Example: 5 minutes gives 300000 ms.
        startTimer(minute * 60000L, progress, end)
    }

    /**
     * On the main thread the -1 is set at once; elsewhere postValue is used, and the -1 shows up
     * only after the main looper runs.
     */
    fun stopTimer() {
        try {
            timerJob?.cancel()
        } catch (e: Exception) {
            Logger.error(e)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _timer.value = -1L
        } else {
            _timer.postValue(-1L)
        }
    }

    fun unregisterReceiver() {
        // On success the receiver is dropped so the next registerReceiver makes a new one; on
        // failure it is kept and the error only logged.
        this.receiver?.let { rcv ->
            this.application?.let { context ->
                try {
                    context.applicationContext.unregisterReceiver(rcv)
                    receiver = null
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }

    /**
     * The episode id check runs inside the coroutine, so a null item or id only skips the write
     * after the log line; duration is stored as its string form.
     */
    fun updateRecentPlay(item: PodCastEpisodeItemModel?, position: Long, duration: Long) {

        Logger.info(">>> updateRecentPlay episodeid:${item?.episodeId}, position:$position, duration:$duration")

        viewModelScope.launch(Dispatchers.IO) {
            val episodeId = item?.episodeId ?: return@launch
            application?.let {
                app.podcast2.updateRecentPlay(it, item, position, duration.toString())
            }
        }
    }

    override fun onCleared() {
        // Cancelling first stops the countdown from calling end or posting values after the
        // ViewModel is gone.
        stopTimer()

        getAutoPlayHelper().release()

        application?.let {
            val helper = getAudioBrowserHelper(it)
            helper?.let { it.removePlaybackStateListener(playbackStateListener) }
            helper?.let { it.removeMetadataListener(metadataListener) }
            helper?.let { it.removeSessionEventListener(sessionEventListener) }

            // Must come before application is set to null, because unregisterReceiver needs
            // application to reach the context.
            unregisterReceiver()
            application = null
        }


        // Each menu player the ViewModel still holds is released here; the LiveData values
        // themselves are not cleared.
        menuLovePlayer.value?.let {
            it.release()
        }
        menuPowerPlayer.value?.let {
            it.release()
        }
        menuDmplayer.value?.let {
            it.release()
        }
        menuPickPlayer.value?.let {
            it.release()
        }

        super.onCleared()
    }

    fun getTimerValue(): String {
        // A missing value is passed to getTimerDuration as -1, the same as a stopped timer.
        return getTimerDuration(timer.value ?: -1L)
    }

    /**
     * 0 still counts as running: after the last tick the timer holds 0 until the main thread sets
     * -1.
     */
    fun isRunningTimer(): Boolean {
        // -1 means that timer is not started yet or stopped
        return (timer.value ?: -1L) > -1L
    }
}
