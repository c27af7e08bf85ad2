package com.selrelix.zenneto;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Test host: Robolectric's audio track takes any amount of audio at once and plays it out at once. As a device's
 * track does, this one holds half a second of audio, plays from play() at its sample rate by the (test's) clock and
 * takes new audio only as room frees up.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    private long writtenFrames;
    private long playedFrames;
    private long playingSinceMs = -1;

    private long played() {
        long now = playingSinceMs < 0 ? 0 : (SystemClock.uptimeMillis() - playingSinceMs) * track.getSampleRate() / 1000;
        return Math.min(writtenFrames, playedFrames + now);
    }

    private int frameBytes() {
        int encoding = track.getAudioFormat();
        int sample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : encoding == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        return sample * track.getChannelCount();
    }

    /** The bytes of size that fit into the room left. */
    private int room(int size) {
        long free = played() + track.getSampleRate() / 2 - writtenFrames;
        int frames = (int) Math.max(0, Math.min(size / frameBytes(), free));
        writtenFrames += frames;
        return frames * frameBytes();
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSinceMs < 0) playingSinceMs = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        Shadow.directlyOn(track, AudioTrack.class, "pause");
        playedFrames = played();
        playingSinceMs = -1;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        int bytes = room(size);
        return bytes == 0 ? 0 : super.native_write_byte(data, offset, bytes, format, blocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        int bytes = room(size);
        return bytes == 0 ? 0 : super.native_write_native_bytes(data, position, bytes, format, blocking);
    }
}
