/*
 * Player overlay that binds its child panels on the first layout pass, routes taps on itself and
 * its buttons, and cycles a list of gonggam log entries with a two-stage 3D flip. onLayout finds
 * the navigation, toolbar, ad toolbar and log panels by id, records their heights for sliding, and
 * links them to the BoraVolBar, which does the actual showing and hiding. Orientation changes pass
 * through viewOrientationChange to adjust icons, margins and the log panel, and then on to the vol
 * bar. The log cycle runs on a main-looper Handler: showNextSelteVik writes the next entry into
 * the hidden face, starts the first half-turn and reschedules itself every 3 seconds, while the
 * animating flag blocks a new flip until the second half ends.
 */
package com.selrelix.zenneto.bora;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.helper.MovingUpDownView;

import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.utils.Flip3dAnimation;
import app.playlist.AppStateUtils;
import com.selrelix.zenneto.helper.GonggamHelper;

import java.util.ArrayList;

import logging.Logger;

public class BoraVideoStatusView extends RelativeLayout {
    public static final int INITIAL_INDEX = 0;

    /**
     * Set to this view in init, so a tap on the overlay background, which gets clickListener in
     * onLayout, is what toggles the controls.
     */
    public BoraVideoStatusView volToggleView;
    public ImageView closeButton;
    public TextView mQualityButton;
    public ImageView rotationButton;

    public RelativeLayout selteVikContainer;
    public LinearLayout selteVikView1;
    public LinearLayout selteVikView2;

    public final AppInstance loginManager = AppInstance.getInstance();

    /**
     * Filled from BoraAt.staticBoraAt on layout while still null; the click handler and the log
     * cycle both read it.
     */
    public BoraAt mBoraAt = null;
    /**
     * True until the first onLayout binds children; cleared only after super.onLayout, so the
     * heights read then are laid-out values.
     */
    public boolean firstLayout = true;

    public BoraVolBar mBoraVolBar = null;
    public ImageView writeButton = null;

    public MovingUpDownView mMovingNavView = null;
    public MovingUpDownView mMovingToolView = null;
    public MovingUpDownView mMovingAdToolView = null;
    public MovingUpDownView mMovingSelteVikView = null;
    public LinearLayout selteVikLayout = null;

    public OnClickListener qualityButtonListener;
    public OnClickListener rotationButtonListener;

    /**
     * One listener shared by the overlay, close, write and log views; it tells them apart by
     * object identity.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == volToggleView) {
                // While the quality picker is open, background taps leave the controls as they
                // are.
                if (!mBoraAt.isShowingQualitySelection()) {
                    mBoraVolBar.changeVolView();
                }
            } else if (view == closeButton) {
                Logger.info("++++++++++ nHeight = [%d]", mMovingToolView.getLayoutParams().height);

                mBoraAt.onBackPressed();

            } else if (view == writeButton) {

                // TextUtils.isEmpty treats both a null and an empty user id as logged out.
                if (TextUtils.isEmpty(loginManager.getUserId())) {
                    mBoraAt.launchLoginAt();
                } else {
                    try {
                        mBoraVolBar.hideVolView();

                        // Only when the privacy agreement is missing is the still-playing-on-pause
                        // flag set and the agreement popup shown; any exception is logged and the
                        // tap ends there.
                        if (!GonggamHelper.isAgreementPrivacy(mBoraAt)) {
                            mBoraAt.setIsBoraStillPlayingOnPause(true);
                            GonggamHelper.showPopupAgreementPrivacy(mBoraAt);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

            } else if (view == selteVikLayout) {
                mBoraVolBar.hideVolView();
            }

        }
    };

    /**
     * Set when the first flip half starts and cleared only when the second half ends;
     * showNextSelteVik skips flipping while it is true.
     */
    public boolean animating = false;
    /**
     * Starts at -1 so the first call to showNextSelteVik advances it to index 0.
     */
    public int gonggamIndex = -1;
    /**
     * The face shown before a flip and the face that receives the next entry; showNextSelteVik
     * swaps the two log views between them on each flip.
     */
    public ViewGroup currentLogView = null;
    public ViewGroup nextLogView = null;
    /**
     * Created on the main looper in init, so gonggamRunnable runs on the UI thread.
     */
    public Handler handler = null;
    public Runnable gonggamRunnable = new Runnable() {

        @Override
        public void run() {
            showNextSelteVik();
        }

    };

    /**
     * Holds its own copy of the entries; resetGonggamLogs replaces the contents, and the index
     * wraps against the current size.
     */
    public ArrayList<DataGonggamItem> gonggamItems = new ArrayList<DataGonggamItem>();

    public BoraVideoStatusView(Context context) {
        super(context);
        init();
    }

    /**
     * Each part has its own try, so a failure while updating the icon, log panel or margins still
     * lets the vol bar get the new orientation. Portrait makes the log panel INVISIBLE and
     * landscape makes it VISIBLE.
     */
    public void viewOrientationChange(int o) {

        try {
            if (o == Configuration.ORIENTATION_PORTRAIT) {
                if (rotationButton != null) {
                    rotationButton.setImageResource(R.drawable.btn_bora_rotation_landscape);
                }

                if (mMovingSelteVikView != null) {

                    mMovingSelteVikView.setVisibility(View.INVISIBLE);
                }

                applyQualityMargins(o);

            } else if (o == Configuration.ORIENTATION_LANDSCAPE) {
                if (rotationButton != null) {
                    rotationButton.setImageResource(R.drawable.btn_bora_rotation_portrait);
                }


                if (mMovingSelteVikView != null)
                    mMovingSelteVikView.setVisibility(View.VISIBLE);

                applyQualityMargins(o);
            }

        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            // Looked up here in case this runs before onLayout has bound the bar.
            if (mBoraVolBar == null)
                mBoraVolBar = findViewById(R.id.bora_tool_vol_bar);

            // The vol bar stores the orientation and shows the controls for it.
            mBoraVolBar.viewOrientationChange(o);

        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * Uses px14 for the side margins, or px30 when orientation is 2
     * (Configuration.ORIENTATION_LANDSCAPE), on both sides of the quality button. The cast expects
     * the button's parent to be a LinearLayout; before the button is bound nothing changes.
     */
    public final void applyQualityMargins(int orientation) {

        int qualityMargin = this.getResources().getDimensionPixelSize(R.dimen.px14);

        if (orientation == 2)
            qualityMargin = this.getResources().getDimensionPixelSize(R.dimen.px30);

        LinearLayout.LayoutParams layoutParams = null == mQualityButton ? null : (LinearLayout.LayoutParams) mQualityButton.getLayoutParams();

        if (null != layoutParams) {
            layoutParams.setMargins(qualityMargin, 0, qualityMargin, 0);
            mQualityButton.setLayoutParams(layoutParams);
        }

    }

    public BoraVideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.info(">> BoraVideoStatusView ");
        init();
    }

    /**
     * Runs from both constructors, before any child views exist.
     */
    public final void init() {
        Logger.info(">> init ");
        try {
            volToggleView = this;
            handler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {

        }

    }

    /**
     * Fills the id and text fields of one face of the log card; the face must contain both ids.
     */
    public final void setLogText(ViewGroup v, String id, String content) {
        TextView logId = (TextView) v.findViewById(R.id.bora_gonggam_log_id);
        TextView logContent = (TextView) v.findViewById(R.id.bora_gonggam_log_text);

        logId.setText(id);
        logContent.setText(content);
    }

    /**
     * First half of a flip: turns the container from start to end degrees (0 to 90, or 180 to 270)
     * around its centre with depth 70 over 400 ms. Fill before and after hold the edge-on pose
     * until FlipRunnable starts the second half.
     */
    public final void startFlipAnimation(int direction, float start, float end) {
        animating = true;
        final float xCenter = selteVikContainer.getWidth() / 2.0f;
        final float yCenter = selteVikContainer.getHeight() / 2.0f;
        final float depth = 70f;
        final boolean forward = true;
        Flip3dAnimation rotation = new Flip3dAnimation(start, end, xCenter, yCenter, depth, forward);
        rotation.setDuration(400);
        rotation.setFillEnabled(true);
        rotation.setFillBefore(true);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener carries the direction so the second half continues from 90 or from 270.
        rotation.setAnimationListener(new FlipStartListener(direction));
        selteVikContainer.startAnimation(rotation);
    }

    public View.OnClickListener getOnRotationButtonListener() {
        return rotationButtonListener;
    }

    /**
     * Child lookups run before super.onLayout, while heights are read after it, once the children
     * have been laid out.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (mBoraAt == null) {
            mBoraAt = BoraAt.staticBoraAt;
        }

        if (firstLayout) {

            mMovingNavView = findViewById(R.id.bora_navi_moving);
            closeButton = findViewById(R.id.bora_navi_btn_close);
            closeButton.setOnClickListener(clickListener);

            mMovingToolView = findViewById(R.id.bora_tool_moving);
            // mDirection is set to 1 for the toolbar, ad toolbar and log panels; the nav panel
            // keeps its default.
            mMovingToolView.mDirection = 1;

            mMovingAdToolView = findViewById(R.id.bora_ad_toolbar_moving);
            mMovingAdToolView.mDirection = 1;

            mMovingSelteVikView = findViewById(R.id.bora_gonggam_log_moving);
            mMovingSelteVikView.mDirection = 1;

            selteVikLayout = findViewById(R.id.bora_gonggam_log);
            selteVikLayout.setOnClickListener(clickListener);
            selteVikContainer = findViewById(R.id.bora_gonggam_log_container);
            selteVikView1 = findViewById(R.id.bora_gonggam_log_view_1);
            selteVikView2 = findViewById(R.id.bora_gonggam_log_view_2);

            mBoraVolBar = findViewById(R.id.bora_tool_vol_bar);
            mBoraVolBar.mBoraAt = mBoraAt;
            mBoraVolBar.mBoraVideoStatusView = this;

            mQualityButton = findViewById(R.id.bora_tool_quality);
            // Listeners given earlier through the setters are attached here, now that the buttons
            // exist.
            if (qualityButtonListener != null) {
                mQualityButton.setOnClickListener(qualityButtonListener);
            }
            rotationButton = findViewById(R.id.bora_tool_rotation);
            if (rotationButtonListener != null) {
                rotationButton.setOnClickListener(rotationButtonListener);
            }
            writeButton = findViewById(R.id.bora_tool_btn_write);
            writeButton.setOnClickListener(clickListener);
        }

        super.onLayout(changed, left, top, right, bottom);

        if (firstLayout) {
            firstLayout = false;

            mMovingNavView.mMovingHeight = mMovingNavView.getHeight();

            mMovingToolView.mMovingHeight = mMovingToolView.getHeight();
            // A height already above zero is kept, since BoraVolBar may have measured it first.
            if (mMovingAdToolView.mMovingHeight <= 0)
                mMovingAdToolView.mMovingHeight = mMovingAdToolView.getHeight();

            // 공감로그를 보여주기 위해 중첩 섹션 나눔
            mMovingSelteVikView.mMovingHeight = mMovingSelteVikView.getHeight() + mMovingToolView.getHeight();

            // The bottom padding reserves the toolbar's height inside the log panel, matching the
            // toolbar height added to its slide distance: a 60 px log panel and a 100 px toolbar
            // give mMovingHeight 160 and padding 100.
            mMovingSelteVikView.setPadding(0, 0, 0, mMovingToolView.getHeight());

            setOnClickListener(clickListener);

            // Applies the current orientation, which also makes the vol bar show the controls.
            viewOrientationChange(AppStateUtils.getOrientation(getContext()));
        }
    }

    /**
     * @param items 기본과 공감로그를 포함 공감로그 갱신
     */
    public void resetGonggamLogs(ArrayList<DataGonggamItem> items) {

        // Cancels any pending tick so the call below starts the only cycle; otherwise two 3 s
        // timers would run side by side.
        handler.removeCallbacks(gonggamRunnable);

        gonggamItems.clear();
        // A null list throws inside the loop and the catch leaves gonggamItems empty. gonggamIndex
        // is not reset: with a new list of 3, old index 1 leads to entry 2 and old index 4 wraps
        // to entry 0.
        try {
            for (DataGonggamItem item : items)
                gonggamItems.add(item);
        } catch (Exception e) {
        }

        showNextSelteVik();
    }

    /**
     * Whenever the list is not empty, the next call is scheduled 3000 ms later, even if this flip
     * was skipped because the screen wasn't visible or a flip was still running. An empty list
     * stops the cycle and blanks the visible face instead.
     */
    public final void showNextSelteVik() {
        if (gonggamItems.size() > 0) {
            if (mBoraAt != null && mBoraAt.mIsVisible && !animating) {
                try {
                    gonggamIndex = gonggamIndex + 1;
                    // With 3 entries, index 2 steps to 3 and wraps to 0.
                    if (gonggamIndex >= gonggamItems.size()) {
                        gonggamIndex = 0;
                    }

                    DataGonggamItem item = gonggamItems.get(gonggamIndex);
                    int direction = 0;
                    int start = 0;
                    int end = 90;
                    // The first call (currentLogView still null) and every second call after it
                    // use face 1 with 0 to 90 degrees; the calls between use face 2 with 180 to
                    // 270, so the card keeps turning the same way through a full circle.
                    if (currentLogView != selteVikView1) {
                        currentLogView = selteVikView1;
                        nextLogView = selteVikView2;
                        direction = 0;
                        start = 0;
                        end = 90;
                    } else {
                        currentLogView = selteVikView2;
                        nextLogView = selteVikView1;
                        direction = 1;
                        start = 180;
                        end = 270;
                    }

                    String content = item.content;
                    // A leading "[M]" marker is dropped, so "[M]hi" shows as "hi".
                    if (content.startsWith("[M]")) {
                        content = content.substring(3);
                    }
                    // The text goes into the hidden face before the turn, so it is in place when
                    // the faces swap at the edge-on point; an exception anywhere in this block is
                    // swallowed and the rescheduling below still runs.
                    setLogText(nextLogView, item.id, content);
                    startFlipAnimation(direction, start, end);
                } catch (Exception e) {
                }
            }

            handler.removeCallbacks(gonggamRunnable);
            handler.postDelayed(gonggamRunnable, 3000);
        } else if (selteVikView1 != null) {
            // Blanks whichever face is visible, taking face 2 when face 1 isn't.
            ViewGroup log = selteVikView1;
            if (log.getVisibility() != View.VISIBLE)
                log = selteVikView2;

            setLogText(log, "", "");
        }
    }

    /**
     * Links the two halves: when the first half ends it posts a FlipRunnable to the container, so
     * the second animation starts after the current callback has returned.
     */
    public final class FlipStartListener implements Animation.AnimationListener {
        public int direction;

        public FlipStartListener(int direction) {
            this.direction = direction;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            selteVikContainer.post(new FlipRunnable(direction));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Second half: at the edge-on angle it inverts both faces' visibility, which relies on the two
     * having opposite states, and then turns on from 90 to 180 or from 270 to 360. The two halves
     * take 800 ms in all, inside the 3000 ms tick.
     */
    public final class FlipRunnable implements Runnable {
        public int direction;

        public FlipRunnable(int direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            final float xCenter = selteVikContainer.getWidth() / 2.0f;
            final float yCenter = selteVikContainer.getHeight() / 2.0f;
            final float depth = 70f;
            final boolean forward = false;

            currentLogView.setVisibility(currentLogView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            nextLogView.setVisibility(nextLogView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

            Animation rotation = null;
            if (direction == 0) {
                rotation = new Flip3dAnimation(90, 180, xCenter, yCenter, depth, forward);
            } else {
                rotation = new Flip3dAnimation(270, 360, xCenter, yCenter, depth, forward);
            }

            rotation.setDuration(400);
            rotation.setFillEnabled(true);
            rotation.setFillBefore(true);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotation.setAnimationListener(new FlipEndResetListener());
            selteVikContainer.startAnimation(rotation);
        }
    }

    /**
     * Ends the flip so the next tick can start another.
     */
    public final class FlipEndResetListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {/* none */ }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {/* none */ }
    }

    /**
     * Kept so onLayout can attach it when the button isn't bound yet; otherwise it is attached at
     * once.
     */
    public void setOnQualityButtonListener(OnClickListener onClickListener) {
        qualityButtonListener = onClickListener;
        if (mQualityButton != null) {
            mQualityButton.setOnClickListener(qualityButtonListener);
        }
    }

    public void setOnRotationButtonListener(OnClickListener onClickListener) {
        rotationButtonListener = onClickListener;
        if (rotationButton != null)
            rotationButton.setOnClickListener(rotationButtonListener);
    }


    /**
     * Toggles the controls through the vol bar as a background tap does, but without the
     * quality-picker check.
     */
    public void changeToolbarVisibility() {

        if (mBoraVolBar != null)
            mBoraVolBar.changeVolView();

    }


}
