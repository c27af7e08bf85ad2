/*
 * Empty handlers for v3_2.a_2 manager callbacks; each returns at once and ignores all its
 * arguments.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.nc;
import com.naver.ads.internal.video.s3_2;
import com.naver.ads.internal.video.v3_2;
import com.naver.ads.internal.video.w3_2;

public abstract class ManagerEventHelper {

    /**
     * Passing null for owner or error is harmless, since neither is read.
     */
    public static void onManagerError(v3_2.a_2 owner,
                                      s3_2 error) {}

    public static void onManagerEvent(v3_2.a_2 owner,
                                      w3_2.a_2 component, nc item) {}

    public static void onManagerStart(v3_2.a_2 owner) {}

    public static void onManagerStop(v3_2.a_2 owner) {}
}
