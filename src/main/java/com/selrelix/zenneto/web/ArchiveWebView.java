/*
 * All three constructors lead to one overridable setup step that hands the application context to
 * WebViewHelper.
 */
package com.selrelix.zenneto.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The older screens' web view: each constructor runs configureWebView, which subclasses may replace. */
public class ArchiveWebView extends WebView {

    public ArchiveWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureWebView();
    }

    public ArchiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView();
    }

    public ArchiveWebView(Context context) {
        super(context);
        configureWebView();
    }

    /**
     * Because constructors call this method, a subclass override runs before the subclass's own
     * field initializers have run.
     */
    public void configureWebView() {
        WebViewHelper.setup(getContext().getApplicationContext(), this);
    }
}
