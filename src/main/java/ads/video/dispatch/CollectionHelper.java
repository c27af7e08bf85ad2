/*
 * Static shortcuts that pass a key to um's a_6 or b_5 and return that Iterable unchanged.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.um;

public abstract class CollectionHelper {
    public static Iterable getItems(um map, Object key) {
        return map.a_6(key);
    }

    public static Iterable getSecondaryItems(um map, Object key) {
        return map.b_5(key);
    }

}
