/*
 * Shows a LevelDialogView in an AlertDialog that spans the window width and wraps its height, and
 * passes its outcome on to an outside DialogListener. newInstance stores level, daysForNextLevel
 * and nextLevel in the arguments Bundle. onCreateDialog reads them back, fills the view with them
 * and makes this fragment the view's listener. Clicks coming from the view are forwarded to
 * popupClickListener, when it is set, and each is followed by dismiss. A cancel goes through
 * onCancel to onCanceled and is only forwarded.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selrelix.zenneto.R;

public class LevelDialogFragment extends DialogFragment implements DialogListener {

    public DialogListener popupClickListener = null;

    public static LevelDialogFragment newInstance(int level, int days, int next) {

        LevelDialogFragment frag = new LevelDialogFragment();

        // The values go into the arguments Bundle, so they are present when onCreateDialog reads
        // them, also on a fragment the framework re-creates from its arguments.
        Bundle args    = new Bundle();
        args.putInt(           "level", level);
        args.putInt(   "daysForNextLevel", days);
        args.putInt(           "nextLevel", next);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onCanceled();
    }

    @Override
    public void onCanceled() {
        if (popupClickListener != null) {
            popupClickListener.onCanceled();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A missing key reads as 0. That matches no case in the view's level switch, so the title
        // gets an empty name and the icon keeps its layout default.
        int level = getArguments().getInt("level", 0);
        int days  = getArguments().getInt("daysForNextLevel", 0);
        int next  = getArguments().getInt("nextLevel", 0);

        LevelDialogView view = new LevelDialogView(getContext() );
        view.setLevel(level                         );
        // The view itself decides from days and next whether the next-level line is shown at all.
        view.setDaysForNextLevel(days, next         );
        view.setPopupclickListener(this             );

        AlertDialog.Builder builder = new AlertDialog.Builder (
                getActivity()                       );
        builder.setView(view                        );

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(this);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_blank, container, false);

        getDialog ()
                .getWindow()
                .setBackgroundDrawable
                        (new ColorDrawable (
                                Color.TRANSPARENT   ));
        getDialog ()
                .getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onNegativeClicked() {

        if (popupClickListener != null) {
            popupClickListener.onNegativeClicked();
        }
        // The dialog is dismissed even when no outside listener is set.
        dismiss();
    }

    @Override
    public void onPositiveClicked(Object object) {

        if (popupClickListener != null) {
            popupClickListener.onPositiveClicked(object);
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full width, but only as tall as the content, unlike the full-screen dialog, which fills
        // both directions.
        getDialog ()
                .getWindow()
                .setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPopupclickListener(DialogListener listener) {
        popupClickListener = listener;
    }
}
