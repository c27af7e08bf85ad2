/*
 * Stand-in for the IAB Open Measurement SDK's entry point (not served by any registry): activation is
 * recorded and reported, nothing is measured.
 */
package omid;

import android.content.Context;

public final class OmidAgent {
    private static boolean active;

    public static void activate(Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.0-stand-in";
    }
}
