/*
 * Factory whose a() builds a fresh rz on every call rather than sharing one instance.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.jc;
import com.naver.ads.internal.video.rz;

public final class DefaultFactory implements jc.a_2 {
    @Override
    public final jc a() {
        return new rz();
    }
}
