/*
 * Static adapters returning the iterables that an h6_2 source's a_6 and b_5 give for a key.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.h6_2;

public abstract class IterableHelper2 {

    public static Iterable itemsFor(h6_2 source, Object key){
        return source.a_6(key);
    }

    public static Iterable entriesFor(h6_2 source, Object key){
        return source.b_5(key);
    }


}
