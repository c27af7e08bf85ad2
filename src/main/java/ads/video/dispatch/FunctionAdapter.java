package ads.video.dispatch;

import com.naver.ads.internal.video.a90;
import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.cm;
import com.naver.ads.internal.video.da;
import com.naver.ads.internal.video.hm;
import com.naver.ads.internal.video.k4_2;

/**
 * hm adapter holding one captured object; id decides whether the input goes with it to ai.c_2.b or
 * ai.c_2.a, or to the captured object's own a method.
 */
public final class FunctionAdapter implements hm {
    public final int id;
    public final Object captured;

    public FunctionAdapter(Object captured, int id) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public final Object b(Object input) {
        // Casts follow the id: ids 0 and 1 need a k4_2 capture and a da input, other ids a cm and
        // an a90, or ClassCastException is thrown when b runs.
        switch (id) {
            case 0:
                return ai.c_2.b((k4_2) captured, (da) input);
            case 1:
                return ai.c_2.a((k4_2) captured, (da) input);
            default:
                return ((cm) captured).a((a90) input);
        }
    }
}
