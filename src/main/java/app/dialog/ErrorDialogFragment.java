package app.dialog;

import android.os.Bundle;

/**
 * A message dialog that tells the user one thing (an error or a done notice), with the buttons of
 * the given dialog type (0 is the single OK button).
 */
public class ErrorDialogFragment extends MessageDialogFragment {

	public static ErrorDialogFragment newInstance(String message, int type) {
		ErrorDialogFragment frag = new ErrorDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("type", DialogType.values()[type]);
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}
}
