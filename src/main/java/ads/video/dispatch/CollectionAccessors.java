/*
 * Static helpers that forward a key, with or without an Iterable, to the given map object's lookup
 * methods and return the result typed as Collection or Set.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.p50;

import java.util.Collection;
import java.util.Set;

public abstract class CollectionAccessors {
    public static Collection getCollection(p50 map, Object key) {
        return map.a_8(key);
    }

    public static Collection getCollectionWith(p50 map, Object key, Iterable iterable) {
        return map.a_9(key, iterable);
    }

    /**
     * Shares its call with getCollection, so a_8's declared return type must be a Set or subtype
     * for both to compile.
     */
    public static Set getSet(p50 map, Object key) {
        return map.a_8(key);
    }

    public static Set getSetWith(p50 map, Object key, Iterable iterable) {
        return map.a_9(key, iterable);
    }


    public static Collection getCollectionByKey(p50 map, Object key) {
        return map.get_3(key);
    }

    public static Set getSetByKey(p50 map, Object key) {
        return map.get_3(key);
    }
}
