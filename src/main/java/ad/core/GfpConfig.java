/*
 * Declares the configuration keys and builds one typed ConfigValue per key when the class loads.
 * The values are shared static fields, and INSTANCE holds no state of its own.
 */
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
    public static final ConfigValue<Boolean> autoInit;

    @JvmField
    public static final ConfigValue<String> publisherCd;

    @JvmField
    public static final ConfigValue<String> serviceCd;

    @JvmField
    public static final ConfigValue<String> neloTextToken;

    @JvmField
    public static final ConfigValue<Boolean> crashDetectorEnabled;

    static {
        // Both flags default to true. The trailing two numbers are passed through as given; crash
        // detection gets a different pair from the other four values.
        autoInit = ConfigValueFactory.of(autoInitKey, true, 1, -1);
        publisherCd = ConfigValueFactory.of(publisherCdKey, "", 1, -1);
        serviceCd = ConfigValueFactory.of(serviceCdKey, "", 1, -1);
        neloTextToken = ConfigValueFactory.of(neloTextTokenKey, "YOUR_NELO_TEXT_TOKEN", 1, -1);
        crashDetectorEnabled = ConfigValueFactory.of(crashDetectorEnabledKey, true, 4, 3);
    }
}
