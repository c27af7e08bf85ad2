/*
 * Returns a descriptor's i field, or the toString of its a_5 field when i is null.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.nc;

public abstract class DisplayNameResolver {

    public static String resolveDisplayName(nc descriptor) {
        String displayName = descriptor.i;
        return displayName == null ? descriptor.a_5.toString() : displayName;
    }
}
