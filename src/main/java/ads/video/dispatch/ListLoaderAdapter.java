/*
 * Implements lu by forwarding mime type, secure and tunneling flags to mu.b and returning its
 * list.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.lu;
import com.naver.ads.internal.video.mu;

import java.util.List;

public final class ListLoaderAdapter implements lu {

    @Override
    public final List a(String mimeType, boolean secure, boolean tunneling) throws mu.c_2 {
        return mu.b(mimeType, secure, tunneling);
    }
}
