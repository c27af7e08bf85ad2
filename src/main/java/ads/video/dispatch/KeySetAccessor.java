/*
 * Returns the key set that the given map object's a method produces.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.n50;

import java.util.Set;

public abstract class KeySetAccessor {

    public static Set getKeys(n50 map) {
        return map.a();
    }
}
