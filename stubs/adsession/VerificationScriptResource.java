/*
 * Stand-in for the IAB Open Measurement SDK's verification script resource (not served by any
 * registry): a vendor's script address with its key and parameters.
 */
package adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String verificationParameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(
            String vendorKey, URL resourceUrl, String verificationParameters) {
        if (vendorKey == null || vendorKey.isEmpty() || resourceUrl == null
                || verificationParameters == null || verificationParameters.isEmpty()) {
            throw new IllegalArgumentException("Vendor key, URL and parameters must be given");
        }
        return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        if (resourceUrl == null) {
            throw new IllegalArgumentException("URL must be given");
        }
        return new VerificationScriptResource(null, resourceUrl, null);
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}
