package com.selrelix.zenneto.web;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up the older screens' web views: scripts and DOM storage on, pages fitted to the view. */
public class WebViewHelper {

    public static void setup(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
