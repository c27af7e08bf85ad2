/*
 * Static adapters that pass a key, and in one case an iterable, to a method of a js source. Each
 * returns the resulting collection unchanged.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.js;

import java.util.Collection;

public abstract class CollectionHelper2 {

    public static Collection valuesOf(js source, Object key){

        return source.a_6(key);
    }

    public static Collection valuesOfWith(js source, Object key, Iterable values){

        return source.a_7(key,values);
    }

    public static Collection valuesFor(js source, Object key ){

        return  source.get_2(key);
    }

}
