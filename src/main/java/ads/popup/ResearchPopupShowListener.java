/*
 * When a ResearchPopupSheet's bottom-sheet dialog is shown, gives the navigation bar the
 * colorFFFFFF color, expands the sheet and then turns dragging off. Dialogs of any other type are
 * left as they are.
 */
package ads.popup;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.selrelix.zenneto.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.core.content.ContextCompat;
public final class ResearchPopupShowListener implements DialogInterface.OnShowListener {
    public final ResearchPopupSheet fragment;

    public ResearchPopupShowListener(ResearchPopupSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (dialogInterface instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                // Translucent navigation is cleared first, or the bar color set below would not
                // show.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window = dialog.getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window = dialog.getWindow();
                window.setNavigationBarColor(ContextCompat.getColor(this.fragment.requireContext(), R.color.colorFFFFFF));
            }

            BottomSheetBehavior behavior = dialog.getBehavior();
            // Disabling dragging afterwards keeps it expanded.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior = dialog.getBehavior();
            behavior.setDraggable(false);
        }
    }
}
