/*
 * Plays a queue of ad audio files as one ExoPlayer concatenated playlist, reading each file
 * through a disk cache supplied by a DownloadTracker. The caller sets the offline helper and
 * AdHelper, then fills the URI list through addMediaSources or resetMediaSources.
 * createMediaSource turns that list, in order, into the playlist, so window i is always
 * mAdMediaSources[i]. Player callbacks drive the rest: a load start asks AdHelper to download that
 * item, an automatic move to a later item sends its impression and starts its tracking timer, and
 * errors go to AdHelper. release clears the lists, index and helpers.
 */
package kr.co.raltalin.library.player.ads

import app.network.ServerAddress
import logging.Logger
import app.playback.ExoAudioPlayer
import media.download.DownloadTracker
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import java.net.URISyntaxException

/**
 * 광고 오디오 플레이어
 */

class AdAudioPlayer(override val mAppContext: Context): ExoAudioPlayer(mAppContext) {
    /* download */
    private var mOfflineHelper: DownloadTracker? = null
    /**
     * Receives error, impression, tracking-timer and download calls. While null, each of those
     * calls is skipped through the safe-call operator.
     */
    private var mAdHelper: AdHelper? = null
        set(value) {
            field = value
        }
        get() = field
    /**
     * 광고 전달된 전체 duration
     * Deprecated : not used
     */
    @Deprecated("not used")
    private var mAdTotalDuration: Long = 0L
    get() = field
    /**
     * 등록된 광고소재 index
     */
    private var mCurrentWindowIndex: Int = 0
    /**
     * Pause in milliseconds between ad items, used by resumePlayerDelayedByInterval. A value of 0
     * or less means no pause.
     */
    private var mAdItemInterval: Long = 0L
    /**
     * Tag URI of an item that gets no impression or tracking timer: onStartNextAdInfo skips any
     * window whose tag equals this value.
     */
    private var mAdItemIntervalMp3: String? = null

    /* 광고 이벤트 리스너 */
    private val mAdEventListener = object : Player.EventListener {
        override fun onPlayerError(exception: ExoPlaybackException) {
            onAdPlayerError(exception)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            onAdPlayerStateChanged(playbackState)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            onAdPositionDiscontinuity(reason)
        }
    }
    /**
     * 광고 미디어소스 목록
     */
    private val mAdMediaSources: MutableList<MediaSource> = mutableListOf()

    /**
     * 광고 미디어로드 목록
     */
    private val mAdMediaLoadData: MutableList<MediaLoadData?> = mutableListOf()

    private fun getAdHelper(): AdHelper? = mAdHelper

    override fun createDataSourceFactory(): DataSource.Factory {
        // setOfflineHelper must be called before any media source is built, otherwise error()
        // throws IllegalStateException. Reads go through the download cache, with the parent
        // factory as upstream.
        val helper: DownloadTracker = mOfflineHelper ?: error("No offline helper for caching ad.")
        return CacheDataSourceFactory(helper.getDownloadCache(), super.createDataSourceFactory())
    }

    /**
     * 광고 대기열을 생성한다.
     * @param metadata 미디어메타데이터컴팩트
     * @param dataSourceFactory 데이터소스팩토리
     * @param uri Uri
     */
    override fun createMediaSource(metadata: MediaMetadataCompat?, dataSourceFactory: DataSource.Factory, uri: Uri?): MediaSource {
        // The metadata and uri arguments are ignored. The playlist holds the sources present at
        // this moment, in list order, and later additions are not included.
        return ConcatenatingMediaSource().apply {
            mAdMediaSources.forEach {
                this.addMediaSource(it)
            }
        }
    }
    /**
     * 광고 재생목록 지정 추가
     * @param retryCount Int
     * @param uri url
     */
    fun createProgressiveMediaSource(uri: String, retryCount: Int): MediaSource {
        // The tag keeps the URI string as given, before ServerAddress.of maps it. getCurrentAdUri
        // returns this tag, and onStartNextAdInfo compares it with mAdItemIntervalMp3. retryCount
        // sets the minimum loadable retry count of the error policy.
        return ProgressiveMediaSource.Factory(createDataSourceFactory()).apply {
            this.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(retryCount))
            this.setTag(uri)
        }.createMediaSource(Uri.parse(ServerAddress.of(uri)))
    }
    /**
     * 광고 재생목록 추가
     * @param uri String
     */
    fun addMediaSource(uri: String) {
        mAdMediaSources.add(createProgressiveMediaSource(uri, 2))
    }
    /**
     * 광고 재생목록 추가
     * @param uris List<String>
     */
    fun addMediaSources(uris: List<String>?) {
        Logger.debug("     >> [$mTag] addMediaSources uris: $uris <<")
        // A null list leaves the current queue untouched, while any non-null list, even an empty
        // one, replaces it.
        uris ?: return
        if (mAdMediaSources.isNotEmpty()) {
            mAdMediaSources.clear()
        }
        Logger.info("     ++ [$mTag] preparing list: $uris")
        uris.forEach {
            addMediaSource(it)
        }
    }
    /**
     * clearMediaSources
     */
    fun clearMediaSources() {
        if (mAdMediaSources.isNotEmpty()) {
            mAdMediaSources.clear()
        }
    }

    /**
     * 초기화
     */
    override fun create() {
        mTag = "광고오디오!"
        super.create()
        // The listener is added after super.create so that the player exists. If mExoPlayer is
        // still null, no ad events are forwarded.
        mExoPlayer?.addListener(mAdEventListener)
    }
    /**
     * 이벤트 태그
     */
    override fun getEventLoggerTag(): String {
        return "adlibplayer"
    }

    /**
     * 포그라운드 적용을 위한 override
     */
    override fun getPlayerForeground(): Boolean {
        return false
    }

    /**
     * 광고 리스트 크기를 가져옵니다.
     * @return 등록된 광고 수
     */
    fun getAdSize() = mAdMediaSources.size
    /**
     * 광고리스트 duration 합산갑을 가져옵니다.
     * @return 합산값
     * Deprecated: not used
     */
    @Deprecated("not used", level = DeprecationLevel.WARNING)
    fun getAdTotalDuration()= mAdTotalDuration
    /**
     * 광고리스트 index 가져오기
     * @return 콘텐츠 추적 index
     */
    fun getCurrentAdIndex() = mCurrentWindowIndex
    /**
     * 현재 미디어 소스 UrlString 을 가져오기
     */
    fun getCurrentAdUri(): String {
        // Prefers the player's current window and falls back to the index last recorded by
        // onReadingStarted when there is no player.
        return getCurrentAdUri(mExoPlayer?.currentWindowIndex ?: getCurrentAdIndex())
    }

    /**
     * 지정한 index 의 미디어 소스 UrlString 을 가져오기
     */
    fun getCurrentAdUri(windowIndex: Int): String {
        // An index at or past the end of the list yields an empty string instead of throwing.
        val plainText = if (getAdSize() > windowIndex) {
            mAdMediaSources[windowIndex].tag as String
        } else ""
        return plainText
    }

    /**
     * 광고 플레이어 오류 이벤트 핸들링
     */
    fun onAdPlayerError(exception: ExoPlaybackException) {
        // These values are only logged; the error itself is handled by AdHelper.
        val hasNext = mExoPlayer?.hasNext() ?: false
        val windowIndex = mCurrentWindowIndex
        val playerWindowIndex = mExoPlayer?.currentWindowIndex ?: mCurrentWindowIndex

        Logger.debug("     >> [$mTag] onAdPlayerError error: $exception, hasNext: $hasNext, currentWindowIndex: $windowIndex, playerWindowIndex: $playerWindowIndex <<")
        mAdHelper?.onAdPlayerError(exception)
    }

    /**
     * 광고 플레이어 상태 이벤트 핸들링
     */
    fun onAdPlayerStateChanged(playbackState: Int) {
        Logger.debug("     >> [$mTag] onAdPlayerStateChanged  playbackState: $playbackState, currentWindowIndex: $mCurrentWindowIndex <<")
        when (playbackState) {
            Player.STATE_READY -> {
                val duration = mExoPlayer?.duration ?: 0L
                val contentDuration = mExoPlayer?.contentDuration ?: 0L
                val totalBufferedDuration = mExoPlayer?.totalBufferedDuration ?: 0L

                Logger.warning("     -- [$mTag] 재생준비됨 duration: $duration, contentDuration: $contentDuration, totalBufferedDuration: $totalBufferedDuration")
            }
            Player.STATE_ENDED -> {
                if (mAdMediaSources.isNotEmpty()) {
                    Logger.warning("     -- [$mTag] 광고소재모두종료.")
                    getAdSize()
                }
            }
        }
    }
    /**
     * 광고 현재 위치 변경 이벤트 핸들링
     */
    fun onAdPositionDiscontinuity(reason: Int) {
        Logger.debug("     >> [$mTag] onAdPositionDiscontinuity reason: $reason <<")

        when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION-> {

                val currentWindowIndex = mExoPlayer?.currentWindowIndex ?: mCurrentWindowIndex
                // Only moves into a later item pass this check, so window 0 never gets an
                // impression from this path. For example, an automatic move from item 0 to item 1
                // calls onStartNextAdInfo(1).
                if (currentWindowIndex > 0) {
                    onStartNextAdInfo(currentWindowIndex)
                }
            }
        }

    }

    override fun onAudioDecoderInitialized(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {
        super.onAudioDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs)
        Logger.debug("     >> [$mTag] onAudioDecoderInitialized mReadWindowIndex: $mReadWindowIndex, mCurrentWindowIndex: $mCurrentWindowIndex <<")
    }
    /**
     * 미디어 소스 다운로드 완료
     * @param windowIndex
     * @param mediaPeriodId
     * @param loadEventInfo
     * @param mediaLoadData
     */
    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
        // Keeps one entry per completed load in completion order; the list is emptied only by
        // release.
        mAdMediaLoadData.add(mediaLoadData)
    }
    /**
     * 하나의 미디어 소스 다운로드 시작
     */
    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        super.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
        // Every load start asks AdHelper to fetch that item into the download cache.
        onDownloadAd(windowIndex)
    }

    /**
     * 하나의 미디어 소스 재생시작
     */
    override fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {
        super.onReadingStarted(windowIndex, mediaPeriodId)
        mReadWindowIndex = windowIndex
        mCurrentWindowIndex = windowIndex

    }

    private var mReadWindowIndex: Int = 0

    /**
     * 다음 미디어 소스 정보
     */
    fun onStartNextAdInfo() {
        onStartNextAdInfo(mCurrentWindowIndex)
    }
    /**
     * 다음 미디어 소스 정보
     */
    fun onStartNextAdInfo(windowIndex: Int) {
        Logger.debug("     >> [$mTag] onStartNextAdInfo windowIndex: $windowIndex <<")
        // An index past the list gives a null source, so nothing is sent. An impression and timer
        // need a tag, an index above 0 and a tag different from the interval item.
        val mediaSource: MediaSource? = if (windowIndex < getAdSize()) mAdMediaSources[windowIndex] else null
        val plainText = mediaSource?.tag as String?
        if (plainText != null && plainText != mAdItemIntervalMp3 && windowIndex > 0) {
            Logger.warning("     -- [$mTag] Impression 시작 index: $windowIndex.")
            mAdHelper?.onSendImpression(windowIndex)

            val currentTimeline = mExoPlayer?.currentTimeline
            currentTimeline?.windowCount
            // The window length comes from the timeline. If there is no timeline, or the length is
            // unknown (ExoPlayer reports unknown as a negative value), the player's content
            // duration is used. For example, a 15000 ms window starts a 15000 ms timer.
            var duration = currentTimeline?.getWindow(windowIndex, Timeline.Window())?.durationMs ?: -1L
            var contentDuration: Long? = mExoPlayer?.duration

            Logger.debug("[$mTag] Tracking Timer 시작 index: $windowIndex, exoplayerDuation: $contentDuration")
            contentDuration = mExoPlayer?.contentDuration

            Logger.debug("[$mTag] Tracking Timer 시작 index: $windowIndex, contentDuration: $contentDuration")
            if (duration < 0) {
                duration = mExoPlayer?.contentDuration ?: -1L
            }
            Logger.warning("     -- [$mTag] Tracking Timer 시작 index: $windowIndex, duration: $duration.")
            mAdHelper?.onStartAdTrackingTimer(windowIndex, duration)
        }
    }

    /**
     * 광고 재생
     */
    override fun play() {
        super.play()
    }
    /**
     * release
     */
    override fun release() {
        // The order matters: ad state and the listener are removed before super.release. After
        // this call, setOfflineHelper and setAdHelper must be called again before reuse.
        mAdItemInterval = 0
        mAdItemIntervalMp3 = null
        mCurrentWindowIndex = 0
        clearMediaSources()
        if (mAdMediaLoadData.isNotEmpty()) {
            mAdMediaLoadData.clear()
        }
        mExoPlayer?.removeListener(mAdEventListener)
        mOfflineHelper?.run {
            mOfflineHelper = null
        }
        mAdHelper?.run {
            mAdHelper = null
        }
        super.release()
    }
    /**
     * 광고 헬퍼의 VAST 정보로 광고 재생목록을 다시 구성한다.
     */
    fun resetMediaSources() {
        // Null entries are dropped. If AdUtils returns null, addMediaSources leaves the existing
        // queue as it is.
        val mediaFileUriList = AdUtils.getMediaFileUriList(getAdHelper()?.getVastModel())
        Logger.info("     ++ [$mTag] 광고소재리스트: $mediaFileUriList <<")
        addMediaSources(mediaFileUriList?.filterNotNull())
    }

    /**
     * resumePlayerDelayedByInterval
     */
    fun resumePlayerDelayedByInterval(windowIndex: Int) {
        // The first item is never delayed, and a pause happens only when the interval is positive
        // and the queue is non-empty. With an interval of 3000, playback stops now and resumes
        // 3000 ms later.
        if (windowIndex <= 0) {
            return
        }
        if (mAdMediaSources.isNotEmpty()) {
            try {
                if (mAdItemInterval > 0) {
                    val currentPlayer = mExoPlayer
                    currentPlayer?.playWhenReady = false
                    // The player resumes mAdItemInterval ms later on its application thread; the
                    // calling thread is not held meanwhile.
                    currentPlayer?.let { player -> Handler(player.applicationLooper).postDelayed({ player.playWhenReady = true }, mAdItemInterval) }
                }

            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }
    /**
     * 미디어 다운로드
     * @param windowIndex
     */
    private fun onDownloadAd(windowIndex: Int) {
        Logger.debug("     >> [$mTag] onDownloadAd windowIndex: $windowIndex <<")
        // For an out-of-range index, the placeholder text is parsed instead, and the result still
        // goes through the AdHelper checks below.
        val plainText = if (getAdSize() > windowIndex) {
            mAdMediaSources[windowIndex].tag as String
        } else "Nothing :("
        val uri = try {
            Uri.parse(plainText)
        } catch (e: URISyntaxException) {
            Logger.error(e)
            null
        }
        if (uri == null) {
            Logger.warning("     -- [$mTag] 광고소재 Uri 정보가 없음.")
            return
        }
        // Already downloaded items are skipped so the same file is not fetched twice. With a null
        // helper, both the check and the download are skipped.
        if (getAdHelper()?.isCompletedDownloaded(uri) == true) {
            Logger.warning("     -- [$mTag] 광고소재 ${uri}는 이미 다운로드함.")
            return
        }
        getAdHelper()?.download(uri)
    }

    fun setAdHelper(adHelper: AdHelper?) {
        mAdHelper = adHelper
    }

    fun setAdItemInterval(value: Long) {
        mAdItemInterval = value
    }

    fun setAdItemIntervalMp3(value: String?) {
        mAdItemIntervalMp3 = value
    }

    override fun setDataSource(metadata: MediaMetadataCompat?) {
        super.setDataSource(metadata)
    }

    /**
     * Must be set before the first media source is created, because createDataSourceFactory
     * requires it.
     */
    fun setOfflineHelper(offlineHelper: DownloadTracker?) {
        mOfflineHelper = offlineHelper
    }
}
