/*
 * Adapts UriPageListener callbacks to a WebAct. Page start passes the URI as a string to
 * onSpecificUri, the override decision comes from onShouldOverriding, and page finish is ignored.
 */
package app.webview;

import android.net.Uri;

import com.selrelix.zenneto.ui.member.webkit.WebAct;

public final class WebActUriListener implements UriPageListener {

    public final WebAct webAct;

    public WebActUriListener(WebAct webAct) {
        this.webAct = webAct;
    }

    @Override
    public void onPageStarted(Uri uri) {
        // A null Uri is passed on as a null string rather than being dereferenced.
        String strUri = (uri != null) ? uri.toString() : null;
        webAct.onSpecificUri(strUri);
    }

    @Override
    public void onPageFinished(Uri uri) {
        // No action needed
    }

    @Override
    public boolean onShouldOverrideUrlLoading(Uri uri) {
        return webAct.onShouldOverriding(uri);
    }
}
