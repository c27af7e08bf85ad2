/*
 * Passes each navigation to an optional UriPageListener and reports page start and finish to it as
 * parsed Uri values. A navigation is kept from loading only when the URI has a scheme, a listener
 * is set and the listener returns true; otherwise WebView's default handling applies. Errors from
 * both the current and the deprecated onReceivedError callbacks are only logged.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;
import app.playlist.MessageFormatter;

public class UriWebViewClient extends WebViewClient {
    public UriPageListener listener = null;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Logger.info(">>> shouldOverrideUrlLoading() url:" + request.getUrl().toString());

        Uri uri = request.getUrl();
        view.getContext();
        Logger.info(">>> onUrl uri:" + uri.toString());
        boolean worked = false;
        // A URI without a scheme never reaches the listener and falls through to the default
        // handling.
        if (uri.getScheme() != null) {
            if (listener != null) {
                worked = listener.onShouldOverrideUrlLoading(uri);
            } else {
                worked = false;
            }
        }

        if(worked){
            return worked;
        }

        return super.shouldOverrideUrlLoading(view, request);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info(MessageFormatter.concat(">> onPageStarted() url:", url));
        // Uri.parse turns the string url into a Uri for the listener; page finish is reported the
        // same way.
        if (listener != null) listener.onPageStarted(Uri.parse(url));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) listener.onPageFinished(Uri.parse(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.debug("error:" + error.getDescription());
    }

    /**
     * Older WebView versions report load errors through this deprecated form, so both forms are
     * overridden to log them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.debug(MessageFormatter.concat("error:", description));
    }

    public void setListener(UriPageListener listener) {
        this.listener = listener;
    }
}
