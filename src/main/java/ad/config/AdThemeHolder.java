package ad.config;

/**
 * A utility class to optionally wrap {@link AdTheme} value parameters.
 */
public final class AdThemeHolder {
    /**
     * The theme may be null; the holder lets callers pass "no theme" as a value.
     */
    public final AdTheme theme;

    public AdThemeHolder(AdTheme theme) {
        this.theme = theme;
    }

    public final AdTheme getTheme() {
        return theme;
    }
}
