/*
 * Runnable that performs one WebView action on a HeaderHoldWebAct, chosen by index. Index 0 loads
 * the activity's URL, index 1 reloads the current page, and any other value runs a script that
 * sets a page-global flag to false. Each branch reads the binding and its webview fresh and does
 * nothing if either is null, so a task that runs after the view is gone does nothing.
 */
package app.webview;

import android.webkit.WebView;

import app.databinding.WebViewPopupBaseBinding;
import analytics.EventTracker;
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct;


public final class WebViewTask implements Runnable {

    public final HeaderHoldWebAct act;
    /**
     * Selects the branch in run; only 0 and 1 have their own cases, and every other value takes
     * the default.
     */
    public final int index;

    public WebViewTask(HeaderHoldWebAct act, int index) {
        this.index = index;
        this.act = act;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // When the URL contains suuid=, the tracker UUID is appended to the very end, so
                // it only fills that parameter when the URL ends with it; for example, ...?suuid=
                // becomes ...?suuid=<uuid>.
                if (act.getUrl().contains("suuid=")) {
                    WebViewPopupBaseBinding binding = act.getBinding();
                    if (binding != null) {
                        WebView webView = binding.webview;
                        if (webView != null) {
                            webView.loadUrl(act.getUrl() + EventTracker.Companion.getInstance().getUUID());
                        }
                    }
                } else {
                    WebViewPopupBaseBinding binding = act.getBinding();
                    if (binding != null) {
                        WebView webView = binding.webview;
                        if (webView != null) {
                            webView.loadUrl(act.getUrl());
                        }
                    }
                }
                return;

            case 1: {
                WebViewPopupBaseBinding binding = act.getBinding();
                if (binding != null) {
                    WebView webView = binding.webview;
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return;
            }

            default: {
                WebViewPopupBaseBinding binding = act.getBinding();
                if (binding != null) {
                    WebView webView = binding.webview;
                    if (webView != null) {
                        // Passing null as the callback discards the script's result.
                        webView.evaluateJavascript("SBSBoardDownloadAllAppResult = false", null);
                    }
                }
            }
        }
    }

}
