// Stand-in for Play services measurement's internal task wrapper, under its obfuscated name, as
// app.analytics.bridge.TracingThreadPoolExecutor calls it: nothing is traced, a task runs as it is given.
package com.google.android.gms.internal.measurement;

public final class zzdd {
    private static final zzdd INSTANCE = new zzdd();

    public static zzdd zza() {
        return INSTANCE;
    }

    public Runnable zza(Runnable task) {
        return task;
    }
}
