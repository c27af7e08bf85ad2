/*
 * Shows a message in a bottom sheet built around SheetButtonsView and relays its button events to
 * an outer listener. newInstance packs the text and the HTML flag into the arguments, and
 * setupDialog unpacks them into the view and registers this fragment as its click listener.
 * onCreateDialog attaches SheetHeightOnShowListener, which later sizes the sheet from the view's
 * line count. Both button paths end in dismiss, and the framework's onDismiss is then passed on
 * through onDismiss().
 */
package ads.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ConfirmBottomSheet extends BottomSheetDialogFragment implements BottomSheetClickListener {

    public SheetButtonsView textView = null;
    public BottomSheetClickListener listener = null;

    public static ConfirmBottomSheet newInstance(String text, boolean isHtml) {
        ConfirmBottomSheet fragment = new ConfirmBottomSheet();
        Bundle args = new Bundle();
        // The flag is stored as 1 or 0 and read back with getInt defaulting to 0, so a missing
        // argument is treated as plain text.
        args.putInt("isHtml", isHtml ? 1:0);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return 2132082983;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);

        // The show listener reads textView when the dialog appears, so it relies on setupDialog
        // having created it before then.
        bottomSheetDialog.setOnShowListener(new SheetHeightOnShowListener(this));

        return bottomSheetDialog;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        textView = new SheetButtonsView(getContext());
        textView.setBottomSheetClickListener(this);
        int isHtml = getArguments().getInt("isHtml", 0);
        String message = getArguments().getString("text", "");
        if(isHtml == 1) {
            textView.setHtmlText(message);
        } else {
            textView.setText(message);
        }

        ((BottomSheetDialog)dialog).setContentView(textView);
    }

    public void setBottomSheetClickListener(BottomSheetClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // Any dismissal, including ones not started by a button, reaches the outer listener
        // through this call.
        onDismiss();
    }

    @Override
    public void onPositiveClicked(Object obj) {
        if(listener != null) {
            listener.onPositiveClicked(obj);
        }

        // The listener hears the positive click first and the dismissal second, so on the outer
        // listener onPositiveClicked always comes before onDismiss.
        dismiss();
    }

    @Override
    public void onCanceled() {
        if(listener != null) {
            // Unlike ShareBottomSheet, cancel is forwarded before the sheet dismisses.
            listener.onCanceled();
        }

        dismiss();
    }

    @Override
    public void onDismiss() {
        if(listener != null) {
            listener.onDismiss();
        }
    }


}
