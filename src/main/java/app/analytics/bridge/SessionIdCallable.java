package app.analytics.bridge;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * An implementation of the {@link Callable} that returns the current session id.
 */
public final class SessionIdCallable implements Callable {

    public final FirebaseAnalytics analytics;

    public SessionIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Any exception raised while reading the session id propagates to whoever calls call().
     */
    @Override
    public Object call() throws Exception {
        return analytics.a.zzc();
    }
}
