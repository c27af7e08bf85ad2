package com.naver.ads.internal.video

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import app.video.ads.AudioFocusCallbacks
import app.video.ads.AudioFocusManager

/**
 * The ad player's audio focus: taken while an enabled player plays, given back when it stops. A refused request
 * reports onAudioFocusNone, a lost focus onAudioFocusLoss, both on the event handler's thread.
 */
internal class AudioFocusManagerImpl(context: Context, private val eventHandler: Handler) : AudioFocusManager {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var callbacks: AudioFocusCallbacks? = null
    private var held = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change < 0) {
            eventHandler.post {
                // A transient loss keeps the request registered, so it is still abandoned later.
                if (change == AudioManager.AUDIOFOCUS_LOSS) held = false
                callbacks?.onAudioFocusLoss()
            }
        }
    }

    override fun requestAudioFocus() {
        val current = callbacks ?: return
        if (held) return
        held = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (!held) eventHandler.post { current.onAudioFocusNone() }
    }

    override fun abandonAudioFocusIfHeld() {
        if (held) {
            audioManager.abandonAudioFocus(focusChangeListener)
            held = false
        }
    }

    override fun enable(callbacks: AudioFocusCallbacks) {
        this.callbacks = callbacks
    }

    override fun disable() {
        abandonAudioFocusIfHeld()
        callbacks = null
    }

    override fun getAudioFocusChangeCallbacks(): AudioFocusCallbacks? = callbacks
}
