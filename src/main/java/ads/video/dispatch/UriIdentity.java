package ads.video.dispatch;

import android.net.Uri;

import com.naver.ads.internal.video.s20;

/**
 * Returns the given uri unchanged.
 */
public abstract class UriIdentity {

    /**
     * Returns the uri as given and ignores owner.
     */
    public static Uri resolveUri(s20.b_2 owner, Uri uri) {
        return uri;
    }
}
