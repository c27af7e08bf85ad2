/*
 * Static hook whose onEvent accepts a listener and returns without using it.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.x6_2;

public abstract class ListenerHelper {

    public static void onEvent(x6_2.f_2 listener){
    }
}
