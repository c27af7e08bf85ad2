/*
 * Shows and cycles a three-state playback mode that is stored through the helper held by the
 * application. Each constructor calls initialize, which gets the helper from the hosting
 * Activity's application, reads the stored mode, draws the matching icon and registers the view as
 * its own click listener. Each click steps the mode, writes it back to the helper, redraws the
 * icon and passes the old and new mode to the optional listener. release drops the listener, the
 * click handler and the helper.
 */
package com.selrelix.zenneto.nextplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;

import com.selrelix.zenneto.nextplay.NextPlayHelper;

@SuppressLint("AppCompatCustomView")
public class NextPlayButton extends ImageView implements View.OnClickListener {
    public int mode = 2;
    public NextPlayModeListener modeChangedListener = null;
    public NextPlayHelper nextPlayHelper = null;

    public NextPlayButton(Context context) {
        super(context);
        initialize();
    }

    public NextPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public NextPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Only an Activity context is accepted, and any other context throws. Every constructor
     * reaches this through initialize, so the view cannot be built without an Activity whose
     * application is a ZennetoApplication.
     */
    private ZennetoApplication getApplication() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (ZennetoApplication) ((Activity) context).getApplication();
        }
        throw new IllegalStateException("Context is not a instance of Activity");
    }

    /**
     * Throws instead of returning null, so once initialize returns, nextPlayHelper is non-null
     * until release clears it.
     */
    private NextPlayHelper getNextPlayHelper() {
        ZennetoApplication application = getApplication();
        NextPlayHelper nextPlayHelper = application == null ? null : application.getNextPlayHelper();
        if (nextPlayHelper != null) {
            return nextPlayHelper;
        }
        throw new IllegalStateException("Next play helper is null on initialized.");
    }

    /**
     * Maps mode 0, 1 and 2 to the repeat-x, repeat-one and repeat-all drawables. Any other value
     * keeps the -1 sentinel and leaves the current image unchanged.
     */
    public final void updateIcon() {
        int resId = -1;
        switch (getMode()) {
            case 0:
                resId = R.drawable.zenneto_repeat_x_icon;
                break;
            case 1:
                resId = R.drawable.zenneto_repeat_one_icon;
                break;
            case 2:
                resId = R.drawable.zenneto_repeat_all_icon;
                break;
        }
        if (resId == -1) {
            return;
        }
        setImageResource(resId);
    }

    public int getMode() {
        return this.mode;
    }

    public void initialize() {
        this.nextPlayHelper = getNextPlayHelper();
        // The stored setting replaces the field default of 2 before the first icon is drawn.
        this.mode = this.nextPlayHelper.getNextPlaySettingMode();
        updateIcon();
        setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Trace: if lastMode is 0, mode becomes -1 and wraps to 2, so the listener gets (0, 2). If
        // lastMode is 2, mode becomes 1.
        int lastMode = getMode();
        // cycle the mode backwards: 2 -> 1 -> 0 -> 2
        this.mode--;
        if (this.mode < 0) {
            this.mode = 2;
        } else if (this.mode > 2) {
            this.mode = 0;
        }
        // Once release has cleared the helper, the mode is no longer persisted, but the in-memory
        // mode and the icon still change.
        if (this.nextPlayHelper != null) {
            this.nextPlayHelper.setNextPlaySettingMode(this.mode);
        }
        int currentMode = this.mode;
        updateIcon();
        if (this.modeChangedListener != null) {
            this.modeChangedListener.onModeChanged(lastMode, currentMode);
        }
    }

    /**
     * After this the button ignores taps and holds no listener or helper; initialize must run
     * again before the button can be reused.
     */
    public void release() {
        if (this.modeChangedListener != null) {
            this.modeChangedListener = null;
        }
        setOnClickListener(null);
        if (this.nextPlayHelper != null) {
            this.nextPlayHelper = null;
        }
    }

    public void setModeChangedListener(NextPlayModeListener listener) {
        this.modeChangedListener = listener;
    }
}
