package ad.config;

/**
 * The ad SDK's build settings; this copy is the release build, which logs nothing.
 */
public final class BuildConfig {
    public static final boolean RELEASE = true;

    private BuildConfig() {
    }
}
