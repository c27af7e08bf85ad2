/*
 * Clears the hosting fragment's key visual image whenever the watched layout changes size, then
 * posts a follow-up action to the fragment's handler to run 100 ms later.
 */
package com.selrelix.zenneto.ui.home;

import app.appbar.HomeActionRunnable;
import logging.Logger;

public final class KeyVisualSizeChangeListener extends SizeChangeDetectRelativeLayout.SizeChangeListener {

    public final OnairFragment fragment;

    public KeyVisualSizeChangeListener( final OnairFragment fragment ) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged( int w, int h, int oldW, int oldH ) {

        Logger.error( ">>> onSizeChanged()" );

        // Same width and height means nothing changed, so the image is kept and no further action
        // is queued.
        if ( w == oldW && h == oldH ) {
            return;
        }

        // clear the key visual before it is redrawn for the new size
        if ( (fragment.getBinding() != null) && (fragment.getBinding().programLayout != null) && (fragment.getBinding().programLayout.ivKeyVisual != null) ) {
            fragment.getBinding().programLayout.ivKeyVisual.setImageDrawable( null );
        }

        // Posting with a delay runs the action after this callback returns, not inline.
        fragment.getLocalHandler().postDelayed( new HomeActionRunnable( fragment, 3 ), 100 );
    }
}
