/*
 * No-argument Kotlin function object that WriteStoryAct can hand out as an image action; invoking
 * it either removes the image with the stored URL or opens it in ImageViewerDialog, chosen by the
 * mode.
 */
package app.callbacks;

import logging.Logger;
import app.board.ImageViewerDialog;

import com.selrelix.zenneto.ui.activities.WriteStoryAct;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WriteStoryImageAction implements Function0<Unit> {

    public final WriteStoryAct activity;
    public final String imageUrl;
    // 0, 1: 이미지 삭제, 그 외: 이미지 확대 보기
    public final int mode;

    public WriteStoryImageAction(WriteStoryAct activity, String imageUrl, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public Unit invoke() {
        // Modes 0 and 1 do the same removal; every other value opens the viewer, for example mode
        // 2.
        switch (mode){
            case 0:
                activity.removeImageByUrl(imageUrl);
                return Unit.INSTANCE;
            case 1:
                activity.removeImageByUrl(imageUrl);
                return Unit.INSTANCE;
            default:
                Logger.debug("### 이미지 확대 보기 (URL): " + imageUrl);
                // The dialog is shown on the activity's support fragment manager under the tag
                // ImageViewerDialog.
                ImageViewerDialog.Companion.newInstance(imageUrl)
                        .show(activity.getSupportFragmentManager(), "ImageViewerDialog");
                return Unit.INSTANCE;
        }
    }
}
