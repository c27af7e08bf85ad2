/*
 * Callback contract SchemeWebViewClient uses to report page start and finish with the raw URL
 * string and view, and to let its owner take over app-scheme links.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebView;

public interface PageEventListener {
    void onPageStarted(String url, WebView view);
    void onPageFinished(String url, WebView view);
    boolean onShouldOverrideUrlLoading(Uri uri);
}
