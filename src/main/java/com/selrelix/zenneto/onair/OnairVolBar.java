/*
 * Makes showing, hiding or toggling the volume bar also move the on-air screen's two bottom moving
 * views. Each override runs the base behaviour first, then forwards the same action to
 * mBottomSummaryAndAdBgView and mBottomToolView. OnairView sets mOnairView during its first
 * layout; before that, only the base behaviour runs.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.util.AttributeSet;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.helper.DefaultVolBar;

public class OnairVolBar extends DefaultVolBar {

    public ZennetoAt mZennetoAt = null;

    public boolean firstLayout = true;

    public OnairView mOnairView = null;

    @Override
    public void changeVolView() {
        super.changeVolView();

        // OnairView assigns both moving views before setting mOnairView, so once it is non-null
        // both fields are set.
        if( mOnairView != null ){
            mOnairView.mBottomSummaryAndAdBgView.changeShow();
            mOnairView.mBottomToolView.changeShow();
        }
    }

    @Override
    public void hideVolView() {
        super.hideVolView();

        if( mOnairView != null ){
            mOnairView.mBottomSummaryAndAdBgView.hideVolView();
            mOnairView.mBottomToolView.hideVolView();
        }
    }

    @Override
    public void showVolView() {
        super.showVolView();

        if( mOnairView != null ){
            mOnairView.mBottomSummaryAndAdBgView.showVolView();
            mOnairView.mBottomToolView.showVolView();
        }
    }

    public OnairVolBar(Context context) {
        super(context);

        // Both constructors override the base mDuration with 3000.
        this.mDuration = 3000;
    }

    public OnairVolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mDuration = 3000;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // In this class, clearing the flag has no other effect.
        if( firstLayout ){
            firstLayout = false;
        }

    }
}
