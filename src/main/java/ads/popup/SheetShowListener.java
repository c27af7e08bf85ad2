/*
 * Sizes and expands the podcast episode bottom sheet when its dialog is shown. The sheet
 * container's height comes from PodcastEpisodeSheet.getSheetHeight. It is capped at 80% of the
 * screen height only when more than four episodes are listed. The sheet is then opened fully.
 */
package ads.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrelix.zenneto.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final PodcastEpisodeSheet sheet;

    public SheetShowListener(PodcastEpisodeSheet podcastEpisodeSheet) {
        this.sheet = podcastEpisodeSheet;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.sheet.episodeCount > 4) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The sheet's context is cast to Activity, so it must be one. Its display metrics give
            // the screen height in pixels.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) this.sheet.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            if (layoutParams != null) {
                // limit the sheet to 80% of the screen height
                if (((double) this.sheet.getSheetHeight()) > ((double) heightPixels) * 0.8d) {
                    // For example, on a 2000px screen at density 3, the cap is 1600px, so 30 rows
                    // of 234px plus 384px (7404px) are cut to 1600px.
                    layoutParams.height = (int) (((double) heightPixels) * 0.8d);
                } else {
                    layoutParams.height = this.sheet.getSheetHeight();
                }
            }
            bottomSheet.setLayoutParams(layoutParams);
            // Fully expanded, so the sheet opens at the size set above instead of a
            // partly open peek.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        // With four or fewer episodes, the computed height is used without a cap: 4 rows at
        // density 3 give 4 × 234 + 384 = 1320px.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = this.sheet.getSheetHeight();
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
