/*
 * Turns the bottom sheet's positive click into an attachment action on the activity, using the
 * Integer index the click carries: 0 picks a gallery image, 1 takes a photo and 2 picks a file.
 */
package app.callbacks;

import ads.popup.BottomSheetClickListener;

import com.selrelix.zenneto.ui.activities.WriteStoryAct;

public final class WriteStoryChoiceListener implements BottomSheetClickListener
{
    public final WriteStoryAct activity;

    public WriteStoryChoiceListener(WriteStoryAct writeStoryAct) {
        this.activity = writeStoryAct;
    }

    @Override
    public void onCanceled()
    {
    }

    @Override
    public void onDismiss()
    {
    }

    @Override
    public void onPositiveClicked(Object obj)
    {
        // Data that is not an Integer, and any index other than 0 to 2, is ignored.
        if (obj instanceof Integer) {
            int choice = ((Number) obj).intValue();
            if (choice != 0) {
                if (choice != 1) {
                    if (choice == 2) {
                        this.activity.pickFile();
                    }
                } else {
                    this.activity.takePhoto();
                }
            } else {
                this.activity.pickGalleryImage();
            }
        }
    }
}
