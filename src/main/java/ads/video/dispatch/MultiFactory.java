/*
 * A single class implements eight factory and callback interfaces, and the int fixed at
 * construction picks which static helper several of its methods call, so one instance acts as a
 * different factory per kind. Bundle restoring, chunk-extractor creation, reflective constructor
 * lookup and extractor-array creation branch on kind. The other methods ignore it and always use
 * the same helper. The uri-and-headers extractor method loops back through ExtractorFactories into
 * the no-argument one, so both return the same choice for a given kind.
 */
package ads.video.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.naver.ads.internal.video.ao;
import com.naver.ads.internal.video.f90;
import com.naver.ads.internal.video.fo;
import com.naver.ads.internal.video.g00;
import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.jb;
import com.naver.ads.internal.video.li;
import com.naver.ads.internal.video.m7_2;
import com.naver.ads.internal.video.mi;
import com.naver.ads.internal.video.o60;
import com.naver.ads.internal.video.o7_2;
import com.naver.ads.internal.video.o90;
import com.naver.ads.internal.video.pe;
import com.naver.ads.internal.video.pi;
import com.naver.ads.internal.video.qf;
import com.naver.ads.internal.video.r10;
import com.naver.ads.internal.video.r50;
import com.naver.ads.internal.video.rd;
import com.naver.ads.internal.video.s3_2;
import com.naver.ads.internal.video.s80;
import com.naver.ads.internal.video.s9;
import com.naver.ads.internal.video.su;
import com.naver.ads.internal.video.tj;
import com.naver.ads.internal.video.u80;
import com.naver.ads.internal.video.uu;
import com.naver.ads.internal.video.vc0;
import com.naver.ads.internal.video.vn;
import com.naver.ads.internal.video.vx;
import com.naver.ads.internal.video.wu;
import com.naver.ads.internal.video.x00;
import com.naver.ads.internal.video.x3_2;
import com.naver.ads.internal.video.xu;
import com.naver.ads.internal.video.yu;
import com.naver.ads.internal.video.zb;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public final class MultiFactory implements m7_2.a_2, s9.a_2, pi, qf.b_2, jb, rd.a_2.a_3, x00.a_2, ao {

    // Selects which factory each method below delegates to.
    public final int kind;

    public MultiFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final fo a(Uri uri, Format format, List list, u80 adjuster, Map map, mi input, g00 context) throws IOException {
        // Builds the chunk extractor through yu.a for every kind, passing all seven arguments
        // through unchanged.
        return yu.a(uri, format, list, adjuster, map, input, context);
    }

    @Override
    public final m7_2 a(Bundle bundle) {

        // Each listed kind maps to one Bundle deserializer, and kinds without a case here, such as
        // 1, 5, 9, 20 or 24, restore through zb.a. Example: kind 14 returns s80.b_2.a(bundle),
        // while kind 6 returns zb.a(bundle).
        switch (kind) {
            case 0:
                return o60.b(bundle);
            case 2:
                return o90.a(bundle);
            case 3:
                return o90.a_2.a(bundle);
            case 4:
                return pe.a(bundle);
            case 7:
                return r10.a(bundle);
            case 11:
                return s3_2.a(bundle);
            case 12:
                return s3_2.b_2.a(bundle);
            case 13:
                return s80.a(bundle);
            case 14:
                return s80.b_2.a(bundle);
            case 15:
                return s80.d_2.a(bundle);
            case 16:
                return su.a(bundle);
            case 17:
                return su.d_2.a(bundle);
            case 18:
                return su.g_2.a(bundle);
            case 19:
                return su.j_2.a(bundle);
            case 21:
                return uu.a(bundle);
            case 23:
                return vn.b(bundle);
            default:
                return zb.a(bundle);
        }
    }

    @Override
    public final s9 a(int type, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, f90 sink, g00 context) {
        // Only kind 1 uses o7_2.a; every other kind, including those used for Bundle restoring,
        // builds through wu.b.
        switch (kind) {
            case 1:
                return o7_2.a(type, format, enableEventMessageTrack, closedCaptionFormats, sink, context);
            default:
                return wu.b(type, format, enableEventMessageTrack, closedCaptionFormats, sink, context);
        }
    }

    @Override
    public final x00 a(g00 context) {
        // Builds a new xu around the context on each call, whatever the kind.
        return new xu(context);
    }

    @Override
    public final Constructor a_6() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Kind 9 gets rd.c and every other kind gets rd.d; the reflective exceptions they throw
        // propagate to the caller.
        switch (kind) {
            case 9:
                return rd.c();
            default:
                return rd.d();
        }
    }

    @Override
    public final void a_7() {
        // Calls DefaultActions.perform for every kind.
        DefaultActions.perform();
    }

    @Override
    public final void a(Object obj) {
        // Hands the object to r50.a unchanged, whatever the kind.
        r50.a(obj);
    }

    @Override
    public final li[] a() {
        // Kind 5 returns a new zero-length array, kinds 20, 22 and 24 pick their own extractor
        // sets, and all other kinds use x3_2.c. Example: kind 0 yields x3_2.c().
        switch (kind) {
            case 5:
                return ExtractorFactories.emptyExtractors();
            case 20:
                return tj.d();
            case 22:
                return vc0.d();
            case 24:
                return vx.c();
            default:
                return x3_2.c();
        }
    }

    @Override
    public final li[] a(Uri uri, Map map) {
        int localKind = this.kind;
        // createExtractors ignores uri and map and calls a() on this instance, so the result
        // matches the no-argument method for this kind.
        return ExtractorFactories.createExtractors(this, uri, map);
    }
}
