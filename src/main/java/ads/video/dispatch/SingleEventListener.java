/*
 * sv listener that passes each ov it receives straight to the static ef.a.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ef;
import com.naver.ads.internal.video.ov;
import com.naver.ads.internal.video.sv;

public final class SingleEventListener implements sv {
    @Override
    public final void a(ov audioAttributes) {
        ef.a(audioAttributes);
    }
}
