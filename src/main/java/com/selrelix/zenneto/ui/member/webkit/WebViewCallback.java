/*
 * Connects WebView page events to the hosting activity. On page start the URL is reported to the
 * activity. On both start and finish, the header title view is filled from the WebView's page
 * title. This happens only when the activity has no header title, the view is still empty, and the
 * type is neither "normal" nor GSTUDIO. A URL load is overridden when the activity handles the URI
 * as an intent scheme or its own override check returns true.
 */
package com.selrelix.zenneto.ui.member.webkit;

import app.playlist.NetworkUtil;

import android.net.Uri;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

import app.webview.UriPageListener;

public final class WebViewCallback implements UriPageListener {

    public final HeaderHoldWebAct activity;

    public WebViewCallback( final HeaderHoldWebAct activity ) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted( Uri uri ) {
        // A null URI is reported as a null string.
        final String url = (uri == null) ? null : uri.toString();
        activity.onSpecificUri( url );

        String tmpTitle = (activity.getBinding() == null || activity.getBinding().webview == null ) ? null : activity.getBinding().webview.getTitle();
        // The page title is used only for pages other than "normal" and GSTUDIO, when the activity
        // has no header title and the title view is still empty, so an existing title is never overwritten.
        if ( NetworkUtil.isNotEmpty( tmpTitle ) && NetworkUtil.isEmpty( activity.getHeaderTitle() )
                && ( activity.getType() == null || !( activity.getType().equals( "normal" ) || activity.getType().equals( HeaderHoldWebAct.Companion.getGSTUDIO() ) ) ) ) {
            final PretendardBoldTextView tvTitle = ( activity.findViewById( R.id.tv_title ) );
            // Because the view must be empty, the first title shown by either callback is kept for
            // later pages.
            if ( NetworkUtil.isEmpty( tvTitle.getText().toString() ) ) {
                // The title is read again from the WebView rather than reusing tmpTitle; a missing
                // binding, WebView or title gives an empty string.
                tvTitle.setText( (activity.getBinding() == null || activity.getBinding().webview == null || activity.getBinding().webview.getTitle() == null) ? "" : activity.getBinding().webview.getTitle() );
            }
        }
    }

    @Override
    public void onPageFinished( Uri uri ) {
        // the page title is not applied for "normal" and GSTUDIO pages
        if ( ( activity.getType() != null && activity.getType().equals( "normal" ) )
                || ( activity.getType() != null && activity.getType().equals( HeaderHoldWebAct.Companion.getGSTUDIO() ) ) ) {
            // Unlike onPageStarted, a null type does not exit here and still allows the title to
            // be set.
            return;
        }
        String tmpTitle = (activity.getBinding() == null || activity.getBinding().webview == null ) ? null : activity.getBinding().webview.getTitle();

        if ( NetworkUtil.isNotEmpty( tmpTitle ) && NetworkUtil.isEmpty( activity.getHeaderTitle() ) ) {
            final PretendardBoldTextView tvTitle = ( activity.findViewById( R.id.tv_title ) );
            if ( NetworkUtil.isEmpty( tvTitle.getText().toString() ) ) {
                tvTitle.setText( (activity.getBinding() == null || activity.getBinding().webview == null || activity.getBinding().webview.getTitle() == null) ? "" : activity.getBinding().webview.getTitle() );
            }
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading( Uri uri ) {
        // handleIntentScheme is called only with a non-null URI; onShouldOverriding runs, even
        // with null, whenever that check does not return true.
        return ( uri != null && activity.handleIntentScheme( uri ) ) || activity.onShouldOverriding( uri );
    }
}
