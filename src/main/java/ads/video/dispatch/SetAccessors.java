/*
 * Returns the same a_7 result twice, typed once as Set and once as SortedSet.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.m50;

import java.util.Set;
import java.util.SortedSet;

public abstract class SetAccessors {

    public static Set getKeySet(m50 set) {
        return set.a_7();
    }

    public static SortedSet getSortedKeySet(m50 set) {
        return set.a_7();
    }
}
