/*
 * Function-style hm adapter: id 0 wraps the input in a new bd, and any other id converts it
 * through gw.a.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.a90;
import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.da;
import com.naver.ads.internal.video.gw;
import com.naver.ads.internal.video.hm;

public final class DecoderFactory implements hm {
    public final int id;

    public DecoderFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object b(Object input) {
        // The cast follows the id, so id 0 needs a da input and other ids an a90, or a
        // ClassCastException is thrown.
        switch (id) {
            case 0:
                return new bd((da) input);
            default:
                return gw.a((a90) input);
        }
    }
}
