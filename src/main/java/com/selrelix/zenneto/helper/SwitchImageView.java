/*
 * An ImageView with no added behavior; SlidingMenuView treats it as a fixed view, so drags
 * starting on it on the center page do not slide the menu.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Switch
 */

public class SwitchImageView extends ImageView {

    public SwitchImageView( Context context ) {
        super(context);
    }

    public SwitchImageView( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

}
