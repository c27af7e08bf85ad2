// Stand-in for Play services measurement's internal client, under its obfuscated name, as the Firebase Analytics
// stand-in holds it (field a) and app.analytics.bridge's callables read it: no Play services here, so there is
// no app instance id and no session.
package com.google.android.gms.internal.measurement;

public final class zzdf {
    /** The app instance id: none. */
    public String zze() {
        return null;
    }

    /** The current session's id: none. */
    public Long zzc() {
        return null;
    }
}
