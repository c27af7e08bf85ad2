/*
 * A LinearLayout with no added behavior; SlidingMenuView treats instances as fixed views where
 * drags do not slide the menu, and DefaultVolBar extends it.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * SeekBar가 닫겨 있는 View
 */

public class SeekBarLinearLayout extends LinearLayout {

    public SeekBarLinearLayout( Context context ) {
        super(context);
    }

    public SeekBarLinearLayout( Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
