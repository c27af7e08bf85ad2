/*
 * Routes ad-specific playback calls to an AdAudioPlayer, which createAudioPlayer supplies as this
 * class's player. Each ad method reads the current player and acts only when it is null or an
 * AdAudioPlayer, forwarding through a nullable cast, so with no player the call does nothing and
 * getters fall back to 0, 0L or an empty string. Any other player type is skipped silently.
 * prepareAds runs setup in order: attach the helper, reset sources, then give the player null
 * metadata. onPlay checks the ad player before deferring to the base playback.
 */
package kr.co.raltalin.library.player.ads

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import app.playback.AudioPlayback
import app.playback.ExoAudioPlayer
import media.download.DownloadTracker
import logging.Logger

@Suppress("unused")
class AdAudioPlayerAdapter(appContext: Context?) : AudioPlayback(appContext) {

    /**
     * Clears the player's sources before adding, so each call replaces the list rather than
     * appending to it.
     */
    fun addMediaSources(sources: ArrayList<String>?) {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.clearMediaSources()
            (getMAudioPlayer() as AdAudioPlayer?)?.addMediaSources(sources)
        }
    }

    /**
     * Returning AdAudioPlayer here is what lets the type checks in the other methods pass.
     */
    override fun createAudioPlayer(context: Context): ExoAudioPlayer = AdAudioPlayer(context)

    fun getAdSize() : Int {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        // Two fallbacks give 0: another player type hits the else branch, and a null player makes
        // the safe call yield null, which the trailing elvis turns into 0.
        return if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.getAdSize()
        } else {
            0
        } ?: 0
    }

    @Deprecated("not used")
    fun getAdTotalDuration() : Long {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        return if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.getAdTotalDuration()
        } else {
            0L
        } ?: 0L
    }

    fun getCurrentAdUri() : String {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        return if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.getCurrentAdUri()
        } else {
            ""
        } ?: ""
    }

    /**
     * A plain backing field, set from the constructor argument, whose accessors add no logic.
     */
    override var mAppContext: Context? = appContext
        get() {
            return field
        }
        set(appContext) {
            field = appContext
        }

    override fun initializePlayer(mediaMetadataCompat: MediaMetadataCompat?) {
        super.initializePlayer(mediaMetadataCompat)
    }

    override fun onPlay() {
        val audioPlayer = getMAudioPlayer()
        // Only an absent player or an AdAudioPlayer reaches the ad-count check; any other player
        // type goes straight to super.onPlay.
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            if( (getMAudioPlayer() as AdAudioPlayer?)?.getAdSize() ?: 0 < 1 ) {
                return
            }
        }

        super.onPlay()
    }

    fun onStartNextAdInfo() {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.onStartNextAdInfo()
        }
    }

    override fun playSource(mediaMetadataCompat: MediaMetadataCompat?) {
        // Passes the metadata straight to the player's data source without calling the base
        // implementation; prepareAds relies on this to pass null.
        getMAudioPlayer()?.setDataSource(mediaMetadataCompat)
    }

    fun prepareAds(adHelper: AdHelper?) {
        Logger.debug("     >> [대체광고!] 광고소재준비. <<")
        // The helper is attached before the sources are reset and the data source is set, so the
        // player already has it when those steps run.
        setAdHelper(adHelper)
        resetMediaSources()
        playSource(null)
    }

    fun resetMediaSources() {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.resetMediaSources()
        }
    }

    fun setAdHelper(adHelper: AdHelper?) {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.setAdHelper(adHelper)
        }
    }

    fun setAdItemInterval(interval: Long) {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.setAdItemInterval(interval)
        }
    }

    fun setAdItemIntervalMp3(mp3: String?) {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.setAdItemIntervalMp3(mp3)
        }
    }

    fun setOfflineHelper(mDownloadTracker: DownloadTracker?) {
        // audioPlayer 가 null 이거나 AdAudioPlayer 일 때만 처리
        val audioPlayer = getMAudioPlayer()
        if(audioPlayer == null || audioPlayer is AdAudioPlayer) {
            (getMAudioPlayer() as AdAudioPlayer?)?.setOfflineHelper(mDownloadTracker)
        }
    }
}
