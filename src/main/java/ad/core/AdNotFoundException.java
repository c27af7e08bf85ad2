/*
 * Extends the adapter exception with a native style and a readable message. Because the parent's
 * toGfpError calls getMessage(), this text becomes the GfpError message.
 */
package ad.core;

import com.naver.gfpsdk.internal.NativeStyle;

public class AdNotFoundException extends AdAdapterException {
    public final NativeStyle nativeStyle;

    public AdNotFoundException(AdNetwork adNetwork, AdFormat adFormat, AdType adType) {
        // Without a style argument the style defaults to NativeStyle.NONE.
        this(adNetwork, adFormat, adType, NativeStyle.NONE);
    }

    public NativeStyle getNativeStyle() {
        return this.nativeStyle;
    }

    /**
     * Joins network, format, ad type and style with commas. DFP and BANNER give "Not found
     * adapter: GOOGLE_ADMOB, BANNER, " followed by the type and the style.
     */
    @Override
    public String getMessage() {
        AdNetwork network = getNetwork();
        AdFormat format = getFormat();
        AdType adType = getAdType();
        StringBuilder sb = new StringBuilder("Not found adapter: ");
        sb.append(network);
        sb.append(", ");
        sb.append(format);
        sb.append(", ");
        sb.append(adType);
        sb.append(", ");
        sb.append(nativeStyle);
        return sb.toString();
    }

    public AdNotFoundException(AdNetwork adNetwork, AdFormat adFormat, AdType adType, NativeStyle nativeStyle) {
        super(adNetwork, adFormat, adType);
        this.nativeStyle = nativeStyle;
    }
}
