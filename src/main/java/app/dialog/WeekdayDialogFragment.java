/*
 * Wraps a WeekdayTimeView in an AlertDialog and relays its OK, Cancel and dialog-cancel events to
 * an outer DialogListener supplied through setPopupClickListener. Events flow from the view to
 * this fragment and on to the outer listener. With no outer listener they stop here, and no method
 * in this class calls dismiss. onResume widens the window and re-runs the view's weekday spacing.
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

public class WeekdayDialogFragment extends DialogFragment implements DialogListener {
    /**
     * Optional; each relay checks it for null.
     */
    public DialogListener listener = null;
    public WeekdayTimeView pickerView;

    public static WeekdayDialogFragment newInstance() {
        WeekdayDialogFragment weekdayDialogFragment = new WeekdayDialogFragment();
        Bundle bundle = new Bundle();
        weekdayDialogFragment.setArguments(bundle);
        return weekdayDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        onCanceled();
    }

    @Override
    public void onCanceled() {
        if (listener != null) {
            listener.onCanceled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pickerView = new WeekdayTimeView(getContext());
        pickerView.setPopupclickListener(this);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(pickerView).create();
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
        if (listener != null) {
            listener.onNegativeClicked();
        }
    }

    @Override
    public void onPositiveClicked(Object result) {
        if (listener != null) {
            // The cast holds for results from WeekdayTimeView, because its getResult returns a
            // String.
            listener.onPositiveClicked((String)result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // pickerView is null only before onCreateDialog has run. Once the window is full width,
        // the spacing is recomputed from the display size.
        if (pickerView != null) {
            pickerView.setWeekdaysLayout();
        }
    }

    /**
     * Returns this so the call can be chained, as in
     * newInstance().setPopupClickListener(listener).
     */
    public WeekdayDialogFragment setPopupClickListener(DialogListener listener) {
        this.listener = listener;

        return this;
    }
}
