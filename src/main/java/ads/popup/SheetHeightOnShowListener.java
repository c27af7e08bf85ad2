/*
 * Sizes a ConfirmBottomSheet's sheet from its message line count once the dialog is shown, then
 * expands it.
 */
package ads.popup;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.playlist.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetHeightOnShowListener implements DialogInterface.OnShowListener {

    public final ConfirmBottomSheet sheet;

    public SheetHeightOnShowListener(ConfirmBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        // For example, three lines give dpToPx(137) plus three times dpToPx(20), which is 197dp in
        // pixels. The count is read from contentText at show time; a TextView that has not been
        // laid out yet reports 0 lines, which leaves only the 137dp base.
        if(params != null) {
            // 기본 높이 137dp에 본문 줄 수만큼 20dp씩 더함
            params.height = ViewUtils.dpToPx(sheet.getContext(), 137)
                    + (sheet.textView.contentText.getLineCount() * ViewUtils.dpToPx(sheet.getContext(), 20));
        }
        bottomSheet.setLayoutParams(params);
        // Expanding right away shows the whole resized sheet instead of a peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
