/*
 * Static zoom hook: onZoom ignores its k20 target and both floats.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.k20;

public abstract class ZoomHelper {

    public static void onZoom(k20 target, float first, float second){
    }
}
