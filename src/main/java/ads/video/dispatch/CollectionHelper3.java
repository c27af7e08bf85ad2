/*
 * Static adapters over a z30 source. Each method passes its key, its key and iterable, or nothing
 * to one z30 method and returns that collection as is. A null source throws NullPointerException.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.z30;

import java.util.Collection;

public abstract class CollectionHelper3 {

    public static Collection valuesOf(z30 source, Object key){
        return source.a_6(key);
    }

    public static Collection valuesOfWith(z30 source, Object key, Iterable values){
        return source.a_7(key ,values);
    }

    public static Collection allValues(z30 source){
        return  source.c_5();
    }

    public static Collection valuesFor(z30 source, Object key){
        return  source.get_2(key);
    }
}
