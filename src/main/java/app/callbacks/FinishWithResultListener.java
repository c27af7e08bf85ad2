/*
 * Closes the story-writing activity and reports RESULT_OK to its caller when the dialog's positive
 * button is clicked. Negative clicks and cancels leave the activity open.
 */
package app.callbacks;

import android.app.Activity;

import app.dialog.DialogListener;

import com.selrelix.zenneto.ui.activities.WriteStoryAct;

public final class FinishWithResultListener implements DialogListener
{
    public final WriteStoryAct activity;

    public FinishWithResultListener(WriteStoryAct writeStoryAct) {
        this.activity = writeStoryAct;
    }

    @Override
    public void onCanceled()
    {
    }

    @Override
    public void onNegativeClicked()
    {
    }

    @Override
    public final void onPositiveClicked(Object obj) {
        Activity activity = this.activity;
        // Set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
