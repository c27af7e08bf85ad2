/*
 * Static shortcut returning renderer.d_5() directly; a null renderer throws NullPointerException.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.fj;
import com.naver.ads.internal.video.ow;

/**
 * Forwards to {@link fj#d_5()}.
 */
public abstract class MetadataAccessor {
    public static ow getMetadata(fj renderer) {
        return renderer.d_5();
    }
}
