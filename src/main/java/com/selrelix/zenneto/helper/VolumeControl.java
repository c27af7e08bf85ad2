/*
 * Keeps the media stream's volume as a fraction from 0 to 1 and passes changes on to listeners.
 * configure must run first: without it the getters return 0, setVolume does nothing and
 * startVolumeMonitor returns at once. Changes arrive through setVolume or through a settings
 * observer, and both pass notifyIfChanged, which reports a value only when it differs from the
 * last one.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The music stream's volume as a fraction of its maximum (0 to 1), shared by the older screens' volume bars and
 * the volume keys. ZennetoAt configures it; startVolumeMonitor reports changes made elsewhere (keys, other apps).
 */
public class VolumeControl {

    public interface VolumeChangeListener {
        void volumeChanged(float newVolume);
    }

    private static VolumeControl sharedVolumeControl;

    private AudioManager audioManager;
    private Context context;
    private ContentObserver volumeObserver;
    /**
     * Last value reported; -1 until startVolumeMonitor reads the current value, so a setVolume
     * before that always notifies.
     */
    private float lastVolume = -1f;
    private final List<VolumeChangeListener> listeners = new ArrayList<>();

    public static synchronized VolumeControl sharedVolumeControl() {
        if (sharedVolumeControl == null) {
            sharedVolumeControl = new VolumeControl();
        }
        return sharedVolumeControl;
    }

    public void configure(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public float getSystemMaxVolume() {
        return audioManager == null ? 0f : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public float getSystemVolume() {
        float max = getSystemMaxVolume();
        return max <= 0f ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    public float getVolume() {
        return getSystemVolume();
    }

    public void setVolume(float volume) {
        if (audioManager == null) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, volume));
        // The fraction is clamped and scaled to the stream's steps: with 15 steps, 0.5 becomes
        // round(7.5) = 8, which reads back as 8/15 ≈ 0.53.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(clamped * getSystemMaxVolume()), 0);
        // Reports the new value at once; when the observer fires for the same change, the value
        // equals lastVolume and nothing is sent twice.
        notifyIfChanged();
    }

    public void addVolumeChangeListener(VolumeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVolumeChangeListener(VolumeChangeListener listener) {
        listeners.remove(listener);
    }

    /** Stops watching the system settings once no listener is left (the volume bars share the monitor). */
    public void stopVolumeMonitor() {
        // Registered listeners keep the observer alive, so it is dropped only after the last one
        // has been removed.
        if (volumeObserver == null || !listeners.isEmpty()) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(volumeObserver);
        volumeObserver = null;
    }

    /** Watches the system settings, where every stream volume change shows, and reports new volumes. */
    public void startVolumeMonitor() {
        if (context == null || volumeObserver != null) {
            return;
        }
        lastVolume = getVolume();
        volumeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                notifyIfChanged();
            }
        };
        // true also watches URIs under the settings root, so any settings change triggers a fresh
        // read of the volume.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    private void notifyIfChanged() {
        float volume = getVolume();
        if (volume == lastVolume) {
            return;
        }
        lastVolume = volume;
        // Iterates over a copy so a listener may add or remove listeners while it is being called.
        for (VolumeChangeListener listener : new ArrayList<>(listeners)) {
            listener.volumeChanged(volume);
        }
    }
}
