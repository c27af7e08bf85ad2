/*
 * Shows a MessageDialogView with a title, a message and a button row chosen by DialogType, in an
 * AlertDialog that spans the window width and wraps its height. newInstance packs the type, title,
 * message and, in the longer form, two button labels into the arguments Bundle. onCreateDialog
 * reads them back, configures the view and makes this fragment its listener. Positive and negative
 * clicks from the view are forwarded to popupClickListener, when it is set, and each is followed
 * by dismiss. A cancel goes through onCancel to onCanceled and is only forwarded.
 * showAllowingStateLoss adds the fragment through a commit that tolerates saved state.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrelix.zenneto.R;

import app.playlist.StringUtils;

public class MessageDialogFragment extends DialogFragment implements DialogListener {

	public DialogListener popupClickListener = null;

	public static MessageDialogFragment newInstance(DialogType type, String title, String message) {

		MessageDialogFragment frag = new MessageDialogFragment();

		Bundle args = new Bundle();
		// The type is stored as a Serializable, and onCreateDialog casts it back to DialogType.
		args.putSerializable ("type", type);
		args.putString    ("title", title);
		args.putString  ("message", message);
		frag.setArguments(args);

		return frag;
	}

	/**
	 * The two labels only replace the layout's own labels when both are non-empty according to
	 * StringUtils.isNotEmpty.
	 */
	public static MessageDialogFragment newInstance(DialogType type, String title, String message, String positive, String negative) {

		MessageDialogFragment frag = new MessageDialogFragment();

		Bundle args = new Bundle();
		args.putSerializable       ("type", type);
		args.putString             ("title", title);
		args.putString           ("message", message);
		args.putString   ("positive_button_text", positive);
		args.putString   ("negative_button_text", negative);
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

		// The three-argument newInstance never writes the button keys, so positive and negative
		// read as null here, and getString returns null for a missing title or message as well.
		DialogType type = (DialogType)getArguments()
				.get("type");
		String title     = getArguments().getString("title");
		String message   = getArguments().getString("message");
		String positive  = getArguments().getString("positive_button_text");
		String negative  = getArguments().getString("negative_button_text");

		MessageDialogView view = new MessageDialogView(getContext() );
		view.setType(type                           );
		view.setTitle (title                        );
		view.setMessage(message                     );
		// With null or empty labels this step is skipped and the buttons keep the text from the
		// layout.
		if (StringUtils.isNotEmpty(positive) && StringUtils.isNotEmpty(negative)) {
			view.setButtonText(positive, negative   );
		}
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
							Color.TRANSPARENT));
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
		// Full width, but only as tall as the content, so short messages give a short dialog.
		getDialog ()
				.getWindow()
				.setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setPopupclickListener(DialogListener listener) {
		popupClickListener = listener;
	}

	/**
	 * Adds this fragment through its own transaction instead of show. commitAllowingStateLoss does
	 * not throw when the host's state was already saved, at the cost that the add can be lost if
	 * that saved state is later restored.
	 */
	public void showAllowingStateLoss(FragmentManager manager, String tag) {

		FragmentTransaction fragmentTransaction =
				manager.beginTransaction();

		fragmentTransaction.add(
				this, tag);
		fragmentTransaction.commitAllowingStateLoss();
	}
}
