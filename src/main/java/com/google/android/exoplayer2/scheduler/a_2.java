/*
 * Runs one of two static methods on a RequirementsWatcher.NetworkCallback when run() executes. N 0
 * calls b, and any other value calls a, with the callback as the only argument.
 */
package com.google.android.exoplayer2.scheduler;

// Runnable whose callback call is chosen by N.
public final class a_2 implements Runnable {
    public final RequirementsWatcher.NetworkCallback O;
    public final int N;

    public a_2(RequirementsWatcher.NetworkCallback networkCallback, int taskType) {
        this.N = taskType;
        this.O = networkCallback;
    }

    @Override
    public final void run() {
        switch (N) {
            case 0:
                RequirementsWatcher.NetworkCallback.b(O);
                return;
            default:
                RequirementsWatcher.NetworkCallback.a(O);
                return;
        }
    }

}
