package ads.video.dispatch;

import com.naver.ads.internal.video.t3_2;
import com.naver.ads.internal.video.tp;

import java.util.List;

/**
 * Default list for a {@link t3_2}, taken from {@link tp#j()}.
 */
public abstract class EmptyListProvider {

    /**
     * Ignores instance; the list comes from tp.j().
     */
    public static List getEmptyTracks(t3_2 instance) {
        return tp.j();
    }
}
