/*
 * Empty static handlers for s5_2 stream, decoder and error callbacks; none reads its arguments and
 * all return immediately.
 */
package ads.video.dispatch;

import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.s5_2;
import com.naver.ads.internal.video.uc;
import com.naver.ads.internal.video.yc;

public abstract class StreamEventHelper {
    public static void onLoadingChanged(s5_2 listener, boolean isLoading) {
    }

    public static void onDecoderEnabled(s5_2 listener, uc counters) {
    }

    /**
     * The exception is discarded without being rethrown, logged or stored; onError below behaves
     * the same.
     */
    public static void onAudioError(s5_2 listener, Exception error) {
    }

    public static void onDecoderInitialized(
            s5_2 listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onDecoderDisabled(s5_2 listener, uc counters) {
    }

    public static void onFormatChanged(s5_2 listener, Format format) {
    }

    /**
     * All three counts are ignored, so no progress or rate is derived.
     */
    public static void onLoadProgress(
            s5_2 listener, int precedingStreamTransferCount, long loadStartTimestampMs, long bytesLoaded) {
    }

    public static void onSeekPosition(s5_2 listener, long seekPositionMs) {
    }

    public static void onDecoderCreated(s5_2 listener, String decoderName) {
    }

    /**
     * Neither the Format nor the yc reuse evaluation is consulted.
     */
    public static void onDecoderInit(s5_2 listener, Format format, yc decoderReuseEvaluation) {
    }

    public static void onError(s5_2 listener, Exception error) {
    }

}
