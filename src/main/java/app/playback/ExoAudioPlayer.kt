/*
 * Wraps one ExoPlayer for audio: create() builds a SimpleExoPlayer with decoder fallback, adaptive
 * track selection and fixed buffer sizes, setDataSource() turns a MediaMetadataCompat URI into a
 * progressive or HLS source and prepares it, and the play, pause, stop, seek, retry and volume
 * calls drive it, logging their exceptions instead of throwing them. Player, analytics and
 * media-source events pass through private listeners into open hook methods that subclasses
 * override. onLoadStarted records the latest positive media start time and the current stream URI,
 * and onLoadError hands errors to an optional external listener. The listener fields outlive the
 * player, so create() moves the analytics ones from an old player to the new one, and release()
 * detaches everything before stopping and releasing. The expected order is create(), then
 * setDataSource(), then the playback calls, with release() last.
 */
package app.playback

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.support.v4.media.MediaMetadataCompat
import logging.Logger
import app.player.DecoderFallbackRenderersFactory
import app.player.MetadataDecodeListener
import app.radio.data.BroadcastStateStore
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import java.util.Locale

open class ExoAudioPlayer(
    open val mAppContext: Context
) {
    /**
     * Built by create(); every control method reaches it through a null-safe call, so before
     * create() they return defaults (false, -1, 0f) or do nothing.
     */
    var mExoPlayer: ExoPlayer? = null
    /**
     * Set by setDataSource after prepare and reused by retry() to re-prepare the same source;
     * release() detaches its listener and clears it. Whether it is null also decides if
     * mDebugAnalyticsListener forwards load errors.
     */
    var mMediaSource: MediaSource? = null
    /**
     * Holds the last strictly positive mediaStartTimeMs seen in onLoadStarted; it stays 0 until
     * such a load arrives or after resetLoadedMediaStartTimeMs().
     */
    private var mLoadedMediaStartTimeMs: Long = 0L

    /**
     * Rebuilt on every create(); kept as a field so the EventLogger built in the same call can be
     * given it.
     */
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Read by createDataSourceFactory when setDataSource runs, so it must be set before
     * setDataSource to pick file reading over HTTP.
     */
    private var mIsLocalFile: Boolean = false
    open fun setIsLocalFile(isLocalFile: Boolean) {
        mIsLocalFile = isLocalFile
    }
    open fun isLocalFile(): Boolean {
        return mIsLocalFile
    }

    /**
     * Volume saved by mute() for recoverVolume(); 0 means nothing is waiting to be restored.
     */
    private var mLastVolumeValue: Float = 0f
    /**
     * Prefix used in the listener and load-callback log lines; the play/pause/stop/seek/volume
     * logs use their own fixed text instead.
     */
    var mTag: String = "오디오!"

    /**
     * Receives only onLoadError, and only when the error, load info and load data are all
     * non-null; set through setExternalMediaSourceEventListener and cleared in release().
     */
    private var mExternalMediaSourceEventListener: MediaSourceEventListener? = null

    private var mAnalyticsListener: AnalyticsListener? = null
    private var mEventLogger: EventLogger? = null
    private var mEventListener: Player.EventListener? = null
    private var mMetadataOutput: MetadataOutput? = null
    private var mMetadataDecodeListener: MetadataDecodeListener? = null

    /**
     * Attached to every player built by create() and removed in release(); it only logs, turning
     * state codes into their Player constant names and falling back to the raw number for any
     * other value.
     */
    private val mAudioEventListener: Player.EventListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            val stateText: String = when (state) {
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_ENDED -> "STATE_ENDED"
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_READY -> "STATE_READY"
                else -> state.toString()
            }
            Logger.debug("     >> [$mTag] onPlaybackStateChanged playbackState: ${stateText}(${state}) <<")
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, playbackState)
            val stateText: String = when (playbackState) {
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_ENDED -> "STATE_ENDED"
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_READY -> "STATE_READY"
                else -> playbackState.toString()
            }
            Logger.debug("     >> [$mTag] onPlayWhenReadyChanged playbackState: ${stateText}(${playbackState}) <<")
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Logger.debug("     >> [$mTag] onPlayerError error: ${error.message} <<")
        }
    }

    // 미디어 소스 이벤트를 이 클래스의 콜백으로 전달
    private val mMediaSourceEventListener: MediaSourceEventListener = object : MediaSourceEventListener {
        // Registered on each source in setDataSource with a Handler on the calling thread, so
        // these six callbacks arrive there and are passed unchanged to the open hooks below.
        override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {
            this@ExoAudioPlayer.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData)
        }

        override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            this@ExoAudioPlayer.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
        }

        override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            this@ExoAudioPlayer.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
        }

        override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            this@ExoAudioPlayer.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
        }

        override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            this@ExoAudioPlayer.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
        }

        override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {
            this@ExoAudioPlayer.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData)
        }
    }

    // 분석 이벤트를 이 클래스의 로드 콜백으로 전달 (a load's start comes once, from the media source's listener)
    private val mDebugAnalyticsListener: AnalyticsListener = object : AnalyticsListener {
        // Forwards only when mMediaSource is null, meaning no source was prepared through
        // setDataSource; when one was, its own listener already delivers the error to onLoadError.
        override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
            if (mMediaSource == null) this@ExoAudioPlayer.onLoadError(eventTime.windowIndex, eventTime.mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
        }

        override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
            // Forwarded whatever mMediaSource holds, so this hook runs from both this listener and
            // the media source listener.
            this@ExoAudioPlayer.onLoadCanceled(eventTime.windowIndex, eventTime.mediaPeriodId, loadEventInfo, mediaLoadData)
        }
    }

    // 아래의 빈 콜백은 하위 클래스에서 필요 시 재정의합니다.
    open fun onAnalyzedIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {}

    open fun onAnalyzedLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {}

    open fun onAnalyzedPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {}

    open fun onAudioDecoderInitialized(decoderName: String?, initializedTimestampMs: Long, initializationDurationMs: Long) {}

    open fun onAudioDisabled(counters: DecoderCounters?) {}

    open fun onAudioEnabled(counters: DecoderCounters?) {}

    open fun onAudioInputFormatChanged(format: Format?) {}

    open fun onAudioSessionId(audioSessionId: Int) {}

    open fun onAudioSinkUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {}

    open fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?) {}

    /**
     * Only logs; a missing loadEventInfo shows its load duration as 0.
     */
    open fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        Logger.debug("     >> [$mTag] onLoadCanceled windowIndex: $windowIndex, mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}, mediaLoadData?.mediaEndTimeMs: ${mediaLoadData?.mediaEndTimeMs}, loadEventInfo.loadDurationMs: ${loadEventInfo?.loadDurationMs ?: 0L} <<")
    }

    open fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {}

    /**
     * Logs, then passes the error on to the external listener, skipping the hand-off when any of
     * the three nullable arguments is missing because the listener's method takes them as
     * non-null.
     */
    open fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?, error: IOException?, wasCanceled: Boolean) {
        Logger.debug("     >> [$mTag] onLoadError windowIndex: $windowIndex, loadEventInfo.uri: ${loadEventInfo?.uri}, mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}, error: $error <<")
        if (loadEventInfo != null && mediaLoadData != null && error != null) {
            mExternalMediaSourceEventListener?.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
        }
    }

    /**
     * Logs the data spec and load range, updates the stored start time and publishes the loaded
     * URI to the shared BroadcastStateStore.
     */
    open fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
        Logger.debug(">> [$mTag] onLoadStarted windowIndex: $windowIndex, windowSequenceNumber: ${mediaPeriodId?.windowSequenceNumber}, dataSpec.uri: ${loadEventInfo?.dataSpec?.uri}, dataSpec.absoluteStreamPosition: ${loadEventInfo?.dataSpec?.absoluteStreamPosition}, dataSpec.position: ${loadEventInfo?.dataSpec?.position}, loadDurationMs: ${loadEventInfo?.loadDurationMs}, trackSelectionData: ${mediaLoadData?.trackSelectionData}, mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}, mediaEndTimeMs: ${mediaLoadData?.mediaEndTimeMs} <<")
        // A null mediaLoadData maps to -1, and an unset start time is negative, so neither passes.
        // For example, a segment load starting at 12000 ms stores 12000, while a later load
        // reporting 0 keeps 12000.
        if ((mediaLoadData?.mediaStartTimeMs ?: -1L) > 0L) {
            mLoadedMediaStartTimeMs = mediaLoadData?.mediaStartTimeMs!!
        }
        // Written on every load start, including null when loadEventInfo or its data spec is
        // missing.
        BroadcastStateStore.getInstance().currentStreamUri = loadEventInfo?.dataSpec?.uri
    }

    open fun onMediaPeriodCreated(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    open fun onMediaPeriodReleased(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    open fun onReadingStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?) {}

    open fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData?) {}

    /**
     * 분석 리스너 추가
     */
    open fun addAnalyticsListener(analyticsListener: AnalyticsListener?) {
        // With no player yet, the cast to a nullable SimpleExoPlayer yields null, so nothing is
        // removed or added here, but the field is still replaced. create() later attaches whatever
        // the field holds to the new player.
        if (mAnalyticsListener != null && (mExoPlayer == null || mExoPlayer is SimpleExoPlayer)) {
            (mExoPlayer as SimpleExoPlayer?)?.removeAnalyticsListener(mAnalyticsListener!!)
        }
        mAnalyticsListener = analyticsListener
        if (mAnalyticsListener != null && (mExoPlayer == null || mExoPlayer is SimpleExoPlayer) ) {
            (mExoPlayer as SimpleExoPlayer?)?.addAnalyticsListener(mAnalyticsListener!!)
        }
    }

    /**
     * 모든 이벤트를 사용자 지정 이벤트 리스너로 연결
     */
    open fun addEventListener(eventListener: Player.EventListener?) {
        // removeEventListener both detaches the old listener and clears the field, before the new
        // one is stored.
        if (mEventListener != null) {
            removeEventListener(mEventListener!!)
        }
        mEventListener = eventListener

        if (mEventListener != null) {
            // Attached only if a player already exists; with no player the listener is just
            // stored.
            mExoPlayer?.addListener(mEventListener!!)
        }
    }

    /**
     * Passed to setForegroundMode when create() builds the player; override it to build the player
     * with foreground mode off. release() turns the mode off before releasing.
     */
    open fun getPlayerForeground() = true

    /**
     * 사용자 정의 메타데이터 출력 추가
     */
    open fun addMetadataOutput(metadataOutput: MetadataOutput?) {
        if (mMetadataOutput != null) {
            // removeMetadataOutput clears the field, which is then set to the new output.
            removeMetadataOutput(mMetadataOutput)
        }
        mMetadataOutput = metadataOutput

        if (mMetadataOutput != null) {
            // getMetadataComponent() may return null, in which case the output is stored but not
            // attached.
            mExoPlayer?.getMetadataComponent()?.addMetadataOutput(mMetadataOutput!!)
        }
    }

    open fun create() {
        // When create() runs again, the listeners are detached from the old player before it is
        // replaced, so they do not get events twice. The old player is then released.
        if (mExoPlayer != null && mExoPlayer is SimpleExoPlayer) {
            if (mEventLogger != null) {
                (mExoPlayer as SimpleExoPlayer).removeAnalyticsListener(mEventLogger!!)
            }
            (mExoPlayer as SimpleExoPlayer).removeAnalyticsListener(mDebugAnalyticsListener)
            if (mAnalyticsListener != null) {
                (mExoPlayer as SimpleExoPlayer).removeAnalyticsListener(mAnalyticsListener!!)
            }
            // Only a SimpleExoPlayer is released here; the new player then replaces it in
            // mExoPlayer.
            mExoPlayer?.release()
        }

        //----------------------------------------------------------------------------------------
        // 플레이어에서 재생되는 항목의 트랙을 선택하기 위한 주요 클래스.
        //----------------------------------------------------------------------------------------
        val renderersFactory = DecoderFallbackRenderersFactory(mAppContext, mMetadataDecodeListener).apply {
            // Lets the renderer factory try another decoder when the first one fails to
            // initialise.
            setEnableDecoderFallback(true)
        }
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(mAppContext, trackSelectionFactory).apply {
            setParameters(buildUponParameters().apply {
                // Allows the track selector to switch between video formats even when the switch
                // cannot be seamless.
                setAllowVideoNonSeamlessAdaptiveness(true)
            })
        }

        //----------------------------------------------------------------------------------------
        // 플레이어가 미디어 데이터를 로드하고 재생을 위해 준비하는 방법을 제어하는 클래스
        //----------------------------------------------------------------------------------------
        val loadControl = DefaultLoadControl.Builder().apply {
            // Playback starts once 3 s are buffered, but after a rebuffer it waits for 30 s.
            // Loading pauses at 50 s buffered and resumes below 30 s. ExoPlayer requires both
            // start thresholds to be no larger than the 30 s minimum, and the minimum to be no
            // larger than the 50 s maximum.
            setBufferDurationsMs(
                30000,   // minimumBufferMs: 재생을 계속할 수 있도록 충분버퍼링되었다고 간주되는 버퍼링된 미디어의 최소로컬
                50000,   // maximumBufferMs: 버퍼링된 미디어의 최대 양
                3000,    // bufferForPlaybackMs: 버퍼 재생을 시작하거나 중단된 후 버퍼 재생을 다시 시작하는 데 필요한 버퍼링된 미디어의 양
                30000    // bufferForPlaybackAfterRebufferMs: 사용자 이벤트(예: 탐색, 대기열에 포함된 재생 항목 또는 재생 속도 변경에 의해 트리거된 버퍼)로 인해 방해 중단된 후 버퍼 재생을 다시 시작하는 데 필요한 버퍼링된 미디어의 양
            )
        }.build()

        mExoPlayer = SimpleExoPlayer.Builder(mAppContext, renderersFactory).apply {
            setTrackSelector(trackSelector!!)
            setLoadControl(loadControl)
        }.build().apply {
            // The foreground choice is fixed when the player is built; changing
            // getPlayerForeground's result later needs another create().
            setForegroundMode(getPlayerForeground())
        }

        // Added on each create(); release() is where it is removed.
        mExoPlayer?.addListener(mAudioEventListener)

        (mExoPlayer as? SimpleExoPlayer)?.addAnalyticsListener(AnalyticsEventForwarder(this))

        // Analytics listeners are attached in this order: debug forwarder, custom listener stored
        // by addAnalyticsListener, then the event logger if one exists.
        if (mExoPlayer == null || mExoPlayer is SimpleExoPlayer) {
            //----------------------------------------------------------------------------------------
            // 디버깅 정보 로깅
            //----------------------------------------------------------------------------------------
            if (isDebuggable()) {
                // The logger is created on each create() call, so it uses the current track
                // selector.
                mEventLogger = EventLogger(trackSelector!! as DefaultTrackSelector, getEventLoggerTag())
            }

            (mExoPlayer as? SimpleExoPlayer)?.addAnalyticsListener(mDebugAnalyticsListener)
            mAnalyticsListener?.let { (mExoPlayer as? SimpleExoPlayer)?.addAnalyticsListener(it) }
            if (mEventLogger != null) {
                (mExoPlayer as? SimpleExoPlayer)?.addAnalyticsListener(mEventLogger!!)
            }
        }
    }

    /**
     * Override to return true so that create() builds an EventLogger tagged with
     * getEventLoggerTag().
     */
    open fun isDebuggable(): Boolean = false
    open fun getEventLoggerTag() = "AUDIOLOG"
    /**
     * Returns the last positive load start time recorded by onLoadStarted, or 0 if none was
     * recorded since the last reset.
     */
    open fun getLoadedMediaStartTimeMs(): Long {
        return mLoadedMediaStartTimeMs
    }
    open fun resetLoadedMediaStartTimeMs() {
        mLoadedMediaStartTimeMs = 0L
    }

    private var bitrateEstimate: Long = 0L
    private var initialbitrate: Long = 400_000

    // 비트 전송의 처음 예상값을 설정합니다. 단위 bps
    fun setBitrateEstimate(bitrate: Long) {
        initialbitrate = bitrate
    }
    fun getBitrateEstimate(): Long {
        return bitrateEstimate
    }
    open fun getPlayer(): Player? {
        return mExoPlayer
    }

    @SuppressLint("DefaultLocale")
    open fun setDataSource(mediaMetadata: MediaMetadataCompat?) {
        ///////////////////////////////////////////////////////////////////////
        /// 유효성 검증
        ///////////////////////////////////////////////////////////////////////
        if (mExoPlayer == null) {
            // Without create() having run, the call returns silently and leaves mMediaSource
            // unchanged.
            return
        }

        val dataSourceFactory = createDataSourceFactory()

        // A null metadata or a description without a media URI yields null, which makes
        // createMediaSource throw IllegalArgumentException out of this method.
        val mediaUri = mediaMetadata?.description?.mediaUri

        val mediaSource = createMediaSource(mediaMetadata, dataSourceFactory, mediaUri)
        // The listener is added before prepare so the first load events reach the hooks. Handler()
        // binds to the calling thread's Looper, so this must run on a thread that has one.
        mediaSource.addEventListener(Handler(), mMediaSourceEventListener)
        // Preparing with only the source resets the position and state, so any earlier playback is
        // replaced.
        mExoPlayer?.prepare(mediaSource)
        mMediaSource = mediaSource
    }

    open fun createDataSourceFactory(): DataSource.Factory {
        return if (isLocalFile()) {
            // Local media is read straight from the file system, with no HTTP, user agent or
            // address rewriting.
            FileDataSource.Factory()
        } else {
            // 네트워크 시작합니다~
            // Each address goes where the zenneto.server setting points it (ServerAddress).
            ResolvingDataSource.Factory(DefaultHttpDataSourceFactory(Util.getUserAgent(mAppContext, mAppContext.packageName), null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true)) {
                // The resolver runs on every data spec before it is opened, so playlist, segment
                // and redirect URIs are all passed through ServerAddress.of. The returned string
                // is parsed back into a Uri.
                it.withUri(Uri.parse(app.network.ServerAddress.of(it.uri.toString())))
            }
        }
    }

    open fun createMediaSource(mediaMetadata: MediaMetadataCompat?, dataSourceFactory: DataSource.Factory, mediaUri: Uri?): MediaSource {
        if (mediaUri == null) {
            throw IllegalArgumentException("Create MediaSource but has no uri :(")
        }

        // Only the last path segment is checked, lowercased with the default locale; a URI with no
        // path gives null and falls to HLS.
        val path = mediaUri.lastPathSegment?.lowercase(Locale.getDefault())
        val mediaItem = MediaItem.fromUri(mediaUri)

        // A substring match rather than an extension check: "Track.MP3" and "clip.mp4a" both go
        // progressive, while "live.m3u8" goes to HLS. Both branches retry a failed load up to 10
        // times before reporting an error.
        return if (path != null && (path.contains(".mp3") || path.contains(".mp4"))) {
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(10))
                .createMediaSource(mediaItem)
        } else {
            HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(10))
                .createMediaSource(mediaItem)
        }
    }

    open fun isPlaying(): Boolean {
        // With no player, this reports false rather than failing.
        return mExoPlayer?.isPlaying ?: false
    }
    open fun play() {
        try {
            (mExoPlayer as SimpleExoPlayer).videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            mExoPlayer?.playWhenReady = true
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] play() failed - MediaCodec state error: ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during play(): ${e.message}", e)
        }
    }

    open fun pause() {
        try {
            // Setting playWhenReady to false keeps the buffer and position, so play() resumes from
            // the same point.
            mExoPlayer?.playWhenReady = false
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] pause() failed - MediaCodec state error: ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during pause(): ${e.message}", e)
        }
    }

    open fun stop() {
        try {
            // Stopping with reset drops the prepared media and position, but mMediaSource is kept,
            // so retry() can prepare it again.
            mExoPlayer?.stop(true)
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] stop() failed - MediaCodec may already be released: ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during stop(): ${e.message}", e)
        }
    }

    open fun seekTo(position: Long) {
        try {
            mExoPlayer?.seekTo(position)
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] seekTo() failed - MediaCodec state error: ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during seekTo(): ${e.message}", e)
        }
    }

    open fun retry() {
        try {
            if (mMediaSource != null && mExoPlayer != null) {
                // Re-prepares the last source with resetPosition false and resetState true, so
                // playback resumes near the old position with fresh state. It does nothing after
                // release() because release() clears mMediaSource.
                mExoPlayer?.prepare(mMediaSource!!, false, true)
            }
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] retry() failed - MediaCodec state error: ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during retry(): ${e.message}", e)
        }
    }

    open fun setVolume(volume: Float) {
        if (mExoPlayer == null || mExoPlayer is SimpleExoPlayer) {
            try {
                (mExoPlayer as SimpleExoPlayer?)?.volume = volume
            } catch (e: IllegalStateException) {
                Logger.warning("     >> [오디오!] setVolume() failed - MediaCodec state error: ${e.message}")
            } catch (e: Exception) {
                Logger.error("     >> [오디오!] Unexpected error during setVolume(): ${e.message}", e)
            }
        }
    }

    open fun getVolume(): Float {
        return if (mExoPlayer != null && mExoPlayer is SimpleExoPlayer) {
            (mExoPlayer as SimpleExoPlayer?)?.volume!!
        } else {
            // With no player, 0 is returned, which also makes mute() do nothing.
            0f
        }
    }

    open fun mute() {
        val currentVolume = getVolume()
        // The volume is saved only when it is above 0, so a second mute cannot overwrite the saved
        // level with 0. For example, at 0.6 the first mute saves 0.6 and sets 0, and a second mute
        // sees 0 and keeps 0.6.
        if (currentVolume > 0f) {
            mLastVolumeValue = currentVolume
            Logger.info("     >> [오디오!] current before mute volume: $currentVolume <<")
            setVolume(0f)
        }
    }

    open fun recoverVolume() {
        Logger.info("     >> [오디오!] current before recovering volume: $mLastVolumeValue <<")
        // The saved value is cleared before restoring, so only the first recoverVolume() after a
        // mute changes the volume; a second call finds 0 and only logs.
        if (mLastVolumeValue > 0f) {
            val recoverValue = mLastVolumeValue
            mLastVolumeValue = 0f
            setVolume(recoverValue)
        }
    }

    open fun getDuration(): Long {
        // -1 means no player; a player that does not yet know the duration returns its own unset
        // time constant instead.
        return mExoPlayer?.duration ?: -1L
    }

    open fun getCurrentPosition(): Long {
        return mExoPlayer?.currentPosition ?: -1L
    }

    open fun isLoading(): Boolean {
        return mExoPlayer?.isLoading ?: false
    }

    open fun release() {
        // Clearing these first stops load errors and metadata events from reaching outside
        // listeners while the player is torn down.
        if (mExternalMediaSourceEventListener != null) {
            mExternalMediaSourceEventListener = null
        }
        if (mMetadataDecodeListener != null) {
            mMetadataDecodeListener = null
        }
        if (mMediaSource != null) {
            // mMediaSource is cleared here, so retry() becomes a no-op and mDebugAnalyticsListener
            // would forward load errors itself from now on.
            mMediaSource?.removeEventListener(mMediaSourceEventListener)
            mMediaSource = null
        }

        if (mExoPlayer == null || mExoPlayer is SimpleExoPlayer) {
            if (mEventLogger != null) {
                (mExoPlayer as SimpleExoPlayer?)?.removeAnalyticsListener(mEventLogger!!)
            }
            mExoPlayer?.removeListener(mAudioEventListener)
        }

        // removeAnalyticsListener clears mAnalyticsListener as a side effect, so the custom
        // listener is removed first, while the field still holds it.
        removeAnalyticsListener(mAnalyticsListener)
        // This call also leaves mAnalyticsListener null, so a later create() attaches no custom
        // analytics listener until addAnalyticsListener is called again.
        removeAnalyticsListener(mDebugAnalyticsListener)
        this.removeMetadataOutput(mMetadataOutput)
        this.removeEventListener(mEventListener)
        
        // Stop player with error handling
        try {
            if (mExoPlayer != null) {
                // stop() catches its own exceptions, so the player is still released below even if
                // stopping fails.
                this.stop()
            }
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] stop() failed during release (MediaCodec already dead): ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during stop(): ${e.message}")
        }

        // Release ExoPlayer with error handling
        try {
            if (mExoPlayer != null) {
                // Foreground mode is turned off before release so the player does not keep holding
                // its decoders.
                mExoPlayer?.setForegroundMode(false)
                mExoPlayer?.release()
            }
        } catch (e: IllegalStateException) {
            Logger.warning("     >> [오디오!] ExoPlayer release() race condition (safe to ignore): ${e.message}")
        } catch (e: Exception) {
            Logger.error("     >> [오디오!] Unexpected error during ExoPlayer release: ${e.message}")
        }
    }

    /**
     * 분석 리스너 제거
     */
    open fun removeAnalyticsListener(analyticsListener: AnalyticsListener?) {
        // Whichever listener is passed, the stored custom listener field is cleared afterwards,
        // even when the passed listener is a different one.
        if (analyticsListener != null && (mExoPlayer == null || mExoPlayer is SimpleExoPlayer)) {
            (mExoPlayer as SimpleExoPlayer?)?.removeAnalyticsListener(analyticsListener)
        }
        mAnalyticsListener = null
    }

    /**
     * 이벤트 리스너 제거
     */
    open fun removeEventListener(eventListener: Player.EventListener?) {
        if (eventListener != null) {
            mExoPlayer?.removeListener(eventListener)
        }
        // The field is cleared whichever listener was passed, so it no longer names a listener for
        // addEventListener to replace.
        mEventListener = null
    }

    /**
     * 메타데이터 출력 제거
     */
    open fun removeMetadataOutput(metadataOutput: MetadataOutput?) {
        if (metadataOutput != null) {
            // With no player or no metadata component, only the field is cleared.
            mExoPlayer?.getMetadataComponent()?.removeMetadataOutput(metadataOutput)
        }
        mMetadataOutput = null
    }

    /**
     * 미디어 소스의 리스너 설정
     */
    open fun setExternalMediaSourceEventListener(eventListener: MediaSourceEventListener?) {
        // The listener is read only inside onLoadError; passing null stops the forwarding.
        mExternalMediaSourceEventListener = eventListener
    }

    /**
     * 메타데이터 디코딩 이벤트 등록
     */
    open fun setMetadataDecodeListener(metadataDecodeListener: MetadataDecodeListener?) {
        // The listener is only stored here and takes effect at the next create(); release() clears
        // it.
        mMetadataDecodeListener = metadataDecodeListener
    }
}
