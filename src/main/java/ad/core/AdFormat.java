/*
 * Lists ad formats, each with a code string that toString returns, and offers two lookups: byName
 * by exact constant name and findByCode by code, ignoring case.
 */
package ad.core;

public enum AdFormat {
    BANNER("BANNER"),
    NATIVE("NATIVE"),
    VIDEO("VIDEO"),
    COMBINED("COMBINED"),
    UNKNOWN("UNKNOWN");

    public final String code;

    AdFormat(String code) {
        this.code = code;
    }

    public static AdFormat[] allFormats() {
        return new AdFormat[]{BANNER, NATIVE, VIDEO, COMBINED, UNKNOWN};
    }

    public String getCode() {
        return this.code;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.code;
    }

    public static AdFormat byName(String name) {
        return Enum.valueOf(AdFormat.class, name);
    }

    /**
     * Scans in declaration order, so "video" gives VIDEO. No match, and a null input, return null
     * rather than throwing.
     */
    public static AdFormat findByCode(String code) {
        AdFormat[] adFormatArrValues = values();
        for (AdFormat adFormat : adFormatArrValues) {
            if (adFormat.code.equalsIgnoreCase(code)) {
                return adFormat;
            }
        }
        return null;
    }
}
