/*
 * Supplier that passes the stored Context to one of six ai.c_2 factories picked by id, and calls
 * the factory again on every get().
 */
package ads.video.dispatch;

import android.content.Context;

import com.naver.ads.internal.video.ai;
import com.google.common.base.Supplier;

public final class ContextProviderFactory implements Supplier {
    public final int id;
    public final Context context;

    public ContextProviderFactory(Context context, int id) {
        this.id = id;
        this.context = context;
    }

    @Override
    public final Object get() {
        Context _ctx = context;
        // Ids 0 to 4 have their own case; any other id, such as 5 or -1, reaches ai.c_2.b.
        switch (id) {
            case 0:
                return ai.c_2.a(_ctx);
            case 1:
                return ai.c_2.e(_ctx);
            case 2:
                return ai.c_2.c(_ctx);
            case 3:
                return ai.c_2.d(_ctx);
            case 4:
                return ai.c_2.f(_ctx);
            default:
                return ai.c_2.b(_ctx);
        }
    }
}
