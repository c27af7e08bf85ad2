/*
 * Posts a MainActRunnable to the main activity's handler when the bottom sheet closes: step 7 on a
 * positive click and step 6 on dismiss, and both show the event popup. The delay depends on screen
 * width, and a cancel does nothing.
 */
package app.callbacks;

import android.os.Handler;
import android.util.DisplayMetrics;

import ads.popup.BottomSheetClickListener;

import com.selrelix.zenneto.ui.activities.MainAct;

public final class MainDialogListener implements BottomSheetClickListener
{
    public final MainAct activity;

    public MainDialogListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onPositiveClicked(Object obj) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in dp is pixels divided by density, truncated. For example, 1080 px at density 3.0
        // gives 360 dp, which is under 500, so the delay is 200 ms; 1600 px at 2.0 gives 800 dp
        // and a 1000 ms delay.
        long delayMs = ((int) (displayMetrics.widthPixels / displayMetrics.density)) >= 500 ? 1000 : 200;
        Handler handler = this.activity.getHandler();
        MainActRunnable run = new MainActRunnable(this.activity, 7);
        handler.postDelayed(run, delayMs);
    }

    @Override
    public void onDismiss() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        long delayMs = ((int) (displayMetrics.widthPixels / displayMetrics.density)) >= 500 ? 1000 : 200;
        Handler handler = this.activity.getHandler();
        MainActRunnable run = new MainActRunnable(this.activity, 6);
        handler.postDelayed(run, delayMs);
    }

    @Override
    public void onCanceled() {
    }
}
