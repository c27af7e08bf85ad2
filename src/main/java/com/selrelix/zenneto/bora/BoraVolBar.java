/*
 * Volume-bar subclass that, after the base behaviour, slides the panels of the linked
 * BoraVideoStatusView in or out and updates the play button to match. Show, hide and toggle each
 * call the base method first and stop there until mBoraVideoStatusView has been set by the status
 * view's onLayout. The panels that move depend on the stored orientation and on isAdMode, which is
 * true when there is no video helper or its ad has completed: then the regular toolbar moves (plus
 * the log panel in landscape), otherwise the ad toolbar does. The navigation panel moves in
 * landscape for all three and on show in portrait.
 */
package com.selrelix.zenneto.bora;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.helper.DefaultVolBar;
import com.selrelix.zenneto.helper.MovingUpDownView;

import sdk.common.android.core.media.ad.VideoHelper;

public class BoraVolBar extends DefaultVolBar {

    public BoraAt mBoraAt = null;
    public BoraVideoStatusView mBoraVideoStatusView = null;
    public boolean firstLayout = true;
    public int orientation;

    public BoraVolBar(Context context) {
        super(context);
        // mDuration is a DefaultVolBar field; both constructors set it to 5000.
        mDuration = 5000;
    }

    /**
     * Records the orientation that every panel choice below reads and shows the controls for it;
     * any exception is dropped.
     */
    public void viewOrientationChange(int ori) {
        orientation = ori;

        try {
            showVolView();
        } catch (Exception e) {
        }

    }

    public BoraVolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDuration = 5000;
    }

    /**
     * Same panel choice as hideVolView(), but passes anim through to each panel so the caller
     * decides whether they slide.
     */
    public void hideVolView(boolean anim) {
        super.hideVolView();

        if (mBoraVideoStatusView == null)
            return;

        VideoHelper mVideoHelper = mBoraAt == null ? null : mBoraAt.getVideoHelper();
        boolean isAdMode = (mVideoHelper == null || mVideoHelper.isAdCompleted());

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBoraVideoStatusView.mMovingNavView.hideMovingView(anim);
            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.hideMovingView(anim);
                mBoraVideoStatusView.mMovingSelteVikView.hideMovingView(anim);
            } else {
                // The ad toolbar is measured here when no height above zero was recorded yet, so
                // its slide has a distance.
                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.hideMovingView(anim);
            }

        } else {
            // In portrait the nav panel is not moved on hide.
            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.hideMovingView(anim);
            } else {

                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.hideMovingView(anim);
            }

        }

        // The play button is hidden whichever panels moved.
        mBoraAt.hidePlayButton();
    }

    @Override
    public void hideVolView() {
        super.hideVolView();

        if (mBoraVideoStatusView == null)
            return;

        VideoHelper mVideoHelper = mBoraAt == null ? null : mBoraAt.getVideoHelper();
        boolean isAdMode = (mVideoHelper == null || mVideoHelper.isAdCompleted());

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBoraVideoStatusView.mMovingNavView.hideMovingView();

            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.hideMovingView();
                mBoraVideoStatusView.mMovingSelteVikView.hideMovingView();
            } else {
                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.hideMovingView();
            }

        } else {
            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.hideMovingView();
            } else {
                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();

                mBoraVideoStatusView.mMovingAdToolView.hideMovingView();
            }
        }
        mBoraAt.hidePlayButton();
    }

    @Override
    public void showVolView() {

        super.showVolView();

        if (mBoraVideoStatusView == null)
            return;

        VideoHelper mVideoHelper = mBoraAt == null ? null : mBoraAt.getVideoHelper();
        boolean isAdMode = (mVideoHelper == null || mVideoHelper.isAdCompleted());

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBoraVideoStatusView.mMovingNavView.showMovingView();

            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.showMovingView();
                mBoraVideoStatusView.mMovingSelteVikView.showMovingView();
            } else {
                // While the ad is still running in landscape, the log panel is hidden even though
                // the controls appear.
                mBoraVideoStatusView.mMovingSelteVikView.hideMovingView();
                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.showMovingView();
            }

        } else {

            mBoraVideoStatusView.mMovingNavView.showMovingView();

            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.showMovingView();

            } else {

                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.showMovingView();
            }
        }

        // The play button is shown only in isAdMode; otherwise it is left as it is.
        if (isAdMode)
            mBoraAt.showPlayButton();

    }

    @Override
    public void changeVolView() {
        super.changeVolView();

        if (mBoraVideoStatusView == null)
            return;

        VideoHelper mVideoHelper = mBoraAt == null ? null : mBoraAt.getVideoHelper();
        boolean isAdMode = (mVideoHelper == null || mVideoHelper.isAdCompleted());
        MovingUpDownView toolViewToUse = mBoraVideoStatusView.mMovingToolView;

        // Holds whether the relevant toolbar was showing before this toggle; it drives the log
        // panel check and is passed to changePlayButtonVisible.
        boolean show = false;
        if (isAdMode) {
            if (toolViewToUse.isShow)
                show = true;

        } else {
            if (mBoraVideoStatusView.mMovingAdToolView.isShow)
                show = true;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            mBoraVideoStatusView.mMovingNavView.changeMovingViewAnimated(true);
            if (isAdMode) {
                mBoraVideoStatusView.mMovingToolView.changeMovingViewAnimated(true);

                // The log panel toggles only when it matches the toolbar's state from before, so
                // panels that drifted apart end up matched: toolbar shown with log hidden leaves
                // both hidden after this call.
                if (mBoraVideoStatusView.mMovingSelteVikView.isShow == show)
                    mBoraVideoStatusView.mMovingSelteVikView.changeMovingViewAnimated(true);
            } else {

                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();

                mBoraVideoStatusView.mMovingAdToolView.changeMovingViewAnimated(true);
            }

        } else {
            if (isAdMode) {
                toolViewToUse.changeMovingViewAnimated(true);
            } else {

                if (mBoraVideoStatusView.mMovingAdToolView.mMovingHeight <= 0)
                    mBoraVideoStatusView.mMovingAdToolView.mMovingHeight = mBoraVideoStatusView.mMovingAdToolView.getHeight();
                mBoraVideoStatusView.mMovingAdToolView.changeMovingViewAnimated(true);
            }

        }

        if (mBoraAt != null)
            mBoraAt.changePlayButtonVisible(show);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The first pass only clears firstLayout; no other layout work happens here.
        super.onLayout(changed, left, top, right, bottom);

        if (firstLayout) {
            firstLayout = false;

        }

    }
}
