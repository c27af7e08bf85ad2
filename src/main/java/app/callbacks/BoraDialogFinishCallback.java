package app.callbacks;

import app.dialog.DialogListener;

/**
 * The video screens' "보는 라디오 종료" popup (BoraAct, BoraPortAct): every dialog outcome closes
 * the activity, so the user cannot stay on the screen after this dialog.
 */
public final class BoraDialogFinishCallback implements DialogListener {

    public final PipPlayerActivity activity;

    public BoraDialogFinishCallback(final PipPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked(final Object data) {
        activity.finish();
    }

    @Override
    public void onNegativeClicked() {
        activity.finish();
    }

    @Override
    public void onCanceled() {
        activity.finish();
    }
}
