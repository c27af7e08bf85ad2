/*
 * Carries the network, format and ad type of an adapter failure and turns them into a GfpError.
 * The three values are set once in the constructor and read back through getters. toGfpError picks
 * a sub-type string from them and pairs it with the fixed INTERNAL_ERROR code and with
 * getMessage(). Subclasses such as AdNotFoundException override getMessage() to describe the
 * failure.
 */
package ad.core;

import com.naver.gfpsdk.GfpError;

import ad.config.AdErrorCode;

public class AdAdapterException extends Exception {
    public final AdNetwork network;
    public final AdFormat format;
    public final AdType adType;

    public AdAdapterException(AdNetwork adNetwork, AdFormat adFormat, AdType adType) {
        this.network = adNetwork;
        this.format = adFormat;
        this.adType = adType;
    }

    public AdFormat getFormat() {
        return this.format;
    }

    public GfpError toGfpError() {
        String errorSubType;
        AdErrorCode adErrorCode = AdErrorCode.INTERNAL_ERROR;
        AdType adType = this.adType;
        // Rewarded and interstitial types take priority over the format, so REWARDED with format
        // BANNER still gives GFP_NOT_FOUND_REWARDED_ADAPTER.
        if (adType == AdType.REWARDED) {
            errorSubType = "GFP_NOT_FOUND_REWARDED_ADAPTER";
        } else if (adType == AdType.INTERSTITIAL) {
            errorSubType = "GFP_NOT_FOUND_INTERSTITIAL_ADAPTER";
        } else {
            switch (this.format) {
                case BANNER:
                    errorSubType = "GFP_NOT_FOUND_BANNER_ADAPTER";
                    break;
                case VIDEO:
                    errorSubType = "GFP_NOT_FOUND_VIDEO_ADAPTER";
                    break;
                case NATIVE:
                    errorSubType = "GFP_NOT_FOUND_NATIVE_ADAPTER";
                    break;
                case COMBINED:
                    errorSubType = "GFP_NOT_FOUND_COMBINED_ADAPTER";
                    break;
                default:
                    errorSubType = "GFP_NOT_FOUND_UNKNOWN_ADAPTER";
                    break;
            }
        }
        // Without an override, getMessage() is null here, because the constructor passes no
        // message to Exception.
        return GfpError.invoke(adErrorCode, errorSubType, getMessage());
    }

    public AdType getAdType() {
        return this.adType;
    }

    public AdNetwork getNetwork() {
        return this.network;
    }
}
