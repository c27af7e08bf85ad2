/*
 * Static accessors that expose an x20 source's map and key set by returning the results of e_4 and
 * f_5 directly.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.x20;

import java.util.Map;
import java.util.Set;

public abstract class ContentMapHelper {

    public static Map mapOf(x20 source){

        return source.e_4();
    }

    public static Set keysOf(x20 source){

        return source.f_5();
    }
}
