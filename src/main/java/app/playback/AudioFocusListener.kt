/*
 * Relays system audio focus changes to the host passed in, choosing the behaviour by the
 * constructor's type value. For type 0 the host is treated as an AudioPlaybackService, and each
 * event becomes a call to onAudioFocus or onAudioFocusTransient, leaving the response to the
 * service. For any other type the host is treated as a PipPlayerActivity, and the listener itself
 * ducks and restores volume through volumeBeforeFocusLoss. A transient loss stores the current
 * level and drops playback to a tenth, and a later gain writes the stored level back.
 */
package app.playback

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager

import kr.co.raltalin.library.player.ads.AdHelper
import kr.co.raltalin.library.player.rev2.AudioPlaybackService
import app.callbacks.PipPlayerActivity
import app.playlist.MessageFormatter
import logging.Logger

/**
 * context must be an AudioPlaybackService when type is 0 and a PipPlayerActivity for any other
 * value; otherwise the cast in onAudioFocusChange throws ClassCastException when the first focus
 * event arrives.
 */
internal class AudioFocusListener(private val context: ContextWrapper, private val type: Int) : AudioManager.OnAudioFocusChangeListener {

    /**
     * Returns the music stream's current level as a fraction of its maximum, used as a fallback
     * player gain; for example, level 6 of maximum 15 gives 0.4.
     */
    private fun musicVolumeFraction(): Float {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // For type 0 the listener keeps no volume state; every handled event is only forwarded.
        when (type) {
            0 -> {
                Logger.debug(MessageFormatter.format(focusChange, "#### AudioManager focusChange:"))
                (context as AudioPlaybackService).run {
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            // 오디오 포커스를 완전히 잃었습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_LOSS")
                            onAudioFocus(false)
                        }
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            // 오디오 포커스를 받았습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_GAIN")
                            onAudioFocus(true)
                        }
                        // Duck-permitted transient gain and exclusive transient gain are only
                        // logged, and the service receives no call for them.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                            // 일시적으로 오디오 포커스를 다시 빼았었다가 받았습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK")
                        }
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                            // 잠시 다른 audio player등 에게 포커스를 빼앗겼지만 다시 돌려 받았습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_GAIN_TRANSIENT")
                            onAudioFocusTransient(true)
                        }
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> {
                            // 배타적으로 오디오 or 통신 포커스를 잠시 동안 획득하였습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE")
                        }
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            // 잠시 다른 audio player등 에게 포커스를 빼앗겼습니다.
                            Logger.debug("#### AudioManager.AUDIOFOCUS_LOSS_TRANSIENT")
                            onAudioFocusTransient(false)
                        }
                        // A duckable loss reaches the service as an ordinary transient loss, so
                        // the service cannot tell the two apart.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            Logger.debug("#### AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                            onAudioFocusTransient(false)
                        }
                    }
                }
            }
            else -> {
                (context as PipPlayerActivity).run {
                    // Every branch below reads exoPlayer and adHelper, and a null in either means
                    // the event has no effect. The exception is a full loss, which still abandons
                    // focus.
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS -> {
                            // Focus is released first, and only a player that is currently playing
                            // is paused; volumeBeforeFocusLoss is left as it was.
                            abandonAudioFocus()
                            exoPlayer?.apply {
                                if (isPlaying) pause()
                            }
                        }
                        // Restores the level saved by a transient loss: the ad volume while an ad
                        // plays, otherwise the player volume, but only if the player is playing.
                        // After a loss that ducked 0.8 to 0.08, this sets 0.8 again.
                        AudioManager.AUDIOFOCUS_GAIN  -> {
                            exoPlayer?.apply {
                                adHelper?.run {
                                    if (isPlayingAds()) {
                                        // Zero marks "no saved volume". A saved value of exactly 0
                                        // is replaced by the system stream volume, scaled to a
                                        // 0 to 1 player gain.
                                        if (volumeBeforeFocusLoss == 0.0f) {
                                            volumeBeforeFocusLoss = musicVolumeFraction()
                                        }
                                        setAdVolume(volumeBeforeFocusLoss)
                                    } else {
                                        if (isPlaying) {
                                            if (volumeBeforeFocusLoss == 0.0f) {
                                                volumeBeforeFocusLoss = musicVolumeFraction()
                                            }
                                            setVolume(volumeBeforeFocusLoss)
                                        }
                                    }
                                }
                            }
                        }
                        // Treated exactly like a full gain, so the saved level is restored rather
                        // than a reduced one being kept.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                            exoPlayer?.apply {
                                adHelper?.run {
                                    if (isPlayingAds()) {
                                        if (volumeBeforeFocusLoss == 0.0f) {
                                            volumeBeforeFocusLoss = musicVolumeFraction()
                                        }
                                        setAdVolume(volumeBeforeFocusLoss)
                                    } else {
                                        if (isPlaying) {
                                            if (volumeBeforeFocusLoss == 0.0f) {
                                                volumeBeforeFocusLoss = musicVolumeFraction()
                                            }
                                            setVolume(volumeBeforeFocusLoss)
                                        }
                                    }
                                }
                            }
                        }
                        // Saves the current level for the next gain and plays at a tenth of it;
                        // for example, a player volume of 0.8 is saved and 0.08 is applied.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                            exoPlayer?.apply {
                                adHelper?.run {
                                    if (isPlayingAds()) {
                                        // A null ad volume counts as 0, so the ad is set to 0 and
                                        // the saved value is then replaced by the music stream
                                        // fraction.
                                        volumeBeforeFocusLoss = getAdVolume() ?: 0.0f
                                        setAdVolume((volumeBeforeFocusLoss * 0.1).toFloat())
                                        // The fallback runs after ducking, so it only changes what
                                        // the next gain restores, not the ducked ad level.
                                        if (volumeBeforeFocusLoss == 0.0f) {
                                            volumeBeforeFocusLoss = musicVolumeFraction()
                                        }
                                    } else {
                                        if (isPlaying) {
                                            // The volume is read before it is lowered. Saving it
                                            // after setVolume would store the ducked level, and a
                                            // gain would then restore only that level.
                                            volumeBeforeFocusLoss = volume
                                            setVolume((volumeBeforeFocusLoss * 0.1).toFloat())
                                        }
                                    }
                                }
                            }
                        }
                        // Same steps as the transient loss above: save the current level, then
                        // play at a tenth of it.
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            exoPlayer?.apply {
                                adHelper?.run {
                                    if (isPlayingAds()) {
                                        volumeBeforeFocusLoss = getAdVolume() ?: 0.0f
                                        setAdVolume((volumeBeforeFocusLoss * 0.1).toFloat())
                                        if (volumeBeforeFocusLoss == 0.0f) {
                                            volumeBeforeFocusLoss = musicVolumeFraction()
                                        }
                                    } else {
                                        if (isPlaying) {
                                            volumeBeforeFocusLoss = volume
                                            setVolume((volumeBeforeFocusLoss * 0.1).toFloat())
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
