/*
 * Maps VideoEvent ordinals to case numbers 1 to 15 in its own order, starting IMPRESSION,
 * VD_PAUSE, VD_RESUME, VD_SKIP. So VD_PAUSE at ordinal 10 gets 2, and CLICK at ordinal 1 gets 6.
 * VD_START is never written, so its slot stays 0, a value none of the assigned numbers matches.
 */
package ad.core;

// Ordinal lookup table for switches over VideoEvent.
public abstract class VideoEventSwitchMap {
    public static final int[] $SwitchMap$ad$core$VideoEvent;

    static {
        // The table is filled in a local array and published to the final field only at the end,
        // after every guarded write.
        int[] table = new int[VideoEvent.values().length];
        try {
            // A missing constant makes its write fail with NoSuchFieldError. The error is
            // swallowed, so only that slot stays 0.
            table[VideoEvent.IMPRESSION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_SKIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.CLICK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_BUFFER_START.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_BUFFER_END.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_1Q.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_MID.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_3Q.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_COMPLETE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_FULLSCREEN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_NORMAL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            table[VideoEvent.VD_VOLUME_CHANGE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ad$core$VideoEvent = table;
    }
}
