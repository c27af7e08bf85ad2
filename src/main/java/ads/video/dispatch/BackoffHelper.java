/*
 * Static hooks keyed by a gi target. None of the methods reads its arguments or changes any state.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.gi;
import com.naver.ads.internal.video.r9;

import java.util.List;

public abstract class BackoffHelper {

    public static void setEnabled(gi target, boolean enabled){
    }
    /**
     * Returns false for every time, item and list, including a null list.
     */
    public static boolean shouldRetry(gi target, long timeMs, r9 item, List list){
        return false;
    }


    public static void onStart(gi target){
    }

    public static void onStop(gi target){
    }



}
