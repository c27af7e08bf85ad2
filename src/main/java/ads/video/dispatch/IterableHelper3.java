/*
 * Static pass-throughs to a zb0 source: one returns a_6(key) and the other b_5(key), unchanged.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.zb0;

public abstract class IterableHelper3 {

    public static Iterable itemsFor(zb0 source, Object key){
        return source.a_6(key);
    }

    public static Iterable entriesFor(zb0 source, Object key){
        return source.b_5(key);
    }

}
