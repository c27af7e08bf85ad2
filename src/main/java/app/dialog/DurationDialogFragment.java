/*
 * Hosts a DurationPickerView inside an AlertDialog built in onCreateDialog, and registers itself
 * as the view's button listener and as the dialog's cancel listener. Either button only dismisses
 * the dialog. A cancel from back press or an outside touch goes through onCancel to an empty
 * onCanceled. onResume widens the window to full width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DurationDialogFragment extends DialogFragment implements DialogListener {
    public DurationPickerView durationView;

    /**
     * The argument bundle is empty, so the fragment carries no settings.
     */
    public static DurationDialogFragment newInstance() {
        DurationDialogFragment durationDialogFragment = new DurationDialogFragment();
        Bundle bundle = new Bundle();
        durationDialogFragment.setArguments(bundle);
        return durationDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        onCanceled();
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        durationView = new DurationPickerView(getContext());
        // The view checks for a null listener before reporting OK and Cancel, so without this line
        // its buttons would do nothing.
        durationView.setPopupclickListener(this);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(durationView).create();
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558480, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onNegativeClicked() {
        dismiss();
    }

    @Override
    public void onPositiveClicked(Object result) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, once the dialog window exists, and keeps the window full
        // width with its height fitted to the picker.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
