/*
 * Maps a UUID to a yh by passing it straight to fm.c.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.fm;
import com.naver.ads.internal.video.yh;

import java.util.UUID;

public final class DrmSchemeProvider implements yh.g_2 {
    @Override
    public final yh a(UUID uuid) {
        return fm.c(uuid);
    }
}
