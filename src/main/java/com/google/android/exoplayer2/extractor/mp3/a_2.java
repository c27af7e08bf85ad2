/*
 * One class implements many callback interfaces, and the int N picked at construction decides what
 * the switch-based methods do. Methods with no switch ignore N and always delegate the same way:
 * cache keys, byte encoding, text length, the HLS chunk extractor and the playlist tracker.
 * Extractor lists, frame tests, Retrofit conversion, listener notices, view animation and the task
 * continuation switch on N, so one N value makes sense only for the interface its caller uses.
 */
package com.google.android.exoplayer2.extractor.mp3;

import image.loader.Transformer;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.b_2;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.v_2;
import com.google.android.material.textfield.D_2;
import com.kakao.sdk.network.KakaoRetrofitConverterFactory;

import app.adapter.BannerParam;
import app.adapter.ListenerNotifier;
import app.adapter.ResolvedWrapper;

import encoding.ByteEncodable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Converter;

// Shared callback implementation; N selects the behaviour of each method.
public final class a_2 implements ExtractorsFactory, Id3Decoder.FramePredicate, HlsExtractorFactory,
        HlsPlaylistTracker.Factory, CacheKeyFactory, v_2, D_2, Continuation, Transformer, Converter, ListenerNotifier {

    /**
     * Chosen at construction and never changed, so every call on an instance takes the same
     * branch.
     */
    public final int N;

    public a_2(int kind) {
        this.N = kind;
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // Ignores N; every instance builds the key with the same helper.
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    @Override
    public Object apply(Object obj) {
        // Ignores N; the argument must be a ByteEncodable or the cast throws.
        return ((ByteEncodable) obj).toByteArray();
    }

    @Override
    public Object convert(Object input) {
        // N 23 treats input as an Enum, 24 as a Date and 25 as a Map; any other N hands input
        // unchanged to c.
        return switch (N) {
            case 23 -> KakaoRetrofitConverterFactory.b((Enum) input);
            case 25 -> KakaoRetrofitConverterFactory.a((Map) input);
            case 24 -> KakaoRetrofitConverterFactory.d((Date) input);
            default -> KakaoRetrofitConverterFactory.c(input);
        };
    }

    @Override
    public int countLength(Editable editable) {
        // Null counts as zero characters rather than throwing.
        return editable == null ? 0 : editable.length();
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map<String, List<String>> map, ExtractorInput input) {
        // Ignores N and delegates every argument unchanged.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, input);
    }

    @Override
    public Extractor[] createExtractors() {
        // N 1 has no case here, so it falls to default and returns WavExtractor.a(), as any
        // unlisted N does. For example, N 0 gives the MP3 extractors and N 9 gives the TS ones.
        return switch (N) {
            case 0 -> Mp3Extractor.a();
            case 2 -> FragmentedMp4Extractor.a();
            case 3 -> Mp4Extractor.b();
            case 4 -> OggExtractor.a();
            case 5 -> Ac3Extractor.a();
            case 6 -> Ac4Extractor.a();
            case 7 -> AdtsExtractor.a();
            case 8 -> PsExtractor.a();
            case 9 -> TsExtractor.a();
            default -> WavExtractor.a();
        };
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // Passes this instance to b_2.a, so the result depends on the no-argument createExtractors
        // and therefore on N.
        return b_2.a(this, uri, map);
    }

    @Override
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        // Builds a new tracker on every call; nothing is cached on this instance.
        return new DefaultHlsPlaylistTracker(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
    }

    @Override
    public boolean evaluate(int arg0, int arg1, int arg2, int arg3, int arg4) {
        // N 1 uses the MP3 frame test, and every other N uses the ID3 decoder's test, with the
        // five ints passed through in order.
        return switch (N) {
            case 1 -> Mp3Extractor.b(arg0, arg1, arg2, arg3, arg4);
            default -> Id3Decoder.a(arg0, arg1, arg2, arg3, arg4);
        };
    }

    @Override
    public void notifyListener(BannerParam listener, ResolvedWrapper wrapper, boolean flag) {

        // N 27 reports a start and N 28 an end, both with the flag. Any other N reports a cancel,
        // which takes no flag.
        switch(this.N) {
            case 27: {
                listener.onTransitionStart(wrapper, flag);
                break;
            }
            case 28: {
                listener.onTransitionEnd(wrapper, flag);
                break;
            }
            default: {
                listener.onTransitionCancel(wrapper);
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator, View view) {
        // N 15 moves X, 16 scales both axes by the same value, and 17 moves Y; any other N sets
        // alpha. The animated value must be a Float or the cast throws.
        switch(this.N) {
            case 15: {
                view.setTranslationX((Float) animator.getAnimatedValue());
                break;
            }
            case 16: {
                Float value = (Float) animator.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
                break;
            }
            case 17: {
                view.setTranslationY((Float) animator.getAnimatedValue());
                break;
            }
            default: {
                view.setAlpha((Float) animator.getAnimatedValue());
            }
        }
    }

    @Override
    public Object then(Task task) {
        // The task is never read; N 20 yields the boxed Integer 403, and any other N yields -1.
        switch(this.N) {
            case 20: {
                break;
            }
            default: {
                return -1;
            }
        }

        return 403;
    }
}
