/*
 * Returns provider.values_2() as is, without copying or wrapping it.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.t6_2;

import java.util.Collection;

public abstract class ValuesProvider {
    public static Collection getValues(t6_2 provider) {
        return provider.values_2();
    }
}
