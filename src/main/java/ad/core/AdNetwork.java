/*
 * Names the ad networks an adapter can come from, each tied to a code string. For many entries the
 * code differs from the constant name, such as DFP with GOOGLE_ADMOB.
 */
package ad.core;

public enum AdNetwork {
    NDA_BANNER("SF"),
    NDA_BANNER_JS("NDP"),
    NDA_BANNER_JS_TAG("JS_TAG"),
    NDA_VIDEO("GV"),
    DFP("GOOGLE_ADMOB"),
    IMA("GOOGLE_IMA"),
    FAN("FAN"),
    INMOBI("INMOBI"),
    UNITY("UNITY"),
    NDA_NATIVE_SIMPLE("NS"),
    NDA_NATIVE_NORMAL("NN"),
    APPLOVIN("APPLOVIN_NEW"),
    VUNGLE("VUNGLE"),
    DT("DIGITAL_TURBINE"),
    IS("IRONSOURCE"),
    APS("AMAZON"),
    LAN("LAN"),
    CHARTBOOST("CHARTBOOST"),
    BIDMACHINE("BIDMACHINE"),
    EMPTY("EMPTY");

    public final String code;

    AdNetwork(String code) {
        this.code = code;
    }

    public static AdNetwork[] allNetworks() {
        return new AdNetwork[]{NDA_BANNER, NDA_BANNER_JS, NDA_BANNER_JS_TAG, NDA_VIDEO, DFP, IMA, FAN, INMOBI, UNITY, NDA_NATIVE_SIMPLE, NDA_NATIVE_NORMAL, APPLOVIN, VUNGLE, DT, IS, APS, LAN, CHARTBOOST, BIDMACHINE, EMPTY};
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Printing a constant gives its code, so DFP prints as GOOGLE_ADMOB and concatenated messages
     * show codes, not names.
     */
    @Override // java.lang.Enum
    public String toString() {
        return this.code;
    }

    /**
     * Takes the constant name ("DFP"), not the code; an unknown name throws
     * IllegalArgumentException.
     */
    public static AdNetwork byName(String name) {
        return Enum.valueOf(AdNetwork.class, name);
    }

    /**
     * Compares case-insensitively against codes, so "google_admob" finds DFP; no match or a null
     * input returns null.
     */
    public static AdNetwork findByCode(String code) {
        AdNetwork[] adNetworkArrValues = values();
        for (AdNetwork adNetwork : adNetworkArrValues) {
            if (adNetwork.getCode().equalsIgnoreCase(code)) {
                return adNetwork;
            }
        }
        return null;
    }
}
