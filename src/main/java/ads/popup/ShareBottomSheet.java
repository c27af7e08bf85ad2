/*
 * Hosts SharePopupView in a bottom sheet. A chosen share target is passed to the outer listener
 * and the sheet is dismissed; the close button dismisses without telling the listener anything
 * except onDismiss.
 */
package ads.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ShareBottomSheet extends BottomSheetDialogFragment implements BottomSheetClickListener {

    public SharePopupView shareView = null;
    public BottomSheetClickListener listener = null;

    public static ShareBottomSheet newInstance() {
        ShareBottomSheet fragment = new ShareBottomSheet();
        Bundle args = new Bundle();
        // The arguments bundle is empty, and nothing here reads it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return 2132082983;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        shareView = new SharePopupView(getContext());
        shareView.setBottomSheetClickListener(this);
        ((BottomSheetDialog)dialog).setContentView(shareView);
    }

    public void setBottomSheetClickListener(BottomSheetClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        onDismiss();
    }

    @Override
    public void onPositiveClicked(Object obj) {
        if(listener != null) {
            listener.onPositiveClicked(obj);
        }

        // The listener gets onPositiveClicked before dismiss, so it comes before onDismiss.
        dismiss();
    }

    @Override
    public void onCanceled() {
        // Cancel is not forwarded, so for a close the listener sees only the onDismiss that
        // follows dismiss().
        dismiss();
    }

    @Override
    public void onDismiss() {
        if(listener != null) {
            listener.onDismiss();
        }
    }

}
