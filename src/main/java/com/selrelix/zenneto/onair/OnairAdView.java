package com.selrelix.zenneto.onair;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selrelix.zenneto.ZennetoAt;

/**
 * The ad area in the on-air screen's sliding bottom part: OnairMovingUpDownView finds it among its
 * children and hands it itself and the main screen.
 */
public class OnairAdView extends FrameLayout {
    public OnairMovingUpDownView mBottomCommentAndAdView;
    public ZennetoAt mActivity;

    public OnairAdView(Context context) {
        super(context);
    }

    public OnairAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
