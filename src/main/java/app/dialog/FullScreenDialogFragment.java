/*
 * Shows a FullScreenDialogView inside an AlertDialog stretched to fill the window, and passes its
 * outcome on to an outside DialogListener. onCreateDialog builds the view and makes this fragment
 * its listener, so a close tap in the view arrives here as onPositiveClicked, which forwards to
 * popupClickListener and then dismisses. A back press or outside tap goes through onCancel to
 * onCanceled, which only forwards. The listener is held in a plain field set by
 * setPopupclickListener, not in the arguments, and each forward is skipped while it is null.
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

public class FullScreenDialogFragment extends DialogFragment implements DialogListener {

	public DialogListener popupClickListener = null;

	public static FullScreenDialogFragment newInstance() {

		FullScreenDialogFragment frag = new FullScreenDialogFragment();
		Bundle args = new Bundle();
		// The Bundle is empty but attached, so getArguments() returns a Bundle rather than null.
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

		// The fragment becomes the view's listener, so the view's close tap comes back through
		// this fragment's onPositiveClicked.
		FullScreenDialogView view = new FullScreenDialogView(getContext() );
		view.setPopupclickListener(this             );

		AlertDialog.Builder builder = new AlertDialog.Builder (
				getActivity()                       );
		builder.setView(view                        );

		Dialog dialog = builder.create();
		// Routes the dialog's cancel event to this fragment's onCancel, which then calls
		// onCanceled.
		dialog.setOnCancelListener(this);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The window gets a transparent background, so only the custom view's own drawing shows,
		// and no title bar.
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
		// dismiss runs whether or not a listener is set, so a click from the view closes the
		// dialog in both cases.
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
		// Done in onResume, once the dialog's window exists, to make the window as wide and as
		// tall as its parent.
		getDialog ()
				.getWindow()
				.setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setPopupclickListener(DialogListener listener) {
		popupClickListener = listener;
	}
}
