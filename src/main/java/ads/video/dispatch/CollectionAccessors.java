package ads.video.dispatch;

import com.naver.ads.internal.video.p50;

import java.util.Collection;
import java.util.Set;

/**
 * Overloads differ only in return type; each pair calls the same p50 method.
 */
public abstract class CollectionAccessors {
    public static Collection getCollection(p50 map, Object obj) {
        // Nothing is copied here, so the returned view is whatever p50 hands back.
        return map.a_8(obj);
    }

    public static Collection getCollectionWith(p50 map, Object obj, Iterable iterable) {
        return map.a_9(obj, iterable);
    }

    public static Set getSet(p50 map, Object obj) {
        return map.a_8(obj);
    }

    public static Set getSetWith(p50 map, Object obj, Iterable iterable) {
        return map.a_9(obj, iterable);
    }


    public static Collection getCollectionByKey(p50 map, Object obj) {
        return map.get_3(obj);
    }

    public static Set getSetByKey(p50 map, Object obj) {
        // Same call as getCollectionByKey, typed as a Set.
        return map.get_3(obj);
    }
}
