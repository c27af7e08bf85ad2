/*
 * Static accessors that each return one of four maps from the given object by calling a distinct
 * method on it.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.l50;

import java.util.Map;

public abstract class HeaderMapAccessors {
    public static Map getHeadersMap(l50 map) {
        return map.a_6();
    }
    public static Map getParamsMap(l50 map) {
        return map.b_5();
    }

    public static Map getCookiesMap(l50 map) {
        return map.c_5();
    }

    public static Map getAttributesMap(l50 map) {
        return map.d_5();
    }

}
