package ad.core;

import com.naver.gfpsdk.internal.NativeStyle;

/**
 * Adds the native style to the network, format and type lookup that found no adapter.
 */
public class AdNotFoundException extends AdAdapterException {
    public final NativeStyle policy;

    public AdNotFoundException(AdNetwork adNetwork, AdFormat adFormat, AdType adType) {
        // Without a style argument the policy defaults to NativeStyle.NONE.
        this(adNetwork, adFormat, adType, NativeStyle.NONE);
    }

    public NativeStyle getPolicy() {
        return this.policy;
    }

    @Override
    public String getMessage() {
        AdNetwork network = getNetwork();
        AdFormat format = getFormat();
        AdType adType = getAdType();
        NativeStyle nativeStyle = this.policy;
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
        this.policy = nativeStyle;
    }
}
