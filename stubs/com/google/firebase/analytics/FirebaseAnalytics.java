// Stand-in for Firebase Analytics (not served by any reachable registry): one instance per process that keeps
// the events the app logs, in order; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The logged events: each one's name and its parameters. */
    public final List<String> names = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();
    /** Play services' measurement client (its internal name), which app.analytics.bridge reads. */
    public final com.google.android.gms.internal.measurement.zzdf a = new com.google.android.gms.internal.measurement.zzdf();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle bundle) {
        names.add(name);
        params.add(bundle == null ? new Bundle() : new Bundle(bundle));
    }
}
