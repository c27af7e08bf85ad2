/*
 * Wraps a small fixed lookup in a Callable. Type 0 reads the cached init response, 1 deletes it, 2
 * returns the main-thread scheduler holder, and any other value lists the event files. Each call
 * repeats the work.
 */
package ad.core;

import app.schedulers.android.MainThreadSchedulerHolder;

import com.naver.gfpsdk.internal.InternalGfpSdk;

import app.device.NeloReporter;

import java.util.concurrent.Callable;

// Runs one of several deferred lookups, selected by type.
public final class DeferredCallable implements Callable {
    public final int type;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                return InternalGfpSdk.readCachedInitResponse();
            case 1:
                return InternalGfpSdk.deleteCachedInitResponse();
            case 2:
                return MainThreadSchedulerHolder.INSTANCE;
            default:
                return NeloReporter.getNeloEventFiles();
        }
    }

    public DeferredCallable(int i) {
        this.type = i;
    }
}
