/*
 * Routes every back press on WriteStoryAct to its handleBackPress() method.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.selrelix.zenneto.ui.activities.WriteStoryAct;

/**
 * 뒤로가기 콜백
 */
public final class WriteStoryBackCallback extends OnBackPressedCallback {
    public final WriteStoryAct activity;

    public WriteStoryBackCallback(WriteStoryAct activity) {
        // Passing true enables the callback from creation, so back presses are intercepted as soon
        // as it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.handleBackPress();
    }
}
