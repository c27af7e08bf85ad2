/*
 * Wraps a Format so it can serve as both an extractor factory and an mu.g_2 callback. Extractor
 * arrays come from ce.a on the format, and the int method passes the format and the cast object to
 * mu.a.
 */
package ads.video.dispatch;

import android.net.Uri;

import com.naver.ads.internal.video.ce;
import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.ju;
import com.naver.ads.internal.video.li;
import com.naver.ads.internal.video.mu;
import com.naver.ads.internal.video.pi;

import java.util.Map;

public final class RendererFactoryAdapter implements pi, mu.g_2 {
    public final Format source;

    public RendererFactoryAdapter(Format format) {
        this.source = format;
    }

    @Override
    public final li[] a() {
        return ce.a(this.source);
    }

    @Override
    public final li[] a(Uri uri, Map map) {
        // Uri and headers are ignored because createExtractors calls back into a(), so both
        // overloads return ce.a(source).
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override
    public final int a_6(Object obj) {
        return mu.a(this.source, (ju) obj);
    }
}
