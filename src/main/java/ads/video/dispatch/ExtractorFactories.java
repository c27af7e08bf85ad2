/*
 * Builds extractor arrays: one path ignores the uri and headers and asks the factory's no-argument
 * method, while the other returns a new empty array.
 */
package ads.video.dispatch;

import android.net.Uri;

import com.naver.ads.internal.video.li;
import com.naver.ads.internal.video.pi;

import java.util.Map;

public abstract class ExtractorFactories {
    public static li[] createExtractors(pi factory, Uri uri, Map headers){
        return factory.a();
    }

    public static li[] emptyExtractors() {
        return new li[0];
    }
}
