/*
 * Serves seven interfaces from one class, forwarding each call to fixed static factories or
 * handlers. Methods a_6, a(Bundle), a() and a(Object) switch on the id given at construction; b(),
 * a(nc), a(Uri, Map) and the five-int a ignore it. Every switch has a default, so an id meant for
 * one interface still gives a result in the others: id 17 builds via la.a in a(Bundle) but reaches
 * mu.b in a_6 and o3_2.c in a().
 */
package ads.video.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.naver.ads.internal.video.dp;
import com.naver.ads.internal.video.e90;
import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.f10;
import com.naver.ads.internal.video.fa0;
import com.naver.ads.internal.video.fw;
import com.naver.ads.internal.video.gk;
import com.naver.ads.internal.video.gw;
import com.naver.ads.internal.video.he;
import com.naver.ads.internal.video.hk;
import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.j4_2;
import com.naver.ads.internal.video.j90;
import com.naver.ads.internal.video.jb;
import com.naver.ads.internal.video.ju;
import com.naver.ads.internal.video.k90;
import com.naver.ads.internal.video.l3_2;
import com.naver.ads.internal.video.la;
import com.naver.ads.internal.video.li;
import com.naver.ads.internal.video.m5_2;
import com.naver.ads.internal.video.m7_2;
import com.naver.ads.internal.video.m80;
import com.naver.ads.internal.video.m8_2;
import com.naver.ads.internal.video.m90;
import com.naver.ads.internal.video.mc0;
import com.naver.ads.internal.video.md;
import com.naver.ads.internal.video.mu;
import com.naver.ads.internal.video.mz;
import com.naver.ads.internal.video.nc;
import com.naver.ads.internal.video.o3_2;
import com.naver.ads.internal.video.pf;
import com.naver.ads.internal.video.pi;

import java.util.Map;

/**
 * Single generic forwarder. One class implements several interfaces whose methods just
 * forward to a fixed target, switching on an int mode.
 */
public final class ModuleDispatcher implements m7_2.a_2, m90.a_2, pi, dp.a_2, m8_2, jb, mu.g_2 {
    /**
     * Fixed for the instance's lifetime; a value with no case in a switch falls through to that
     * switch's default.
     */
    public final int id;

    public ModuleDispatcher(int id) {
        this.id = id;
    }

    @Override
    public int a_6(Object item) {
        // The cast happens before the switch, so a non-ju item throws ClassCastException whatever
        // the id; only id 26 uses mu.a.
        ju value = (ju) item;
        switch (id) {
            case 26:
                return mu.a(value);
            default:
                return mu.b(value);
        }
    }

    @Override
    public void b() {
        // Same call for every id.
        ef.d();
    }

    @Override
    public m7_2 a(Bundle bundle) {
        // Twelve ids have cases; any other, such as 1 or 7, builds through mz.b.
        switch (id) {
            case 17:
                return la.a(bundle);
            case 0:
                return e90.a(bundle);
            case 21:
                return mc0.a(bundle);
            case 3:
                return f00.k_2.a(bundle);
            case 10:
                return he.d_2.b(bundle);
            case 2:
                return f00.c_2.a(bundle);
            case 20:
                return m80.b(bundle);
            case 11:
                return he.f_2.a(bundle);
            case 12:
                return hk.a(bundle);
            case 18:
                return m5_2.a(bundle);
            case 14:
                return j90.a(bundle);
            case 15:
                return k90.a(bundle);
            default:
                return mz.b(bundle);
        }
    }

    @Override
    public String a(nc format) {
        return DisplayNameResolver.resolveDisplayName(format);
    }

    @Override
    public li[] a() {
        // Example: id 9 returns gw.f(), id 16 returns l3_2.c(), and ids without a case here,
        // including 0, return o3_2.c().
        switch (id) {
            case 9:
                return gw.f();
            case 13:
                return j4_2.g();
            case 6:
                return fw.e();
            case 4:
                return f10.c();
            case 5:
                return fa0.e();
            case 8:
                return gk.e();
            case 16:
                return l3_2.c();
            default:
                return o3_2.c();
        }
    }

    @Override
    public li[] a(Uri uri, Map map) {
        // Passes this dispatcher along, so the helper receives this same instance and its id.
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override
    public void a(Object listener) {
        // The listener is cast to pf.a_2 in each case, so another type fails with
        // ClassCastException; ids other than 22 to 24 call its a().
        switch (id) {
            case 24:
                ((pf.a_2)listener).b();
                break;
            case 23:
                ((pf.a_2)listener).c();
                break;
            case 22:
                // Id 22 does not call the listener directly but hands it to md.a with the fixed
                // first argument 3.
                md.a(3, (pf.a_2)listener);
                break;
            default:
                ((pf.a_2)listener).a();
                break;
        }
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        // Passes the five ints to fw.a in the same order, regardless of id.
        return fw.a(first, second, third, fourth, fifth);
    }
}
