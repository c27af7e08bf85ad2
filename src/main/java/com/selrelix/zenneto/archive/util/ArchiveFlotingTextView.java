/*
 * A TextView that always reports itself as focused, so any TextView logic that checks focus
 * behaves as if the view holds it even when another view does. Both focus callbacks forward only
 * gains to the base class. A loss, of view focus or of window focus, is dropped before TextView
 * can react to it.
 */
package com.selrelix.zenneto.archive.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArchiveFlotingTextView extends TextView {

	public ArchiveFlotingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArchiveFlotingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchiveFlotingTextView(Context context) {
        super(context);
    }
 
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // A loss (focused false) never reaches TextView, so its state stays as it was after the
        // last gain.
        if(focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When the window loses focus the call stops here, which matches isFocused always
        // answering true.
        if(hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }
}
