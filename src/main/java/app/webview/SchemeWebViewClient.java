/*
 * Routes WebView navigation by URI scheme and reports page events to an optional
 * PageEventListener. Both shouldOverrideUrlLoading overloads, the request form and the older
 * string form, feed handleUri, and a true result keeps WebView from loading the URL. App-scheme
 * links go to the listener, while web and event schemes load normally. Any other scheme is parsed
 * as an Android intent and launched outside the WebView.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;
import app.playlist.MessageFormatter;

public class SchemeWebViewClient extends WebViewClient {
    public PageEventListener listener = null;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        Context context = view.getContext();

        if (handleUri(context, uri)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        Context context = view.getContext();

        if (handleUri(context, uri)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the URI was consumed. For example, an intent-scheme link is parsed,
     * started as an activity and returns true, while an https link returns false and loads in
     * place, since prefix matching lets https pass the http check.
     */
    public final boolean handleUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }

        // With no listener set, app-scheme links fall through to normal loading.
        if (scheme.startsWith("zenneto")) {
            if (listener != null) {
                return listener.onShouldOverrideUrlLoading(uri);
            }
            return false;
        }
        if (scheme.startsWith("gorealraevent")) {
            return false;
        }
        if (scheme.startsWith("http")) {
            return false;
        }

        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            // Adding the browsable category and clearing the component and selector means only
            // activities that accept browsable links can receive the intent, not an explicit
            // component named in the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
            // 실패시 아무일도 하지 않음
        }

        // A parse or launch failure is swallowed, but true is still returned, so the WebView never
        // tries to load the unknown scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info(MessageFormatter.concat(">> onPageStarted() url:", url));
        if (listener != null) listener.onPageStarted(url, view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) listener.onPageFinished(url, view);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.info(">> onReceivedError() url:" + request.getUrl() + ", error:" + error.getDescription());
    }

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }
}
