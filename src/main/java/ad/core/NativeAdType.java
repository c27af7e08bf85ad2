package ad.core;

public enum NativeAdType {
    BANNER_IMAGE("BI"),
    BANNER_NATIVE("BN"),
    /**
     * The codes are two-letter short forms that findByCode matches.
     */
    FEED_NATIVE("FN");

    public final String code;

    NativeAdType(String str) {
        this.code = str;
    }

    public static NativeAdType[] allTypes() {
        return new NativeAdType[]{BANNER_IMAGE, BANNER_NATIVE, FEED_NATIVE};
    }

    public String getCode() {
        return this.code;
    }

    public static NativeAdType byName(String str) {
        return (NativeAdType) Enum.valueOf(NativeAdType.class, str);
    }

    /**
     * Case-insensitive code match; returns null when nothing matches or the code is null.
     */
    public static NativeAdType findByCode(String str) {
        NativeAdType[] nativeAdTypeArrValues = values();
        for (NativeAdType nativeAdType : nativeAdTypeArrValues) {
            if (nativeAdType.code.equalsIgnoreCase(str)) {
                return nativeAdType;
            }
        }
        return null;
    }
}
