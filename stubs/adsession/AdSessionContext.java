/*
 * Stand-in for the IAB Open Measurement SDK's session context (not served by any registry): the
 * partner with the ad's web view (HTML ads) or the measurement script and vendors' scripts (native
 * ads).
 */
package adsession;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import omidsession.OmidPartner;

public final class AdSessionContext {
    public final OmidPartner partner;
    public final WebView webView;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String contentUrl;
    public final String customReferenceData;

    private AdSessionContext(OmidPartner partner, WebView webView, String omidJsScriptContent,
                             List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner must be given");
        }
        this.partner = partner;
        this.webView = webView;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = new ArrayList<>(resources);
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(OmidPartner partner, WebView webView,
            String contentUrl, String customReferenceData) {
        if (webView == null) {
            throw new IllegalArgumentException("WebView must be given");
        }
        return new AdSessionContext(partner, webView, null, new ArrayList<>(), contentUrl, customReferenceData);
    }

    public static AdSessionContext createNativeAdSessionContext(OmidPartner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        if (omidJsScriptContent == null || verificationScriptResources == null) {
            throw new IllegalArgumentException("Script content and verification scripts must be given");
        }
        return new AdSessionContext(partner, null, omidJsScriptContent, verificationScriptResources,
                contentUrl, customReferenceData);
    }
}
