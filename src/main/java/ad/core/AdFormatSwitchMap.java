/*
 * Maps each AdFormat ordinal to case numbers 1 to 5 in the order BANNER, VIDEO, NATIVE, COMBINED,
 * UNKNOWN. With declaration ordinals, the table reads [1, 3, 2, 4, 5].
 */
package ad.core;

// Ordinal lookup table for switches over AdFormat.
public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$ad$core$AdFormat = new int[AdFormat.values().length];

    static {
        // Each write is guarded, so a missing constant leaves its slot at 0 instead of failing
        // class setup.
        try {
            $SwitchMap$ad$core$AdFormat[AdFormat.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ad$core$AdFormat[AdFormat.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ad$core$AdFormat[AdFormat.NATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ad$core$AdFormat[AdFormat.COMBINED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ad$core$AdFormat[AdFormat.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
