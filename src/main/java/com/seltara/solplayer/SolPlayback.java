/*
 * Plays one media stream whose demuxing is done through a native handle. The constructor reads
 * track info from the native side. play() or _start() then builds an AAC decoder with an
 * AudioTrack and optional tempo resampler, and an AVC decoder that renders to a surface, and
 * starts input threads that work on this object. The audio track's playback head is the master
 * clock, kept in 90 kHz ticks and scaled by tempo; video-only streams use the wall clock instead.
 * checkVideoPosition decides when each video frame may be shown. Hold state, queue-empty flags and
 * the clock fields are shared across threads, mostly under this object's monitor.
 */
package com.seltara.solplayer;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(16)
public class SolPlayback
{
    static {
        // Loads the library that implements the sp_* native methods; it must be loaded before any
        // instance makes a native call.
        System.loadLibrary("solplayer");
    }
    /**
     * setQueueEmpty treats any track value other than TRACK_AUDIO as video.
     */
    public static final int TRACK_AUDIO = 1;
    public static final int TRACK_VIDEO = 2;

    /**
     * While the hold is anything but HOLD_NONE, checkVideoPosition releases every frame at once
     * instead of pacing it.
     */
    public static final int HOLD_NONE = 0;
    public static final int HOLD_PAUSE = 1;
    public static final int HOLD_RESUME = 2;

    /**
     * Set once by endOfStream so the player hears end-of-stream only once per start; _start clears
     * it.
     */
    public boolean m_eos;

    // time info
    private long m_pos;
    /**
     * Whether the audio clock has latched a head position since the last start, pause, release or
     * audio resume; until it does, video with audio is held back.
     */
    private boolean m_apos_activated;
    /**
     * Previous head reading; a smaller new reading counts as one wrap of the int head counter.
     */
    private int m_last_at_head;
    /**
     * Number of head wraps since the last flush; each wrap adds 0x7fffffff samples.
     */
    private short m_at_head_ctbase;
    /**
     * Head position, in samples, at which m_pos was true.
     */
    private long m_at_head_base;
    /**
     * nanoTime of the latest head reading; it becomes m_pos_tt when the clock latches.
     */
    private long m_apos_tt;

    /**
     * Playback speed multiplier, where 1 is normal speed; it scales the audio clock and the video
     * wait time.
     */
    public float m_tempo;
    /**
     * nanoTime at which m_pos was true; checkVideoPosition measures elapsed wall time from here.
     */
    private long m_pos_tt;
    /**
     * pts of the last video frame released; 0 means none yet, which turns off the 3-frame drift
     * check.
     */
    private long m_vid_last_pts;
    public boolean m_seq_broken_v;
    public boolean m_seq_broken_a;
    public long m_seq_frist_pts_v;
    public long m_seq_frist_pts_a;
    /**
     * Armed by _start and by clearing the hold; the next queue refill then re-anchors the clock
     * however short the gap was, and calls postResume once.
     */
    private boolean m_resume_check;

    // mp info
    private long m_handle;
    public SolPlayer m_player;
    public spbMediaInfo m_media_info;

    // audio resampler
    public SPExtensionTempo m_aud_resampler;

    // audio decoder and player
    public MediaCodec         m_aud_codec;
    public MediaFormat        m_aud_format;
    public AudioTrack         m_aud_player;
    public ByteBuffer []m_aud_input_buffer;
    public ByteBuffer []m_aud_output_buffer;

    // video decoder
    public MediaCodec         m_vid_codec;
    public MediaFormat        m_vid_format;
    public ByteBuffer []m_vid_input_buffer;
    public ByteBuffer []m_vid_output_buffer;
    /**
     * Created only when both audio and video exist, on the thread that runs _start; resetAVSync
     * posts to it.
     */
    private Handler     m_reset_handler;
    /**
     * Signed pts-minus-audio gap with the largest magnitude seen; an audio resume resets it to 0.
     */
    private long        m_maxgap;

    // threads
    private spbAudioInputThread  m_ai_thread;
    public spbAudioOutputThread m_ao_thread;
    private spbVideoInputThread  m_vi_thread;
    public spbVideoOutputThread m_vo_thread;

    public int m_hold;
    public boolean m_aud_queue_empty;
    public boolean m_vid_queue_empty;
    /**
     * nanoTime at which each queue first became empty; 0 means no empty period is being timed.
     */
    public long m_aud_queue_empty_base;
    public long m_vid_queue_empty_base;


    // native methods
    private native boolean sp_getMediaInfo(long h, spbMediaInfo info);
    private native int sp_getFrame(long h, int index, ByteBuffer buffer, spbFrameInfo finfo);
    private native int sp_getConfig(long h, int index, ByteBuffer buffer);
    private native boolean sp_seek(long h, long pos);

    /**
     * The fields are reset before the handle is stored. The media info is filled once here, and
     * every later branch on channel and width depends on it.
     */
    public SolPlayback(long handle, SolPlayer player)
    {
        m_handle = 0;
        m_player = null;
        m_media_info = null;
        m_aud_resampler = null;
        m_aud_codec = null;
        m_aud_player = null;
        m_aud_format = null;
        m_reset_handler = null;
        m_maxgap = 0;
        m_aud_input_buffer = null;
        m_aud_output_buffer = null;
        m_vid_codec = null;
        m_vid_format = null;
        m_vid_input_buffer = null;
        m_vid_output_buffer = null;
        m_ai_thread = null;
        m_ao_thread = null;
        m_vi_thread = null;
        m_vo_thread = null;
        m_hold = HOLD_NONE;
        m_aud_queue_empty     = true;
        m_vid_queue_empty     = true;
        m_aud_queue_empty_base = 0;
        m_vid_queue_empty_base = 0;
        m_eos                 = false;

        m_handle = handle;
        m_player = player;

        m_media_info = new spbMediaInfo();
        m_media_info.init();
        sp_getMediaInfo(m_handle, m_media_info);
    }

    /**
     * Must run under this object's lock. The first call after a reset whose head has moved past
     * the base latches the clock: it computes the position from the old base, stores it as m_pos,
     * and rebases the head and time to this reading. Other calls return the live position, or 0
     * when nonupdate is set.
     */
    private long getAudioPos(boolean nonupdate)
    {
        long position;
        int head_pos = m_aud_player.getPlaybackHeadPosition();

        // update audio track time base
        checkAudioHeadParam(head_pos, false);

        if (m_apos_activated == false && head_pos != m_at_head_base) {
            position = calculateAudioPos(head_pos);
            m_pos  = position;
            m_at_head_base    = head_pos;
            m_at_head_ctbase  = 0;
            m_pos_tt       = m_apos_tt;
            m_apos_activated  = true;
        } else {
            if (nonupdate) {
                position = 0;
            } else {
                position = calculateAudioPos(head_pos);
            }
        }

        return position;
    }

    private void checkAudioHeadParam(int new_head_pos, boolean flush)
    {
        // After a flush the head restarts, so the wrap count and base restart with it.
        if (flush) {
            // audio player flushing: restart the time base
            m_at_head_ctbase = 0;
            m_at_head_base = new_head_pos;
        } else {
            // head over 2^31 rewind detect
            if (new_head_pos < m_last_at_head) {
                m_at_head_ctbase++;
            }
        }

        m_last_at_head = new_head_pos;
        m_apos_tt = System.nanoTime();
    }

    /**
     * Example: samplerate 44100, base 0, no wraps, head 44100, m_pos 900000. That gives 90000
     * ticks, or one second; at tempo 1 the result is 990000, and at tempo 2 it is 1080000.
     */
    private long calculateAudioPos(int head_pos)
    {
        // head_pos is int32, so count its wraps in m_at_head_ctbase,
        // then scale by the tempo with double
        double rate = ((long)m_at_head_ctbase * 0x7fffffffL + (long)head_pos - m_at_head_base) * 90000 / m_media_info.samplerate;
        long position = (long)(rate * (double)m_tempo);
        return position + m_pos;
    }

    /**
     * Pausing and flushing drops the PCM already queued so stale audio is not heard or counted.
     * Rebasing on the new head keeps calculateAudioPos measuring from the moment of the flush.
     */
    private long reloadAudioPlayer()
    {
        long position = 0;

        // check audio player
        if (m_aud_player != null) {
            // reset and time base update
            m_aud_player.pause();
            m_aud_player.flush();
            m_aud_player.play();
            checkAudioHeadParam(m_aud_player.getPlaybackHeadPosition(), true);
        }

        return position;
    }

    /**
     * pcmOut calls this on every write so the clock latches as soon as the head first moves, even
     * before any video frame asks for it.
     */
    public void checkAudioBase()
    {
        if (m_media_info.width  > 0 && m_apos_activated == false) {
            synchronized(this) {
                getAudioPos(true);
            }
        }
    }

    /**
     * Returns true when a frame with this pts may be shown now, and false when it should wait.
     */
    public boolean checkVideoPosition(long pts)
    {
        long ctime = System.nanoTime();

        int hold = getHold();
        // Frames flow freely while held so the queues can drain for pause().
        if (hold != HOLD_NONE) return true;

        long apos = 0;
        if (m_media_info.channel > 0) {
            // -1 means stopped or not yet anchored by a queue refill.
            if (m_pos == -1) return false;
            synchronized(this) {
                apos = getAudioPos(false);
            }
            if (!m_apos_activated) return false;

            // A frame older than the anchor is already late, so it is shown at once.
            if (pts < m_pos) return true;
        }

        // relative time
        if (ctime < m_pos_tt) return false;
        // calculate elapsed time that sync video to audio
        double pg = pts - m_pos;
        // Converts 90 kHz ticks to nanoseconds (1e9/90000 = 100000/9) and divides by tempo.
        // Example: 9000 ticks at tempo 1 gives 100,000,000 ns, a 100 ms wait after m_pos_tt.
        long et = (long)(pg * 100000 / 9 / m_tempo);
        long dd = et + m_pos_tt;
        if (dd > ctime) return false;

        if (m_media_info.channel > 0) {
            if (m_vid_last_pts != 0 && pts > m_vid_last_pts) {
                long vdelta = pts - m_vid_last_pts;
                // Triggers when video leads audio by more than three frame intervals. Example:
                // frames 3003 ticks apart and apos 1,000,000 give a limit of 1,009,009, so a pts
                // of 1,010,000 resets the sync.
                if (pts > vdelta * 3 + apos) {
                    // It seems to be struggling.
                    Log.d("solplayback", "a/v sync: video over " + ((pts - apos)/90) + " ms, 3tick(" + ((pts - m_vid_last_pts)/90) + ")");
                    resetAVSync();
                }
            }
            long gap = pts - apos;
            if (Math.abs(gap) > Math.abs(m_maxgap)) m_maxgap = gap;
        }

        m_vid_last_pts = pts;

        return true;
    }

    /**
     * Writes one block of decoded 16-bit PCM to the AudioTrack, stretching it through the
     * resampler when the tempo is not 1. Both buffers are accessed through array(), so they must
     * be array-backed.
     */
    public void pcmOut(ByteBuffer ib, ByteBuffer ob, int size, float cur_tempo, boolean copy)
    {
        int resample;
        // update audio base time
        checkAudioBase();

        // refresh resample property
        if (cur_tempo != m_tempo) {
            if (m_aud_resampler != null) {
                m_aud_resampler.changeSpeed(cur_tempo);
            }
        }

        if (cur_tempo == 1 || m_aud_resampler == null) {
            if (copy) {
                // data put to audio_track via buffer.
                ib.get(ob.array(), 0, size);
                ((Buffer) ib).clear();
                m_aud_player.write(ob.array(), 0, size);
            } else {
                m_aud_player.write(ib.array(), 0, size);
            }
        } else {
            // resample
            m_aud_resampler.putSamples(ib, size);
            resample = m_aud_resampler.getResamples(ob, false);
            // The resampler can hold input back, so a call may produce no output yet.
            if (resample > 0) {
                m_aud_player.write(ob.array(), 0, resample);
            }
        }
    }

    /**
     * Returns milliseconds since the stream's pts base. Audio uses the live clock and video-only
     * streams use the last shown pts; for example ptsbase + 90000 gives 1000.
     */
    public int getCurrentPosition()
    {
        int ret;
        if (m_pos == -1)
            return 0;

        if (m_media_info.channel > 0) {
            long pos;
            synchronized(this) {
                pos = getAudioPos(false);
            }
            ret = (int)((pos - m_media_info.ptsbase) / 90);
        } else {
            ret = (int)((m_vid_last_pts - m_media_info.ptsbase) / 90);
        }

        return ret;
    }

    public float getCurrentTempo()
    {
        return m_tempo;
    }

    /** Sets the playback speed; the audio resampler, when used, follows it. */
    public void changeTempo(float tempo)
    {
        if (m_aud_resampler != null) {
            m_aud_resampler.changeSpeed(tempo);
        }
        m_tempo = tempo;
    }

    public int getConfig(int index, ByteBuffer buffer)
    {
        return sp_getConfig(m_handle, index, buffer);
    }

    /**
     * Playing means the decoder for the master track exists: audio when there is audio, video
     * otherwise. release clears both.
     */
    public boolean isPlaying()
    {
        if (m_media_info.channel > 0) {
            return (m_aud_codec != null);
        }

        return (m_vid_codec != null);
    }

    public int getFrame(int id, ByteBuffer buffer, spbFrameInfo fi)
    {
        return sp_getFrame(m_handle, id, buffer, fi);
    }

    public synchronized int getHold()
    {
        return m_hold;
    }

    public synchronized void setHold(int hold)
    {
        // Clearing the hold arms the resume check so the next queue refill re-anchors the clock.
        if (hold == HOLD_NONE) {
            m_resume_check = true;
        }
        m_hold = hold;
    }

    /**
     * Moves the clock anchor by delta ticks under the same lock that getAudioPos callers take.
     */
    public synchronized void oneTickForward(long delta)
    {
        m_pos += delta;
    }

    public synchronized boolean isQueueEmpty()
    {
        return (m_aud_queue_empty && m_vid_queue_empty);
    }

    /**
     * Acts only when a queue's empty state actually changes. A refill after a resume, or after 500
     * ms or more of emptiness, re-anchors the clock at pts; shorter underruns leave the clock
     * running. For example, a 300 ms gap with no resume pending changes nothing but the flags.
     */
    public synchronized void setQueueEmpty(int track, boolean empty, long pts)
    {
        long stime = System.nanoTime();
        if (track == TRACK_AUDIO) {
            if (m_aud_queue_empty != empty) {
                // empty change
                if (!empty) {
                    // resume
                    if (m_resume_check ||
                        (stime - m_aud_queue_empty_base) >= 500000000) {
                        m_pos = pts;
                        m_apos_activated = false;
                        m_maxgap = 0;
                        // Flushing drops PCM left over from before the gap, and the head is
                        // rebased so the new anchor starts from silence.
                        reloadAudioPlayer();
                        if (m_resume_check) {
                            m_player.postResume();
                            m_resume_check = false;
                        }
                    }
                    m_aud_queue_empty_base = 0;
                } else {
                    // pause
                    if (m_aud_queue_empty_base == 0) {
                        m_aud_queue_empty_base = stime;
                    }
                }
                m_aud_queue_empty = empty;
            }
        } else {
            if (m_vid_queue_empty != empty) {
                if (!empty) {
                    // resume
                    if (m_media_info.channel == 0) {
                        if (m_resume_check ||
                            (stime - m_vid_queue_empty_base) >= 500000000) {
                            // set position if video only
                            m_pos = pts;
                            m_pos_tt = System.nanoTime();
                            m_vid_last_pts = pts;
                            if (m_resume_check) {
                                m_player.postResume();
                                m_resume_check = false;
                            }
                        }
                    }
                    m_vid_queue_empty_base = 0;
                } else {
                    // pause
                    if (m_vid_queue_empty_base == 0) {
                        m_vid_queue_empty_base = stime;
                    }
                }
                m_vid_queue_empty = empty;
            }
        }
    }

    /**
     * Always tears down the current session first. When seekTime is not -1, only the native seek
     * runs and its result is returned; decoders and threads are not started in that call.
     */
    public boolean play(SurfaceHolder sh, boolean keepScreenOn, int streamingMode, long seekTime, boolean isUseResampler)
    {
        release();

        if (m_handle == 0) return false;
        if (seekTime != -1) return sp_seek(m_handle, seekTime);

        _start(sh, keepScreenOn, streamingMode, isUseResampler);

        return true;
    }

    public void _start(SurfaceHolder sh, boolean keepScreenOn, int streamingMode, boolean isUseResampler)
    {
        try {
            // m_pos -1 makes checkVideoPosition wait and getCurrentPosition return 0 until a queue
            // refill anchors the clock.
            m_pos = -1;
            m_apos_activated = false;
            m_at_head_ctbase = 0;
            m_last_at_head = 0;
            m_apos_tt = 0;
            m_vid_last_pts = 0;
            m_tempo = 1;
            m_eos = false;
            m_seq_broken_v = true;
            m_seq_broken_a = true;
            m_seq_frist_pts_v = -1;
            m_seq_frist_pts_a = -1;
            m_resume_check    = true;

            // init audio
            if (m_media_info.channel > 0) {
                // create decoder and format object
                m_aud_codec = MediaCodec.createDecoderByType("audio/mp4a-latm");

                // configure
                m_aud_format = MediaFormat.createAudioFormat("audio/mp4a-latm",
                        m_media_info.samplerate,
                        m_media_info.channel);
                // 0 means the decoder receives raw AAC frames without ADTS headers.
                m_aud_format.setInteger(MediaFormat.KEY_IS_ADTS, 0);
                m_aud_codec.configure(m_aud_format, null, null, 0);

                // resampler (time stretch)
                if (isUseResampler) {
                    m_aud_resampler = new SPExtensionTempo(m_media_info.samplerate, m_media_info.channel);
                } else {
                    m_aud_resampler = null;
                }

                // player
                int requiredBufferSize;
                int channel_config;
                // A channel count of 1 is mono; every other count is treated as stereo.
                if (m_media_info.channel == 1) {
                    channel_config = AudioFormat.CHANNEL_OUT_MONO;
                } else {
                    channel_config = AudioFormat.CHANNEL_OUT_STEREO;
                }
                requiredBufferSize = AudioTrack.getMinBufferSize(m_media_info.samplerate,
                        channel_config,
                        AudioFormat.ENCODING_PCM_16BIT);
                // use at least a 32KB buffer
                if (requiredBufferSize < 0x8000) {
                    requiredBufferSize = 0x8000;
                }

                m_aud_player = new AudioTrack(streamingMode,
                        m_media_info.samplerate,
                        channel_config,
                        AudioFormat.ENCODING_PCM_16BIT,
                        requiredBufferSize,
                        AudioTrack.MODE_STREAM);

                m_aud_codec.start();
                m_aud_input_buffer = m_aud_codec.getInputBuffers();
                m_aud_output_buffer = m_aud_codec.getOutputBuffers();

                // if speed changed and using resampler, update resample rate
                if (isUseResampler && m_tempo != 1) {
                    m_aud_resampler.changeSpeed(m_tempo);
                }
            }

            // init video
            if (m_media_info.width > 0) {
                // sh is used only when there is video, so it must be non-null for any stream with
                // width > 0.
                sh.setKeepScreenOn(keepScreenOn);
                m_vid_codec = MediaCodec.createDecoderByType("video/avc");
                m_vid_format = MediaFormat.createVideoFormat("video/avc",
                        m_media_info.width,
                        m_media_info.height);
                m_vid_codec.configure(m_vid_format, sh.getSurface(), null, 0);
                m_vid_codec.start();
                m_vid_input_buffer = m_vid_codec.getInputBuffers();
                m_vid_output_buffer = m_vid_codec.getOutputBuffers();
            }

            // create thread
            if (m_media_info.channel > 0 && m_media_info.width > 0) m_reset_handler = new Handler();
            // Only the input threads start here; the output thread fields are left as release set
            // them.
            if (m_media_info.channel > 0) {
                m_ai_thread = new spbAudioInputThread();
                m_ai_thread.start(this);
            }
            if (m_media_info.width  > 0) {
                m_vi_thread = new spbVideoInputThread();
                m_vi_thread.start(this);
            }
        } catch (Throwable t) {
            // Passes checked exceptions such as the IOException from createDecoderByType through
            // without declaring them.
            throw rethrow(t);
        }
    }

    /**
     * Runs pause on the handler's thread rather than on the thread that detected the drift.
     * Clearing the hold afterwards arms the resume check, so the next audio refill re-anchors the
     * clock.
     */
    private void resetAVSync()
    {
        m_reset_handler.post(new Runnable() {
            @Override
            public void run() {
                // pause
                pause();
                setHold(HOLD_NONE);
            }
        });
    }

    /**
     * Pauses, stops both video threads, flushes the video decoder and restarts video input, then
     * asks the native side to seek. Audio threads keep running, and the hold stays at HOLD_PAUSE.
     */
    public boolean seek(long seekTime)
    {
        // seek
        if (getHold() != SolPlayback.HOLD_PAUSE) {
            pause();
        }

        // Both tracks are marked broken with no first pts, as in _start.
        m_seq_broken_v = true;
        m_seq_broken_a = true;
        m_seq_frist_pts_v = -1;
        m_seq_frist_pts_a = -1;

        // renew video thread
        if (m_vi_thread != null) {
            if (m_vi_thread.isAlive()) {
                try {
                    m_vi_thread.interrupt();
                    m_vi_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_vi_thread = null;
        }
        if (m_vo_thread != null) {
            if (m_vo_thread.isAlive()) {
                try {
                    m_vo_thread.interrupt();
                    m_vo_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_vo_thread = null;
        }

        if (m_media_info.width > 0) {
            m_vid_codec.flush();
            // The buffer arrays are fetched again after the flush, before the new input thread
            // uses them.
            m_vid_input_buffer = m_vid_codec.getInputBuffers();
            m_vid_output_buffer = m_vid_codec.getOutputBuffers();
            m_vi_thread = new spbVideoInputThread();
            m_vi_thread.start(this);
        }

        return sp_seek(m_handle, seekTime);
    }

    /**
     * Sets the hold, then polls every millisecond until both queues report empty; an interrupt
     * ends the wait early. The audio output queue is cleared, and the clock must latch again.
     */
    public void pause()
    {
        // hold thread execution
        setHold(SolPlayback.HOLD_PAUSE);

        // wait until all queues are drained
        while (!isQueueEmpty()) {
            try {
                Thread.sleep(1);
            } catch (Exception ignored) {
                break;
            }
        }

        // clear audio frame queue
        if (m_ao_thread != null) {
            m_ao_thread.reset();
        }
        m_apos_activated = false;
    }

    /**
     * m_pos is set to -1 first so clock readers stop using it during teardown. Threads are joined
     * before the codecs and AudioTrack are released so none of them touches a released object.
     * Each part is guarded by a null check, so a second call only resets fields.
     */
    public void release()
    {
        // stop
        m_pos = -1;
        m_apos_activated = false;

        // release thread
        if (m_ai_thread != null) {
            if (m_ai_thread.isAlive()) {
                try {
                    m_ai_thread.interrupt();
                    m_ai_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_ai_thread = null;
        }

        if (m_ao_thread != null) {
            if (m_ao_thread.isAlive()) {
                try {
                    m_ao_thread.interrupt();
                    m_ao_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_ao_thread = null;
        }

        if (m_vi_thread != null) {
            if (m_vi_thread.isAlive()) {
                try {
                    m_vi_thread.interrupt();
                    m_vi_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_vi_thread = null;
        }

        if (m_vo_thread != null) {
            if (m_vo_thread.isAlive()) {
                try {
                    m_vo_thread.interrupt();
                    m_vo_thread.join();
                } catch (InterruptedException e) {
                }
            }
            m_vo_thread = null;
        }

        // release audio
        if (m_aud_codec != null) {
            m_aud_codec.flush();
            m_aud_codec.stop();
            m_aud_codec.release();
            m_aud_codec = null;
        }

        if (m_aud_player != null) {
            m_aud_player.stop();
            m_aud_player.flush();
            m_aud_player.setPlaybackPositionUpdateListener(null);
            m_aud_player.release();
            m_aud_player = null;
        }

        if (m_aud_resampler != null) {
            m_aud_resampler.release();
            m_aud_resampler = null;
        }
        m_aud_format = null;
        m_aud_input_buffer = null;
        m_aud_output_buffer = null;

        // release video
        if (m_vid_codec != null) {
            m_vid_codec.flush();
            m_vid_codec.stop();
            m_vid_codec.release();
            m_vid_codec = null;
        }
        m_vid_format = null;
        m_vid_input_buffer = null;
        m_vid_output_buffer = null;

        m_reset_handler = null;
        m_hold = HOLD_NONE;
    }

    /**
     * Synchronized with the flag so that when several threads report end of stream, only the first
     * reaches the player.
     */
    public synchronized void endOfStream(int result)
    {
        // already executed
        if (m_eos) return;
        m_eos = true;

        m_player._pbeos();
    }

    // rethrows any throwable (including checked ones) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw rethrow(t) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
