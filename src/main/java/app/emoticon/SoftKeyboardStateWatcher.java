/*
 * Detects the soft keyboard from layout changes. On each global layout it compares the window
 * root's height with the watched view's height plus the system bar heights, and treats a gap above
 * 50 pixels as an open keyboard. It registers itself on the view's tree observer in the
 * constructor but ignores layouts until setEnabled(true). Listeners are called only when the open
 * flag changes, so repeated layouts in the same state notify no one.
 */
package app.emoticon;

import app.playlist.DeviceUtils;
import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.LinkedList;

public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds SoftKeyboardStateListener objects. A listener must not add or remove listeners from
     * inside a callback, because the loops below walk this list with its iterator.
     */
    public final LinkedList listeners = new LinkedList();
    public final Context context;
    public final View rootView;
    /**
     * Seeded from the constructor argument and changed after that only in onGlobalLayout.
     */
    public boolean keyboardOpened;
    public boolean enabled = false;

    public SoftKeyboardStateWatcher(Context context, View activityRootView, boolean isSoftKeyboardOpened) {
        this.context = context;
        this.rootView = activityRootView;
        this.keyboardOpened = isSoftKeyboardOpened;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateWatcher(Context context, View rootView) {
        this(context, rootView, false);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        this.listeners.add(listener);
    }

    public boolean isSoftKeyboardOpened() {
        return this.keyboardOpened;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.enabled) {
            return;
        }
        if (this.context == null || this.context.getResources() == null) {
            return;
        }

        final View root = this.rootView;
        // heightDiff starts as the watched view's height. Bar heights are added to it below, and
        // then it is subtracted from the window root's height.
        int heightDiff = root.getHeight();

        final Context context = this.context;
        Resources resources = context.getResources();

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appSize = new Point();
        display.getSize(appSize);
        Display realDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        realDisplay.getRealSize(screenSize);

        Point navigationBarSize = new Point();
        // If the real size is larger than the usable size on one axis, that axis holds the
        // navigation bar. With neither larger, navigationBarSize stays 0,0.
        if (appSize.x < screenSize.x) {
            // navigation bar on the side
            navigationBarSize = new Point(screenSize.x - appSize.x, appSize.y);
        } else if (appSize.y < screenSize.y) {
            // navigation bar at the bottom
            navigationBarSize = new Point(appSize.x, screenSize.y - appSize.y);
        }
        // The x component is non-zero whenever a bar was found on either axis. So in portrait the
        // system navigation_bar_height dimension is added for both placements, and in landscape
        // nothing is added here.
        if (navigationBarSize.x != 0 && resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

            if (resourceId > 0) {
                heightDiff += resources.getDimensionPixelSize(resourceId);
            }
        }

        // get status bar height
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        // Phones always add the status_bar_height dimension when it exists. The tablet branch
        // casts context to Activity, so on tablets the watcher must be built with an Activity.
        if (resourceId > 0) {
            if (DeviceUtils.isTablet(context)) {
                // 태블릿은 창이 화면 상단에서 떨어져 있을 때만 상태바 높이를 더함
                Rect rect = new Rect();
                Window window = ((Activity)context).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                if (rect.top > 0) {
                    heightDiff += resources.getDimensionPixelSize(resourceId);
                }
            }
            if (!DeviceUtils.isTablet(context)) {
                heightDiff += resources.getDimensionPixelSize(resourceId);
            }
        }

        // A window root of 2400 px, a watched view shrunk to 1600 px and a 72 px status bar give
        // 2400 - 1672 = 728, which counts as an open keyboard. With the view back at 2328 px the
        // gap is 0. Landscape always reports 0, so the keyboard never counts as open there.
        int isSoftKeyboardShown = rootView.getRootView().getHeight() - heightDiff;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isSoftKeyboardShown = 0;
        }
        final int threshold = 50;

        Logger.info("     ++ [소프트키보드와쳐!] onGlobalLayout isSoftKeyboardOpened: %s heightDifference: %s", this.keyboardOpened, isSoftKeyboardShown);
        // A gap of exactly 50 changes nothing in either direction, and the height passed to
        // listeners is the gap itself.
        if (!this.keyboardOpened && isSoftKeyboardShown > threshold) {
            Logger.debug("    >> [소프트키보드와쳐!] onGlobalLayout ime SHOW! <<");
            this.keyboardOpened = true;
            for (Iterator it = this.listeners.iterator(); it.hasNext();) {
                SoftKeyboardStateListener listener = (SoftKeyboardStateListener)it.next();
                if (listener != null) {
                    listener.onSoftKeyboardOpened(isSoftKeyboardShown);
                }
            }
        } else if (this.keyboardOpened && isSoftKeyboardShown < threshold) {
            Logger.debug("    >> [소프트키보드와쳐!] onGlobalLayout ime HIDE! <<");
            this.keyboardOpened = false;
            for (Iterator it = this.listeners.iterator(); it.hasNext();) {
                SoftKeyboardStateListener listener = (SoftKeyboardStateListener)it.next();
                if (listener != null) {
                    listener.onSoftKeyboardClosed();
                }
            }
        }
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Until this is called with true, onGlobalLayout returns at once and the flag keeps its
     * constructor value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
