package ad.core;

import kotlin.jvm.JvmField;

import properties.ConfigValue;
import consent.ConfigValueFactory;

public final class GfpConfig {
    public static final String autoInitKey = "com.naver.gfpsdk.AUTO_INIT";
    public static final String publisherCdKey = "com.naver.gfpsdk.PUBLISHER_CD";
    public static final String serviceCdKey = "com.naver.gfpsdk.SERVICE_CD";
    public static final String neloTextTokenKey = "com.naver.gfpsdk.NELO_TEXT_TOKEN";
    public static final String crashDetectorEnabledKey = "com.naver.gfpsdk.CRASH_DETECTOR_ENABLED";
    public static final GfpConfig INSTANCE = new GfpConfig();

    @JvmField
    public static final ConfigValue autoInit;

    @JvmField
    public static final ConfigValue publisherCd;

    @JvmField
    public static final ConfigValue serviceCd;

    @JvmField
    public static final ConfigValue neloTextToken;

    @JvmField
    public static final ConfigValue crashDetectorEnabled;

    static {
        ConfigValueFactory companion = ConfigValue.Companion;
        // Both boolean and string keys use 1, -1 here, while crashDetectorEnabled alone uses 4, 3.
        autoInit = companion.of(autoInitKey, true, 1, -1);
        publisherCd = companion.of(publisherCdKey, "", 1, -1);
        serviceCd = companion.of(serviceCdKey, "", 1, -1);
        // The default token is literal placeholder text; it stays in use until the key is given a
        // value.
        neloTextToken = companion.of(neloTextTokenKey, "YOUR_NELO_TEXT_TOKEN", 1, -1);
        crashDetectorEnabled = companion.of(crashDetectorEnabledKey, true, 4, 3);
    }
}
