package app.dialog;

import android.os.Bundle;

/**
 * Asks to confirm the score given to a program: its title, the score, and OK/cancel; the listener
 * set on popupClickListener sends the score on OK.
 */
public class ReviewFragment extends MessageDialogFragment {

	public static ReviewFragment newInstance(String title, int score) {
		ReviewFragment frag = new ReviewFragment();
		Bundle args = new Bundle();
		args.putSerializable("type", DialogType.TYPE_OK_CANCEL);
		args.putString("title", title);
		args.putString("message", score + "점으로 평가할까요?");
		frag.setArguments(args);
		return frag;
	}
}
