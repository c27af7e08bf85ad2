/*
 * Lists native ad layouts with two-letter codes. findByCode matches codes ignoring case, so "fn"
 * gives FEED_NATIVE, and it returns null on no match or null input. byName needs the exact
 * constant name.
 */
package ad.core;

public enum NativeAdType {
    BANNER_IMAGE("BI"),
    BANNER_NATIVE("BN"),
    FEED_NATIVE("FN");

    public final String code;

    NativeAdType(String code) {
        this.code = code;
    }

    public static NativeAdType[] allTypes() {
        return new NativeAdType[]{BANNER_IMAGE, BANNER_NATIVE, FEED_NATIVE};
    }

    /**
     * Unlike AdFormat, toString is not overridden, so printing gives FEED_NATIVE, not FN.
     */
    public String getCode() {
        return this.code;
    }

    public static NativeAdType byName(String name) {
        return Enum.valueOf(NativeAdType.class, name);
    }

    public static NativeAdType findByCode(String code) {
        NativeAdType[] nativeAdTypeArrValues = values();
        for (NativeAdType nativeAdType : nativeAdTypeArrValues) {
            if (nativeAdType.code.equalsIgnoreCase(code)) {
                return nativeAdType;
            }
        }
        return null;
    }
}
