/*
 * A RelativeLayout with the three standard constructors for XML inflation, holding public
 * activity, keyboard-flag and self-reference fields that nothing in it reads or changes.
 */
package com.selrelix.zenneto.bora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.BoraAt;

public class BoraMainView extends RelativeLayout {
    public BoraAt mBoraAt = null;
    public boolean mShownKeyboard = false;
    public BoraMainView mSelf = this;

    public BoraMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoraMainView(Context context) {
        super(context);
    }

    public BoraMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
