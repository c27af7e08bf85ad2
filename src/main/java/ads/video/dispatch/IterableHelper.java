/*
 * Static shortcuts that look up a key in a dx through a_6 or b_5 and return that Iterable as is.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.dx;

public abstract class IterableHelper {
    public static Iterable getItems(dx collection, Object key) {
        return collection.a_6(key);
    }

    public static Iterable getOrderedItems(dx collection, Object key) {
        return collection.b_5(key);
    }
}
