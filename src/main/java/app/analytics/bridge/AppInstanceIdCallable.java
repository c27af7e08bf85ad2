package app.analytics.bridge;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * An implementation of the {@link Callable} that returns the app instance ID.
 */
public final class AppInstanceIdCallable implements Callable {

    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Any exception thrown while reading the value propagates to the caller of call().
     */
    @Override
    public Object call() throws Exception {
        return analytics.a.zze();
    }
}
