package app.playlist;

import android.content.Context;

/**
 * The older screens' name for {@link Prefs}: the same "Zenneto" preferences file, with the getters
 * and setters that those screens call by their longer names.
 */
public class SecurePreferences extends Prefs {

    public static String getStringValue(String key, Context context) {
        return getString(key, context);
    }

    public static void putStringValue(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static boolean getBooleanValue(String key, Context context) {
        return getBoolean(key, context);
    }

    public static void putBooleanValue(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static int getIntValue(String key, Context context) {
        return getInt(key, context);
    }

    public static void putIntValue(String key, int value, Context context) {
        putInt(key, value, context);
    }
}
