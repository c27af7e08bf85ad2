/*
 * Reads two entries from a metadata object: a length that defaults to -1 when absent, and a
 * redirect string that is parsed into a Uri, or null when missing.
 */
package ads.video.dispatch;

import android.net.Uri;

import com.naver.ads.internal.video.nb;

public abstract class CacheMetadataAccessors {
    public static long getCachedLength(nb metadata) {
        return metadata.a("exo_len", -1L);
    }

    public static Uri getRedirectUri(nb metadata) {
        String a = metadata.a("exo_redir", (String) null);
        return a != null ? Uri.parse(a) : null;
    }

}
