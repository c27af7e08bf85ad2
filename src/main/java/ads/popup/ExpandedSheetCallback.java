package ads.popup;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sheet callback of the list and episode sheets: a drag does not move the sheet, which snaps back to
 * the expanded state the show listeners put it in.
 */
public final class ExpandedSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetBehavior behavior;

    public ExpandedSheetCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
