/*
 * Returns the shared immutable empty list from Collections, ignoring both the av source and the
 * given list.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.av;

import java.util.Collections;
import java.util.List;

public abstract class EmptyListHelper {

    public static List emptyList(av source, List list) {
        return Collections.emptyList();
    }
}
