/*
 * Sizes a SimpleSheetDialog's bottom sheet when its dialog appears, then expands it. With more
 * than four rows, the fragment's computed height is capped at 70% of the display height; with four
 * or fewer it is used unchanged. It reads itemCount and getSheetHeight from the fragment, which
 * onCreateDialog must already have set.
 */
package ads.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SimpleSheetShowListener implements DialogInterface.OnShowListener {
    public final SimpleSheetDialog fragment;

    public SimpleSheetShowListener(SimpleSheetDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        View bottomSheet;
        // Only lists over four rows measure the display for the cap.
        if (this.fragment.itemCount > 4) {
            // Throws if the dialog is not a BottomSheetDialog.
            AppCompatDialog dialog = (BottomSheetDialog) dialogInterface;
            SimpleSheetDialog sheetDialog = this.fragment;
            bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Requires the fragment's context to be an Activity to reach its window manager.
            Activity activity = (Activity) sheetDialog.getContext();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int deviceHeight = displayMetrics.heightPixels;
            // Example: on a 1600px display the cap is 1120px; 10 rows of 104px plus 308px is
            // 1348px, so the sheet is set to 1120px.
            if (layoutParams != null) {
                // cap the sheet at 70% of the screen height
                if ((double) this.fragment.getSheetHeight() > (double) deviceHeight * 0.7) {
                    layoutParams.height = (int) ((double) deviceHeight * 0.7);
                } else {
                    layoutParams.height = this.fragment.getSheetHeight();
                }
            }

            // Reapplying the params applies the height; expanding shows the whole sheet instead of
            // part of it.
            bottomSheet.setLayoutParams(layoutParams);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // Same lookup as above, without the display measurement or cap.
            AppCompatDialog dialog = (BottomSheetDialog) dialogInterface;
            bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = this.fragment.getSheetHeight();
            }

            bottomSheet.setLayoutParams(layoutParams);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
}
