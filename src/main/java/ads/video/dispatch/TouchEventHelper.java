/*
 * Static touch hook: onTouch returns false for any listener and MotionEvent.
 */
package ads.video.dispatch;

import android.view.MotionEvent;

import com.naver.ads.internal.video.y80;

public abstract class TouchEventHelper {
    public static  boolean onTouch(y80.a_2 listener, MotionEvent event){
        return false;
    }
}
