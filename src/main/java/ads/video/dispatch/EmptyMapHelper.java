/*
 * Yields the immutable empty map from Collections for any jc source, even null.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.jc;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMapHelper {

    public static Map emptyMap(jc source){
        return Collections.emptyMap();
    }
}
