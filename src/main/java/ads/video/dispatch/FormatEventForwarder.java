/*
 * Implements i80 by passing single cc values to ef.a and lists to ListEventHelper, which also
 * receives this forwarder.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.cc;
import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.i80;

import java.util.List;

public final class FormatEventForwarder implements i80 {
    @Override
    public final void a(cc format) {
        ef.a(format);
    }

    @Override
    public final void a(List list) {
        ListEventHelper.onListEvent(this, list);
    }
}
