/*
 * Static list hook: onListEvent takes an i80 source and its items and does nothing.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.i80;

import java.util.List;

public abstract class ListEventHelper {

    public static void onListEvent(i80 source, List items){

    }

}
